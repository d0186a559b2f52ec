/*
 * Shows a read-only grid of hole buttons for a pipeline, with region, start and end labels taken
 * from the activity-scoped PipelineViewModel. Each time getAllHoleSize emits a non-null object,
 * the fragment subscribes anew to getColRow. Each column/row pair then rebuilds the grid through
 * setView, using that object's per-cell sizes. Back returns to the hole editor and confirm goes to
 * the report.
 */
package com.dallebex.taoyuancg2023.ui.pipeline;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.dallebex.taoyuancg2023.R;
import com.dallebex.taoyuancg2023.databinding.FragmentPipeAgainBinding;
import com.dallebex.taoyuancg2023.utils.Utils;
import com.google.gson.JsonObject;

import java.util.List;

public class PipelinePreViewFrameAgainAndAgainFragment extends Fragment {
    FragmentPipeAgainBinding binding;
    /**
     * Container for the grid; cached in onCreateView, then emptied and refilled by setView.
     */
    TableLayout tl_middle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPipeAgainBinding.inflate(inflater, container, false);
        tl_middle = binding.tlMiddle;
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        PipelineViewModel viewModel = new ViewModelProvider(requireActivity()).get(PipelineViewModel.class);
        NavController navController = Navigation.findNavController(view);
        // Region and start labels read the current values once, so later changes don't update
        // them; only the end label is observed.
        binding.tvRegion.setText(Utils.ellipsisText(viewModel.getArea().getValue(), 40));
        binding.tvBegin.setText(Utils.ellipsisText(viewModel.getStartRoad().getValue(), 18) + "\n" + Utils.ellipsisText(viewModel.getStartNum().getValue(), 18));
        viewModel.getEndRoad().observe(getViewLifecycleOwner(), new Observer<String>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onChanged(String s) {
                // The end number is read when the end road changes, so a change to the end number
                // alone does not refresh this label.
                binding.tvEnd.setText(Utils.ellipsisText(s, 18) + "\n" + Utils.ellipsisText(viewModel.getEndNum().getValue(), 18));
            }
        });

        viewModel.getAllHoleSize().observe(getViewLifecycleOwner(), new Observer<JsonObject>() {
            @Override
            public void onChanged(JsonObject object) {
                if (object == null) return;
                // The column/row observer of an earlier size object is dropped first, so only
                // this one redraws the grid.
                viewModel.getColRow().removeObservers(getViewLifecycleOwner());
                viewModel.getColRow().observe(getViewLifecycleOwner(), new Observer<List<Integer>>() {
                    @Override
                    public void onChanged(List<Integer> integers) {
                        // Index 0 holds the column count and index 1 the row count; the captured
                        // object supplies the sizes.
                        setView(integers.get(0), integers.get(1), object);
                    }
                });
            }
        });
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both observers are removed before leaving, so they stop redrawing while the
                // navigation runs.
                viewModel.getAllHoleSize().removeObservers(getViewLifecycleOwner());
                viewModel.getColRow().removeObservers(getViewLifecycleOwner());
                navController.navigate(R.id.action_navigation_pipe_again_to_navigation_pipe_edit_hole);
            }
        });
        binding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.getAllHoleSize().removeObservers(getViewLifecycleOwner());
                viewModel.getColRow().removeObservers(getViewLifecycleOwner());
                navController.navigate(R.id.action_navigation_pipe_again_to_navigation_pipe_report);
            }
        });

    }

    /**
     * Builds row rows of col buttons. Each button is labelled with a column letter and a 1-based
     * row number and coloured by that cell's size in defaultSizeObject.
     */
    private void setView(int col, int row, JsonObject defaultSizeObject) {
        // Cleared first, so repeated colRow emissions replace the grid rather than append to it.
        tl_middle.removeAllViews();

        for (int i = 1; i <= row; i++) {
            TableRow tr = new TableRow(getActivity());
            TableRow.LayoutParams parameter = new TableRow.LayoutParams(
                    TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT);
            tr.setLayoutParams(parameter);
            for (int j = 0; j < col; j++) {
                Button btn = new Button(getActivity());
                // Column j maps to character 65+j, from 'A' upward. For example, col=3 and row=2
                // give A1 B1 C1 then A2 B2 C2. Past 26 columns the labels run beyond 'Z' into
                // other characters.
                btn.setText(String.valueOf((char) (j + 65)) + i);
                btn.setPadding(10, 10, 10, 10);
                btn.setTextColor(Color.WHITE);
                btn.setTextSize(20);
                // Every label must be a key in defaultSizeObject holding a number, or this line
                // throws. Sizes 2 to 6 pick a matching drawable, and any other value gets gray.
                switch (defaultSizeObject.get(String.valueOf((char) (j + 65)) + i).getAsInt()) {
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
                }
                // Fixed 30 by 30 pixel cells, not density-scaled, replace the button's
                // wrap-content size.
                tr.addView(btn, new TableRow.LayoutParams(30, 30));
            }
            tl_middle.addView(tr);
        }
    }
}
