package com.sdk.utils;

import android.content.Context;

/**
 * Sizes in pixels: from dp, or scaled from the landscape screen the layouts were drawn for.
 */
public class DimensionUtil {

	private static final int DESIGN_WIDTH = 800;

	private static final int DESIGN_HEIGHT = 480;

	public static int dip2px(Context context, float dipValue) {
		return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int compatibleToWidth(Context context, int width) {
		return width * context.getResources().getDisplayMetrics().widthPixels / DESIGN_WIDTH;
	}

	public static int compatibleToHeight(Context context, int height) {
		return height * context.getResources().getDisplayMetrics().heightPixels / DESIGN_HEIGHT;
	}
}
