package com.miletro.school.view;

import com.miletro.school.model.GoodsDetail;

/**
 * Screen contract for the goods detail, an add to cart and the cart count.
 */
public interface GoodsDetailView extends BaseView {

    void showAddedToCart();

    void showCartCount(String count);

    void showGoodsDetail(GoodsDetail goodsDetail);
}
