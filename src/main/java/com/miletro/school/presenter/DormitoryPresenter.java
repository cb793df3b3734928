/*
 * Sends two requests through the shared HttpPresenter plumbing and tells their answers apart by
 * tag in onResult. The manager list goes to showDormitoryTypes, and a successful post goes to
 * showEvaluationPosted. When either request fails, the server message is shown as a toast and the
 * view is not called.
 */
package com.miletro.school.presenter;

import android.content.Context;

import com.miletro.school.model.HttpResult;
import com.miletro.school.model.RequestParams;
import com.miletro.school.view.DormitoryTypeView;

import java.util.List;

import me.pelsatix.android.util.ToastUtil;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/***
 * 宿管评价: loads the dormitory managers and posts an evaluation of one of them.
 */
public class DormitoryPresenter extends HttpPresenter<DormitoryTypeView> {

    private static final String typeTag = "GET_DORMITORY_TYPE_TASK";
    private static final String evaluationTag = "POST_EVALUATION_TASK";

    public DormitoryPresenter(Context context, DormitoryTypeView view) {
        super(context, view);
    }

    public void loadTypes() {
        RequestParams params = new RequestParams();
        // The list is requested with an empty parameter set, with no auth token.
        subscribe(apiService.getDormitoryTypes(params.query()), typeTag);
    }

    public void postEvaluation(String data) {
        // As for repairs and complaints, the text goes as the body and is signed as the data field.
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), data);
        RequestParams params = new RequestParams();
        // Unlike the type list, the evaluation post carries the signed-in user's auth token.
        params.addParam("auth", userSession.getAuth());
        params.addField("data", data);
        subscribe(apiService.postEvaluation(body, params.query()), evaluationTag);
    }

    @Override
    public void onResult(String tag, HttpResult result) {
        if (result.isOk()) {
            if (tag.equals(typeTag)) {
                // The data is cast to a raw List, so its element type is whatever the response was
                // parsed into.
                view.showDormitoryTypes((List) result.getData());
            } else if (tag.equals(evaluationTag)) {
                view.showEvaluationPosted();
            }
        } else {
            ToastUtil.show(context, result.getMsg());
        }
    }
}
