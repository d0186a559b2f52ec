package com.dallebex.taoyuancg2023.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallebex.taoyuancg2023.R;

/**
 * Holds the views with an id in R.layout.fragment_pipe_choose_hole that the code uses: the four
 * cascading spinners and the two navigation controls. Each field is non-null, because bind builds
 * the object only when every one of these views is found.
 */
public final class FragmentPipeChooseHoleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final Spinner spArea;

  @NonNull
  public final Spinner spEndNum;

  @NonNull
  public final Spinner spStartNum;

  @NonNull
  public final Spinner spStartRoute;

  /**
   * Private, so instances come only from bind or inflate. Four parameters are Spinners, so the
   * compiler cannot catch two of them passed in swapped positions. The call in bind must follow this
   * order exactly.
   */
  private FragmentPipeChooseHoleBinding(@NonNull LinearLayout rootView, @NonNull Button btnConfirm,
      @NonNull ImageView ivBack, @NonNull Spinner spArea, @NonNull Spinner spEndNum,
      @NonNull Spinner spStartNum, @NonNull Spinner spStartRoute) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.ivBack = ivBack;
    this.spArea = spArea;
    this.spEndNum = spEndNum;
    this.spStartNum = spStartNum;
    this.spStartRoute = spStartRoute;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPipeChooseHoleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no LayoutParams from a container. Use the three-argument
    // form when the target parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPipeChooseHoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because inflating with true returns
    // the parent rather than the layout root. The parent still supplies LayoutParams for the root.
    View root = inflater.inflate(R.layout.fragment_pipe_choose_hole, parent, false);
    // If attachToParent is true and parent is null, this throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPipeChooseHoleBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    // Lookups run in field order. When several views are absent, only the first one is reported.
    missingId: {
      id = R.id.btn_confirm;
      // Only views below rootView are searched. A matching id elsewhere in the hierarchy is not
      // found here.
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.sp_area;
      Spinner spArea = ViewBindings.findChildViewById(rootView, id);
      if (spArea == null) {
        break missingId;
      }

      id = R.id.sp_end_num;
      Spinner spEndNum = ViewBindings.findChildViewById(rootView, id);
      if (spEndNum == null) {
        break missingId;
      }

      id = R.id.sp_start_num;
      Spinner spStartNum = ViewBindings.findChildViewById(rootView, id);
      if (spStartNum == null) {
        break missingId;
      }

      id = R.id.sp_start_route;
      Spinner spStartRoute = ViewBindings.findChildViewById(rootView, id);
      if (spStartRoute == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout. The arguments are
      // positional and must match the constructor parameters one for one.
      return new FragmentPipeChooseHoleBinding((LinearLayout) rootView, btnConfirm, ivBack, spArea,
          spEndNum, spStartNum, spStartRoute);
    }
    // getResourceName gives the full form package:type/entry, so the message names the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
