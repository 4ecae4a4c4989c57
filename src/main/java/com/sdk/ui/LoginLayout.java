/*
 * Builds a login form entirely in code and routes its taps. The constructor runs initUI once,
 * which nests a fixed-size card inside this vertical layout. The card holds a logo strip, then a
 * scroll area with the account row and a password row that has a show-password toggle. Below those
 * come a right-aligned forgot-password link, the login button and a bottom row of two text links.
 * Fields keep the views that later calls read or change, such as the two text fields behind the
 * getters and setters. onClick handles the auto-login and password-visibility toggles itself by
 * flipping ischeck2 and ischeck, and forwards other clicks to the listener given by
 * setButtonClickListener, dropping them while none is set.
 */
package com.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sdk.utils.BitmapCache;
import com.sdk.utils.DimensionUtil;
import com.sdk.utils.SharedPreferencesUtils;

/**
 * Builds the whole login form in code. Clicks on the auto-login toggle and the password eye are
 * handled here; every other registered click is passed to mButtonClickListener.
 */
@SuppressLint("NewApi")
public class LoginLayout extends LinearLayout implements OnClickListener {

    /**
     * Receives the clicks from onClick's default branch; it stays null until
     * setButtonClickListener is called, and while it is null those clicks are ignored.
     */
    private View.OnClickListener mButtonClickListener;

    /**
     * 返回 Id
     */
    public final static int ID_BACK = 117;

    /**
     * 开始 登陆
     */
    public final static int ID_STARTLOGIN = 101;

    /**
     * 忘记密码
     */
    public final static int ID_FORGETPASSWOR = 102;

    /**
     * 注册Id
     */
    public final static int ID_REGISTFAST = 103;

    /**
     * 前往注册
     */
    public final static int ID_TOREGET = 104;

    /**
     * 账号列表
     */
    public final static int ID_ACCOUNTLIST = 105;

    /**
     * 切换自动登录
     */
    public final static int ID_AUTOLOGIN = 106;

    /**
     * 用户协议
     */
    public final static int ID_USERSERVICE = 107;

    /**
     * 猜你喜欢
     */
    public final static int ID_YOULIKE = 108;

    /**
     * 忘记密码 获取验证码
     */
    public final static int ID_FORGET_GETCODE = 109;

    /**
     * 重置密码
     */
    public final static int ID_FORGET_PWDRESET = 110;

    /**
     * 前往登陆
     */
    public final static int ID_GOTOLOGIN = 111;

    public final static int ID_CANCAL = 115;

    public final static int ID_EXIT = 116;

    public final static int ID_REGISTUSERNAME = 112;

    public final static int ID_REGISTPHONE = 113;

    public final static int ID_REGISTBACK = 118;

    /**
     * Public handle on the account row: user icon, account field and the drop-down arrow's tap
     * target.
     */
    public LinearLayout layoutAccount;

    private EditText editPwd;

    private LinearLayout layoutTop;

    /**
     * 密码框
     */
    public LinearLayout layoutpwd;

    /**
     * forgetPwd is the underlined link built in initUI; its clicks carry ID_FORGETPASSWOR and are
     * forwarded.
     */
    private TextView forgetPwd,
            registfast;

    private EditText editAccount;
    /**
     * Arrow image shown inside the ID_ACCOUNTLIST tap target at the end of the account row.
     */
    public ImageView idownView;

    public ImageView image_user;

    /**
     * Auto-login box; its drawable is the only visible record of ischeck2, so the two must change
     * together as onClick does.
     */
    private ImageView check;

    public Button btnRegist;

    public Button btnStartLogin;
    /**
     * Auto-login state, inverted: true while the box shows the plain img_login_check image, false
     * while it shows img_login_check_pressed. initUI starts it as the negation of a stored
     * boolean.
     */
    public boolean ischeck2;
    private Context mActivity;
    /**
     * True while editPwd uses the visible-password input type; initUI sets it false to match the
     * masked type the field is created with.
     */
    public boolean ischeck;

    /**
     * Returns the live field itself; it is non-null after construction because the constructor
     * runs initUI.
     */
    public EditText getEditAccount() {
        return editAccount;
    }

    public EditText getEditPwd() {
        return editPwd;
    }

    /**
     * Reads the current text on each call; an empty field gives an empty string.
     */
    public String getPassword() {
        return editPwd.getText().toString();
    }

