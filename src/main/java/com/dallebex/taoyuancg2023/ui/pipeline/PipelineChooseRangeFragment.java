/*
 * Shows a map centred on the device's current location together with the route details picked so
 * far, so the user can choose an end number. Once the map is ready, it requests high-accuracy
 * location updates. Each fix moves the camera and the marker and sends the coordinates to the
 * shared PipelineViewModel through callPipeDataFromAPI. The view model's LiveData then drive the
 * loading dialog, error alerts, the area, start-road and start-number labels, and the end-number
 * spinner, whose choice is written back with setEndNum. onDestroyView stops the location updates.
 */
package com.dallebex.taoyuancg2023.ui.pipeline;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.dallebex.taoyuancg2023.R;
import com.dallebex.taoyuancg2023.databinding.FragmentPipeChooseRangeBinding;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.JsonObject;

import java.util.LinkedList;
import java.util.List;

public class PipelineChooseRangeFragment extends Fragment implements OnMapReadyCallback {

    /**
     * Taken from the activity, so it holds the same values the hole-choosing screen sets.
     */
    private PipelineViewModel viewModel;
    private FragmentPipeChooseRangeBinding binding;
    /**
     * Null until onMapReady; location updates are requested only after it is set, so the callback
     * can use it.
     */
    private GoogleMap mMap;
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * Kept so onDestroyView can remove the same callback that was registered.
     */
    private LocationCallback locationCallback;
    /**
     * Current-position marker, replaced on every fix so that only one stays on the map.
     */
    private Marker marker;

    public PipelineChooseRangeFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPipeChooseRangeBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {

        // Copy of the end-number spinner's items, filled by the observer below and read by
        // position in the spinner listener.
        List<String> options = new LinkedList<>();

        // The map fragment is a child of this fragment, so it is looked up in the child fragment
        // manager by the id of binding.map.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(binding.map.getId());

        // Without the map fragment, onMapReady would never run and no location would be requested,
        // so a missing fragment fails at once.
        if (mapFragment != null) mapFragment.getMapAsync(this);
        else throw new AssertionError();

        NavController navController = Navigation.findNavController(view);
        viewModel = new ViewModelProvider(requireActivity()).get(PipelineViewModel.class);

        binding.btnConfirm.setOnClickListener(v -> navController.navigate(R.id.action_navigation_pipeline_to_navigation_pipe_frame));
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navController.navigate(R.id.action_navigation_pipeline_to_navigation_home);
            }
        });
        binding.btnChooseHole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navController.navigate(R.id.action_navigation_pipeline_to_navigation_pipe_choose_hole);
            }
        });
        // Non-cancelable dialog, shown and hidden only by the view model's loading flag.
        Dialog loadingDialog = new Dialog(getActivity());
        loadingDialog.setContentView(R.layout.dialog_progress);
        loadingDialog.setCancelable(false);

        viewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) loadingDialog.show();
                else loadingDialog.dismiss();
            }
        });

        // Each error string opens a new alert. LiveData hands its latest value to a new observer,
        // so a recreated view shows the last error again.
        viewModel.getErrorMsg().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                dialog.setTitle("ALERT");
                dialog.setMessage(s);
                dialog.setPositiveButton("確認", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        // These three observers show the values that the hole-choosing screen writes to the shared
        // view model.
        viewModel.getArea().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                binding.tvArea.setText(s);
            }
        });

        viewModel.getStartRoad().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                binding.tvStartRoute.setText(s);
            }
        });

        viewModel.getStartNum().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                binding.tvStartRouteNumber.setText(s);
            }
        });

        viewModel.getEndNumberArray().observe(getViewLifecycleOwner(), new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> strings) {
                // keep options in step with the spinner's items
                options.clear();
                options.addAll(strings);
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, strings);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                binding.spRouteEnd.setAdapter(adapter);
            }
        });

        binding.spRouteEnd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // options mirrors the adapter's list, so the position maps to the same end number
                // the spinner shows.
                viewModel.setEndNum(options.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     * Here the camera is zoomed in and location updates are requested.
     * If Google Play services is not installed on the device, the user will be prompted to install
     * it inside the SupportMapFragment. This method will only be triggered once the user has
     * installed Google Play services and returned to the app.
     *
     * @param googleMap GoogleMap
     */

    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        mMap = googleMap;

        Log.e("AndroidR", "onMapReady");
        // The zoom is set before any fix, and newLatLng later changes only the target, so this
        // zoom level is kept.
        mMap.moveCamera(CameraUpdateFactory.zoomTo(15f));
        // The loading dialog stays up until the first location fix clears it, or getLocation
        // finds no location permission.
        viewModel.setIsLoading(true);
        getLocation();
    }

    private void getLocation() {

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity());

        LocationRequest locationRequest = new LocationRequest();
        // High-accuracy priority asks the provider for the most precise fixes it can give.
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(@NonNull LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }
                // One result may hold several locations, and each repeats the whole update. With
                // two locations, the marker ends at the second and the API is called twice.
                for (Location location : locationResult.getLocations()) {
                    viewModel.setIsLoading(false);
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    LatLng locate = new LatLng(latitude, longitude);
                    mMap.moveCamera(CameraUpdateFactory.newLatLng(locate));
                    // Removing the old marker first keeps a single current-position marker on the
                    // map.
                    if (marker != null) marker.remove();
                    marker = mMap.addMarker(new MarkerOptions().position(locate).title("當前位置"));

                    // The request body holds the coordinates, for example {"Longitude": 121.3,
                    // "Latitude": 25.0}.
                    JsonObject parameter = new JsonObject();
                    parameter.addProperty("Longitude", longitude);
                    parameter.addProperty("Latitude", latitude);
                    // Called on every update, so the view model is asked for data again each time
                    // the device reports a location.
                    viewModel.callPipeDataFromAPI(parameter);
                }
            }
        };

        // Updates start only if fine or coarse location is already granted; this method never asks
        // for the permission. Without it no fix comes, so the loading dialog is closed here.
        if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            viewModel.setIsLoading(false);
            return;
        }

        // A null looper delivers callbacks on the calling thread's looper. This runs from
        // onMapReady on the main thread, so the callback may touch the map.
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
    }

    /**
     * The callback moves this view's map, so updates stop with the view. The null checks cover a
     * view destroyed before onMapReady ran.
     */
    public void onDestroyView() {
        super.onDestroyView();
        // 停止定位服務
        if (fusedLocationClient != null && locationCallback != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
    }
}
