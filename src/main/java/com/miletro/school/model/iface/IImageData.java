/*
 * Parcelable contract for items that expose an image URL.
 */
package com.miletro.school.model.iface;

import android.os.Parcelable;

public interface IImageData extends Parcelable {

    String getImageURL();

}
