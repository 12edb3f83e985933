package com.cyterex.lyricals.service;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.cyterex.lyricals.utils.AsyncTaskCompleteListener;
import com.cyterex.lyricals.utils.Constant;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends one request to the API in the background, as soon as it is made. The map's "url" is the
 * address and its other fields, less those whose value is null, the form: a POST sends them
 * form-encoded, a GET as the query. The response body, or "" when the request fails (which
 * Parsing.isSuccess treats as it does null), goes to listener.onTaskCompleted on the main thread
 * with the service code.
 */
public class HttpRequester {
    /**
     * The setting that replaces the fixed host (Constant.ServiceUrl.HostURL) at the start of a URL,
     * for example "http://127.0.0.1:8080/".
     */
    public static final String HOST_PROPERTY = "lyricals.host";
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public HttpRequester(Activity activity, Map<String, String> map, int serviceCode, AsyncTaskCompleteListener listener) {
        this(activity, map, serviceCode, false, listener);
    }

    public HttpRequester(Activity activity, Map<String, String> map, int serviceCode, boolean isGetMethod, AsyncTaskCompleteListener listener) {
        StringBuilder form = new StringBuilder();
        try {
            for (Map.Entry<String, String> field : map.entrySet()) {
                if (isSent(field)) {
                    form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(field.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(field.getValue(), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        String url = resolve(map.get(Constant.URL));
        if (isGetMethod) {
            execute(form.length() == 0 ? url : url + "?" + form, null, null, serviceCode, listener);
        } else {
            execute(url, "application/x-www-form-urlencoded", form.toString().getBytes(StandardCharsets.UTF_8), serviceCode, listener);
        }
    }

    /**
     * Whether the map's field goes in the request: all but "url" and those whose value is null.
     */
    static boolean isSent(Map.Entry<String, String> field) {
        return !Constant.URL.equals(field.getKey()) && field.getValue() != null;
    }

    /**
     * The URL with the fixed host replaced by the lyricals.host setting, when it is set.
     */
    static String resolve(String url) {
        String host = System.getProperty(HOST_PROPERTY);
        if (host != null && url.startsWith(Constant.ServiceUrl.HostURL)) {
            return host + url.substring(Constant.ServiceUrl.HostURL.length());
        }
        return url;
    }

    /**
     * Sends the body as a POST of the content type, or a GET when the body is null.
     */
    static void execute(final String url, final String contentType, final byte[] body, final int serviceCode,
                        final AsyncTaskCompleteListener listener) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String response = "";
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    if (body != null) {
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", contentType);
                        OutputStream out = connection.getOutputStream();
                        out.write(body);
                        out.close();
                    }
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream received = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        received.write(buffer, 0, n);
                    }
                    in.close();
                    response = received.toString("UTF-8");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final String result = response;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onTaskCompleted(result, serviceCode);
                    }
                });
            }
        });
    }
}
