/*
 * Builds a rack-layout screen from an activity-scoped GrooveViewModel. It shows area and start/end
 * labels, plus three side-by-side tables whose sizes follow the view model's left and right column
 * counts. The plus and minus icons ask the view model for new counts. The count observers copy
 * those counts into left_col and right_col, set max_col to the larger one, and rebuild the
 * matching side table and the middle table. The three scroll views mirror one another. Confirm
 * goes to the report only when every count is non-zero. onCreateView must run first, because it
 * sets the table fields and mContext that the table builders use.
 */
package com.dallebex.taoyuancg2023.ui.groove;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.dallebex.taoyuancg2023.R;
import com.dallebex.taoyuancg2023.databinding.FragmentGrooveFrameBinding;
import com.dallebex.taoyuancg2023.utils.Utils;

public class GrooveFrameFragment extends Fragment {

    /**
     * Inflated in onCreateView. Every view lookup in onViewCreated goes through this binding or
     * through the three table references copied from it.
     */
    private FragmentGrooveFrameBinding binding;
    private GrooveViewModel viewModel;

    private TableLayout tlMiddle, tlRight, tlLeft;
    /**
     * Activity context taken in onCreateView and used to construct every row, button, image and
     * label the table builders create.
     */
    Context mContext;
    /**
     * Local mirrors of the view model's counts, written only by the count observers. They stay 0
     * until those observers deliver a value, so Confirm does nothing before then. max_col is
     * always the larger of the two side counts.
     */
    int left_col, right_col, max_col;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = FragmentGrooveFrameBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        tlMiddle = binding.tlMiddle;
        tlRight = binding.tlRight;
        tlLeft = binding.tlLeft;

        mContext = getActivity();

        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Scoped to the activity, so this instance and its values are shared with other fragments
        // of the same activity. A rack download is requested on every view creation.
        viewModel = new ViewModelProvider(requireActivity()).get(GrooveViewModel.class);
        viewModel.callRackDownload();

