/*
 * Looks up the three agreement dialog views in the given source by id, stores them in the
 * fragment's fields, and routes taps on the refuse and agree views to the fragment's single
 * onClick handler. bind must run after the layout is inflated, and unbind clears the stored
 * references when the view goes away.
 */
package com.miletro.school.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miletro.school.R;

public class AgreementFragment$$ViewBinder<T extends AgreementFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, using the quoted description in the error, so
    // a layout without this view fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.id_agreement_textView, "field 'mAgreementTextView'");
    target.mAgreementTextView = finder.castView(view, R.id.id_agreement_textView, "field 'mAgreementTextView'");
    view = finder.findRequiredView(source, R.id.id_refuse_textView, "field 'mRefuseTextView' and method 'onClick'");
    target.mRefuseTextView = finder.castView(view, R.id.id_refuse_textView, "field 'mRefuseTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_agree_textView, "field 'mAgreeTextView' and method 'onClick'");
    target.mAgreeTextView = finder.castView(view, R.id.id_agree_textView, "field 'mAgreeTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mAgreementTextView = null;
    target.mRefuseTextView = null;
    target.mAgreeTextView = null;
  }
}
