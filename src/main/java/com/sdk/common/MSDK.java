/*
 * Static entry point a game calls for init, login, payment, exit, role data and activity lifecycle
 * events. Init, login, exit and the stop, pause, resume and destroy hooks choose a path by the
 * package flag iscps: when true they use this package's InitData, MLoginActivity, FloatView,
 * Exitdialog and SFOnlineHelper; when false they forward to the Msdkinfo instance for the context.
 * Caller listeners are stored in static fields and later invoked from the static handler by
 * message code, so the most recently stored listener receives each result. Login needs a non-empty
 * AppConfig.Sessid, and payment needs both Sessid and Token.
 */
package com.sdk.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.msdk.sdk.Msdkinfo;
import com.sdk.activity.MLoginActivity;
import com.sdk.activity.MPaymentActivity;
import com.sdk.config.AppConfig;
import com.sdk.model.PaymentInfo;
import com.sdk.sdk.Loginout;
import com.sdk.ui.Exitdialog;
import com.sdk.ui.FloatView;
import com.sdk.ui.LoginLayout;
import com.sdk.utils.BitmapCache;
import com.sdk.utils.SharedPreferencesUtils;
import com.sdk.utils.UserInfo;
import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.snowfish.cn.ganga.helper.SplashActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

public class MSDK {

    public static String TAG = "MSDK";// 调试打印的标签
    /**
     * Static, so each setUserListener call replaces the previous listener; handler code 3 and
     * setlogout call whatever is stored here.
     */
    public static UserApiListenerInfo userlistenerinfo;
    /**
     * Overwritten by initInterface's callers only indirectly; assitive, payment and login each
     * store their listener here before handler codes 1 and 2 fire.
     */
    public static ApiListenerInfo apiListenerInfo;
    public static boolean isShow = false;
    public static boolean iswelcom = true;
    /**
     * Default false sends the iscps-checked calls to Msdkinfo.
     */
    static boolean iscps = false;
    public static Exitdialog exitdialog;
    public static ExitListener mExitListener;
    /**
     * Only when true does assitive open MPaymentActivity.
     */
    public static boolean iscpspay = false;
    public static boolean iscpspayfirst = true;

    /**
     * Chooses the landscape or portrait logo in flashScreen.
     */
    public static boolean islandscape = true;

    public static void applicationInit(Context application) {
        Logger.d(TAG, "applicationInit");
    }


