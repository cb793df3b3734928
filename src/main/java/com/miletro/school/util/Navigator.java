/*
 * Static helpers that build explicit intents for the app's screens, attach the extras each screen
 * reads, and start them from the given context. Several openers first consult UserSession and send
 * a logged-out user to the mobile login screen in place of the target. handleJump maps a
 * JumpData's jump type onto these helpers, and openUrlInBrowser reports whether any app accepted a
 * VIEW intent. Extra keys are plain string literals, so a receiving screen must use the same names
 * and value types.
 */
package com.miletro.school.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;

import com.miletro.school.activity.AddOrderActivity;
import com.miletro.school.activity.CartListActivity;
import com.miletro.school.activity.ChoiceCouponActivity;
import com.miletro.school.activity.ClockListActivity;
import com.miletro.school.activity.CouponActivity;
import com.miletro.school.activity.DepotListActivity;
import com.miletro.school.activity.EvaluationActivity;
import com.miletro.school.activity.FaultDescriptionActivity;
import com.miletro.school.activity.ForgetPwdActivity;
import com.miletro.school.activity.GoodsDetailActivity;
import com.miletro.school.activity.GoodsListActivity;
import com.miletro.school.activity.GuideActivity;
import com.miletro.school.activity.ImagePreviewActivity;
import com.miletro.school.activity.LoginActivity;
import com.miletro.school.activity.MainActivity;
import com.miletro.school.activity.MarketWebActivity;
import com.miletro.school.activity.MessageActivity;
import com.miletro.school.activity.MobileLoginActivity;
import com.miletro.school.activity.OrderDetailActivity;
import com.miletro.school.activity.OrderListActivity;
import com.miletro.school.activity.OtherOpinionActivity;
import com.miletro.school.activity.PayOrderActivity;
import com.miletro.school.activity.PayQrCodeActivity;
import com.miletro.school.activity.PayResultActivity;
import com.miletro.school.activity.ProfileActivity;
import com.miletro.school.activity.PunchActivity;
import com.miletro.school.activity.RecordDetailActivity;
import com.miletro.school.activity.RefundOrderActivity;
import com.miletro.school.activity.RepairRecordListActivity;
import com.miletro.school.activity.RepairTypeActivity;
import com.miletro.school.activity.RoomManageActivity;
import com.miletro.school.activity.ScanPayCodeActivity;
import com.miletro.school.activity.SchoolNoticeActivity;
import com.miletro.school.activity.SearchActivity;
import com.miletro.school.activity.SearchResultActivity;
import com.miletro.school.activity.SettingActivity;
import com.miletro.school.activity.SignatureActivity;
import com.miletro.school.activity.UserDetailActivity;
import com.miletro.school.activity.X5WebActivity;
import com.miletro.school.app.UserSession;
import com.miletro.school.callback.IntentKeys;
import com.miletro.school.callback.RouteNames;
import com.miletro.school.model.CouponData;
import com.miletro.school.model.GoodsData;
import com.miletro.school.model.JumpData;

import java.util.ArrayList;
import java.util.List;

import me.pelsatix.android.qrcode.activity.CaptureActivity;
import me.pelsatix.android.util.ContextUtil;
import me.pelsatix.android.util.ToastUtil;

/**
 * 界面导航 - 跳转帮助类
 */
public class Navigator implements IntentKeys, RouteNames {

    public static void openGuide(Context context) {
        context.startActivity(new Intent(context, GuideActivity.class));
    }

