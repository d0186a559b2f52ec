/*
 * Binds the views of the fragment_record_uploaded layout to typed fields. inflate builds the view
 * tree and hands its root to bind, which looks up each required view by id. Only a complete set
 * reaches the private constructor; otherwise bind throws an exception naming the first absent
 * view.
 */
package com.dallebex.taoyuancg2023.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallebex.taoyuancg2023.R;

/**
 * Binding for fragment_record_uploaded. Every field is a view found by id in that layout, and the
 * root view must be a ConstraintLayout.
 */
public final class FragmentRecordUploadedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCheck;

  /**
   * Typed as TextView, unlike the two Spinner fields, so callers work with its text rather than a
   * selection.
   */
  @NonNull
  public final TextView spDateBegin;

  @NonNull
  public final TextView spDateEnd;

  @NonNull
  public final Spinner spPipeType;

  @NonNull
  public final Spinner spState;

  /**
   * Private, so instances come only through bind. Two TextView and two Spinner parameters share
   * types, so swapped arguments still compile; the call in bind must keep this order.
   */
  private FragmentRecordUploadedBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCheck, @NonNull TextView spDateBegin, @NonNull TextView spDateEnd,
      @NonNull Spinner spPipeType, @NonNull Spinner spState) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.spDateBegin = spDateBegin;
    this.spDateEnd = spDateEnd;
    this.spPipeType = spPipeType;
    this.spState = spState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecordUploadedBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is not attached and gets no LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordUploadedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, since true would return the parent
    // rather than the layout root.
    View root = inflater.inflate(R.layout.fragment_record_uploaded, parent, false);
    // Needs a non-null parent when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordUploadedBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // with its id set, so the error can name it.
    int id;
    // Lookups run in field order, so when several views are absent only the first is reported.
    missingId: {
      id = R.id.btn_check;
      Button btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.sp_date_begin;
      TextView spDateBegin = ViewBindings.findChildViewById(rootView, id);
      if (spDateBegin == null) {
        break missingId;
      }

      id = R.id.sp_date_end;
      TextView spDateEnd = ViewBindings.findChildViewById(rootView, id);
      if (spDateEnd == null) {
        break missingId;
      }

      id = R.id.sp_pipe_type;
      Spinner spPipeType = ViewBindings.findChildViewById(rootView, id);
      if (spPipeType == null) {
        break missingId;
      }

      id = R.id.sp_state;
      Spinner spState = ViewBindings.findChildViewById(rootView, id);
      if (spState == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentRecordUploadedBinding((ConstraintLayout) rootView, btnCheck, spDateBegin,
          spDateEnd, spPipeType, spState);
    }
    // The name is in "package:type/entry" form, e.g. "com.dallebex.taoyuancg2023:id/btn_check".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
