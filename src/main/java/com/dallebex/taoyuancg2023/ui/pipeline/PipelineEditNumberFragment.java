/*
 * Lets the user set how many ducts a selected pipe hole has by picking one of seven buttons, 0 to
 * 6, and optionally entering a lead length. Each button's listener highlights that button, resets
 * the other six and sets amount to its index. An observer on getSelectedHole fills holeId,
 * holeSize and the label, then preselects the stored amount by clicking the matching button.
 * Confirm builds a hole JsonObject from these fields, passes it to setCurrentHoleNumber and
 * returns to the report screen, while back returns without saving.
 */
package com.dallebex.taoyuancg2023.ui.pipeline;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.dallebex.taoyuancg2023.R;
import com.dallebex.taoyuancg2023.databinding.FragmentPipeNumberEditBinding;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class PipelineEditNumberFragment extends Fragment {
    FragmentPipeNumberEditBinding binding;
    PipelineViewModel viewModel;
    /**
     * Copied from the selected hole by the observer. If confirm is pressed before any hole
     * arrives, the defaults "", 0 and 0 are what gets sent.
     */
    String holeId = "";
    int holeSize = 0;
    /**
     * After any click this holds the clicked button's index, 0 to 6. The observer may store
     * another value first, but its performClick then overwrites it.
     */
    int amount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentPipeNumberEditBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // A local, captured by both navigation listeners below.
        NavController navController = Navigation.findNavController(view);
        viewModel = new ViewModelProvider(requireActivity()).get(PipelineViewModel.class);
        // A button's position in this list is the amount it stands for: button0 at 0 up to button6
        // at 6.
        List<Button> buttons = new ArrayList<>();
        buttons.add(binding.button0);
        buttons.add(binding.button1);
        buttons.add(binding.button2);
        buttons.add(binding.button3);
        buttons.add(binding.button4);
        buttons.add(binding.button5);
        buttons.add(binding.button6);
        for (int i = 0; i < buttons.size(); i++) {
            // Copied into a final local so each listener keeps its own index, because the loop
            // variable cannot be captured by the inner class.
            final int buttonIndex = i;
            buttons.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The inner loop shadows i and acts only on the entry equal to buttonIndex, so
                    // with seven buttons and indexes 0 to 6 its body runs once per click.
                    for (int i = 0; i < buttons.size(); i++) {
                        if (i == buttonIndex) {
                            // Each case sets all seven backgrounds, which clears the earlier
                            // highlight. For example, clicking button3 turns it green and the
                            // other six not-chosen.
                            switch (buttonIndex) {
                                case 0:
                                    binding.button0.setBackground(getActivity().getDrawable(R.drawable.round_button_green));
                                    binding.button1.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                                    binding.button2.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                                    binding.button3.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                                    binding.button4.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                                    binding.button5.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                                    binding.button6.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                                    break;
                                case 1:
                                    binding.button0.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                                    binding.button1.setBackground(getActivity().getDrawable(R.drawable.round_button_green));
                                    binding.button2.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                                    binding.button3.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                                    binding.button4.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                                    binding.button5.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                                    binding.button6.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                                    break;
                                case 2:
                                    binding.button0.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                                    binding.button1.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                                    binding.button2.setBackground(getActivity().getDrawable(R.drawable.round_button_green));
                                    binding.button3.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                                    binding.button4.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                                    binding.button5.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                                    binding.button6.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                                    break;
                                case 3:
                                    binding.button0.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                                    binding.button1.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                                    binding.button2.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                                    binding.button3.setBackground(getActivity().getDrawable(R.drawable.round_button_green));
                                    binding.button4.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                                    binding.button5.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                                    binding.button6.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                                    break;
                                case 4:
                                    binding.button0.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                                    binding.button1.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                                    binding.button2.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                                    binding.button3.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                                    binding.button4.setBackground(getActivity().getDrawable(R.drawable.round_button_green));
                                    binding.button5.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                                    binding.button6.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                                    break;
                                case 5:
                                    binding.button0.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                                    binding.button1.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                                    binding.button2.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                                    binding.button3.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                                    binding.button4.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                                    binding.button5.setBackground(getActivity().getDrawable(R.drawable.round_button_green));
                                    binding.button6.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                                    break;
                                case 6:
                                    binding.button0.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                                    binding.button1.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                                    binding.button2.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                                    binding.button3.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                                    binding.button4.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                                    binding.button5.setBackground(getActivity().getDrawable(R.drawable.round_button_not_choose));
                                    binding.button6.setBackground(getActivity().getDrawable(R.drawable.round_button_green));
                                    break;
                            }
                            buttons.get(i).requestFocus();
                            // The amount that is sent is the index of the last button clicked,
                            // either by the user or by the observer below.
                            amount = buttonIndex;
                        }
                    }
                }
            });
        }
        // selectedHole must contain HoleID, HoleSize and Amount. The matching button is clicked so
        // that its listener both highlights it and sets amount. Amounts outside 1 to 6 click
        // button 0, which makes amount 0. The listeners are attached above, before this observer
        // can fire.
        viewModel.getSelectedHole().observe(requireActivity(), new Observer<JsonObject>() {
            @Override
            public void onChanged(JsonObject selectedHole) {
                holeId = selectedHole.get("HoleID").getAsString();
                holeSize = selectedHole.get("HoleSize").getAsInt();
                amount=selectedHole.get("Amount").getAsInt();
                // Only the id is shown on screen; the size is kept for the confirm payload.
                binding.tvHoleId.setText(holeId);
                switch (amount) {
                    case 1:
                        binding.button1.performClick();
                        break;
                    case 2:
                        binding.button2.performClick();
                        break;
                    case 3:
                        binding.button3.performClick();
                        break;
                    case 4:
                        binding.button4.performClick();
                        break;
                    case 5:
                        binding.button5.performClick();
                        break;
                    case 6:
                        binding.button6.performClick();
                        break;
                    default:
                        binding.button0.performClick();
                        break;
                }
            }
        });
        // Returns to the report screen without calling setCurrentHoleNumber, so the choice made
        // here is not stored.
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navController.navigate(R.id.action_navigation_pipe_number_to_navigation_pipe_report);
            }
        });
        binding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The payload repeats the hole's id and size and carries the chosen amount, for
                // example HoleSize 3 with Amount 4.
                JsonObject holeObject = new JsonObject();
                holeObject.addProperty("HoleID", holeId);
                holeObject.addProperty("HoleSize", holeSize);
                holeObject.addProperty("Amount", amount);
                // An empty lead length with the check box ticked is sent as "-1". Otherwise the
                // typed text is sent as is, which is an empty string when nothing was typed and
                // the box is unticked. LeadLength is a string either way.
                if (binding.etLeadLength.getText().toString().length() < 1 && binding.checkBox.isChecked())
                    holeObject.addProperty("LeadLength", "-1");
                else
                    holeObject.addProperty("LeadLength", binding.etLeadLength.getText().toString());
                // AmountArray holds one entry that repeats Amount together with DuctType.
                JsonArray array = new JsonArray();
                JsonObject amountObject = new JsonObject();
                amountObject.addProperty("Amount", amount);
                // DuctType is the hole size as a string for sizes 2, 3, 5 and 6, so size 5 gives
                // "5". For any other size the entry carries only Amount.
                switch (holeSize) {
                    case 2:
                        amountObject.addProperty("DuctType", "2");
                        break;
                    case 3:
                        amountObject.addProperty("DuctType", "3");
                        break;
                    case 5:
                        amountObject.addProperty("DuctType", "5");
                        break;
                    case 6:
                        amountObject.addProperty("DuctType", "6");
                        break;
                }
                array.add(amountObject);
                holeObject.add("AmountArray", array);
                // Stored in the activity-scoped view model before navigating, so the value
                // outlives this fragment.
                viewModel.setCurrentHoleNumber(holeObject);
                navController.navigate(R.id.action_navigation_pipe_number_to_navigation_pipe_report);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Called with the activity as owner, this removes every observer that owner has on
        // getSelectedHole, not just this fragment's. Without it, each new view would add another
        // observer while the old one kept writing into the previous binding.
        viewModel.getSelectedHole().removeObservers(requireActivity());
    }
}
