/*
 * Read-only view over a non-null JSONArray that returns strings leniently and turns object
 * elements into models through a Creator.
 */
package me.pelsatix.android.json;

import org.json.JSONArray;

/**
 * Json array tool wrapper.
 *
 */
public final class JsonArrayWrapper {

    private final JSONArray array;

    JsonArrayWrapper(final JSONArray array) {
        if (array == null) {
            throw new NullPointerException();
        }
        this.array = array;
    }

    public String getString(final int index) {
        // An out-of-range index gives an empty string rather than an exception.
        return array.optString(index);
    }

    public <T extends JsonModel> T getObject(final int index, final JsonModel.Creator<T> creator) {
        // If the element is missing or is not an object, the wrapper constructor throws
        // NullPointerException.
        return creator.create(new JsonObjectWrapper(array.optJSONObject(index)));
    }

    public int size() {
        return array.length();
    }
}
