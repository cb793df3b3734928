/*
 * Connects MainActivity's pager, tab group, badge view and tab buttons to views found by id,
 * failing with the quoted description when one is missing. The index and mine tabs fill a field
 * and also send debounced clicks to onButtonClickEvent, with the clicked view cast to RadioButton.
 * The cart, web-market and punch views have no field and only send clicks to onClick. unbind nulls
 * the seven view fields; the listeners stay on the views.
 */
package com.miletro.school.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miletro.school.R;

public class MainActivity$$ViewBinder<T extends com.miletro.school.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.id_viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.id_tab_item_view, "field 'mRadioGroup'");
    target.mRadioGroup = finder.castView(view, R.id.id_tab_item_view, "field 'mRadioGroup'");
    // The view under this id is stored in a TextView field of MainActivity, so the layout must
    // supply a TextView or a subclass here.
    view = finder.findRequiredView(source, R.id.id_circle_imageView, "field 'mCircleImageView'");
    target.mCircleImageView = finder.castView(view, R.id.id_circle_imageView, "field 'mCircleImageView'");
    view = finder.findRequiredView(source, R.id.id_tab_market_textView, "field 'mTabMarket'");
    target.mTabMarket = finder.castView(view, R.id.id_tab_market_textView, "field 'mTabMarket'");
    // The description names both the field and the method, so a missing view reports every member
    // that depends on this id.
    view = finder.findRequiredView(source, R.id.id_tab_index_textView, "field 'mIndexTextView' and method 'onButtonClickEvent'");
    target.mIndexTextView = finder.castView(view, R.id.id_tab_index_textView, "field 'mIndexTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam turns the clicked View into the RadioButton that onButtonClickEvent takes. The
        // strings name the listener and handler methods and the argument positions reported if
        // that cast fails.
        target.onButtonClickEvent(
          finder.<android.widget.RadioButton>castParam(p0, "doClick", 0, "onButtonClickEvent", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.id_tab_message_textView, "field 'mMessageTextView'");
    target.mMessageTextView = finder.castView(view, R.id.id_tab_message_textView, "field 'mMessageTextView'");
    view = finder.findRequiredView(source, R.id.id_tab_mine_textView, "field 'mMineTextView' and method 'onButtonClickEvent'");
    target.mMineTextView = finder.castView(view, R.id.id_tab_mine_textView, "field 'mMineTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClickEvent(
          finder.<android.widget.RadioButton>castParam(p0, "doClick", 0, "onButtonClickEvent", 0));
      }
    });
    // These three ids have no field in the activity and are wired only for clicks. All of them
    // reach the shared onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.id_tab_web_car_textView, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_tab_web_market_textView, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_punch_button, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only field references are cleared, so a view that outlives this call still calls into the
   * target when clicked.
   */
  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mRadioGroup = null;
    target.mCircleImageView = null;
    target.mTabMarket = null;
    target.mIndexTextView = null;
    target.mMessageTextView = null;
    target.mMineTextView = null;
  }
}
