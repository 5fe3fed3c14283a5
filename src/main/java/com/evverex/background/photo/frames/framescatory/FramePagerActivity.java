/*
 * Presents five asset folders as swipeable tabs, each a three-column grid of frame thumbnails, and
 * returns the picked file to the caller. onCreate builds the grids and pager, then fills each
 * folder's list through handler posts that run after onCreate returns. Each load runnable writes
 * the shared imageFolderName field and its folder's list field before building that grid's
 * adapter. The click listeners read the same list fields, so a tapped position maps to the name
 * the adapter shows. The picked folder and file go back as the activity result and the activity
 * finishes.
 */
package com.evverex.background.photo.frames.framescatory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.evverex.background.photo.frames.R;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

public class FramePagerActivity extends Activity
{

	private GridView hoardingGrid, loveGrid, mobileGrid, roomGrid, otherGrid;
	private Context mContext;
	private String imageFolderName;
	private ArrayList<String> hoardingList, loveList, mobileList, roomList, otherList;
	private ViewPager vp;
	private Vector<View> pages;
	/**
	 * Thumbnail cell size in pixels, set in onCreate before any load runnable reads it.
	 */
	private int width, height;

	/**
	 * Created while the activity is constructed, so it posts to the main thread; the load
	 * runnables therefore run one at a time there and never overlap on imageFolderName.
	 */
	final Handler loadHandler = new Handler();
	/**
	 * Each runnable lists one asset folder and attaches a new adapter to its grid; a failed
	 * listing keeps the empty list from createEmptyLists.
	 */
	final Runnable loadHoarding = new Runnable()
	{

		public void run()
		{
			AssetManager mgr = getAssets();
			imageFolderName = "hoarding";
			try
			{
				String[] imageList = mgr.list(imageFolderName);
				// Copied into an ArrayList because Arrays.asList returns a fixed-size list whose
				// clear() in onDestroy would throw.
				hoardingList = new ArrayList<String>(Arrays.asList(imageList));
			}
			catch (Exception e)
			{
			}
			// Reads the imageFolderName set just above; a later runnable overwrites the field, but
			// the adapter keeps its own copy of the folder name.
			FrameAdapter adp = new FrameAdapter(FramePagerActivity.this, hoardingList, imageFolderName, width, height);
			hoardingGrid.setAdapter(adp);
		}
	};

	final Runnable loadLove = new Runnable()
	{

		public void run()
		{

			AssetManager mgr = getAssets();
			imageFolderName = "love";
			try
			{
				String[] imageList = mgr.list(imageFolderName);
				loveList = new ArrayList<String>(Arrays.asList(imageList));
			}
			catch (Exception e)
			{
			}
			final FrameAdapter adp = new FrameAdapter(FramePagerActivity.this, loveList, imageFolderName, width,
					height);
			loveGrid.setAdapter(adp);

		}
	};

	final Runnable loadMobile = new Runnable()
	{
		public void run()
		{
			AssetManager mgr = getAssets();
			imageFolderName = "mobile";
			try
			{
				String[] imageList = mgr.list(imageFolderName);
				mobileList = new ArrayList<String>(Arrays.asList(imageList));
			}
			catch (Exception e)
			{
			}
			final FrameAdapter adp = new FrameAdapter(FramePagerActivity.this, mobileList, imageFolderName, width,
					height);
			mobileGrid.setAdapter(adp);

		}
	};

	final Runnable loadRoom = new Runnable()
	{
		public void run()
		{

			AssetManager mgr = getAssets();
			imageFolderName = "room";
			try
			{
				String[] imageList = mgr.list(imageFolderName);
				roomList = new ArrayList<String>(Arrays.asList(imageList));
			}
			catch (Exception e)
			{
			}
			FrameAdapter adp = new FrameAdapter(FramePagerActivity.this, roomList, imageFolderName, width,
					height);
			roomGrid.setAdapter(adp);

		}
	};

