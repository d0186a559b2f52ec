/*
 * Lets the user pick an area, then a start road, start number and end number from cascading
 * spinners, storing each choice in a GrooveViewModel scoped to the activity. Choosing an area
 * passes it to callManualLocation and swaps the images in the pager. The road array observed from
 * the view model fills the start-road spinner, and each lower spinner is rebuilt from the JSON
 * entry chosen in the one above. The currently chosen JSON arrays are kept in fields, so each
 * listener relies on the one above it having run first. A loading dialog follows the view model's
 * loading flag, and two buttons navigate forward or back home.
 */
package com.dallebex.taoyuancg2023.ui.groove;

import android.app.Dialog;
import android.os.Bundle;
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
import com.dallebex.taoyuancg2023.databinding.FragmentGrooveBinding;
import com.dallebex.taoyuancg2023.utils.Utils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class GrooveFragment extends Fragment {
    private FragmentGrooveBinding binding;
    /**
     * Taken from the activity's ViewModelProvider, so other fragments of the same activity get
     * this instance and the selections stored in it.
     */
    GrooveViewModel viewModel;
    /**
     * routeArray is the road list last delivered by the view model, startRouteNumArray is the
     * chosen road's NumberArray, and endNumArray is the chosen start number's EndNumberArray; each
     * is replaced whenever its parent spinner changes.
     */
    JsonArray routeArray;
    JsonArray startRouteNumArray;
    JsonArray endNumArray;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(requireActivity()).get(GrooveViewModel.class);

        binding = FragmentGrooveBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        NavController navController = Navigation.findNavController(view);

        ArrayAdapter<String> areaAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, Utils.area_g_list);
        areaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        Dialog loadingDialog = new Dialog(getActivity());
        loadingDialog.setContentView(R.layout.dialog_progress);
        // The dialog cannot be dismissed by the user, so it stays up until the loading flag turns
        // false.
        loadingDialog.setCancelable(false);
        viewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if(aBoolean) {
                    loadingDialog.show();
                } else {
                    loadingDialog.dismiss();
                }
            }
        });

// 把 adapter 指給區域 spinner
        binding.spArea.setAdapter(areaAdapter);
        binding.spArea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                JsonObject parameter = new JsonObject();
                // The chosen area name goes both into the request body under the key Area and into
                // the view model.
                parameter.addProperty("Area", Utils.area_g_list.get(position));
                viewModel.setArea(Utils.area_g_list.get(position));

                viewModel.callManualLocation(parameter);

                int[] images;
                // Each area position maps to its own set of drawables: position 2 gets two pager
                // pages, and any position from 5 up falls to the default single image.
                switch (position) {
                    case 0:
                        images = new int[] {R.drawable.rack1_1};
                        break;
                    case 1:
                        images = new int[] {R.drawable.rack2_1};
                        break;
                    case 2:
                        images = new int[] {R.drawable.rack3_1, R.drawable.rack3_2};
                        break;
                    case 3:
                        images = new int[] {R.drawable.rack5_1};
                        break;
                    case 4:
                        images = new int[] {R.drawable.rack7_1};
                        break;
                    default:
                        images = new int[] {R.drawable.rack8_1};
                }
                ImagePagerAdapter adapter = new ImagePagerAdapter(getActivity(), images);
                binding.viewpager.setAdapter(adapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //選擇起始車道
        binding.spStartRoute.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                List<String> options = new ArrayList<>();

                // Spinner positions line up with routeArray because both come from the same array
                // in the road observer.
                startRouteNumArray = routeArray.get(position).getAsJsonObject().get("NumberArray").getAsJsonArray();
                viewModel.setStartRoad(routeArray.get(position).getAsJsonObject().get("StartRoad").getAsString());

                for (JsonElement jsonElement : startRouteNumArray) {
                    // The start-number spinner shows each entry's StartNumber; once its new
                    // adapter is laid out, the spinner reports its first item as selected, which
                    // runs the start-number listener and cascades to the end numbers.
                    options.add(jsonElement.getAsJsonObject().get("StartNumber").getAsString());
                }

                ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, options);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                binding.spStartNum.setAdapter(adapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //選擇起始號段
        binding.spStartNum.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                List<String> options = new ArrayList<>();

                // The end-number choices come from the EndNumberArray nested in the chosen
                // start-number entry, so startRouteNumArray must already be set by the start-road
                // listener.
                endNumArray = startRouteNumArray.get(position).getAsJsonObject().get("EndNumberArray").getAsJsonArray();
                viewModel.setStartNum(startRouteNumArray.get(position).getAsJsonObject().get("StartNumber").getAsString());

                for (JsonElement jsonElement : endNumArray) {
                    options.add(jsonElement.getAsJsonObject().get("EndNumber").getAsString());
                }

                ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, options);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                binding.spEndNum.setAdapter(adapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //選擇結束號段
        binding.spEndNum.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the end-number string is recorded here; no spinner depends on this one.
                viewModel.setEndNum(endNumArray.get(position).getAsJsonObject().get("EndNumber").getAsString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        binding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No navigation arguments are passed; the choices made here stay in the
                // activity-scoped view model.
                navController.navigate(R.id.action_navigation_groove_to_navigation_groove_frame);
            }
        });

        binding.ivBack.setOnClickListener(v -> {
           navController.navigate(R.id.action_navigation_groove_to_navigation_home);
        });

        viewModel.getRoadArray().observe(getViewLifecycleOwner(), new Observer<JsonArray>() {
            @Override
            public void onChanged(JsonArray roadArray) {
                // One empty adapter clears all three spinners first, so start and end numbers from
                // the previous area are not left showing once the new roads arrive.
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, new ArrayList<>());

                binding.spStartRoute.setAdapter(adapter);//清空狀態
                binding.spStartNum.setAdapter(adapter);
                binding.spEndNum.setAdapter(adapter);

                // The start-road listener indexes into this array by position, so it is swapped in
                // before the new road adapter is set.
                routeArray = roadArray;
                List<String> options = new ArrayList<>();

                for (JsonElement jsonElement : roadArray) {
                    // Each road entry must carry a StartRoad string; the order here fixes the
                    // spinner positions.
                    options.add(jsonElement.getAsJsonObject().get("StartRoad").getAsString());
                }

                ArrayAdapter<String> roadAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, options);
                roadAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                binding.spStartRoute.setAdapter(roadAdapter);
            }
        });



    }
}
