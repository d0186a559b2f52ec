package com.dallebex.taoyuancg2023;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.gson.JsonObject;

/**
 * Start screen: sends account and password to the Login call and goes home on success. It also
 * compares the server's latest app version with the installed one.
 */
public class LoginFragment extends Fragment {

    private LoginViewModel viewModel;
    private EditText etAccount;
    private EditText etPassword;

    /**
     * The view model outlives this view (the fragment stays on the back stack), so its LiveData keep
     * their last values when this view is created again (back from home) and deliver them to the
     * new observers. These flags keep such old values from acting again: a login outcome is handled
     * only after a click here, the version only once per fragment.
     */
    private boolean loginPending = false;
    private String loginError;
    private boolean versionChecked = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        etAccount = view.findViewById(R.id.et_account);
        etPassword = view.findViewById(R.id.et_word);
        Button btnLogin = view.findViewById(R.id.btn_login);

        NavController navController = Navigation.findNavController(view);
        viewModel = new ViewModelProvider(this).get(LoginViewModel.class);

        Dialog loadingDialog = new Dialog(getActivity());
        loadingDialog.setContentView(R.layout.dialog_progress);
        loadingDialog.setCancelable(false);

        // On a network error the view model posts the text before loading turns false; it is kept
        // for the dialog below.
        viewModel.getErrorMsg().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (loginPending) loginError = s;
            }
        });

        // The view model posts the result, then the error text (network error only), then loading
        // false, so the outcome of a login is complete when loading turns false.
        viewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    loadingDialog.show();
                    return;
                }
                loadingDialog.dismiss();
                if (!loginPending) return;
                loginPending = false;

                if (Boolean.TRUE.equals(viewModel.getResult().getValue())) {
                    navController.navigate(R.id.action_login_to_navigation_home);
                } else {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                    dialog.setTitle("登入失敗");
                    dialog.setMessage(loginError != null ? loginError : "帳號或密碼錯誤，請重新輸入");
                    dialog.setPositiveButton("確認", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JsonObject parameter = new JsonObject();
                parameter.addProperty("Account", etAccount.getText().toString());
                parameter.addProperty("Password", etPassword.getText().toString());
                loginPending = true;
                loginError = null;
                viewModel.callLoginDataFromAPI(parameter);
            }
        });

        viewModel.getAPIVersion().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String latestVersion) {
                if (versionChecked) return;
                versionChecked = true;

                String versionName = "";
                try {
                    versionName = requireContext().getPackageManager()
                            .getPackageInfo(requireContext().getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                if (!latestVersion.equals(versionName)) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                    dialog.setTitle("版本更新");
                    dialog.setMessage("目前版本 " + versionName + "，最新版本 " + latestVersion + "，請更新 App");
                    dialog.setPositiveButton("確認", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });
        if (!versionChecked) viewModel.callGetAPIVersion();
    }
}
