package me.pelsatix.android.json;

/**
 * A model that can be written to and created from JSON.
 */
public interface JsonModel {

    /**
     * Creates instances of a {@link JsonModel} class from JSON.
     */
    public interface Creator<T extends JsonModel> {

        /**
         * Create a new instance of the model class from the given wrapper.
         *
         * @param object wrapper of the JSONObject representing the model.
         * @return a new instance of the model class.
         */
        public T create(JsonObjectWrapper object);

        /**
         * Creates a new array of the model class.
         *
         * @param size size of the array.
         * @return an array of the model class.
         */
        public T[] createArray(int size);
    }

    /**
     * Writes this model's fields into the supplied wrapper.
     *
     * @param json the JsonObjectWrapper to fill
     */
    public void populate(JsonObjectWrapper json);
}
