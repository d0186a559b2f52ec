/*
 * Shows the pipe holes of a frame as a grid of buttons, one per cell, with a strip of column
 * letters and a strip of row numbers, and lets each cell's diameter be picked in a dialog.
 * onViewCreated fills the region, start and end labels from the shared PipelineViewModel and ties
 * each grid scroller to its header scroller. It observes two values: getColRow stores the grid
 * size in col and row, and getAllHoleSize calls setView to rebuild every table. A dialog submit
 * writes the new diameter back through setAllHoleSize.
 */
package com.dallebex.taoyuancg2023.ui.pipeline;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.dallebex.taoyuancg2023.databinding.FragmentPipeEditHoleBinding;
import com.dallebex.taoyuancg2023.utils.PipeSizeDialog;
import com.dallebex.taoyuancg2023.utils.Utils;
import com.google.gson.JsonObject;

import java.util.List;

public class PipelineEditHoleFragment extends Fragment {
    FragmentPipeEditHoleBinding binding;
    NavController navController;
    PipelineViewModel viewModel;
    JsonObject object = new JsonObject();
    /**
     * Rebuilt together by setView: tlCenter holds the cell buttons, setView puts the row numbers
     * in tlHorizon and the column letters in tlVertical.
     */
    private TableLayout tlCenter;
    private TableLayout tlHorizon;
    private TableLayout tlVertical;
    /**
     * Grid size copied from getColRow, with columns lettered from A and rows numbered from 1.
     * setView reads these fields, not the LiveData, so while both are 0 it draws empty tables.
     */
    int col;
    int row;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentPipeEditHoleBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        tlCenter=binding.tblMaterial;
        tlCenter.setWeightSum(1);
        tlHorizon=binding.tlHorizonTitle;
        tlHorizon.setWeightSum(1);
        tlVertical=binding.tlVerticalTitle;
        tlVertical.setWeightSum(1);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(requireActivity()).get(PipelineViewModel.class);
        navController = Navigation.findNavController(view);
        // Region and start labels are read once from the current LiveData values. The start shows
        // road and number on two lines, each cut by Utils.ellipsisText at 18, and the region is
        // cut at 40.
        binding.tvRegion.setText(Utils.ellipsisText(viewModel.getArea().getValue(),40));
        binding.tvBegin.setText(Utils.ellipsisText(viewModel.getStartRoad().getValue(),18)+"\n"+Utils.ellipsisText(viewModel.getStartNum().getValue(),18));
        // The end label follows getEndRoad, but the end number is only read from getEndNum at that
        // moment, so a change to the number alone does not refresh the label.
        viewModel.getEndRoad().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                binding.tvEnd.setText(Utils.ellipsisText(s,18)+"\n"+Utils.ellipsisText(viewModel.getEndNum().getValue(),18));
            }
        });
        // Confirm runs refactorHoleDataArray on the view model before navigating, while the back
        // button navigates without calling it.
        binding.btnConfirm.setOnClickListener(v->{
            viewModel.refactorHoleDataArray();
            navController.navigate(R.id.action_navigation_pipe_edit_hole_to_navigation_pipe_again);
        });
        binding.ivBack.setOnClickListener(v->{
            navController.navigate(R.id.action_navigation_pipe_edit_hole_to_navigation_pipe_frame);
        });
        // Each grid scroller and its header copy each other's offset both ways. View.scrollTo does
        // nothing when the view is already at that offset, so the echo stops after one hop.
        binding.svHorizon.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                binding.svHorizonTitle.scrollTo(scrollX,scrollY);
            }
        });
        binding.svHorizonTitle.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                binding.svHorizon.scrollTo(scrollX,scrollY);
            }
        });
        binding.svVertical.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                binding.svVerticalTitle.scrollTo(scrollX,scrollY);
            }
        });
        binding.svVerticalTitle .setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                binding.svVertical.scrollTo(scrollX,scrollY);
            }
        });
        // Only stores the size and does not redraw, so a new grid size shows once getAllHoleSize
        // next emits.
        viewModel.getColRow().observe(getViewLifecycleOwner(), new Observer<List<Integer>>() {
            @Override
            public void onChanged(List<Integer> integers) {
                col=integers.get(0);
                row=integers.get(1);
            }
        });
        viewModel.getAllHoleSize().observe(getViewLifecycleOwner(), new Observer<JsonObject>() {
            @Override
            public void onChanged(JsonObject jsonObject) {
                setView(jsonObject);
            }
        });

    }
    /**
     * Rebuilds all three tables for a row by col grid. A cell key is the letter (char)(j+65)
     * followed by the 1-based row, so j=2, i=3 gives "C3". jsonObject needs an entry for every
     * such key, because its value picks the button background.
     */
    private void setView(JsonObject jsonObject){
        // Old rows are cleared first, otherwise each emission would append a second grid below the
        // first.
        tlCenter.removeAllViews();
        tlHorizon.removeAllViews();
        tlVertical.removeAllViews();
        /** 根據資料繪畫表格 */
        for (int i = 1; i <=row ; i++) {
            TableRow tr = new TableRow(getActivity());
            TableRow.LayoutParams parameter = new TableRow.LayoutParams(
                    TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT);
            tr.setLayoutParams(parameter);
            TableRow tr_Horizon=new TableRow(getActivity());
            tr_Horizon.setLayoutParams(parameter);
            TableRow tr_Vertical=new TableRow(getActivity());
            tr_Vertical.setLayoutParams(parameter);
            TextView tvNumber=new TextView(getActivity());
            tvNumber.setText(""+i);
            tvNumber.setTextSize(28);
            tvNumber.setGravity(Gravity.END);
            tvNumber.setTextColor(Color.WHITE);
            tr_Vertical.addView(tvNumber,new TableRow.LayoutParams(150,150));
            tlHorizon.addView(tr_Vertical);

            for (int j = 0; j < col; j++) {
                Button btn=new Button(getActivity());
                btn.setText(String.valueOf((char)(j+65))+i);
                btn.setPadding(10,10,10,10);
                btn.setTextColor(Color.WHITE);
                btn.setTextSize(20);
                // A fresh dialog is made per cell on every redraw and holds its row i and column
                // j, which come back as rowNum and colNum on submit.
                final PipeSizeDialog dialog=new PipeSizeDialog(getActivity(),i,j);
                dialog.setTitle(String.valueOf((char)(j+65))+String.valueOf(i));
                dialog.setOnSubmitClickListener(new PipeSizeDialog.OnSubmitClickListener() {
                    @Override
                    public void onSubmitClicked(String selectedDiameter,int rowNum,int colNum) {
                        // Edits the JsonObject the LiveData currently holds, adding or replacing
                        // one cell key (colNum 0 with rowNum 2 gives "A2"), then passes that
                        // object back to setAllHoleSize.
                        JsonObject tempAll=viewModel.getAllHoleSize().getValue();
                        tempAll.addProperty(String.valueOf((char)(colNum+65))+rowNum,selectedDiameter);
                        viewModel.setAllHoleSize(tempAll);
                    }
                });
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.show();
                    }
                });
                TextView tvLetter=new TextView(getActivity());
                tvLetter.setText(String.valueOf((char)(j+65)));
                tvLetter.setPadding(10,10,10,10);
                tvLetter.setGravity(Gravity.CENTER);
                tvLetter.setTextColor(Color.WHITE);
                tvLetter.setTextSize(28);
                // The dialog stores the diameter as a string, and Gson's getAsInt parses it, so
                // "4" picks the 4-inch drawable. Values 2 to 6 each have their own drawable, and
                // anything else, such as 0, gets the gray one.
                switch (jsonObject.get(String.valueOf((char)(j+65))+(i)).getAsInt()){
                    case 2:
                        btn.setBackground(getActivity().getDrawable(R.drawable.round_button_2_inch));
                        break;
                    case 3:
                        btn.setBackground(getActivity().getDrawable(R.drawable.round_button_3_inch));
                        break;
                    case 4:
                        btn.setBackground(getActivity().getDrawable(R.drawable.round_button_4_inch));
                        break;
                    case 5:
                        btn.setBackground(getActivity().getDrawable(R.drawable.round_button_5_inch));
                        break;
                    case 6:
                        btn.setBackground(getActivity().getDrawable(R.drawable.round_button_6_inch));
                        break;
                    default:
                        btn.setBackground(getActivity().getDrawable(R.drawable.round_button_gray));
                        break;
                }
                tr.addView(btn,new TableRow.LayoutParams(150,150));
                // Column letters are only needed once, so they are collected while building row 1,
                // and that header row is added to tlVertical once.
                if(i==1){
                    tr_Horizon.addView(tvLetter,new TableRow.LayoutParams(150,150));
                }
            }
            tlCenter.addView(tr);
            if(i==1){
                tlVertical.addView(tr_Horizon);
            }
        }
    }
}