    public String getUserAccount() {
        return editAccount.getText().toString();
    }

    /**
     * The context is kept in mActivity and passed to every view and every BitmapCache.getdraw
     * call, so initUI must run after it is assigned.
     */
    public LoginLayout(Context activity) {
        super(activity);
        mActivity = activity;
        initUI();
    }

    /**
     * Builds the view tree. It is public, and a second call would append another card, because
     * nothing removes the existing children.
     */
    public void initUI() {
        setOrientation(LinearLayout.VERTICAL);
        // Centers the fixed-size card within whatever space this layout is given.
        setGravity(Gravity.CENTER);
        LinearLayout container = new LinearLayout(mActivity);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);
        container.setBackgroundDrawable(BitmapCache.getInstance().getdraw(mActivity, "img_login_check"));
        // The card gets a fixed width and height from DimensionUtil rather than wrapping its
        // content, which is why the rows below are placed in a scroll view.
        addView(container, DimensionUtil.compatibleToWidth(mActivity, 410),
                DimensionUtil.compatibleToHeight(mActivity, 380));

        // Logo strip of fixed height at the top of the card, outside the scroll area, so it stays
        // put while the rows scroll.
        layoutTop = new LinearLayout(mActivity);
        layoutTop.setGravity(Gravity.CENTER);
        ImageView logo = new ImageView(mActivity);
        logo.setImageDrawable(BitmapCache.getInstance().getdraw(mActivity, "img_logo"));
        LinearLayout.LayoutParams logoparams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutTop.addView(logo, logoparams);
        container.addView(layoutTop, LayoutParams.FILL_PARENT,
                DimensionUtil.compatibleToHeight(mActivity, 62));

