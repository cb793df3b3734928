/*
 * Screen contract for a screen that shows a plain list of strings.
 */
package com.miletro.school.view;

import java.util.List;

public interface StringListView extends BaseView {

    void showItems(List<String> items);
}
