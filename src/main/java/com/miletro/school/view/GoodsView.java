/*
 * Reports a goods quantity change by position, int[] viewPoint and direction, then its completion.
 */
package com.miletro.school.view;

import com.miletro.school.model.GoodsData;

public interface GoodsView extends BaseView {

    void showGoodsNumChanged();

    void changeGoodsNum(int position, int[] viewPoint, GoodsData goods, boolean isIncrease);
}
