/*
 * Each Part pairs a child adapter with its own child-to-merged view type map and an observer that
 * forwards the child's change notices shifted by the part's offset. Positions are found by walking
 * the parts in order and summing item counts, so findPart and getOffset take time in proportion to
 * the number of parts on each call. Merged view types are made lazily in getItemViewType, which
 * RecyclerView calls before onCreateViewHolder looks a type up in the shared table.
 */
package me.pelsatix.android.view.recycler.support;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows several adapters and plain views one after another in one RecyclerView, in the order they
 * were added. Every view type of a part gets its own view type here, and changes reported by a
 * part are passed on at that part's offset.
 */
public class MergeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Part> parts = new ArrayList<>();
    /**
     * Merged view type -> the part and its own view type.
     */
    private final SparseArray<TypeEntry> viewTypes = new SparseArray<>();
    /**
     * Counts up from 0 for the adapter's whole life; clear does not reset it, so a merged type
     * number is never handed out twice.
     */
    private int nextViewType;

    public void addAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        // Taken before the part is added so the insert notice starts right after the existing
        // rows; with parts of 3 and 2 rows, a new 4-row adapter is announced at positions 5 to 8.
        int start = getItemCount();
        Part part = new Part(adapter);
        parts.add(part);
        adapter.registerAdapterDataObserver(part.observer);
        notifyItemRangeInserted(start, adapter.getItemCount());
    }

    /**
     * The view is shown as a row of its own, e.g. a header or a load-more footer.
     */
    public void addView(View view) {
        addAdapter(new ViewAdapter(view));
    }

    /**
     * Removes every adapter and view.
     */
    public void clear() {
        for (Part part : parts) {
            // Detaching the observers stops former children from forwarding their changes into
            // this adapter once they are gone.
            part.adapter.unregisterAdapterDataObserver(part.observer);
        }
        parts.clear();
        viewTypes.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Part part : parts) {
            count += part.adapter.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        Part part = findPart(position);
        // The child sees its own position: with parts of 3 and 2 rows, merged position 4 is row 1
        // of the second part.
        int localType = part.adapter.getItemViewType(position - getOffset(part));
        // The map is per part, so two children that both use type 0 get different merged types and
        // never receive each other's holders.
        Integer viewType = part.viewTypes.get(localType);
        if (viewType == null) {
            viewType = nextViewType++;
            part.viewTypes.put(localType, viewType);
            viewTypes.put(viewType, new TypeEntry(part, localType));
        }
        return viewType;
    }

    @Override
    public long getItemId(int position) {
        Part part = findPart(position);
        return part.adapter.getItemId(position - getOffset(part));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The entry was made when getItemViewType first met this type.
        TypeEntry entry = viewTypes.get(viewType);
        return entry.part.adapter.onCreateViewHolder(parent, entry.localType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast lets the holder, made by this same part's adapter, be handed back to it for
        // binding.
        Part part = findPart(position);
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) part.adapter).onBindViewHolder(holder, position - getOffset(part));
    }

    private Part findPart(int position) {
        int offset = 0;
        for (Part part : parts) {
            int count = part.adapter.getItemCount();
            // A part with zero rows is passed over, since no remaining position falls below its
            // end.
            if (position < offset + count) {
                return part;
            }
            offset += count;
        }
        // Reached when position is at or past the total; count in the message is that total.
        throw new IndexOutOfBoundsException("position " + position + ", count " + offset);
    }

    private int getOffset(Part target) {
        int offset = 0;
        for (Part part : parts) {
            // Compared by identity; the rows of all earlier parts add up to the offset.
            if (part == target) {
                break;
            }
            offset += part.adapter.getItemCount();
        }
        return offset;
    }

    private class Part {

        final RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter;
        final SparseArray<Integer> viewTypes = new SparseArray<>();
        final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(getOffset(Part.this) + positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(getOffset(Part.this) + positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(getOffset(Part.this) + positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(getOffset(Part.this) + positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // RecyclerView moves one item at a time
                int offset = getOffset(Part.this);
                // Both ends are shifted by the same offset, since a move stays inside one part.
                notifyItemMoved(offset + fromPosition, offset + toPosition);
            }
        };

        Part(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
            this.adapter = adapter;
        }
    }

    private static class TypeEntry {

        final Part part;
        final int localType;

        TypeEntry(Part part, int localType) {
            this.part = part;
            this.localType = localType;
        }
    }

    /**
     * One row holding a fixed view.
     */
    private static class ViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final View view;

        ViewAdapter(View view) {
            this.view = view;
        }

        @Override
        public int getItemCount() {
            return 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each create call wraps the same view object rather than inflating a new one.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }
    }
}
