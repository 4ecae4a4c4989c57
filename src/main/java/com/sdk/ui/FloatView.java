/*
 * Shows a draggable icon in its own overlay window that snaps to the left or right screen edge,
 * and on tap opens a popup row of three buttons for the user page, the order page and logout.
 * defaultView builds one shared instance: it creates the popup, adds the icon window and an
 * invisible full-screen anchor window, and starts a background thread. That thread and the tap
 * handling share the volatile stop and msgflag fields. A tap clears stop, and once the popup has
 * closed and the view sits idle, the thread posts messages to the handler: the first restores the
 * plain icon, the next swaps in an edge-facing icon. Taps are detected in onTouchEvent, not by the
 * View click machinery.
 */
package com.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.sdk.activity.MUserinfoActivity;
import com.sdk.common.MApplication;
import com.sdk.common.MSDK;
import com.sdk.config.AppConfig;
import com.sdk.http.ApiAsyncTask;
import com.sdk.http.ApiRequestListener;
import com.sdk.model.Msg;
import com.sdk.sdk.SDKUri;
import com.sdk.utils.BitmapCache;
import com.sdk.utils.DimensionUtil;

public class FloatView extends ImageView{

	 private WindowManager windowManager;
	 private WindowManager.LayoutParams windowManagerParams;
	 /**
	  * Offset of the finger inside the view at ACTION_DOWN; subtracting it from the raw touch
	  * point keeps the window's corner at the same spot under the finger while dragging.
	  */
	 private float mTouchX;
	 private float mTouchY;
	 /**
	  * Screen size is read once at construction, in the orientation of that moment;
	  * onConfigurationChanged relies on these values staying fixed.
	  */
	 private int screenWidth;
	 private int screenHeight;
	 private float x;
	 private float y;
	 private float mStartX;
	 private float mStartY;
	 /**
	  * Holds the listener given to setOnClickListener; only onTouchEvent calls it.
	  */
	 private OnClickListener mClickListener;
	 public PopupWindow popupWindow; 
	 /**
	  * 1 means the docked icon has already been sent, so the refresh thread skips its two-second
	  * plain-icon stage; a tap sets it back to 0.
	  */
	 volatile int msgflag;
	 /**
	  * A tap clears this to cut the refresh thread's waits short; the thread sets it back to true.
	  */
	 volatile boolean stop;
	 LinearLayout buttonsLayout;
	 ImageView userBtn;
	 ImageView orderBtn;
	 ImageView exitBtn;
	 LinearLayout btnswindow;
	 LinearLayout popSuperView;
	 private static FloatView  shareFloatView;
	 public  OnClickListener  delegate ;
	 /**
	  * "10001" lets the next tap open the popup; the handler sets "10002" when it docks the icon,
	  * so the next tap only resets this to "10001".
	  */
	 String flag ;
	 RefreshThread refreshThread;
	private static ApiAsyncTask loginouttask;
	 private Context context;
	 /**
	  * Only gathers state; the refresh thread is created here but started by initView, and no
	  * window is added until initView runs.
	  */
	 public   FloatView(Context context ) {
		super(context);
		 windowManagerParams = MApplication.getWindowParams();
		windowManager= (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		screenHeight = windowManager.getDefaultDisplay().getHeight();
		msgflag = 0;
		stop = true;
		flag = "10001";
		refreshThread= new RefreshThread();
		this.context = context;
	 }
	 
	 /**
	  * One instance per process; initView and the window add run only on the first call. It keeps
	  * the application's context, so that no activity outlives its screen through it.
	  */
	 public static FloatView  defaultView(Context context){
			if (shareFloatView == null) {
				shareFloatView = new FloatView(context.getApplicationContext());
				shareFloatView.initView(context.getApplicationContext());
			}
			return shareFloatView;
		}

	    /**
	     * The first call to show or dismiss also creates and adds the windows through defaultView.
	     */
	    public static void  show(Context context){
	    	defaultView(context).setVisibility(View.VISIBLE);
	        
	    }
	    public static void  dismiss(Context context){

	    	defaultView(context).setVisibility(View.GONE);
	        
	    }

	    /**
	     * Asks the server to log out, first calling MSDK.getagent with the view's own context if
	     * ver_id is still empty. A true result goes to the registered logout listener; a false
	     * result shows the server's message; an error or a null result shows a network failure
	     * message.
	     */
	    public void Loginout(final Context ctx ) {
			if("".equals(AppConfig.ver_id)){
				MSDK.getagent(context);
			}
			loginouttask = SDKUri.get().startLoginout(ctx,
					AppConfig.appId, AppConfig.appKey, AppConfig.ver_id,
					
					new ApiRequestListener() {

						@Override
						public void onError(int error) {
							showToast(ctx,"网络连接失败，请检查您的网络连接!");
						}

						@Override
						public void onSuccess(Object result) {
							// Casting null is allowed, so the null check below still catches an
							// empty result.
							Msg msgInfo = (Msg) result;
							
							if (result != null) {
							    if (msgInfo.getResult()) {
							    		MSDK.userlistenerinfo.onLogout("logout");
							    		
							    } else {
									showToast(ctx, msgInfo.getMsg());
							    }
							}else{
								showToast(ctx, "网络连接失败，请检查您的网络连接!");
							}
						}
					});
		}

	    /** The logout's listener runs on the request's thread, so its toasts are shown on the main thread. */
	    private void showToast(final Context ctx, final String text) {
	    	handler.post(new Runnable() {
	    		@Override
	    		public void run() {
	    			Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
	    		}
	    	});
	    }
	 
	 
	 @SuppressLint("ClickableViewAccessibility")
	 
	 public void  initView( final Context ctx){
		 this.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		 setImageDrawable(BitmapCache.getInstance().getdraw(ctx, "img_float_left"));
		 // Because setOnClickListener is overridden, this listener is stored in mClickListener and
		 // runs only from onTouchEvent on a short tap.
		 this.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View view) {
	            	 Log.v("xxx", "-----"+ flag);
	             	if (FloatView.this != null) {
	             		setImageDrawable(BitmapCache.getInstance().getdraw(ctx, "img_float"));
	             		// Resets the refresh thread: msgflag 0 brings back its plain-icon stage,
	             		// and clearing stop ends its current wait.
	             		msgflag=0;
	             		stop = false;
	             		if (flag.equals("10001")) {
	             			 Log.v("xxx", "22-----"+ flag);
	                         showBtns(view, ctx);
	                         Log.e("00000","应该已经换了才对");
	                     } else {
	                         flag = "10001";
	                     }    
	             	}
	            }
	        });
		 
		 buttonsLayout = new LinearLayout(ctx);
			userBtn= new ImageView(ctx);
			userBtn.setImageDrawable(BitmapCache.getInstance().getdraw(ctx, "img_float_user"));
			 orderBtn= new ImageView(ctx);
			orderBtn.setImageDrawable(BitmapCache.getInstance().getdraw(ctx, "img_float_booking"));
			// clickListener matches on these ids.
			userBtn.setId(10000);
			orderBtn.setId(10001);
			 exitBtn= new ImageView(ctx);
			exitBtn.setImageDrawable(BitmapCache.getInstance().getdraw(ctx, "img_float_exit"));
			exitBtn.setId(10003);
			buttonsLayout.setOrientation(LinearLayout.HORIZONTAL);
			buttonsLayout.addView(userBtn);
			buttonsLayout.addView(orderBtn);
			buttonsLayout.addView(exitBtn);
			// btnswindow is the same layout object, used for measuring and for the edge-dependent
			// background.
			btnswindow = buttonsLayout;
			btnswindow.setBackgroundDrawable(BitmapCache.getInstance().getdraw(ctx, "img_float_leftb"));
			// clickListener is a field initializer, so it is already set by the time this runs.
			initBtnEvent();
			popupWindow = new PopupWindow(buttonsLayout, LayoutParams.WRAP_CONTENT, DimensionUtil.dip2px(ctx, 50), true);
			popupWindow.setTouchable(true);
	        popupWindow.setOutsideTouchable(true);
			// A background drawable lets the popup react to outside touches and close; older
			// platform versions ignore outside touches without one.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			// Started only after popupWindow is assigned; the thread does nothing while
			// popupWindow is null.
			refreshThread.start();
			
		 
		 windowManager= (WindowManager) ctx.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		 windowManagerParams = MApplication.getWindowParams();
		 windowManagerParams.format = PixelFormat.RGBA_8888;
		 windowManagerParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL|LayoutParams.FLAG_NOT_FOCUSABLE;
		 // The window type follows the platform level: application overlay from O, phone type on
		 // N, toast type below that.
		 int version = Build.VERSION.SDK_INT;
			if (version >= Build.VERSION_CODES.O) {
				windowManagerParams.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
			}else if (version >= Build.VERSION_CODES.N) {
				windowManagerParams.type = LayoutParams.TYPE_PHONE;
			}else {
				windowManagerParams.type = LayoutParams.TYPE_TOAST;
			}
	        // Top-left gravity makes x and y plain pixel offsets from the screen's top-left
	        // corner, which the drag and snap code writes directly.
	        windowManagerParams.gravity = Gravity.LEFT | Gravity.TOP;  
	        windowManagerParams.x =0;  
	        windowManagerParams.y =0; 
	        windowManagerParams.width = LayoutParams.WRAP_CONTENT; 
	        windowManagerParams.height = LayoutParams.WRAP_CONTENT;  

	        windowManager.addView(this, windowManagerParams);
	       
	        // Invisible full-screen window that serves only as the parent for
	        // popupWindow.showAtLocation, which needs a view attached to a window.
	        popSuperView = new LinearLayout(ctx);
	        LayoutParams popSuperViewparams=new LayoutParams(); 
	        popSuperViewparams.format = PixelFormat.RGBA_8888;
	        popSuperViewparams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL|LayoutParams.FLAG_NOT_FOCUSABLE;
	        popSuperViewparams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? LayoutParams.TYPE_APPLICATION_OVERLAY : LayoutParams.TYPE_TOAST;
	       popSuperViewparams.gravity = Gravity.LEFT | Gravity.TOP;  

	       popSuperViewparams.x =0;  

	       popSuperViewparams.y =0; 

	       popSuperViewparams.width = windowManager.getDefaultDisplay().getWidth(); 
	        popSuperViewparams.height = windowManager.getDefaultDisplay().getHeight();  
	         popSuperView.setVisibility(View.INVISIBLE);
	        windowManager.addView(popSuperView, popSuperViewparams);
	 }
	 
	 private void  initBtnEvent(){
			userBtn.setOnClickListener(clickListener);
			orderBtn.setOnClickListener(clickListener);
			exitBtn.setOnClickListener(clickListener);
		}
	 
     
     /**
      * Each button closes the popup before acting. Activities are started from the application
      * context, which requires FLAG_ACTIVITY_NEW_TASK.
      */
     private   OnClickListener clickListener = new OnClickListener() {

 		@Override
 		public void onClick(View v) {
 			int btnID = v.getId();
 			if (10000 ==btnID) {
 				popupWindow.dismiss();
 				Intent intent=new Intent();   
 		    	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);   
 		    	intent.putExtra("url", AppConfig.USERURL);   
 		    	intent.setClass(getContext().getApplicationContext(), MUserinfoActivity.class);
 		    	getContext().getApplicationContext().startActivity(intent);
 			}else if(10001 == btnID){
 				popupWindow.dismiss();
 				turnToIntent(AppConfig.ORDERURL, getContext().getApplicationContext(), MUserinfoActivity.class);
 			}else if(10003 == btnID){
 				popupWindow.dismiss();
 				Loginout(getContext().getApplicationContext());
 			}
 		}
 	};
     /**
      * Opens the given activity class with the url as its "url" extra, in a new task and without
      * stacking a duplicate on top.
      */
     public void turnToIntent(String url,Context ctx,Class<?> clas){
 		Intent intent=new Intent();   
 		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);   
 		intent.putExtra("url", url);   
 		intent.setClass(ctx,clas);      
 		ctx.startActivity(intent);
 	}


	private void  showBtns(View v,Context  activity){
		
		
		
		// With x below 540, the popup opens to the right of the icon and is centred on it
		// vertically. For example, 50 dp is 100 px at density 2, so a 60 px icon at y 400 gives y
		// = 400 - (100 - 60) / 2 = 380.
		if(windowManagerParams.x < 540 ){
			Log.e("www=====", v.getWidth() +"yyy=="+windowManagerParams.y+"========>"+btnswindow.getHeight()+"====>"+v.getHeight()+"=====>" +( windowManagerParams.y -(btnswindow.getHeight()-v.getHeight())/2));
			int w = View.MeasureSpec.makeMeasureSpec(0,  
                       View.MeasureSpec.UNSPECIFIED);  
               int h = View.MeasureSpec.makeMeasureSpec(0,  
                       View.MeasureSpec.UNSPECIFIED);  
               //测量 
               btnswindow.measure(w, h); 
			popupWindow.showAtLocation(popSuperView, Gravity.NO_GRAVITY, v.getWidth() , windowManagerParams.y -(DimensionUtil.dip2px(activity, 50)-v.getHeight())/2);
		}else{
			 int w = View.MeasureSpec.makeMeasureSpec(0,  
                     View.MeasureSpec.UNSPECIFIED);  
             int h = View.MeasureSpec.makeMeasureSpec(0,  
                     View.MeasureSpec.UNSPECIFIED);  
             //测量 
             btnswindow.measure(w, h); 
			// The popup is measured with unspecified specs first so its measured size holds real
			// values. It then opens to the left of the icon: x 1080, an icon 60 wide and a popup
			// 300 wide give x 720.
			popupWindow.showAtLocation(popSuperView, Gravity.NO_GRAVITY, windowManagerParams.x - v.getWidth() -btnswindow.getMeasuredWidth() , windowManagerParams.y -(btnswindow.getMeasuredHeight()-v.getHeight())/2);
		}
	}

	/**
	 * While dragging, the window's top-left keeps the grab offset from the finger; a finger at
	 * 500,800 that grabbed the view at 20,30 gives 480,770.
	 */
	private void  updateViewPosition(){
		//更新浮动窗口位置参数 
		windowManagerParams.x=(int)(x-mTouchX);//相对于屏幕左上角的x坐标 
		windowManagerParams.y=(int)(y-mTouchY);//相对于屏幕左上角的y坐标 
		windowManager.updateViewLayout(this, windowManagerParams);//刷新显示 
	}

	/**
	 * On release, keeps y and snaps x to 0 or screenWidth, depending on which side of the middle
	 * the left edge lies. With screenWidth 1080, a left edge at 600 snaps to 1080 and one at 400
	 * snaps to 0. Both orientation branches do the same.
	 */
	private void  updateViewPositionSide(){
		//更新浮动窗口位置参数 
		if (getResources().getConfiguration().orientation 
                == Configuration.ORIENTATION_LANDSCAPE){//横屏 
			windowManagerParams.x=(int)(x-mTouchX) > screenWidth/2 ?  screenWidth : 0;//相对于屏幕左上角的x坐标 
			windowManagerParams.y=(int)(y-mTouchY);//相对于屏幕左上角的y坐标 
			windowManager.updateViewLayout(this, windowManagerParams);//刷新显示 
		} else {//竖屏 
			windowManagerParams.x=(int)(x-mTouchX) > screenWidth/2 ?  screenWidth : 0;//相对于屏幕左上角的x坐标 
			windowManagerParams.y=(int)(y-mTouchY);//相对于屏幕左上角的y坐标 
			windowManager.updateViewLayout(this, windowManagerParams);//刷新显示 
		} 

	}

	/**
	 * screenWidth and screenHeight keep their construction-time values, so they act as the two
	 * screen sides. A view docked at one side's value moves to the other, and y is scaled by the
	 * ratio of the sides. With sizes captured as 1080 by 1920 and y 960, turning to landscape
	 * gives 1080 * 960 / 1920 = 540, and turning back gives 960 again.
	 */
	@Override 
	protected void  onConfigurationChanged(Configuration newConfig){ 
		System.out.println("configurationChanged"); 
		if (windowManagerParams.x==screenWidth){
			windowManagerParams.x = screenHeight;
		}else if (windowManagerParams.x == screenHeight) {
			windowManagerParams.x = screenWidth;
		}

		if (getResources().getConfiguration().orientation 
                == Configuration.ORIENTATION_LANDSCAPE) {//横屏 

			windowManagerParams.y = (int)(  screenWidth  * ((double)windowManagerParams.y / (double)screenHeight));
			windowManager.updateViewLayout(this, windowManagerParams);//刷新显示 
		} else {//竖屏 
			windowManagerParams.y = (int)(  screenHeight * ((double)windowManagerParams.y /  (double)screenWidth));
			windowManager.updateViewLayout(this, windowManagerParams);//刷新显示
		} 

		super.onConfigurationChanged(newConfig); 
	} 

	@SuppressLint("ClickableViewAccessibility")
	@Override 
	public boolean onTouchEvent(MotionEvent event){ 

		// Any touch shows the plain icon, undoing the docked icon.
		setImageDrawable(BitmapCache.getInstance().getdraw(context, "img_float"));
		Rect frame = new Rect(); 
		getWindowVisibleDisplayFrame(frame); 
        int statusBarHeight = frame.top; 
		x = event.getRawX(); 
		// y is counted from the top of the visible display frame rather than from the top of the
		// screen.
		y = event.getRawY()-statusBarHeight; 
		switch (event.getAction()){ 
		case MotionEvent.ACTION_DOWN: 
			mTouchX =event.getX(); 
			mTouchY =event.getY(); 
			mStartX =x; 
			mStartY =y; 
			break; 

		case MotionEvent.ACTION_MOVE: 
			updateViewPosition(); 
			break; 

		case MotionEvent.ACTION_UP: 
			updateViewPositionSide(); 
			mTouchY =mTouchX =0; 
			// Counts as a tap only if the finger moved less than 10 px on both axes since
			// ACTION_DOWN.
			if ((Math.abs(x - mStartX)<10.0f) && (Math.abs(y - mStartY)<10.0f))
			{ 
				if (mClickListener !=null)
				{ 
					mClickListener.onClick(this); 
				} 
			} 
			break; 
		} 
		// Consuming every event keeps the whole gesture on this view.
		return true; 
	} 



	 /**
	  * Only stores the listener, so clicks come from onTouchEvent's tap test instead of the View
	  * click machinery.
	  */
	 @Override 
	public void  setOnClickListener(OnClickListener listener){ 
		mClickListener =listener; 
	} 
	  @SuppressLint("HandlerLeak")   
	  private Handler handler = new Handler() {    
	       @Override    
	       public void handleMessage(Message msg) {    
	        switch (msg.what) {    
	        // Codes 0 and 1 share one block. Code 1 picks the left or right docked icon and popup
	        // background from the icon's on-screen x, using the left set when x is under 50 px.
	        case 0:
	        case 1:  
	        		if (msg.what==1) {
	        			 int[] location=new  int[2];
	  	      			getLocationOnScreen(location);

	  	      			if(location[0]<50)
	  	      			{
	  	      				 setImageDrawable(BitmapCache.getInstance().getdraw(FloatView.this.getContext().getApplicationContext(), "img_float_left"));
	  	      				btnswindow.setBackgroundDrawable(BitmapCache.getInstance().getdraw(FloatView.this.getContext().getApplicationContext(), "img_float_leftb"));
	  	      			}else
	  	      			{
	  	      				setImageDrawable(BitmapCache.getInstance().getdraw(FloatView.this.getContext().getApplicationContext(), "img_float_right"));
		  	      			btnswindow.setBackgroundDrawable(BitmapCache.getInstance().getdraw(FloatView.this.getContext().getApplicationContext(), "img_float_rightb"));
	  	      			}	
	  	      			// Makes the next tap only wake the icon instead of opening the popup.
	  	      			flag="10002";
					}else {
						setImageDrawable(BitmapCache.getInstance().getdraw(FloatView.this.getContext().getApplicationContext(), "img_float"));
					}
	        	break;    
	        }   
	       } 
	  };
	  // Waits while the view is idle and the popup is hidden, then asks the handler to switch to the docked icon
	  class RefreshThread extends Thread 

	  { 
	  /**
	   * Loops forever using busy waits. From idle with msgflag 0, it waits up to 2000 ms and sends
	   * 0, then waits up to 1000 ms, sends 1 and sets msgflag 1. Later passes skip the first stage
	   * and resend 1 about every second. So about three seconds after the popup closes, the icon
	   * docks, unless a tap clears stop or the popup opens during a wait.
	   */
	  public void run() 
	  { 
	      while (true) 
	      { 
	     // Nothing happens while the popup is missing or showing, or while a tap has cleared stop;
	     // stop is set back here, so the idle cycle starts once the popup is gone.
	     if(popupWindow == null || popupWindow.isShowing() || !stop){ 
	    	   stop = true;
	       }else{ 
	    	   if (msgflag==0 && stop) {
	  	         	long now1 = System.currentTimeMillis();  
	  	 	      	while (System.currentTimeMillis() - now1 < 2000) {  
	  	 	      	   if (!stop || popupWindow.isShowing() || !stop) {
	  						break;
	  					}
	  	 	      	}  
	  	         	if (!popupWindow.isShowing() && stop) {
	  	         		Message message = new Message();    
	  	 	      		// what 0 shows the plain icon again.
	  	 	      		message.what = 0;    
	  	 	      		handler.sendMessage(message); 
					}   	
		      	}
	    	   // This second stage runs on every idle pass, whether or not the first stage ran.
	    	   long now1 = System.currentTimeMillis();  
	 	      	while (System.currentTimeMillis() - now1 < 1000) {  
	 	      	   if (!stop ) {
						break;
					}
	 	      	}  
	         	if (!popupWindow.isShowing() && stop) {
		    	   Message message = new Message();    
	 	      	   message.what = 1; 
		    	   msgflag=1; 
	 	      	   handler.sendMessage(message); 
	    	   }
	    	   // Setting stop again at the end of each pass means a tap that came during this pass
	    	   // has already been acted on.
	    	   stop = true;
	        } 
	      } 
	      }
	 }
}
