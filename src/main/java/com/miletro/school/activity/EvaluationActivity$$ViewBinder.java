/*
 * Hooks both entry views of EvaluationActivity to its onClick with debounced listeners, passing
 * the clicked view so the activity can tell the two apart by id.
 */
package com.miletro.school.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miletro.school.R;

public class EvaluationActivity$$ViewBinder<T extends com.miletro.school.activity.EvaluationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_admin_textView, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_other_opinion_textView, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Bind stores no fields, so unbind has nothing to clear.
   */
  @Override
  public void unbind(T target) {
  }
}
