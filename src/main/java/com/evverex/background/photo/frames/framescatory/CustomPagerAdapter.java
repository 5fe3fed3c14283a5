/*
 * Serves a caller-built list of views as ViewPager pages and supplies tab titles and icons for a
 * viewpagerindicator tab strip. Each view is added to the container when instantiated and removed
 * when destroyed, and the view itself is the page key, so isViewFromObject is a plain equality
 * check.
 */
package com.evverex.background.photo.frames.framescatory;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.evverex.background.photo.frames.R;
import com.viewpagerindicator.IconPagerAdapter;

import java.util.Vector;

public class CustomPagerAdapter extends PagerAdapter implements IconPagerAdapter
{

	private static final String[] CONTENT = new String[]
		{ "Hoarding", "   Love ", " Mobile ", "  Room ", "  Other", "CCCCCCC" };
	private static final int[] ICONS = new int[]
		{ R.drawable.hoarding, R.drawable.love, R.drawable.mobile, R.drawable.room, R.drawable.other };
	/**
	 * Held by reference, and positions index straight into it, so its order decides which title
	 * and icon each page gets.
	 */
	private Vector<View> pages;

	public CustomPagerAdapter(Context context, Vector<View> pages)
	{
		this.pages = pages;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		View v = pages.get(position);
		container.addView(v);
		return v;
	}

	@Override
	public CharSequence getPageTitle(int position)
	{
		// Wraps by the six-entry title array, so position 7 would get entry 1.
		return CONTENT[position % CONTENT.length];
	}

	@Override
	public int getIconResId(int index)
	{
		return ICONS[index];
	}

	@Override
	public int getCount()
	{
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view.equals(object);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		View v = (View) object;
		container.removeView(v);
	}

}
