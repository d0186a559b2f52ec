package com.dallebex.taoyuancg2023.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dallebex.taoyuancg2023.R;

/**
 * Asks for the amount on one rack level. The amount goes to the listener along with the level
 * number the dialog was built with.
 */
public class RackDialog extends Dialog {
    private EditText inputEditText;
    private TextView titleTextView;
    private OnSubmitClickListener onSubmitClickListener;

    public interface OnSubmitClickListener {
        void onSubmitClicked(int number, int amount);
    }
    /**
     * number is not used here; it is only handed back unchanged to the listener.
     */
    public RackDialog(@NonNull Context context, int number) {
        super(context);
        // This must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rack);

        titleTextView = findViewById(R.id.tv_title);
        inputEditText = findViewById(R.id.et_word);

        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String amount = inputEditText.getText().toString();
                // An empty input only closes the dialog; the listener is not called and the rack
                // keeps its amount.
                if (!amount.isEmpty()) {
                    // The listener must be set before any tap, because it is called without a null
                    // check. The number input type and maxLength keep the text a small whole
                    // number.
                    onSubmitClickListener.onSubmitClicked(number, Integer.parseInt(amount));
                }
                dismiss();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
    /**
     * This overloads Dialog.setTitle with a String argument. It writes to tv_title because the
     * window title bar is removed.
     */
    public void setTitle(String title) {
        titleTextView.setText(title);
    }
    public void setOnSubmitClickListener(OnSubmitClickListener listener) {
        this.onSubmitClickListener = listener;
    }
}
