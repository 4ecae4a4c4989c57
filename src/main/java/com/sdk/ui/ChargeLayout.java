/*
 * Builds a full-screen payment chooser for one PaymentInfo: a dimmed backdrop around a fixed-width
 * panel with a header row (back image and title) and a scrollable body showing product name,
 * amount and two payment tiles. The whole view tree is built once in the constructor through
 * initUI. Clicks take two separate routes: the back image reports to the hosting Context, or to
 * whatever setButtonClickListener installs later, while both payment tiles report to this layout's
 * onClick, which forwards them to the listener set through setMbtnListener.
 */
package com.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sdk.model.PaymentInfo;
import com.sdk.utils.BitmapCache;
import com.sdk.utils.DimensionUtil;

public class ChargeLayout extends LinearLayout implements View.OnClickListener {

	/**
	 * The Context passed to the constructor, used to create every child view and also cast to a
	 * click listener for the back image.
	 */
	protected Context mActivity;

	/**
	 * The visible panel centred on the dimmed backdrop; the header and the scroll area are its two
	 * children.
	 */
	protected LinearLayout mContent;

	protected ImageView mExit;
	protected TextView mTitle;
	/**
	 * Body column inside the ScrollView holding the info lines and the row of payment tiles.
	 */
	protected LinearLayout mSubject;

	/** 金额的最大限制 */
	protected final static int MAXAMOUNT = 10000;

	protected final static String ORDERIFO = "订单提交验证中，可返回游戏等待结果...";
	protected final static String SUBMIT = "正在提交数据给运营商...";

	public final static int ID_ZFB = 0x83;
	public final static int ID_weixin = 0x84;

	/**
	 * paymentInfo is read while the tree is built, so it must be non-null here.
	 */
	public ChargeLayout(Context context, PaymentInfo paymentInfo) {
		super(context);
		initUI(context, paymentInfo);
	}

