package com.dallebex.taoyuancg2023.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallebex.taoyuancg2023.R;

/**
 * Holds the views with an id in R.layout.fragment_pipe_frame that the code uses. tlMiddle is the
 * table the fragment fills with one row of hole buttons per module row. All fields are non-null,
 * because bind returns an instance only after finding each view.
 */
public final class FragmentPipeFrameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final Spinner spModule;

  @NonNull
  public final TableLayout tlMiddle;

  @NonNull
  public final TextView tvBegin;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvRegion;

  /**
   * Private, so instances come only from bind or inflate. Three parameters are TextViews, so two of
   * them passed in swapped positions still compile. The call in bind must keep this order.
   */
  private FragmentPipeFrameBinding(@NonNull LinearLayout rootView, @NonNull Button btnConfirm,
      @NonNull ImageView ivBack, @NonNull Spinner spModule, @NonNull TableLayout tlMiddle,
      @NonNull TextView tvBegin, @NonNull TextView tvEnd, @NonNull TextView tvRegion) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.ivBack = ivBack;
    this.spModule = spModule;
    this.tlMiddle = tlMiddle;
    this.tvBegin = tvBegin;
    this.tvEnd = tvEnd;
    this.tvRegion = tvRegion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPipeFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no LayoutParams from a container. Use the three-argument
    // form when the target parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPipeFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because inflating with true returns
    // the parent rather than the layout root. The parent still supplies LayoutParams for the root.
    View root = inflater.inflate(R.layout.fragment_pipe_frame, parent, false);
    // If attachToParent is true and parent is null, this throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPipeFrameBinding bind(@NonNull View rootView) {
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

      id = R.id.sp_module;
      Spinner spModule = ViewBindings.findChildViewById(rootView, id);
      if (spModule == null) {
        break missingId;
      }

      id = R.id.tl_middle;
      TableLayout tlMiddle = ViewBindings.findChildViewById(rootView, id);
      if (tlMiddle == null) {
        break missingId;
      }

      id = R.id.tv_begin;
      TextView tvBegin = ViewBindings.findChildViewById(rootView, id);
      if (tvBegin == null) {
        break missingId;
      }

      id = R.id.tv_end;
      TextView tvEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tv_region;
      TextView tvRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvRegion == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout. The arguments are
      // positional and must match the constructor parameters one for one.
      return new FragmentPipeFrameBinding((LinearLayout) rootView, btnConfirm, ivBack, spModule,
          tlMiddle, tvBegin, tvEnd, tvRegion);
    }
    // getResourceName gives the full form package:type/entry, so the message names the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
