/*
 * Binds FaultDescriptionActivity's seven views into its fields and nulls each of them in unbind.
 * It also wires the content edit text's change events to afterTextChanged and the commit view's
 * clicks to onClick. Each view is required, so a layout lacking one of these ids fails binding.
 */
package com.miletro.school.activity;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miletro.school.R;
import com.miletro.school.widget.LabelView;
import com.google.android.flexbox.FlexboxLayout;

public class FaultDescriptionActivity$$ViewBinder<T extends com.miletro.school.activity.FaultDescriptionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_repair_address_textView, "field 'mRepairAddressTextView'");
    target.mRepairAddressTextView = finder.castView(view, R.id.id_repair_address_textView, "field 'mRepairAddressTextView'");
    view = finder.findRequiredView(source, R.id.id_label_view, "field 'mLabelView'");
    target.mLabelView = finder.castView(view, R.id.id_label_view, "field 'mLabelView'");
    view = finder.findRequiredView(source, R.id.id_content_editText, "field 'mContentEditText' and method 'afterTextChanged'");
    target.mContentEditText = finder.castView(view, R.id.id_content_editText, "field 'mContentEditText'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // castParam converts the changed CharSequence into the Editable that the activity's
        // afterTextChanged takes.
        target.afterTextChanged(finder.<Editable>castParam(p0, "onTextChanged", 0, "afterTextChanged", 0));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.id_number_textView, "field 'mNumberTextView'");
    target.mNumberTextView = finder.castView(view, R.id.id_number_textView, "field 'mNumberTextView'");
    view = finder.findRequiredView(source, R.id.id_recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.id_recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.id_commit_textView, "field 'mCommitTextView' and method 'onClick'");
    target.mCommitTextView = finder.castView(view, R.id.id_commit_textView, "field 'mCommitTextView'");
    // Rapid repeat taps are dropped by the debounce, but a tap after it resets reaches onClick
    // again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.id_flexbox_layout, "field 'mFlexboxLayout'");
    target.mFlexboxLayout = finder.castView(view, R.id.id_flexbox_layout, "field 'mFlexboxLayout'");
  }

  @Override
  public void unbind(T target) {
    // The text watcher and click listener stay on their views; only the field references are
    // cleared.
    target.mRepairAddressTextView = null;
    target.mLabelView = null;
    target.mContentEditText = null;
    target.mNumberTextView = null;
    target.mRecyclerView = null;
    target.mCommitTextView = null;
    target.mFlexboxLayout = null;
  }
}
