package com.miletro.school.view;

import com.miletro.school.model.BottomData;
import com.miletro.school.model.UserData;

import java.util.List;

/**
 * Screen contract for user data, login state, the selected tab, the bottom menu and the badge
 * count.
 */
public interface UserProfileView extends BaseView {

    void showUser(UserData user);

    void showLoginState(boolean login);

    void showTab(int tab);

    void showBottomMenu(List<BottomData> menuList);

    void showBadge(int count);
}
