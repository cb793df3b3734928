package com.miletro.school.view;

import com.miletro.school.model.DepotData;
import com.miletro.school.model.GoodsData;
import com.miletro.school.model.HomeData;
import com.miletro.school.model.JumpData;

import java.util.List;

/**
 * Home content, notice read, jump, depot and goods are each pushed by their own call, so the view
 * must accept them in any order.
 */
public interface HomeView extends BaseView {

    void showHome(HomeData home);

    void showNoticeRead();

    void readNotice(int noticeId);

    void showHomeJump(JumpData jump);

    void showDepot(DepotData depot);

    void showHomeGoods(List<GoodsData> homeGoods);
}
