/*
 * Binds the views of the log edit row layout to typed fields, so callers reach them without their
 * own lookups. A binding comes from inflate, which inflates the layout and hands the root to bind,
 * or from bind called directly on a root that is already inflated. bind looks up all thirteen
 * required child views in a fixed order and either builds the binding from them or throws, so
 * every public field of a built instance is non-null. The root itself is cast to ConstraintLayout
 * and is what getRoot returns.
 */
package com.dallebex.taoyuancg2023.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallebex.taoyuancg2023.R;

public final class LayoutLogEditItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnEdit;

  @NonNull
  public final Button btnNote;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final ImageView ivForward2;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvEndRoute;

  @NonNull
  public final TextView tvEndRouteNumber;

  @NonNull
  public final TextView tvStartRoute;

  @NonNull
  public final TextView tvStartRouteNumber;

  @NonNull
  public final TextView tvStatus;

  /**
   * Private, so instances come only from bind, after each view has been found.
   */
  private LayoutLogEditItemBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnDelete,
      @NonNull Button btnEdit, @NonNull Button btnNote, @NonNull Guideline guideline4,
      @NonNull ImageView ivForward2, @NonNull TextView tvArea, @NonNull TextView tvCompany,
      @NonNull TextView tvDate, @NonNull TextView tvEndRoute, @NonNull TextView tvEndRouteNumber,
      @NonNull TextView tvStartRoute, @NonNull TextView tvStartRouteNumber,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.btnNote = btnNote;
    this.guideline4 = guideline4;
    this.ivForward2 = ivForward2;
    this.tvArea = tvArea;
    this.tvCompany = tvCompany;
    this.tvDate = tvDate;
    this.tvEndRoute = tvEndRoute;
    this.tvEndRouteNumber = tvEndRouteNumber;
    this.tvStartRoute = tvStartRoute;
    this.tvStartRouteNumber = tvStartRouteNumber;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that was passed to bind, typed as the layout's ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static LayoutLogEditItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params from the root's XML attributes, so the
    // root gets them only once it is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLogEditItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // done separately below, so passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_log_edit_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLogEditItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // with its id set, so the error can name it.
    int id;
    missingId: {
      // This order decides which id is reported when several views are missing: btn_delete is
      // checked first and tv_status last.
      id = R.id.btn_delete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      Button btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btn_note;
      Button btnNote = ViewBindings.findChildViewById(rootView, id);
      if (btnNote == null) {
        break missingId;
      }

      // A Guideline is a view in the layout too, so its absence fails bind like any other view.
      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.iv_forward2;
      ImageView ivForward2 = ViewBindings.findChildViewById(rootView, id);
      if (ivForward2 == null) {
        break missingId;
      }

      id = R.id.tv_area;
      TextView tvArea = ViewBindings.findChildViewById(rootView, id);
      if (tvArea == null) {
        break missingId;
      }

      id = R.id.tv_company;
      TextView tvCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvCompany == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_end_route;
      TextView tvEndRoute = ViewBindings.findChildViewById(rootView, id);
      if (tvEndRoute == null) {
        break missingId;
      }

      id = R.id.tv_end_route_number;
      TextView tvEndRouteNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvEndRouteNumber == null) {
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

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other view type throws
      // ClassCastException here.
      return new LayoutLogEditItemBinding((ConstraintLayout) rootView, btnDelete, btnEdit, btnNote,
          guideline4, ivForward2, tvArea, tvCompany, tvDate, tvEndRoute, tvEndRouteNumber,
          tvStartRoute, tvStartRouteNumber, tvStatus);
    }
    // getResourceName returns the full "package:type/entry" form, e.g.
    // "com.dallebex.taoyuancg2023:id/btn_delete", which is what the message shows.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning a partial binding keeps the non-null promise of every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
