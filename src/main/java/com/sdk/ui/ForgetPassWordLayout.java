/*
 * Builds a password-recovery form in code: a title row, then a phone field, a code field with a
 * request button, a new-password field, a reset row and two contact lines, all inside one
 * fixed-size background panel. The constructor stores the context and then calls init, which
 * creates every view and keeps the three inputs and the code button in public fields for callers
 * to read. Clicks on the code button and the reset row go through onClick to one outside listener,
 * which can tell them apart by their LoginLayout ids. The phone, username and ishasphone fields
 * are only held for callers; nothing in the layout reads them.
 */
package com.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.utils.BitmapCache;
import com.sdk.utils.DimensionUtil;

public class ForgetPassWordLayout extends LinearLayout implements View.OnClickListener {
	/**
	 * Assigned in init to the views it adds to the hierarchy; the setters below replace only these
	 * references, not the views on screen.
	 */
	public EditText edtphone, edtcode, edtnewPWD;
	public Button btncode;
	/**
	 * Receives both forwarded clicks; it stays null until setBtnOnClickforgetlisten is called.
	 */
	public OnClickListener btnOnClickforgetlisten;
	public String phone;
	public String username;
	public boolean ishasphone;

	public OnClickListener getBtnOnClickforgetlisten() {
		return btnOnClickforgetlisten;
	}

	public Context context;

	public Button getBtncode() {
		return btncode;
	}

	public EditText getEdtcode() {
		return edtcode;
	}

	public EditText getEdtnewPWD() {
		return edtnewPWD;
	}

	public EditText getEdtphone() {
		return edtphone;
	}

	public ForgetPassWordLayout(Context context) {

		super(context);
		// Must be assigned before init runs, because init builds every child view from this field
		// rather than from the constructor argument.
		this.context = context;
		init();
	}

	public String getPhone() {
		return phone;
	}

	public String getUsername() {
		return username;
	}

	public void init() {
		// Top column that holds only the title row; it and layout2 are stacked in backGroundLayout
		// at the end of init.
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);

		LinearLayout titleLayout = new LinearLayout(context);
		ImageView imageBack = new ImageView(context);
		imageBack.setOnClickListener(this);
		TextView tvTitle = new TextView(context);
		tvTitle.setText("找回密码");
		tvTitle.setPadding(0, 5, 0, 5);
		tvTitle.setTextSize(25);
		tvTitle.setTextColor(Color.BLACK);
		ImageView image = new ImageView(context);
		image.setImageDrawable(BitmapCache.getInstance().getdraw(context, "img_fanhui_03"));
		// The back image takes its default top-left place, centered vertically, while the title is
		// centered horizontally across the same row.
		RelativeLayout relativetitle = new RelativeLayout(context);
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		backParams.addRule(RelativeLayout.CENTER_VERTICAL);
		relativetitle.addView(imageBack, backParams);
		RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		tvParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		relativetitle.addView(tvTitle, tvParams);
		RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layoutparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutparams.topMargin = 18;

		LinearLayout.LayoutParams layoutParams0 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams0.topMargin = 10;
		titleLayout.addView(relativetitle, layoutParams0);
		LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// One params object is shared by each form row added to layout2, so changing these margins
		// moves all of those rows together.
		layoutParams3.leftMargin = DimensionUtil.dip2px(context, 10);
		layoutParams3.rightMargin = DimensionUtil.dip2px(context, 10);
		layoutParams3.topMargin = DimensionUtil.dip2px(context, 3);
		layoutParams3.bottomMargin = DimensionUtil.dip2px(context, 3);
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams2.leftMargin = 30;
		layoutParams2.rightMargin = 30;
		layoutParams2.gravity = Gravity.CENTER;

