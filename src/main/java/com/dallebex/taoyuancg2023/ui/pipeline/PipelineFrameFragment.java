/*
 * Shows the hole grid of one pipeline frame and lets the user pick a module layout for it. When
 * the view is created, it asks the activity-scoped view model to download hole data, then observes
 * that model's live values: these fill the header texts, show or hide a blocking loading dialog,
 * send the user away if the hole already has uploaded data, and fill the module spinner. Picking a
 * module builds a map from every grid cell to a hole size, stores it in the view model and redraws
 * the table as coloured buttons, after which loading is switched off. Back navigation goes to the
 * record log or the pipeline list, depending on the data id.
 */
package com.dallebex.taoyuancg2023.ui.pipeline;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.dallebex.taoyuancg2023.R;
import com.dallebex.taoyuancg2023.databinding.FragmentPipeFrameBinding;
import com.dallebex.taoyuancg2023.utils.Utils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedList;
import java.util.List;

public class PipelineFrameFragment extends Fragment {
    FragmentPipeFrameBinding binding;
    PipelineViewModel viewModel;
    /**
     * Reused for every module list update; it is cleared before being refilled, so entries never
     * pile up across emissions.
     */
    List<String> moduleOptions = new LinkedList<>();
    NavController navController;
    TableLayout tl_middle;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentPipeFrameBinding.inflate(inflater, container, false);
        tl_middle = binding.tlMiddle;

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Scoped to the activity, so values set by earlier screens (area, roads, data id) are read
        // here; the download's results arrive later through the observers registered below.
        viewModel = new ViewModelProvider(requireActivity()).get(PipelineViewModel.class);
        viewModel.callHoleDownload();

