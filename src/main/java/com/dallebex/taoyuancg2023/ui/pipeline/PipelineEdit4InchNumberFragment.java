/*
 * Lets the user edit how many D34 and D40 ducts a selected hole has, and its lead length. Each
 * count is picked from a row of seven buttons worth 0 to 6. The activity-scoped PipelineViewModel
 * supplies the hole as a JSON object. Its observer copies the ID, size, amount and duct counts
 * into fields, then replays a click on the matching button of each row. The button listeners keep
 * one highlighted button per row and store its index as that row's count. Confirm builds a new
 * JSON object from the fields and the lead-length input, passes it to setCurrentHoleNumber and
 * navigates to the pipe report, while the back arrow goes there without saving.
 */
package com.dallebex.taoyuancg2023.ui.pipeline;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.dallebex.taoyuancg2023.R;
import com.dallebex.taoyuancg2023.databinding.FragmentPipe4inchNumberEditBinding;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class PipelineEdit4InchNumberFragment extends Fragment {

    /**
     * Set in onCreateView and read by every listener and by the observer in onViewCreated.
     */
    FragmentPipe4inchNumberEditBinding binding;
    PipelineViewModel viewModel;

    /**
     * Copied from the observed hole and written back unchanged on confirm; it stays empty until
     * the observer first runs.
     */
    String holeId = "";
    /**
     * Like holeId, copied from the observed hole and passed through untouched; it is 0 until the
     * observer runs.
     */
    int holeSize = 0;
    /**
     * Total from the observed hole. Confirm replaces it with the sum of the two counts only when
     * that sum is above zero, so a hole saved with both counts at 0 keeps its loaded total.
     */
    int amount = 0;
    /**
     * Selected D34 count. After the observer's replayed click it always equals the index of the
     * highlighted D34 button, so it lies within 0 to 6.
     */
    int hole34Number = 0;
    /**
     * Selected D40 count, kept in step with the D40 row the same way as hole34Number.
     */
    int hole40Number = 0;


    public PipelineEdit4InchNumberFragment() {
        // Required empty public constructor
    }


    /**
     * Only inflates the binding. All wiring happens in onViewCreated, which needs binding to be
     * set here first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentPipe4inchNumberEditBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Scoped to the activity rather than the fragment. A hole chosen on another screen of the
        // same activity is readable here, and the edited hole given to setCurrentHoleNumber stays
        // reachable after this fragment leaves.
        viewModel = new ViewModelProvider(requireActivity()).get(PipelineViewModel.class);

        // List position is the count: the button at index i stands for i ducts, so reordering
        // these adds changes which count each button records.
        List<Button> buttons_34 = new ArrayList<>();
        buttons_34.add(binding.button340);
        buttons_34.add(binding.button341);
        buttons_34.add(binding.button342);
        buttons_34.add(binding.button343);
        buttons_34.add(binding.button344);
        buttons_34.add(binding.button345);
        buttons_34.add(binding.button346);

        // The captured index picks which button turns green and becomes the count, so the
        // highlighted button and the stored number always agree.
        for(int i = 0; i < buttons_34.size(); i ++) {
            final int buttonIndex = i;
            buttons_34.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each case paints its own button green and the other six as not chosen, so
                    // exactly one D34 button is highlighted after any click. The default branch
                    // cannot run, because buttonIndex only spans 0 to 6.
                    switch (buttonIndex) {
                        case 0:
                            binding.button340.setBackground(getActivity().getDrawable(R.drawable.round_button_green));
                            binding.button341.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button342.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button343.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button344.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button345.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button346.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            break;
                        case 1:
                            binding.button340.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button341.setBackground(getActivity().getDrawable(R.drawable.round_button_green));
                            binding.button342.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button343.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button344.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button345.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button346.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            break;
                        case 2:
                            binding.button340.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button341.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button342.setBackground(getActivity().getDrawable(R.drawable.round_button_green));
                            binding.button343.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button344.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button345.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button346.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            break;
                        case 3:
                            binding.button340.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button341.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button342.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button343.setBackground(getActivity().getDrawable(R.drawable.round_button_green));
                            binding.button344.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button345.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button346.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            break;
                        case 4:
                            binding.button340.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button341.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button342.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button343.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button344.setBackground(getActivity().getDrawable(R.drawable.round_button_green));
                            binding.button345.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button346.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            break;
                        case 5:
                            binding.button340.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button341.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button342.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button343.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button344.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button345.setBackground(getActivity().getDrawable(R.drawable.round_button_green));
                            binding.button346.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            break;
                        case 6:
                            binding.button340.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button341.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button342.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button343.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button344.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button345.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button346.setBackground(getActivity().getDrawable(R.drawable.round_button_green));
                            break;
                        default:
                            break;
                    }
                    // Moves focus to the tapped button if it can take focus. The observer's
                    // replays also pass through here, and the D40 replay runs second, so after
                    // loading, focus ends in the D40 row.
                    buttons_34.get(buttonIndex).requestFocus();
                    // Tapping button343, for example, stores 3. The observer's replay also lands
                    // here, which is what pulls loaded counts back into the 0 to 6 range.
                    hole34Number = buttonIndex;
                }
            });
        }

        // Mirrors the D34 row: position in this list is the D40 count.
        List<Button> buttons_40 = new ArrayList<>();
        buttons_40.add(binding.button400);
        buttons_40.add(binding.button401);
        buttons_40.add(binding.button402);
        buttons_40.add(binding.button403);
        buttons_40.add(binding.button404);
        buttons_40.add(binding.button405);
        buttons_40.add(binding.button406);

        for(int j = 0; j < buttons_40.size(); j ++) {
            final int buttonIndex = j;
            buttons_40.get(j).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same rule as the D34 switch, one button green and six cleared, applied only
                    // to the 40 buttons, so the two rows highlight independently of each other.
                    switch (buttonIndex) {
                        case 0:
                            binding.button400.setBackground(getActivity().getDrawable(R.drawable.round_button_green));
                            binding.button401.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button402.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button403.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button404.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button405.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button406.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            break;
                        case 1:
                            binding.button400.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button401.setBackground(getActivity().getDrawable(R.drawable.round_button_green));
                            binding.button402.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button403.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button404.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button405.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button406.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            break;
                        case 2:
                            binding.button400.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button401.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button402.setBackground(getActivity().getDrawable(R.drawable.round_button_green));
                            binding.button403.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button404.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button405.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button406.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            break;
                        case 3:
                            binding.button400.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button401.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button402.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button403.setBackground(getActivity().getDrawable(R.drawable.round_button_green));
                            binding.button404.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button405.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button406.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            break;
                        case 4:
                            binding.button400.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button401.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button402.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button403.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button404.setBackground(getActivity().getDrawable(R.drawable.round_button_green));
                            binding.button405.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button406.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            break;
                        case 5:
                            binding.button400.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button401.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button402.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button403.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button404.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button405.setBackground(getActivity().getDrawable(R.drawable.round_button_green));
                            binding.button406.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            break;
                        case 6:
                            binding.button400.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button401.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button402.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button403.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button404.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button405.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                            binding.button406.setBackground(getActivity().getDrawable(R.drawable.round_button_green));
                            break;
                        default:
                            break;
                    }
                    buttons_40.get(buttonIndex).requestFocus();
                    // Tapping button406, for example, stores 6.
                    hole40Number = buttonIndex;
                }
            });
        }
        // The observer is tied to the activity, not to getViewLifecycleOwner(), so it outlives
        // this view. It must be removed in onDestroyView, or it keeps writing into a binding whose
        // view is gone. If the activity is already started, the current value is delivered inside
        // this observe() call, after the click listeners above exist.
        viewModel.getSelectedHole().observe(requireActivity(), selectedHole -> {
            // Gson's get returns null for a missing member. A hole without HoleID, HoleSize,
            // Amount or AmountArray therefore throws a NullPointerException in this observer, and
            // the screen is not filled.
            holeId = selectedHole.get("HoleID").getAsString();
            holeSize = selectedHole.get("HoleSize").getAsInt();
            // Kept as the fallback total that confirm writes when both counts are 0.
            amount = selectedHole.get("Amount").getAsInt();

            // The D34 and D40 counts are read by DuctType: the default array holds them at
            // positions 2 and 3, the one saved by this screen at 0 and 1. A count without its
            // entry keeps its previous value, which is 0 on a fresh fragment.
            for (JsonElement duct : selectedHole.get("AmountArray").getAsJsonArray()) {
                // Entries with any other DuctType are skipped. If a type appears twice, the later
                // entry wins, because each match overwrites the field.
                if (duct.getAsJsonObject().get("DuctType").getAsString().equals("D34"))
                    hole34Number = duct.getAsJsonObject().get("Amount").getAsInt();
                else if (duct.getAsJsonObject().get("DuctType").getAsString().equals("D40"))
                    hole40Number = duct.getAsJsonObject().get("Amount").getAsInt();
            }

            // Only the ID is shown. Size and amount are held for confirm but not displayed.
            binding.tvHoleId.setText(holeId);
            // performClick runs the listener set above. That listener highlights the button and
            // overwrites hole34Number with its index. Any count outside 1 to 6, including 0 or
            // a negative value, selects button 0, so the count is reset to 0 and saved as 0 on
            // confirm.
            switch (hole34Number) {
                // Example: a loaded D34 count of 4 clicks button344, which turns it green and
                // stores 4 again, while a count of 9 clicks button340 and stores 0.
                case 1:
                    binding.button341.performClick();
                    break;
                case 2:
                    binding.button342.performClick();
                    break;
                case 3:
                    binding.button343.performClick();
                    break;
                case 4:
                    binding.button344.performClick();
                    break;
                case 5:
                    binding.button345.performClick();
                    break;
                case 6:
                    binding.button346.performClick();
                    break;
                default:
                    binding.button340.performClick();
                    break;
            }

            // Same mapping as the D34 row. Counts outside 1 to 6 select button 400 and reset
            // hole40Number to 0.
            switch (hole40Number) {
                // Example: a loaded D40 count of 2 clicks button402, and a count of -1 falls to
                // default and clicks button400.
                case 1:
                    binding.button401.performClick();
                    break;
                case 2:
                    binding.button402.performClick();
                    break;
                case 3:
                    binding.button403.performClick();
                    break;
                case 4:
                    binding.button404.performClick();
                    break;
                case 5:
                    binding.button405.performClick();
                    break;
                case 6:
                    binding.button406.performClick();
                    break;
                default:
                    binding.button400.performClick();
                    break;
            }
        });

        // Looked up once and captured by both the back and confirm listeners below.
        NavController navController = Navigation.findNavController(view);

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves without calling setCurrentHoleNumber, so any button taps and lead length
                // entered here are dropped.
                navController.navigate(R.id.action_navigation_pipe_4inch_number_to_navigation_pipe_report);
            }
        });

        // Confirm reads the fields as they stand at tap time. A tap before the observer has run
        // sends an empty HoleID, a size of 0 and an Amount of 0 when no buttons were tapped.
        binding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new object is built instead of editing the observed one. Only the five
                // properties added below are passed on, and other members of the loaded hole are
                // not carried over.
                JsonObject holeObject = new JsonObject();

                holeObject.addProperty("HoleID", holeId);
                holeObject.addProperty("HoleSize", holeSize);

                // Example: 2 D34 and 3 D40 give an Amount of 5. With both at 0 the test fails and
                // the loaded Amount, say 4, is written unchanged.
                if (hole34Number + hole40Number > 0) {
                    amount = hole34Number + hole40Number;
                }

                holeObject.addProperty("Amount", amount);

                // A length below 1 means the field is empty. Empty with the box checked sends the
                // string -1, and empty and unchecked sends an empty string. Any typed text,
                // checked or not, is sent as typed, with no numeric check, and LeadLength is
                // always a string property.
                if (binding.etLeadLength.getText().toString().length() < 1 && binding.checkBox.isChecked()) {
                    holeObject.addProperty("LeadLength", "-1");
                } else {
                    holeObject.addProperty("LeadLength", binding.etLeadLength.getText().toString());
                }

                // Both entries are always written, even with a count of 0, D34 first and D40
                // second.
                JsonArray array = new JsonArray();
                JsonObject d34Object = new JsonObject();
                JsonObject d40Object = new JsonObject();

                d34Object.addProperty("DuctType", "D34");
                d34Object.addProperty("Amount", hole34Number);

                d40Object.addProperty("DuctType", "D40");
                d40Object.addProperty("Amount", hole40Number);

                array.add(d34Object);
                array.add(d40Object);

                holeObject.add("AmountArray", array);

                // Runs before navigate, so the edited hole is stored in the shared ViewModel while
                // this fragment is still active.
                viewModel.setCurrentHoleNumber(holeObject);
                // Uses the same destination as the back arrow; the only difference between the two
                // paths is the save above.
                navController.navigate(R.id.action_navigation_pipe_4inch_number_to_navigation_pipe_report);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every observer registered on this source with the activity as owner, not just the
        // lambda added in onViewCreated. Without it, each return to this screen would add another
        // observer alongside the earlier ones.
        viewModel.getSelectedHole().removeObservers(requireActivity());
    }
}
