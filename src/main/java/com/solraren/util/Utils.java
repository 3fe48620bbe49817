package com.solraren.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxAdapterView;
import com.lib.saitronlib.AppUtil;
import com.lib.saitronlib.utils.SystemUtil;
import com.muddzdev.styleabletoastlibrary.StyleableToast;
import com.saitron.art.R;

import io.reactivex.functions.Consumer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public class Utils {
	
    public static void showToast(Context context, int stringID) {
        try {
            // Setting the text after creation resolves the string resource through setText. Only
            // this overload swallows exceptions.
            Toast mToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
            mToast.setText(stringID);
            mToast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static void showToast(Context context, String string) {
        Toast mToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        mToast.setText(string);
        mToast.show();
    }
    
	public static void showStyleToast(Context mContext, String text){
		StyleableToast.Builder builder = new StyleableToast.Builder(mContext, text);
		builder.withBackgroundColor(mContext.getResources().getColor(R.color.black_deep));
		builder.withDuration(0);
		builder.withTextColor(mContext.getResources().getColor(R.color.white));
		StyleableToast toast = builder.build();
		toast.showLocation(Gravity.CENTER, 0, 0);
	}
	
	
	/**
	 * 判断列表项点击事件
	 */
	public static void itemClicks(AdapterView<?> adapterView, Consumer<Integer> consumer){
		// throttleFirst keeps the first click in each 100 ms window and drops the rest. viewClicks
		// uses a 1 s window, so a double tap fires once.
		RxAdapterView.itemClicks(adapterView)
		.throttleFirst(100,TimeUnit.MILLISECONDS)
		.subscribe(consumer);
	}
	
	public static void viewClicks(View view, Consumer<Object> consumer) {
		RxView.clicks(view)
		.throttleFirst(1, TimeUnit.SECONDS)
		.subscribe(consumer);
	}
	
    private static Pattern pattern =Pattern.compile("[0-9]*");
    
    
    /**
     * Compares full class names and checks only the first 100 running services. Returns false when
     * there is no ActivityManager.
     */
    public static boolean checkServiceStart(String serviceName, Context mContext){  
		ActivityManager manager = (ActivityManager) mContext  
				.getSystemService(mContext.ACTIVITY_SERVICE);  
		if (manager != null) {
		List<ActivityManager.RunningServiceInfo> runningService = manager  
				.getRunningServices(100);  // 获得系统里正在运行的服务（最多100个）
		for (int i = 0; i < runningService.size(); i++) {  
				String runningServiceName = runningService.get(i).service.getClassName().toString();  
				if (runningServiceName.equals(serviceName)) {  
						return true;  
				}  
		} 
		}

		return false;  
}
    
    public static int getStatusBarHeight(Activity activity) {
    	   int result = 0;
		// Looks up the platform dimen by name. Result stays 0 when the resource is absent.
		int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen","android");
	   if (resourceId > 0) {
	       result = activity.getResources().getDimensionPixelSize(resourceId);
	   }
	   return result;
    }
	
	/**
	 * Names of three or more characters keep their last two, so "ABCD" gives "CD". Names of one or
	 * two characters are returned as is. Null or empty gives the default label.
	 */
	public static String handleHeaderName(String headerName) {
		if (!TextUtils.isEmpty(headerName)) {
			if (headerName.length() >= 3) {
				return headerName.substring(headerName.length() - 2);
			} else {
				return headerName;
			}
		} else {
			return "示例应用";
		}
	}


	public static String getDeviceInfo(Context context) {
    	
    	return SystemUtil.getDeviceBrand() + " " + SystemUtil.getSystemModel() + " " + "Android "+ SystemUtil.getSystemVersion();
    }
	
	public static String getImei(Context context) {
        TelephonyManager telephonyManager=(TelephonyManager)context.
                getSystemService(Context.TELEPHONY_SERVICE);
        if(telephonyManager!=null){
            Class<? extends TelephonyManager> class1=telephonyManager.getClass();
            String imei=null;
            try {
//                指定方法为 getImei 参数为int  方法需要参数如：telephonyManager.getImei(0);
                Method method=class1.getDeclaredMethod("getImei", int.class);
                imei=(String)method.invoke(telephonyManager,0);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                imei=AppUtil.getIMEI(context);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                imei=AppUtil.getIMEI(context);
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                imei=AppUtil.getIMEI(context);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                imei=AppUtil.getIMEI(context);
            } catch (SecurityException e) {
                e.printStackTrace();
                imei="";
            }
            return imei;
        }
        return "";
    }

	/**
	 * 获取运营商
	 */
	public static String getOperator(Context context) {
		String operator = "";
		TelephonyManager telephonyManager=(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		// The network operator string starts with MCC+MNC, so operators are matched on the first
		// five digits. An unrecognised code gives "".
		String sim = telephonyManager.getNetworkOperator();
		if(sim!=null){
			 if(sim.startsWith("46000") ||sim.startsWith("46002")||sim.startsWith("46007")){
				 operator = "中国移动";
			 }else if(sim.startsWith("46001") ||sim.startsWith("46006")){
				 operator = "中国联通";
			 }else if(sim.startsWith("46003")){
				 operator = "中国电信";
			 }else{
				 operator = "";
			 }
		}else{
			 operator = "没有获取到sim卡信息";
		}
		return operator;
	}

}
