// Stand-in for com.tencent.bugly.beta.interfaces.BetaPatchListener (Tencent Bugly upgrade SDK,
// com.tencent.bugly:crashreport_upgrade): the callbacks of a hot patch's download and install. The
// stand-in Beta never calls them.
package com.tencent.bugly.beta.interfaces;

public interface BetaPatchListener {

    void onPatchReceived(String patchFileUrl);

    void onDownloadReceived(long savedLength, long totalLength);

    void onDownloadSuccess(String msg);

    void onDownloadFailure(String msg);

    void onApplySuccess(String msg);

    void onApplyFailure(String msg);

    void onPatchRollback();
}
