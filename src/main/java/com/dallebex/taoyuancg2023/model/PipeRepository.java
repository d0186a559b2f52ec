package com.dallebex.taoyuancg2023.model;

import com.dallebex.taoyuancg2023.LoginViewModel;

/**
 * Hands out the name of the logged-in unit. The callback runs on a background thread, so the
 * receiver must post its result (HomeViewModel uses postValue).
 */
public class PipeRepository {

    public void retrieveData(final onDataReadyCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Set by LoginViewModel on a successful login; null before any login.
                callback.onDataReady(LoginViewModel.companyNameLocal);
            }
        }).start();
    }

    public interface onDataReadyCallback {
        void onDataReady(String data);
    }
}
