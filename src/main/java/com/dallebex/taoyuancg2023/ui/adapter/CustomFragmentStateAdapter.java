package com.dallebex.taoyuancg2023.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.dallebex.taoyuancg2023.ui.record.RecordView0Fragment;
import com.dallebex.taoyuancg2023.ui.record.RecordView1Fragment;

/**
 * Two pages, held by the given fragment. Each request creates a new page fragment, kept in its
 * field. Any position other than 1 yields fragment0.
 */
public class CustomFragmentStateAdapter extends FragmentStateAdapter {
    RecordView0Fragment fragment0 = new RecordView0Fragment();
    RecordView1Fragment fragment1 = new RecordView1Fragment();

    public CustomFragmentStateAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        if (position == 1) {
            return fragment1 = new RecordView1Fragment();
        } else {
            return fragment0 = new RecordView0Fragment();
        }
    }

    @Override
    public int getItemCount() {

        return 2;
    }

    /**
     * Only page 0 takes a NavController. Any other position is ignored.
     */
    public void setNavController(int position, NavController navController) {
        if (position == 0) {
            fragment0.setNavController(navController);
        }
    }

}
