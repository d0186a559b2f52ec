/*
 * Shows the records returned for the current query and lets the user delete one, open it for
 * editing, or read its review note. It observes the activity-scoped RecordViewModel for both the
 * loading flag and the record list. Each new list replaces the adapter and registers this fragment
 * again as its three button listeners. Editing hands the record's ID and route fields to
 * PipelineViewModel or GrooveViewModel, starts that model's download, then navigates to the
 * matching report screen. The choice depends on the query data saved before this screen opened.
 */
package com.dallebex.taoyuancg2023.ui.record;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dallebex.taoyuancg2023.R;
import com.dallebex.taoyuancg2023.databinding.FragmentRecordLogBinding;
import com.dallebex.taoyuancg2023.ui.adapter.LogEditAdapter;
import com.dallebex.taoyuancg2023.ui.data.LogData;
import com.dallebex.taoyuancg2023.ui.groove.GrooveViewModel;
import com.dallebex.taoyuancg2023.ui.pipeline.PipelineViewModel;
import com.dallebex.taoyuancg2023.utils.Utils;

import java.util.List;

public class RecordLogFragment extends Fragment implements LogEditAdapter.OnButtonDeleteListener, LogEditAdapter.OnButtonEditListener, LogEditAdapter.OnButtonNoteListener {
    private FragmentRecordLogBinding binding;
    /**
     * All three view models come from the activity scope, so values set here are the ones the
     * report screens find after navigation.
     */
    RecordViewModel viewModelR;
    GrooveViewModel viewModelG;
    PipelineViewModel viewModelP;
    LogEditAdapter adapter;
    NavController navController;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentRecordLogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        navController = Navigation.findNavController(view);
        binding.ivBack.setOnClickListener(v -> navController.navigate(R.id.action_navigation_record_log_to_navigation_record));
        viewModelR = new ViewModelProvider(requireActivity()).get(RecordViewModel.class);
        viewModelG = new ViewModelProvider(requireActivity()).get(GrooveViewModel.class);
        viewModelP = new ViewModelProvider(requireActivity()).get(PipelineViewModel.class);

        Dialog loadingDialog = new Dialog(getActivity());
        loadingDialog.setContentView(R.layout.dialog_progress);
        loadingDialog.setCancelable(false);
        // The dialog cannot be cancelled with back, so only a false loading value hides it.
        viewModelR.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    loadingDialog.show();
                } else {
                    loadingDialog.dismiss();
                }
            }
        });

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        viewModelR.getRecord().observe(getViewLifecycleOwner(), new Observer<List<LogData>>() {
            @Override
            public void onChanged(List<LogData> logData) {
                // A null list is ignored, and the previous adapter and its rows stay on screen.
                if (logData == null) {
                    return;
                }
                // A fresh adapter is built for each list instead of updating the old one. The
                // listeners below must therefore be set again each time, or the buttons of the new
                // rows would not call back here.
                adapter = new LogEditAdapter(logData);
                binding.recyclerView.setAdapter(adapter);

                adapter.setOnButtonDeleteListener(RecordLogFragment.this);
                adapter.setOnButtonEditListener(RecordLogFragment.this);
                adapter.setOnButtonNoteListener(RecordLogFragment.this);
            }
        });
    }

    @Override
    public void onButtonDeleteClick(LogData data) {
        // Both calls use the same record ID, and removeRecord runs before callDeleteRecord.
        viewModelR.removeRecord(data.getID());
        viewModelR.callDeleteRecord(data.getID());
    }

    @Override
    public void onButtonEditClick(LogData data) {
        // Set before either branch, so it is in place whichever report screen opens; nothing here
        // resets it.
        Utils.fromEdit = true;

        // Type is the spinner text stored by RecordView0Fragment. Only the exact text "纜線管路" opens
        // the pipe report, and any other value opens the groove report. The query data must contain
        // "Type".
        if (viewModelR.getQueryData().getValue().get("Type").getAsString().equals("纜線管路")) {
            // The download for this ID starts before the fields are copied and before navigation,
            // so it runs while the report screen is opening.
            viewModelP.callEditHoleDownload(data.getID());
            viewModelP.setDataId(data.getID());
            // Area plus start and end route numbers and names are copied one by one from the
            // LogData into the pipeline model.
            viewModelP.setArea(data.getArea());
            viewModelP.setStartNum(data.getStartRouteId());
            viewModelP.setStartRoad(data.getStartRoute());
            viewModelP.setEndNum(data.getEndRouteId());
            viewModelP.setEndRoad(data.getEndRoute());
            navController.navigate(R.id.action_navigation_record_log_to_navigation_pipe_report);
        } else {
            // Mirrors the pipe branch, using the groove view model's rack download and the groove
            // report destination.
            viewModelG.callEditRackDownload(data.getID());
            viewModelG.setDataId(data.getID());
            viewModelG.setArea(data.getArea());
            viewModelG.setStartNum(data.getStartRouteId());
            viewModelG.setStartRoad(data.getStartRoute());
            viewModelG.setEndNum(data.getEndRouteId());
            viewModelG.setEndRoad(data.getEndRoute());
            navController.navigate(R.id.action_navigation_record_log_to_navigation_groove_report);
        }
    }

    @Override
    public void onButtonNoteClick(LogData logdata) {
        // The dialog shows getReviewMemo as its message, and its only button just dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setTitle("審核說明");
        builder.setMessage(logdata.getReviewMemo());
        builder.setPositiveButton("確認", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
