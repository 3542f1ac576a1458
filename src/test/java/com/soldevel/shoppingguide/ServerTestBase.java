/*
 * Gives Robolectric tests a live in-process ApiServer. A @Before hook starts it on the shared data
 * file, tests may restart it on that file or on an edited copy, and @After stops it and clears the
 * system property the app reads for its API base URL. Helpers drive the main looper while watching
 * ApiClient's request pool, find IndexActivity's tab fragments by the tag FragmentPagerAdapter
 * gives them, and pop the next activity the app started.
 */
package com.soldevel.shoppingguide;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.dataoke.shoppingguide.app751629.R;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soldevel.shoppingguide.data.net.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Consumer;

import stubserver.ApiServer;

/**
 * Runs each test against the server stand-in, started in-process on a free loopback port, with
 * the app's base URL setting pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    /**
     * The path is relative to the working directory the tests run in; restartServerWith reads the
     * same file as the base for its edits.
     */
    protected static final File DATA = new File("stubs/java/stubserver/data.json");

    protected ApiServer server;

    @Before
    public void startServer() throws IOException {
        startServer(DATA);
    }

    @After
    public void stopServer() {
        server.stop();
        // Cleared so the property does not carry over into later tests run in the same JVM.
        System.clearProperty("shoppingguide.api");
    }

    protected void startServer(File data) throws IOException {
        // Tests may call this again after stopping the server, so any previous server is stopped
        // first to release its port.
        if (server != null) {
            server.stop();
        }
        server = new ApiServer(data);
        // Port 0 lets the system pick a free port, and getPort then reports the one it chose.
        server.start(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        // Set after start so the URL holds the real port rather than 0; every restart rewrites it
        // with the new port.
        System.setProperty("shoppingguide.api", "http://127.0.0.1:" + server.getPort() + "/");
    }

    /**
     * Restarts the server on a copy of the data that edit has changed.
     */
    protected void restartServerWith(Consumer<JsonObject> edit) throws IOException {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(DATA.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        edit.accept(data);
        // The temp file is removed when the JVM exits; the shared DATA file itself is never
        // changed.
        File copy = File.createTempFile("data", ".json");
        copy.deleteOnExit();
        Files.write(copy.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        startServer(copy);
    }

    /**
     * Runs the main looper until no request is running and the condition holds. A page may have
     * several requests for the same data in flight; waiting for all keeps a late answer from
     * undoing the next step.
     */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Reads ApiClient's private static executor by reflection, so renaming that field, or
        // making it anything other than a ThreadPoolExecutor, breaks every wait.
        Field field = ApiClient.class.getDeclaredField("executor");
        field.setAccessible(true);
        ThreadPoolExecutor requests = (ThreadPoolExecutor) field.get(null);
        // Gives up after ten seconds of wall-clock time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Sampling the task count before idling and comparing it after catches requests queued
            // by callbacks during idle. For example, 4 started and 4 completed, but a callback
            // queues a fifth, so the loop goes round again.
            long started = requests.getTaskCount();
            boolean quiet = requests.getCompletedTaskCount() == started;
            shadowOf(Looper.getMainLooper()).idle();
            if (quiet && requests.getTaskCount() == started && condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            // Pauses to let executor threads finish before the next check.
            Thread.sleep(10);
        }
    }

    /**
     * The tab page at position of IndexActivity's pager.
     */
    protected static Fragment tabPage(FragmentActivity activity, int position) {
        // FragmentPagerAdapter tags each page "android:switcher:" + pager id + ":" + position; a
        // page that is not yet created gives null.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager_index + ":" + position);
    }

    protected static Intent nextStartedActivity() {
        // Each call pops one intent from Robolectric's queue of started activities, so repeated
        // calls see successive starts, and null once none remain.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
