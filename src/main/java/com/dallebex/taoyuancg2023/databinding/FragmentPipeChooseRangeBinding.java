package com.dallebex.taoyuancg2023.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallebex.taoyuancg2023.R;

/**
 * Holds the views with an id in R.layout.fragment_pipe_choose_range that the code uses. All fields
 * are non-null, because bind returns an instance only after finding each view. map is the
 * container that holds the SupportMapFragment; the fragment is looked up by its id.
 */
public final class FragmentPipeChooseRangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnChooseHole;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final FragmentContainerView map;

  @NonNull
  public final Spinner spRouteEnd;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvStartRoute;

  @NonNull
  public final TextView tvStartRouteNumber;

  /**
   * Private, so instances come only from bind or inflate. Two parameters are Buttons and three are
   * TextViews, so two of a kind passed in swapped positions still compile. The call in bind must
   * keep this order.
   */
  private FragmentPipeChooseRangeBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnChooseHole, @NonNull Button btnConfirm, @NonNull ImageView ivBack,
      @NonNull FragmentContainerView map, @NonNull Spinner spRouteEnd, @NonNull TextView tvArea,
      @NonNull TextView tvStartRoute, @NonNull TextView tvStartRouteNumber) {
    this.rootView = rootView;
    this.btnChooseHole = btnChooseHole;
    this.btnConfirm = btnConfirm;
    this.ivBack = ivBack;
    this.map = map;
    this.spRouteEnd = spRouteEnd;
    this.tvArea = tvArea;
    this.tvStartRoute = tvStartRoute;
    this.tvStartRouteNumber = tvStartRouteNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPipeChooseRangeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no LayoutParams from a container. Use the three-argument
    // form when the target parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPipeChooseRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because inflating with true returns
    // the parent rather than the layout root. The parent still supplies LayoutParams for the root.
    View root = inflater.inflate(R.layout.fragment_pipe_choose_range, parent, false);
    // If attachToParent is true and parent is null, this throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPipeChooseRangeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    // Lookups run in field order. When several views are absent, only the first one is reported.
    missingId: {
      id = R.id.btn_choose_hole;
      // Only views below rootView are searched. A matching id elsewhere in the hierarchy is not
      // found here.
      Button btnChooseHole = ViewBindings.findChildViewById(rootView, id);
      if (btnChooseHole == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.map;
      FragmentContainerView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.sp_route_end;
      Spinner spRouteEnd = ViewBindings.findChildViewById(rootView, id);
      if (spRouteEnd == null) {
        break missingId;
      }

      id = R.id.tv_area;
      TextView tvArea = ViewBindings.findChildViewById(rootView, id);
      if (tvArea == null) {
        break missingId;
      }

      id = R.id.tv_start_route;
      TextView tvStartRoute = ViewBindings.findChildViewById(rootView, id);
      if (tvStartRoute == null) {
        break missingId;
      }

      id = R.id.tv_start_route_number;
      TextView tvStartRouteNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvStartRouteNumber == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout. The arguments are
      // positional and must match the constructor parameters one for one.
      return new FragmentPipeChooseRangeBinding((LinearLayout) rootView, btnChooseHole, btnConfirm,
          ivBack, map, spRouteEnd, tvArea, tvStartRoute, tvStartRouteNumber);
    }
    // getResourceName gives the full form package:type/entry, so the message names the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
