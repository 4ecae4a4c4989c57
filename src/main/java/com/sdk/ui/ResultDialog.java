/*
 * Shows a short message with a single button in a dialog whose views are built in onCreate from
 * the message given to the constructor. The button's tap goes straight to the ResultListener, and
 * the dialog does not dismiss itself, so the listener decides when it closes.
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

public class ResultDialog extends Dialog implements View.OnClickListener {

	private Context mContext;
	private String mText;
	private ResultListener mListener;
	private TextView contentText;
	private Button button;
	private boolean flag;

	/**
	 * Only stores its arguments; the views are built later, in onCreate, when the dialog is first
	 * created.
	 */
	public ResultDialog(Context context, String msg, ResultListener listener) {
		super(context);
		this.mContext = context;
		this.mText = msg;
		this.mListener = listener;
		this.flag=flag;
	}
	

	@Override
	public void onClick(View v) {
		// mListener must not be null. The only view wired to this handler is the button with ID
		// LoginLayout.ID_BACK.
		mListener.onClick(v);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle("温馨提示");
		LinearLayout llcontent = new LinearLayout(mContext);
		llcontent.setOrientation(LinearLayout.VERTICAL);
		llcontent.setGravity(Gravity.CENTER);
		llcontent.setBackgroundDrawable(BitmapCache.getInstance().getdraw(
				mContext, "img_login_check"));
		LinearLayout.LayoutParams paramdisplay = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		paramdisplay.setMargins(DimensionUtil.dip2px(mContext, 10),
				DimensionUtil.dip2px(mContext, 10),
				DimensionUtil.dip2px(mContext, 10),
				DimensionUtil.dip2px(mContext, 10));
		TextView showText = new TextView(mContext);
		// Two leading spaces pad the message; a null message shows as the text null.
		showText.setText("  "+mText);
		showText.setTextSize(17);
		showText.setTextColor(Color.BLACK);
		showText.setGravity(Gravity.CENTER);
		llcontent.addView(showText, paramdisplay);
		button = new Button(mContext);
		button.setText("返回游戏");
		button.setTextSize(17);
		button.setSingleLine();
		// A listener can check the received view for LoginLayout.ID_BACK to recognise this button.
		button.setId(LoginLayout.ID_BACK);
		button.setTextColor(Color.WHITE);
		button.setBackgroundDrawable(BitmapCache.getStateListDrawableColor(Color.rgb(0xc0, 0xc0, 0xc0), Color.rgb(0xc0, 0xc0, 0xc0), 7, 0));
		button.setOnClickListener(this);
		LinearLayout.LayoutParams paramButton = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		llcontent.addView(button,paramButton);
		// The content area is sized from scaled 250 by 160 values rather than wrapping the
		// message.
		setContentView(llcontent, new LinearLayout.LayoutParams(DimensionUtil
				.compatibleToWidth(mContext, 250), DimensionUtil
				.compatibleToHeight(mContext, 160)));

	}
	

	/**
	 * Callback for the dialog's only button; it receives the clicked view, and closing the dialog
	 * is left to it.
	 */
	public interface ResultListener {
		public void onClick(View v);
	}

}
