/*
 * Builds the record screen: a two-page tabbed pager whose pages come from
 * CustomFragmentStateAdapter, a back arrow to home, and a blocking progress dialog.
 * RecordViewModel is taken from the activity scope, so the pages and the log screen share its
 * loading flag and query state. While the pager scrolls, the page position and this screen's
 * NavController are handed to the adapter. Tab labels come from a fixed list read by page
 * position.
 */
package com.dallebex.taoyuancg2023.ui.record;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.viewpager2.widget.ViewPager2;

import com.dallebex.taoyuancg2023.R;
import com.dallebex.taoyuancg2023.databinding.FragmentRecordBinding;
import com.dallebex.taoyuancg2023.ui.adapter.CustomFragmentStateAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.Arrays;
import java.util.List;

public class RecordFragment extends Fragment {
    private FragmentRecordBinding binding;
    /**
     * Tabs read this list by page position, so it needs one entry per pager page in page order; a
     * position past its end would throw in onConfigureTab.
     */
    private List<String> tabTitles = Arrays.asList("已上傳資料", "未上傳資料");
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentRecordBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        NavController navController = Navigation.findNavController(view);
        // The activity scope makes this the same instance the tab pages and RecordLogFragment
        // obtain.
        RecordViewModel viewModel = new ViewModelProvider(requireActivity()).get(RecordViewModel.class);

        binding.ivBack.setOnClickListener(v -> navController.navigate(R.id.action_navigation_record_to_navigation_home));

        CustomFragmentStateAdapter adapter = new CustomFragmentStateAdapter(this);
        binding.viewpager.setAdapter(adapter);
        binding.viewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // onPageScrolled fires many times during a drag, so the adapter receives the same
                // position and controller repeatedly.
                adapter.setNavController(position, navController);
            }
        });

        new TabLayoutMediator(binding.tabLayout, binding.viewpager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setText(tabTitles.get(position));
            }
        }).attach();

        Dialog loadingDialog = new Dialog(getActivity());
        loadingDialog.setContentView(R.layout.dialog_progress);
        // Since back cannot cancel it, the dialog only closes when getIsLoading reports false.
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

    }
}
