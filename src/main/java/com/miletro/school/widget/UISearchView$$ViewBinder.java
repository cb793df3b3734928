/*
 * Butter Knife view binder for UISearchView. bind finds each required view in source and assigns
 * the edit text field. It registers listeners that pass editor actions, text changes and clicks on
 * the search, clear and back views to methods on target. unbind clears only the field, so the
 * listeners stay on the views.
 */
package com.miletro.school.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miletro.school.R;

public class UISearchView$$ViewBinder<T extends UISearchView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing. The description string only names the field
    // and methods in that error message.
    view = finder.findRequiredView(source, R.id.id_search_editText, "field 'mContentEditText', method 'onEditorAction', and method 'onTextChanged'");
    target.mContentEditText = finder.castView(view, R.id.id_search_editText, "field 'mContentEditText'");
    ((TextView) view).setOnEditorActionListener(
      new TextView.OnEditorActionListener() {
        @Override public boolean onEditorAction(
          TextView p0,
          int p1,
          KeyEvent p2
        ) {
          // The target's return value tells the edit text whether the action was consumed.
          return target.onEditorAction(p0, p1, p2);
        }
      });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // castParam casts the CharSequence to Editable. The method name and parameter index it is
        // given are used only in the error message if the cast fails.
        target.onTextChanged(
          finder.<Editable>castParam(p0, "onTextChanged", 0, "onTextChanged", 0));
      }

      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.id_search_button, "method 'onSearchClick'");
    // Butter Knife's debouncing listener drops a click that follows another one before the click
    // handling is re-enabled.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSearchClick();
        }
      });
    view = finder.findRequiredView(source, R.id.id_cleartext_imageView, "method 'onClearEditText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClearEditText();
        }
      });
    view = finder.findRequiredView(source, R.id.id_back_imageView, "method 'onBackPressed'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBackPressed();
        }
      });
  }

  @Override public void unbind(T target) {
    target.mContentEditText = null;
  }
}
