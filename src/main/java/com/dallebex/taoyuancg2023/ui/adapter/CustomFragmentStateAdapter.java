package com.dallebex.taoyuancg2023.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.dallebex.taoyuancg2023.ui.record.RecordView0Fragment;
import com.dallebex.taoyuancg2023.ui.record.RecordView1Fragment;

/**
 * Two pages. Both fragments are created with the adapter, and the same instance is returned
 * whenever its page is requested. Any position other than 1 yields fragment0.
 */
public class CustomFragmentStateAdapter extends FragmentStateAdapter {
    RecordView0Fragment fragment0 = new RecordView0Fragment();
    ;
    RecordView1Fragment fragment1 = new RecordView1Fragment();
    ;

    public CustomFragmentStateAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        if (position == 1) {
            return fragment1;
        } else {
            return fragment0;
        }
    }

    @Override
    public int getItemCount() {

        return 2;
    }

    /**
     * Only page 0 takes a NavController. Any other p is ignored.
     */
    public void setNavController(int p, NavController navController) {
        if (p == 0) {
            fragment0.setNavController(navController);
        }
    }

}
