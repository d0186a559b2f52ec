/*
 * Shows and edits per-unit rack amounts for a cable trench in three tables that scroll together:
 * road-side racks on the left, rack labels in the middle and house-side racks on the right. All
 * state lives in the activity-scoped GrooveViewModel, and the fragment rebuilds its tables
 * whenever the view model reports new column counts, a new rack list or a new selected unit.
 * Picking a unit in the spinner writes its position back to the view model, whose observer redraws
 * both side tables for that unit. Tapping a rack button first marks that rack in the view model
 * and then opens a RackDialog whose submitted amount goes back through setRightSingleRack or
 * setLeftSingleRack; the upload button calls callSaveRackData and leaves for home.
 */
package com.dallebex.taoyuancg2023.ui.groove;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.dallebex.taoyuancg2023.R;
import com.dallebex.taoyuancg2023.databinding.FragmentGrooveReportBinding;
import com.dallebex.taoyuancg2023.utils.MemoGDialog;
import com.dallebex.taoyuancg2023.utils.RackDialog;
import com.dallebex.taoyuancg2023.utils.Utils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedList;
import java.util.List;

public class GrooveReportFragment extends Fragment {
    private FragmentGrooveReportBinding binding;
    private GrooveViewModel viewModel;
    private TableLayout tlLeft, tlMiddle, tlRight;
    /**
     * Rack counts per side, cached from the view model observers. right_col decides both how many
     * house-side buttons are drawn and where each unit's rack array is split between the two
     * sides.
     */
    int left_col, right_col;
    /**
     * One rack array per unit, replaced whenever the view model publishes a new list. It is
     * indexed by spinner position, so it must be in the same order as the units list given to the
     * spinner.
     */
    LinkedList<JsonArray> unitRackArrays = new LinkedList<>();
    /**
     * Index into unitRackArrays of the unit shown. It stays 0 until the spinner reports a selection.
     */
    int chosenPosition = 0;    // 第一個單位

