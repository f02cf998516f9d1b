/*
 * Base for API calls that return a JSON array: get runs the HTTP GET on a new thread, parse turns
 * each array element into a model, and the list reaches onResult on the main thread. A connection,
 * read or JSON failure, including a response that is not an array, delivers null rather than a
 * partial list, so every subclass must handle null.
 */
package com.belnorex.michun.request;

import android.os.Handler;
import android.os.Looper;

import com.belnorex.michun.MCApplication;
import com.belnorex.michun.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 接口请求: 后台线程GET接口(地址见 R.string.api_base_url), 逐项解析返回的JSON数组, 在主线程交回结果
 */
abstract class ApiRequest<M> {

    /** 解析一项 */
    protected abstract M parse(JSONObject item);

    /** 主线程回调, 请求失败时 result 为 null */
    protected abstract void onResult(List<M> result);

    protected void get(final String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays null unless every item parsed, because result is assigned only after the
                // loop finishes.
                List<M> result = null;
                try {
                    JSONArray items = new JSONArray(read(path));
                    List<M> parsed = new ArrayList<>();
                    for (int i = 0; i < items.length(); i++) {
                        parsed.add(parse(items.getJSONObject(i)));
                    }
                    result = parsed;
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
                // An effectively final copy that the posted Runnable can capture.
                final List<M> data = result;
                // Posting to the main looper lets onResult touch views; this runs after success
                // and failure alike.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onResult(data);
                    }
                });
            }
        }).start();
    }

    private static String read(String path) throws IOException {
        // path is appended as it is, for example users?type=1&page=2 right after the base address.
        URL url = new URL(MCApplication.getInstance().getString(R.string.api_base_url) + path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Ten-second limits, so a dead server ends in an IOException and a null result and does
        // not leave the thread hanging.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            // Runs even when reading throws, so the connection is always released.
            connection.disconnect();
        }
    }
}
