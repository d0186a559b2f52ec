/*
 * Holds the login screen's state as LiveData and fills it from two asynchronous requests made
 * through OkHttpUtil. callLoginDataFromAPI raises the loading flag, sends a "Login" request, then
 * posts whether it succeeded, the returned user name, and finally clears loading.
 * callGetAPIVersion posts the latest version read from the response body. Each update uses
 * postValue, so the callbacks can run off the main thread.
 */
package com.dallebex.taoyuancg2023;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dallebex.taoyuancg2023.listener.OkHttpListener;
import com.dallebex.taoyuancg2023.utils.OkHttpUtil;
import com.google.gson.JsonObject;

public class LoginViewModel extends ViewModel {

    private MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    private final MutableLiveData<String> apiVersion = new MutableLiveData<>();
    private final MutableLiveData<String> companyName = new MutableLiveData<>();
    private final MutableLiveData<Boolean> apiResult = new MutableLiveData<>();
    private final MutableLiveData<String> errorMsg = new MutableLiveData<>();
    private final OkHttpUtil okHttpUtil;
    /**
     * Static copy of the user name, shared by every instance; setLoginData and a successful login
     * both overwrite it, so the last write wins.
     */
    public static String companyNameLocal;

    public LoginViewModel() {
        okHttpUtil = new OkHttpUtil();
    }

    public MutableLiveData<Boolean> getIsLoading() {
        return isLoading;
    }

    public LiveData<String> getAPIVersion() {
        return apiVersion;
    }

    public LiveData<String> getCompany() {
        return companyName;
    }

    public LiveData<Boolean> getResult() {
        return apiResult;
    }

    public LiveData<String> getErrorMsg() {
        return errorMsg;
    }

    /**
     * Sets the name without any request, updating both the observable value and the static copy.
     */
    public void setLoginData(String userName) {
        companyName.postValue(userName);
        companyNameLocal = userName;
    }

    public void callLoginDataFromAPI(final JsonObject jsonObject) {
        isLoading.postValue(true);
        okHttpUtil.sendBim("Login", jsonObject, new OkHttpListener() {
            @Override
            public void onResponse(JsonObject body, JsonObject data) {
                // A missing key and an explicit JSON null both count as a rejected login and post
                // false.
                if (data.get("UserName") == null || data.get("UserName").isJsonNull()) {
                    apiResult.postValue(false);
                } else {
                    apiResult.postValue(true);
                    companyName.postValue(data.get("UserName").getAsString());
                    companyNameLocal = data.get("UserName").getAsString();
                }

                // Runs after either branch, so loading always ends once a reply arrives.
                isLoading.postValue(false);
            }

            @Override
            public void onFailed(JsonObject input, String message) {
                // On failure, observers get false plus the message, then loading is cleared.
                apiResult.postValue(false);
                errorMsg.postValue(message);
                isLoading.postValue(false);
            }
        });
    }

    public void callGetAPIVersion() {
        okHttpUtil.getAPIVersion(new OkHttpListener() {
            @Override
            public void onResponse(JsonObject body, JsonObject data) {
                // Reads only the body's LatestVersion; the data object is not used here.
                apiVersion.postValue(body.get("LatestVersion").getAsString());
            }

            @Override
            public void onFailed(JsonObject input, String message) {

            }
        });

    }
}
