package com.dallebex.taoyuancg2023.ui.groove;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * One ImageFragment page per drawable id, in the order given.
 */
public class ImagePagerAdapter extends FragmentStateAdapter {
    private final int[] images;

    /**
     * The pages belong to the activity's fragment manager, as the caller passes getActivity().
     */
    public ImagePagerAdapter(@NonNull FragmentActivity fragmentActivity, int[] images) {
        super(fragmentActivity);
        this.images = images;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return ImageFragment.newInstance(images[position]);
    }

    @Override
    public int getItemCount() {
        return images.length;
    }
}