    /**
     * Only inflates the binding and caches the three tables; listeners and observers are wired
     * later in onViewCreated.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentGrooveReportBinding.inflate(inflater, container, false);
        tlMiddle = binding.tlMiddle;
        tlRight = binding.tlRight;
        tlLeft = binding.tlLeft;
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        NavController navController = Navigation.findNavController(view);
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-empty data id sends the user back to the record log, after clearing the
                // id, photos and memo fields in the shared view model so they are not carried into
                // the next screen. An empty id returns to the groove frame instead.
                if (!viewModel.getDataId().getValue().isEmpty()) {
                    viewModel.setDataId("");
                    viewModel.setPhotoArray(new JsonArray());
                    viewModel.setMemo("");
                    viewModel.setMemoLetter("");
                    navController.navigate(R.id.action_navigation_groove_report_to_navigation_record_log);
                } else
                    navController.navigate(R.id.action_navigation_groove_report_to_navigation_groove_frame);
            }
        });
        // Scoped to the activity, so the other groove screens share this same instance and its
        // values.
        viewModel = new ViewModelProvider(requireActivity()).get(GrooveViewModel.class);
        viewModel.getLeftCol().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer col) {
                left_col = col;
                // The middle label table needs one row per rack on whichever side has more. For
                // example, left 2 and right 4 give 4 labels.
                int max_col = Math.max(right_col, left_col);
                setTlMiddle(max_col);
            }
        });
        viewModel.getRightCol().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer col) {
                right_col = col;
                int max_col = Math.max(right_col, left_col);
                setTlMiddle(max_col);
            }
        });
        viewModel.getCableTrenchQty().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                binding.tvCurrent.setText(s);
            }
        });
        // Area, start road and start number are read once with getValue, not observed, so later
        // changes to them are not shown until the view is rebuilt.
        binding.tvRegion.setText(Utils.ellipsisText(viewModel.getArea().getValue(), 40));
        binding.tvBegin.setText(Utils.ellipsisText(viewModel.getStartRoad().getValue(), 18) + "\n" + Utils.ellipsisText(viewModel.getStartNum().getValue(), 18));
        viewModel.getEndRoad().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // The end number is read only when the end road changes, so a change to the end
                // number alone does not update this text.
                binding.tvEnd.setText(Utils.ellipsisText(s, 18) + "\n" + Utils.ellipsisText(viewModel.getEndNum().getValue(), 18));
            }
        });
        // Each of the three scroll listeners copies its position to the other two. View.scrollTo
        // only reports a scroll change when the position actually moves, so the mirrored calls
        // stop once all three views agree and do not loop.
        binding.svMiddle.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                binding.svLeft.scrollTo(scrollX, scrollY);
                binding.svRight.scrollTo(scrollX, scrollY);
            }
        });
        binding.svLeft.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                binding.svMiddle.scrollTo(scrollX, scrollY);
                binding.svRight.scrollTo(scrollX, scrollY);
            }
        });
        binding.svRight.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                binding.svLeft.scrollTo(scrollX, scrollY);
                binding.svMiddle.scrollTo(scrollX, scrollY);
            }
        });
        // One memo dialog per view, reused by every tap on the note button.
        MemoGDialog dialog = new MemoGDialog(requireActivity(), viewModel);
        viewModel.getRackArrayList().observe(getViewLifecycleOwner(), new Observer<LinkedList<JsonArray>> () {
            @Override
            public void onChanged(LinkedList<JsonArray> jsonArrays) {
                // Rack entries are split by index: the first right_col go to the house side and
                // the rest to the road side. With right_col 3 and five entries, indexes 0 to 2 go
                // right and 3 to 4 go left. The list must hold an entry at chosenPosition, which
                // is 0 until a unit is selected.
                unitRackArrays = jsonArrays;
                JsonArray array = jsonArrays.get(chosenPosition);
                JsonArray arrayRight = new JsonArray();
                JsonArray arrayLeft = new JsonArray();
                for(int i=0 ; i<array.size() ; i++) {
                    if (i < right_col)
                        arrayRight.add(array.get(i));
                    else
                        arrayLeft.add(array.get(i));
                }

                // Each table reads its entries by position up to its own column count, so each
                // split array needs at least left_col or right_col entries.
                setTlLeft(arrayLeft);
                setTlRight(arrayRight);
            }
        });
        binding.btnNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.show();
            }
        });
        viewModel.getSelectedPosition().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer position) {
                // The position is stored even when no rack list has arrived yet, so the rack list
                // observer can draw the right unit once data comes in.
                chosenPosition = position;
                // No rack data yet; the rack list observer will draw the tables once it arrives.
                if(unitRackArrays.size() < 1)
                    return;
                JsonArray array = unitRackArrays.get(position);
                JsonArray arrayRight = new JsonArray();
                JsonArray arrayLeft = new JsonArray();
                for(int i=0 ; i<array.size() ; i++) {
                    if (i < right_col)
                        arrayRight.add(array.get(i));
                    else
                        arrayLeft.add(array.get(i));
                }

                setTlLeft(arrayLeft);
                setTlRight(arrayRight);
            }
        });

        // Each new units list replaces the spinner adapter and its listener. The selection is not
        // handled here but forwarded to the view model, whose selected position observer redraws
        // the tables.
        viewModel.getUnits().observe(getViewLifecycleOwner(), new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> strings) {
                // Spinner 點了，要變動

                final ArrayAdapter<String> unitAdapter = new ArrayAdapter<>(getActivity(),
                            android.R.layout.simple_spinner_item, strings);
                unitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                binding.spinner.setAdapter(unitAdapter);
                binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                        viewModel.setSelectedPosition(position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
            }
        });

        binding.btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation happens right after the save call and does not wait for any result
                // from it.
                viewModel.callSaveRackData();
                navController.navigate(R.id.action_navigation_groove_report_to_navigation_home);
            }
        });
        binding.btnPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navController.navigate(R.id.action_navigation_groove_report_to_navigation_groove_photo);
            }
        });
    }

    /**
     * Rebuilds the house-side table from scratch: for each rack i from 1 to right_col it adds a
     * row with a button showing that rack's Amount and a row below it with the side image.
     */
    private void setTlRight(JsonArray array) {
        tlRight.removeAllViews();
        for (int i = 1; i <= right_col; i++) {
            TableRow.LayoutParams parameter = new TableRow.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            TableRow tr_right_up = new TableRow(getActivity());
            tr_right_up.setLayoutParams(parameter);
            TableRow tr_right_down = new TableRow(getActivity());
            tr_right_down.setLayoutParams(parameter);

            LinearLayout ll_right = new LinearLayout(getActivity());
            ll_right.setLayoutParams(new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
            ll_right.setGravity(Gravity.CENTER);

            // Each rack gets its own dialog, built with its 1-based index and titled with that
            // index and the side. Its submit callback passes the number and amount to the
            // house-side setter.
            RackDialog rackDialog = new RackDialog(getActivity(), i);
            rackDialog.setTitle("層架(" + i + ")房屋側");
            rackDialog.setOnSubmitClickListener(new RackDialog.OnSubmitClickListener() {
                @Override
                public void onSubmitClicked(int number, int amount) {
                    viewModel.setRightSingleRack(number, amount);
                }
            });

            Button btn_right = new Button(getActivity());
            btn_right.setText(array.get(i - 1).getAsJsonObject().get("Amount").getAsString());
            btn_right.setPadding(10, 10, 10, 10);
            btn_right.setTextColor(Color.WHITE);
            btn_right.setTextSize(20);
            // The rack id "R" plus the index is given to selectGroove before the dialog opens, so
            // the view model knows which rack the next submit refers to.
            JsonObject object = new JsonObject();
            object.addProperty("RackID", "R" + i);
            btn_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewModel.selectGroove(object);
                    rackDialog.show();
                }});

