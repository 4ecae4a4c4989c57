/*
 * Builds an account-and-password registration card in code and turns its taps into events for a
 * host. The constructor runs initUI, which nests a fixed-size card inside this full-screen layout.
 * The card holds a header row with a back image and a logo, then a scroll view with the account
 * row, the password row, a show-password and service-agreement row, the register button and a
 * phone-registration link. Every tap on a view wired to onClick goes first to mbtnListener, which
 * the host sets and switches on by view ID. Only ID_EYE is also handled here, flipping the
 * password field between masked and plain text. The host reads the typed values through
 * getUserAccount and getPassword.
 */
package com.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sdk.utils.BitmapCache;
import com.sdk.utils.DimensionUtil;

public class RegistLayout extends LinearLayout implements View.OnClickListener {

	/**
	 * Context passed to the constructor; initUI and the eye toggle use it for every view and every
	 * BitmapCache lookup, so it must be set before initUI runs.
	 */
	private Context mActivity;
	private EditText editAccount;
	private EditText editPwd;
	private ImageView check;
	private TextView showPwd;
	private TextView userservice;
	private Button btnRegist;
	/**
	 * True while the password is shown as plain text; onClick flips it on each ID_EYE tap.
	 */
	private boolean ischeck;
	private LinearLayout layoutpwd;
	private LinearLayout layoutAccount;
	/**
	 * Receives every click before the eye toggle runs; while it is null, taps on the back image,
	 * agreement text, register button and phone link do nothing.
	 */
	private OnClickListener mbtnListener;

	public OnClickListener getMbtnListener() {
		return mbtnListener;
	}

	public void setMbtnListener(OnClickListener mbtnListener) {
		this.mbtnListener = mbtnListener;
	}

	/**
	 * Stores the context first because initUI reads mActivity for every view it creates.
	 */
	public RegistLayout(Context context) {
		super(context);
		this.mActivity = context;
		initUI();

	}

	/**
	 * Reads the field on each call, so it returns an empty string rather than null before anything
	 * is typed.
	 */
	public String getPassword() {
		return editPwd.getText().toString();
	}

	public String getUserAccount() {
		return editAccount.getText().toString();
	}

	/**
	 * View IDs the host compares against in mbtnListener; of these, only ID_EYE is acted on inside
	 * onClick as well.
	 */
	public static final int ID_USERSERVICE = 120;
	public static final int ID_REGIST = 121;
	public static final int ID_EXIT = 123;
	public static final int ID_EYE = 124;

