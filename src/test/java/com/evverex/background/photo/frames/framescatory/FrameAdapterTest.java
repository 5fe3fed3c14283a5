/*
 * Tests the frame grid's cell adapter under Robolectric. Each test builds a FrameAdapter over a
 * few asset file names, with the folder "room" and the sizes 90 and 120. It then asks getView for
 * cells and reads back the decoded bitmap or the cell's layout parameters.
 */
package com.evverex.background.photo.frames.framescatory;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evverex.background.photo.frames.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FrameAdapterTest
{

	/**
	 * Copies the names into a fresh ArrayList, so each adapter gets a growable list of its own
	 * rather than the fixed-size view that Arrays.asList returns.
	 */
	private static FrameAdapter adapter(String... files)
	{
		return new FrameAdapter(RuntimeEnvironment.getApplication(), new ArrayList<String>(Arrays.asList(files)), "room", 90,
				120);
	}

	static Bitmap bitmap(View cell)
	{
		BitmapDrawable drawable = (BitmapDrawable) ((ImageView) cell.findViewById(R.id.imglesson)).getDrawable();
		// A cell whose image view has no drawable yields null, which is how
		// missingAssetLeavesTheCellEmpty sees that an asset could not be read.
		return drawable == null ? null : drawable.getBitmap();
	}

	@Test
	public void decodesEachCellOnceInRgb565()
	{
		FrameAdapter adapter = adapter("room_frame1.png");
		Bitmap first = bitmap(adapter.getView(0, null, null));
		assertEquals(Bitmap.Config.RGB_565, first.getConfig());
		// A second getView for the same position, with no view to recycle, must return the very
		// same Bitmap object, so the adapter keeps decoded bitmaps instead of decoding again.
		assertSame(first, bitmap(adapter.getView(0, null, null)));
	}

	@Test
	public void decodingClosesTheAssetStream() throws Exception
	{
		AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
		Field openReferences = AssetManager.class.getDeclaredField("mNumRefs");
		openReferences.setAccessible(true);
		FrameAdapter adapter = adapter("room_frame1.png", "room_frame2.png");
		View cell = adapter.getView(0, null, null);
		// The count is read after the first cell is built, so only the decode for cell 1 into the
		// recycled view is measured.
		long before = openReferences.getLong(assets);
		adapter.getView(1, cell, null);
		assertEquals(before, openReferences.getLong(assets));
	}

	@Test
	public void columnsGetTheirOwnAlignmentAndMargins()
	{
		FrameAdapter adapter = adapter("room_frame1.png", "room_frame2.png", "room_frame3.png", "room_frame1.png");
		// Position 3 repeats position 0, so the expected alignment and left and right margins
		// cycle every three positions, one entry per grid column.
		int[][] expected = { { RelativeLayout.ALIGN_PARENT_RIGHT, 20, 0 }, { RelativeLayout.CENTER_HORIZONTAL, 12, 12 },
				{ RelativeLayout.ALIGN_PARENT_LEFT, 0, 24 }, { RelativeLayout.ALIGN_PARENT_RIGHT, 20, 0 } };
		for (int position = 0; position < expected.length; position++)
		{
			RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) adapter.getView(position, null, null)
					.findViewById(R.id.bookLayout).getLayoutParams();
			int[] rules = para.getRules();
			assertEquals(90, para.width);
			assertEquals(120, para.height);
			assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.RIGHT_OF]);
			assertEquals(RelativeLayout.TRUE, rules[expected[position][0]]);
			assertArrayEquals(new int[] { expected[position][1], expected[position][2] },
					new int[] { para.leftMargin, para.rightMargin });
		}
	}

	@Test
	public void missingAssetLeavesTheCellEmpty()
	{
		assertNull(bitmap(adapter("missing.png").getView(0, null, null)));
	}
}
