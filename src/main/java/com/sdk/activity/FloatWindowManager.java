/*
 * Holds at most one floating icon window at a time in static state, along with the single
 * WindowManager used to add, relayout and remove it. createLogoWindow builds and adds the icon
 * only when none exists. removeLogoWindow removes it and clears the reference, so the next create
 * builds a new one. The layout params are kept across removal, so a re-created icon reuses the
 * last position and ignores the new xy. switchPopupWindow gates taps forwarded from the icon at
 * 500 ms.
 */
package com.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.sdk.common.Logger;

public class FloatWindowManager {
    private static final String TAG = "FloatWindowManager";


    private static int mChannalId = 0;


    /**
     * 浮窗对象
     */
    private static FloatWindow logoWindow;

    /**
     * 浮窗的参数，主要用于控制浮窗的位置
     */
    public static LayoutParams logoWindowParams;

    /**
     * 控制浮窗
     */
    private static WindowManager mWindowManager;

    /**
     * Set at class load, so a tap within 500 ms of the class first being used is rejected.
     */
    private static long time = System.currentTimeMillis();

    private static Object lock = new Object();
    private static int ty;

    /**
     * 创建小悬浮窗。
     * <p>
     * xy 浮窗的初始x、y位置
     */
    public static void createLogoWindow(final Activity context, int[] xy, int ty) {
        FloatWindowManager.ty = ty;
        try {
            Logger.d(TAG, "createLogoWindow");
            // Whichever context first reaches getWindowManager decides the cached instance; on
            // this path it is the application context.
            WindowManager windowManager = getWindowManager(context
                    .getApplicationContext());
            if (logoWindow == null) {
                // Must run before the params are built, since the constructor sets
                // FloatWindow.viewWidth and viewHeight, which are read below.
                logoWindow = new FloatWindow(context);
                logoWindow.setClickable(true);
                if (logoWindowParams == null) {
                    logoWindowParams = new LayoutParams();
                    logoWindowParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            ? LayoutParams.TYPE_APPLICATION_OVERLAY : LayoutParams.TYPE_PHONE;
                    logoWindowParams.format = PixelFormat.RGBA_8888;
                    logoWindowParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | LayoutParams.FLAG_NOT_FOCUSABLE;
                    // 设置悬浮窗口长宽数据
                    logoWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
                    logoWindowParams.width = FloatWindow.viewWidth;
                    logoWindowParams.height = FloatWindow.viewHeight;
                    // xy needs at least two entries and is read only when no params exist yet.
                    logoWindowParams.x = xy[0];
                    logoWindowParams.y = xy[1];
                }
                logoWindow.setParams(logoWindowParams);
                // Both window types need the overlay permission. Without it addView throws, and
                // the catch below only prints the error.
                windowManager.addView(logoWindow, logoWindowParams);
            }
            // Runs even when the icon already existed and re-applies the stored position after 500
            // ms. new Handler() binds to the calling thread's Looper, so this must be called on a
            // thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (logoWindow != null) {
                        logoWindow.updateInitWindow(logoWindowParams.x,
                                logoWindowParams.y);
                    }
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 如果WindowManager还未创建，则创建一个新的WindowManager返回。否则返回当前已创建的WindowManager。
     */
    public static WindowManager getWindowManager(Context context) {
        try {
            // Cached after the first successful lookup; if the lookup throws, null is returned and
            // the next call tries again.
            if (mWindowManager == null) {
                mWindowManager = (WindowManager) context
                        .getSystemService(Context.WINDOW_SERVICE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mWindowManager;
    }

    /**
     * 移除logo
     */
    public static void removeLogoWindow(Context context) {
        try {
            if (logoWindow != null) {
                WindowManager windowManager = getWindowManager(context
                        .getApplicationContext());
                // If removeView throws, logoWindow is not cleared, and a later createLogoWindow
                // will not add a new icon.
                windowManager.removeView(logoWindow);
                logoWindow = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 点击浮窗，500毫秒内的重复点击视为无效
     */
    public static void switchPopupWindow(final Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        // Example: with time 10,000, a call at 10,400 is rejected and leaves time at 10,000; a
        // call at 10,600 is accepted and sets time to 10,600.
        if (currentTimeMillis - time > 500) {
            time = currentTimeMillis;
        } else {
            Logger.d(TAG, "点击太频繁，改点击无效");
        }
    }

}