        ScrollView sl = new ScrollView(mActivity);
        sl.setVerticalScrollBarEnabled(true);
        LinearLayout l2 = new LinearLayout(mActivity);
        l2.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams l2params = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        l2params.gravity = Gravity.CENTER_VERTICAL;
        l2.addView(sl, l2params);
        container.addView(l2, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

        LinearLayout lllayout = new LinearLayout(mActivity);
        lllayout.setOrientation(LinearLayout.VERTICAL);
        lllayout.setGravity(Gravity.CENTER_VERTICAL);
        // lllayout is the scroll view's single child; a ScrollView accepts only one, so every row
        // below is added to lllayout instead.
        sl.addView(lllayout, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

        // 用户登录提示
        RelativeLayout rr = new RelativeLayout(mActivity);
        final TextView useAccount = new TextView(mActivity);
        useAccount.setText("用户登录");
        useAccount.setTextSize(18);
        useAccount.setTextColor(0xff7ba700);
        useAccount.setId(13);
        useAccount.setPadding(DimensionUtil.dip2px(mActivity, 10), DimensionUtil.dip2px(mActivity, 5), 0,
                DimensionUtil.dip2px(mActivity, 3));
        lllayout.addView(rr, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

        RelativeLayout.LayoutParams accountParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        accountParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        TextView tuijian = new TextView(mActivity);
        tuijian.setBackgroundDrawable(null);

        tuijian.setText("热门推荐");
        tuijian.setTextColor(0xffff7e00);
        ImageView zhi = new ImageView(mActivity);

        // Tap target for the recommendation entry; its ID_YOULIKE clicks hit onClick's default
        // branch and are forwarded.
        LinearLayout likell = new LinearLayout(mActivity);
        likell.setPadding(DimensionUtil.dip2px(mActivity, 10), DimensionUtil.dip2px(mActivity, 8),
                DimensionUtil.dip2px(mActivity, 15), 0);
        likell.setId(ID_YOULIKE);
        likell.setOnClickListener(this);
        likell.setOrientation(LinearLayout.HORIZONTAL);

        zhi.setPadding(DimensionUtil.dip2px(mActivity, 3), 0, 0, DimensionUtil.dip2px(mActivity, 2));
        likell.setGravity(Gravity.BOTTOM);
        accountParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // For ALIGN_PARENT_RIGHT, RelativeLayout treats any non-zero argument as on, so 13 here
        // just pins likell to the right edge of rr.
        accountParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 13);
        rr.addView(likell, accountParams);

        layoutAccount = new LinearLayout(mActivity);
        layoutAccount.setGravity(Gravity.CENTER_VERTICAL);
        layoutAccount.setBackgroundDrawable(BitmapCache.getInstance().getdraw(mActivity, "img_login_check"));
        layoutAccount.setOrientation(LinearLayout.HORIZONTAL);
        image_user = new ImageView(mActivity);
        image_user.setImageDrawable(BitmapCache.getInstance().getdraw(mActivity, "img_login_user"));
        // Also reused for pwdImg below, so both row icons get the same left margin.
        LinearLayout.LayoutParams usereditparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        usereditparams.leftMargin = DimensionUtil.dip2px(mActivity, 10);
        layoutAccount.addView(image_user, usereditparams);

        editAccount = new EditText(mActivity);
        editAccount.setTextSize(16);

        editAccount.setHint("请输入帐号");
        editAccount.setTextColor(Color.BLACK);
        editAccount.setSingleLine();
        editAccount.setBackgroundDrawable(null);
        // Reused for editPwd; height comes from compatibleToHeight, and weight 1 lets each field
        // take the width left over by its icon and trailing tap target.
        LinearLayout.LayoutParams editparams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                DimensionUtil.compatibleToHeight(mActivity, 49));
        editparams.weight = 1;
        editAccount.setPadding(DimensionUtil.dip2px(mActivity, 10), 0, 0, 0);
        layoutAccount.addView(editAccount, editparams);

        // Clickable wrapper around the arrow, so the tap area also covers returnParams' margins;
        // its ID_ACCOUNTLIST clicks are forwarded.
        LinearLayout title = new LinearLayout(mActivity);
        title.setId(ID_ACCOUNTLIST);
        title.setOnClickListener(this);
        idownView = new ImageView(mActivity);
        idownView.setImageDrawable(BitmapCache.getInstance().getdraw(mActivity, "img_login_pull_down"));

        LinearLayout.LayoutParams returnParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        returnParams.topMargin = DimensionUtil.dip2px(mActivity, 5);
        returnParams.leftMargin = DimensionUtil.dip2px(mActivity, 10);
        returnParams.rightMargin = DimensionUtil.dip2px(mActivity, 10);
        returnParams.bottomMargin = DimensionUtil.dip2px(mActivity, 5);

        title.addView(idownView, returnParams);

        layoutAccount.addView(title);

        // Shared by the account row, the password row and the forgot-password row, so all three
        // get the same side margins and bottom gap.
        LinearLayout.LayoutParams accountLinearParams = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        accountLinearParams.leftMargin = DimensionUtil.dip2px(mActivity, 10);
        accountLinearParams.rightMargin = DimensionUtil.dip2px(mActivity, 10);
        accountLinearParams.bottomMargin = DimensionUtil.dip2px(mActivity, 5);

        lllayout.addView(layoutAccount, accountLinearParams);

        layoutpwd = new LinearLayout(mActivity);
        layoutpwd.setGravity(Gravity.CENTER_VERTICAL);
        layoutpwd.setBackgroundDrawable(BitmapCache.getInstance().getdraw(mActivity, "img_login_check"));
        layoutpwd.setOrientation(LinearLayout.HORIZONTAL);
        ImageView pwdImg = new ImageView(mActivity);
        // This icon carries an id but no click listener, so taps on it never reach onClick.
        pwdImg.setId(ID_FORGET_GETCODE);
        pwdImg.setImageDrawable(BitmapCache.getInstance().getdraw(mActivity, "img_login_key"));
        layoutpwd.addView(pwdImg, usereditparams);
        editPwd = new EditText(mActivity);
        editPwd.setTextSize(16);
        editPwd.setBackgroundDrawable(null);
        editPwd.setHint("请输入密码");
        editPwd.setSingleLine(true);
        // Starts masked, which must agree with ischeck being false, since onClick picks the next
        // type from ischeck alone. With no multi-line flag, the field stays single-line.
        editPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        editPwd.setTextColor(Color.BLACK);
        editPwd.setPadding(DimensionUtil.dip2px(mActivity, 10), 0, 0, 0);
        layoutpwd.addView(editPwd, editparams);

        // 显示/隐藏密码
        LinearLayout eyeLayout = new LinearLayout(mActivity);
        // The eye tap target uses RegistLayout's ID_EYE constant, so onClick matches it in its own
        // case and never forwards it.
        ImageView cansee = new ImageView(mActivity);
        cansee.setImageDrawable(BitmapCache.getInstance().getdraw(mActivity, "img_cansee"));
        eyeLayout.setId(RegistLayout.ID_EYE);
        eyeLayout.setOnClickListener(this);
        ischeck = false;
        // returnParams is reused, so the eye icon gets the same margins as the drop-down arrow.
        eyeLayout.addView(cansee, returnParams);
        layoutpwd.addView(eyeLayout);

        lllayout.addView(layoutpwd, accountLinearParams);

        // 自动登录
        LinearLayout autoLoginLayout = new LinearLayout(mActivity);
        autoLoginLayout.setOrientation(LinearLayout.HORIZONTAL);
        check = new ImageView(mActivity);
        check.setId(ID_AUTOLOGIN);
        check.setOnClickListener(this);
        // Negates a boolean read through SharedPreferencesUtils: a stored true gives ischeck2
        // false, so the box first shows the pressed image.
        ischeck2 = !SharedPreferencesUtils.getBoolean(mActivity, "dq", "login");
        check.setImageDrawable(ischeck2 ? BitmapCache.getInstance().getdraw(mActivity, "img_login_check") : BitmapCache
                .getInstance().getdraw(mActivity, "img_login_check_pressed"));
        autoLoginLayout.addView(check, DimensionUtil.dip2px(mActivity, 25), DimensionUtil.dip2px(mActivity, 25));
        // 自动登录文字
        TextView textcheck = new TextView(mActivity);
        textcheck.setText("自动登录");
        // Same id and listener as check, so a tap on the label runs the same onClick branch.
        textcheck.setId(ID_AUTOLOGIN);
        textcheck.setOnClickListener(this);
        textcheck.setTextColor(0xff464646);
        textcheck.setTextSize(13);
        LinearLayout.LayoutParams textcheckParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        textcheckParams.leftMargin = DimensionUtil.dip2px(mActivity, 5);
        textcheckParams.topMargin = DimensionUtil.dip2px(mActivity, 5);
        autoLoginLayout.addView(textcheck, textcheckParams);

        // 忘记密码
        RelativeLayout registLayout = new RelativeLayout(mActivity);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.ALIGN_LEFT);
        autoLoginLayout.setId(4);

