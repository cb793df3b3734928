/*
 * Handles repair reports: it loads the repair description options, posts a report and uploads
 * report images. Single requests go through subscribe and come back to onResult by tag. The image
 * batch instead runs its own RxJava chain, calling uploadRepairImage for each path on the io
 * scheduler and collecting URLs on the main thread. The view gets the URL list only when the batch
 * finishes without a stream error.
 */
package com.miletro.school.presenter;

import android.content.Context;

import com.miletro.school.model.HttpResult;
import com.miletro.school.model.ImageData;
import com.miletro.school.model.RequestParams;
import com.miletro.school.view.DescriptionView;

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

/***
 * 报修相关
 */
public class RepairPresenter extends HttpPresenter<DescriptionView> {

    private static final String dataTag = "GET_DATA_TASK";
    private static final String addTag = "POST_ADD_TASK";

    public RepairPresenter(Context context, DescriptionView view) {
        super(context, view);
    }

    /**
     * No auth token or other parameter is added, so the description list is fetched with a bare
     * query.
     */
    public void loadData() {
        RequestParams params = new RequestParams();
        subscribe(apiService.getRepairData(params.query()), dataTag);
    }

    public void submitRepair(String content) {
        // content is sent twice: as the plain-text body and as the data form field.
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), content);
        RequestParams params = new RequestParams();
        params.addParam("auth", userSession.getAuth());
        params.addField("data", content);
        subscribe(apiService.addRepair(body, params.query()), addTag);
    }

    /**
     * Returns the upload call for one file: the file becomes a PNG body, and dir=repair is sent as
     * a query parameter.
     */
    private Observable<HttpResult<ImageData>> uploadRepairImage(String path) {
        RequestParams params = new RequestParams();
        params.addParam("dir", "repair");
        File file = new File(path);
        RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);
        return apiService.uploadImage(body, params.query());
    }

    /***
     * 依次上传报修图片，完成后回传成功上传的图片地址
     */
    public void uploadRepairImages(List<String> paths) {
        // An empty path list completes at once, so the view receives an empty URL list.
        Observable.from(paths)
                .flatMap(new Func1 <String, Observable<HttpResult<ImageData>>>() {
                    @Override
                    public Observable<HttpResult<ImageData>> call(String path) {
                        return uploadRepairImage(path);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber <HttpResult<ImageData>>() {

                    private List <String> urls = new ArrayList <>();

                    @Override
                    public void onCompleted() {
                        view.showUploadedImages(urls);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error ends the stream; the view is told as for a failed request.
                        onFailure(addTag, e);
                    }

                    @Override
                    public void onNext(HttpResult<ImageData> result) {
                        collectUrl(result);
                    }

                    // A reply whose isOk is false is skipped without notice, so the URL list can
                    // be shorter than paths; for example, three paths with one rejected upload
                    // yield two URLs.
                    private void collectUrl(HttpResult<ImageData> result) {
                        if (result.isOk()) {
                            ImageData data = result.getData();
                            urls.add(data.getUrl());
                        }
                    }

                });

    }

    @Override
    public void onResult(String tag, HttpResult result) {
        if (result.isOk()) {
            if (tag.equals(dataTag)) {
                view.showDescriptions((List) result.getData());
            } else if (tag.equals(addTag)) {
                view.showRepairPosted();
            }
        } else {
            ToastUtil.show(context, result.getMsg());
            view.showError(null);
        }
    }

}