	/**
	 * Runs from the constructor; a further call appends another card to this layout and replaces
	 * the field references, leaving the earlier views on screen.
	 */
	public void initUI() {

		setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		setGravity(Gravity.CENTER);
		setOrientation(LinearLayout.VERTICAL);
		// Width for the header row; the scroll view and the card use the same scaled 410 width, so
		// all three line up.
		LayoutParams params = new LayoutParams(
				DimensionUtil.compatibleToWidth(mActivity, 410), LayoutParams.WRAP_CONTENT);
		LinearLayout layout = new LinearLayout(mActivity);
		layout.setOrientation(LinearLayout.VERTICAL);// 纵向布局
		layout.setGravity(Gravity.CENTER);
		layout.setBackgroundDrawable(BitmapCache.getInstance().getdraw(
				mActivity, "img_login_check"));

		
		
		RelativeLayout subLayout = new RelativeLayout(mActivity);
		
		ImageView imageheader = new ImageView(mActivity);
		// Carries LoginLayout's exit ID; onClick has no case for it, so only mbtnListener reacts
		// to a tap here.
		imageheader.setId(LoginLayout.ID_EXIT);
		imageheader.setOnClickListener(this);
		imageheader.setImageDrawable(BitmapCache.getInstance().getdraw(
				mActivity, "img_fanhui_03"));
		
		RelativeLayout.LayoutParams paramlogo1 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		paramlogo1.leftMargin=DimensionUtil.dip2px(mActivity, 15);
		paramlogo1.addRule(RelativeLayout.CENTER_VERTICAL);
		
		subLayout.addView(imageheader, paramlogo1);

		ImageView logo = new ImageView(mActivity);
		logo.setImageDrawable(BitmapCache.getInstance().getdraw(
				mActivity, "img_logo"));
		RelativeLayout.LayoutParams logoparams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		int dip5 = DimensionUtil.dip2px(mActivity, 5);
		logoparams.topMargin = dip5;
		logoparams.bottomMargin = dip5;
		// The back image sits at the left edge and the logo is centred; in the RelativeLayout the
		// two are placed independently of each other.
		logoparams.addRule(RelativeLayout.CENTER_IN_PARENT);
		subLayout.addView(logo, logoparams);
		layout.addView(subLayout, params);

		ImageView userImage = new ImageView(mActivity);

		LinearLayout centerLayout = new LinearLayout(mActivity);

		centerLayout.setOrientation(LinearLayout.VERTICAL);

		// Rows sit in a scroll view so they stay reachable when the card's scaled 380 height is
		// too short for them.
		ScrollView scroll = new ScrollView(mActivity);
		scroll.setVerticalScrollBarEnabled(true);
		scroll.addView(centerLayout, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);

		layout.addView(scroll, DimensionUtil.compatibleToWidth(mActivity, 410),
				LayoutParams.MATCH_PARENT);
		TextView titles = new TextView(mActivity);
		titles.setText("用户注册");
		titles.setTextSize(20);
		titles.setPadding(0, DimensionUtil.dip2px(mActivity, 5), 0,
				DimensionUtil.dip2px(mActivity, 5));

		layoutAccount = new LinearLayout(mActivity);

		layoutAccount.setOrientation(LinearLayout.HORIZONTAL);
		layoutAccount.setGravity(Gravity.CENTER_VERTICAL);
		layoutAccount
				.setBackgroundDrawable(BitmapCache.getInstance()
						.getdraw(mActivity, "img_login_check"));

		ImageView userimg = new ImageView(mActivity);
		userimg.setImageDrawable(BitmapCache.getInstance().getdraw(mActivity,
				"img_login_user"));
		// Shared by both row icons, so changing its margin moves the account and password icons
		// together.
		LinearLayout.LayoutParams paramsuserimg = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
		
		paramsuserimg.leftMargin=DimensionUtil.dip2px(mActivity, 10);
		
		layoutAccount.addView(userimg, paramsuserimg);
		editAccount = new EditText(mActivity);
		editAccount.setTextColor(Color.BLACK);

		editAccount.setBackgroundDrawable(null);
		editAccount.setPadding(DimensionUtil.dip2px(mActivity, 10), 0, 0, 0);
		LinearLayout.LayoutParams paramAcount = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// Weight 1 lets each field take the row width left over after its icon.
		paramAcount.weight = 1;
		paramAcount.topMargin = DimensionUtil.dip2px(mActivity, 5);
		paramAcount.bottomMargin = DimensionUtil.dip2px(mActivity, 5);

		layoutAccount.addView(editAccount, paramAcount);
		layoutpwd = new LinearLayout(mActivity);
		layoutpwd.setGravity(Gravity.CENTER_VERTICAL);
		layoutpwd.setBackgroundDrawable(BitmapCache.getInstance().getdraw(
				mActivity, "img_login_check"));
		layoutpwd.setOrientation(LinearLayout.HORIZONTAL);
		ImageView pwdImage = new ImageView(mActivity);
		pwdImage.setImageDrawable(BitmapCache.getInstance().getdraw(mActivity,
				"img_login_key"));
		
		
		layoutpwd.addView(pwdImage, paramsuserimg);
		// Starts true because editPwd gets no password input type here, so typed text is visible
		// until the first ID_EYE tap masks it; the check image below starts in its pressed form to
		// match.
		ischeck = true;
		editPwd = new EditText(mActivity);
		editPwd.setTextSize(16);
		editPwd.setBackgroundDrawable(null);
		editPwd.setTextColor(Color.BLACK);
		editPwd.setPadding(DimensionUtil.dip2px(mActivity, 10), 0, 0, 0);
		// Reuses the account field's params, so both fields share the same margins and weight.
		layoutpwd.addView(editPwd, paramAcount);
		// One params object spaces every row added to centerLayout; a change here shifts all five
		// rows.
		LinearLayout.LayoutParams paramLayoutpwd = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		paramLayoutpwd.leftMargin = DimensionUtil.dip2px(mActivity, 15);
		paramLayoutpwd.rightMargin = DimensionUtil.dip2px(mActivity, 15);
		paramLayoutpwd.topMargin = DimensionUtil.dip2px(mActivity, 5);
		paramLayoutpwd.bottomMargin = DimensionUtil.dip2px(mActivity, 5);

		centerLayout.addView(layoutAccount, paramLayoutpwd);
		centerLayout.addView(layoutpwd, paramLayoutpwd);
		RelativeLayout eyerelativelayout2 = new RelativeLayout(mActivity);
		RelativeLayout.LayoutParams eyeigroup = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		eyeigroup.leftMargin=DimensionUtil.dip2px(mActivity, 10);
		eyeigroup.addRule(RelativeLayout.CENTER_VERTICAL);
		
		
		LinearLayout eyeigroup1 = new LinearLayout(mActivity);
		eyeigroup1.setOrientation(LinearLayout.HORIZONTAL);
		check = new ImageView(mActivity);
		check.setImageDrawable(BitmapCache.getInstance().getdraw(mActivity,
				"img_login_check_pressed"));
		// The check image and the label below share ID_EYE, so tapping either one toggles the
		// password.
		check.setId(ID_EYE);
		check.setOnClickListener(this);
		eyeigroup1.addView(check, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		showPwd = new TextView(mActivity);
		showPwd.setText("显示密码  ");
		showPwd.setId(ID_EYE);

		showPwd.setTextColor(Color.rgb(0x63, 0x63, 0x62));
		showPwd.setPadding(DimensionUtil.dip2px(mActivity, 5), 0, 0, 0);
		showPwd.setOnClickListener(this);
		eyeigroup1.addView(showPwd, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		
		eyerelativelayout2.addView(eyeigroup1, eyeigroup);
		
		userservice = new TextView(mActivity);
		userservice.setText("用户服务协议");
		userservice.setTextColor(Color.rgb(0x63, 0x63, 0x62));
		userservice.setId(ID_USERSERVICE);
		userservice.setOnClickListener(this);
		RelativeLayout.LayoutParams paramuser = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Pins the agreement link to the right, while the eye group keeps its own left margin.
		paramuser.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		eyerelativelayout2.addView(userservice, paramuser);

		centerLayout.addView(eyerelativelayout2, paramLayoutpwd);

		btnRegist = new Button(mActivity);
		btnRegist.setId(ID_REGIST);
		btnRegist.setTextSize(18);
		btnRegist.setText("立即注册");
		btnRegist.setTextColor(Color.WHITE);
		btnRegist
				.setBackgroundDrawable(BitmapCache
						.getStateListDrawableColor(Color.rgb(0xff, 0x7e, 0x00),
								Color.rgb(0xe2, 0x70, 0x00), 7, 0));
		btnRegist.setOnClickListener(this);
		btnRegist.setGravity(Gravity.CENTER);
		
		
		TextView userTips = new TextView(mActivity);
		userTips.setText(Html.fromHtml("<font color='#c9c2bc'>为了账号安全，请选择 </font>"
				+ "<font color='#f97b00'> &nbsp &nbsp &nbsp  手机注册</font>"));
		// Carries LoginLayout's phone-registration ID; only mbtnListener acts on it.
		userTips.setId(LoginLayout.ID_REGISTPHONE);
		userTips.setOnClickListener(this);
		userTips.setTextColor(Color.BLACK);
		
		

		centerLayout.addView(btnRegist, paramLayoutpwd);
		centerLayout.addView(userTips, paramLayoutpwd);

		// The card gets a scaled 410 by 380 size, and this layout's centre gravity positions it.
		addView(layout, DimensionUtil.compatibleToWidth(mActivity, 410),
				DimensionUtil.compatibleToHeight(mActivity, 380));

	}

	/**
	 * Forwards first, so mbtnListener sees an ID_EYE tap before the input type and ischeck change.
	 */
	@Override
	public void onClick(View v) {

		if (mbtnListener!=null) {
			mbtnListener.onClick(v);
		}
		switch (v.getId()) {

		case ID_EYE:
			// 切换密码的隐藏与显示
			if (ischeck) {
				// Masks the text and shows the unchecked image. Example: ischeck is true on the
				// first tap, so this branch runs and sets it to false.
				editPwd.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				check.setImageDrawable(BitmapCache.getInstance().getdraw(
						mActivity, "img_login_check"));
				ischeck = false;
			} else {
				// Shows the text unmasked and restores the pressed image, so the next tap masks it
				// again.
				editPwd.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				check.setImageDrawable(BitmapCache.getInstance().getdraw(
						mActivity, "img_login_check_pressed"));
				ischeck = true;
			}

			break;

		default:
			break;
		}

	}

}
