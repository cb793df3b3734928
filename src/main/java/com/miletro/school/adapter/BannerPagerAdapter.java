/*
 * Works like the looping banner pager beside it, with Integer.MAX_VALUE pages and positions folded
 * by modulo, but clicks here recognise only BannerData and MarketImageData items. Each page is an
 * inflated ImageView whose image Glide loads from the item's URL. The item is kept in the view's
 * tag for the shared listener to read. A BannerData click is routed by its type string and then
 * logged.
 */
package com.miletro.school.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.miletro.school.R;
import com.miletro.school.model.BannerData;
import com.miletro.school.model.MarketImageData;
import com.miletro.school.model.iface.IImageData;
import com.miletro.school.util.Navigator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import me.pelsatix.android.log.Logger;
import me.pelsatix.android.viewpager.LoopPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter<Model extends IImageData> extends PagerAdapter implements LoopPagerAdapter
{
	private Context 	context;
	private List<Model> items;

	public BannerPagerAdapter(Context context)
	{
		this.context = context;
		items = new ArrayList<>();
	}

	/**
	 * A BannerItemData item, or a null tag, falls through both branches, so clicking it has no
	 * effect.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			IImageData object = (IImageData) v.getTag(R.id.id_item_data);
			if (object instanceof BannerData)
			{
				onBannerClick((BannerData) object);
			}
			else if (object instanceof MarketImageData)
			{
				MarketImageData data = (MarketImageData) object;
				Navigator.handleJump(context, data.getJump());
			}
		}
	};


	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup parent, int position)
	{
		ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.fragment_banner, parent, false);
		parent.addView(imageView);
		Model item = items.get(getRealPosition(position));
		// Here the listener is attached before the tag is filled, but both happen inside this
		// call, before the page can be tapped.
		imageView.setTag(R.id.id_item_data, null);
		imageView.setOnClickListener(clickListener);
		RequestOptions options = new RequestOptions().placeholder(R.drawable.color_placeholder_drawable);
		Glide.with(context).load(item.getImageURL()).apply(options).into(imageView);
		imageView.setTag(R.id.id_item_data, item);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View) object);
	}

	@Override
	public int getCount()
	{
		// With more than one item the pager reports a huge count so that it loops
		return items.size() > 1 ? Integer.MAX_VALUE : items.size();
	}

	public void addItem(Model bannerData)
	{
		items.add(bannerData);
	}

	/**
	 * Clearing first means the new list fully replaces the old one. The caller must notify the
	 * pager afterwards.
	 */
	public void replaceItems(List<Model> bannerDatas)
	{
		items.clear();
		items.addAll(bannerDatas);
	}

	@Override
	public int getRealCount()
	{
		return items.size();
	}

	@Override
	public int getRealPosition(int position)
	{
		return position % items.size();
	}

	@Override
	public PagerAdapter getPagerAdapter()
	{
		return this;
	}

	private void onBannerClick(BannerData bannerData)
	{
		// Only "repair" and "web" open anything. Any other type is still logged below.
		switch (bannerData.getType())
		{
			case "repair":
				Navigator.openRepairType(context);
				break;
			case "web":
				Navigator.openX5Web(context, bannerData.getHref(), "");
				break;
			default:
				break;

		}
		Logger.log("BannerClick: " + bannerData.getType());
	}
}
