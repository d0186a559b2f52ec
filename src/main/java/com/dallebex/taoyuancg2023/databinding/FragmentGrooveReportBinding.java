/*
 * Turns the fragment_groove_report layout into typed fields, one for each view with an id that the
 * code uses, so callers reach those views without findViewById or casts. Either inflate overload
 * builds the tree, optionally adds it to a parent and hands the root to bind. bind looks up each
 * id below the root in field order and builds the instance only when every lookup succeeds;
 * otherwise it throws NullPointerException naming the first missing id. After construction the
 * fields never change, so each field is non-null for the life of the object.
 */
package com.dallebex.taoyuancg2023.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallebex.taoyuancg2023.R;

/**
 * A view binding class for the layout file {@code fragment_groove_report.xml}.
 */
public final class FragmentGrooveReportBinding implements ViewBinding {
  // 根視圖 (ConstraintLayout)
  @NonNull
  private final ConstraintLayout rootView;

  // 各個 widget 的欄位
  @NonNull
  public final Button btnNote;

  @NonNull
  public final Button btnPhoto;

  @NonNull
  public final Button btnUpload;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final ScrollView svLeft;

  @NonNull
  public final ScrollView svMiddle;

  @NonNull
  public final ScrollView svRight;

  @NonNull
  public final TableLayout tlLeft;

  @NonNull
  public final TableLayout tlMiddle;

  @NonNull
  public final TableLayout tlRight;

  @NonNull
  public final TextView tvBegin;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvRegion;

  // 私有建構子
  private FragmentGrooveReportBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull Button btnNote,
      @NonNull Button btnPhoto,
      @NonNull Button btnUpload,
      @NonNull ImageView ivBack,
      @NonNull Spinner spinner,
      @NonNull ScrollView svLeft,
      @NonNull ScrollView svMiddle,
      @NonNull ScrollView svRight,
      @NonNull TableLayout tlLeft,
      @NonNull TableLayout tlMiddle,
      @NonNull TableLayout tlRight,
      @NonNull TextView tvBegin,
      @NonNull TextView tvCurrent,
      @NonNull TextView tvEnd,
      @NonNull TextView tvRegion) {
    // All views are captured once at construction; the instance keeps pointing at this tree even
    // if it is later detached.
    this.rootView = rootView;
    // The constructor takes three Buttons, three ScrollViews, three TableLayouts and four
    // TextViews, so two of a kind passed in swapped positions still compile. The call in bind must
    // keep this exact parameter order.
    this.btnNote = btnNote;
    this.btnPhoto = btnPhoto;
    this.btnUpload = btnUpload;
    this.ivBack = ivBack;
    this.spinner = spinner;
    this.svLeft = svLeft;
    this.svMiddle = svMiddle;
    this.svRight = svRight;
    this.tlLeft = tlLeft;
    this.tlMiddle = tlMiddle;
    this.tlRight = tlRight;
    this.tvBegin = tvBegin;
    this.tvCurrent = tvCurrent;
    this.tvEnd = tvEnd;
    this.tvRegion = tvRegion;
  }

  // 實作 ViewBinding.getRoot()
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The return type is the concrete ConstraintLayout rather than View, so callers can use
    // layout-specific methods on the root without casting.
    return rootView;
  }

  // inflate(...) 多載
  @NonNull
  public static FragmentGrooveReportBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no LayoutParams from a container. Use the
    // three-argument form when the target parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGrooveReportBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {

    // Attach is always false here so inflate returns the new root, not the parent. Passing parent
    // still gives the root layout params matching the parent type.
    View root = inflater.inflate(R.layout.fragment_groove_report, parent, false);
    // If attachToParent is true and parent is null, parent.addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a required view is missing, the exception comes after the
    // root has already been added to the parent.
    return bind(root);
  }

  // bind(...)
  @NonNull
  public static FragmentGrooveReportBinding bind(@NonNull View rootView) {
    // Lookups start at btn_note and run in field order. When several views are absent, only the
    // first one is reported.
    int id = R.id.btn_note;
    // A miss breaks out of this labeled block with id holding the missing ID; falling off the end
    // is the only way to reach the throw below.
    missingId:
    {
      // Only views below rootView are searched. A view with a matching id elsewhere in the
      // hierarchy is not found here.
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

      // Example: if the layout has the four views checked above but lacks the spinner, id is
      // R.id.spinner when the break happens, so the message names the spinner and no later lookup
      // runs.
      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.sv_left;
      ScrollView svLeft = ViewBindings.findChildViewById(rootView, id);
      if (svLeft == null) {
        break missingId;
      }

      id = R.id.sv_middle;
      ScrollView svMiddle = ViewBindings.findChildViewById(rootView, id);
      if (svMiddle == null) {
        break missingId;
      }

      id = R.id.sv_right;
      ScrollView svRight = ViewBindings.findChildViewById(rootView, id);
      if (svRight == null) {
        break missingId;
      }

      id = R.id.tl_left;
      TableLayout tlLeft = ViewBindings.findChildViewById(rootView, id);
      if (tlLeft == null) {
        break missingId;
      }

      id = R.id.tl_middle;
      TableLayout tlMiddle = ViewBindings.findChildViewById(rootView, id);
      if (tlMiddle == null) {
        break missingId;
      }

      id = R.id.tl_right;
      TableLayout tlRight = ViewBindings.findChildViewById(rootView, id);
      if (tlRight == null) {
        break missingId;
      }

      id = R.id.tv_begin;
      TextView tvBegin = ViewBindings.findChildViewById(rootView, id);
      if (tvBegin == null) {
        break missingId;
      }

      id = R.id.tv_current;
      TextView tvCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrent == null) {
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

      // Reached only when all 15 lookups found a view. The root is cast to ConstraintLayout, so
      // binding a view whose root is another type throws ClassCastException at this point.
      return new FragmentGrooveReportBinding(
          (ConstraintLayout) rootView,
          btnNote,
          btnPhoto,
          btnUpload,
          ivBack,
          spinner,
          svLeft,
          svMiddle,
          svRight,
          tlLeft,
          tlMiddle,
          tlRight,
          tvBegin,
          tvCurrent,
          tvEnd,
          tvRegion);
    }

    // 任何一個必要的子 View 找不到時丟出例外
    String missingResourceName = rootView.getResources().getResourceName(id);
    // getResourceName returns the full package:type/entry form, so the message names the exact
    // view. A missing view is reported as NullPointerException, not as a resource error.
    throw new NullPointerException("Missing required view with ID: " + missingResourceName);
  }
}
