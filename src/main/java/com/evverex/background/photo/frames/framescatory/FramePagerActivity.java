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

/**
 * Lets the user pick a frame from five asset folders, one grid per pager page, and returns the
 * pick as the activity result.
 */
public class FramePagerActivity extends Activity
{

	private GridView SadBooks, RomanticBooks, LoveBooks, FriendshipBooks, RainBooks;
	private Context mContext;
	private String imageFolderName;
	private ArrayList<String> sadArrayList, romanticArrayList, loveArrayList, friendArrayList, rainArrayList;
	private ViewPager vp;
	private Vector<View> pages;
	private int width, height;

	final Handler gMyBooks = new Handler();
	/**
	 * Each runnable lists one asset folder and attaches a new adapter to its grid; a failed
	 * listing keeps the empty list from BookDataForList.
	 */
	final Runnable iMyBooksSad = new Runnable()
	{

		public void run()
		{
			AssetManager mgr = getAssets();
			// imageFolderName is shared by all five runnables, so it only holds the folder of the
			// one that ran last.
			imageFolderName = "hoarding";
			try
			{
				String[] imageList = mgr.list(imageFolderName);
				sadArrayList = new ArrayList<String>(Arrays.asList(imageList));
			}
			catch (Exception e)
			{
			}
			FrameAdapter adp = new FrameAdapter(FramePagerActivity.this, sadArrayList, imageFolderName, width, height);
			SadBooks.setAdapter(adp);
		}
	};

	final Runnable iMyBooksRomantic = new Runnable()
	{

		public void run()
		{

			AssetManager mgr = getAssets();
			imageFolderName = "love";
			try
			{
				String[] imageList = mgr.list(imageFolderName);
				romanticArrayList = new ArrayList<String>(Arrays.asList(imageList));
			}
			catch (Exception e)
			{
			}
			final FrameAdapter adp = new FrameAdapter(FramePagerActivity.this, romanticArrayList, imageFolderName, width,
					height);
			RomanticBooks.setAdapter(adp);

		}
	};

	final Runnable iMyBooksLove = new Runnable()
	{
		public void run()
		{
			AssetManager mgr = getAssets();
			imageFolderName = "mobile";
			try
			{
				String[] imageList = mgr.list(imageFolderName);
				loveArrayList = new ArrayList<String>(Arrays.asList(imageList));
			}
			catch (Exception e)
			{
			}
			final FrameAdapter adp = new FrameAdapter(FramePagerActivity.this, loveArrayList, imageFolderName, width,
					height);
			LoveBooks.setAdapter(adp);

		}
	};

	final Runnable iMyBooksFriendship = new Runnable()
	{
		public void run()
		{

			AssetManager mgr = getAssets();
			imageFolderName = "room";
			try
			{
				String[] imageList = mgr.list(imageFolderName);
				friendArrayList = new ArrayList<String>(Arrays.asList(imageList));
			}
			catch (Exception e)
			{
			}
			FrameAdapter adp = new FrameAdapter(FramePagerActivity.this, friendArrayList, imageFolderName, width,
					height);
			FriendshipBooks.setAdapter(adp);

		}
	};

