// Stand-in for Baidu's statistics SDK (an outside analytics service, not rebuilt): it only logs
// the pages that the app reports.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {

    public static void onPageStart(Context context, String pageName) {
        Log.d("StatService", "start " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        Log.d("StatService", "end " + pageName);
    }
}
