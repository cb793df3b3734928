/*
 * Supplies a java.lang.reflect.ParameterizedType built from two Class objects, for code that needs
 * a generic Type at runtime.
 */
package me.pelsatix.android.json;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Describes a type with a single argument, for example rawType List with argumentType String.
 */
public class ParameterizedTypeImpl<X, Y> implements ParameterizedType {

    private final Class<X> rawType;
    private final Class<Y> argumentType;

    public ParameterizedTypeImpl( Class<X> rawType, Class<Y> argumentType ) {
        this.rawType = rawType;
        this.argumentType = argumentType;
    }

    /**
     * A fresh one-element array on each call, so callers cannot alter the stored argument.
     */
    @Override
    public Type[] getActualTypeArguments() {
        return new Type[] { argumentType };
    }

    @Override
    public Type getRawType() {
        return rawType;
    }

    /**
     * null marks the type as top-level rather than nested in another class.
     */
    @Override
    public Type getOwnerType() {
        return null;
    }
}