	final Runnable iMyBooksRain = new Runnable()
	{
		public void run()
		{

			AssetManager mgr = getAssets();
			imageFolderName = "other";
			try
			{
				String[] imageList = mgr.list(imageFolderName);
				rainArrayList = new ArrayList<String>(Arrays.asList(imageList));
			}
			catch (Exception e)
			{
			}
			FrameAdapter adp = new FrameAdapter(FramePagerActivity.this, rainArrayList, imageFolderName, width, height);
			RainBooks.setAdapter(adp);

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
		// Each cell is a third of the screen width less 30 px and a quarter of its height; a
		// 1080x1920 screen gives 330x480.
		int remain = displaymetrics.widthPixels / 3;
		width = remain - 30;
		height = displaymetrics.heightPixels / 4;
		mContext = FramePagerActivity.this;

		SadBooks = new GridView(mContext);
		RomanticBooks = new GridView(mContext);
		LoveBooks = new GridView(mContext);
		FriendshipBooks = new GridView(mContext);
		RainBooks = new GridView(mContext);

		SadBooks.setNumColumns(3);
		RomanticBooks.setNumColumns(3);
		LoveBooks.setNumColumns(3);
		FriendshipBooks.setNumColumns(3);
		RainBooks.setNumColumns(3);
		SadBooks.setHorizontalSpacing(0);
		SadBooks.setVerticalSpacing(0);
		SadBooks.setClickable(true);
		SadBooks.setSelector(R.drawable.main_bg);

		RomanticBooks.setHorizontalSpacing(0);
		RomanticBooks.setVerticalSpacing(0);
		RomanticBooks.setClickable(true);
		RomanticBooks.setSelector(R.drawable.main_bg);

		LoveBooks.setHorizontalSpacing(0);
		LoveBooks.setVerticalSpacing(0);
		LoveBooks.setClickable(true);
		LoveBooks.setSelector(R.drawable.main_bg);

		FriendshipBooks.setHorizontalSpacing(0);
		FriendshipBooks.setVerticalSpacing(0);
		FriendshipBooks.setClickable(true);
		FriendshipBooks.setSelector(R.drawable.main_bg);

		RainBooks.setHorizontalSpacing(0);
		RainBooks.setVerticalSpacing(0);
		RainBooks.setClickable(true);
		RainBooks.setSelector(R.drawable.main_bg);

		// The order of adds fixes each grid's tab, and must match the CONTENT and ICONS order in
		// CustomPagerAdapter.
		pages = new Vector<View>();

		pages.add(SadBooks);
		pages.add(RomanticBooks);
		pages.add(LoveBooks);
		pages.add(FriendshipBooks);
		pages.add(RainBooks);

		vp = (ViewPager) findViewById(R.id.viewpager);
		CustomPagerAdapter cusPageAdap = new CustomPagerAdapter(mContext, pages);
		vp.setAdapter(cusPageAdap);
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);

		indicator.setViewPager(vp);

		// Lists must exist before the runnables replace them, so a click or onDestroy before they
		// run never sees null.
		BookDataForList();
		readBitmap();

		// The folder string and list here must match what that grid's runnable loaded, or the
		// returned name points at the wrong folder.
		SadBooks.setOnItemClickListener(new OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, final View view, final int position, long id)
			{
				Intent mIntent = new Intent();
				mIntent.putExtra("FolderNam", "hoarding");
				mIntent.putExtra("ImageNam", "" + (String) sadArrayList.get(position));
				// -1 is Activity.RESULT_OK; the caller reads the "FolderNam" and "ImageNam"
				// extras.
				setResult(-1, mIntent);
				finish();
			}
		});

		RomanticBooks.setOnItemClickListener(new OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, final View view, final int position, long id)
			{
				Intent mIntent = new Intent();
				mIntent.putExtra("FolderNam", "love");
				mIntent.putExtra("ImageNam", "" + (String) romanticArrayList.get(position));
				setResult(-1, mIntent);
				finish();
			}
		});

		LoveBooks.setOnItemClickListener(new OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, final View view, final int position, long id)
			{
				Intent mIntent = new Intent();
				mIntent.putExtra("FolderNam", "mobile");
				mIntent.putExtra("ImageNam", "" + (String) loveArrayList.get(position));
				setResult(-1, mIntent);
				finish();
			}
		});

		FriendshipBooks.setOnItemClickListener(new OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, final View view, final int position, long id)
			{
				Intent mIntent = new Intent();
				mIntent.putExtra("FolderNam", "room");
				mIntent.putExtra("ImageNam", "" + (String) friendArrayList.get(position));
				setResult(-1, mIntent);
				finish();
			}
		});

		RainBooks.setOnItemClickListener(new OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, final View view, final int position, long id)
			{
				Intent mIntent = new Intent();
				mIntent.putExtra("FolderNam", "other");
				mIntent.putExtra("ImageNam", "" + (String) rainArrayList.get(position));
				setResult(-1, mIntent);
				finish();
			}
		});

	}

	private void BookDataForList()
	{

		sadArrayList = new ArrayList<String>();
		romanticArrayList = new ArrayList<String>();
		loveArrayList = new ArrayList<String>();
		friendArrayList = new ArrayList<String>();
		rainArrayList = new ArrayList<String>();

	}

	private void readBitmap()
	{
		// Posting runs the loads on the main thread after onCreate returns, in this order, so the
		// first frame draws before any listing.
		gMyBooks.post(iMyBooksSad);
		gMyBooks.post(iMyBooksRomantic);
		gMyBooks.post(iMyBooksLove);
		gMyBooks.post(iMyBooksFriendship);
		gMyBooks.post(iMyBooksRain);
	}

	@Override
	protected void onDestroy()
	{

		super.onDestroy();
		sadArrayList.clear();
		romanticArrayList.clear();
		loveArrayList.clear();
		friendArrayList.clear();
		rainArrayList.clear();

		SadBooks.setAdapter(null);
		RomanticBooks.setAdapter(null);
		LoveBooks.setAdapter(null);
		FriendshipBooks.setAdapter(null);
		RainBooks.setAdapter(null);

		vp.setAdapter(null);

		// Drops loads still queued, so none touches a grid after its adapter has been cleared.
		gMyBooks.removeCallbacks(iMyBooksSad);
		gMyBooks.removeCallbacks(iMyBooksRomantic);
		gMyBooks.removeCallbacks(iMyBooksLove);
		gMyBooks.removeCallbacks(iMyBooksFriendship);
		gMyBooks.removeCallbacks(iMyBooksRain);

		System.gc();

	}

}
