/*
 * Starts a view intent for a URL, either one the caller already has or one fetched from the
 * server's link endpoint. The server path runs asynchronously through ApiClient and opens the
 * returned URL in the success callback.
 */
package com.soldevel.shoppingguide.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.soldevel.shoppingguide.data.net.ApiClient;
import com.soldevel.shoppingguide.model.LinkBean;

/**
 * Opens web links: given ones, and the ones that the server names.
 */
public class LinkUtil {

    public static void openLink(Context context, String url) {
        // Whatever app handles the parsed URI opens it, so the context must be able to start
        // activities.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Asks the server for the named link, with the keyword put into it, and opens it; a failure is
     * shown as a message.
     */
    public static void openServerLink(final Context context, String name, String keyword) {
        // The keyword goes through ApiClient.encode before it joins the query string.
        ApiClient.get("link?name=" + name + "&keyword=" + ApiClient.encode(keyword), LinkBean.class, new ApiClient.Callback<LinkBean>() {
            @Override
            public void onSuccess(LinkBean link) {
                openLink(context, link.getUrl());
            }

            @Override
            public void onFailure(String message) {
                // Shows ApiClient's failure text as a short toast, and nothing is opened.
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
