package com.miletro.school.view;

import com.miletro.school.model.CartData;
import com.miletro.school.model.GoodsData;

import java.util.List;

/**
 * showCartItem targets one item by goodsId; editMode says whether the cart is being edited, and
 * a quantity changed and the cart cleared are told by their own calls.
 */
public interface CartView extends BaseView {

    void showCartChanged();

    void showGoodsList(List<GoodsData> goodsList);

    void showCart(CartData cart);

    void showCartItem(int goodsId, GoodsData goods, boolean editMode);

    void showEmptyCart();

    void showCartCleared();
}
