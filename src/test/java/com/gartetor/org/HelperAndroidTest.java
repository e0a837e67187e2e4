/*
 * Tests launch AppActivity and call HelperAndroid's static entry points as Lua would. They then
 * check what arrives under three log tags: Lua for values sent back to scripts, AppActivity for
 * handler messages and TCAgent for analytics events. Every test gets a fresh activity from
 * start(). Results are read only through log(), which first drains the GL thread queue and the
 * main looper so that posted work has run.
 */
package com.gartetor.org;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;

import com.majianquanji.mi.AppActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HelperAndroidTest {
	/**
	 * launch() replaces this, so after a re-launch later calls act on the newer activity.
	 */
	AppActivity activity;

	@Before
	public void start() {
		// Set before launch because onCreate reads ANDROID_ID into Helper.setParam, and the device
		// tests expect a1b2.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "a1b2");
		launch(new Intent(Intent.ACTION_MAIN));
	}

	void launch(Intent intent) {
		// setup() runs create, start and resume, so onCreate has registered the handler, the
		// params and the location listener before any test call.
		activity = Robolectric.buildActivity(AppActivity.class, intent).setup().get();
	}

	/** The messages of a log tag, once the GL thread and the main looper have run what was posted. */
	List<String> log(String tag) throws InterruptedException {
		CountDownLatch glThreadDone = new CountDownLatch(1);
		// GLSurfaceView runs queued events in order, so once this one counts down, every runnable
		// posted before it has run.
		activity.runOnGLThread(glThreadDone::countDown);
		assertTrue(glThreadDone.await(5, TimeUnit.SECONDS));
		// Handler messages and other main-looper posts stay queued until the looper is idled here.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			// Lua entries end with " on <thread>". Entries from the test thread lose that suffix,
			// and names like "GLThread 12" become "GL", so "X on GL" means X ran on the GL thread.
			messages.add(item.msg.replace(" on " + Thread.currentThread().getName(), "")
					.replaceAll("GLThread \\d+", "GL"));
		}
		return messages;
	}

	@Test
	public void deviceValuesReachLua() throws Exception {
		HelperAndroid.jniGetDevice("x", 0);
		HelperAndroid.jniGetDeviceId();
		HelperAndroid.jniGetVersion();
		// jniGetDevice sends five values in this order. a1b2 comes from start(), and mi and 1.0
		// are the channel string and versionName that onCreate passes to Helper.setParam.
		assertEquals(asList("setDeviceId(a1b2)", "setChannel(mi)", "setVersion(1.0)", "setLoginMode(8)",
				"setMoregame(1)", "setDeviceId(a1b2)", "setVersion(1.0)"), log("Lua"));
	}

	@Test
	public void networkTypeIsZeroOnMobileOnly() throws Exception {
		ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
		for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
			// Mobile is sent first, then Wi-Fi, and only mobile maps to 0.
			shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
					NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
			HelperAndroid.jniGetNetworkType();
		}
		// With no active network the value is 1, the same as for Wi-Fi.
		shadowOf(cm).setActiveNetworkInfo(null);
		HelperAndroid.jniGetNetworkType();
		assertEquals(asList("setNetworkType(0)", "setNetworkType(1)", "setNetworkType(1)"), log("Lua"));
	}

	@Test
	public void powerValueIsTheBatteryPercent() throws Exception {
		shadowOf(activity.getSystemService(BatteryManager.class))
				.setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 74);
		HelperAndroid.jniGetPowerValue();
		assertEquals(asList("setPowerValue(74)"), log("Lua"));
	}

	@Test
	public void locationIsTheLastFix() throws Exception {
		// Before any fix has arrived, the location reads -1|-1.
		assertEquals("-1|-1", HelperAndroid.androidGetLocation());
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(31.5);
		fix.setLongitude(120.25);
		shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(fix);
		// The listener was registered from the main thread, so the fix reaches onLocationChanged
		// only once the main looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
		// The two doubles are joined by "|": 31.5 and 120.25 give 31.5|120.25.
		assertEquals("31.5|120.25", HelperAndroid.androidGetLocation());
	}

	@Test
	public void roomOfTheLaunchLinkReachesLuaOnce() throws Exception {
		// A view link makes onCreate pass the roomid query value 808 to Helper.setJumpGameRoom.
		launch(new Intent(Intent.ACTION_VIEW, Uri.parse("gameroom://join?roomid=808")));
		HelperAndroid.jniGetJumpGameRoom();
		HelperAndroid.jniGetJumpGameRoom();
		// Two reads produce one Lua call, so the room is handed over only once.
		assertEquals(asList("jumpGameRoom(808)"), log("Lua"));
	}

	@Test
	public void resultsReachLuaAndPostedOnesRunOnTheGLThread() throws Exception {
		assertEquals("I am Android", HelperAndroid.test1("s", 1));
		Helper.setLuaCallback(activity);
		Helper.androidToluaSetTokenAppId("t1", "k1");
		Helper.androidToluaSetOpenId("o1");
		Helper.androidToluaSetSDKLoginOver("l1");
		Helper.androidToluasetSetPayResult("p1");
		Helper.androidToluasetSetWeShareResult("s1");
		Helper.androidToluaADClose("a1");
		Helper.androidToluasetRewardAD();
		Helper.androidToluaUpLoadImgResult("b64", "/sdcard/up.png");
		// The first four entries have no suffix, so they were sent on the test thread. The rest
		// ran on the GL thread. The upload result sends the save path before the base64 text.
		assertEquals(asList("luaFuncT(success)", "luaFuncT(success)", "setAccessToken(t1)", "setAppKey(k1)",
				"setOpenId(o1) on GL", "setSDKLoginOver(l1) on GL", "setPayResult(p1) on GL",
				"setWeShareResult(s1) on GL", "closeAdNoctice(a1) on GL", "RewardAD() on GL",
				"ShowSavaPath(/sdcard/up.png) on GL", "ShowImgBase64(b64) on GL"), log("Lua"));
	}

	@Test
	public void loginSendsOnlyCodesZeroTwoAndThree() throws Exception {
		for (String code : new String[] {"0", "1", "2", "3", "4"}) {
			// The second argument never shows up, since every message has arg1=0.
			HelperAndroid.setJniSdkLogin(code, 7);
		}
		// The code is parsed as a number, so a non-numeric code throws instead of being skipped.
		assertThrows(NumberFormatException.class, () -> HelperAndroid.setJniSdkLogin("qq", 7));
		// Codes 0, 2 and 3 send what=27, 13 and 19, while 1 and 4 send nothing.
		assertEquals(asList("what=27 arg1=0 obj=null", "what=13 arg1=0 obj=null", "what=19 arg1=0 obj=null"),
				log("AppActivity"));
	}

	@Test
	public void shareTypesOneToSevenSendTheirCodesWithThePayload() throws Exception {
		// Types 0 and 8 lie outside 1 to 7 and send nothing.
		for (int type = 0; type <= 8; type++) {
			HelperAndroid.jniDoShare("hi", "" + type, "t", "http://a");
			HelperAndroid.jniDoShareToRoom("hi", "" + type, "t", "ch", "g1", "r1", "http://a");
		}
		List<String> expected = new ArrayList<>();
		// These are the codes for types 1 to 7 in order. Each type gives a plain share, then a
		// room share that also fills channel, gameid and roomid. The first argument lands in
		// substance and the third in title.
		for (int what : new int[] {16, 18, 20, 26, 35, 30, 32}) {
			expected.add("what=" + what + " arg1=0 obj=ShareMsg title=t substance=hi shareUrl=http://a"
					+ " channel=null gameid=null roomid=null");
			expected.add("what=" + what + " arg1=0 obj=ShareMsg title=t substance=hi shareUrl=http://a"
					+ " channel=ch gameid=g1 roomid=r1");
		}
		assertEquals(expected, log("AppActivity"));
	}

	@Test
	public void requestsReachTheHandlerWithTheirCodesAndPayloads() throws Exception {
		// The second argument, 1, is not in the message; price and billingIndex take 6 and 2.
		HelperAndroid.jniDoPay("order", "1", "code", "u1", "6", "2");
		HelperAndroid.startVoice("/v.amr", "60");
		HelperAndroid.DoChooseImage("/f.png", "content://img");
		HelperAndroid.JniOpenWeb("http://w");
		HelperAndroid.jniOpenUrl("http://u");
		// jniOpenGame shares code 6 with jniOpenUrl and puts its second argument in arg1.
		HelperAndroid.jniOpenGame("http://g", "1");
		HelperAndroid.openWebPay("http://p", "2");
		HelperAndroid.checkUpdate();
		HelperAndroid.jniSetFeedBack("d", "c");
		HelperAndroid.jniSetFeedBackQQ("d", "c", "12345");
		HelperAndroid.systemKeyBack();
		HelperAndroid.cancelVoice();
		HelperAndroid.overVoice();
		HelperAndroid.jniSetLoginCallback("s");
		HelperAndroid.gotoDownloadAPK();
		HelperAndroid.LogUpload("u1");
		// openSdkAD picks its code from the value: 1 gives what=100 and 2 gives what=104, with the
		// value kept as obj.
		HelperAndroid.openSdkAD("1");
		HelperAndroid.openSdkAD("2");
		HelperAndroid.showADByType("banner");
		HelperAndroid.setSplashADState("off");
		HelperAndroid.switchSDKAccount("s", 1);
		HelperAndroid.openProtocolWeb("privacy");
		HelperAndroid.setProtocolMark("agreed");
		// A String payload prints as itself, and a message object prints as its class name and
		// public fields. jniSetFeedBack sends no obj, while jniSetFeedBackQQ sends only the QQ
		// number.
		assertEquals(asList(
				"what=2 arg1=0 obj=SDKMessage orderInfo=order payCode=code userId=u1 price=6 billingIndex=2"
						+ " uri=null maxTime=null",
				"what=28 arg1=0 obj=SDKMessage orderInfo=null payCode=null userId=null price=null"
						+ " billingIndex=null uri=/v.amr maxTime=60",
				"what=200 arg1=0 obj=PayMessage file=/f.png uri=content://img",
				"what=5 arg1=0 obj=http://w", "what=6 arg1=0 obj=http://u", "what=6 arg1=1 obj=http://g",
				"what=7 arg1=2 obj=http://p", "what=11 arg1=0 obj=null", "what=12 arg1=0 obj=null",
				"what=99 arg1=0 obj=12345", "what=33 arg1=0 obj=null", "what=29 arg1=0 obj=null",
				"what=31 arg1=0 obj=null", "what=180 arg1=0 obj=null", "what=141 arg1=0 obj=null",
				"what=142 arg1=0 obj=u1", "what=100 arg1=0 obj=1", "what=104 arg1=0 obj=2",
				"what=101 arg1=0 obj=banner", "what=102 arg1=0 obj=off", "what=50 arg1=0 obj=null",
				"what=105 arg1=0 obj=privacy", "what=106 arg1=0 obj=agreed"), log("AppActivity"));
	}

	@Test
	public void copiesTextAndImageUriToTheClipboard() {
		ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
		HelperAndroid.jniCopyText("abc");
		assertEquals("abc", clipboard.getPrimaryClip().getItemAt(0).getText());
		HelperAndroid.jniCopyImage("/sdcard/shot.png");
		assertEquals(Uri.parse("file:///sdcard/shot.png"), clipboard.getPrimaryClip().getItemAt(0).getUri());
	}

	@Test
	public void analyticsEventsCarryTheirValues() throws Exception {
		HelperAndroid.jnionPageStartTD("hall");
		HelperAndroid.jnionPageEndTD("hall");
		HelperAndroid.jnionClickable("shop");
		HelperAndroid.jnionGoldBank("mahjong", "3", "100", "5000");
		List<String> events = log("TCAgent");
		assertEquals(asList("pageStart hall", "pageEnd hall", "event clickable shop null"), events.subList(0, 3));
		// The goldBank values are in a HashMap, whose printed order isn't fixed, so each pair is
		// checked on its own.
		assertTrue(events.get(3).startsWith("event goldBank mahjong {"));
		for (String value : new String[] {"gameLevel=3", "gameIn=100", "gameMoney=5000"}) {
			assertTrue(events.get(3).contains(value));
		}
	}

	@Test
	public void logcatLinesEndUpInTheLogFile() throws Exception {
		// These two lines are what the log file must hold at the end.
		Files.write(new File(System.getenv("LOGCAT_INPUT")).toPath(), asList("I/game: one", "E/game: two"));
		HelperAndroid.setLogStart();
		File logFile = new File(activity.getFilesDir(), "logcat.log");
		// The copy runs on its own thread, so the test polls up to 50 times at 100 ms each (5 s)
		// until the file has two lines, then asserts either way.
		for (int i = 0; i < 50 && !(logFile.exists() && Files.readAllLines(logFile.toPath()).size() == 2); i++) {
			Thread.sleep(100);
		}
		assertEquals(asList("I/game: one", "E/game: two"), Files.readAllLines(logFile.toPath()));
	}
}
