package com.soldevel.shoppingguide.data.net;

import static org.junit.Assert.assertEquals;

import com.soldevel.shoppingguide.ServerTestBase;
import com.soldevel.shoppingguide.model.CollectListBean;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

public class ApiClientTest extends ServerTestBase {

    @Test
    public void anErrorStatusOrADownServerReachesTheCallerAsAFailure() throws Exception {
        final AtomicReference<String> failure = new AtomicReference<>();
        ApiClient.Callback<CollectListBean> callback = new ApiClient.Callback<CollectListBean>() {
            @Override
            public void onSuccess(CollectListBean data) {
                failure.set("no failure");
            }

            @Override
            public void onFailure(String message) {
                failure.set(message);
            }
        };
        ApiClient.get("favorites?user=nobody", CollectListBean.class, callback);
        waitUntil(() -> failure.get() != null);
        assertEquals("unknown user nobody", failure.get());

        failure.set(null);
        server.stop();
        ApiClient.get("favorites?user=alice", CollectListBean.class, callback);
        waitUntil(() -> failure.get() != null);
        assertEquals(false, "no failure".equals(failure.get()));
    }
}
