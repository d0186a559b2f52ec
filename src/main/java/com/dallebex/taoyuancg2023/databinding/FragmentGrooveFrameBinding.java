/*
 * Binds the fragment_groove_frame layout to an object whose final fields give typed access to
 * twenty-four required child views under a ConstraintLayout root. The inflate overloads chain into
 * each other: the one-argument form delegates with no parent, and the full form inflates detached,
 * attaches to the parent on request, and passes the root to bind. bind resolves each ID in turn,
 * keeping the most recently tried ID in one variable, and calls the private constructor only after
 * every view is found. A missing view ends binding with a NullPointerException that carries that
 * view's resource name, so no instance with null fields can exist.
 */
package com.dallebex.taoyuancg2023.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallebex.taoyuancg2023.R;

/**
 * A view binding class for the layout file {@code fragment_groove_frame.xml}.
 */
public final class FragmentGrooveFrameBinding implements ViewBinding {
  // 根視圖 (ConstraintLayout)
  @NonNull
  private final ConstraintLayout rootView;

  // 各個 widget 的欄位
  @NonNull
  public final Button btnConfirm;

  /**
   * This field, like the rest, is never null after construction, because the only shown caller of
   * the constructor is bind, and bind passes nothing until all twenty-four lookups have succeeded.
   */
  @NonNull
  public final ConstraintLayout constraintLayout12;

  @NonNull
  public final ConstraintLayout constraintLayout13;

  @NonNull
  public final ConstraintLayout constraintLayout7;

  @NonNull
  public final ConstraintLayout constraintLayout8;

  @NonNull
  public final ConstraintLayout constraintLayout9;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivForward;

  @NonNull
  public final ImageView ivLeftMinus;

  @NonNull
  public final ImageView ivLeftPlus;

  @NonNull
  public final ImageView ivRightMinus;

  @NonNull
  public final ImageView ivRightPlus;

  @NonNull
  public final ScrollView svLeft;

  @NonNull
  public final ScrollView svMiddle;

  @NonNull
  public final ScrollView svRight;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TableLayout tlLeft;

  @NonNull
  public final TableLayout tlMiddle;

  @NonNull
  public final TableLayout tlRight;

  @NonNull
  public final TextView tvBegin;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvRegion;

  @NonNull
  public final TextView tvTitle;

