/*
 * Turns the fragment_photo layout into one object that holds typed references to its views.
 * inflate builds the view tree with a LayoutInflater and passes its root to bind. bind can also be
 * called directly on a tree the caller already has. bind looks up each required child by id and
 * passes them all to the private constructor. A caller either gets an object with every public
 * field set, or an exception is thrown before any object exists.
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
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallebex.taoyuancg2023.R;

/**
 * Each instance keeps references into one inflated tree, and the fields are final, so a binding
 * can't be pointed at another tree later.
 */
public final class FragmentPhotoBinding implements ViewBinding {
  /**
   * The root of the bound tree, kept private and handed out only through getRoot; bind fills it by
   * casting the view it was given to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btn1 through btn10 are ten ImageViews bound from ids btn_1 to btn_10; they are declared in
   * name order, so btn10 sits between btn1 and btn2.
   */
  @NonNull
  public final ImageView btn1;

  @NonNull
  public final ImageView btn10;

  @NonNull
  public final ImageView btn2;

  @NonNull
  public final ImageView btn3;

  @NonNull
  public final ImageView btn4;

  @NonNull
  public final ImageView btn5;

  @NonNull
  public final ImageView btn6;

  @NonNull
  public final ImageView btn7;

  @NonNull
  public final ImageView btn8;

  @NonNull
  public final ImageView btn9;

  /**
   * The two Buttons bound here, from ids btn_confirm and btn_photo.
   */
  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnPhoto;

  @NonNull
  public final ConstraintLayout constraintLayout19;

  /**
   * iv1 through iv10 come from ids iv_1 to iv_10 and follow the same name ordering as the btn
   * fields.
   */
  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv10;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ImageView iv3;

  @NonNull
  public final ImageView iv4;

  @NonNull
  public final ImageView iv5;

  @NonNull
  public final ImageView iv6;

  @NonNull
  public final ImageView iv7;

  @NonNull
  public final ImageView iv8;

  @NonNull
  public final ImageView iv9;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final ConstraintLayout layoutTop;

  /**
   * Typed as the androidx.gridlayout GridLayout, not the platform widget, so the view with id
   * photo_grid must be of that class.
   */
  @NonNull
  public final GridLayout photoGrid;

  @NonNull
  public final TextView tvTitle;

  private FragmentPhotoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btn1,
      @NonNull ImageView btn10, @NonNull ImageView btn2, @NonNull ImageView btn3,
      @NonNull ImageView btn4, @NonNull ImageView btn5, @NonNull ImageView btn6,
      @NonNull ImageView btn7, @NonNull ImageView btn8, @NonNull ImageView btn9,
      @NonNull Button btnConfirm, @NonNull Button btnPhoto,
      @NonNull ConstraintLayout constraintLayout19, @NonNull ImageView iv1, @NonNull ImageView iv10,
      @NonNull ImageView iv2, @NonNull ImageView iv3, @NonNull ImageView iv4,
      @NonNull ImageView iv5, @NonNull ImageView iv6, @NonNull ImageView iv7,
      @NonNull ImageView iv8, @NonNull ImageView iv9, @NonNull ImageView ivBack,
      @NonNull ImageView ivPreview, @NonNull ConstraintLayout layoutTop,
      @NonNull GridLayout photoGrid, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn10 = btn10;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn5 = btn5;
    this.btn6 = btn6;
    this.btn7 = btn7;
    this.btn8 = btn8;
    this.btn9 = btn9;
    this.btnConfirm = btnConfirm;
    this.btnPhoto = btnPhoto;
    this.constraintLayout19 = constraintLayout19;
    this.iv1 = iv1;
    this.iv10 = iv10;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.iv4 = iv4;
    this.iv5 = iv5;
    this.iv6 = iv6;
    this.iv7 = iv7;
    this.iv8 = iv8;
    this.iv9 = iv9;
    this.ivBack = ivBack;
    this.ivPreview = ivPreview;
    this.layoutTop = layoutTop;
    this.photoGrid = photoGrid;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the view that bind received, typed as ConstraintLayout through a covariant override of
   * ViewBinding.getRoot.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached to one.
   */
  @NonNull
  public static FragmentPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is then added to it
   * with addView.
   */
  @NonNull
  public static FragmentPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, which is the
    // view bind needs; a given parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.fragment_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the views in a fixed order and stops at the first id that finds nothing, so a layout
   * that lacks several views reports only the earliest one in this sequence.
   */
  @NonNull
  public static FragmentPhotoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      // Example: if btn_1 is found but btn_10 is not, id still holds R.id.btn_10 when the block is
      // left, and the message names btn_10 even if iv_1 is also missing.
      id = R.id.btn_1;
      ImageView btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn_10;
      ImageView btn10 = ViewBindings.findChildViewById(rootView, id);
      if (btn10 == null) {
        break missingId;
      }

