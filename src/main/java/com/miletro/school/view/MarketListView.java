package com.miletro.school.view;

import com.miletro.school.model.MarketData;

import java.util.List;

/**
 * nextPage says whether more markets remain to load.
 */
public interface MarketListView extends GoodsView {

    void showMarkets(List<MarketData> markets, boolean nextPage);

    void showEmptyMarkets();
}
