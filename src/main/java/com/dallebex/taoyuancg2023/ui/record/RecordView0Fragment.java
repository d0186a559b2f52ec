/*
 * Collects a record query made of type, review status and a start and end date. On confirm it
 * saves the query in the activity-scoped RecordViewModel, starts the record request and navigates
 * to the log list. Spinner choices and date-picker results are kept in the string fields type,
 * status, startDate and endDate, which the check button reads. Both dates begin as today, and each
 * picker updates both its label and its field.
 */
package com.dallebex.taoyuancg2023.ui.record;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.dallebex.taoyuancg2023.LoginViewModel;
import com.dallebex.taoyuancg2023.R;
import com.dallebex.taoyuancg2023.databinding.FragmentRecordUploadedBinding;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RecordView0Fragment extends Fragment {
    FragmentRecordUploadedBinding binding;

    RecordViewModel viewModel;
    NavController navController;
    /**
     * Spinner positions index these lists directly. RecordLogFragment compares the stored Type
     * with the first entry's exact text, so reordering or rewording changes which report an edit
     * opens.
     */
    List<String> typeOptions = Arrays.asList("纜線管路", "電纜溝");
    List<String> statusOptions = Arrays.asList("待審核", "通過", "不通過");
    private Calendar calendar;
    /**
     * Labels and query fields go through this one format, so the date sent matches the date shown.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * These stay null until a spinner reports a selection, and the check button reads both.
     */
    String type, status;
    String startDate, endDate;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentRecordUploadedBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(requireActivity()).get(RecordViewModel.class);
        // A page restored with its activity is not the adapter's field, so it finds its own.
        navController = NavHostFragment.findNavController(this);

        Dialog loadingDialog = new Dialog(getActivity());
        loadingDialog.setContentView(R.layout.dialog_progress);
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

        ArrayAdapter<String> adapterType = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, typeOptions);
        adapterType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spPipeType.setAdapter(adapterType);

        ArrayAdapter<String> adapterState = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, statusOptions);
        adapterState.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spState.setAdapter(adapterState);

        binding.spPipeType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes typeOptions directly, so the spinner adapter must stay built from
                // this same list.
                type = typeOptions.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        binding.spState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes statusOptions directly, so the spinner adapter must stay built from
                // this same list.
                status = statusOptions.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        binding.spDateBegin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStartDatePicker();
            }
        });

        binding.spDateEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEndDatePicker();
            }
        });

        // Both dates default to today, so the check button's length test passes even if no picker
        // is opened.
        Calendar cal = Calendar.getInstance();
        Date today = cal.getTime();
        binding.spDateBegin.setText(dateFormat.format(today));
        binding.spDateEnd.setText(dateFormat.format(today));
        startDate = dateFormat.format(today);
        endDate = dateFormat.format(today);

        binding.btnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If any field is empty the click does nothing and gives no message; otherwise all
                // five properties are sent.
                if (startDate.length() > 0 && endDate.length() > 0 && type.length() > 0 && status.length() > 0) {
                    JsonObject query = new JsonObject();
                    query.addProperty("StartDate", startDate);
                    query.addProperty("EndDate", endDate);
                    query.addProperty("Type", type);
                    query.addProperty("Status", status);
                    // UserName is taken from the static LoginViewModel.companyNameLocal at click
                    // time, not from this screen's inputs.
                    query.addProperty("UserName", LoginViewModel.companyNameLocal);
                    // The query is stored before the request because RecordLogFragment later reads
                    // its Type to pick a report screen. Navigation does not wait for the result;
                    // the log screen follows the shared loading flag.
                    viewModel.setQueryData(query);
                    viewModel.callRecord(query);
                    navController.navigate(R.id.action_navigation_record_to_navigation_record_log);
                }
            }
        });
    }

    /**
     * Assigns navController again; onViewCreated has already looked it up.
     */
    public void setNavController(NavController navController) {
        this.navController = navController;
    }

    private void showStartDatePicker() {
        // The picker always opens on today, not on the start date chosen before. This local
        // Calendar hides the field of the same name.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
            new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // DatePicker gives a zero-based month, the same scale as Calendar.MONTH, so
                    // March arrives as 2 and is passed through unchanged.
                    calendar.set(year, month, dayOfMonth);
                    binding.spDateBegin.setText(dateFormat.format(calendar.getTime()));
                    startDate = dateFormat.format(calendar.getTime());
                }
            }, year, month, day);
        datePickerDialog.show();
    }

    private void showEndDatePicker() {
        // Same steps as showStartDatePicker, but the result goes to the end label and endDate.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
            new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    calendar.set(year, month, dayOfMonth);
                    binding.spDateEnd.setText(dateFormat.format(calendar.getTime()));
                    endDate = dateFormat.format(calendar.getTime());
                }
            }, year, month, day);
        datePickerDialog.show();
    }
}
