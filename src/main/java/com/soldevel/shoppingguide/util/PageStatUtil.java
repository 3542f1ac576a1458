/*
 * Each call writes one debug line through LogUtil, so page starts appear in the log under the
 * app's shared tag.
 */
package com.soldevel.shoppingguide.util;

import android.content.Context;

import com.soldevel.shoppingguide.util.common.LogUtil;

/**
 * Page statistics: logs each page the user opens. The context may be null for a page that is
 * shown before it is attached.
 */
public class PageStatUtil {

    public static void onPageStart(Context context, String pageName) {
        LogUtil.debug("page-start-->" + pageName);
    }
}
