/*
 * Shows one drawable resource in a zoomable, pannable image view. newInstance stores the resource
 * id in the fragment's arguments, and onCreateView reads it back to load the image, so the
 * fragment must be created through newInstance or given the same argument.
 */
package com.dallebex.taoyuancg2023.ui.groove;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dallebex.taoyuancg2023.R;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class ImageFragment extends Fragment {
    /**
     * Bundle key shared by newInstance and onCreateView; the two only need to agree on it.
     */
    private static final String ARG_IMAGE_RES = "image_url";

    public static ImageFragment newInstance(int imageRes) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_IMAGE_RES, imageRes);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.item_image, container, false);
        SubsamplingScaleImageView imageView = rootView.findViewById(R.id.iv_map);

        int imageRes = getArguments().getInt(ARG_IMAGE_RES);
        imageView.setImage(ImageSource.resource(imageRes));
        return rootView;
    }
}
