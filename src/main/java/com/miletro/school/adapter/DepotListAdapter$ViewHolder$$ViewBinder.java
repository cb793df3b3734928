/*
 * Fills the six view fields of a depot list row holder from its layout and nulls them again on
 * unbind. Each field is found with a required lookup and then cast to its declared type, so the
 * layout must contain every id listed.
 */
package com.miletro.school.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miletro.school.R;

public class DepotListAdapter$ViewHolder$$ViewBinder<T extends DepotListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted field name is what a failed lookup or cast reports, so it should match the field
   * being set on the same line pair.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_depot_imageView, "field 'mDepotImageView'");
    target.mDepotImageView = finder.castView(view, R.id.id_depot_imageView, "field 'mDepotImageView'");
    view = finder.findRequiredView(source, R.id.id_depot_title_textView, "field 'mDepotTitleTextView'");
    target.mDepotTitleTextView = finder.castView(view, R.id.id_depot_title_textView, "field 'mDepotTitleTextView'");
    view = finder.findRequiredView(source, R.id.id_depot_address_textView, "field 'mDepotAddressTextView'");
    target.mDepotAddressTextView = finder.castView(view, R.id.id_depot_address_textView, "field 'mDepotAddressTextView'");
    view = finder.findRequiredView(source, R.id.id_depot_distance_textView, "field 'mDepotDistanceTextView'");
    target.mDepotDistanceTextView = finder.castView(view, R.id.id_depot_distance_textView, "field 'mDepotDistanceTextView'");
    view = finder.findRequiredView(source, R.id.id_depot_remark_textView, "field 'mDepotRemarkTextView'");
    target.mDepotRemarkTextView = finder.castView(view, R.id.id_depot_remark_textView, "field 'mDepotRemarkTextView'");
    view = finder.findRequiredView(source, R.id.id_depot_reset_textView, "field 'mDepotResetTextView'");
    target.mDepotResetTextView = finder.castView(view, R.id.id_depot_reset_textView, "field 'mDepotResetTextView'");
  }

  /**
   * Clears exactly the six fields bound above, so the holder no longer holds the row's views.
   */
  @Override public void unbind(T target) {
    target.mDepotImageView = null;
    target.mDepotTitleTextView = null;
    target.mDepotAddressTextView = null;
    target.mDepotDistanceTextView = null;
    target.mDepotRemarkTextView = null;
    target.mDepotResetTextView = null;
  }
}
