/*
 * Inflates the home layout, then wires it in onViewCreated, once the view exists. It gets a
 * HomeViewModel scoped to this fragment, shows that model's text in tv_title, asks the model to
 * load the unit name, and points the three buttons at their navigation actions.
 */
package com.dallebex.taoyuancg2023.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.dallebex.taoyuancg2023.R;

/**
 * Home menu: the logged-in unit as title and one entry each for pipeline, cable trench and record
 * query.
 */
public class HomeFragment extends Fragment {

    private HomeViewModel homeViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Scoped to the fragment, so the model survives a configuration change but not the
        // fragment's removal.
        homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        NavController navController = Navigation.findNavController(view);

        TextView tvTitle = view.findViewById(R.id.tv_title);
        // Tied to the view lifecycle, so the observer is removed when the view is destroyed while
        // the fragment stays on the back stack; a later view gets one new observer, and the old
        // one is not left behind.
        homeViewModel.getText().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                tvTitle.setText(s);
            }
        });
        // Replaces the default title with the unit name from the login.
        homeViewModel.retrieveText();

        // Each action starts at home, so back from each target returns here.
        view.findViewById(R.id.button1).setOnClickListener(v -> navController.navigate(R.id.action_navigation_home_to_navigation_pipeline));
        view.findViewById(R.id.button2).setOnClickListener(v -> navController.navigate(R.id.action_navigation_home_to_navigation_groove));
        view.findViewById(R.id.button3).setOnClickListener(v -> navController.navigate(R.id.action_navigation_home_to_navigation_record));
    }
}
