package com.miletro.school.view;

import android.graphics.PointF;
import android.widget.ImageView;

import com.miletro.school.model.DepotData;
import com.miletro.school.model.MarketNavData;

import java.util.List;

/**
 * The view supplies its banner ImageView and indicator point, so a caller can work out positions
 * on screen before hiding the indicator.
 */
public interface MarketView extends BaseView {

    void showMarketDepot(DepotData depot);

    void showCartCount(String count);

    void showPage(int index);

    void showNavigation(List<MarketNavData> marketNavList);

    ImageView getBannerView();

    PointF getIndicatorPoint();

    void hideIndicator();
}
