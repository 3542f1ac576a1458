/*
 * Stores the application context in a static field during onCreate, so the preference caches and
 * ApiClient can reach storage and resources without being handed a context.
 */
package com.soldevel.shoppingguide;

import android.app.Application;
import android.content.Context;

/**
 * The application; keeps its context for the utilities that are called without one.
 */
public class ShoppingGuideApplication extends Application {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }
}
