/*
 * Shows one pipeline report screen, drawing on the PipelineViewModel shared across the activity:
 * region and start/end labels, pipe quantities by size, a unit spinner, and a grid of hole
 * buttons. onViewCreated subscribes to the view model's LiveData values. When the column/row count
 * arrives it starts watching the current hole list, and each new list rebuilds the grid through
 * setView. Tapping a hole stores it with selectHole and opens the number-entry screen for its
 * size. Two pairs of scroll views mirror each other so the title strips stay lined up with the
 * grid.
 */
package com.dallebex.taoyuancg2023.ui.pipeline;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import com.dallebex.taoyuancg2023.databinding.FragmentPipeReportBinding;
import com.dallebex.taoyuancg2023.ui.data.LogData;
import com.dallebex.taoyuancg2023.utils.MemoDialog;
import com.dallebex.taoyuancg2023.utils.Utils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PipelineReportFragment extends Fragment {
    private FragmentPipeReportBinding binding;

    /**
     * Grid width and height, copied from getColRow; setView reads them, so they must be set before
     * the first rebuild.
     */
    int col;
    int row;
    LinkedList<LinkedList<JsonObject>> allUnitHole;
    private TableLayout tlCenter;
    private TableLayout tlHorizon;
    private TableLayout tlVertical;
    PipelineViewModel viewModel;
    List<LogData> initData = new ArrayList<>();
    NavController navController;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The three tables are kept in fields because setView clears and refills them on every
        // hole-list change.
        binding = FragmentPipeReportBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        tlCenter = binding.tblMaterial;
        tlCenter.setWeightSum(1);
        tlHorizon = binding.tlHorizonTitle;
        tlHorizon.setWeightSum(1);
        tlVertical = binding.tlVerticalTitle;
        tlVertical.setWeightSum(1);

        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Scoped to the activity, so this screen and the screens it navigates to read and write
        // the same view model instance.
        viewModel = new ViewModelProvider(requireActivity()).get(PipelineViewModel.class);
        navController = Navigation.findNavController(view);


        // Area and start values are read once here, not observed, so later changes to them do not
        // update these labels; the start pair is cut to 18 characters per line.
        binding.tvRegion.setText(Utils.ellipsisText(viewModel.getArea().getValue(),40));

        binding.tvBegin.setText(Utils.ellipsisText(viewModel.getStartRoad().getValue(),18) + "\n" + Utils.ellipsisText(viewModel.getStartNum().getValue(),18));

        viewModel.getEndRoad().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Only the end road is observed; the end number is whatever the view model holds
                // when the road changes, so setting the number after the road would leave the
                // label stale.
                binding.tvEnd.setText(Utils.ellipsisText(s,18) + "\n" + Utils.ellipsisText(viewModel.getEndNum().getValue(),18));
            }
        });

        // Not cancelable, so the user cannot dismiss it by hand; it stays up until isLoading turns
        // false.
        Dialog loadingDialog = new Dialog(getActivity());
        loadingDialog.setContentView(R.layout.dialog_progress);
        loadingDialog.setCancelable(false);
        viewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean){
                    loadingDialog.show();
                } else {
                    loadingDialog.dismiss();
                }
            }
        });
        viewModel.getUnitArray().observe(getViewLifecycleOwner(), new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> strings) {
                // Each new unit list replaces both the adapter and the selection listener, and
                // every pick is saved as an index in the view model rather than as a string.
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, strings);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                binding.spUnits.setAdapter(adapter);
                binding.spUnits.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                        viewModel.setSelectedPosition(position);

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }
        });
        viewModel.getCurrentQty().observe(getViewLifecycleOwner(), new Observer<JsonObject>() {
            @Override
            public void onChanged(JsonObject object) {
                // The quantity object must contain all six keys, since Gson returns null for a
                // missing key and getAsString would then fail.
                binding.tv2Inch.setText(object.get("Qty2inchMain").getAsString());
                binding.tv3Inch.setText(object.get("Qty3inchMain").getAsString());
                binding.tv434Inch.setText(object.get("Qty4inchMainD34Sub").getAsString());
                binding.tv440Inch.setText(object.get("Qty4inchMainD40Sub").getAsString());
                binding.tv5Inch.setText(object.get("Qty5inchMain").getAsString());
                binding.tv6Inch.setText(object.get("Qty6inchMain").getAsString());
            }
        });
        viewModel.getColRow().observe(getViewLifecycleOwner(), new Observer<List<Integer>>() {
            @Override
            public void onChanged(List<Integer> integers) {
                col = integers.get(0);
                row = integers.get(1);
                // Subscribing inside the col/row observer means col and row are already set when
                // LiveData replays the current hole list on subscribe.
                viewModel.getCurrentHoleArray().observe(getViewLifecycleOwner(), new Observer<LinkedList<JsonObject>>() {
                    @Override
                    public void onChanged(LinkedList<JsonObject> unitHoleList) {
                        setView(unitHoleList);
                    }
                });

            }
        });




        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-empty data id means an existing record is open: its id, photos and memo
                // fields are cleared before returning to the record log. Otherwise the screen goes
                // back to the pipe entry screen. The id value must not be null.
                if (viewModel.getDataId().getValue().length() > 0){
                    viewModel.setDataId("");
                    viewModel.setPhotoArray(new JsonArray());
                    viewModel.setMemo("");
                    viewModel.setMemoLetter("");
                    navController.navigate(R.id.action_navigation_pipe_report_to_navigation_record_log);
                } else {
                    navController.navigate(R.id.action_navigation_pipe_report_to_navigation_pipe_again);
                }

            }
        });

        binding.svHorizon.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // scrollTo only reports a change when the position actually moves, so the mirrored
                // scroll in the opposite direction stops after one echo instead of looping.
                binding.svHorizonTitle.scrollTo(scrollX, scrollY);
            }
        });

        binding.svHorizonTitle.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                binding.svHorizon.scrollTo(scrollX, scrollY);
            }
        });

        binding.svVertical.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Same mirroring on the vertical axis, keeping the row-number strip in line with
                // the grid.
                binding.svVerticalTitle.scrollTo(scrollX, scrollY);
            }
        });

        binding.svVerticalTitle.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                binding.svVertical.scrollTo(scrollX, scrollY);
            }
        });

        binding.btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation happens first and the save is started afterward; because the view
                // model is scoped to the activity, the save is not tied to this fragment's view.
                navController.navigate(R.id.action_navigation_pipe_report_to_navigation_home);
                viewModel.callSaveHoleData();
            }
        });

        // One dialog per view, reused on each tap and given the same view model, so memo edits
        // land in the shared state.
        MemoDialog dialog = new MemoDialog(requireActivity(), viewModel);
        binding.btnNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.show();
            }
        });

        binding.btnPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navController.navigate(R.id.action_navigation_pipe_report_to_navigation_pipe_photo);
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped until a unit has been picked or a download has reset the choice to the first.
        if (viewModel.getSelectedPosition().getValue() != null){
            // Puts the spinner back on the stored unit when the screen is shown again, for example
            // after returning from a number-entry screen.
            binding.spUnits.setSelection(viewModel.getSelectedPosition().getValue());
        }

    }

    /**
     * Lays out the list row by row, filling up to col cells per row from a single running index.
     * Example: col=3, row=2 and five holes give three buttons in row 1 and two in row 2. If the
     * list is longer than col×row, the extra holes are not shown.
     */
    private void setView(LinkedList<JsonObject> list) {
        int index = 0;
        tlCenter.removeAllViews();
        tlHorizon.removeAllViews();
        tlVertical.removeAllViews();


        // Rows are numbered from 1 because i is also shown as the row label and used in cell names
        // such as "B2".
        for (int i = 1; i <= row; i++) {
            TableRow tr = new TableRow(getActivity());
            TableRow.LayoutParams parameter = new TableRow.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);
            tr.setLayoutParams(parameter);

            TableRow tr_Horizon = new TableRow(getActivity());
            tr_Horizon.setLayoutParams(parameter);

            TableRow tr_Vertical = new TableRow(getActivity());
            tr_Vertical.setLayoutParams(parameter);

            TextView tvNumber = new TextView(getActivity());
            tvNumber.setText(i + "");
            tvNumber.setTextSize(28);
            tvNumber.setGravity(Gravity.END);
            tvNumber.setTextColor(Color.WHITE);
            // Number cells use the same 150×150 size as the buttons so the title strip lines up
            // with the grid rows.
            tr_Vertical.addView(tvNumber, new TableRow.LayoutParams(150, 150));

            // The row-number rows are added to tlHorizon, and the letter header built below goes
            // into tlVertical.
            tlHorizon.addView(tr_Vertical);

            for (int j = 0; j < col; j++) {
                // Ends the row as soon as the list runs out; the cells made so far are still added.
                if (list.size() == index) {
                    break;
                }
                JsonObject currentJSON = list.get(index);
                Button btn = new Button(getActivity());
                // Label choice: an amount of 1 or more is shown as is. An empty hole with a size
                // above 1 shows "0". An empty hole without a size shows its cell name: column j=1
                // in row i=2 gives 'A'+1 = 'B', so "B2".
                if (currentJSON.get("Amount").getAsInt() < 1){
                    if (currentJSON.get("HoleSize").getAsInt() > 1) {
                        btn.setText("0");
                    } else {
                        btn.setText(String.valueOf((char) (j + 65)) + i);
                    }
                } else {
                    btn.setText(currentJSON.get("Amount").getAsString());
                }
                btn.setPadding(10, 10, 10, 10);
                btn.setTextColor(Color.WHITE);
                btn.setTextSize(20);



                // Sizes of 1 or less become 0. This value selects both the background and the
                // navigation target below.
                int btn_holeSize = (currentJSON.get("HoleSize").getAsInt() > 1) ? currentJSON.get("HoleSize").getAsInt() : 0 ;
                // Captures this cell's object for the click listener, since currentJSON changes on
                // each pass of the loop.
                JsonObject selectObject = currentJSON;
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The hole is selected even when no screen follows, which happens for size
                        // 0 and for any size not listed below.
                        viewModel.selectHole(selectObject);

                        // Size 4 has its own entry screen; sizes 2, 3, 5 and 6 share the general
                        // number screen.
                        if (btn_holeSize == 4){
                            navController.navigate(R.id.action_navigation_pipe_report_to_navigation_pipe_4inch_number);
                        } else if (btn_holeSize == 2 || btn_holeSize == 3 || btn_holeSize == 5 || btn_holeSize == 6) {
                            navController.navigate(R.id.action_navigation_pipe_report_to_navigation_pipe_number);
                        }

                    }
                });
                TextView tvLetter = new TextView(getActivity());
                tvLetter.setText(String.valueOf((char) (j + 65)));
                tvLetter.setPadding(10, 10, 10, 10);
                tvLetter.setGravity(Gravity.CENTER);
                tvLetter.setTextColor(Color.WHITE);
                tvLetter.setTextSize(28);
                // Sizes without a matching drawable, including 0, use the gray button.
                switch (btn_holeSize) {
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


                tr.addView(btn, new TableRow.LayoutParams(150, 150));

                // Letters are collected only while building row 1, so the header has one letter
                // per button in the first row. If the list is shorter than col, the header is
                // shorter too.
                if (i == 1) {
                    tr_Horizon.addView(tvLetter, new TableRow.LayoutParams(150, 150));
                }

                index++;
            }

            tlCenter.addView(tr);
            // The header row is added once, after row 1 is complete.
            if (i == 1){
                tlVertical.addView(tr_Horizon);
            }

        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.Q) {
            if (connectivityManager != null) {
                Network network = connectivityManager.getActiveNetwork();
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                if (networkCapabilities == null) {
                    return false;
                } else {
                    return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                }
            }
        } else {
            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                return (activeNetworkInfo != null && activeNetworkInfo.isConnected());
            }
        }
        return false;
    }

}
