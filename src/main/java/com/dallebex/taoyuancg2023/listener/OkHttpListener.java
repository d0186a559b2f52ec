/*
 * Callback with a JSON body and either a data object or error text.
 */
package com.dallebex.taoyuancg2023.listener;

import com.google.gson.JsonObject;

public interface OkHttpListener {
    void onResponse(JsonObject body, JsonObject data);

    void onFailed(JsonObject body, String error);
}
