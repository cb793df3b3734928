package com.miletro.school.util;

/**
 * State of one list item being worked on: whether an action on it is pending (selected), the
 * item, its position, whether the action may go ahead (enabled) and extra indices (e.g. the
 * location of the tapped view).
 */
public class ItemState<T> {

    /**
     * Until set, the flags are false, value and indices are null, and position is 0.
     */
    private boolean selected;
    private T value;
    private int position;
    private boolean enabled;
    private int[] indices;

    public ItemState() {
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int[] getIndices() {
        return indices;
    }

    /**
     * The array is stored and returned as the same object, so later changes by the caller show
     * through.
     */
    public void setIndices(int[] indices) {
        this.indices = indices;
    }
}