	final Runnable loadOther = new Runnable()
	{
		public void run()
		{

			AssetManager mgr = getAssets();
			imageFolderName = "other";
			try
			{
				String[] imageList = mgr.list(imageFolderName);
				otherList = new ArrayList<String>(Arrays.asList(imageList));
			}
			catch (Exception e)
			{
			}
			FrameAdapter adp = new FrameAdapter(FramePagerActivity.this, otherList, imageFolderName, width, height);
			otherGrid.setAdapter(adp);

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.frame_pager);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// One third of the screen width minus 30 per cell, e.g. 1080 px wide gives 330; height is
		// a quarter of the screen, e.g. 1920 gives 480.
		width = displaymetrics.widthPixels / 3 - 30;
		height = displaymetrics.heightPixels / 4;
		mContext = FramePagerActivity.this;

		hoardingGrid = new GridView(mContext);
		loveGrid = new GridView(mContext);
		mobileGrid = new GridView(mContext);
		roomGrid = new GridView(mContext);
		otherGrid = new GridView(mContext);

		hoardingGrid.setNumColumns(3);
		loveGrid.setNumColumns(3);
		mobileGrid.setNumColumns(3);
		roomGrid.setNumColumns(3);
		otherGrid.setNumColumns(3);
		hoardingGrid.setHorizontalSpacing(0);
		hoardingGrid.setVerticalSpacing(0);
		hoardingGrid.setClickable(true);
		hoardingGrid.setSelector(R.drawable.main_bg);

		loveGrid.setHorizontalSpacing(0);
		loveGrid.setVerticalSpacing(0);
		loveGrid.setClickable(true);
		loveGrid.setSelector(R.drawable.main_bg);

		mobileGrid.setHorizontalSpacing(0);
		mobileGrid.setVerticalSpacing(0);
		mobileGrid.setClickable(true);
		mobileGrid.setSelector(R.drawable.main_bg);

		roomGrid.setHorizontalSpacing(0);
		roomGrid.setVerticalSpacing(0);
		roomGrid.setClickable(true);
		roomGrid.setSelector(R.drawable.main_bg);

		otherGrid.setHorizontalSpacing(0);
		otherGrid.setVerticalSpacing(0);
		otherGrid.setClickable(true);
		otherGrid.setSelector(R.drawable.main_bg);

		// The order here sets page positions 0 to 4, which CustomPagerAdapter matches to its first
		// five titles and icons.
		pages = new Vector<View>();

		pages.add(hoardingGrid);
		pages.add(loveGrid);
		pages.add(mobileGrid);
		pages.add(roomGrid);
		pages.add(otherGrid);

		vp = (ViewPager) findViewById(R.id.viewpager);
		CustomPagerAdapter cusPageAdap = new CustomPagerAdapter(mContext, pages);
		vp.setAdapter(cusPageAdap);
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);

		indicator.setViewPager(vp);

		// The lists must exist before the posts, so a failed listing, or an onDestroy before the
		// posts run, finds an empty list rather than null.
		createEmptyLists();
		// The posts only queue the runnables; the grids stay without adapters until onCreate
		// returns and the main thread reaches them.
		postLoads();

		hoardingGrid.setOnItemClickListener(new OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, final View view, final int position, long id)
			{
				Intent mIntent = new Intent();
				mIntent.putExtra("FolderNam", "hoarding");
				// position indexes hoardingList, the same list the adapter was built from, so it
				// names the tapped cell's asset file.
				mIntent.putExtra("ImageNam", "" + hoardingList.get(position));
				// The caller reads the "FolderNam" and "ImageNam" extras.
				setResult(RESULT_OK, mIntent);
				// Ends the picker at once; the grids and lists are torn down in onDestroy.
				finish();
			}
		});

		loveGrid.setOnItemClickListener(new OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, final View view, final int position, long id)
			{
				Intent mIntent = new Intent();
				mIntent.putExtra("FolderNam", "love");
				mIntent.putExtra("ImageNam", "" + loveList.get(position));
				setResult(RESULT_OK, mIntent);
				finish();
			}
		});

		mobileGrid.setOnItemClickListener(new OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, final View view, final int position, long id)
			{
				Intent mIntent = new Intent();
				mIntent.putExtra("FolderNam", "mobile");
				mIntent.putExtra("ImageNam", "" + mobileList.get(position));
				setResult(RESULT_OK, mIntent);
				finish();
			}
		});

		roomGrid.setOnItemClickListener(new OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, final View view, final int position, long id)
			{
				Intent mIntent = new Intent();
				mIntent.putExtra("FolderNam", "room");
				mIntent.putExtra("ImageNam", "" + roomList.get(position));
				setResult(RESULT_OK, mIntent);
				finish();
			}
		});

		otherGrid.setOnItemClickListener(new OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, final View view, final int position, long id)
			{
				Intent mIntent = new Intent();
				mIntent.putExtra("FolderNam", "other");
				mIntent.putExtra("ImageNam", "" + otherList.get(position));
				setResult(RESULT_OK, mIntent);
				finish();
			}
		});

	}

	private void createEmptyLists()
	{

		hoardingList = new ArrayList<String>();
		loveList = new ArrayList<String>();
		mobileList = new ArrayList<String>();
		roomList = new ArrayList<String>();
		otherList = new ArrayList<String>();

	}

	/**
	 * Queued in page order, so the hoarding grid fills first.
	 */
	private void postLoads()
	{
		loadHandler.post(loadHoarding);
		loadHandler.post(loadLove);
		loadHandler.post(loadMobile);
		loadHandler.post(loadRoom);
		loadHandler.post(loadOther);
	}

	@Override
	protected void onDestroy()
	{

		super.onDestroy();
		// The adapters hold these same lists, so clearing them here also empties the adapters
		// before they are detached below.
		hoardingList.clear();
		loveList.clear();
		mobileList.clear();
		roomList.clear();
		otherList.clear();

		hoardingGrid.setAdapter(null);
		loveGrid.setAdapter(null);
		mobileGrid.setAdapter(null);
		roomGrid.setAdapter(null);
		otherGrid.setAdapter(null);

		vp.setAdapter(null);

		// Drops any load still queued, so none sets an adapter on a grid of a destroyed activity.
		loadHandler.removeCallbacks(loadHoarding);
		loadHandler.removeCallbacks(loadLove);
		loadHandler.removeCallbacks(loadMobile);
		loadHandler.removeCallbacks(loadRoom);
		loadHandler.removeCallbacks(loadOther);

		System.gc();

	}

}
