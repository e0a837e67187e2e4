package com.gartetor.org;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.majianquanji.mi.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The start: launches AppActivity under Robolectric (by the room link -Dlink, if given), then does
 * the engine's part and no more: calls HelperAndroid's static methods by name, as Lua does, from
 * -Dcalls="name arg arg; name arg", an int where the parameter is int, else the string. It prints
 * the log (tag Lua: what Lua received; tag AppActivity: what the handler got) and return values.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		String link = System.getProperty("link");
		AppActivity activity = Robolectric.buildActivity(AppActivity.class,
				link == null ? new Intent(Intent.ACTION_MAIN) : new Intent(Intent.ACTION_VIEW, Uri.parse(link)))
				.setup().get();
		for (String call : System.getProperty("calls", "").split(";")) {
			String[] words = call.trim().split("\\s+");
			for (Method method : HelperAndroid.class.getMethods()) {
				if (method.getName().equals(words[0]) && method.getParameterCount() == words.length - 1) {
					Object[] args = new Object[words.length - 1];
					for (int i = 0; i < args.length; i++) {
						args[i] = method.getParameterTypes()[i] == int.class ? Integer.valueOf(words[i + 1]) : words[i + 1];
					}
					Object result = method.invoke(null, args);
					if (method.getReturnType() != void.class) {
						System.out.println(words[0] + " returned " + result);
					}
				}
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		CountDownLatch glThreadDone = new CountDownLatch(1);
		activity.runOnGLThread(glThreadDone::countDown);
		glThreadDone.await(5, TimeUnit.SECONDS);
	}
}
