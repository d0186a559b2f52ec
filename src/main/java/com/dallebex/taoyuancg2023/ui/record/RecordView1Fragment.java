/*
 * Lists the entries of the static Utils.unUploadList and uploads one when its button is pressed,
 * choosing the send call by the entry's data type. Results arrive through RecordViewModel's
 * uploadFinish value. A value of 1 shows a success dialog whose button rebuilds the list from
 * Utils.unUploadList; 2 shows a failure dialog. Either button sets the value back to 0, and any
 * other value shows nothing.
 */
package com.dallebex.taoyuancg2023.ui.record;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dallebex.taoyuancg2023.databinding.FragmentRecordUnuploadBinding;
import com.dallebex.taoyuancg2023.ui.adapter.LogUploadAdapter;
import com.dallebex.taoyuancg2023.utils.Utils;

public class RecordView1Fragment extends Fragment implements LogUploadAdapter.OnButtonUploadListener {
    FragmentRecordUnuploadBinding binding;
    RecordViewModel viewModel;
    LogUploadAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentRecordUnuploadBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(requireActivity()).get(RecordViewModel.class);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is built over the shared static list when the view is created. Later changes
        // to that list reach the screen only when a successful upload rebuilds the adapter.
        adapter = new LogUploadAdapter(Utils.unUploadList);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnButtonUploadListener(this);

        // Observers are bound to this view and go with it. Removing them first stops a second
        // observer on the same view from showing its own dialog.
        viewModel.getUploadFinish().removeObservers(getViewLifecycleOwner());
        viewModel.getUploadFinish().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer uploadResult) {
                // A builder is made on every change, including 0, but it is shown only in cases 1
                // and 2.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

                switch (uploadResult) {
                    case 1:
                        builder.setTitle("提醒")
                            .setCancelable(false)
                            .setMessage("上傳成功")
                            .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // A new adapter picks up the list's current contents, and the
                                    // upload listener must be attached to it again.
                                    adapter = new LogUploadAdapter(Utils.unUploadList);
                                    binding.recyclerView.setAdapter(adapter);
                                    adapter.setOnButtonUploadListener(RecordView1Fragment.this);
                                    // LiveData hands its latest value to each new observer.
                                    // Resetting to 0 stops the same dialog from reappearing when
                                    // this view is created again.
                                    viewModel.setUploadFinish(0);
                                }
                            });
                        builder.show();
                    break;
                    case 2:
                        builder.setTitle("提醒")
                            .setCancelable(false)
                            .setMessage("上傳失敗")
                            .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // After a failure the list is left as it is; only the result
                                    // value is cleared.
                                    viewModel.setUploadFinish(0);
                                }
                            });
                        builder.show();
                    break;
                }
            }
        });
    }

    @Override
    public void onButtonUploadClick(int position, int dataType) {
        // dataType 1 sends hole data and 2 sends rack data, with position passed unchanged; any
        // other type does nothing.
        switch (dataType) {
            case 1:
                viewModel.callSendHoleData(position);
                break;
            case 2:
                viewModel.callSendRackData(position);
                break;
        }
    }
}
