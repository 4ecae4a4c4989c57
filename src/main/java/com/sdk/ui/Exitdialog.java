/*
 * Builds a dialog that asks whether to quit the game and shows two equal-width buttons side by
 * side. The constructor creates the view tree but does not attach it. onCreate installs that tree
 * as content and only then wires both buttons to this dialog, which passes every click to the
 * Exitdialoglistener given at construction.
 */
package com.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.utils.BitmapCache;
import com.sdk.utils.DimensionUtil;

/**
 * Confirmation dialog for leaving the game. Both buttons report to one listener, which tells them
 * apart by id: LoginLayout.ID_CANCAL continues and LoginLayout.ID_EXIT exits.
 */
public class Exitdialog extends Dialog implements View.OnClickListener {

	/**
	 * Callback that gets the clicked Button itself, so the receiver reads its id.
	 */
	public interface Exitdialoglistener {

		public void onClick(View v);
	}

	private Context mContext;

	private View mView;

	private Button btncancel;

	private Button btnexit;

	/**
	 * Fixed at construction. onClick calls it without a null check.
	 */
	private Exitdialoglistener mExitdialoglistener;

	/**
	 * The layout is kept in mView until onCreate, because setContentView is done there.
	 */
	public Exitdialog(Context context, Exitdialoglistener l) {
		super(context);
		mContext = context;
		this.mExitdialoglistener = l;
		setTitle("退出游戏吗？？");
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setGravity(Gravity.CENTER);
		ll.setBackgroundDrawable(BitmapCache.getInstance().getdraw(mContext,
				"img_login_check"));

		TextView tv = new TextView(mContext);
		tv.setText("退出游戏吗？？");
		tv.setTextSize(18);
		tv.setTextColor(Color.BLACK);

		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setGravity(Gravity.CENTER);

		btncancel = new Button(mContext);
		btncancel.setText("继续游戏");
		btncancel.setSingleLine();
		btncancel.setTextSize(17);
		btncancel.setId(LoginLayout.ID_CANCAL);
		btncancel.setTextColor(Color.WHITE);
		btncancel.setBackgroundDrawable(BitmapCache.getStateListDrawableColor(
				0xffff7e00, 0xffe27000, 7, 0));

		btnexit = new Button(mContext);
		btnexit.setText("退出");
		btnexit.setSingleLine();
		btnexit.setTextSize(17);
		btnexit.setId(LoginLayout.ID_EXIT);
		btnexit.setTextColor(Color.WHITE);
		btnexit.setBackgroundDrawable(BitmapCache.getStateListDrawableColor(
				0xff94c500, 0xff7da600, 7, 0));

		// Both buttons share these params. Weight 1 on each splits the row into equal halves, with
		// 10 dip of side margins.
		LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		par.setMargins(DimensionUtil.dip2px(mContext, 10), DimensionUtil.dip2px(
				mContext, 0), DimensionUtil.dip2px(mContext, 10), 0);

		par.weight = 1;
		// Exit is added first, so it sits on the left and continue sits on the right.
		linearLayout.addView(btnexit, par);
		linearLayout.addView(btncancel, par);

		// The button row is given a width through DimensionUtil.compatibleToWidth(360) and a
		// height of 50 dip converted by dip2px, with margins around it.
		LinearLayout.LayoutParams likpar = new LinearLayout.LayoutParams(
				DimensionUtil.compatibleToWidth(mContext, 360),
				DimensionUtil.dip2px(mContext, 50));
		likpar.setMargins(DimensionUtil.dip2px(mContext, 10), DimensionUtil
				.dip2px(mContext, 15), DimensionUtil.dip2px(mContext, 10),
				DimensionUtil.dip2px(mContext, 10));

		ll.addView(linearLayout, likpar);
		mView = ll;
	}

	@Override
	public void onClick(View v) {
		// Forwards every button click unchanged.
		mExitdialoglistener.onClick(v);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(mView);

		// Listeners are attached only once the dialog is created, so the buttons respond only
		// after the dialog has been shown.
		btnexit.setOnClickListener(this);
		btncancel.setOnClickListener(this);
	}
}
