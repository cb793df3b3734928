/*
 * Fills ImagePreviewActivity's pager and page-number text fields by id from the source, casting
 * each to its field type, and unbind nulls both so the activity no longer references those views.
 */
package com.miletro.school.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miletro.school.R;

@SuppressWarnings({ "unchecked", "RedundantCast" })
public class ImagePreviewActivity$$ViewBinder<T extends ImagePreviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.id_viewPager, "field 'mViewPager'");
    // A missing id fails here with the quoted field name rather than leaving mNumberTextView null.
    view = finder.findRequiredView(source, R.id.id_number_textView, "field 'mNumberTextView'");
    target.mNumberTextView = finder.castView(view, R.id.id_number_textView, "field 'mNumberTextView'");
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mNumberTextView = null;
  }
}
