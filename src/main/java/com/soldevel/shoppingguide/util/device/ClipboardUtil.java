/*
 * Reads the system clipboard through the application context and returns its first item as plain
 * text.
 */
package com.soldevel.shoppingguide.util.device;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.soldevel.shoppingguide.ShoppingGuideApplication;

public class ClipboardUtil {

    /**
     * The clipboard's first item as text, or null when the clipboard holds nothing.
     */
    public static String getClipboardText() {
        ClipboardManager manager = (ClipboardManager) ShoppingGuideApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = manager.getPrimaryClip();
        // A clip with no items is treated like an empty clipboard.
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        // coerceToText turns non-text items, such as URIs or intents, into text; only the first
        // item is ever read.
        CharSequence text = clip.getItemAt(0).coerceToText(ShoppingGuideApplication.getContext());
        return text == null ? null : text.toString();
    }
}
