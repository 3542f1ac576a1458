/*
 * Abstract FrameLayout that declares Checkable, leaving the checked-state methods to subclasses;
 * only a Context constructor is provided.
 */
package com.soldevel.shoppingguide.page.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

public abstract class TabView extends FrameLayout implements Checkable {

    public TabView(Context context) {
        super(context);
    }

}
