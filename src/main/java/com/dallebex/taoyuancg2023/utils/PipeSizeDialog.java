/*
 * A dialog that picks a pipe size for one grid cell, identified by the row and col given to the
 * constructor. Five size buttons each report a size string, and a delete button reports "0". Every
 * path passes the size together with the same row and col to the listener and then closes the
 * dialog. The listener must be set before the user taps anything, because the click handlers call
 * it without a null check.
 */
package com.dallebex.taoyuancg2023.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dallebex.taoyuancg2023.R;

import java.util.ArrayList;
import java.util.List;

public class PipeSizeDialog extends Dialog {
    private EditText inputEditText;
    private TextView titleTextView;
    private Button submitButton;
    private OnSubmitClickListener onSubmitClickListener;
    /**
     * This holds only the last size picked, and it is also passed straight to the listener.
     */
    private String holeSize;
    /**
     * The buttons are kept in the order they are added, and that order sets the size each one
     * reports.
     */
    List<Button> buttons;

    public interface OnSubmitClickListener {
        void onSubmitClicked(String holeSize, int row, int col);
    }
    public PipeSizeDialog(@NonNull Context context, int row, int col) {
        super(context);
        // Android requires window features to be requested before content is set. Removing the
        // title is why setTitle below writes into the layout's own title view instead.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_pipe_size);

        titleTextView = findViewById(R.id.tv_title);
        buttons = new ArrayList<>();
        buttons.add(findViewById(R.id.btn_2inch));
        buttons.add(findViewById(R.id.btn_3inch));
        buttons.add(findViewById(R.id.btn_4inch));
        buttons.add(findViewById(R.id.btn_5inch));
        buttons.add(findViewById(R.id.btn_6inch));

        for(int i = 0;i < buttons.size();i++){
            // Copied into locals because the anonymous listener can only capture effectively final
            // values.
            int buttonIndex = i;
            Button currentBtn = buttons.get(i);
            buttons.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The size is the button's index plus 2. For example, index 0 gives "2" and
                    // index 4 gives "6".
                    holeSize = String.valueOf(buttonIndex + 2);

                    // Each case turns the clicked button green and gives the other four the
                    // unselected background.
                    switch(buttonIndex){
                        case 0:
                            currentBtn.setBackground(context.getDrawable(R.drawable.round_button_green));
                            buttons.get(1).setBackground(context.getDrawable(R.drawable.round_button_not_choose));
                            buttons.get(2).setBackground(context.getDrawable(R.drawable.round_button_not_choose));
                            buttons.get(3).setBackground(context.getDrawable(R.drawable.round_button_not_choose));
                            buttons.get(4).setBackground(context.getDrawable(R.drawable.round_button_not_choose));
                            break;
                        case 1:
                            currentBtn.setBackground(context.getDrawable(R.drawable.round_button_green));
                            buttons.get(0).setBackground(context.getDrawable(R.drawable.round_button_not_choose));
                            buttons.get(2).setBackground(context.getDrawable(R.drawable.round_button_not_choose));
                            buttons.get(3).setBackground(context.getDrawable(R.drawable.round_button_not_choose));
                            buttons.get(4).setBackground(context.getDrawable(R.drawable.round_button_not_choose));
                            break;
                        case 2:
                            currentBtn.setBackground(context.getDrawable(R.drawable.round_button_green));
                            buttons.get(1).setBackground(context.getDrawable(R.drawable.round_button_not_choose));
                            buttons.get(0).setBackground(context.getDrawable(R.drawable.round_button_not_choose));
                            buttons.get(3).setBackground(context.getDrawable(R.drawable.round_button_not_choose));
                            buttons.get(4).setBackground(context.getDrawable(R.drawable.round_button_not_choose));
                            break;
                        case 3:
                            currentBtn.setBackground(context.getDrawable(R.drawable.round_button_green));
                            buttons.get(1).setBackground(context.getDrawable(R.drawable.round_button_not_choose));
                            buttons.get(2).setBackground(context.getDrawable(R.drawable.round_button_not_choose));
                            buttons.get(0).setBackground(context.getDrawable(R.drawable.round_button_not_choose));
                            buttons.get(4).setBackground(context.getDrawable(R.drawable.round_button_not_choose));
                            break;
                        case 4:
                            currentBtn.setBackground(context.getDrawable(R.drawable.round_button_green));
                            buttons.get(1).setBackground(context.getDrawable(R.drawable.round_button_not_choose));
                            buttons.get(2).setBackground(context.getDrawable(R.drawable.round_button_not_choose));
                            buttons.get(3).setBackground(context.getDrawable(R.drawable.round_button_not_choose));
                            buttons.get(0).setBackground(context.getDrawable(R.drawable.round_button_not_choose));
                            break;
                    }
                    // The listener receives the chosen size and the constructor's cell, for
                    // example ("4", row, col) after the third button.
                    onSubmitClickListener.onSubmitClicked(holeSize, row, col);
                    dismiss();
                }
            });
        }
        findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The size "0" stands for a delete request for the same cell.
                onSubmitClickListener.onSubmitClicked("0", row, col);
                dismiss();
            }
        });
    }
    /**
     * This is an overload taking String, separate from Dialog's own setTitle. It only changes the
     * text of tv_title.
     */
    public void setTitle(String title) {
        titleTextView.setText(title);
    }
    /**
     * Store the listener before the dialog is shown, or a tap will reach a null listener.
     */
    public void setOnSubmitClickListener(OnSubmitClickListener listener) {
        this.onSubmitClickListener = listener;
    }
}