        LinearLayout forgetLayout = new LinearLayout(mActivity);
        forgetLayout.setGravity(Gravity.CENTER);

        accountParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Pins forgetLayout to the right edge of registLayout; the non-zero id argument only
        // switches the parent-right rule on.
        accountParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, autoLoginLayout.getId());
        registLayout.addView(forgetLayout, accountParams);

        lllayout.addView(registLayout, accountLinearParams);
        TextView userservice = new TextView(mActivity);
        userservice.setId(ID_USERSERVICE);
        userservice.setGravity(Gravity.CENTER);
        userservice.setTextColor(0xff6d8098);
        userservice.setText("用户协议 |");
        userservice.setOnClickListener(this);

        forgetPwd = new TextView(mActivity);
        forgetPwd.setGravity(Gravity.CENTER);
        forgetPwd.setTextColor(0xffff5a00);
        // Html.fromHtml turns the u tags into an underline span, so the link text is shown
        // underlined.
        forgetPwd.setText(Html.fromHtml("<u>" + "忘记密码?" + "</u>"));
        forgetPwd.setId(ID_FORGETPASSWOR);
        forgetPwd.setOnClickListener(this);
        forgetPwd.setTextSize(13);

        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        ll.leftMargin = DimensionUtil.dip2px(mActivity, 5);
        forgetLayout.addView(forgetPwd, ll);

        // 登陆 注册

        RelativeLayout change = new RelativeLayout(mActivity);
        change.setGravity(Gravity.CENTER);

        RelativeLayout.LayoutParams login = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        login.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        // Its ID_STARTLOGIN clicks fall through to the default branch, so the login itself is done
        // by whatever listener was set.
        btnStartLogin = new Button(mActivity);
        btnStartLogin.setText("立即登录");
        btnStartLogin.setTextSize(16);
        btnStartLogin.setTextColor(Color.WHITE);
        btnStartLogin.setId(ID_STARTLOGIN);
        btnStartLogin.setBackgroundDrawable(BitmapCache.getStateListDrawableColor(0xff94c500, 0xff7da600, 7, 0));
        btnStartLogin.setOnClickListener(this);
        change.addView(btnStartLogin, login);

        RelativeLayout.LayoutParams registParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        btnRegist = new Button(mActivity);
        btnRegist.setText("立即注册");
        btnRegist.setTextSize(16);
        btnRegist.setId(ID_TOREGET);
        btnRegist.setTextColor(Color.WHITE);
        btnRegist.setBackgroundDrawable(BitmapCache.getStateListDrawableColor(0xffff7e00, 0xffe27000, 7, 0));
        btnRegist.setOnClickListener(this);
        registParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 101);

        // The side and top padding on change keep the full-width login button off the card's
        // edges.
        change.setPadding(DimensionUtil.dip2px(mActivity, 15), DimensionUtil.dip2px(mActivity, 8),
                DimensionUtil.dip2px(mActivity, 15), 0);
        lllayout.addView(change, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

        RelativeLayout last = new RelativeLayout(mActivity);
        last.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams lastleftparams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lastleftparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        // Text link whose ID_GOTOLOGIN clicks are forwarded like the buttons'.
        TextView guestReg = new TextView(mActivity);
        guestReg.setTextSize(11);
        guestReg.setTextColor(0xff636362);
        guestReg.setId(ID_GOTOLOGIN);

        last.addView(guestReg, lastleftparams);

        RelativeLayout.LayoutParams lastrightparams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        TextView realNameReg = new TextView(mActivity);

        guestReg.setText("直接进入");
        guestReg.setOnClickListener(this);
        // realNameReg reuses ID_TOREGET, the same id as btnRegist, so the forwarded listener
        // cannot tell those two apart by id.
        realNameReg.setId(ID_TOREGET);
        realNameReg.setText("账号注册");
        realNameReg.setOnClickListener(this);
        realNameReg.setTextColor(0xff636362);
        realNameReg.setTextSize(11);
        // The non-zero argument again only switches ALIGN_PARENT_RIGHT on, placing this link at
        // the opposite side from guestReg.
        lastrightparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 11);
        last.addView(realNameReg, lastrightparams);

        LinearLayout.LayoutParams lastParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);

        lastParams.setMargins(DimensionUtil.dip2px(mActivity, 10), DimensionUtil.dip2px(mActivity, 15),
                DimensionUtil.dip2px(mActivity, 10), 0);
        // Weight 1 lets the bottom link row take whatever vertical space lllayout has left.
        lastParams.weight = 1;

        lllayout.addView(last, lastParams);

    }

    @Override
    public void onClick(View view) {
        // Dispatch is by view id alone, so any view given one of the two handled ids acts as that
        // toggle, whatever kind of view it is.
        switch (view.getId()) {
            // Both check and textcheck have the id ID_AUTOLOGIN and land here, so tapping the
            // box or its label toggles the same flag. This only changes ischeck2 and the image;
            // nothing here writes the flag back to SharedPreferences.
            case ID_AUTOLOGIN:
                if (!ischeck2) {
                    check.setImageDrawable(BitmapCache.getInstance().getdraw(mActivity, "img_login_check"));
                } else {
                    check.setImageDrawable(BitmapCache.getInstance()
                            .getdraw(mActivity, "img_login_check_pressed"));
                }
                // Flipped after the image change, so the branch taken reflects the old state: from
                // false, the plain image is set and ischeck2 becomes true.
                ischeck2 = !ischeck2;
                break;
            // The eye toggle is handled here and never forwarded. ischeck is true after a click that
            // switched the password to visible input.
            case RegistLayout.ID_EYE:
                if (!ischeck) {
                    // Changing the input type keeps the typed text; only the masking changes.
                    editPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    ischeck = true;
                } else {
                    editPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ischeck = false;
                }
                break;
            default:
                // The null check makes taps before setButtonClickListener harmless; they are
                // dropped rather than queued.
                if (mButtonClickListener != null) {
                    mButtonClickListener.onClick(view);
                }
                break;
        }

    }

    /**
     * Overwrites whatever the user has typed into the account field.
     */
    public void setEditAccount(String account) {
        editAccount.setText(account);
    }

    /**
     * The new text is shown masked or visible according to the input type that ischeck currently
     * reflects.
     */
    public void setEditPwd(String psw) {
        editPwd.setText(psw);
    }

    /**
     * A later call replaces the earlier listener; passing null stops forwarding.
     */
    public void setButtonClickListener(View.OnClickListener mButtonClickListener) {
        this.mButtonClickListener = mButtonClickListener;
    }
}
