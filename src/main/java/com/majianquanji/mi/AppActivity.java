package com.majianquanji.mi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;

import com.gartetor.org.Helper;
import com.gartetor.org.HelperAndroid;

import org.cocos2dx.lib.Cocos2dxActivity;

import java.lang.reflect.Field;

/**
 * The activity the manifest launches. It hands itself, the device values and its handler to the
 * Java bridge, keeps locationStr up to date and passes on the room of the link that launched it.
 */
public class AppActivity extends Cocos2dxActivity implements LocationListener {
	public static String locationStr;	//最近一次定位：纬度|经度

	// The channel SDK glue that acts on these codes (login, pay, share, ads, update, voice, upload)
	// is not part of this source, so the handler only logs each request with its payload.
	private final Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			Object obj = msg.obj;
			String payload = String.valueOf(obj);
			if (obj != null && !(obj instanceof String)) {
				payload = obj.getClass().getSimpleName();
				try {
					for (Field f : obj.getClass().getFields()) {
						payload += " " + f.getName() + "=" + f.get(obj);
					}
				} catch (IllegalAccessException e) {
					throw new AssertionError(e);
				}
			}
			Log.i("AppActivity", "what=" + msg.what + " arg1=" + msg.arg1 + " obj=" + payload);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Helper.setActivity(this);
		String version;
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
		Helper.setParam(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID),
				getString(R.string.channel), version);
		HelperAndroid.init(mHandler, this);
		Uri link = getIntent().getData();
		if (link != null && link.getQueryParameter("roomid") != null) {
			Helper.setJumpGameRoom(link.getQueryParameter("roomid"));
		}
		((LocationManager) getSystemService(LOCATION_SERVICE)).requestLocationUpdates(
				LocationManager.NETWORK_PROVIDER, 0, 0, this);
	}

	@Override
	public void onLocationChanged(Location location) {
		locationStr = location.getLatitude() + "|" + location.getLongitude();
	}

	public static Context getContext() {
		return HelperAndroid.m_Activity;
	}
}
