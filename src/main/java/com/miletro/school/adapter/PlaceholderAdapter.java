/*
 * A ModelRecyclerAdapter subclass whose creation and binding each go to an overridable hook,
 * inflateHolder and bindPlaceholder. By default neither hook does any work.
 */
package com.miletro.school.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.pelsatix.android.adapter.ModelRecyclerAdapter;

public class PlaceholderAdapter extends ModelRecyclerAdapter<Object, PlaceholderAdapter.PlaceholderViewHolder>
{
	public PlaceholderAdapter(Context context)
	{
		super(context);
	}

	@Override
	public PlaceholderViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType)
	{
		return inflateHolder(inflater, parent, viewType);
	}

	@Override
	public void bindViewHolder(View itemView, PlaceholderViewHolder holder, int position, int viewType)
	{
		bindPlaceholder(itemView, holder, position, viewType);
	}

	// This adapter creates no views of its own
	public PlaceholderViewHolder inflateHolder(LayoutInflater inflater, ViewGroup parent, int viewType)
	{
		return null;
	}


	/**
	 * Gets the item view as well as the holder, matching the parent's four-argument bind
	 * signature. It does nothing unless overridden.
	 */
	public void bindPlaceholder(View itemView, PlaceholderViewHolder holder, int position, int viewType)
	{
	}


	static class PlaceholderViewHolder extends RecyclerView.ViewHolder
	{

		public PlaceholderViewHolder(View itemView)
		{
			super(itemView);
		}
	}
}
