/*
 * Builds a multipart/form-data body by hand and passes it to HttpRequester.execute, so the host
 * redirect, the timeouts and the callback on the main thread are the same as for HttpRequester's
 * POST.
 */
package com.cyterex.lyricals.service;

import android.app.Activity;

import com.cyterex.lyricals.utils.AsyncTaskCompleteListener;
import com.cyterex.lyricals.utils.Constant;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

/**
 * Does what HttpRequester does for a POST, with the fields sent as multipart/form-data.
 */
public class MultiPartRequester {

    public MultiPartRequester(Activity activity, Map<String, String> map, int serviceCode, AsyncTaskCompleteListener listener) {
        // A random UUID as the boundary makes it unlikely that a field value contains the
        // delimiter.
        String boundary = UUID.randomUUID().toString();
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> field : map.entrySet()) {
            if (HttpRequester.isSent(field)) {
                // Each part is the delimiter line, a Content-Disposition header naming the field,
                // a blank line and then the raw value.
                body.append("--").append(boundary).append("\r\n")
                        .append("Content-Disposition: form-data; name=\"").append(field.getKey()).append("\"\r\n\r\n")
                        .append(field.getValue()).append("\r\n");
            }
        }
        // The closing delimiter ends with two extra dashes; an empty map still yields a body that
        // holds only this line.
        body.append("--").append(boundary).append("--\r\n");
        HttpRequester.execute(HttpRequester.resolve(map.get(Constant.URL)), "multipart/form-data; boundary=" + boundary,
                body.toString().getBytes(StandardCharsets.UTF_8), serviceCode, listener);
    }
}
