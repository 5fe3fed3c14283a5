/*
 * Fills grid cells with thumbnails decoded from one asset folder, taking file names from the list
 * passed in. getView reuses or inflates a cell, places its frame by grid column, and asks
 * getBitmapFromAsset for the image. That method decodes each asset once, reduces it, and keeps it
 * in a per-adapter map keyed by folder and position.
 */
package com.evverex.background.photo.frames.framescatory;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evverex.background.photo.frames.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class FrameAdapter extends ArrayAdapter<String>
{

	/**
	 * Static, so every FrameAdapter shares the context and cell size most recently passed to a
	 * constructor.
	 */
	private static Context context;
	private static int imageWidth = 0, imageHeight = 0;
	private RelativeLayout bookLayout;
	private ImageView imglesson;
	/**
	 * Keyed by folder name plus position, e.g. "love" and 7 give "love7"; emptied whole when
	 * decoding runs out of memory.
	 */
	private final HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();
	private ArrayList<String> arrayList;
	private String imageFolderName;

	public FrameAdapter(Context context, ArrayList<String> arrayList, String imageFolderName, int imgWidth, int imgHeight)
	{
		super(context, R.layout.bg_frame_adapter, arrayList);
		this.context = context;
		this.arrayList = arrayList;
		this.imageFolderName = imageFolderName;
		this.imageWidth = imgWidth;
		this.imageHeight = imgHeight;
	}

	@Override
	public int getCount()
	{
		return arrayList.size();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent)
	{

		if (view == null)
		{
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.bg_frame_adapter, null);
		}

		bookLayout = (RelativeLayout) view.findViewById(R.id.bookLayout);

		imglesson = (ImageView) view.findViewById(R.id.imglesson);

		RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
		para.addRule(RelativeLayout.RIGHT_OF);
		// Picks the column of a three-wide grid: positions 0, 3, 6 align right, 1, 4, 7 center,
		// and 2, 5, 8 align left, each with its own side margin.
		if (position % 3 == 0)
		{
			para.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			para.setMargins(20, 0, 0, 0);
		}
		else if ((position - 1) % 3 == 0)
		{
			para.addRule(RelativeLayout.CENTER_HORIZONTAL);
			para.setMargins(12, 0, 12, 0);
		}
		else if ((position - 2) % 3 == 0)
		{
			para.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			para.setMargins(0, 0, 24, 0);
		}
		try
		{
			imglesson.setImageBitmap(getBitmapFromAsset(arrayList.get(position), imageFolderName, position));
		}
		catch (IOException e)
		{
			// On a missing asset the cell keeps whatever image its ImageView already held, which
			// for a recycled view is an earlier cell's thumbnail.
			e.printStackTrace();
		}

		bookLayout.setLayoutParams(para);

		return view;
	}

	private Bitmap getBitmapFromAsset(String strName, String folderName, int position) throws IOException
	{
		AssetManager assetManager = context.getAssets();

		InputStream istr;
		Bitmap bitmap = null;
		try
		{
			if (bitmapCache.containsKey(folderName + position))
			{
				return bitmapCache.get(folderName + position);
			}
			else
			{
				istr = assetManager.open(folderName + "/" + strName);

				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = false;
				// down sizing image
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				options.inSampleSize = 2;
				bitmap = BitmapFactory.decodeStream(istr, null, options);
				istr.close();

				// Halves the already subsampled bitmap again, so an 800x600 asset becomes 400x300
				// after decoding and 200x150 here.
				bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
				bitmapCache.put(folderName + position, bitmap);
			}

		}
		catch (OutOfMemoryError e)
		{
			// Dropping the map frees memory; the method then returns whatever bitmap was assigned
			// before the error, or null if decoding itself failed.
			bitmapCache.clear();

		}

		return bitmap;
	}

}
