/*
 * Stand-in for Facebook Login: no sign-in service here. The login intent is started for a result,
 * and the account comes back in that result's extras (id, email, first_name, last_name), which a
 * run or test supplies as the provider would.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The me-request: answers with the id and the asked fields of the token's account.
 */
public class GraphRequest {
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Answers on the main thread, after this returns.
     */
    public void executeAsync() {
        final JSONObject answer = new JSONObject();
        try {
            JSONObject account = accessToken.getAccount();
            answer.put("id", account.get("id"));
            for (String field : parameters.getString("fields", "").split(",")) {
                if (account.has(field)) {
                    answer.put(field, account.get(field));
                }
            }
        } catch (JSONException e) {
            throw new FacebookException();
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(answer, new GraphResponse(answer));
            }
        });
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
