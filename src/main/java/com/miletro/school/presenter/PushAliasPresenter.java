/*
 * Refreshes the current user and registers a push alias of type oppo with the server. A successful
 * user load updates UserSession and then the UserView. The alias registration has no success
 * branch, so its result only matters when it fails. Both requests share one failure path, which
 * runs the login check and the toast.
 */
package com.miletro.school.presenter;

import android.content.Context;

import com.miletro.school.app.UserSession;
import com.miletro.school.model.HttpResult;
import com.miletro.school.model.RequestParams;
import com.miletro.school.model.UserData;
import com.miletro.school.view.UserView;

import me.pelsatix.android.util.ToastUtil;

public class PushAliasPresenter extends HttpPresenter<UserView> {
    private static final String userDataTask = "GET_USER_DATA_TASK";
    private static final String oppoTask = "GET_OPPO_TASK";

    public PushAliasPresenter(Context context, UserView view) {
        super(context, view);
    }


    public void loadUserData() {
        RequestParams params = new RequestParams();
        params.addParam("auth", userSession.getAuth());
        // Uses the same endpoint and tag string as the other presenters that refresh user data.
        subscribe(apiService.getUserData(params.query()), userDataTask);
    }

    public void registerOppoAlias(String alias) {
        RequestParams params = new RequestParams();
        params.addParam("type", "oppo");
        params.addParam("alias", alias);
        // No auth is sent with the alias registration.
        subscribe(apiService.registerPushAlias(params.query()), oppoTask);
    }


    @Override
    public void onResult(String tag, HttpResult httpResult) {
        if (httpResult.isOk()) {
            if (tag.equals(userDataTask)) {
                final UserData userData = (UserData) httpResult.getData();
                // The session is updated before the view, so both hold the same user when showUser
                // runs.
                UserSession.getInstance().updateUser(userData);

                view.showUser(userData);
            }
        } else {
            logoutIfNotLogin(httpResult.getCode());
            ToastUtil.show(context, httpResult.getMsg());
        }
    }
}
