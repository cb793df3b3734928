/*
 * Sends the complaint screen's requests and routes their replies to an OpinionView. loadTypes and
 * postComplaint each start a request through subscribe under their own tag. onResult compares the
 * returned task id against those tags to pick the view callback. A reply that is not ok shows its
 * message as a toast and calls showError. uploadImages works on its own path: it turns each path
 * into an upload through uploadImage on the io scheduler, collects the url of every ok reply and
 * gives the whole list to the view once the stream completes.
 */
package com.miletro.school.presenter;

import android.content.Context;

import com.miletro.school.model.HttpResult;
import com.miletro.school.model.ImageData;
import com.miletro.school.model.RequestParams;
import com.miletro.school.view.OpinionView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.pelsatix.android.util.ToastUtil;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ComplaintPresenter extends HttpPresenter<OpinionView> {

    /**
     * Task tags: onResult tells replies apart only by these strings, so each tag must stay
     * distinct within this presenter.
     */
    private static final String TAG_POST_COMPLAINT = "POST_COMPLAINT_TASK";
    private static final String TAG_GET_TYPE = "GET_TYPE_TASK";

    public ComplaintPresenter(Context context, OpinionView view) {
        super(context, view);
    }

    public void loadTypes() {
        RequestParams params = new RequestParams();
        // Unlike postComplaint, no auth param is added to this request.
        subscribe(apiService.getComplaintTypes(params.query()), TAG_GET_TYPE);
    }

    public void postComplaint(String data) {
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), data);

        RequestParams params = new RequestParams();
        // The auth token is read from the user session each time a complaint is posted.
        params.addParam("auth", userSession.getAuth());
        params.addField("data", data);
        subscribe(apiService.postComplaint(body, params.query()), TAG_POST_COMPLAINT);
    }

    /**
     * Builds an upload request for one image but does not subscribe to it, so uploadImages decides
     * the threading. The file goes into the complaint dir and is labelled image/png.
     */
    private Observable<HttpResult<ImageData>> uploadImage(String imagePath) {
        RequestParams params = new RequestParams();

        params.addParam("dir", "complaint");

        File file = new File(imagePath);
        RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);

        return apiService.uploadImage(body, params.query());
    }

    public void uploadImages(List<String> images) {
        // flatMap turns each path into its upload request and merges the replies into one stream,
        // so onNext runs once per image reply.
        Observable.from(images)
                  .flatMap(new Func1<String, Observable<HttpResult<ImageData>>>() {
                      @Override
                      public Observable<HttpResult<ImageData>> call(String image) {
                          return uploadImage(image);
                      }
                  })
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Subscriber<HttpResult<ImageData>>() {
                      // Each call to uploadImages creates a new subscriber, so every batch starts
                      // with an empty list.
                      private List<String> urls = new ArrayList<String>();

                      @Override
                      public void onNext(HttpResult<ImageData> result) {
                          addUrl(result);
                      }

                      @Override
                      public void onCompleted() {
                          // Replies that were not ok are left out of the list. For two paths where
                          // one reply fails isOk, the view gets a one-item list.
                          view.showUploadedImages(this.urls);
                      }

                      @Override
                      public void onError(Throwable e) {
                          // Any failed upload ends the stream here, so showUploadedImages is never
                          // called for that batch; the view is told as for a failed request.
                          onFailure(TAG_POST_COMPLAINT, e);
                      }

                      public void addUrl(HttpResult<ImageData> result) {
                          if (result.isOk()) {
                              ImageData data = result.getData();
                              urls.add(data.getUrl());
                          }
                      }
                  });
    }

    @Override
    public void onResult(String taskId, HttpResult result) {
        if (result.isOk()) {
            if (taskId.equals(TAG_GET_TYPE)) {
                // The type list reply is cast to a raw List and passed to showPeople.
                view.showPeople((List) result.getData());
            } else if (taskId.equals(TAG_POST_COMPLAINT)) {
                view.showComplaintPosted();
            }
        } else {
            // A non-ok reply for either tag is toasted and then ends in showError with no
            // throwable.
            ToastUtil.show(context, result.getMsg());
            view.showError(null);
        }
    }
}
