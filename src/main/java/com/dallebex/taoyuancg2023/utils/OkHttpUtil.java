package com.dallebex.taoyuancg2023.utils;

import android.os.Handler;
import android.os.Looper;

import com.dallebex.taoyuancg2023.listener.OkHttpListener;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Talks to the app's server. Every reply is one JSON envelope; onResponse gets the envelope and its
 * "Data" object, onFailed gets the request body and the error text. Both run on the main thread.
 */
public class OkHttpUtil {
    /**
     * The server's base url, ending with "/". It is taken from the system property
     * "taoyuancg.api.url" and defaults to "http://127.0.0.1:8080/api/"; tests may also set it here.
     */
    public static String baseUrl = System.getProperty("taoyuancg.api.url", "http://127.0.0.1:8080/api/");

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * POSTs body as JSON to baseUrl + name.
     */
    public void sendBim(String name, JsonObject body, OkHttpListener listener) {
        // toString keeps JSON null members, which a default Gson would drop.
        Request request = new Request.Builder()
                .url(baseUrl + name)
                .post(RequestBody.create(body.toString(), JSON))
                .build();
        send(request, body, listener);
    }

    /**
     * Asks the server for "LatestVersion" (GET baseUrl + "Version").
     */
    public void getAPIVersion(OkHttpListener listener) {
        Request request = new Request.Builder().url(baseUrl + "Version").get().build();
        send(request, new JsonObject(), listener);
    }

    private void send(Request request, JsonObject body, OkHttpListener listener) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> listener.onFailed(body, e.toString()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                JsonObject envelope;
                try {
                    String text = response.body().string();
                    if (!response.isSuccessful()) {
                        String error = "HTTP " + response.code() + " " + text;
                        handler.post(() -> listener.onFailed(body, error));
                        return;
                    }
                    envelope = JsonParser.parseString(text).getAsJsonObject();
                } catch (Exception e) {
                    handler.post(() -> listener.onFailed(body, e.toString()));
                    return;
                } finally {
                    response.close();
                }
                // A missing or null "Data" is handed over as an empty object.
                JsonElement data = envelope.get("Data");
                JsonObject dataObject = data != null && data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
                handler.post(() -> listener.onResponse(envelope, dataObject));
            }
        });
    }
}
