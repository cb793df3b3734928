package com.miletro.school.view;

import com.miletro.school.model.BuyInfoData;
import com.miletro.school.model.OrderData;

import java.util.List;

/**
 * isLastPage ends the paging; showOrder updates a single order; buy info is shown by its own call.
 */
public interface OrderListView extends BaseView {

    void showOrders(List<OrderData> orders, boolean isLastPage);

    void showOrder(OrderData order);

    void showBuyInfo(BuyInfoData buyInfo);
}
