package com.miletro.school.view;

import com.miletro.school.model.UserData;

/**
 * Screen contract that shows a user's data.
 */
public interface UserView extends BaseView {

    void showUser(UserData user);
}
