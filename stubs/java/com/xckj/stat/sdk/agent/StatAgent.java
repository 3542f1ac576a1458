// Stand-in for the xckj statistics SDK (an outside analytics service, not rebuilt): it only logs
// the events and pages that the app reports.
package com.xckj.stat.sdk.agent;

import android.content.Context;
import android.util.Log;

public class StatAgent {

    public static void onEvent(Context context, String eventId, String label) {
        Log.d("StatAgent", "event " + eventId + " " + label);
    }

    public static void onPageStart(String pageName) {
        Log.d("StatAgent", "start " + pageName);
    }

    public static void onPageEnd() {
        Log.d("StatAgent", "end");
    }
}
