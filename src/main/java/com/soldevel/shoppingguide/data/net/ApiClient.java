/*
 * Runs HTTP GETs against the base URL on a shared thread pool and hands results back through a
 * main-looper Handler. get buffers the body and parses it with Gson into the given Type; download
 * streams the body into a file and posts progress while copying. Both go through fetch, and any
 * exception is turned into an onFailure call carrying its message.
 */
package com.soldevel.shoppingguide.data.net;

import android.os.Handler;
import android.os.Looper;

import com.dataoke.shoppingguide.app751629.R;
import com.google.gson.Gson;
import com.soldevel.shoppingguide.ShoppingGuideApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Requests to the app's server. Each runs off the main thread and hands its parsed result, or the
 * failure, to the main thread.
 */
public class ApiClient {

    /**
     * A cached pool starts a thread whenever none is idle, so requests run at the same time and
     * may finish in any order.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so every post runs on the UI thread whichever thread makes it.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface Callback<T> {
        void onSuccess(T data);

        void onFailure(String message);
    }

    public interface DownloadCallback extends Callback<File> {
        void onProgress(int percent);
    }

    /**
     * The server's base URL: the system property "shoppingguide.api" when set, else the
     * api_base_url setting.
     */
    public static String baseUrl() {
        String url = System.getProperty("shoppingguide.api");
        return url != null ? url : ShoppingGuideApplication.getContext().getString(R.string.api_base_url);
    }

    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * GETs path (relative to the base URL) and parses the JSON answer as type.
     */
    public static <T> void get(final String path, final Type type, final Callback<T> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    fetch(path, body, null);
                    // A body that is not valid JSON for the type makes Gson throw, and the catch
                    // turns that into onFailure.
                    T data = new Gson().fromJson(body.toString("UTF-8"), type);
                    deliver(callback, data, null);
                } catch (Exception e) {
                    deliver(callback, null, e.getMessage());
                }
            }
        });
    }

    /**
     * GETs path into file, telling the progress in percent on the main thread.
     */
    public static void download(final String path, final File file, final DownloadCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    OutputStream out = new FileOutputStream(file);
                    try {
                        fetch(path, out, callback);
                    } finally {
                        out.close();
                    }
                    deliver(callback, file, null);
                } catch (Exception e) {
                    deliver(callback, null, e.getMessage());
                }
            }
        });
    }

    /**
     * A null failure means success with data; any other value calls onFailure with that text.
     */
    private static <T> void deliver(final Callback<T> callback, final T data, final String failure) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (failure == null) {
                    callback.onSuccess(data);
                } else {
                    callback.onFailure(failure);
                }
            }
        });
    }

    private static void fetch(String path, OutputStream out, final DownloadCallback progress) throws IOException {
        // The path is appended as it is, so callers must encode query values themselves, for
        // example with encode.
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl() + path).openConnection();
        try {
            int status = connection.getResponseCode();
            // A status of 400 or higher fails with the server's error body as the message, or with
            // "HTTP " and the status when that body is empty or missing; for example, a 404 with
            // no body fails with "HTTP 404".
            if (status >= 400) {
                ByteArrayOutputStream message = new ByteArrayOutputStream();
                copy(connection.getErrorStream(), message, 0, null);
                throw new IOException(message.size() > 0 ? message.toString("UTF-8") : "HTTP " + status);
            }
            // When the content length is unknown, getContentLength gives -1, and copy then sends
            // no progress.
            copy(connection.getInputStream(), out, connection.getContentLength(), progress);
        } finally {
            connection.disconnect();
        }
    }

    private static void copy(InputStream in, OutputStream out, int length, final DownloadCallback progress) throws IOException {
        // getErrorStream can return null when there is no error body; nothing is copied then.
        if (in == null) {
            return;
        }
        byte[] buffer = new byte[8192];
        int done = 0;
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
            done += read;
            if (progress != null && length > 0) {
                // Whole percent of bytes so far over the announced length: 4096 of 8192 bytes
                // gives 50. One post is made per buffer read, so a fast transfer queues many
                // progress calls.
                final int percent = done * 100 / length;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        progress.onProgress(percent);
                    }
                });
            }
        }
        in.close();
    }
}
