package com.dallebex.taoyuancg2023.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallebex.taoyuancg2023.R;

/**
 * Holds the views with an id in R.layout.fragment_pipe_report that the code uses. The grid tables
 * are laid out as in fragment_pipe_edit_hole. Field names drop the underscores from their ids: for
 * example, tv434Inch is the view with id tv_434_inch. All fields are non-null, because bind returns
 * an instance only after finding each view.
 */
public final class FragmentPipeReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNote;

  @NonNull
  public final Button btnPhoto;

  @NonNull
  public final Button btnUpload;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final Spinner spUnits;

  @NonNull
  public final HorizontalScrollView svHorizon;

  @NonNull
  public final HorizontalScrollView svHorizonTitle;

  @NonNull
  public final ScrollView svVertical;

  @NonNull
  public final ScrollView svVerticalTitle;

  @NonNull
  public final TableLayout tblMaterial;

  @NonNull
  public final TableLayout tlHorizonTitle;

  @NonNull
  public final TableLayout tlVerticalTitle;

  @NonNull
  public final TextView tv2Inch;

  @NonNull
  public final TextView tv3Inch;

  @NonNull
  public final TextView tv434Inch;

  @NonNull
  public final TextView tv440Inch;

  @NonNull
  public final TextView tv5Inch;

  @NonNull
  public final TextView tv6Inch;

  @NonNull
  public final TextView tvBegin;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvRegion;

  /**
   * Private, so instances come only from bind or inflate. Nine parameters are TextViews and three
   * are TableLayouts, so two of a kind passed in swapped positions still compile. The call in bind
   * must keep this order.
   */
  private FragmentPipeReportBinding(@NonNull LinearLayout rootView, @NonNull Button btnNote,
      @NonNull Button btnPhoto, @NonNull Button btnUpload, @NonNull ImageView ivBack,
      @NonNull Spinner spUnits, @NonNull HorizontalScrollView svHorizon,
      @NonNull HorizontalScrollView svHorizonTitle, @NonNull ScrollView svVertical,
      @NonNull ScrollView svVerticalTitle, @NonNull TableLayout tblMaterial,
      @NonNull TableLayout tlHorizonTitle, @NonNull TableLayout tlVerticalTitle,
      @NonNull TextView tv2Inch, @NonNull TextView tv3Inch, @NonNull TextView tv434Inch,
      @NonNull TextView tv440Inch, @NonNull TextView tv5Inch, @NonNull TextView tv6Inch,
      @NonNull TextView tvBegin, @NonNull TextView tvEnd, @NonNull TextView tvRegion) {
    this.rootView = rootView;
    this.btnNote = btnNote;
    this.btnPhoto = btnPhoto;
    this.btnUpload = btnUpload;
    this.ivBack = ivBack;
    this.spUnits = spUnits;
    this.svHorizon = svHorizon;
    this.svHorizonTitle = svHorizonTitle;
    this.svVertical = svVertical;
    this.svVerticalTitle = svVerticalTitle;
    this.tblMaterial = tblMaterial;
    this.tlHorizonTitle = tlHorizonTitle;
    this.tlVerticalTitle = tlVerticalTitle;
    this.tv2Inch = tv2Inch;
    this.tv3Inch = tv3Inch;
    this.tv434Inch = tv434Inch;
    this.tv440Inch = tv440Inch;
    this.tv5Inch = tv5Inch;
    this.tv6Inch = tv6Inch;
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
  public static FragmentPipeReportBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no LayoutParams from a container. Use the three-argument
    // form when the target parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPipeReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because inflating with true returns
    // the parent rather than the layout root. The parent still supplies LayoutParams for the root.
    View root = inflater.inflate(R.layout.fragment_pipe_report, parent, false);
    // If attachToParent is true and parent is null, this throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPipeReportBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    // Lookups run in field order. When several views are absent, only the first one is reported.
    missingId: {
      id = R.id.btn_note;
      // Only views below rootView are searched. A matching id elsewhere in the hierarchy is not
      // found here.
      Button btnNote = ViewBindings.findChildViewById(rootView, id);
      if (btnNote == null) {
        break missingId;
      }

      id = R.id.btn_photo;
      Button btnPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnPhoto == null) {
        break missingId;
      }

      id = R.id.btn_upload;
      Button btnUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnUpload == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.sp_units;
      Spinner spUnits = ViewBindings.findChildViewById(rootView, id);
      if (spUnits == null) {
        break missingId;
      }

      id = R.id.sv_horizon;
      HorizontalScrollView svHorizon = ViewBindings.findChildViewById(rootView, id);
      if (svHorizon == null) {
        break missingId;
      }

      id = R.id.sv_horizon_title;
      HorizontalScrollView svHorizonTitle = ViewBindings.findChildViewById(rootView, id);
      if (svHorizonTitle == null) {
        break missingId;
      }

      id = R.id.sv_vertical;
      ScrollView svVertical = ViewBindings.findChildViewById(rootView, id);
      if (svVertical == null) {
        break missingId;
      }

      id = R.id.sv_vertical_title;
      ScrollView svVerticalTitle = ViewBindings.findChildViewById(rootView, id);
      if (svVerticalTitle == null) {
        break missingId;
      }

      id = R.id.tbl_material;
      TableLayout tblMaterial = ViewBindings.findChildViewById(rootView, id);
      if (tblMaterial == null) {
        break missingId;
      }

      id = R.id.tl_horizon_title;
      TableLayout tlHorizonTitle = ViewBindings.findChildViewById(rootView, id);
      if (tlHorizonTitle == null) {
        break missingId;
      }

      id = R.id.tl_vertical_title;
      TableLayout tlVerticalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tlVerticalTitle == null) {
        break missingId;
      }

      id = R.id.tv_2_inch;
      TextView tv2Inch = ViewBindings.findChildViewById(rootView, id);
      if (tv2Inch == null) {
        break missingId;
      }

      id = R.id.tv_3_inch;
      TextView tv3Inch = ViewBindings.findChildViewById(rootView, id);
      if (tv3Inch == null) {
        break missingId;
      }

      id = R.id.tv_434_inch;
      TextView tv434Inch = ViewBindings.findChildViewById(rootView, id);
      if (tv434Inch == null) {
        break missingId;
      }

      id = R.id.tv_440_inch;
      TextView tv440Inch = ViewBindings.findChildViewById(rootView, id);
      if (tv440Inch == null) {
        break missingId;
      }

      id = R.id.tv_5_inch;
      TextView tv5Inch = ViewBindings.findChildViewById(rootView, id);
      if (tv5Inch == null) {
        break missingId;
      }

      id = R.id.tv_6_inch;
      TextView tv6Inch = ViewBindings.findChildViewById(rootView, id);
      if (tv6Inch == null) {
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
      return new FragmentPipeReportBinding((LinearLayout) rootView, btnNote, btnPhoto, btnUpload,
          ivBack, spUnits, svHorizon, svHorizonTitle, svVertical, svVerticalTitle, tblMaterial,
          tlHorizonTitle, tlVerticalTitle, tv2Inch, tv3Inch, tv434Inch, tv440Inch, tv5Inch, tv6Inch,
          tvBegin, tvEnd, tvRegion);
    }
    // getResourceName gives the full form package:type/entry, so the message names the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
