/*
 * Static entry points that turn each request into one of three actions. Some delegate to Helper's
 * androidTolua methods, which reply into Lua. Others forward to MethodCom.INSTANCE on the calling
 * thread. The rest build a Message with a fixed what code and an optional payload (ShareMsg,
 * SDKMessage, PayMessage, String or arg1) and send it to mHandler, whose handleMessage runs later
 * on that Handler's Looper thread. init must be called before any method that uses mHandler or
 * m_Activity.
 */
package com.gartetor.org;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.gartetor.org.common.MethodCom;
import com.gartetor.org.pay.PayMessage;
import com.majianquanji.mi.AppActivity;
import com.majianquanji.mi.LogcatHelper;
import com.ssphz.nearme.gamecenter.sdk.SDKMessage;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class HelperAndroid {
	public static Handler mHandler;
	public static AppActivity m_Activity;
	static String s_channel;
	static String s_device;
	static String s_version;
	public static String orderID = "";
	public static void init(Handler h, Activity a)
	{
		mHandler = h;
		// The cast throws ClassCastException if the given Activity is not an AppActivity.
		m_Activity = (AppActivity)a;
		
	}
	
    /**
     * Both arguments are ignored; it pings luaFuncT on the calling thread and returns a fixed
     * string.
     */
    public static String test1(String s,int i)
    {
    	Log.e("test1", "ssssaaaa");
    	Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("luaFuncT","success");
    	return "I am Android";
    }
    
    public static void jniGetDeviceId()
    {
    	Helper.androidToluaSetDeviceId();
    }
    
    public static void jniGetVersion()
    {
    	Helper.androidToluaSetVersion();
    }
    
    public static void jniGetNetworkType()
    {
    	Log.i("sshd", "jniGetNetworkType");
    	Helper.androidToluaSetNetworkType();
    }
    
    public static void jniGetPowerValue()
    {
    	Log.i("sshd", "jniGetPowerValue");
    	Helper.androidToluaSetPowerValue();
    }
    
    /**
     * Both arguments are ignored; the call re-sends all parameters stored in Helper.
     */
    public static void jniGetDevice(String s,int i)
    {
    	Helper.androidToluaSetParam();
    }
    
    public static void checkUpdate()
    {
    	// obtainMessage takes a Message from the pool with mHandler as target; sendMessage only
    	// enqueues it, so the work runs later on the handler's thread, not the caller's.
    	Message msg = mHandler.obtainMessage();
		msg.what = 11;
		mHandler.sendMessage(msg);
    }

    public static void setProxy(String s)
    {
    	
    }
    
    public static void jniSetFeedBack(String deviceID, String channelID)
    {
		Message msg = mHandler.obtainMessage();
		msg.what = 12;
		mHandler.sendMessage(msg);	
    }

    /**
     * Only qqNum travels in the message; deviceID and channelID are not included.
     */
    public static void jniSetFeedBackQQ(String deviceID, String channelID , String qqNum)
    {
		Message msg = mHandler.obtainMessage();
		msg.what = 99;
		msg.obj = qqNum;
		mHandler.sendMessage(msg);	
    }
	
    public static void setJniSdkLogin(String loginCode,int luaFunc)
    {
    	// The Lua function id is stored before parsing, so it is recorded even when loginCode maps
    	// to no message; a non-numeric loginCode makes parseInt throw NumberFormatException.
    	Helper.setLuaFuncId(luaFunc);
    	int loginType = Integer.parseInt(loginCode);
    	
		Message msg = mHandler.obtainMessage();
		
		// Login codes map as 0 to 27, 2 to 13 and 3 to 19; any other value, including 1, returns
		// without sending anything.
		switch(loginType)
		{
		case 0:
			msg.what= 27;
			break;
		case 2:
			msg.what= 13;
			break;
		case 3:
			msg.what = 19;
			break;
		default:
			return;
		}
		
		mHandler.sendMessage(msg);
    }
    
    public static void jniDoShare(String substance,String shareType,String title,String shareUrl)
    {	

    	Log.i("sshd", "jniDoShare(3)");
    	// A non-numeric shareType throws NumberFormatException before any message is built.
    	int t = Integer.parseInt(shareType);
    	Message msg = mHandler.obtainMessage();
    	ShareMsg SM = new ShareMsg();	
    	
    	Log.e("sshd", "shareType="+t);
		// Types 1 to 7 each map to one what code, for example 5 to 35; any other type returns
		// before the ShareMsg is filled or sent.
		switch(t)
    	{
    	case 1://发送图片
    		msg.what = 16;
    		break;
    	case 2:	//朋友圈
    		msg.what = 18;
    		break;
    	case 3: //微信图片
    		msg.what = 20;
    		break;
    	case 4:
    		msg.what = 26;
    		break;
    	case 5:	//分享链接
    		msg.what = 35;
    		break;
    	case 6:
    		msg.what = 30;
    		break;
    	case 7:
    		msg.what = 32;
    		break;
    	default:
    		return;
    	}
    	
		
    	// Only title, substance and shareUrl are set here; the room-related fields are filled only
    	// by jniDoShareToRoom.
    	SM.title = title;
		SM.substance = substance;
		SM.shareUrl = shareUrl;
		Log.i("share:","title :" + title);
		Log.i("share:","substance :" + substance);
    
		msg.obj = SM;
		mHandler.sendMessage(msg);
		
    }    
    
    public static void jniDoShareToRoom(String substance,String shareType,String title,String channel,String gameid,String roomid,String shareUrl)
    {
    	Log.i("sshd", "jniDoShare(6)");
    	int t = Integer.parseInt(shareType);
    	Message msg = mHandler.obtainMessage();
    	ShareMsg SM = new ShareMsg();	
    	
    	Log.e("sshd", "shareType="+t);
		// Uses the same type-to-code table as jniDoShare, so a change to one switch must be
		// mirrored in the other.
		switch(t)
    	{
    	case 1://发送图片
    		msg.what = 16;
    		break;
    	case 2:	//朋友圈
    		msg.what = 18;
    		break;
    	case 3: //微信图片
    		msg.what = 20;
    		break;
    	case 4:
    		msg.what = 26;
    		break;
    	case 5:	//分享链接
    		msg.what = 35;
    		break;
    	case 6:
    		msg.what = 30;
    		break;
    	case 7:
    		msg.what = 32;
    		break;
    	default:
    		return;
    	}
    		
    	SM.title = title;
		SM.substance = substance;
		// Adds channel, roomid and gameid to the payload, which is how the handler can tell a room
		// share from a plain share of the same type.
		SM.channel = channel;
		SM.roomid = roomid;
		SM.gameid = gameid;
		SM.shareUrl = shareUrl;
		Log.i("share:","title :" + title);
		Log.i("share:","substance :" + substance);
		Log.i("share:","channel :" + channel);
		Log.i("share:","roomid :" + roomid);
		Log.i("share:","gameid :" + gameid);
		msg.obj = SM;
		mHandler.sendMessage(msg);
		
    }
    
    public static void JniOpenWeb(String web)
    {
    	Log.i("sshd",web);
    	Message msg = mHandler.obtainMessage();
		msg.what = 5;
		msg.obj = web;
		mHandler.sendMessage(msg);   
		
    	
    }
    
    public static void jniDoPay(String orderInfo,String payType, String payCode, String userId, String price, String billingIndex)
    {
    	Log.i("sshd", "支付");
     	Message msg = mHandler.obtainMessage();
		msg.what = 2;
		// payType is not copied into the SDKMessage; the handler receives only payCode, userId,
		// orderInfo, price and billingIndex.
		SDKMessage wpay = new SDKMessage();
		wpay.payCode = payCode;
		wpay.userId = userId;
		wpay.orderInfo = orderInfo;
		wpay.price = price;
		wpay.billingIndex = billingIndex;
		msg.obj = wpay;
		mHandler.sendMessage(msg);
    }
       
    public static void systemKeyBack()
    {
     	Log.i("sshd", "11111");
    	Message msg = mHandler.obtainMessage();
		msg.what = 33;
		mHandler.sendMessage(msg);
    }
    
    public static void startVoice(String uri,String maxTime)
    {
    	Log.i("hmjd", "开始录音");
     	Message msg = mHandler.obtainMessage();
		SDKMessage voiceMsg = new SDKMessage();	
    	msg.what = 28;
    	voiceMsg.uri = uri;
    	// maxTime is passed through as a string and is not parsed here.
    	voiceMsg.maxTime = maxTime;
    	msg.obj = voiceMsg;
		mHandler.sendMessage(msg);
    }
    
    public static void cancelVoice()
    {
    	Message msg = mHandler.obtainMessage();
    	msg.what = 29;
    	mHandler.sendMessage(msg);
    }

    public static void overVoice()
    {
    	Message msg = mHandler.obtainMessage();
    	msg.what = 31;
    	mHandler.sendMessage(msg);
    }
    
    public static void jniSetLoginCallback(String s)
    {
    	Message msg = mHandler.obtainMessage();
    	msg.what= 180;
    	mHandler.sendMessage(msg);
    }
    
    public static String androidGetLocation()
    {
    	Log.i("sshd","androidGetLocation");
    	String location = "-1|-1";
    	// Falls back to "-1|-1" when the stored location is null or shorter than two characters,
    	// for example "" or "x".
    	if( AppActivity.locationStr!= null && AppActivity.locationStr.length() >= 2)
    		location = AppActivity.locationStr;
    	return location;
    }
    
    public static void jniGetJumpGameRoom()
    {
    	Log.i("sshd", "jniGetJumpGameRoom");
    	Helper.androidToluasetJumpGameRoom();
    }
    
    public static void gotoDownloadAPK()
    {
    	Log.i("sshd", "downapk");
    	Message msg = mHandler.obtainMessage();
		msg.what = 141;
		mHandler.sendMessage(msg);
    }
    
    public static void jniCopyText(String text){
    	// The clipboard and MethodCom calls below run directly on the calling thread without going
    	// through mHandler.
    	MethodCom.INSTANCE.setContentClipborad(text);
    }
    public static void jniCopyImage(String savePath){
    	MethodCom.INSTANCE.CopyImage(savePath);
    }
    
    public static void jnionPageStartTD(String text){
    	MethodCom.INSTANCE.onPageStartTD(text);
    }
    public static void jnionPageEndTD(String text){
    	MethodCom.INSTANCE.onPageEndTD(text);
    }

    public static void jnionClickable(String clicklable){
    	MethodCom.INSTANCE.onClicklable(clicklable);
    }
    
    public static void jnionGoldBank(String gameName,String gameLevel,String gameIn,String gameMoney){
    	MethodCom.INSTANCE.onGoldBank(gameName, gameLevel, gameIn, gameMoney);
    }
    
    public static void jniOpenUrl(String url){
    	Message msg = mHandler.obtainMessage();
    	// Shares code 6 with jniOpenGame but leaves arg1 at 0, since pooled messages come back
    	// cleared.
    	msg.what = 6;
		msg.obj = url;
		mHandler.sendMessage(msg);  
	}
    
    public static void setLogStart()
    {
    	// Starts the logcat helper synchronously, using the context from AppActivity.getContext()
    	// rather than m_Activity.
    	LogcatHelper.getInstance(AppActivity.getContext()).start();
    }
    
    public static void LogUpload(String userid)
    {
    	Message msg = mHandler.obtainMessage();
    	msg.what = 142;
		msg.obj = userid;
		mHandler.sendMessage(msg); 	
    }
    
    public static void showADByType(String s) {
    	Message msg = mHandler.obtainMessage();
    	msg.what = 101;
    	msg.obj = s;
    	mHandler.sendMessage(msg);
    }
    
    public static void setSplashADState(String s) {
    	Message msg = mHandler.obtainMessage();
    	msg.what = 102;
    	msg.obj = s;
    	mHandler.sendMessage(msg);
    }
    
    public static void switchSDKAccount(String s,int luaFunc) {
    	Log.i("sshd", "切换帐号");
    	Message msg = mHandler.obtainMessage();
    	// Neither argument is read; only the bare code is sent.
    	msg.what = 50; 
    	mHandler.sendMessage(msg);
    }
    
    public static void jniOpenGame(String url, String screenDirection) {
    	Log.i("sshd", "jniopengame");
    	Message msg = mHandler.obtainMessage();
    	msg.what = 6;
		msg.obj = url;
		// The screen direction goes in arg1 as an int, so a non-numeric string throws before the
		// message is sent.
		msg.arg1 = Integer.parseInt(screenDirection);
		mHandler.sendMessage(msg);   
    }
    
    public static void openSdkAD(String adType) {
    	int t = Integer.parseInt(adType);
    	Message msg = mHandler.obtainMessage();
    	// Type 1 maps to 100 and type 2 to 104, and each keeps the original string as the payload.
    	switch(t)
    	{
    	case 1:
    		msg.what = 100;
    		msg.obj = adType;
    		break;
    	case 2:	
    		msg.what = 104;
    		msg.obj = adType;
    		break;
    	}
    	mHandler.sendMessage(msg); 
    }
    
    public static void openWebPay(String url, String screenDirection) {
    	Message msg = mHandler.obtainMessage();
    	msg.what = 7;
		msg.obj = url;
		// Like jniOpenGame, the direction travels in arg1, but with code 7 so the handler can keep
		// web pay apart from opening a game.
		msg.arg1 = Integer.parseInt(screenDirection);
		mHandler.sendMessage(msg);   
    }
    
    public static void openProtocolWeb(String webType) {
    	Message msg = mHandler.obtainMessage();
    	msg.what = 105;
		msg.obj = webType;
		mHandler.sendMessage(msg);
    }
    
    public static void setProtocolMark(String mark) {
    	Message msg = mHandler.obtainMessage();
    	msg.what = 106;
		msg.obj = mark;
		mHandler.sendMessage(msg);
    }
    
    public static void DoChooseImage (String file,String uri)
    {
    	Log.i("sshd", "打开相册");
     	Message msg = mHandler.obtainMessage();
		msg.what = 200;
		// A PayMessage carries the image request, holding only the file and uri fields.
		PayMessage imageMsg = new PayMessage();	
		
		imageMsg.file= file;
		imageMsg.uri = uri;
		msg.obj = imageMsg;
		mHandler.sendMessage(msg);
    }
}
