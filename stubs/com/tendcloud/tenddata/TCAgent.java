// Stand-in for the TalkingData analytics SDK, which can't be had here: it logs (tag "TCAgent") each
// page and event that it is given, with its values.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TCAgent {
    public static void onPageStart(Context context, String page) {
        Log.i("TCAgent", "pageStart " + page);
    }

    public static void onPageEnd(Context context, String page) {
        Log.i("TCAgent", "pageEnd " + page);
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, Object> values) {
        Log.i("TCAgent", "event " + eventId + " " + label + " " + values);
    }
}