  // 私有建構子
  private FragmentGrooveFrameBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirm,
      @NonNull ConstraintLayout constraintLayout12,
      @NonNull ConstraintLayout constraintLayout13,
      @NonNull ConstraintLayout constraintLayout7,
      @NonNull ConstraintLayout constraintLayout8,
      @NonNull ConstraintLayout constraintLayout9,
      @NonNull ImageView ivBack,
      @NonNull ImageView ivForward,
      @NonNull ImageView ivLeftMinus,
      @NonNull ImageView ivLeftPlus,
      @NonNull ImageView ivRightMinus,
      @NonNull ImageView ivRightPlus,
      @NonNull ScrollView svLeft,
      @NonNull ScrollView svMiddle,
      @NonNull ScrollView svRight,
      @NonNull TextView textView14,
      @NonNull TextView textView15,
      @NonNull TableLayout tlLeft,
      @NonNull TableLayout tlMiddle,
      @NonNull TableLayout tlRight,
      @NonNull TextView tvBegin,
      @NonNull TextView tvEnd,
      @NonNull TextView tvRegion,
      @NonNull TextView tvTitle) {
    // The constructor only stores the references it is given. Validation has already happened in
    // bind, which is why it can accept @NonNull arguments without checking them.
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.constraintLayout12 = constraintLayout12;
    this.constraintLayout13 = constraintLayout13;
    this.constraintLayout7 = constraintLayout7;
    this.constraintLayout8 = constraintLayout8;
    this.constraintLayout9 = constraintLayout9;
    this.ivBack = ivBack;
    this.ivForward = ivForward;
    this.ivLeftMinus = ivLeftMinus;
    this.ivLeftPlus = ivLeftPlus;
    this.ivRightMinus = ivRightMinus;
    this.ivRightPlus = ivRightPlus;
    this.svLeft = svLeft;
    this.svMiddle = svMiddle;
    this.svRight = svRight;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.tlLeft = tlLeft;
    this.tlMiddle = tlMiddle;
    this.tlRight = tlRight;
    this.tvBegin = tvBegin;
    this.tvEnd = tvEnd;
    this.tvRegion = tvRegion;
    this.tvTitle = tvTitle;
  }

  // 實作 ViewBinding.getRoot()
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The declared return type narrows ViewBinding's View to ConstraintLayout, so callers can use
    // constraint-specific methods without casting.
    return rootView;
  }

  // inflate(...) 多載
  @NonNull
  public static FragmentGrooveFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned binding's root has no parent
    // until the caller adds it, for instance by returning it from onCreateView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGrooveFrameBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {

    // Passing false keeps the inflater from adding the root itself, so root is always the layout's
    // top-level view, while a non-null parent still decides its LayoutParams.
    View root = inflater.inflate(R.layout.fragment_groove_frame, parent, false);
    // Attaching separately from inflation keeps one code path into bind whether or not the caller
    // wants the view added now.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any exception from bind reaches the caller after the root may already have been added to
    // parent.
    return bind(root);
  }

  // bind(...)
  @NonNull
  public static FragmentGrooveFrameBinding bind(@NonNull View rootView) {
    // id starts at the first required view and is overwritten before each later lookup, so it
    // always names the view currently being looked up.
    int id = R.id.btn_confirm;
    // A break out of this block skips the return below and lands on the throw, so exactly one of
    // the two exits is taken.
    missingId:
    {
      // findChildViewById infers its return type from the assignment target, so each lookup below
      // is typed by the local it is assigned to.
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // Lookups follow this fixed order. If, say, iv_forward is the first absent view, id equals
      // R.id.iv_forward when the block is left, and tl_left and later IDs are never looked up.
      id = R.id.constraintLayout12;
      ConstraintLayout constraintLayout12 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout12 == null) {
        break missingId;
      }

      id = R.id.constraintLayout13;
      ConstraintLayout constraintLayout13 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout13 == null) {
        break missingId;
      }

      id = R.id.constraintLayout7;
      ConstraintLayout constraintLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout7 == null) {
        break missingId;
      }

      id = R.id.constraintLayout8;
      ConstraintLayout constraintLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout8 == null) {
        break missingId;
      }

      id = R.id.constraintLayout9;
      ConstraintLayout constraintLayout9 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout9 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_forward;
      ImageView ivForward = ViewBindings.findChildViewById(rootView, id);
      if (ivForward == null) {
        break missingId;
      }

      id = R.id.iv_left_minus;
      ImageView ivLeftMinus = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftMinus == null) {
        break missingId;
      }

      id = R.id.iv_left_plus;
      ImageView ivLeftPlus = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftPlus == null) {
        break missingId;
      }

      id = R.id.iv_right_minus;
      ImageView ivRightMinus = ViewBindings.findChildViewById(rootView, id);
      if (ivRightMinus == null) {
        break missingId;
      }

      id = R.id.iv_right_plus;
      ImageView ivRightPlus = ViewBindings.findChildViewById(rootView, id);
      if (ivRightPlus == null) {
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

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all twenty-four locals are non-null. The cast requires the bound view to
      // be a ConstraintLayout and throws ClassCastException otherwise, even if every child was
      // found.
      return new FragmentGrooveFrameBinding(
          (ConstraintLayout) rootView,
          btnConfirm,
          constraintLayout12,
          constraintLayout13,
          constraintLayout7,
          constraintLayout8,
          constraintLayout9,
          ivBack,
          ivForward,
          ivLeftMinus,
          ivLeftPlus,
          ivRightMinus,
          ivRightPlus,
          svLeft,
          svMiddle,
          svRight,
          textView14,
          textView15,
          tlLeft,
          tlMiddle,
          tlRight,
          tvBegin,
          tvEnd,
          tvRegion,
          tvTitle);
    }

    // 任何一個必要的子 View 找不到時丟出例外
    String missingResourceName = rootView.getResources().getResourceName(id);
    // The resource name comes from the root view's Resources and has the form package:id/entry,
    // e.g. com.dallebex.taoyuancg2023:id/tv_region, so the exception message identifies which ID
    // the layout lacks.
    throw new NullPointerException("Missing required view with ID: " + missingResourceName);
  }
}
