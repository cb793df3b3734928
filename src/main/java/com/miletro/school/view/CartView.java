package com.miletro.school.view;

import com.miletro.school.model.CartData;
import com.miletro.school.model.GoodsData;

import java.util.List;

/**
 * changeGoodsNum targets one item by its position; isIncrease says whether its quantity goes up, and
 * a quantity changed and the cart cleared are told by their own calls.
 */
public interface CartView extends BaseView {

    void showCartChanged();

    void showGoodsList(List<GoodsData> goodsList);

    void showCart(CartData cart);

    void changeGoodsNum(int position, GoodsData goods, boolean isIncrease);

    void showEmptyCart();

    void showCartCleared();
}