	protected void initUI(Context context, PaymentInfo paymentInfo) {
		this.mActivity = context;
		setOrientation(VERTICAL);
		// An alpha of 0xa0 (160 of 255) gives roughly 63% opaque black behind the panel.
		setBackgroundColor(0xa0000000);
		setGravity(Gravity.CENTER);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));

		mContent = new LinearLayout(mActivity);
		// The panel is 410 dip wide after DimensionUtil.dip2px conversion, and its height follows
		// its content.
		LayoutParams par = new LayoutParams(
				DimensionUtil.dip2px(mActivity, 410),
				LayoutParams.WRAP_CONTENT);
		mContent.setOrientation(VERTICAL);
		mContent.setBackgroundColor(0xffefefef);
		addView(mContent, par);

		RelativeLayout mrlayout = new RelativeLayout(mActivity);
		mrlayout.setId(2);
		mrlayout.setBackgroundColor(0xfffcfcfc);
		mrlayout.setPadding(0, DimensionUtil.dip2px(mActivity, 2), 0,
				DimensionUtil.dip2px(mActivity, 2));
		RelativeLayout.LayoutParams relpar = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		relpar.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mContent.addView(mrlayout, relpar);

		LinearLayout llayout = new LinearLayout(mActivity);
		llayout.setGravity(Gravity.CENTER);
		llayout.setPadding(0, DimensionUtil.dip2px(mActivity, 5), 0,
				DimensionUtil.dip2px(mActivity, 5));
		LinearLayout ll = new LinearLayout(mActivity);
		ll.setGravity(Gravity.CENTER);

		TextView textView = new TextView(mActivity);
		textView.setTextSize(21);
		textView.setText("请选择充值方式");
		mTitle = textView;
		textView.setTextColor(Color.BLACK);
		ll.addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));

		llayout.addView(ll);
		RelativeLayout.LayoutParams relpa = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relpa.addRule(RelativeLayout.CENTER_IN_PARENT);
		mrlayout.addView(llayout, relpa);

		mExit = new ImageView(mActivity);
		RelativeLayout.LayoutParams imagepar = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mExit.setImageDrawable(BitmapCache.getInstance().getdraw(mActivity,
				"img_fanhui_03"));
		imagepar.addRule(RelativeLayout.CENTER_VERTICAL);
		imagepar.leftMargin = DimensionUtil.dip2px(mActivity, 15);
		// The context must implement View.OnClickListener, or this cast throws ClassCastException
		// during construction. Its handler tells the back image apart by RegistLayout.ID_EXIT.
		mExit.setId(RegistLayout.ID_EXIT);
		mExit.setOnClickListener((OnClickListener) mActivity);
		mrlayout.addView(mExit, imagepar);

		LayoutParams linePar = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		// Only the body scrolls, so the header with the back image stays in place when the content
		// is taller than the screen.
		ScrollView scroll=new ScrollView(mActivity);
		mContent.addView(scroll,linePar);

		mSubject = new LinearLayout(mActivity);
		mSubject.setOrientation(VERTICAL);
		linePar = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		linePar.setMargins(DimensionUtil.dip2px(mActivity, 15), 0,
				DimensionUtil.dip2px(mActivity, 5),
				DimensionUtil.dip2px(mActivity, 3));
		scroll.addView(mSubject, linePar);

		TextView tv = new TextView(mActivity);
		tv.setTextColor(Color.BLACK);
		tv.setText("商品名称 ："+"  "+
				paymentInfo.getProductName());
		tv.setTextSize(17);
		tv.setPadding(DimensionUtil.dip2px(mActivity, 5), 0, 0, 0);
		mSubject.addView(tv);

		tv = new TextView(mActivity);
		tv.setTextColor(Color.BLACK);
		tv.setTextSize(17);
		tv.setPadding(DimensionUtil.dip2px(mActivity, 5), 0, 0, 0);
		tv.setText("金额 ："+"    "+paymentInfo.getAmount() + " 元");
		mSubject.addView(tv);

		tv = new TextView(mActivity);
		tv.setText("请选择支付方式 ：");
		tv.setTextColor(Color.BLACK);
		tv.setTextSize(17);
		tv.setPadding(DimensionUtil.dip2px(mActivity, 5), 0, 0, 0);

		
		mSubject.addView(tv);

		LinearLayout zfb=new LinearLayout(mActivity);
		zfb.setOrientation(VERTICAL);
		// The id lets a shared listener tell this tile from the other one, ID_ZFB against
		// ID_weixin.
		zfb.setId(ID_ZFB);
		zfb.setGravity(Gravity.CENTER);
		zfb.setOnClickListener(this);
		
		
		ImageView imageView = new ImageView(mActivity);
		imageView.setImageDrawable(BitmapCache.getInstance().getdraw(
				mActivity, "img_zfb"));
		// One params object is reused for the icon and label of both tiles.
		linePar = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		TextView text=new TextView(mActivity);
		text.setTextColor(Color.BLACK);
		text.setTextSize(17);
		text.setText("支付宝");
		zfb.addView(imageView,linePar);
		zfb.addView(text,linePar);
		
		
		LinearLayout weixin=new LinearLayout(mActivity);
		weixin.setOrientation(VERTICAL);
		weixin.setId(ID_weixin);
		weixin.setOnClickListener(this);
		weixin.setGravity(Gravity.CENTER);
		imageView = new ImageView(mActivity);
		imageView.setImageDrawable(BitmapCache.getInstance().getdraw(mActivity,"img_wx"));
		text=new TextView(mActivity);
		text.setTextColor(Color.BLACK);
		text.setTextSize(17);
		text.setText("微信");
		weixin.addView(imageView,linePar);
		weixin.addView(text,linePar);
		
		LinearLayout tilesLayout=new LinearLayout(mActivity);
		tilesLayout.setOrientation(HORIZONTAL);
		tilesLayout.setGravity(Gravity.CENTER);
		LayoutParams linePar2=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Both tiles share these params, so the equal 0.5 weights split the row's width evenly
		// between them.
		linePar2.weight=0.5f;
		linePar2.leftMargin=DimensionUtil.dip2px(mActivity, 5);
		linePar2.rightMargin=DimensionUtil.dip2px(mActivity, 5);
		linePar2.topMargin=DimensionUtil.dip2px(mActivity, 10);
		linePar2.bottomMargin=DimensionUtil.dip2px(mActivity, 10);
		tilesLayout.addView(zfb,linePar2);
		tilesLayout.addView(weixin,linePar2);
		
		mSubject.addView(tilesLayout,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
	}
	
	/**
	 * Receives the tile clicks forwarded by onClick. While it is null, those clicks are ignored.
	 */
	private OnClickListener mbtnListener;
	
	public OnClickListener getMbtnListener(){
		return mbtnListener;
	}
	
	/**
	 * Replaces the listener set in initUI on the back image only. Tile clicks still go through
	 * mbtnListener.
	 */
	public void setButtonClickListener(OnClickListener listener){
		mExit.setOnClickListener(listener);
	}
	
	/**
	 * Called for both payment tiles. The View passed on keeps its id, so a receiver can switch on
	 * ID_ZFB or ID_weixin.
	 */
	@Override
	public void onClick(View v) {
		if(mbtnListener!=null){
			mbtnListener.onClick(v);
		}
	}
	
	public void setMbtnListener(OnClickListener mbtnListener) {
		this.mbtnListener = mbtnListener;
	}
	
	/**
	 * Overwrites the header text set in initUI.
	 */
	public void setTitleText(String title) {
		mTitle.setText(title);
	}
}
