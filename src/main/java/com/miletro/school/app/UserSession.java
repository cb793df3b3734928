/*
 * Singleton holding the logged-in user and auth string, restored from AppPreferences on first use.
 * updateUser saves the user, posts "userUpdate" and binds push aliases. logout unbinds them,
 * clears the fields and all preferences, then posts "userLogout". Login state depends only on auth
 * being non-empty.
 */
package com.miletro.school.app;

import android.content.Context;
import android.text.TextUtils;

import com.miletro.school.event.EventBus;
import com.miletro.school.model.UserData;
import com.miletro.school.prefs.AppPreferences;
import com.miletro.school.push.JPushHelper;
import com.miletro.school.push.PushManager;

public class UserSession {

    private Context context;
    private String auth;
    private UserData user;

    /**
     * Runs on the first getInstance call, so GlobalContext must already be created.
     */
    private UserSession() {
        context = GlobalContext.getInstance();

        // 恢复用户信息
        restoreUser(AppPreferences.getUser(context));
    }

    public String getAuth() {
        return auth;
    }

    public UserData getUser() {
        return user;
    }

    /**
     * 是否登陆
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(auth);
    }

    /**
     * 恢复用户身份
     */
    private void restoreUser(UserData user) {
        // When no user is stored, auth stays null and isLoggedIn returns false.
        if (user != null) {
            this.user = user;
            this.auth = this.user.getAuth();
        }
    }

    /**
     * 更新用户身份
     */
    public void updateUser(UserData user) {
        // The user argument must be non-null, because it is dereferenced right away.
        this.user = user;
        this.auth = this.user.getAuth();

        AppPreferences.saveUser(context, user);
        EventBus.getInstance().post("userUpdate");

        // 绑定帐号
        PushManager.getInstance().bindAccount(this.user.getPhone(), this.user.getAlias());
        //极光别名绑定
        JPushHelper.getInstance().setAlias(context, this.user.getUser_id(), this.user.getAlias());
    }

    /**
     * 退出登录
     */
    public void logout() {
        // 解除绑定帐号
        PushManager.getInstance().unbindAccount(user.getPhone(), user.getAlias());
        //解绑极光的别名和标签
        JPushHelper.getInstance().deleteAlias(context, user.getUser_id());
        // The push unbinding above reads user, so it must run before these fields are cleared;
        // logout expects a logged-in user.
        this.auth = null;
        this.user = null;

        // 清空偏好设置
        AppPreferences.clearAll(context);


        // 发出事件通知
        EventBus.getInstance().post("userLogout");
    }

    public static UserSession getInstance() {
        return UserHolder.instance;
    }

    private static class UserHolder {
        // 这里属性必须是static的
        private static UserSession instance = new UserSession();
    }
}
