/*
 * Converts dp to pixels using the application's screen density, rounding to nearest: 10 dp at
 * density 2.75 gives 27.5 + 0.5, which is 28.
 */
package com.soldevel.shoppingguide.util.common;

import com.soldevel.shoppingguide.ShoppingGuideApplication;

public class DensityUtil {

    public static int dip2px(double dip) {
        float density = ShoppingGuideApplication.getContext().getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5);
    }
}
