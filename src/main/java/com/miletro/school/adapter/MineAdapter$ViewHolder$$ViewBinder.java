/*
 * Fills MineAdapter.ViewHolder's icon, title and remark fields from the section layout and nulls
 * all three on unbind.
 */
package com.miletro.school.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miletro.school.R;

public class MineAdapter$ViewHolder$$ViewBinder<T extends MineAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // mIconImageView is cast to ImageView and the other two to TextView. A missing id or a wrong
    // view type throws with the quoted field name when the holder is built.
    view = finder.findRequiredView(source, R.id.id_icon_imageView, "field 'mIconImageView'");
    target.mIconImageView = finder.castView(view, R.id.id_icon_imageView, "field 'mIconImageView'");
    view = finder.findRequiredView(source, R.id.id_title_textView, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.id_title_textView, "field 'mTitleTextView'");
    view = finder.findRequiredView(source, R.id.id_remark_textView, "field 'mRemarkTextView'");
    target.mRemarkTextView = finder.castView(view, R.id.id_remark_textView, "field 'mRemarkTextView'");
  }

  /**
   * unbind drops only the holder's references, and the views keep whatever content they had.
   */
  @Override
  public void unbind(T target) {
    target.mIconImageView = null;
    target.mTitleTextView = null;
    target.mRemarkTextView = null;
  }
}
