/*
 * Binds the views of the log upload row layout to typed fields. inflate inflates the layout under
 * an optional parent and passes the root to bind, and bind can also be called on a root inflated
 * elsewhere. bind finds the ten required child views in a set order and only then calls the
 * private constructor; otherwise it throws and names the first missing id, so a built binding has
 * no null fields.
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

public final class LayoutLogUploadItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnUpload;

  @NonNull
  public final Guideline guideline3;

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

  /**
   * Reached only through bind, which supplies views already checked for null.
   */
  private LayoutLogUploadItemBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnUpload,
      @NonNull Guideline guideline3, @NonNull ImageView ivForward2, @NonNull TextView tvArea,
      @NonNull TextView tvCompany, @NonNull TextView tvDate, @NonNull TextView tvEndRoute,
      @NonNull TextView tvEndRouteNumber, @NonNull TextView tvStartRoute,
      @NonNull TextView tvStartRouteNumber) {
    this.rootView = rootView;
    this.btnUpload = btnUpload;
    this.guideline3 = guideline3;
    this.ivForward2 = ivForward2;
    this.tvArea = tvArea;
    this.tvCompany = tvCompany;
    this.tvDate = tvDate;
    this.tvEndRoute = tvEndRoute;
    this.tvEndRouteNumber = tvEndRouteNumber;
    this.tvStartRoute = tvStartRoute;
    this.tvStartRouteNumber = tvStartRouteNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Hands back the root given to bind, for callers that need the whole row view.
    return rootView;
  }

  @NonNull
  public static LayoutLogUploadItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for no parent and no attaching; the root then gets no layout params from its XML
    // attributes until it is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLogUploadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; when it is true, parent must be non-null,
    // since addView is called on it directly.
    View root = inflater.inflate(R.layout.layout_log_upload_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLogUploadItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // with its id set, so the error can name it.
    int id;
    missingId: {
      // btn_upload is checked first, so if several views are missing the error names it before the
      // others.
      id = R.id.btn_upload;
      Button btnUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnUpload == null) {
        break missingId;
      }

      // The guideline is required like the visible views, and its absence fails bind the same way.
      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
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

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new LayoutLogUploadItemBinding((ConstraintLayout) rootView, btnUpload, guideline3,
          ivForward2, tvArea, tvCompany, tvDate, tvEndRoute, tvEndRouteNumber, tvStartRoute,
          tvStartRouteNumber);
    }
    // The name is in "package:type/entry" form, e.g. "com.dallebex.taoyuancg2023:id/btn_upload".
    String missingId = rootView.getResources().getResourceName(id);
    // The error carries the resource name built above, so a mismatch between layout and binding
    // shows which id is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