        // Area and start values are read once here rather than observed. Later changes to them do
        // not refresh these labels.
        binding.tvRegion.setText(Utils.ellipsisText(viewModel.getArea().getValue(), 40));
        binding.tvBegin.setText(Utils.ellipsisText(viewModel.getStartRoad().getValue(), 18)
                + "\n" + Utils.ellipsisText(viewModel.getStartNum().getValue(), 18));
        // Observers use this fragment's view as owner, so they go with the view and are added
        // again on each visit.
        viewModel.getEndRoad().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // The end number is read only when the end road changes. A change to the end
                // number alone does not update this label.
                binding.tvEnd.setText(Utils.ellipsisText(s, 18)
                        + "\n" + Utils.ellipsisText(viewModel.getEndNum().getValue(), 18));
            }
        });

        // One non-cancelable dialog per view creation, shown and dismissed purely by the loading
        // flag below.
        Dialog loadingDialog = new Dialog(getActivity());
        loadingDialog.setContentView(R.layout.dialog_progress);
        loadingDialog.setCancelable(false);

        viewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    loadingDialog.show();
                } else {
                    loadingDialog.dismiss();
                }
            }
        });

        binding.ivLeftMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is based on the mirrored count. The table only changes once the view
                // model's left count emits the new value.
                viewModel.setLeft_col(left_col - 1);
            }
        });

        binding.ivLeftPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Caps the request at 15. At 14 a click sends 15, and at 15 the click returns
                // early, so 15 is the largest count this button can ask for.
                if (left_col > 14) return;
                viewModel.setLeft_col(left_col + 1);
            }
        });

        binding.ivRightMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.setRight_col(right_col - 1);
            }
        });

        binding.ivRightPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same cap of 15 as the left plus button.
                if (right_col > 14) return;
                viewModel.setRight_col(right_col + 1);
            }
        });

        viewModel.getLeftCol().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer col) {
                // left_col is stored before max_col is computed so the new value counts. Example:
                // left 3 and right 5 give max_col 5, so the left table gets 3 pairs and the middle
                // table gets 5 labels. The right table is not rebuilt.
                left_col = col;
                max_col = Math.max(right_col, left_col);
                setTlLeft(left_col);
                setTlMiddle(max_col);
            }
        });

        viewModel.getRightCol().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer col) {
                // Mirrors the left observer. Only the right and middle tables are rebuilt, and if
                // left_col is still 0, max_col equals right_col.
                right_col = col;
                max_col = Math.max(right_col, left_col);
                setTlRight(right_col);
                setTlMiddle(max_col);
            }
        });

        // Found once and captured by the listeners below.
        NavController navController = Navigation.findNavController(view);

        viewModel.getAddNewData().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // A true value only logs. Only false triggers navigation and the notice.
                if (aBoolean) {
                    Log.e("AndroidR", "getAddNewData true");
                } else {
                    // Removed before navigating so that this observer cannot navigate or show the
                    // dialog again.
                    viewModel.getAddNewData().removeObservers(getViewLifecycleOwner());
                    navController.navigate(R.id.action_navigation_groove_frame_to_navigation_groove);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("提醒")
                            .setCancelable(false)
                            .setMessage("此孔洞已有資料上傳，請至紀錄查詢相關資料")
                            .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) { }
                            });
                    builder.show();
                    // Sets the flag back to true after the notice. The observer here has already
                    // been removed, so this does not re-enter it. On the next visit the new
                    // observer receives true and only logs.
                    viewModel.setAddNewData(true);
                }
            }
        });

        // Keep the three scroll views in sync
        binding.svMiddle.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Scrolling a sibling fires that sibling's listener, which scrolls this view back
                // to the same position. View.scrollTo does nothing when the position is unchanged,
                // so the echo stops after one round.
                binding.svLeft.scrollTo(scrollX, scrollY);
                binding.svRight.scrollTo(scrollX, scrollY);
            }
        });

        binding.svLeft.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                binding.svMiddle.scrollTo(scrollX, scrollY);
                binding.svRight.scrollTo(scrollX, scrollY);
            }
        });

        binding.svRight.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                binding.svLeft.scrollTo(scrollX, scrollY);
                binding.svMiddle.scrollTo(scrollX, scrollY);
            }
        });

        binding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any zero count blocks Confirm. max_col is checked too, although it is 0 only
                // when both sides are 0.
                if (max_col == 0 || left_col == 0 || right_col == 0) return;
                // The view model's rack array is rebuilt first, and only then does navigation to
                // the report happen.
                viewModel.refactorRackDataArray();
                navController.navigate(R.id.action_navigation_groove_frame_to_navigation_groove_report);
            }
        });

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty data id is cleared before going to the record log. An empty id
                // returns to the groove screen instead. getValue() must not be null here.
                if (viewModel.getDataId().getValue().length() > 0) {
                    viewModel.setDataId("");
                    navController.navigate(R.id.action_navigation_groove_frame_to_navigation_record_log);
                } else {
                    navController.navigate(R.id.action_navigation_groove_frame_to_navigation_groove);
                }
            }
        });
    }

    /**
     * Clears the right table and rebuilds it with two rows per column. The upper row holds a
     * 150x150 blank button in a 120x120 cell, and the lower row holds a 280x70 image. For example,
     * right_col 4 gives 8 rows, and 0 leaves the table empty. The buttons get no click listener.
     */
    private void setTlRight(int right_col) {
        tlRight.removeAllViews();
        for (int n = 1; n <= right_col; n++) {
            TableRow.LayoutParams parameter = new TableRow.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);

            TableRow tr_right_up = new TableRow(mContext);
            tr_right_up.setLayoutParams(parameter);

            TableRow tr_right_down = new TableRow(mContext);
            tr_right_down.setLayoutParams(parameter);

            LinearLayout ll_right = new LinearLayout(mContext);
            ll_right.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            ll_right.setGravity(Gravity.CENTER);

            Button btn_right = new Button(mContext);
            btn_right.setText("");
            btn_right.setPadding(10, 10, 10, 10);
            btn_right.setTextColor(Color.WHITE);
            btn_right.setTextSize(20);

            ll_right.addView(btn_right, new LinearLayout.LayoutParams(150, 150));
            tr_right_up.addView(ll_right, new TableRow.LayoutParams(120, 120));

            ImageView iv_right = new ImageView(mContext);
            iv_right.setImageResource(R.drawable.lay_right);
            tr_right_down.addView(iv_right, new TableRow.LayoutParams(280, 70));

            tlRight.addView(tr_right_up);
            tlRight.addView(tr_right_down);
        }
    }

    /**
     * Same structure as setTlRight, using the left drawable. left_col 3 yields 6 rows.
     */
    private void setTlLeft(int left_col) {
        tlLeft.removeAllViews();
        for (int n = 1; n <= left_col; n++) {
            TableRow.LayoutParams parameter = new TableRow.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);

            TableRow tr_left_up = new TableRow(mContext);
            tr_left_up.setLayoutParams(parameter);

            TableRow tr_left_down = new TableRow(mContext);
            tr_left_down.setLayoutParams(parameter);

            LinearLayout ll_left = new LinearLayout(mContext);
            ll_left.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            ll_left.setGravity(Gravity.CENTER);

            Button btn_left = new Button(mContext);
            btn_left.setText("");
            btn_left.setPadding(10, 10, 10, 10);
            btn_left.setTextColor(Color.WHITE);
            btn_left.setTextSize(20);

            ll_left.addView(btn_left, new LinearLayout.LayoutParams(150, 150));
            tr_left_up.addView(ll_left, new TableRow.LayoutParams(120, 120));

            ImageView iv_left = new ImageView(mContext);
            iv_left.setImageResource(R.drawable.lay_left);
            tr_left_down.addView(iv_left, new TableRow.LayoutParams(280, 70));

            tlLeft.addView(tr_left_up);
            tlLeft.addView(tr_left_down);
        }
    }

    /**
     * Clears the middle table and adds one label row per column, up to max_col. Each row is 190
     * high, which equals the 120-high button row plus the 70-high image row on each side. So label
     * n lines up with pair n in the side tables.
     */
    private void setTlMiddle(int max_col) {
        tlMiddle.removeAllViews();
        for (int n = 1; n <= max_col; n++) {
            TableRow.LayoutParams parameter = new TableRow.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);

            TableRow tr_middle_up = new TableRow(mContext);
            tr_middle_up.setLayoutParams(parameter);

            TableRow tr_middle_down = new TableRow(mContext);
            tr_middle_down.setLayoutParams(parameter);

            TextView tv_number = new TextView(mContext);
            // Numbering starts at 1 because n starts at 1. With max_col 5 the labels run from 層架 1
            // to 層架 5.
            tv_number.setText("層架 " + n);
            tv_number.setTextSize(28);
            tv_number.setGravity(Gravity.CENTER);
            tv_number.setTextColor(Color.WHITE);

            tr_middle_down.addView(tv_number, new TableRow.LayoutParams(450, 190));

            tlMiddle.addView(tr_middle_down);
        }
    }
}
