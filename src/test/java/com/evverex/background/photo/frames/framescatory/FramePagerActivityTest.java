/*
 * Drives FramePagerActivity under Robolectric through its tab indicator, view pager and five
 * grids, as a user would. The tests check the layout, each tab's file list, the picked cell's
 * result and the cleanup on destroy. Most tests call start, then showTab to bring a tab's grid on
 * screen, and read it through files or the FrameAdapterTest bitmap helper. grids reaches the grids
 * by field instead.
 */
package com.evverex.background.photo.frames.framescatory;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evverex.background.photo.frames.R;
import com.viewpagerindicator.TabPageIndicator;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FramePagerActivityTest
{

	/**
	 * Asset folder names in tab order: index i is both the tab tapped and the folder whose listing
	 * and result extras are expected.
	 */
	private static final String[] FOLDERS = { "hoarding", "love", "mobile", "room", "other" };

	static void settle()
	{
		// Runs the main looper's queued and delayed work for up to one second of fake time, so
		// posted loads and pager scrolls finish before views are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	static ViewGroup tabs(Activity activity)
	{
		// The indicator's first child holds one view per tab, in tab order, which is what the
		// tests click and count.
		return (ViewGroup) ((TabPageIndicator) activity.findViewById(R.id.indicator)).getChildAt(0);
	}

	/** Taps tab {@code index} and returns the grid that the pager then shows. */
	static GridView showTab(Activity activity, int index)
	{
		tabs(activity).getChildAt(index).performClick();
		settle();
		ViewPager vp = (ViewPager) activity.findViewById(R.id.viewpager);
		// The pager's scroll moves on when it is drawn, which this host does not do by itself.
		vp.computeScroll();
		vp.computeScroll();
		settle();
		assertEquals(index, vp.getCurrentItem());
		for (int i = 0; i < vp.getChildCount(); i++)
		{
			// The child whose left edge equals the pager's scroll offset is the page now on
			// screen; other children are neighbouring pages the pager keeps built.
			if (vp.getChildAt(i).getLeft() == vp.getScrollX())
			{
				return (GridView) vp.getChildAt(i);
			}
		}
		throw new AssertionError("no page shown");
	}

	static String[] files(GridView grid)
	{
		ListAdapter adapter = grid.getAdapter();
		String[] names = new String[adapter.getCount()];
		for (int i = 0; i < names.length; i++)
		{
			// The grid adapter's items are the file names, so they compare directly with the
			// folder's asset listing.
			names[i] = (String) adapter.getItem(i);
		}
		return names;
	}

	/** The five grids in tab order, each reached by its field, as a hidden tab's page may not be built. */
	static GridView[] grids(Activity activity)
	{
		GridView[] grids = new GridView[5];
		String[] names = { "hoardingGrid", "loveGrid", "mobileGrid", "roomGrid", "otherGrid" };
		for (int i = 0; i < 5; i++)
		{
			// Looked up by private field name through ReflectionHelpers, so renaming a field in
			// the activity breaks this at run time, not at compile time.
			grids[i] = ReflectionHelpers.getField(activity, names[i]);
		}
		return grids;
	}

	static FramePagerActivity start()
	{
		// setup takes the activity through create, start and resume and makes it visible; settle
		// then drains whatever work that posted.
		FramePagerActivity activity = Robolectric.buildActivity(FramePagerActivity.class).setup().get();
		settle();
		return activity;
	}

	@Test
	public void opensFullScreenWithFiveTitledTabsWithIcons()
	{
		FramePagerActivity activity = start();
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		ViewGroup tabs = tabs(activity);
		String[] titles = { "Hoarding", "Love", "Mobile", "Room", "Other" };
		assertEquals(5, tabs.getChildCount());
		for (int i = 0; i < 5; i++)
		{
			TextView tab = (TextView) tabs.getChildAt(i);
			assertEquals(titles[i], tab.getText().toString().trim());
			assertNotNull(tab.getCompoundDrawables()[0]);
		}
		assertEquals(5, ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount());
	}

	@Test
	public void eachTabShowsItsFoldersFilesThreeToARow() throws Exception
	{
		FramePagerActivity activity = start();
		for (int i = 0; i < 5; i++)
		{
			GridView grid = showTab(activity, i);
			assertArrayEquals(activity.getAssets().list(FOLDERS[i]), files(grid));
			assertEquals(3, grid.getChildCount());
			// Cells 0 and 2 share a top edge, so the first three files sit on one row.
			assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(2).getTop());
		}
	}

	@Test
	public void cellShowsTheQuarterSizedFrameAtTheScreensCellSize()
	{
		FramePagerActivity activity = start();
		View cell = showTab(activity, 0).getChildAt(1);
		Bitmap bitmap = FrameAdapterTest.bitmap(cell);
		assertEquals(100, bitmap.getWidth());
		assertEquals(150, bitmap.getHeight());
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) cell.findViewById(R.id.bookLayout).getLayoutParams();
		// Width is a third of the screen less 30 pixels and height a quarter of it; on a
		// 480-pixel-wide screen the width is 480 / 3 - 30 = 130.
		assertEquals(metrics.widthPixels / 3 - 30, para.width);
		assertEquals(metrics.heightPixels / 4, para.height);
		// Cell 1 is the middle column, which FrameAdapterTest shows is centred.
		assertEquals(RelativeLayout.TRUE, para.getRules()[RelativeLayout.CENTER_HORIZONTAL]);
	}

	@Test
	public void tappingACellReturnsItsFolderAndFile() throws Exception
	{
		FramePagerActivity activity = start();
		for (int i = 0; i < 5; i++)
		{
			GridView grid = showTab(activity, i);
			// Taps the third cell, passing 2 as both position and id, and expects its folder and
			// file name back as result extras while the activity finishes.
			grid.performItemClick(grid.getChildAt(2), 2, 2);
			ShadowActivity shadow = shadowOf(activity);
			Intent result = shadow.getResultIntent();
			assertEquals(Activity.RESULT_OK, shadow.getResultCode());
			assertEquals(FOLDERS[i], result.getStringExtra("FolderNam"));
			assertEquals(activity.getAssets().list(FOLDERS[i])[2], result.getStringExtra("ImageNam"));
			assertTrue(activity.isFinishing());
		}
	}

	@Test
	public void destroyClearsTheGridsAndDropsQueuedLoads()
	{
		ActivityController<FramePagerActivity> controller = Robolectric.buildActivity(FramePagerActivity.class).setup();
		settle();
		GridView grid = showTab(controller.get(), 0);
		ListAdapter adapter = grid.getAdapter();
		controller.pause().stop().destroy();
		assertNull(grid.getAdapter());
		assertEquals(0, adapter.getCount());
		assertNull(((ViewPager) controller.get().findViewById(R.id.viewpager)).getAdapter());

		// Built with create only, so loads posted during create are still queued when destroy
		// runs; settling afterwards lets them run, and no grid may gain an adapter.
		ActivityController<FramePagerActivity> early = Robolectric.buildActivity(FramePagerActivity.class).create();
		early.destroy();
		settle();
		for (GridView queued : grids(early.get()))
		{
			assertNull(queued.getAdapter());
		}
	}
}
