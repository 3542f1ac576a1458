/*
 * Derives an alpha from the scroll offset and applies it to the title background colour resource.
 */
package com.soldevel.shoppingguide.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.dataoke.shoppingguide.app751629.R;

/**
 * Fades a title bar's background in as its page scrolls down: transparent at the top, fully
 * opaque after 150 dp.
 */
public class ScrollTitleUtil {

    public static void updateTitleBar(Context context, int t, int oldt, View titleBar) {
        int fadeHeight = (int) (150 * context.getResources().getDisplayMetrics().density);
        // Negative offsets count as 0 and the result caps at 255. At density 2, fadeHeight is 300
        // px, so t = 150 gives 150*255/300 = 127.
        int alpha = Math.min(255, Math.max(0, t) * 255 / fadeHeight);
        int color = ContextCompat.getColor(context, R.color.color_title_background);
        // Keeps the resource's RGB bits and replaces its alpha byte.
        titleBar.setBackgroundColor((alpha << 24) | (color & 0xFFFFFF));
    }
}
