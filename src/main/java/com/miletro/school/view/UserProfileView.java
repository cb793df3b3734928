package com.miletro.school.view;

import com.miletro.school.model.BottomData;
import com.miletro.school.model.UserData;

import java.util.List;

/**
 * Screen contract for user data, market visibility, the location time, the bottom menu and the tab
 * to switch to.
 */
public interface UserProfileView extends BaseView {

    void showUser(UserData user);

    void showMarketVisibility(boolean showMarket);

    void showLocationTime(int time);

    void showBottomMenu(List<BottomData> menuList);

    void switchTab(int index);
}
