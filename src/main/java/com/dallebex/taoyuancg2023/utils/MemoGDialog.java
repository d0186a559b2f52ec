/*
 * A full-screen memo dialog that matches MemoDialog but reads and writes a GrooveViewModel.
 * onStart binds ten checkboxes and observes the model's memo text and memo letters, so saved
 * values fill the views. Confirm rejects text over 150 characters, turns the ticked boxes into the
 * letters a to j in box order, stores both values in the model and closes. The back icon closes
 * without saving.
 */
package com.dallebex.taoyuancg2023.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.dallebex.taoyuancg2023.R;
import com.dallebex.taoyuancg2023.ui.groove.GrooveViewModel;

public class MemoGDialog extends Dialog {

    private OnMemoListener onMemoListener;
    EditText et_memo;
    GrooveViewModel model;
    private Context mContext;
    /**
     * Neither memo nor onMemoListener is read by any shown path in this class.
     */
    private String memo = "";
    CheckBox checkBox1,checkBox2,checkBox3,checkBox4,checkBox5,checkBox6,checkBox7,checkBox8,checkBox9,checkBox10;

    public interface OnMemoListener {
        void onSubmitClicked(String memo);
    }

    /**
     * The layout is shared with MemoDialog. The text field is bound now, and the checkboxes are
     * bound in onStart.
     */
    public MemoGDialog(Context context, GrooveViewModel model) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        setContentView(R.layout.dialog_memo);
        mContext = context;
        et_memo = findViewById(R.id.et_note_content);
        this.model = model;
    }


    /**
     * mContext must be a LifecycleOwner or the casts below throw. The observers are tied to that
     * owner, not to this dialog, so each start first removes every memo observer of that owner.
     */
    public void onStart() {
        super.onStart();
        checkBox1 = findViewById(R.id.checkBox1);
        checkBox2 = findViewById(R.id.checkBox2);
        checkBox3 = findViewById(R.id.checkBox3);
        checkBox4 = findViewById(R.id.checkBox4);
        checkBox5 = findViewById(R.id.checkBox5);
        checkBox6 = findViewById(R.id.checkBox6);
        checkBox7 = findViewById(R.id.checkBox7);
        checkBox8 = findViewById(R.id.checkBox8);
        checkBox9 = findViewById(R.id.checkBox9);
        checkBox10 = findViewById(R.id.checkBox10);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // LiveData sends its current value on observe, so reopening the dialog refills the saved
        // memo and boxes.
        // The pair left by an earlier start, or by an earlier dialog, is dropped first.
        model.getMemo().removeObservers((LifecycleOwner) mContext);
        model.getMemoLetter().removeObservers((LifecycleOwner) mContext);
        model.getMemo().observe((LifecycleOwner) mContext, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                setMemo(s);
            }
        });
        model.getMemoLetter().observe((LifecycleOwner) mContext, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                setMemoLetter(s);
            }
        });
        findViewById(R.id.ly_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String memoText = et_memo.getText().toString();
                String memoLetter = "";
                // A text of 151 or more characters triggers the toast and returns early. Nothing
                // is written, and the dialog stays open.
                if(memoText.length() > 150){
                    Toast.makeText(mContext, "備註字數需小於150字", Toast.LENGTH_LONG).show();
                    return;
                }
                // For example, only boxes 1 and 3 ticked build "ac".
                if (checkBox1.isChecked()) memoLetter += "a";
                if (checkBox2.isChecked()) memoLetter += "b";
                if (checkBox3.isChecked()) memoLetter += "c";
                if (checkBox4.isChecked()) memoLetter += "d";
                if (checkBox5.isChecked()) memoLetter += "e";
                if (checkBox6.isChecked()) memoLetter += "f";
                if (checkBox7.isChecked()) memoLetter += "g";
                if (checkBox8.isChecked()) memoLetter += "h";
                if (checkBox9.isChecked()) memoLetter += "i";
                if (checkBox10.isChecked()) memoLetter += "j";

                // Text and letters are stored separately, and each update reaches the matching
                // observer registered in onStart.
                model.setMemo(memoText);
                model.setMemoLetter(memoLetter);
                dismiss();
            }
        });
    }

    public void setMemo(String t){
        et_memo.setText(t);
    }

    /**
     * Each box is ticked exactly when its letter appears anywhere in t. A null t throws, and
     * calling this before onStart has bound the boxes fails as well.
     */
    public void setMemoLetter(String t){
        checkBox1.setChecked(t.contains("a"));
        checkBox2.setChecked(t.contains("b"));
        checkBox3.setChecked(t.contains("c"));
        checkBox4.setChecked(t.contains("d"));
        checkBox5.setChecked(t.contains("e"));
        checkBox6.setChecked(t.contains("f"));
        checkBox7.setChecked(t.contains("g"));
        checkBox8.setChecked(t.contains("h"));
        checkBox9.setChecked(t.contains("i"));
        checkBox10.setChecked(t.contains("j"));
    }

    public void setOnMemoSubmitListener(OnMemoListener listener) {
        this.onMemoListener = listener;
    }
}
