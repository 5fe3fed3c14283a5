package com.evverex.background.photo.frames.framescatory;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.evverex.background.photo.frames.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the frame picker in its host, Robolectric, as a user would: `mvn -q test -Dtest=StartFramePager`, with
 * -Dtab=N to tap tab N and -Dpick=P to tap cell P of the shown grid. Prints each tab's files, draws the window to
 * target/frame_pager.png and prints the pick's result. It asserts nothing and is no test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartFramePager
{

	@Test
	public void start() throws Exception
	{
		FramePagerActivity activity = FramePagerActivityTest.start();
		String tab = System.getProperty("tab");
		if (tab != null)
		{
			// A non-numeric tab throws NumberFormatException; an index with no tab view fails
			// inside showTab.
			FramePagerActivityTest.showTab(activity, Integer.parseInt(tab));
		}

		ViewPager vp = (ViewPager) activity.findViewById(R.id.viewpager);
		// The grids are read from fields, so tabs never shown still print their files.
		GridView[] grids = FramePagerActivityTest.grids(activity);
		for (int i = 0; i < grids.length; i++)
		{
			System.out.println("tab " + i + " " + vp.getAdapter().getPageTitle(i).toString().trim() + ": "
					+ Arrays.toString(FramePagerActivityTest.files(grids[i])));
		}
		int shown = vp.getCurrentItem();
		System.out.println("shown: tab " + shown + " " + vp.getAdapter().getPageTitle(shown).toString().trim());

		View decor = activity.getWindow().getDecorView();
		// Native graphics mode makes the draw give real pixels; a zero-sized decor makes
		// createBitmap throw.
		Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(screen));
		// The path is relative to the working directory, and target must already exist or the
		// stream cannot open.
		File png = new File("target/frame_pager.png");
		try (FileOutputStream out = new FileOutputStream(png))
		{
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + png.getAbsolutePath());

		String pick = System.getProperty("pick");
		if (pick != null)
		{
			int cell = Integer.parseInt(pick);
			GridView grid = grids[shown];
			// The pick indexes the grid's built children, so a cell beyond them passes a null
			// view.
			grid.performItemClick(grid.getChildAt(cell), cell, grid.getItemIdAtPosition(cell));
			Intent result = shadowOf(activity).getResultIntent();
			System.out.println("result " + shadowOf(activity).getResultCode() + " FolderNam="
					+ result.getStringExtra("FolderNam") + " ImageNam=" + result.getStringExtra("ImageNam")
					+ " finishing=" + activity.isFinishing());
		}
	}
}
