package com.sdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * The SDK's images, read once from the assets (name + ".png"), and its drawn shapes.
 */
public class BitmapCache {

	private static BitmapCache instance;

	private HashMap<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

	public static BitmapCache getInstance() {
		if (instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}

	public Drawable getdraw(Context context, String name) {
		return getDrawable(context, name);
	}

	/**
	 * A new drawable on each call over the one cached bitmap, since views of other sizes show the same
	 * image at once. Null when the asset can't be read.
	 */
	public Drawable getDrawable(Context context, String name) {
		Bitmap bitmap = bitmaps.get(name);
		if (bitmap == null) {
			try {
				InputStream in = context.getAssets().open(name + ".png");
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
			bitmaps.put(name, bitmap);
		}
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	public Drawable getDrawableColor(int strokeColor, int fillColor) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(fillColor);
		drawable.setStroke(1, strokeColor);
		return drawable;
	}

	public static StateListDrawable getStateListDrawableColor(int pressedColor, int normalColor,
			int radius, int stroke) {
		StateListDrawable bg = new StateListDrawable();
		bg.addState(new int[] { android.R.attr.state_pressed },
				SampleViewUtil.getCorner(pressedColor, radius, stroke));
		bg.addState(new int[] {}, SampleViewUtil.getCorner(normalColor, radius, stroke));
		return bg;
	}

	public static class SampleViewUtil {

		public static GradientDrawable getCorner(int color, int radius, int stroke) {
			GradientDrawable drawable = new GradientDrawable();
			drawable.setColor(color);
			drawable.setCornerRadius(radius);
			drawable.setStroke(stroke, color);
			return drawable;
		}
	}
}
