/*
 * RecyclerView counterpart of the list adapter base: it owns a model list, and subclasses create
 * holders through createViewHolder and fill them through bindViewHolder. bindViewHolder receives
 * the holder's item view and the view type for the position. The mutators skip null input and send
 * no change notifications, so callers must notify the adapter themselves.
 */
package me.pelsatix.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class ModelRecyclerAdapter<Model, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Kept protected for subclasses; here it is only used to build the inflater.
     */
    protected Context context;
    private List<Model> items;
    private LayoutInflater inflater;

    public ModelRecyclerAdapter(Context context) {
        this.context = context;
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
            // Unlike the list adapter, the index goes straight to List.addAll, so an index above
            // the size throws IndexOutOfBoundsException.
            items.addAll(index, objects);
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

    public List<Model> getItems() {
        return items;
    }

    public Model getItem(int position) {
        // Positions past the end return null.
        return position < items.size() ? items.get(position) : null;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(inflater, parent, viewType);

    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // The view type is looked up again here, so bindViewHolder gets the same type that
        // onCreateViewHolder received for this position.
        bindViewHolder(holder.itemView, holder, position, getItemViewType(position));
    }

    public abstract VH createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

    public abstract void bindViewHolder(View view, VH viewHolder, int position, int itemViewType);
}
