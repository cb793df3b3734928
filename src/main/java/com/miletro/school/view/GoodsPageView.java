package com.miletro.school.view;

/**
 * The booleans say whether the goods replace the shown ones and whether they are the last page.
 */
public interface GoodsPageView extends BaseView {

    /**
     * The goods arrive as one JSON string, not as parsed objects.
     */
    void showSearchGoods(String goodsJson, boolean isRefresh, boolean isLastPage, String keyword);
}
