/*
 * Base for ListView-style adapters that keep a list of models and hand view work to subclasses.
 * The mutators ignore null input and do not notify observers, so callers call notifyDataSetChanged
 * after changing items. getView inflates a view and a holder only when no recycled view is
 * offered, and stores the holder as the view's tag. Later calls reuse both through bindView.
 */
package me.pelsatix.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ModelListAdapter<Model, T> extends BaseAdapter {

    private List<Model> items;

    private LayoutInflater inflater;

    public ModelListAdapter(Context context) {
        this.items = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
    }

    public void add(Model object) {
        if (object != null) {
            items.add(object);
        }
    }

    public void insert(int index, Model object) {
        if (object != null) {
            items.add(index, object);
        }
    }

    public void addAll(List<Model> objects) {
        if (objects != null) {
            items.addAll(objects);
        }
    }

    public void insertAll(int index, List<Model> objects) {
        if (objects != null) {
            // An index outside 0..size is not an error: with three items, index 5 appends the list
            // at the end.
            if (index >= 0 && index <= items.size()) {
                items.addAll(index, objects);
            } else {
                items.addAll(objects);
            }
        }
    }

    public void setItems(List<Model> objects) {
        if (objects != null) {
            items.clear();
            items.addAll(objects);
        }
    }

    public void remove(Model object) {
        if (object != null) {
            items.remove(object);
        }
    }

    public void removeAt(int index) {
        if (index >= 0 && index < items.size()) {
            items.remove(index);
        }
    }

    public void clear() {
        items.clear();
    }

    /**
     * Returns the backing list itself, so changes made through it bypass the null checks.
     */
    public List<Model> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public Model getItem(int position) {
        // Positions past the end give null instead of throwing.
        return items.size() > position ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items before it are inserted or removed.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        T viewHolder;
        int viewType = getItemViewType(position);
        if (convertView == null) {
            view = createView(inflater, parent, viewType);
            viewHolder = createViewHolder(view, viewType);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            // Reusing the tag's holder relies on ListView handing back a view of the same type.
            // That holds only if subclasses returning several view types also override
            // getViewTypeCount.
            viewHolder = (T) convertView.getTag();
        }
        bindView(view, viewHolder, position, viewType);
        return view;
    }

    public abstract View createView(LayoutInflater inflater, ViewGroup parent, int viewType);

    /**
     * The returned holder is stored as the view's tag.
     */
    public abstract T createViewHolder(View view, int viewType);

    public abstract void bindView(View view, T holder, int position, int viewType);
}
