package com.miletro.school.view;

/**
 * isLastPage says whether the search result is its last page; searchPage runs a page's search.
 */
public interface GoodsSearchView extends BaseView {

    void showSearchResult(String goodsJson, String type, boolean isLastPage);

    /**
     * page and isRefresh let this one method serve both a refresh and a further page.
     */
    void searchPage(int page, boolean isRefresh);
}
