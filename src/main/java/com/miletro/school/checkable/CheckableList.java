package com.miletro.school.checkable;

/**
 * Checkable lists (e.g. the goods of a shop in the shopping bag, ShopData.setCheckList).
 */
public class CheckableList {

    /**
     * Decides for each item whether it matches; ShopData.setCheckList leaves matching items out.
     */
    public interface Filter<T> {

        /**
         * Called once per item; true means the item matches the filter.
         */
        boolean test(T item);
    }
}