		layout.addView(titleLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		LinearLayout backGroundLayout = new LinearLayout(context);
		backGroundLayout.setGravity(Gravity.CENTER);
		backGroundLayout.setBackgroundDrawable(BitmapCache.getInstance().getdraw(context, "img_login_check"));
		backGroundLayout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout layout2 = new LinearLayout(context);
		layout2.setOrientation(LinearLayout.VERTICAL);
		layout2.setGravity(Gravity.CENTER);
		LinearLayout phoneLayout = new LinearLayout(context);

		phoneLayout.setOrientation(LinearLayout.VERTICAL);
		phoneLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		// Fixed 45 dp height with weight 1; the same object is reused for the code button, so both
		// views share its height and margins.
		LinearLayout.LayoutParams phoneParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				DimensionUtil.dip2px(context, 45));
		phoneParams.weight = 1;
		phoneParams.leftMargin = DimensionUtil.dip2px(context, 5);
		phoneParams.rightMargin = DimensionUtil.dip2px(context, 5);
		phoneParams.topMargin = DimensionUtil.dip2px(context, 2);
		phoneParams.bottomMargin = DimensionUtil.dip2px(context, 2);
		edtphone = new EditText(context);
		edtphone.setHint("请输入手机号");
		edtphone.setTextColor(Color.BLACK);
		edtphone.setHintTextColor(Color.GRAY);
		edtphone.setTextSize(16);
		// Allows the phone entry to wrap onto more lines, unlike the code and password fields,
		// which are single-line.
		edtphone.setSingleLine(false);
		edtphone.setBackgroundDrawable(BitmapCache.getInstance().getdraw(context, "img_login_check"));
		phoneLayout.addView(edtphone, phoneParams);
		layout2.addView(phoneLayout, layoutParams3);

		// VALIDCODE
		LinearLayout smslayout = new LinearLayout(context);
		edtcode = new EditText(context);