    /**
     * Reads the agent key from assets/library.properties into AppConfig.ver_id; if the asset
     * cannot be opened or read, the IOException is printed and ver_id keeps its old value.
     */
    public static void getagent(Context context) {//获取藏存的父渠道号
        Properties properties = new Properties();
        try {
            InputStream in = context.getAssets().open("library.properties");
            properties.load(in);
            in.close();

            AppConfig.ver_id = properties.getProperty("agent");
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * 初始化接口
     *
     * @param context
     * @param gameInitListener
     */
    public static void initInterface(Context context, int appId, String appkey,
                                     InitListener gameInitListener) {
        try {


            AppConfig.appId = appId;
            AppConfig.appKey = appkey;
            // ver_id is read from assets only while it is empty, so one successful read serves
            // later init and payment calls.
            if ("".equals(AppConfig.ver_id)) {
                getagent(context);
            }
            // iscps true starts InitData, which posts its request through its own handler; false
            // hands the listener to Msdkinfo's FusionInit.
            if (iscps) {
                new InitData(context, true, gameInitListener);
            } else {
                Msdkinfo.getInstatnce(context).FusionInit(context, gameInitListener);
            }
        } catch (Exception e) {
            // An exception here is only printed, and this method then makes no call to
            // gameInitListener.
            e.printStackTrace();
        }

    }

    /**
     * 保存本地userdata到sd卡
     *
     * @param context 调用处的context
     */
    public static void saveUserToSd(Context context) {

        SharedPreferencesUtils preferences = new SharedPreferencesUtils(context);
        UserInfo userinfo = new UserInfo();
        List<HashMap<String, String>> item = preferences.getContentList();
        // A null list saves nothing; an empty list still saves an empty string.
        if (item != null) {
            String strData = "";

            for (int i = 0; i < item.size(); i++) {

                String account = item.get(i).get("account");
                String password = item.get(i).get("password");
                String uid = item.get(i).get("uid");
                // Each entry adds account:password:uid#, so entries (a, p, 1) and (b, q, 2) build
                // a:p:1#b:q:2#; a missing key appears as the text null.
                strData += account + ":" + password + ":" + uid + "#";

            }

            userinfo.saveUserInfo("", "", "", strData);
        }

    }

    /*
     * 显示渠道SDK的闪屏页
     *
     * @param activity 调用处的activity
     */
    public static void flashScreen(final Activity activity) {
        // The cover is added on top of the window's decor view, so it hides the whole screen until
        // removed.
        final ViewGroup rootView = (ViewGroup) activity.getWindow()
                .getDecorView();
        final ViewGroup coverView = new LinearLayout(activity);
        ImageView logo = new ImageView(activity);
        if (islandscape) {
            logo.setBackgroundDrawable(BitmapCache.getInstance().getdraw(activity,
                    "img_logo_land"));
        } else {
            logo.setBackgroundDrawable(BitmapCache.getInstance().getdraw(activity,
                    "img_logo_pro"));

        }

        coverView.addView(logo, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        rootView.addView(coverView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // 拦截闪屏期间的点击
        coverView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        // Alpha runs from 1 to 1, so nothing fades; the animation only serves as a 2000 ms timer
        // whose end removes the cover.
        AlphaAnimation aa = new AlphaAnimation(1f, 1f);
        aa.setDuration(2000); // 动画执行时间，可以自定义
        aa.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                coverView.clearAnimation();
                // Removing the cover from rootView ends the splash; without onAnimationEnd it
                // would stay on screen.
                rootView.removeView(coverView);

            }
        });

        coverView.startAnimation(aa);
    }

    public static void assitiveTouch(Context ctx) {


    }

    public static void assitive(Activity activity, PaymentInfo payInfo,
                                ApiListenerInfo apiListenerInfo) {
        try {

            // The listener is stored even when iscpspay is false and no activity starts.
            MSDK.apiListenerInfo = apiListenerInfo;
            if (iscpspay) {
                Intent intent = new Intent(activity, MPaymentActivity.class);
                Bundle bundle = new Bundle();
                // PaymentInfo is passed as a Parcelable under pay_info for MPaymentActivity to
                // read.
                bundle.putParcelable("pay_info", payInfo);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**-------------游戏支付接口------------**/
    public static void payment(Activity activity, PaymentInfo payInfo,
                               ApiListenerInfo apiListenerInfo) {
        try {
            // Payment overwrites the appId and appKey stored at init with the values carried by
            // payInfo.
            AppConfig.appId = payInfo.getAppid();
            AppConfig.appKey = payInfo.getAppKey();
            Logger.d(TAG, payInfo.getRoleid());
            // Agent is cleared first, so a call rejected by any check below leaves payInfo with an
            // empty agent.
            payInfo.setAgent("");
            if (!"".equals(AppConfig.Sessid) && !"".equals(AppConfig.Token)) {
                if (payInfo.getProductId() != null
                        && payInfo.getProductName() != null) {
                    // Spaces are removed only for the emptiness check: a ProductId of two spaces
                    // becomes empty and is rejected, while payInfo keeps its original values.
                    String proId = payInfo.getProductId().replaceAll(" ", "");
                    String name = payInfo.getProductName().replaceAll(" ", "");
                    Logger.d(TAG + "========payinfo",
                            proId + "====" + name + payInfo.toString());
                    if (!proId.equals("") && !name.equals("")) {
                        if ("".equals(AppConfig.ver_id)) {
                            getagent(activity);
                        }
                        // The agent from AppConfig.ver_id, read from assets if still empty, goes
                        // into the payment parameters.
                        payInfo.setAgent(AppConfig.ver_id);   //支付参数添加父渠道号
                        MSDK.apiListenerInfo = apiListenerInfo;
                        Msdkinfo.getInstatnce(activity).FusionPay(activity, payInfo, apiListenerInfo);

                    } else {

                        Toast.makeText(activity, "请设置 ProductId或ProductName",
                                500).show();

                    }
                } else {
                    Toast.makeText(activity, "ProductId或ProductName不能为空", 500)
                            .show();
                    // Here the listener is stored although no payment starts.
                    MSDK.apiListenerInfo = apiListenerInfo;

                }

            } else {
                // Empty Sessid or Token means no completed init and login, so no request is made.
                Toast.makeText(activity, "请登录，再进行充值", 500).show();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void login(Activity context, int appId,
                             String appKey, ApiListenerInfo apiListenerInfo) {
        try {

            AppConfig.appId = appId;
            AppConfig.appKey = appKey;
            Logger.d(TAG + "AppConfig.Sessid", AppConfig.Sessid);
            MSDK.apiListenerInfo = apiListenerInfo;

            // Sessid is filled by a successful init, so an empty value means init has not
            // finished.
            if ("".equals(AppConfig.Sessid)) {

                Toast.makeText(context, "请初始化，再进行登录", 500).show();
            } else {

                if (iscps) {
                    context.startActivity(new Intent(context,
                            MLoginActivity.class));
                } else {

                    // Exceptions from either login path are dropped without any message or
                    // callback.
                    Msdkinfo.getInstatnce(context).FusionLogin(context, apiListenerInfo);
                }

            }
        } catch (Exception e) {
        }

    }


    public static void onstop(Activity activity) {
        Logger.d(TAG, "onstop");
        // With iscps, the float view is hidden on stop and pause and shown again on resume, each
        // time only while isShow is true.
        if (iscps) {
            if (isShow) {
                FloatView.dismiss(activity);
            }
            SFOnlineHelper.onStop(activity);
        } else {
            Msdkinfo.getInstatnce(activity).onstop(activity);
        }

    }


    public static void onNewIntent(Activity activity, Intent intent) {

        Logger.d(TAG, "onNewIntent");
        // Forwarded to Msdkinfo whatever iscps is; the activity argument is not used.
        Msdkinfo.onNewIntent(intent);


    }

    public static void onDestroy(Activity activity) {
        Logger.d(TAG, "onDestroy");
        if (iscps) {
            if (isShow) {
                FloatView.dismiss(activity);
            }
        } else {
            Msdkinfo.getInstatnce(activity).onDestroy(activity);
        }

    }

    public static void onRestart(Activity activity) {
        Logger.d(TAG, "onRestart");
        // onRestart and onActivityResult always go to Msdkinfo, with no iscps branch.
        Msdkinfo.getInstatnce(activity).onRestart(activity);


    }

    public static void onPause(Activity activity) {
        Logger.d(TAG, "onPause");
        if (iscps) {
            if (isShow) {
                FloatView.dismiss(activity);
            }
            SFOnlineHelper.onPause(activity);


        } else {

            Msdkinfo.getInstatnce(activity).onPause(activity);
        }
    }

    public static void onResume(Activity activity) {
        Logger.d(TAG, "onResume");
        if (iscps) {
            if (isShow) {
                FloatView.show(activity);
            }

        } else {
            Msdkinfo.getInstatnce(activity).onResume(activity);

        }
    }

    public static void onConfigurationChanged(Activity activity,
                                              Configuration newConfig) {

        Logger.d(TAG, "onConfigurationChanged");

    }

    public static void onActivityResult(Activity activity, int requestCode,
                                        int resultCode, Intent intent) {
        Logger.d(TAG, "onActivityResult");
        Msdkinfo.getInstatnce(activity).onActivityResult(activity, requestCode,
                resultCode, intent);

    }

    public static void exit(final Activity activity, final ExitListener exitlistener) {
        Logger.d(TAG, "---exit--");
        // The listener is stored before either path runs, so handler codes 11 and 20 can reach it
        // later.
        MSDK.mExitListener = exitlistener;
        if (MSDK.iscps) {
            showExitdialog(activity, exitlistener);
        } else {

            Msdkinfo.getInstatnce(activity).exit(activity, exitlistener);
        }
    }

    /**
     * The exit dialog: "退出" logs out and then gives ExitSuccess through MSDK.handler, "继续游戏" gives fail.
     */
    public static void showExitdialog(final Activity activity, final ExitListener exitlistener) {
        // exitdialog is static so the click listener can dismiss it; another call replaces the
        // stored dialog.
        exitdialog = new Exitdialog(activity, new Exitdialog.Exitdialoglistener() {

            @Override
            public void onClick(View v) {
                if (v.getId() == LoginLayout.ID_EXIT) {
                    Loginout.ExitLoginout(activity, MSDK.handler);
                    exitdialog.dismiss();
                } else if (v.getId() == LoginLayout.ID_CANCAL) {
                    exitlistener.fail("fail");
                    exitdialog.dismiss();

                }

            }
        });
        exitdialog.show();
    }


    public static void setExtData(Context activity, String temp, String roleId, String roleName, String verifyLevel, String serverId, String serverName, String diamond, String vip, String ex, String cTime, String eTime) {
        // The log line omits vip and ex, but all twelve values are forwarded unchanged.
        Logger.d("setExtData", "额外信息提交  场景 ：" + temp + " 角色id ：" + roleId + " 角色名：" + roleName + "角色等级  ：" + verifyLevel + " 服务器id ：" + serverId + " 服务器名：" + serverName + " 游戏币余额：" + diamond + " 帮派 ：partyName创建时间 ：" + cTime + " 升级时间 ：" + eTime);
        Msdkinfo.setExtData(activity, temp, roleId, roleName, verifyLevel, serverId, serverName, diamond, vip, ex, cTime, eTime);

    }

    public static void setlogout() {
        Logger.d("=======setlogout=======", "setlogout");
        // Needs setUserListener to have run first, since userlistenerinfo is only set there.
        userlistenerinfo.onLogout("注销成功");
    }

    public static void setUserListener(Activity activity,
                                       UserApiListenerInfo userlistenerinfo) {
        MSDK.userlistenerinfo = userlistenerinfo;
        // After storing the listener, SplashActivity is started with an empty extras bundle.
        Intent intent = new Intent(activity, SplashActivity.class);
        Bundle extras = new Bundle();
        intent.putExtras(extras);
        activity.startActivity(intent);
    }

    /**
     * SDK回调消息处理
     */
    public static Handler handler = new Handler() {
        // Created in a static initializer, so it binds to the Looper of the thread that first
        // loads MSDK.
        @Override
        public void handleMessage(Message message) {
            try {
                // Codes 1 and 2 call apiListenerInfo.onSuccess, 11 and 20 call
                // mExitListener.ExitSuccess, 3 calls userlistenerinfo.onLogout; any other code is
                // ignored.
                switch (message.what) {
                    case 1:
                        Logger.d(TAG + "handleMessage", "  apiListenerInfo onSuccess" + message.obj);
                        apiListenerInfo.onSuccess(message.obj);
                        break;
                    case 11:
                    case 20:
                        mExitListener.ExitSuccess("exit");
                        break;
                    case 2:
                        try {
                            apiListenerInfo.onSuccess(message.obj);

                        } catch (Exception e) {
                        }
                        break;
                    case 3:
                        try {
                            userlistenerinfo.onLogout(message.obj);
                        } catch (Exception e) {
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
            }
        }
    };

}
