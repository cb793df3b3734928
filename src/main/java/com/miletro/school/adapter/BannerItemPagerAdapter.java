/*
 * Shows banner images in a ViewPager that loops when it holds more than one item. getCount then
 * reports Integer.MAX_VALUE, and getRealPosition folds any page position back onto the item list.
 * instantiateItem inflates one ImageView per page, loads the item's image with Glide and stores
 * the item in the view's tag. The shared click listener reads that tag back and picks a navigation
 * target from the item's runtime type: BannerData, BannerItemData or MarketImageData.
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
import com.miletro.school.model.BannerItemData;
import com.miletro.school.model.MarketImageData;
import com.miletro.school.model.iface.IImageData;
import com.miletro.school.util.Navigator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import me.pelsatix.android.log.Logger;
import me.pelsatix.android.viewpager.LoopPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BannerItemPagerAdapter<Model extends IImageData> extends PagerAdapter implements LoopPagerAdapter
{
	private Context 	context;
	private List<Model> items;

	public BannerItemPagerAdapter(Context context)
	{
		this.context = context;
		items = new ArrayList<>();
	}

	/**
	 * One listener serves every page and tells pages apart only by the item stored under
	 * id_item_data. A null tag, or an item of any other type, matches no branch, so the click does
	 * nothing.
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
			else if (object instanceof BannerItemData)
			{
				BannerItemData data = (BannerItemData) object;
				Navigator.handleJump(context, data.getJump());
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
		// The tag stays null until the image request has been issued, and the listener is attached
		// only after the item is stored, so a click can never find a half-set page.
		imageView.setTag(R.id.id_item_data, null);
		RequestOptions options = new RequestOptions().placeholder(R.drawable.color_placeholder_drawable);
		Glide.with(context).load(item.getImageURL()).apply(options).into(imageView);
		imageView.setTag(R.id.id_item_data, item);
		imageView.setOnClickListener(clickListener);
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
	 * The same list is cleared and refilled in place, and the pager is not notified here, so the
	 * caller has to trigger the refresh.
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
		// With 3 items, page 7 maps to 7 % 3 = 1. With an empty list getCount returns 0, so the
		// pager asks for no page and this modulo only runs with at least one item.
		return position % items.size();
	}

	@Override
	public PagerAdapter getPagerAdapter()
	{
		return this;
	}

	private void onBannerClick(BannerData bannerData)
	{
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
