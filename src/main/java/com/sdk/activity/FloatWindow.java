/*
 * A draggable floating icon that snaps to the nearer side edge when released and treats a short
 * press as a tap. The constructor sizes the icon and publishes that size through the static
 * viewWidth and viewHeight. FloatWindowManager reads those fields when it builds the window's
 * layout params, so a FloatWindow must be constructed before those params. setParams must be given
 * the params the window was added with before any drag. Touch handling then edits those params and
 * pushes them to the shared WindowManager. A tap is rate-limited here and again in
 * FloatWindowManager.switchPopupWindow.
 */
package com.sdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sdk.utils.BitmapCache;
import com.sdk.utils.DimensionUtil;

/**
 * 浮窗
 */
public class FloatWindow extends LinearLayout {
    private static final String TAG = "FloatWindow";

    private int screenWidth;

    ImageView imageView;

    private String gameId ;

    private String fromId ;

    /**
     * Time of the last accepted tap; starting at 0 lets the first tap through.
     */
    private long lastMillis;

    private OnClickListener mListern;

    /**
     * 可以更新的window
     */
    private WindowManager windowManager;
    /**
     * 浮窗的宽高
     */
    public static int viewWidth;
    /**
     * Together with viewWidth this is static and written by every constructor, so the last
     * FloatWindow built decides the size FloatWindowManager reads.
     */
    public static int viewHeight;

    /**
     * 状态栏的高度
     */
    private static int statusBarHeight;

    /**
     * 用于更新小悬浮窗的位置
     */
    private WindowManager.LayoutParams mParams;

    /**
     * 记录当前手指位置在屏幕上的横坐标值
     */
    private float xInScreen;

    /**
     * 记录当前手指位置在屏幕上的纵坐标值
     */
    private float yInScreen;

    /**
     * 记录手指按下时在屏幕上的横坐标的值
     */
    private float xDownInScreen;

    /**
     * 记录手指按下时在屏幕上的纵坐标的值
     */
    private float yDownInScreen;

    /**
     * 记录手指按下时在小悬浮窗的View上的横坐标的值
     */
    private float xInView;

    /**
     * 记录手指按下时在小悬浮窗的View上的纵坐标的值
     */
    private float yInView;
    private Activity mContext;

    /**
     * Builds a square icon about 40 width-scaled units wide and adds it to this window's layout.
     * Any exception is printed and swallowed, so a failure leaves a partly built view.
     */
    public FloatWindow(final Activity context) {
        super(context);
        try {
            mContext = context;
            // Caches the WindowManager in FloatWindowManager if none is held yet; the same
            // instance is used later to relayout this view.
            windowManager = FloatWindowManager.getWindowManager(context);

            viewHeight = viewWidth = DimensionUtil.compatibleToWidth(context,
                    40);
            imageView = new ImageView(context);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(
                    viewWidth, viewHeight));
            imageView.setBackgroundDrawable(BitmapCache.getInstance().getdraw(mContext, "img_float"));
            addView(imageView);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createPopupWindow() {
        try {
            //防止暴力双击
            long currentTimeMillis = System.currentTimeMillis();

            // Taps less than 500 ms after the last accepted one are dropped: with lastMillis
            // 10,000, a tap at 10,300 gives 300 and is ignored, while a tap at 10,600 passes.
            if (currentTimeMillis - lastMillis > 500) {
                FloatWindowManager.switchPopupWindow(mContext);
                // Only an accepted tap updates lastMillis, so rejected taps do not push the 500 ms
                // window forward.
                lastMillis = System.currentTimeMillis();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 修改悬浮窗位置，使其自动回到边缘
     */
    private void updateLogoWindow(int screenWidth) {
        try {
            // Both branches snap the same way; a release where x ended exactly where it started
            // matches neither branch, so nothing snaps.
            if (xDownInScreen > xInScreen) { // 手动向左移动
                // With screenWidth 1080 the midpoint is 540: a release at x 700 snaps to 1080, and
                // one at 540 snaps to 0.
                if (xInScreen <= screenWidth / 2) { // 移动后原点小于屏幕像素的一半
                    xInScreen = 0; // 回到左边缘
                } else {
                    xInScreen = screenWidth; // 回到右边缘
                }
                // updateViewPosition reuses the stored yInScreen, so only the horizontal position
                // changes.
                updateViewPosition();
            } else if (xDownInScreen < xInScreen) { // 手动向右移动
                if (xInScreen <= screenWidth / 2) { // 移动后原点小于屏幕像素的一半
                    xInScreen = 0; // 回到左边缘
                } else {
                    xInScreen = screenWidth; // 回到右边缘
                }
                updateViewPosition();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 更新小悬浮窗在屏幕中的位置。
     */
    private void updateViewPosition() {
        try {
            // Subtracting the offset inside the view keeps the first-pressed point under the
            // finger: pressing 20 px into the icon at raw x 300 puts the window's left at 280. If
            // setParams was never called, mParams is null and the exception is only printed.
            mParams.x = (int) (xInScreen - xInView);
            mParams.y = (int) (yInScreen - yInView);
            windowManager.updateViewLayout(this, mParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // getX/getY are relative to this view and getRawX/getRawY to the screen; both are
                // kept because the window origin is the raw point minus the in-view offset.
                xInView = event.getX();
                yInView = event.getY();
                xDownInScreen = event.getRawX();
                yDownInScreen = event.getRawY();
                xInScreen = event.getRawX();
                yInScreen = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                xInScreen = event.getRawX();
                yInScreen = event.getRawY();
                imageView.setBackgroundDrawable(BitmapCache.getInstance().getdraw(mContext, "img_float"));

                // Relayouts only when the point differs from the press point, so a stationary
                // press moves nothing.
                if (xInScreen != xDownInScreen || yInScreen != yDownInScreen) {
                    // 更新浮动窗口位置
                    updateViewPosition();
                }

                break;
            case MotionEvent.ACTION_UP:
                // 如果手指离开屏幕时，与按下位置的横纵坐标相差都小于35像素，
                // 则视为触发了单击事件。
                if (Math.abs(xDownInScreen - xInScreen) < 35
                        && Math.abs(yDownInScreen - yInScreen) < 35) {

                    // Example: down at (100, 200) and up at (120, 230) differ by 20 and 30, both
                    // under 35, so this counts as a tap; the window still snaps afterwards if x
                    // changed.
                    createPopupWindow();

                }
                // Width is read on each release so that a rotation is picked up. The snap comes
                // after the tap test, since it moves xInScreen to an edge.
                screenWidth = windowManager.getDefaultDisplay().getWidth();
                updateLogoWindow(screenWidth);
                break;
            default:
                break;
        }

        // Returning true consumes every event, so MOVE and UP keep arriving after DOWN.
        return true;
    }

    /**
     * 将小悬浮窗的参数传入，用于更新小悬浮窗的位置。
     *
     * @param params 小悬浮窗的参数
     */
    public void setParams(WindowManager.LayoutParams params) {
        try {
            // Keeps the reference it is given: FloatWindowManager passes its static
            // logoWindowParams, so drags here change the x and y that it reads later.
            mParams = params;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void updateInitWindow(int x, int y) {
        try {
            // Called by FloatWindowManager's delayed re-position; with a null mParams the
            // exception is printed and nothing moves.
            mParams.x = x;
            mParams.y = y;
            windowManager.updateViewLayout(this, mParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
