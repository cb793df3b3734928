package com.miletro.school.view;

/**
 * A goods view that also shows the cart count.
 */
public interface SearchResultView extends GoodsView {

    void showCartCount(String count);
}
