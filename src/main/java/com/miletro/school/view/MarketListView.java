package com.miletro.school.view;

import com.miletro.school.model.MarketData;

import java.util.List;

/**
 * isLastPage says whether no more markets remain to load.
 */
public interface MarketListView extends GoodsView {

    void showMarkets(List<MarketData> markets, boolean isLastPage);

    void showEmptyMarkets();
}
