/*
 * Keeps device, channel, version and a pending game-room value in static fields, and forwards them
 * to Lua global functions through Cocos2dxLuaJavaBridge. It also forwards SDK login, payment,
 * share, ad, network, battery and image-picking results the same way. The setters only store
 * values, and the androidTolua methods read them later, so setActivity must run before any method
 * that touches m_AppActivity. Some methods wrap the Lua call in a Runnable queued to the GL
 * thread, while the others call the bridge directly on whatever thread invokes them. The game room
 * is consumed once: after it is forwarded it is reset to "".
 */
package com.gartetor.org;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.util.Log;

import com.majianquanji.mi.AppActivity;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class Helper {
	static String s_device;	//设备号（游戏UDID）,android下为Android_ID，ios为UDID
	static String s_channel;
	static String s_version;
	static String s_netType;	//设备联网方式	0：移动网络    1：其他网络
	static String s_powerValue;	//设备当前电量,取值范围0-100
	static int s_luaFuncId;
	/**
	 * Starts as "" rather than null, so the empty check in androidToluasetJumpGameRoom works
	 * before any room is set; "" means no room is pending.
	 */
	static String s_gameroom = "";
	/**
	 * Stored by setActivity and dereferenced by every method that posts to the GL thread or asks
	 * for a system service.
	 */
	static AppActivity m_AppActivity;

    public static void setParam(String device,String channel,String version){
        s_device = device;
        s_channel = channel;
        s_version = version;
    }
    
    public static void setJumpGameRoom(String gameroom) {
    	s_gameroom = gameroom;
    }
    
    public static void setLuaFuncId(int luaFun){
        s_luaFuncId = luaFun;
    }
    public static void setActivity(AppActivity acitivity) {
    	m_AppActivity = acitivity;
    }
    
    /**
     * Pushes the three stored parameters plus two fixed values, in this order, directly on the
     * calling thread; unlike the posting methods below, it does not hop to the GL thread.
     */
    public static void androidToluaSetParam() {
    	Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setDeviceId", s_device);
    	Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setChannel", s_channel);
    	Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setVersion", s_version);
    	Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setLoginMode", "8");
    	Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setMoregame", "1");
    }
    // 返回OpenId
    public static void androidToluaSetOpenId(final String openId) {
        // runOnGLThread queues the Runnable so the Lua call happens on the engine's GL thread;
        // openId is final so the anonymous Runnable can capture it.
        m_AppActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setOpenId", openId);
            }
        });
    }
    // 返回token
    public static void androidToluaSetTokenAppId(String token, String appKey) {
    	// Both values go to Lua on the calling thread, the token before the app key.
    	Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setAccessToken", token);
    	Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setAppKey", appKey);
    }
    // 返回SDK登录回调
    public static void androidToluaSetSDKLoginOver(final String s) {
        m_AppActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setSDKLoginOver", s);
            }
        });
    }
    // 设置支付回调
    public static void androidToluasetSetPayResult(final String s)
    {
    	Log.i("sshd",s);
        m_AppActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
            	Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setPayResult", s);
        }
        });
    }
    // 设置微信分享回调
    public static void androidToluasetSetWeShareResult(final String s)
    {
        // Uses the surface view's queueEvent instead of runOnGLThread; both deliver the Runnable
        // to the GL render thread.
        m_AppActivity.getSurfaceView().queueEvent(new Runnable() {
            @Override
            public void run() {
            	Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setWeShareResult", s);
        }
        });
    }
    
  //设置游戏回调接口
    public static void setLuaCallback(AppActivity context) {
    	// The context argument is not read; the call always sends "success" to luaFuncT.
    	Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("luaFuncT", "success");
    }
  
    //返回游戏
    public static void androidToluasetJumpGameRoom() {
    	Log.i("sshd", "androidToluasetJumpGameRoom:"+s_gameroom);
    	// Only forwards a pending room, and clearing it afterwards makes a repeat call a no-op.
    	// For example, setJumpGameRoom("123") followed by two calls sends jumpGameRoom("123")
    	// once.
    	if (!"".equals(s_gameroom)) {
        	Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("jumpGameRoom", s_gameroom);
        	s_gameroom = "";
    	}
    }
    //返回广告关闭
    public static void androidToluaADClose(final String data) {
    	Log.i("sshd", "androidToluaADClose:"+data);
        m_AppActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
            	Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("closeAdNoctice", data);
        }
        });
    }
    //激励视频
    public static void androidToluasetRewardAD(){
    	Log.i("sshd", "androidToluasetRewardAD：激励视频奖励");
        m_AppActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
            	Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("RewardAD", "");
        }
        });
    }
    
    
    //设置设备唯一标识
    public static void androidToluaSetDeviceId() {
    	Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setDeviceId", s_device);
    }
    //设置版本
    public static void androidToluaSetVersion() {
    	Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setVersion", s_version);
    }
    //设置设备网络状态
    public static void androidToluaSetNetworkType() {
    	ConnectivityManager cm = (ConnectivityManager) m_AppActivity.getSystemService(
                Context.CONNECTIVITY_SERVICE);
         // If the connectivity service is unavailable, s_netType keeps whatever value it had from
         // an earlier call.
         if (cm != null) {
             NetworkInfo ni = cm.getActiveNetworkInfo();
             // "0" is chosen only for an active network of TYPE_MOBILE; no active network (ni
             // null) or any other type, such as Wi-Fi, gives "1".
             if (ni != null && ni.getType() == ConnectivityManager.TYPE_MOBILE) {
                 s_netType = "0";
             } else {
            	 s_netType = "1";
             }
         }
         Log.i("sshd", "androidToluaSetNetworkType = "+s_netType);
         Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setNetworkType", s_netType);
    }
    //设置设备电池电量
    public static void androidToluaSetPowerValue() {
    	 int powerValue = 0;
    	 // On API 21 and later the capacity percentage comes straight from BatteryManager; older
    	 // versions read the sticky ACTION_BATTERY_CHANGED intent instead.
    	 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
    		//5.0以上
    		 BatteryManager batteryManager = (BatteryManager)
    				 m_AppActivity.getSystemService(Context.BATTERY_SERVICE);
    		 powerValue = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    		 s_powerValue = String.valueOf(powerValue);
         } else {
        	 //5.0以下
        	 int level = 0;  
             // Registering a null receiver registers nothing and just returns the current sticky
             // battery intent.
             Intent batteryInfoIntent = new ContextWrapper(m_AppActivity.getApplicationContext())
            		 .registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));  
            
             int scale = batteryInfoIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);  
             level = batteryInfoIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);  
             // Multiplying before dividing keeps integer precision: level 45 and scale 50 give
             // 4500/50 = 90, whereas 45/50*100 would give 0.
             powerValue = (level * 100 / scale);  
             s_powerValue = String.valueOf(powerValue);
         }     
    	Log.i("sshd", "androidToluaSetPowerValue = "+s_powerValue);
    	Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setPowerValue", s_powerValue);
    }
    //返回图片选择
    public static void androidToluaUpLoadImgResult(final String base64, final String uploadFile) {
        m_AppActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
            	// Both calls run in one Runnable, so Lua receives the saved path before the base64
            	// data.
            	Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("ShowSavaPath", uploadFile);
            	Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("ShowImgBase64", base64);
        }
        });
    }
}
