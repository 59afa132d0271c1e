/*
 * Each call starts its own thread. That thread opens the connection, reads the whole body as UTF-8
 * text and calls the listener once, on the same thread, with a success flag and that text.
 */
package com.lanvotec.sdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GET requests to the SDK's server, made on a background thread; the answer arrives on that
 * thread.
 */
public class HTTPSUtils {
    public interface OnResponseListener {
        void OnResponse(boolean success, String data);
    }

    public static void HttpGet(final String url, final OnResponseListener listener) {
        ThreadUtils.runInThread(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                String data;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    // Only HTTP 200 counts as success; any other code still reads a body, from the
                    // error stream.
                    success = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
                    InputStream in = success ? connection.getInputStream() : connection.getErrorStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    // The error stream can be null when there is no body, which leaves the text
                    // empty.
                    if (in != null) {
                        byte[] buffer = new byte[4096];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                        in.close();
                    }
                    data = out.toString("UTF-8");
                    connection.disconnect();
                } catch (Exception e) {
                    success = false;
                    data = e.toString();
                }
                // Runs on the worker thread, so a listener that touches views must post to the
                // main thread.
                if (listener != null) {
                    listener.OnResponse(success, data);
                }
            }
        });
    }
}
