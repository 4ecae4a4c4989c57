/*
 * Base activity that runs full screen without a title and keeps a stack of content views for back
 * navigation inside one activity. Subclasses call pushView2Stack to show a view. Back pops to the
 * previous view and finishes the activity once only the first view is left. callBack and
 * showLoginFinish are empty hooks for subclasses, and sendData posts a message to a given Handler.
 */
package com.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.Stack;

public class MBaseActivity extends Activity {

    /**
     * 当前显示的View
     */
    private View mCurrentView;
    /**
     * View栈，用于回退操作
     */
    private Stack<View> mViewStack = new Stack<View>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**全屏显示*/
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature must run before any setContentView, so subclasses push their first
        // view only after calling super.onCreate.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onBackPressed() {
        // popViewFromStack already shows and focuses the previous view; null means one view or
        // none remains.
        View topView = popViewFromStack();
        if (topView == null) {
            finish();
        } else {
            setContentView(topView);
            topView.requestFocus();
        }
    }

    /**
     * 回调方法，子类可重写实现该方法
     */
    public void callBack(String backup, String roleId, String roleName, String level,
                         String serverId, String totalCharge, String msoleId) {

    }


    // 压栈界面并显示界面
    public void pushView2Stack(View view) {

        // 记录前试图
        if (mViewStack.size() > 0) {
            mViewStack.peek().clearFocus();
        }

        // Pushing the same view twice is allowed and stores it twice.
        mViewStack.push(view);
        mCurrentView = view;

        // 显示界面
        setContentView(view);
        view.requestFocus();
    }

    public View popViewFromStack() {
        View topView = null;
        // The bottom view is never popped: with stack [A, B], B is removed and A is shown and
        // returned; with [A], nothing changes and null is returned.
        if (mViewStack.size() > 1) {
            mViewStack.pop().clearFocus();
            topView = mViewStack.peek();
            mCurrentView = topView;
            setContentView(topView);
            topView.requestFocus();
        }
        return topView;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 使用Toast显示提示信息
     *
     * @param msg mag
     */
    public void showMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
    // 用于在登录成功时Activity通信
    public void showLoginFinish(String roleId, int partitionId,
                                int unionId, int subChannelId) {

    }

    // 向handler发送信息
    public void sendData(int type, Object obj,
                         Handler handler) {
        // obtainMessage ties the message to handler, so sendToTarget delivers it on that handler's
        // thread; a null handler throws.
        Message msg = handler.obtainMessage();
        msg.what = type;
        msg.obj = obj;
        msg.sendToTarget();
    }
}