		edtcode.setTextSize(17);
		edtcode.setSingleLine();
		edtcode.setHint(" 输入效验码");
		edtcode.setTextColor(Color.BLACK);
		edtcode.setHintTextColor(Color.GRAY);
		edtcode.setPadding(DimensionUtil.compatibleToWidth(context, 5), 0, 0, 0);
		edtcode.setBackgroundDrawable(BitmapCache.getInstance().getdraw(context, "img_login_check"));
		LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				DimensionUtil.dip2px(context, 45));
		layoutParams4.weight = 0.6f;
		layoutParams4.leftMargin = DimensionUtil.dip2px(context, 5);
		layoutParams4.rightMargin = DimensionUtil.dip2px(context, 5);
		smslayout.addView(edtcode, layoutParams4);

		btncode = new Button(context);
		btncode.setText("获取验证码");
		// This id is what onClick and the outer listener use to recognise a code request.
		btncode.setId(LoginLayout.ID_FORGET_GETCODE);
		btncode.setOnClickListener(this);
		btncode.setTextSize(16f);
		btncode.setTextColor(Color.WHITE);
		btncode.setBackgroundColor(Color.GRAY);

		btncode.setPadding(0, DimensionUtil.compatibleToWidth(context, 2), 0, DimensionUtil.dip2px(context, 2));
		// Reuses phoneParams rather than a new object, so an edit to phoneParams also changes the
		// button's height, margins and weight.
		smslayout.addView(btncode, phoneParams);

		layout2.addView(smslayout, layoutParams3);

		// NEW PASSWD
		LinearLayout pwdlayout1 = new LinearLayout(context);
		TextView tvnew = new TextView(context);
		tvnew.setText(" 新密码:");
		tvnew.setTextSize(16);
		tvnew.setTextColor(0xFF8E8071);
		pwdlayout1.addView(tvnew, LayoutParams.WRAP_CONTENT, DimensionUtil.dip2px(context, 40));
		edtnewPWD = new EditText(context);
		edtnewPWD.setTextSize(17);
		edtnewPWD.setSingleLine();
		edtnewPWD.setHint("6-20位字符");
		edtnewPWD.setTextColor(Color.BLACK);

		// Without this, the default EditText underline would be drawn inside the row's background.
		edtnewPWD.setBackgroundDrawable(null);
		edtnewPWD.setPadding(DimensionUtil.dip2px(context, 3), DimensionUtil.dip2px(context, 3), 0, 0);
		pwdlayout1.setBackgroundDrawable(BitmapCache.getInstance().getdraw(context, "img_login_check"));
		pwdlayout1.addView(edtnewPWD, LayoutParams.WRAP_CONTENT, DimensionUtil.dip2px(context, 40));

		layout2.addView(pwdlayout1, layoutParams3);

		LinearLayout registerLayout = new LinearLayout(context);
		registerLayout.setGravity(Gravity.CENTER);
		registerLayout.setBackgroundDrawable(BitmapCache.getStateListDrawableColor(0xFFFF7E00, 0xFFE27000, 7, 0));
		// The whole row, not just its text, is the clickable target.
		registerLayout.setId(LoginLayout.ID_FORGET_PWDRESET);
		registerLayout.setOnClickListener(this);
		TextView tvRegister = new TextView(context);
		tvRegister.setText("重置密码并进入游戏");
		tvRegister.setTextSize(18);
		tvRegister.setPadding(0, DimensionUtil.dip2px(context, 5), 0, DimensionUtil.dip2px(context, 5));
		tvRegister.setTextColor(Color.WHITE);
		registerLayout.addView(tvRegister, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layout2.addView(registerLayout, layoutParams3);

		// Each wrapper is MATCH_PARENT with weight 1, so the row is split evenly. For a 400 px
		// row, each gets 400 + (400 - 800) * 0.5 = 200 px.
		LinearLayout txtlayout1 = new LinearLayout(context);
		txtlayout1.setOrientation(LinearLayout.HORIZONTAL);
		txtlayout1.setGravity(Gravity.CENTER);

		TextView tv1 = new TextView(context);
		tv1.setText("客服电话:400-123-4567");
		tv1.setTextSize(14);
		tv1.setTextColor(0xFF8E8071);
		tv1.setPadding(15, 0, 0, 5);
		TextView tv2 = new TextView(context);
		tv2.setText("客服QQ:123456789");
		tv2.setTextSize(14);
		tv2.setTextColor(0xFF8E8071);
		tv2.setPadding(0, 0, 0, 5);

		LinearLayout linearLayouttv1 = new LinearLayout(context);
		linearLayouttv1.setGravity(Gravity.CENTER);
		linearLayouttv1.addView(tv1);
		LinearLayout linearLayouttv2 = new LinearLayout(context);
		linearLayouttv2.setGravity(Gravity.CENTER);
		linearLayouttv2.addView(tv2);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.weight = 1;
		txtlayout1.addView(linearLayouttv1, params);
		txtlayout1.addView(linearLayouttv2, params);
		layout2.addView(txtlayout1, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		// Centers the fixed-size panel inside this outer layout when the layout is larger than the
		// panel.
		setGravity(Gravity.CENTER);
		// Both columns get the same width as the panel, so the title row and the form line up edge
		// to edge.
		LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(
				DimensionUtil.compatibleToWidth(context, 410), LayoutParams.WRAP_CONTENT);
		backGroundLayout.addView(layout, columnParams);
		backGroundLayout.addView(layout2, columnParams);
		// The panel size is fixed in width- and height-scaled units, so its contents must fit
		// within that height.
		addView(backGroundLayout, DimensionUtil.compatibleToWidth(context, 410),
				DimensionUtil.compatibleToHeight(context, 380));
	}

	/**
	 * Returns only what setIshasphone stored; it is false until that is called.
	 */
	public boolean isIshasphone() {
		return ishasphone;
	}

	@Override
	public void onClick(View v) {
		// The code button and the reset button are handled by the outer listener
		switch (v.getId()) {
		case LoginLayout.ID_FORGET_GETCODE:
		case LoginLayout.ID_FORGET_PWDRESET:
			// The listener receives the original view, so its id tells it which action was asked
			// for. If no listener has been set, a click here throws NullPointerException.
			btnOnClickforgetlisten.onClick(v);
			break;
		default:
			break;
		}

	}

	/**
	 * Call this before the form is shown, because onClick forwards to this listener without a null
	 * check.
	 */
	public void setBtnOnClickforgetlisten(OnClickListener btnOnClickforgetlisten) {
		this.btnOnClickforgetlisten = btnOnClickforgetlisten;
	}

	/**
	 * Changes only the field; the button created in init stays in the layout and keeps forwarding
	 * its clicks.
	 */
	public void setBtncode(Button btncode) {
		this.btncode = btncode;
	}

	public void setEdtcode(EditText edtcode) {
		this.edtcode = edtcode;
	}

	public void setEdtnewPWD(EditText edtnewPWD) {
		this.edtnewPWD = edtnewPWD;
	}

	/**
	 * As with the other view setters, the field built in init stays on screen, so getEdtphone may
	 * then return a view the user never sees.
	 */
	public void setEdtphone(EditText edtphone) {
		this.edtphone = edtphone;
	}

	public void setIshasphone(boolean ishasphone) {
		this.ishasphone = ishasphone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
