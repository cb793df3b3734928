/*
 * Backs the user profile screen: it refreshes the user, posts a location, reads a message's read
 * status, the repeat-location time, whether the market is shown, and the bottom menu. The user,
 * location, read-status and location-time requests send auth; market visibility and the bottom
 * menu send no parameters. onResult parses the location time and market flag from JSON strings.
 * The market flag is saved to AppPreferences before the view is told. Results for the posted
 * location and the read status have no success branch.
 */
package com.miletro.school.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.miletro.school.app.UserSession;
import com.miletro.school.model.HttpResult;
import com.miletro.school.model.RequestParams;
import com.miletro.school.model.UserData;
import com.miletro.school.prefs.AppPreferences;
import com.miletro.school.view.UserProfileView;

import java.util.List;

import me.pelsatix.android.util.ToastUtil;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserMarketPresenter extends HttpPresenter<UserProfileView> {
    private static final String userDataTask = "GET_USER_DATA_TASK";
    private static final String locationTask = "POST_LOCATION_TASK";
    private static final String readStatusTask = "GET_READ_STATUS";
    private static final String locationTimeTask = "GET_LOCATION_TIME_TASK";
    private static final String marketTask = "GET_SHOW_MARKET_TASK";
    private static final String bottomDataTask = "GET_BOTTOM_DATA_TASK";

    public UserMarketPresenter(Context context, UserProfileView view) {
        super(context, view);
    }

    public void loadUserData() {
        RequestParams requestParams = new RequestParams();
        requestParams.addParam("auth", userSession.getAuth());
        subscribe(apiService.getUserData(requestParams.query()), userDataTask);
    }

    public void postLocation(String data) {
        // The location string is sent as both the plain-text body and the data field, to
        // postLocation rather than the clock-in endpoint FacePresenter uses.
        RequestBody uploadBody = RequestBody.create(MediaType.parse("text/plain"), data);
        RequestParams requestParams = new RequestParams();
        requestParams.addParam("auth", userSession.getAuth());
        requestParams.addField("data", data);
        subscribe(apiService.postLocation(uploadBody, requestParams.query()), locationTask);
    }

    public void loadReadStatus(int id) {
        RequestParams params = new RequestParams();
        params.addParam("auth", userSession.getAuth());
        subscribe(apiService.getReadStatus(id, params.query()), readStatusTask);
    }

    public void loadLocationTime() {
        RequestParams params = new RequestParams();
        params.addParam("auth", userSession.getAuth());
        subscribe(apiService.getLocationTime(params.query()), locationTimeTask);
    }

    public void loadMarketVisibility() {
        RequestParams params = new RequestParams();
        // An empty parameter set, so this works without a logged-in user.
        subscribe(apiService.getShowMarket(params.query()), marketTask);
    }

    public void loadBottomData() {
        RequestParams params = new RequestParams();
        subscribe(apiService.getBottomData(params.query()), bottomDataTask);
    }


    @Override
    public void onResult(String tag, HttpResult httpResult) {
        if (httpResult.isOk()) {
            if (tag.equals(userDataTask)) {
                final UserData userData = (UserData) httpResult.getData();
                UserSession.getInstance().updateUser(userData);

                view.showUser(userData);
            } else if (tag.equals(locationTimeTask)) {
                if (httpResult.getData() != null) {
                    // getIntValue gives 0 when repeat_location_time is missing, so the view then
                    // gets 0.
                    JSONObject json = JSONObject.parseObject((String) httpResult.getData());
                    int time = json.getIntValue("repeat_location_time");
                    view.showLocationTime(time);
                }
            } else if (tag.equals(marketTask)) {
                // Like locationTimeTask, missing data skips the update and keeps the saved flag.
                if (httpResult.getData() != null) {
                    JSONObject json = JSONObject.parseObject((String) httpResult.getData());
                    // getBooleanValue gives false when is_show is missing, which hides the market.
                    boolean showMarket = json.getBooleanValue("is_show");
                    // Saved before the view is told, so the stored flag and the shown state match.
                    AppPreferences.setShowMarket(context, showMarket);
                    view.showMarketVisibility(showMarket);
                }
            } else if (tag.equals(bottomDataTask)) {
                view.showBottomMenu((List) httpResult.getData());
            }
        } else {
            // Every failure, including that of the parameter-free requests, runs the login check
            // and then the toast.
            logoutIfNotLogin(httpResult.getCode());
            ToastUtil.show(context, httpResult.getMsg());
        }
    }
}
