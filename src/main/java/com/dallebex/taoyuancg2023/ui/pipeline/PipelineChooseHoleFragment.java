/*
 * Lets the user pick a cable route by hand through four cascading spinners: area, start road,
 * start number and end number. Choosing an area records it in the shared PipelineViewModel and
 * calls callManualLocation with it. The road array the view model then publishes fills the
 * start-road spinner, and each later choice fills the next spinner from the nested JSON of the one
 * before. The three JsonArray fields hold the levels currently shown, so later listeners can map a
 * spinner position back to its JSON object. Every choice is also written to the view model.
 */
package com.dallebex.taoyuancg2023.ui.pipeline;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.dallebex.taoyuancg2023.R;
import com.dallebex.taoyuancg2023.databinding.FragmentPipeChooseHoleBinding;
import com.dallebex.taoyuancg2023.utils.Utils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class PipelineChooseHoleFragment extends Fragment {
    private FragmentPipeChooseHoleBinding binding;
    /**
     * Taken from the activity, so it is shared with the range screen, which observes the area,
     * start road and start number set here.
     */
    PipelineViewModel viewModel;
    /**
     * Last road array published by the view model; its positions match the start-road spinner's
     * items.
     */
    JsonArray routeArray;
    /**
     * NumberArray of the chosen road; its positions match the start-number spinner's items.
     */
    JsonArray startRouteNumArray;
    /**
     * EndNumberArray of the chosen start number; its positions match the end-number spinner's
     * items.
     */
    JsonArray endNumArray;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentPipeChooseHoleBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(requireActivity()).get(PipelineViewModel.class);

        // Non-cancelable dialog, shown and hidden only by the view model's loading flag.
        Dialog loadingDialog = new Dialog(getActivity());
        loadingDialog.setContentView(R.layout.dialog_progress);
        loadingDialog.setCancelable(false);

        // Observing with the view lifecycle owner drops this observer when the view is destroyed.
        viewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) loadingDialog.show();
                else loadingDialog.dismiss();
            }
        });

        NavController navController = Navigation.findNavController(view);

        binding.btnConfirm.setOnClickListener(v -> navController.navigate(R.id.action_navigation_pipe_choose_hole_to_navigation_pipe_frame));
        binding.ivBack.setOnClickListener(v -> navController.navigate(R.id.action_navigation_pipe_choose_hole_to_navigation_pipeline));

        ArrayAdapter<String> areaAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, Utils.area_p_list);
        areaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spArea.setAdapter(areaAdapter);
        // A spinner reports its first item once an adapter is set, so this fires at start with
        // position 0 and requests data for the first area.
        binding.spArea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                JsonObject parameter = new JsonObject();
                // The request body holds only the chosen area name, as {"Area": <name>}.
                parameter.addProperty("Area", Utils.area_p_list.get(position));
                viewModel.setArea(Utils.area_p_list.get(position));
                viewModel.callManualLocation(parameter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        binding.spStartRoute.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                List<String> routeNumList = new ArrayList<>();

                // The position indexes routeArray directly, because the spinner's items were built
                // from it in the same order.
                startRouteNumArray = routeArray.get(position).getAsJsonObject().get("NumberArray").getAsJsonArray();

                viewModel.setStartRoad(routeArray.get(position).getAsJsonObject().get("StartRoad").getAsString());

                // Only the StartNumber strings are shown; the objects stay in startRouteNumArray
                // for the next level.
                for (JsonElement e : startRouteNumArray) routeNumList.add(e.getAsJsonObject().get("StartNumber").getAsString());

                ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, routeNumList);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // Setting a new adapter makes this spinner select again, which refills the
                // end-number spinner for the newly chosen road.
                binding.spStartNum.setAdapter(adapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        binding.spStartNum.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                List<String> endNum = new ArrayList<>();
                // The position maps into startRouteNumArray, because the start-number items were
                // built from it in order.
                endNumArray = startRouteNumArray.get(position).getAsJsonObject().get("EndNumberArray").getAsJsonArray();
                Log.e("AndroidR", "endNumArray = " + endNumArray.toString());

                viewModel.setStartNum(startRouteNumArray.get(position).getAsJsonObject().get("StartNumber").getAsString());

                for (JsonElement e : endNumArray) endNum.add(e.getAsJsonObject().get("EndNumber").getAsString());

                ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, endNum);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                binding.spEndNum.setAdapter(adapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        binding.spEndNum.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // endNumArray was set by the start-number listener that filled this spinner, so
                // the positions line up.
                viewModel.setEndNum(endNumArray.get(position).getAsJsonObject().get("EndNumber").getAsString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        viewModel.getRoadArray().observe(getViewLifecycleOwner(), new Observer<JsonArray>() {
            @Override
            public void onChanged(JsonArray roadArray) {
                // All three dependent spinners are first given an empty adapter. If the new road
                // array is empty, no selection fires, and without this the numbers from the
                // previous area would remain.
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, new ArrayList<>());
                binding.spStartRoute.setAdapter(adapter);
                binding.spStartNum.setAdapter(adapter);
                binding.spEndNum.setAdapter(adapter);

                // routeArray is stored before the road adapter is set, because that adapter's
                // selection runs the start-road listener, which reads routeArray.
                routeArray = roadArray;

                List<String> routeList = new ArrayList<>();

                for (JsonElement e : roadArray)
                    routeList.add(e.getAsJsonObject().get("StartRoad").getAsString());

                ArrayAdapter<String> roadAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, routeList);
                roadAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                binding.spStartRoute.setAdapter(roadAdapter);
            }
        });
    }
}
