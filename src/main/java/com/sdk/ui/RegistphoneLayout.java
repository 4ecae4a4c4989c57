/*
 * Builds a phone-registration card in code. The card stacks, in this order, a title row, a
 * phone-number row, a verification-code row with its request button, a register button and a link
 * to username registration, all inside one fixed-size card. The input fields and the code button
 * are public and also have getters and setters, so the host can read the typed values and change
 * the button. Button taps are routed by view ID to a single host listener, which must be set
 * through setBtnOnClickforgetlisten before the first tap.
 */
package com.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.utils.BitmapCache;
import com.sdk.utils.DimensionUtil;

/**
 * Phone registration form. Clicks on LoginLayout.ID_FORGET_GETCODE (get code button), ID_TOREGET
 * (register button), ID_FORGET_PWDRESET and ID_REGISTUSERNAME (the "user registration" link) are
 * passed to btnOnClickforgetlisten. The header image's ID_REGISTBACK reaches onClick but is ignored.
 */
public class RegistphoneLayout extends LinearLayout implements View.OnClickListener{
	/**
	 * Context from the constructor, used by init for every view and drawable lookup.
	 */
	public Context context;
	public EditText edtphone = null;// 手机号码输入框
    public EditText edtcode = null;// 手机验证码输入框
    public EditText edtnewPWD = null;// 手机新密码输入框
    public Button btncode = null;// 验证码按钮
	/**
	 * Host-side state with a getter and setter; nothing in this class reads username or
	 * ishasphone.
	 */
	public String username;// 用户名
	public boolean ishasphone;
	
	
	public boolean isIshasphone() {
		return ishasphone;
	}
	public void setIshasphone(boolean ishasphone) {
		this.ishasphone = ishasphone;
	}
	public Button getBtncode() {
		return btncode;
	}
	/**
	 * Replaces only the field; the button that init added stays in the layout, so later getBtncode
	 * calls return the new object even if it is not on screen. The EditText setters behave the
	 * same way.
	 */
	public void setBtncode(Button btncode) {
		this.btncode = btncode;
	}
	public EditText getEdtcode() {
		return edtcode;
	}
	public void setEdtcode(EditText edtcode) {
		this.edtcode = edtcode;
	}
	public EditText getEdtnewPWD() {
		return edtnewPWD;
	}
	public void setEdtnewPWD(EditText edtnewPWD) {
		this.edtnewPWD = edtnewPWD;
	}
	public EditText getEdtphone() {
		return edtphone;
	}
	public void setEdtphone(EditText edtphone) {
		this.edtphone = edtphone;
	}
	public View.OnClickListener getBtnOnClickforgetlisten() {
		return btnOnClickforgetlisten;
	}
	public void setBtnOnClickforgetlisten(
			View.OnClickListener btnOnClickforgetlisten) {
		this.btnOnClickforgetlisten = btnOnClickforgetlisten;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	/**
	 * Null until the host sets it; onClick calls it without a check, so a tap on any routed view
	 * before then throws NullPointerException.
	 */
	private View.OnClickListener btnOnClickforgetlisten;
	/**
	 * The context is stored before init because init reads it.
	 */
	public RegistphoneLayout(Context context) {
		super(context);
		this.context=context;
		init();
	}
	/**
	 * Runs from the constructor; a second call would append another card and replace the public
	 * field references.
	 */
	@SuppressLint("NewApi")
	public void init() {
		this.setGravity(Gravity.CENTER);
		LinearLayout subLayout = new LinearLayout(context);
		subLayout.setGravity(Gravity.CENTER);
		ImageView imageheader = new ImageView(context);
		imageheader.setId(LoginLayout.ID_REGISTBACK);
		imageheader.setOnClickListener(this);
		TextView phoneregist = new TextView(context);
		phoneregist.setText("手机注册");
		int dip5 = DimensionUtil.dip2px(context, 5);
		phoneregist.setPadding(0,dip5,0,dip5);
		phoneregist.setTextSize(25);
		phoneregist.setTextColor(Color.BLACK);
		
		subLayout.addView(imageheader, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		subLayout.addView(phoneregist, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		LinearLayout phoneuser = new LinearLayout(context);

		phoneuser.setOrientation(LinearLayout.HORIZONTAL);
		phoneuser
		.setBackgroundDrawable(BitmapCache.getInstance()
				.getdraw(context, "img_login_check"));
		
		ImageView phoneuserimage = new ImageView(context);
		phoneuserimage.setImageDrawable(BitmapCache.getInstance().getdraw(
				context, "img_reisterphone"));
		
		edtphone = new EditText(context);
		edtphone.setTextSize(17);
		edtphone.setSingleLine();
		edtphone.setBackgroundDrawable(null);
		edtphone.setHint(" 请输入手机号码");
		edtphone.setHintTextColor(Color.GRAY);
		edtphone.setTextColor(Color.BLACK);
		
		
		// The icon and the phone field share the same dip2px(40) row height.
		phoneuser.addView(phoneuserimage, LayoutParams.WRAP_CONTENT,DimensionUtil.dip2px(context, 40));
		phoneuser.addView(edtphone, LayoutParams.MATCH_PARENT,DimensionUtil.dip2px(context, 40));
		
		
        LinearLayout phonecodeuser = new LinearLayout(context);
        phonecodeuser.setOrientation(LinearLayout.HORIZONTAL);
        edtcode = new EditText(context);
        edtcode.setTextSize(17);
        edtcode.setSingleLine();
        edtcode.setBackgroundDrawable(BitmapCache.getInstance().getdraw(context, "img_login_check"));
        edtcode.setHint(" 请输入效验码");
        edtcode.setTextColor(Color.BLACK);
        edtcode.setHintTextColor(Color.GRAY);
        // The code field only wraps its hint, while the button's weighted params let it take the
        // remaining row width.
        phonecodeuser.addView(edtcode, LayoutParams.WRAP_CONTENT,DimensionUtil.dip2px(context, 45));
        LinearLayout.LayoutParams inputparam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,DimensionUtil.dip2px(context, 45));
        inputparam.weight=.5f;
        inputparam.leftMargin=DimensionUtil.dip2px(context, 5);
        inputparam.rightMargin=DimensionUtil.dip2px(context, 5);
        inputparam.topMargin=DimensionUtil.dip2px(context, 0);
        inputparam.bottomMargin=DimensionUtil.dip2px(context, 2);
        btncode = new Button(context);
		btncode.setText("获取验证码");
		btncode.setId(LoginLayout.ID_FORGET_GETCODE);
		btncode.setOnClickListener(this);
		btncode.setTextSize(16);
		btncode.setTextColor(Color.WHITE);
		// A plain colour rather than a state list, so the button shows no pressed state; the host
		// can change it through getBtncode.
		btncode.setBackgroundColor(Color.GRAY);
		phonecodeuser.addView(btncode, inputparam);
		Button registbtn = new Button(context);
		registbtn.setBackgroundDrawable(BitmapCache
				.getStateListDrawableColor(Color.rgb(0xff, 0x7e, 0x00),
						Color.rgb(0xe2, 0x70, 0x00), 7, 0));
		registbtn.setText("注册");
		registbtn.setTextSize(18);
		registbtn.setPadding(0, dip5, 0, dip5);
		registbtn.setTextColor(Color.WHITE);
		// The register button's ID is one of those routed to the host listener.
		registbtn.setId(LoginLayout.ID_TOREGET);
		
		registbtn.setOnClickListener(this);
		
		
		LinearLayout subLayout2 = new LinearLayout(context);
		subLayout2
				.setBackgroundDrawable(BitmapCache.getInstance().getdraw(
						context, "img_login_check"));
		subLayout2.setOrientation(LinearLayout.VERTICAL);
		
	     subLayout2.setGravity(Gravity.CENTER);
		TextView noticephone = new TextView(context);
		noticephone.setText(Html.fromHtml("<font color='#c9c2bc'>你也可以使用</font>"
				+ "<font color='#f97b00'> &nbsp &nbsp &nbsp   用户注册 </font>"));
		
		noticephone.setTextColor(Color.BLACK);
		noticephone.setId(LoginLayout.ID_REGISTUSERNAME);
		noticephone.setOnClickListener(this);
		
		// One params object spaces all five children of the card, so changing it moves every row.
		LinearLayout.LayoutParams downPHone = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		downPHone.leftMargin=DimensionUtil.dip2px(context, 10);
		downPHone.rightMargin=DimensionUtil.dip2px(context, 10);
		downPHone.topMargin=DimensionUtil.dip2px(context, 3);
		downPHone.bottomMargin=DimensionUtil.dip2px(context, 5);

		subLayout2.addView(subLayout,downPHone);
		subLayout2.addView(phoneuser,downPHone);
		subLayout2.addView(phonecodeuser,downPHone);
		subLayout2.addView(registbtn,downPHone);
		subLayout2.addView(noticephone,downPHone);
		

	    
		// The card is sized from scaled 410 by 380 values and centred by this layout's gravity.
		this.addView(subLayout2,
				DimensionUtil.compatibleToWidth(context, 410),
				DimensionUtil.compatibleToHeight(context, 380));

	}

	

	@Override
	public void onClick(View v) {
		// Each listed case forwards in the same way; an ID with no case is dropped without
		// reaching the host.
		switch (v.getId()) {
			case LoginLayout.ID_FORGET_GETCODE:
			btnOnClickforgetlisten.onClick(v);
			break;
			case LoginLayout.ID_TOREGET:
			btnOnClickforgetlisten.onClick(v);
			break;
			case LoginLayout.ID_FORGET_PWDRESET:
			btnOnClickforgetlisten.onClick(v);
			break;
			case LoginLayout.ID_REGISTUSERNAME:
			btnOnClickforgetlisten.onClick(v);
			break;
		}
	}
}
