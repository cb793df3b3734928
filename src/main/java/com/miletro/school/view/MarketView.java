package com.miletro.school.view;

import android.graphics.PointF;
import android.widget.ImageView;

import com.miletro.school.model.DepotData;
import com.miletro.school.model.MarketNavData;

import java.util.List;

/**
 * The view supplies its fly-to-cart ImageView and the cart's point on screen for the add-to-cart
 * animation, and reloads its cart count.
 */
public interface MarketView extends BaseView {

    void showMarketDepot(DepotData depot);

    void showCartCount(String count);

    void showPage(int index);

    void showNavigation(List<MarketNavData> marketNavList);

    ImageView getAnimationView();

    PointF getCartPosition();

    void loadCartCount();
}