        navController = Navigation.findNavController(view);
        binding.btnConfirm.setOnClickListener(v ->{
            navController.navigate(R.id.action_navigation_pipe_frame_to_navigation_pipe_edit_hole);
        });

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getValue() is dereferenced directly, so the data id must already hold a string
                // (possibly empty) when back is pressed; a non-empty id sends the user to the
                // record log, an empty one to the pipeline list.
                if (viewModel.getDataId().getValue().length() > 0){
                    // Cleared before leaving, so the next visit that starts with an empty id takes
                    // the pipeline-list branch.
                    viewModel.setDataId("");
                    navController.navigate(R.id.action_navigation_pipe_frame_to_navigation_record_log);
                }else {
                    navController.navigate(R.id.action_navigation_pipe_frame_to_navigation_pipeline);
                }
            }
        });


        //Top header
        binding.tvRegion.setText(Utils.ellipsisText(viewModel.getArea().getValue(), 40));

        // Top navigation
        binding.tvBegin.setText(Utils.ellipsisText(viewModel.getStartRoad().getValue(), 18) + "\n" +
                Utils.ellipsisText(viewModel.getStartNum().getValue(), 18));
        // Only the end road is observed; the end number is read at that moment, so a change to the
        // end number alone does not refresh tvEnd.
        viewModel.getEndRoad().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                binding.tvEnd.setText(Utils.ellipsisText(s, 18) + "\n" +
                        Utils.ellipsisText(viewModel.getEndNum().getValue(), 18));
            }
        });

        // loading dialog
        Dialog loadingDialog = new Dialog(getActivity());
        loadingDialog.setContentView(R.layout.dialog_progress);
        // The user cannot dismiss it; it closes only when isLoading becomes false, which setView
        // does once the grid is drawn.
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

        // click forward: if has data -> show "have data" dialog
        viewModel.getAddNewData().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // True only logs; false means the hole already has uploaded data, so the code
                // below leaves this screen and shows a notice.
                if (aBoolean){
                    Log.e("AndroidR", "getAddNewData true");
                }else {
                    // Observers are removed first, so the setAddNewData(true) call below and any
                    // later emission cannot run this branch again on a fragment that is navigating
                    // away.
                    viewModel.getAddNewData().removeObservers(getViewLifecycleOwner());
                    navController.navigate(R.id.action_navigation_pipe_frame_to_navigation_pipeline);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    // A non-cancelable alert tells the user the hole already has uploaded data and
                    // points them to the records; its button only closes it.
                    builder.setTitle("提醒").setCancelable(false)
                            .setMessage("此孔洞已有資料上傳，請至紀錄查詢相關資料")
                            .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    builder.show();
                    // Resets the shared flag, so the next time this screen observes it, the stored
                    // false is not replayed and the user is not sent away at once.
                    viewModel.setAddNewData(true);
                }
            }
        });


        // Module spinner adaptor
        viewModel.getModuleDataArray().observe(getViewLifecycleOwner(), new Observer<JsonArray>() {
            @Override
            public void onChanged(JsonArray jsonArray) {
                moduleOptions.clear();
                for (JsonElement jsonElement : jsonArray) {
                    // Each element must be an object with a string "Module" field, or Gson throws
                    // here.
                    moduleOptions.add(jsonElement.getAsJsonObject().get("Module").getAsString());
                }

                ArrayAdapter<String> moduleAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, moduleOptions);
                moduleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // Spinner positions now match indexes into jsonArray, which the selection listener
                // below relies on.
                binding.spModule.setAdapter(moduleAdapter);
            }
        });

        // After module selection
        viewModel.getModuleDataArray().observe(getViewLifecycleOwner(), new Observer<JsonArray>() {
            @Override
            public void onChanged(JsonArray array) {
                binding.spModule.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        JsonObject chooseModuleArrayObject = array.get(position).getAsJsonObject();
                        viewModel.setModule(chooseModuleArrayObject.get("Module").getAsString());
                        viewModel.setColRow(chooseModuleArrayObject.get("PlanColumn").getAsInt(),
                                chooseModuleArrayObject.get("PlanRow").getAsInt());
                        // Every hole defaults to size 0, then sizes from the module's hole list replace them
                        JsonObject tempAllHole = new JsonObject();
                        {
                            // Keys are the column letter plus the row number, with j=0 giving 'A'
                            // (65). For example, 3 columns and 2 rows give A1, B1, C1, A2, B2, C2,
                            // each with size 0.
                            for (int i = 1; i <= chooseModuleArrayObject.get("PlanRow").getAsInt(); i++) {
                                for (int j = 0; j < chooseModuleArrayObject.get("PlanColumn").getAsInt(); j++) {
                                    tempAllHole.addProperty(String.valueOf((char) (j + 65)) + i, 0);
                                }
                            }
                            // Entries with a matching HoleID overwrite the default 0, with the
                            // size stored as a string; getAsInt in setView parses either form. An
                            // id outside the grid only adds a key that setView never reads.
                            for (JsonElement moduleHole : chooseModuleArrayObject.get("ModuleArray").getAsJsonArray()) {
                                tempAllHole.addProperty(moduleHole.getAsJsonObject().get("HoleID").getAsString(),
                                        moduleHole.getAsJsonObject().get("HoleSize").getAsString());
                            }
                            viewModel.setAllHoleSize(tempAllHole);
                        }

                        // The same map is passed, so button colours match the sizes just stored in
                        // the view model.
                        setView(chooseModuleArrayObject.get("PlanColumn").getAsInt(),
                                chooseModuleArrayObject.get("PlanRow").getAsInt(), tempAllHole);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

            }
        });
    }


    private void setView(int col, int row, JsonObject defaultSizeObject) {
        // Clears the previous grid, so choosing another module replaces the buttons instead of
        // appending rows.
        tl_middle.removeAllViews();

        for (int i = 1; i <= row; i++) {
            TableRow tr = new TableRow(getActivity());
            TableRow.LayoutParams parameter = new TableRow.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            tr.setLayoutParams(parameter);

            for (int j = 0; j < col; j++) {
                Button btn = new Button(getActivity());
                // The label is built exactly like the map keys, so the lookup below finds the size
                // of this cell.
                btn.setText(String.valueOf((char) (j + 65)) + i);
                btn.setPadding(10, 10, 10, 10);
                btn.setTextColor(Color.WHITE);
                btn.setTextSize(20);


                // Background colour by hole size in inches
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
                // A fixed 30 by 30 size in pixels overrides the button's own wrap-content
                // measuring.
                tr.addView(btn, new TableRow.LayoutParams(30, 30));
            }
            tl_middle.addView(tr);
        }

        // Dismisses the loading dialog through the isLoading observer once the whole grid has been
        // added.
        viewModel.setIsLoading(false);
    }
}
