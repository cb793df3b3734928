/*
 * Wraps one non-null JSONObject with getters that fall back to defaults instead of throwing, and
 * putters that print and swallow JSONException. Nested models go both ways through JsonHelper:
 * getModel and getModelArray build models via a Creator, while putModel, putModelArray and the
 * JsonModel branches of putObject and putObjectArray store the model's populated JSONObject. The
 * array putters store JSONObject.NULL for a null array, so the key is kept, and several putters
 * ignore a null name.
 */
package me.pelsatix.android.json;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wrapper around a {@link JSONObject} with lenient getters and putters.
 */
public final class JsonObjectWrapper {

    /**
     * Every put writes straight into this object, which getJsonObject hands out; JsonHelper relies
     * on that when a model populates it.
     */
    private final JSONObject jsonObject;

    /**
     * Starts from an empty JSONObject.
     */
    JsonObjectWrapper() {
        this(new JSONObject());
    }

    JsonObjectWrapper(JSONObject obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        this.jsonObject = obj;
    }

    /**
     * Unlike isNull, true for a key that holds JSON null.
     */
    public boolean has(final String key) {
        return jsonObject.has(key);
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    /**
     * True for a missing key as well as for one holding JSON null.
     */
    public boolean isNull(final String name) {
        return jsonObject.isNull(name);
    }

    public boolean getBoolean(final String name) {
        // A missing or non-boolean value gives false; optBoolean also accepts the strings true and
        // false.
        return jsonObject.optBoolean(name);
    }

    public boolean getBoolean(final String name, final boolean defaultValue) {
        return jsonObject.optBoolean(name, defaultValue);
    }

    public double getDouble(final String name) {
        // A missing or non-numeric value gives NaN.
        return jsonObject.optDouble(name);
    }

    public double getDouble(final String name, final double defaultValue) {
        return jsonObject.optDouble(name, defaultValue);
    }

    public float getFloat(final String name, final float defaultValue) {
        // Narrowed from double, so precision can be lost and large values overflow; for example
        // 1e40 becomes Infinity.
        return (float) getDouble(name, defaultValue);
    }

    public int getInt(final String name) {
        // A missing or unparseable value gives 0; a double is truncated, so 3.9 gives 3.
        return jsonObject.optInt(name);
    }

    public int getInt(final String name, final int defaultValue) {
        return jsonObject.optInt(name, defaultValue);
    }

    public JSONObject getJsonObject(final String name) {
        return jsonObject.optJSONObject(name);
    }

    public JSONArray getJsonArray(final String name) {
        return jsonObject.optJSONArray(name);
    }

    public JsonArrayWrapper getArray(final String name) {
        // isNull covers both a missing key and JSON null. A value that is present but not an array
        // makes getJsonArray return null, and the wrapper constructor then throws
        // NullPointerException.
        if (jsonObject.isNull(name)) {
            return null;
        }
        return new JsonArrayWrapper(getJsonArray(name));
    }

    public String[] getStringArray(final String name) {
        if (jsonObject.isNull(name)) {
            return null;
        }
        final JSONArray array = jsonObject.optJSONArray(name);
        // The value must be an array here: any other value makes optJSONArray return null, and
        // length() then throws.
        final String[] strings = new String[array.length()];
        try {
            for (int i = 0, length = array.length(); i < length; i++) {
                // One failing element makes the whole call return null, not a partial array.
                strings[i] = array.getString(i);
            }
        } catch (JSONException e) {
            return null;
        }
        return strings;
    }

    public long getLong(final String name) {
        // A missing or unparseable value gives 0.
        return jsonObject.optLong(name);
    }

    public long getLong(final String name, final long defaultValue) {
        return jsonObject.optLong(name, defaultValue);
    }

    /**
     * Returns the stored value, which may be JSONObject.NULL, or null when the key is absent.
     */
    public Object get(final String key) {
        return jsonObject.opt(key);
    }

    public <T extends JsonModel> T getModel(final String name, final JsonModel.Creator<T> creator) {
        // A missing or non-object value gives null through fromObject.
        return JsonHelper.fromObject(creator, jsonObject.optJSONObject(name));
    }

    public <T extends JsonModel> T[] getModelArray(final String name,
                                                   final JsonModel.Creator<T> creator) {
        // A missing or non-array value gives null through fromArray.
        return JsonHelper.fromArray(creator, jsonObject.optJSONArray(name));
    }

    public String getString(final String name) {
        // Passing null as the default makes a missing key return null instead of an empty string.
        return getString(name, null);
    }

    public String getString(final String name, final String defaultValue) {
        return jsonObject.optString(name, defaultValue);
    }

    public void putBoolean(final String name, final boolean value) {
        try {
            // Any JSONException, for example from a null name, is printed, and the value is not
            // stored.
            jsonObject.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void putBooleanArray(final String name, final boolean[] value) {
        if (name == null) {
            return;
        }
        try {
            if (value == null) {
                // JSONObject.NULL keeps the key with a JSON null; putting a plain null would
                // remove the key instead.
                jsonObject.put(name, JSONObject.NULL);
                return;
            }
            final JSONArray jsonArray = new JSONArray();
            for (final boolean element : value) {
                jsonArray.put(element);
            }
            jsonObject.put(name, jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void putDouble(final String name, final double value) {
        try {
            // put rejects NaN and infinities with JSONException, so such a value is printed and
            // not stored.
            jsonObject.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void putDoubleArray(final String name, final double[] value) {
        if (name == null) {
            return;
        }
        try {
            if (value == null) {
                jsonObject.put(name, JSONObject.NULL);
                return;
            }
            final JSONArray jsonArray = new JSONArray();
            for (final double element : value) {
                jsonArray.put(element);
            }
            jsonObject.put(name, jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void putFloat(final String name, final float value) {
        // The float widens to double, so 0.1f is stored as 0.10000000149011612.
        putDouble(name, value);
    }

    public void putFloatArray(final String name, final float[] value) {
        try {
            if (value == null) {
                jsonObject.put(name, JSONObject.NULL);
                return;
            }
            final JSONArray jsonArray = new JSONArray();
            for (final float element : value) {
                // Each float widens to double; a NaN or infinite element makes JSONArray.put
                // throw, and then nothing is stored under the name.
                jsonArray.put(element);
            }
            jsonObject.put(name, jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void putInt(final String name, final int value) {
        try {
            jsonObject.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void putIntArray(final String name, final int[] value) {
        if (name == null) {
            return;
        }
        try {
            if (value == null) {
                jsonObject.put(name, JSONObject.NULL);
                return;
            }
            final JSONArray jsonArray = new JSONArray();
            for (final int element : value) {
                jsonArray.put(element);
            }
            jsonObject.put(name, jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void putJsonArray(final String name, final JSONArray value) {
        try {
            // A null value removes any existing key instead of storing JSON null; putJsonObject
            // below behaves the same way.
            jsonObject.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void putJsonObject(final String name, final JSONObject value) {
        try {
            jsonObject.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void putLong(final String name, final long value) {
        try {
            jsonObject.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void putLongArray(final String name, final long[] value) {
        if (name == null) {
            return;
        }
        try {
            if (value == null) {
                jsonObject.put(name, JSONObject.NULL);
                return;
            }
            final JSONArray jsonArray = new JSONArray();
            for (final long element : value) {
                jsonArray.put(element);
            }
            jsonObject.put(name, jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void putObject(final String name, final Object value) {
        if (value instanceof JsonModel) {
            // A model is stored as its populated JSONObject, not as the Java object.
            putModel(name, (JsonModel) value);
            return;
        }
        try {
            // Other values go in as given, and a null value removes the key.
            jsonObject.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void putObjectArray(final String name, final Object[] value) {
        if (name == null) {
            return;
        }
        try {
            if (value == null) {
                jsonObject.put(name, JSONObject.NULL);
                return;
            }
            final JSONArray jsonArray = new JSONArray();
            for (final Object element : value) {
                if (element instanceof JsonModel) {
                    // JsonModel elements are converted; other elements, nulls included, are
                    // appended as they are.
                    jsonArray.put(JsonHelper.toJsonObject((JsonModel) element));
                } else {
                    jsonArray.put(element);
                }
            }
            jsonObject.put(name, jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void putList(final String name, final List<Object> list) {
        if (name == null) {
            return;
        }
        // Only the name is checked; a null list throws NullPointerException at toArray.
        putObjectArray(name, list.toArray());
    }

    public <T extends JsonModel> void putModel(final String name, final T value) {
        if (name == null) {
            return;
        }
        try {
            if (value == null) {
                jsonObject.put(name, JSONObject.NULL);
                return;
            }
            jsonObject.put(name, JsonHelper.toJsonObject(value));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public <T extends JsonModel> void putModelArray(final String name, final T[] value) {
        if (name == null) {
            return;
        }
        try {
            if (value == null) {
                jsonObject.put(name, JSONObject.NULL);
                return;
            }
            final JSONArray jsonArray = new JSONArray();
            for (final T element : value) {
                Object o = JsonHelper.toJsonObject(element);
                if (o == null) {
                    // A null model becomes JSON null, so later elements keep their index.
                    o = JSONObject.NULL;
                }
                jsonArray.put(o);
            }
            jsonObject.put(name, jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void putString(final String name, final String value) {
        if (name == null) {
            return;
        }
        try {
            // A null value removes the key instead of writing JSON null.
            jsonObject.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void putStringArray(final String name, final String[] value) {
        if (name == null) {
            return;
        }
        try {
            if (value == null) {
                jsonObject.put(name, JSONObject.NULL);
                return;
            }
            final JSONArray jsonArray = new JSONArray();
            for (final String element : value) {
                jsonArray.put(element);
            }
            jsonObject.put(name, jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as putObject, but with no JsonModel conversion and with a check for a null name.
     */
    public void putRaw(final String name, final Object value) {
        if (name == null) {
            return;
        }
        try {
            jsonObject.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
