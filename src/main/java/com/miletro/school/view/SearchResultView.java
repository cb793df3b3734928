package com.miletro.school.view;

/**
 * A goods view that also shows the keyword that was searched.
 */
public interface SearchResultView extends GoodsView {

    void showKeyword(String keyword);
}