      id = R.id.btn_2;
      ImageView btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn_3;
      ImageView btn3 = ViewBindings.findChildViewById(rootView, id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.btn_4;
      ImageView btn4 = ViewBindings.findChildViewById(rootView, id);
      if (btn4 == null) {
        break missingId;
      }

      id = R.id.btn_5;
      ImageView btn5 = ViewBindings.findChildViewById(rootView, id);
      if (btn5 == null) {
        break missingId;
      }

      id = R.id.btn_6;
      ImageView btn6 = ViewBindings.findChildViewById(rootView, id);
      if (btn6 == null) {
        break missingId;
      }

      id = R.id.btn_7;
      ImageView btn7 = ViewBindings.findChildViewById(rootView, id);
      if (btn7 == null) {
        break missingId;
      }

      id = R.id.btn_8;
      ImageView btn8 = ViewBindings.findChildViewById(rootView, id);
      if (btn8 == null) {
        break missingId;
      }

      id = R.id.btn_9;
      ImageView btn9 = ViewBindings.findChildViewById(rootView, id);
      if (btn9 == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      // The lookup's return type is taken from the variable, so a view with this id that is not a
      // Button fails here with ClassCastException rather than reaching the null check.
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_photo;
      Button btnPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnPhoto == null) {
        break missingId;
      }

      id = R.id.constraintLayout19;
      ConstraintLayout constraintLayout19 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout19 == null) {
        break missingId;
      }

      id = R.id.iv_1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv_10;
      ImageView iv10 = ViewBindings.findChildViewById(rootView, id);
      if (iv10 == null) {
        break missingId;
      }

      id = R.id.iv_2;
      ImageView iv2 = ViewBindings.findChildViewById(rootView, id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.iv_3;
      ImageView iv3 = ViewBindings.findChildViewById(rootView, id);
      if (iv3 == null) {
        break missingId;
      }

      id = R.id.iv_4;
      ImageView iv4 = ViewBindings.findChildViewById(rootView, id);
      if (iv4 == null) {
        break missingId;
      }

      id = R.id.iv_5;
      ImageView iv5 = ViewBindings.findChildViewById(rootView, id);
      if (iv5 == null) {
        break missingId;
      }

      id = R.id.iv_6;
      ImageView iv6 = ViewBindings.findChildViewById(rootView, id);
      if (iv6 == null) {
        break missingId;
      }

      id = R.id.iv_7;
      ImageView iv7 = ViewBindings.findChildViewById(rootView, id);
      if (iv7 == null) {
        break missingId;
      }

      id = R.id.iv_8;
      ImageView iv8 = ViewBindings.findChildViewById(rootView, id);
      if (iv8 == null) {
        break missingId;
      }

      id = R.id.iv_9;
      ImageView iv9 = ViewBindings.findChildViewById(rootView, id);
      if (iv9 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.layout_top;
      ConstraintLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.photo_grid;
      GridLayout photoGrid = ViewBindings.findChildViewById(rootView, id);
      if (photoGrid == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all 28 lookups succeed; the cast also requires the root view itself to
      // be a ConstraintLayout, else a ClassCastException is thrown.
      return new FragmentPhotoBinding((ConstraintLayout) rootView, btn1, btn10, btn2, btn3, btn4,
          btn5, btn6, btn7, btn8, btn9, btnConfirm, btnPhoto, constraintLayout19, iv1, iv10, iv2,
          iv3, iv4, iv5, iv6, iv7, iv8, iv9, ivBack, ivPreview, layoutTop, photoGrid, tvTitle);
    }
    // getResourceName gives the package:type/entry form, ending for instance in id/btn_10, so the
    // message shows the readable id rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller receives no partial binding; the failure surfaces as a NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
