/*
 * Base for list sections of a vlayout DelegateAdapter. It keeps an ordered item list and reports
 * its size as the item count. It forwards holder creation and binding to the abstract
 * createViewHolder and bindViewHolder, passing a shared LayoutInflater and the position's view
 * type. Subclasses supply the layout helper. None of the mutators notify observers, so callers
 * refresh the adapter themselves.
 */
package com.miletro.school.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<Model, VH extends RecyclerView.ViewHolder> extends DelegateAdapter.Adapter<VH>
{
	protected Context context;
	private LayoutInflater 	inflater;
	private List<Model> 	items;

	public BaseListAdapter(Context context)
	{
		this.context = context;
		this.items = new ArrayList<>();
		this.inflater = LayoutInflater.from(context);
	}

	public void addItem(Model item)
	{
		if (item != null)
		{
			items.add(item);
		}
	}

	/**
	 * index must lie within 0..size inclusive; unlike removeItemAt, this method does no bounds
	 * check.
	 */
	public void addItemAt(int index, Model item)
	{
		if (item != null)
		{
			items.add(index, item);
		}
	}

	public void addItems(List<Model> items)
	{
		if (items != null)
		{
			this.items.addAll(items);
		}
	}

	public void addItemsAt(int index, List<Model> items)
	{
		if (items != null)
		{
			this.items.addAll(index, items);
		}
	}

	/**
	 * A null list leaves the current items in place rather than clearing them.
	 */
	public void setItems(List<Model> items)
	{
		if (items != null)
		{
			this.items.clear();
			this.items.addAll(items);
		}
	}

	public void removeItem(Model item)
	{
		if (item != null)
		{
			items.remove(item);
		}
	}

	public void removeItemAt(int index)
	{
		if (index >= 0 && index < items.size())
		{
			items.remove(index);
		}
	}


	public void clearItems()
	{
		items.clear();
	}

	/**
	 * Returns the live list itself, so changes made through it show directly in getItemCount.
	 */
	public List<Model> getItems()
	{
		return items;
	}

	/**
	 * Past the end this returns null instead of throwing.
	 */
	public Model getItem(int position)
	{
		return position < items.size() ? items.get(position) : null;
	}

	public boolean isEmpty()
	{
		return items.isEmpty();
	}

	@Override
	public int getItemCount()
	{
		return items.size();
	}

	@Override
	public VH onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return createViewHolder(inflater, parent, viewType);
	}

	@Override
	public void onBindViewHolder(VH holder, int position)
	{
		bindViewHolder(holder, position, getItemViewType(position));
	}

	@Override
	public abstract LayoutHelper onCreateLayoutHelper();

	public abstract VH createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

	public abstract void bindViewHolder(VH holder, int position, int viewType);
}