    public static void openMain(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // If a MainActivity already sits in the task, CLEAR_TOP finishes every screen above it, so
        // the back stack ends at the main screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void openLogin(Context context, String data) {
        // The string goes under the "data" key unchanged.
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    public static void openMobileLogin(Context context) {
        Intent intent = new Intent(context, MobileLoginActivity.class);
        // CLEAR_TOP together with SINGLE_TOP reuses an existing MobileLoginActivity, which gets
        // the intent through onNewIntent, and drops the screens above it, so repeated redirects
        // from the guarded openers do not stack login screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void openMobileLoginWithData(Context context, String data) {
        // Unlike openMobileLogin, no flags are set, so how the login screen carrying "data" joins
        // the stack depends only on its launch mode.
        Intent intent = new Intent(context, MobileLoginActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    public static void openProfile(Context context, String phone, String phoneCode) {
        // Both values travel as String extras under "phone" and "phoneCode".
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("phoneCode", phoneCode);
        context.startActivity(intent);
    }

    public static void openUserDetail(Context context) {
        context.startActivity(new Intent(context, UserDetailActivity.class));
    }

    public static void openSetting(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    public static void openForgetPwd(Context context) {
        context.startActivity(new Intent(context, ForgetPwdActivity.class));
    }

    public static void openImagePreviewWithTransition(Context context, View view, int position, List<String> imageList) {
        Activity activity = ContextUtil.getActivity(context);
        // The preview screen must give its target view the same transition name, "shareNames", for
        // the shared-element animation to play.
        ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, "shareNames");
        Bundle bundle = optionsCompat.toBundle();
        // The cast needs imageList to be an ArrayList at run time, otherwise ClassCastException is
        // thrown; the view's own context, not the passed one, starts the screen.
        openImagePreview(view.getContext(), position, (ArrayList<String>) imageList, bundle);
    }

    public static void openImagePreview(Context context, int position, ArrayList<String> imageList, Bundle bundle) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra("position", position);
        intent.putStringArrayListExtra("imageList", imageList);
        // ActivityCompat.startActivity applies the options bundle, and a null bundle starts the
        // screen without a transition.
        ActivityCompat.startActivity(context, intent, bundle);
    }

    /**
     * Dispatches on the jump type, and unknown types fall through to default and do nothing. A
     * null type makes the string switch throw NullPointerException.
     */
    public static void handleJump(Context context, JumpData data, boolean... options) {
        switch (data.getJump_type()) {
            // clock, repair, complaint and notice go through login-guarded openers, so a
            // logged-out user is redirected to mobile login.
            case "clock":
                openPunch(context);
                break;
            case "repair":
                openRepairType(context);
                break;
            case "complaint":
                openEvaluation(context);
                break;
            case "notice":
                openSchoolNotice(context);
                break;
            case "web":
                // An empty title is passed, so the web screen shows the page's own title.
                openX5Web(context, data.getJump_value(), "");
                break;
            case "dormitory_detail":
                // jump_value must be a decimal integer here: "42" opens record 42 of type
                // dormitory, while a non-numeric value throws NumberFormatException out of
                // handleJump.
                openRecordDetail(context, Integer.parseInt(data.getJump_value()), "dormitory");
                break;
            case "repair_detail":
                openRecordDetail(context, Integer.parseInt(data.getJump_value()), "repair");
                break;
            case "complaint_detail":
                openRecordDetail(context, Integer.parseInt(data.getJump_value()), "complaint");
                break;
            case "alert":
                // For alert the jump value is the message text itself, shown as a toast without
                // opening a screen.
                ToastUtil.show(context, data.getJump_value());
                break;
            case "goods_detail":
                // The id stays a string here, unlike the record-detail cases that parse it.
                openGoodsDetail(context, data.getJump_value());
                break;
            case "wm_store":
                // Goes through openMarketWeb, so a logged-out user lands on mobile login.
                openMarketWeb(context, data.getJump_value(), "");
                break;
            default:
                break;
        }
    }

    public static void openEvaluation(Context context) {
        // Login guard shared by several openers: with no login, the mobile login screen opens in
        // place of the target, and no extra identifies the original target.
        if (!UserSession.getInstance().isLoggedIn()) {
            openMobileLogin(context);
        } else {
            context.startActivity(new Intent(context, EvaluationActivity.class));
        }
    }

    public static void openRoomManage(Context context) {
        // Opens with no login check, unlike the guarded openers.
        context.startActivity(new Intent(context, RoomManageActivity.class));
    }

    public static void openOtherOpinion(Context context) {
        context.startActivity(new Intent(context, OtherOpinionActivity.class));
    }

    public static void openRepairType(Context context) {
        if (!UserSession.getInstance().isLoggedIn()) {
            openMobileLogin(context);
        } else {
            context.startActivity(new Intent(context, RepairTypeActivity.class));
        }
    }

    public static void openFaultDescription(Context context, String id, String data) {
        // Both values are String extras under "id" and "data".
        Intent intent = new Intent(context, FaultDescriptionActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    public static void openRepairRecordList(Context context, String type) {
        Intent intent = new Intent(context, RepairRecordListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void openSchoolNotice(Context context) {
        if (!UserSession.getInstance().isLoggedIn()) {
            openMobileLogin(context);
        } else {
            context.startActivity(new Intent(context, SchoolNoticeActivity.class));
        }
    }

    public static void openRecordDetail(Context context, int id, String type) {
        // id is an int extra here, while other screens receive "id" as a String, so each receiver
        // must read it with the matching getter.
        Intent intent = new Intent(context, RecordDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void openX5Web(Context context, String uri, String title) {
        Intent intent = new Intent(context, X5WebActivity.class);
        intent.putExtra("uri", uri);
        intent.putExtra("title", title);
        // With the default launch mode, an X5WebActivity already in the task is cleared along with
        // every screen above it, so only one such web screen stays in the stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void openLayClock(Context context) {
        // Opens the same PunchActivity as openPunch, behind the same login guard.
        if (!UserSession.getInstance().isLoggedIn()) {
            openMobileLogin(context);
        } else {
            context.startActivity(new Intent(context, PunchActivity.class));
        }
    }

    public static void openClockList(Context context) {
        context.startActivity(new Intent(context, ClockListActivity.class));
    }

    public static void openSignature(Context context) {
        context.startActivity(new Intent(context, SignatureActivity.class));
    }

    public static void openGoodsDetail(Context context, String id) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    public static void openCartList(Context context) {
        if (!UserSession.getInstance().isLoggedIn()) {
            openMobileLogin(context);
        } else {
            context.startActivity(new Intent(context, CartListActivity.class));
        }
    }

    public static void openAddOrder(Context context, String data, boolean type) {
        Intent intent = new Intent(context, AddOrderActivity.class);
        // type is a boolean extra here, while other screens use "type" for strings.
        intent.putExtra("type", type);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    public static void openGoodsList(Context context, List<GoodsData> goodsList) {
        Intent intent = new Intent(context, GoodsListActivity.class);
        // The raw ArrayList cast selects the Serializable putExtra overload, so goodsList must be
        // an ArrayList and each element must itself be serializable when the bundle is written.
        intent.putExtra("data", (ArrayList) goodsList);
        context.startActivity(intent);
    }

    public static void openScanCapture(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CaptureActivity.class);
        // The scanner's outcome comes back to activity.onActivityResult under requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openScanPayCode(Context context) {
        context.startActivity(new Intent(context, ScanPayCodeActivity.class));
    }

    public static void openSearch(Context context, String type) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void openSearchResult(Context context, String type, String data) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    public static void openPayOrder(Context context, String data) {
        Intent intent = new Intent(context, PayOrderActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    public static void openCoupon(Context context) {
        context.startActivity(new Intent(context, CouponActivity.class));
    }

    public static void openChoiceCoupon(Activity activity, ArrayList<CouponData> data, int requestCode) {
        Intent intent = new Intent(activity, ChoiceCouponActivity.class);
        intent.putExtra("id", requestCode);
        intent.putParcelableArrayListExtra("data", data);
        // The result returns under request code 1000; the requestCode argument reaches the coupon
        // screen only as the int "id" extra.
        activity.startActivityForResult(intent, 1000);
    }

    public static void openOrderList(Context context, String type) {
        Intent intent = new Intent(context, OrderListActivity.class);
        // The type argument is sent under "data", not "type", unlike openSearch.
        intent.putExtra("data", type);
        context.startActivity(intent);
    }

    public static void openOrderDetail(Context context, String id) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    public static void openPayResult(Context context, String id, float data) {
        Intent intent = new Intent(context, PayResultActivity.class);
        intent.putExtra("id", id);
        // Stored as a float extra, so the receiver must read a float.
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    public static void openPayQrCode(Context context, String data) {
        Intent intent = new Intent(context, PayQrCodeActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    public static void openRefundOrder(Context context, String data) {
        Intent intent = new Intent(context, RefundOrderActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    public static void openDepotList(Context context, int id) {
        Intent intent = new Intent(context, DepotListActivity.class);
        // id is an int extra, as in openRecordDetail.
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    //通过系统 VIEW 意图打开链接
    public static boolean openUrlInBrowser(Context context, String url) {
        // True once startActivity returns. Uri.parse does not validate, so a malformed url fails
        // only when no app accepts it, and then the ActivityNotFoundException is logged and false
        // is returned.
        boolean isOpenSuccess = false;
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            context.startActivity(intent);
            isOpenSuccess = true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return isOpenSuccess;
    }

    public static void openMarketWeb(Context context, String uri, String title) {
        // Combines the login guard with the same CLEAR_TOP handling as openX5Web.
        if (!UserSession.getInstance().isLoggedIn()) {
            openMobileLogin(context);
        } else {
            Intent intent = new Intent(context, MarketWebActivity.class);
            intent.putExtra("uri", uri);
            intent.putExtra("title", title);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    public static void openPunch(Context context) {
        // Target of the clock jump type in handleJump.
        if (!UserSession.getInstance().isLoggedIn()) {
            openMobileLogin(context);
        } else {
            context.startActivity(new Intent(context, PunchActivity.class));
        }
    }

    public static void openMessage(Context context) {
        // Same login guard as the other openers.
        if (!UserSession.getInstance().isLoggedIn()) {
            openMobileLogin(context);
        } else {
            context.startActivity(new Intent(context, MessageActivity.class));
        }
    }
}