            ll_right.addView(btn_right, new LinearLayout.LayoutParams(150, 150));

            // The 120-high button row plus the 70-high image row add up to 190, the height of each
            // middle label, so one rack takes the same height in all three tables.
            tr_right_up.addView(ll_right, new TableRow.LayoutParams(120, 120));
            ImageView iv_right = new ImageView(getActivity());
            iv_right.setImageResource(R.drawable.lay_right);
            tr_right_down.addView(iv_right, new TableRow.LayoutParams(280, 70));
            tlRight.addView(tr_right_up);
            tlRight.addView(tr_right_down);
        }
    }

    /**
     * Mirrors setTlRight for the road-side racks: it draws left_col racks, tags them with "L" ids,
     * uses the left image and sends submitted amounts to setLeftSingleRack.
     */
    private void setTlLeft(JsonArray array) {
        tlLeft.removeAllViews();
        for (int i = 1; i <= left_col; i++) {
            TableRow.LayoutParams parameter = new TableRow.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);

            TableRow tr_left_up = new TableRow(getActivity());
            tr_left_up.setLayoutParams(parameter);
            TableRow tr_left_down = new TableRow(getActivity());
            tr_left_down.setLayoutParams(parameter);

            RackDialog rackDialog = new RackDialog(getActivity(), i);
            rackDialog.setTitle("層架(" + i + ")馬路側");
            rackDialog.setOnSubmitClickListener(new RackDialog.OnSubmitClickListener() {
                @Override
                public void onSubmitClicked(int number, int amount) {
                    viewModel.setLeftSingleRack(number, amount);
                }});

            LinearLayout ll_left = new LinearLayout(getActivity());
            ll_left.setLayoutParams(new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
            ll_left.setGravity(Gravity.CENTER);
            Button btn_left = new Button(getActivity());
            // Index i - 1 maps 1-based rack numbers onto the 0-based array that the rack list
            // observer built from the entries past right_col.
            btn_left.setText(array.get(i - 1).getAsJsonObject().get("Amount").getAsString());
            btn_left.setPadding(10, 10, 10, 10);
            btn_left.setTextColor(Color.WHITE);
            btn_left.setTextSize(20);

            JsonObject object = new JsonObject();
            object.addProperty("RackID", "L" + i);
            btn_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewModel.selectGroove(object);
                    rackDialog.show();
                }});

            ll_left.addView(btn_left, new LinearLayout.LayoutParams(150, 150));

            tr_left_up.addView(ll_left, new TableRow.LayoutParams(120, 120));
            ImageView iv_left = new ImageView(getActivity());
            iv_left.setImageResource(R.drawable.lay_left);
            tr_left_down.addView(iv_left, new TableRow.LayoutParams(280, 70));
            tlLeft.addView(tr_left_up);
            tlLeft.addView(tr_left_down);
        }
    }

    /**
     * Redraws the middle column as one label row per rack number from 1 to maxCol. Each label is
     * 190 high to match the two stacked rows of a side rack.
     */
    private void setTlMiddle(int maxCol) {
        tlMiddle.removeAllViews();
        for (int i = 1; i <= maxCol; i++) {
            TableRow.LayoutParams parameter = new TableRow.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);

            TableRow tr_middle_up = new TableRow(getActivity());
            tr_middle_up.setLayoutParams(parameter);
            TableRow tr_middle_down = new TableRow(getActivity());
            tr_middle_down.setLayoutParams(parameter);

            TextView tv_number = new TextView(getActivity());
            tv_number.setText("層架 " + i);
            tv_number.setTextSize(28);
            tv_number.setGravity(Gravity.CENTER);
            tv_number.setTextColor(Color.WHITE);
            tr_middle_down.addView(tv_number, new TableRow.LayoutParams(450, 190));
            tlMiddle.addView(tr_middle_down);
        }
    }


    private void setRackArray(String unitName){
        JsonArray arrayRight = new JsonArray();
        JsonArray arrayLeft = new JsonArray();
        JsonArray dataArray = viewModel.getRackDataArray().getValue();
        Log.e("AndroidR", "dataArray array = " + dataArray);
        if(dataArray.size() < 1){
            for (int i = 1; i <= right_col; i++) {
                JsonObject object = new JsonObject();
                object.addProperty("RackID", "R" + i);
                object.addProperty("Amount", 0);
                arrayRight.add(object);
            }
            for (int i = 1; i <= left_col; i++) {
                JsonObject object = new JsonObject();
                object.addProperty("RackID", "L" + i);
                object.addProperty("Amount", 0);
                arrayLeft.add(object);
            }
        }else{
            for(JsonElement element : dataArray) {
                if (element.getAsJsonObject().get("Unit").getAsString().equals(unitName)) {
                    JsonArray unitRackArray = element.getAsJsonObject().getAsJsonArray("RackArray");
                    for (int i = 1; i <= right_col; i++) {
                        JsonObject object = new JsonObject();
                        object.addProperty("RackID", "R" + i);
                        for(JsonElement rack : unitRackArray){
                            //層架從 R1 R2 R3 開始
                            if (rack.getAsJsonObject().get("RackID").equals("R" + i)) {
                                object.addProperty("Amount", rack.getAsJsonObject().get("Amount").getAsInt());
                            }else{
                                //無任何記錄
                                object.addProperty("Amount", 0);
                            }
                        }
                        arrayRight.add(object);
                    }
                    for (int i = 1; i <= left_col; i++) {
                        JsonObject object = new JsonObject();
                        object.addProperty("RackID", "L" + i);
                        for(JsonElement rack : unitRackArray){
                            //層架從 L1 L2 L3 開始
                            if (rack.getAsJsonObject().get("RackID").equals("L" + i)) {
                                object.addProperty("Amount", rack.getAsJsonObject().get("Amount").getAsInt());
                            }else{
                                //無任何記錄
                                object.addProperty("Amount", 0);
                            }
                        }
                        arrayLeft.add(object);
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Brings the spinner back to the stored unit when the user returns to this screen, for
        // example from the photo screen. The selection listener then writes the same position back
        // to the view model.
        if (viewModel.getSelectedPosition().getValue() != null) {
            binding.spinner.setSelection(viewModel.getSelectedPosition().getValue());
        }
    }
}
