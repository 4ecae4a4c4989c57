/*
 * Static helpers for an SDK. They read device, package and network state, build button background
 * drawables, and check user names and passwords. They also keep an IMSI and a per-package id saved
 * in two places. getIMSI and getDouId share one flow: they read the first line of a file under
 * external storage, or else a value saved through SharedPreferencesUtils under "dq", and copy the
 * value they find to the other store. Both stores hold text passed through encode and are read
 * back with decode. getDouId falls back to getCurrentAgent, which tries a reflected method and
 * then manifest meta-data.
 */
package com.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.sdk.common.Logger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils{
	private static final String LOGTAG = "Utils";
	private static final String CLASS_NAME = Utils.class.getSimpleName();
	
    /**
     * Resolved against the external storage root, with no package segment, so every app using this
     * class reads and writes the same file; the id file built in getDouId adds the package name to
     * its path.
     */
    private static final String IMSI_FILE = "/Android/data/code/DQ.DAT";

    /**
     * Cipher key for encode and decode; its bytes are cycled so that byte i of the text pairs with
     * key byte i % key length.
     */
    private static final String KEY = "www.sdkvendor.example";
    /**
     * Properties file, relative to the external storage root, that getSDcardURL reads for its
     * "url" entry.
     */
    private static final String LOG_FILE_NAME = "gamevendor/cache/urldate.txt";
    private static final String REFLECT_CLASS_NAME = "cn.douwan.sdk.DouWanConfig"; 
	private static final String ENCODING_UTF8 = "UTF-8";

    /**
     * Matches each run of decimal digits, which decode turns back into one byte apiece.
     */
    private static final Pattern PATTERN = Pattern.compile("\\d+");

    /**
     * Always returns null; no account is read.
     */
    public static Pair<String,String> getAccountFromSDcard(){

        return null;
    }

    /**
     * Has an empty body, so nothing is written.
     */
    public static void writeAccount2SDcard(String account, String password) {
    }

	private static boolean containsChinese(String val){
		if(val==null||"".equals(val.trim())){
			return false;
		}
		char[] cTemp = val.toCharArray();
		for(int i=0;i<cTemp.length;i++){
			if(Pattern.matches("[\u4e00-\u9fa5]", String.valueOf(cTemp[i]))){
				return true;
			}
		}
		return false;
	}
    // 加载layer选择背景
    public static StateListDrawable getColorList(Context context,
            int pressedColor, int normalColor) {
        // StateListDrawable uses the first entry whose states all match, so state_enabled is added
        // last; otherwise an enabled button that is pressed would match it first and never show
        // the pressed color.
        StateListDrawable bg = new StateListDrawable();
        // Pressed, selected and checked all share this one drawable; only enabled-and-idle gets
        // the normal color.
        GradientDrawable pressed = BitmapCache.SampleViewUtil.getCorner(pressedColor, 7, 0);
        GradientDrawable normal = BitmapCache.SampleViewUtil.getCorner(normalColor, 7, 0);
        bg.addState(new int[] { android.R.attr.state_pressed }, pressed);
        bg.addState(new int[] { android.R.attr.state_selected }, pressed);
        bg.addState(new int[] { android.R.attr.state_checked }, pressed);
        bg.addState(new int[] { android.R.attr.state_enabled }, normal);
        return bg;
    }

	/**
	 * Returns the reflected id when it is non-empty, else the manifest meta-data "agent" as a
	 * string, else "-1".
	 */
	public static String getCurrentAgent(Context context) {
		try {
			PackageManager packageManager = context.getPackageManager();
			//首先从反射socre接口 
			String agent = reflectDouId(context);
			if(TextUtils.isEmpty(agent)) {
			    // If the application has no meta-data bundle, metaData is null and the call
			    // throws; the catch below then makes the method return "-1".
			    Object value = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.get("agent");
			    agent = value == null ? null : String.valueOf(value);
			}
			if(!TextUtils.isEmpty(agent))
				return agent;
		}catch (Exception e) {
		    if(Logger.DEBUG){
                e.printStackTrace();
            }
		}
		return "-1";
	}

	/**
	 * 获得IMEI
	 * 
	 * @param context
	 * @return
	 */
	public static String getIMEI(Context context) {
		// Returns whatever TelephonyManager.getDeviceId gives, which can be null, for example on a
		// device with no telephony id.
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getDeviceId();
	}

	/**
	 * 获得IMSI
	 * 
	 * @param context
	 * @return
	 */
	public static String getIMSI(final Context context) {
		// The live subscriber id is only the last fallback; a value found in the file or in
		// preferences replaces it.
		String imsi = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
		//先从sdcard中取
        File imsiSrc = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            imsiSrc = new File(Environment.getExternalStorageDirectory(), IMSI_FILE);
            // The file value wins over preferences: it is decoded, copied to preferences and
            // returned at once, skipping the write back to the file.
            if (imsiSrc.exists()) {
                FileInputStream inStream = null;
                InputStreamReader read = null;
                BufferedReader br = null;
                try {
                    inStream = new FileInputStream(imsiSrc);
                    read = new InputStreamReader(inStream);
                    br = new BufferedReader(read);
                    String tmp = br.readLine();
                    // An empty file gives null here, so the method falls through to the
                    // preferences lookup after the streams close.
                    if(tmp != null) {//从sdcard中获取了，就写入xml
                        imsi = decode(tmp);
                        writeIMSI2XML(context, imsi);
                        return imsi;
                    }
                } catch (FileNotFoundException e) {
                    if(Logger.DEBUG) e.printStackTrace();
                } catch (IOException e) {
                    if(Logger.DEBUG) e.printStackTrace();
                } finally {
                    //,关闭之后仍要再试图从xml中获取
                    try {
                        if (br != null)
                                br.close();
                    } catch (IOException e) {
                        if(Logger.DEBUG)
                            e.printStackTrace();
                    }
                    try {
                        if (read != null)
                                read.close();
                    } catch (IOException e) {
                        if(Logger.DEBUG)
                            e.printStackTrace();
                    }
                    try {
                        if (inStream != null)
                                inStream.close();
                    } catch (IOException e) {
                        if(Logger.DEBUG)
                            e.printStackTrace();
                    }
                }
            }
        }
      //从xml中找
        String tmp = SharedPreferencesUtils.getString(context, "dq", "imsi");
        // A saved preference wins over the live id; when none is saved, the live id is saved so
        // later calls return the same value even if the SIM changes.
        if(tmp != null && !"".equals(tmp)){
            imsi = decode(tmp);
        }else { //不在xml，保存一下
            writeIMSI2XML(context, imsi);
        }
        // Rewrites the file on every path that gets this far; imsiSrc is still null when storage
        // is not mounted, and writeIMSI2File then does nothing.
        writeIMSI2File(context, imsiSrc, imsi);
        return imsi;
    }
    /**
     * 读取manifest中指定meta-data
     * @param context
     * @param key
     * @param isInt 是否是读取int值
     * @return
     */
    public static String getMetaData(Context context, String key, boolean isInt){
        String value = "";
        try {
            // Each call queries PackageManager again; nothing is cached.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if(appInfo.metaData == null){
                value = "";
            }else if(isInt){
                // Bundle.getInt gives 0 for a missing key, so a missing int entry comes back as
                // "0", not "".
                value = appInfo.metaData.getInt(key)+"";
            }else{
                // Bundle.getString gives null for a missing or non-string key, so this branch can
                // return null.
                value = appInfo.metaData.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            value = "";
            e.printStackTrace();
        }
        return value;
    }
    public static String getSDcardURL(){
        FileInputStream urlInputStream = null;
    	String url = null ;
        // Stays empty if the file is missing or fails to load, so getProperty below returns null.
        Properties p = new Properties();
        File urlFile = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            urlFile = new File(Environment.getExternalStorageDirectory()+ File.separator + LOG_FILE_NAME);
            if (urlFile.exists() && urlFile.isFile()) {
                // 去读取设置信息
                try {
                    urlInputStream = new FileInputStream(urlFile);
                    p = new Properties();
                    p.load(urlInputStream);
                } catch (FileNotFoundException e) {
                    if(Logger.DEBUG)
                        e.printStackTrace();
                } catch (IOException e) {
                    if(Logger.DEBUG)
                        e.printStackTrace();
                } finally{
                    if(urlInputStream!=null){
                        try {
                            urlInputStream.close();
                        } catch (IOException e) {
                            if(Logger.DEBUG)
                                e.printStackTrace();
                        }
                    }

                }
                
                url = p.getProperty("url");
                if(!TextUtils.isEmpty(url)){
                	// Side effect: a non-empty "url" sets Logger.DEBUG for the whole process,
                	// which turns on the stack traces printed throughout this class.
                	Logger.DEBUG = true;
                }
            }
        }
    	// Null when storage is not mounted or the file is absent.
    	return url;
    }	
    // 加载layer选择背景
    public static StateListDrawable getStateListDrawable(Context context,
            String pressedPng, String normalPng) {
        StateListDrawable bg = new StateListDrawable();
        // The pressed image is loaded for four states; the normal image is kept for
        // enabled-and-idle only and added last, for the same first-match reason as in
        // getColorList.
        bg.addState(new int[] { android.R.attr.state_pressed }, BitmapCache.getInstance().getDrawable(context, pressedPng));
        bg.addState(new int[] { android.R.attr.state_focused }, BitmapCache.getInstance().getDrawable(context, pressedPng));
        bg.addState(new int[] { android.R.attr.state_selected }, BitmapCache.getInstance().getDrawable(context, pressedPng));
        bg.addState(new int[] { android.R.attr.state_checked }, BitmapCache.getInstance().getDrawable(context, pressedPng));
        bg.addState(new int[] { android.R.attr.state_enabled }, BitmapCache.getInstance().getDrawable(context, normalPng));
        return bg;
    }
    
    /**
     * Null input gives an empty array rather than an exception.
     */
    public static byte[] getUTF8Bytes(String string) {
        byte[] b;

        if (string == null) {
            b = new byte[0];
        } else
            try {
                b = string.getBytes(ENCODING_UTF8);
            } catch (UnsupportedEncodingException e) {
                try {
                    // 在使用UTF-8编码操作时使用内置的UTF8序列化函数
                    // 需要将生成的结果集去掉前两位

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();

                    DataOutputStream out = new DataOutputStream(baos);

                    // 使用UF8序列化数据
                    out.writeUTF(string);

                    // 获得序列化完毕后的byte[]
                    b = baos.toByteArray();
                    baos.close();
                    out.close();

                    // For "ab", writeUTF gives 4 bytes (0, 2, 'a', 'b'); dropping the first two
                    // leaves the 2 text bytes.
                    byte[] tmp = b;

                    // 过滤头两位的长度数据
                    b = new byte[tmp.length - 2];

                    System.arraycopy(tmp, 2, b, 0, b.length);
                } catch (IOException ex) {
                    b = new byte[0];
                }
            }

        return b;
    }
    public static String getUTF8String(byte[] bytes) {
        if (bytes == null)
            return "";
        // Null gives "" here, so callers never get null back.
        return getUTF8String(bytes, 0, bytes.length);
    }

    /**
     * offset and length are not checked; an out-of-range pair makes the String constructor throw.
     */
    public static String getUTF8String(byte[] bytes, int offset, int length) {
        String string = "";

        try {
            if (bytes == null)
                string = "";
            else
                string = new String(bytes, offset, length, ENCODING_UTF8);
        } catch (UnsupportedEncodingException e) {

        }

        return string;
    }
    /**
     * 获取当前程序的名称
     * @param activity 当前Activity
     * @return appName
     */
    public static String getappname(Activity activity) {
		String appName = "";
		try {
			PackageInfo packageInfo;
			PackageManager pm = activity.getPackageManager();
			// 获取名称
			packageInfo = pm.getPackageInfo(activity.getPackageName(), 0);
			// Uses the label the package declares, so the result follows the device locale when
			// the label is a resource.
			appName =  packageInfo.applicationInfo.loadLabel(
					pm).toString();
			Log.i("===============", appName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appName;
	}

    // 当前网络类型名称
    public static String NetWork_Type(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Returns "" when no network is active, else the type name reported by NetworkInfo, such
        // as "WIFI" or "MOBILE".
        return info == null ? "" : info.getTypeName();
    }

    /**
     * 移动网络是否打开
     * @param context
     * @return
     * @throws Exception
     */
    public static boolean isMobileDataEnable(Context context) throws Exception{          
        boolean isMobileDataEnable = false;           
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);   
        NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        
        // True only when a mobile NetworkInfo exists and is connected or connecting; a device
        // without mobile data gives false.
        isMobileDataEnable = info != null && info.isConnectedOrConnecting();   
        
        return isMobileDataEnable;   
    }
    
    /**
     * String --> 加密 -->编码
     * @param str
     * @return
     */
    public static String encode(String str){
        String result = str ;
        try {
            // A null str throws NullPointerException here; only UnsupportedEncodingException is
            // caught.
            byte[] bytes = str.getBytes("utf-8");
            byte[] key = KEY.getBytes();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                // Each output value is byte + key byte, both unsigned. For "A" (65) and key byte
                // 'w' (119) it appends "%184". Values range up to 255 + 127, since the key bytes
                // are ASCII.
                sb.append("%" + ((bytes[i] & 0xff) + (key[i % key.length] & 0xff)));
            }
            // The output carries no length or check value; decode relies only on the digit runs.
            result = sb.toString();
        } catch (UnsupportedEncodingException e) {
            if(Logger.DEBUG)
                e.printStackTrace();
        }
        return result;
        
    }
    /**
     * String --> 解码-->解密
     * @param str
     * @return
     */
    public static String decode(String str) {
        // Null and "" are returned unchanged.
        if (str == null || str.length() == 0) {
            return str ;
        }
        Matcher matcher = PATTERN.matcher(str);
        List<Integer> array = new ArrayList<Integer>();
        while (matcher.find()) {
            try {
                // A digit run too long for int makes valueOf throw, and the input is then returned
                // unchanged.
                array.add(Integer.valueOf(matcher.group()));
            } catch (Exception e) {
                if(Logger.DEBUG)
                    e.printStackTrace();
                return str ;
            }
        }
        // Input with no digits, such as plain text saved without encode, is returned as it is.
        if (array.size() <=0) {
            return str;// 有一些没有加密的数据，仍然照样返回
        }
        byte[] bytes = new byte[array.size()];
        byte[] key = KEY.getBytes();
        for (int i = 0; i < bytes.length; i++) {
            // Reverses encode: "%184" with key byte 119 gives 184 - 119 = 65, which is 'A'. The
            // cast to byte keeps only the low 8 bits.
            bytes[i] = (byte) (array.get(i) - (key[i % key.length] & 0xff));
        }
        String result = null;
        try {
            result = new String(bytes, "utf-8");
        } catch (UnsupportedEncodingException e) {
            if(Logger.DEBUG)
                e.printStackTrace();
            return str ;
        }
        return result;
    }
    

	/**
	 * 网络是否可用
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context) {    
	    boolean available = false;   
	    
	    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);   
	    NetworkInfo info = cm.getActiveNetworkInfo();
	    // With no active network the result is false.
	    if(null != info) {    
	       available = info.isAvailable();
	    }    
	    
	    return available;    
     }    
	
	/**
	 * wifi是否打开
	 * @param context
	 * @return
	 * @throws Exception
	 */
	public static boolean isWifiDataEnable(Context context) throws Exception{   
	    boolean isWifiDataEnable = false;   
	    
	    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);   
	    NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);   
	    
	    // Uses the Wi-Fi NetworkInfo whether or not Wi-Fi is the active network.
	    isWifiDataEnable = info.isConnectedOrConnecting();   
	    
	    return isWifiDataEnable;   
	}
	

    /**
     * Checks run in order, and the first failure decides the message. "abc" has no Chinese and is
     * under 6 chars, so it gets the length message; null passes the Chinese check and fails on
     * length.
     */
    public static Pair<Boolean, String> validPassWord(String passWord) {
        Pair<Boolean, String> valid = new Pair<Boolean, String>(false, null);
        if(containsChinese(passWord)){
        	valid = new Pair<Boolean, String>(false, "密码不能包含中文");
        }else if (passWord == null || passWord.length() < 6 || passWord.length() > 32) {
            valid = new Pair<Boolean, String>(false, "密码不能少于6位且不能大于32位");
        }else{
            valid = new Pair<Boolean, String>(true, null);
        }
        return valid;
    }

    public static Pair<Boolean, String> validUserName(String userName) {
        Pair<Boolean, String> valid = new Pair<Boolean, String>(false, null);
        // Length is checked first, so a 5-char name starting with a digit gets the length message,
        // not the first-letter one.
        if (userName == null || userName.length() < 6 || userName.length() > 20) {
            valid = new Pair<Boolean, String>(false, "有效帐号为6-20位");
        } else if (!(userName.charAt(0) >= 'A' && userName.charAt(0) <= 'Z' || userName.charAt(0) >= 'a' && userName.charAt(0) <= 'z')) {
            valid = new Pair<Boolean, String>(false, "帐号必须以字母开头");
        }else if( containsChinese(userName)){
        	valid = new Pair<Boolean, String>(false, "帐号不能包含中文");
        }else{
        	valid = new Pair<Boolean, String>(true, null);
        }
        return valid;
    }
	private static void writeIMSI2File(Context context, File imsiSrc, String tmpimsi) {
		// Nothing is written when storage was unavailable (null file) or the IMSI is empty, so an
		// empty value never overwrites a stored one.
		if(imsiSrc==null||TextUtils.isEmpty(tmpimsi)) return;
		OutputStreamWriter imsiWriter = null;
		FileOutputStream imsiOutStream = null;
		BufferedWriter bw = null;
		try {
			File parentFile = imsiSrc.getParentFile();
			// The parent folders are created first; without them createNewFile and the
			// FileOutputStream would throw.
			if (!parentFile.exists())
				parentFile.mkdirs();
			imsiSrc.createNewFile();
			// FileOutputStream truncates the file, so the single encoded line replaces any earlier
			// content.
			imsiOutStream = new FileOutputStream(imsiSrc);
			imsiWriter = new OutputStreamWriter(imsiOutStream);
			bw = new BufferedWriter(imsiWriter);
			bw.write(encode(tmpimsi));
			bw.flush();
		} catch (IOException e) {
			if (Logger.DEBUG)
				e.printStackTrace();
		} finally {
			// The streams close from outermost to innermost, each in its own try, so a failed
			// close does not skip the others.
			if (bw != null)
				try {
					bw.close();
				} catch (IOException e) {
					if (Logger.DEBUG)
						e.printStackTrace();
				}
			if (imsiWriter != null)
				try {
					imsiWriter.close();
				} catch (IOException e) {
					if (Logger.DEBUG)
						e.printStackTrace();
				}
			if (imsiOutStream != null)
				try {
					imsiOutStream.close();
				} catch (IOException e) {
					if (Logger.DEBUG)
						e.printStackTrace();
				}
		}

	}

	/**
	 * 将imsi写入到xml文件中
	 * 
	 * @param context
	 * @param imsi
	 */
	private static void writeIMSI2XML(Context context, String imsi) {
		// Saves the encoded value under "dq"/"imsi", the same pair that getIMSI reads and decodes.
		if(!TextUtils.isEmpty(imsi))
			SharedPreferencesUtils.setString(context, "dq", "imsi", encode(imsi));
	}
	private static void writeDouId2xml(Context context, String douId) {
		// Saves the encoded value under "dq"/"di", the same pair that getDouId reads.
		if(!TextUtils.isEmpty(douId))
			SharedPreferencesUtils.setString(context, "dq", "di", encode(douId));
	}
	
    // 检查程序是否安装
    public static boolean isPackageInstalled(Context context, String packagename) {
        // trim lets surrounding whitespace in the name still match; the GET_GIDS flag does not
        // change the outcome, since only whether the lookup throws matters.
        if (TextUtils.isEmpty(packagename))
        	return false;
        
        boolean installed = false;
        try {
            context.getPackageManager().getPackageInfo(packagename.trim(), PackageManager.GET_GIDS);
            		
			installed = true;
        } catch (PackageManager.NameNotFoundException e) {

        }
        
        return installed;
    }

    // 打开应用
    public static boolean launchApp(Context context, String packagename) {
        boolean launched = false;
        
        // A null packagename throws NullPointerException here; a package with no launcher activity
        // gives a null intent and false.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packagename.trim());
        if (null != intent) {
            // FLAG_ACTIVITY_NEW_TASK is needed when context is not an Activity, or startActivity
            // throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                launched = true;
            } catch (Exception e) {
                if(Logger.DEBUG) e.printStackTrace();
            }
        }
        
        return launched;
    }
    
	/**
	 * Returns null on any failure, such as a missing class, missing method, failed construction or
	 * an exception thrown by the method. Results that are not a String are also dropped.
	 */
	public static String reflectDouId(Context context) {
		Class clazz = null;
		String agent = null;
		try {
			clazz = Class.forName(REFLECT_CLASS_NAME);
			Method m = clazz.getDeclaredMethod("getDouGameID", Context.class);
			m.setAccessible(true);
			// Creates a new instance through the no-arg constructor on every call; nothing is
			// cached.
			Object object = m.invoke(clazz.newInstance(), context);
			if (object != null && object instanceof String)
				agent = (String) object;
		} catch (Exception e) {
			agent = null;
			Log.d("sdkvendor_sdk", "反射读dou id 失败");
		}
		return agent;
	}	

    private static void writeDouId2File(Context context, File douIdFile, String douId) {
        
        // Same guard as writeIMSI2File: no file path or an empty id means no write.
        if(douIdFile==null||TextUtils.isEmpty(douId)) return;
        
        OutputStreamWriter writer = null;
        FileOutputStream fileOutputStream = null;
        BufferedWriter bw = null;
        
        try {
            File parentFile = douIdFile.getParentFile();
            if(!parentFile.exists()){
                parentFile.mkdirs();
            }
            // Writes one encoded line, the format getDouId reads back with readLine and decode.
            douIdFile.createNewFile();
            fileOutputStream = new FileOutputStream(douIdFile);
            writer = new OutputStreamWriter(fileOutputStream);
            bw = new BufferedWriter(writer);
            bw.write(encode(douId));
            bw.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bw != null)
              try {
                  bw.close();
              } catch (IOException e) {
                  if(Logger.DEBUG)
                      e.printStackTrace();
              }
            if (writer != null)
              try {
                  writer.close();
              } catch (IOException e) {
                  if(Logger.DEBUG)
                      e.printStackTrace();
              }
            if (fileOutputStream != null)
              try {
                  fileOutputStream.close();
              } catch (IOException e) {
                  if(Logger.DEBUG)
                      e.printStackTrace();
              }
          }        
    }
    public static String getDouId(Context context) {
		File imsiSrc = null;
		String dKey = "";
		// 去sd卡中 存放目录
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			// The path includes the package name, so each app keeps its own id file, unlike the
			// IMSI file.
			imsiSrc = new File(Environment.getExternalStorageDirectory(), "/Android/data/code/" + context.getPackageName() + "/DID.DAT");
			if (imsiSrc.exists()) {
				FileInputStream inStream = null;
				InputStreamReader read = null;
				BufferedReader br = null;
				try {
					inStream = new FileInputStream(imsiSrc);
					read = new InputStreamReader(inStream);
					br = new BufferedReader(read);
					String tmp = br.readLine();
					// The file value wins over preferences: it is decoded, copied to preferences
					// and returned without rewriting the file.
					if (tmp != null) {// 从sdcard中获取了，就写入xml
						dKey = decode(tmp);
						writeDouId2xml(context, dKey);
						return dKey;
					}
				} catch (FileNotFoundException e) {
					if (Logger.DEBUG)
						e.printStackTrace();
				} catch (IOException e) {
					if (Logger.DEBUG)
						e.printStackTrace();
				} finally {
					// ,关闭之后仍要再试图从xml中获取
					try {
						if (br != null)
							br.close();
					} catch (IOException e) {
						if (Logger.DEBUG)
							e.printStackTrace();
					}
					try {
						if (read != null)
							read.close();
					} catch (IOException e) {
						if (Logger.DEBUG)
							e.printStackTrace();
					}
					try {
						if (inStream != null)
							inStream.close();
					} catch (IOException e) {
						if (Logger.DEBUG)
							e.printStackTrace();
					}
				}
			}
		}
		// 从xml中找
		String tmp = SharedPreferencesUtils.getString(context, "dq", "di");
		// An empty or absent preference leaves dKey as "" until the fallback below.
		if (tmp != null && !"".equals(tmp)) {
			dKey = decode(tmp);
		}
		if (tmp != null && !"".equals(tmp)) {// 从xml中获取了，就写入sd卡文件
			// Only a value found in preferences is copied back to the file; the getCurrentAgent
			// fallback is not saved anywhere, so it is fetched again on each call.
			writeDouId2File(context, imsiSrc, dKey);
		} else {
			// The fallback never returns empty: a reflected id, manifest "agent" value, or "-1".
			dKey = getCurrentAgent(context);
		}
		return dKey;
	}
    /**
     * 原样返回传入的字符串，不做加密
     * @param code
     * @return 传入的字符串
     */
    public static String md5Encode(final String code) {
    	return code;
    }
}
