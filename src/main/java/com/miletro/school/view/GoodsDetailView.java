package com.miletro.school.view;

import com.miletro.school.model.GoodsDetail;

/**
 * Screen contract for goods detail loading, a message, or the detail itself.
 */
public interface GoodsDetailView extends BaseView {

    void showDetailLoading();

    void showDetailMessage(String message);

    void showGoodsDetail(GoodsDetail goodsDetail);
}
