/*
 * Binds the fragment_groove layout to a typed object whose final fields hold its views, so callers
 * don't have to look each view up themselves. Both inflate overloads inflate the layout,
 * optionally add it to a parent, and pass the root to bind. bind looks up sixteen required child
 * views by ID in a fixed order and builds an instance only when every lookup succeeds. If one is
 * missing, it stops at the first failed lookup and throws a NullPointerException naming that ID,
 * so a returned binding never holds a null field. getRoot hands back the ConstraintLayout that
 * bind received.
 */
package com.dallebex.taoyuancg2023.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dallebex.taoyuancg2023.R;

/**
 * A view binding class for the layout file {@code fragment_groove.xml}.
 */
// implements ViewBinding
public final class FragmentGrooveBinding implements ViewBinding {
  // 根視圖 (ConstraintLayout)
  @NonNull
  private final ConstraintLayout rootView;

  // 各個 widget 的資料欄位
  @NonNull
  public final Button btnConfirm;

  /**
   * Like every public field here, this one is final and never null, because the private
   * constructor is called only from bind after each lookup has returned a view.
   */
  @NonNull
  public final ConstraintLayout constraintLayout26;

  @NonNull
  public final ConstraintLayout constraintLayout4;

  @NonNull
  public final ConstraintLayout constraintLayout5;

  @NonNull
  public final ConstraintLayout constraintLayout6;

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

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 viewpager;

  /**
   * 私有建構子，將 rootView 與所有 widget 指派到欄位
   */
  private FragmentGrooveBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirm,
      @NonNull ConstraintLayout constraintLayout26,
      @NonNull ConstraintLayout constraintLayout4,
      @NonNull ConstraintLayout constraintLayout5,
      @NonNull ConstraintLayout constraintLayout6,
      @NonNull ImageView ivBack,
      @NonNull Spinner spArea,
      @NonNull Spinner spEndNum,
      @NonNull Spinner spStartNum,
      @NonNull Spinner spStartRoute,
      @NonNull TextView textView4,
      @NonNull TextView textView5,
      @NonNull TextView textView6,
      @NonNull TextView textView9,
      @NonNull TextView tvTitle,
      @NonNull ViewPager2 viewpager) {
    // Each field is assigned once and keeps a reference to a view in the inflated hierarchy, so
    // changes made through a field show on screen.
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.constraintLayout26 = constraintLayout26;
    this.constraintLayout4 = constraintLayout4;
    this.constraintLayout5 = constraintLayout5;
    this.constraintLayout6 = constraintLayout6;
    this.ivBack = ivBack;
    this.spArea = spArea;
    this.spEndNum = spEndNum;
    this.spStartNum = spStartNum;
    this.spStartRoute = spStartRoute;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView9 = textView9;
    this.tvTitle = tvTitle;
    this.viewpager = viewpager;
  }

  /**
   * 回傳根視圖，實作 ViewBinding.getRoot()
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view passed to bind, which inflate has either added to the parent or left
    // detached for the caller to attach.
    return rootView;
  }

  /**
   * 靜態方法：inflate(LayoutInflater)
   * <usage> 範例：
   * FragmentGrooveBinding binding = FragmentGrooveBinding.inflate(getLayoutInflater());
   */
  public static FragmentGrooveBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root is inflated detached and without a parent to supply
    // its layout params, so the caller must place getRoot() into a hierarchy itself.
    return inflate(inflater, null, false);
  }

  /**
   * 靜態方法：inflate(LayoutInflater, ViewGroup, boolean)
   * <usage> 範例：
   * FragmentGrooveBinding binding = FragmentGrooveBinding.inflate(
   * getLayoutInflater(), parentView, false);
   */
  public static FragmentGrooveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent, while a non-null parent still gives the root suitable LayoutParams.
    View root = inflater.inflate(R.layout.fragment_groove, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation means bind always receives the layout root, whichever
      // value attachToParent has.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * 靜態方法：bind(View)
   * 將傳入的 View (即 R.layout.fragment_groove) 綁定到本類別，並回傳 FragmentGrooveBinding 實例。
   */
  public static FragmentGrooveBinding bind(@NonNull View rootView) {
    // 取得所有要綁定的子 View ID
    int id = R.id.btn_confirm;
    // Any failed lookup breaks out of this labeled block, skips the return at its end and falls
    // through to the throw below.
    missingId:
    {
      // findChildViewById yields null when no view with this ID sits under rootView, and its
      // generic return lets the result be assigned to Button without a cast.
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId; // 若找不到，就跳到下方報錯
      }

      // id is reassigned before each lookup so that, on a break, it still holds the ID that
      // failed. For example, if btn_confirm is found but constraintLayout26 is not, id stays
      // R.id.constraintLayout26 and no later view is looked up.
      id = R.id.constraintLayout26;
      ConstraintLayout constraintLayout26 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout26 == null) {
        break missingId;
      }

      id = R.id.constraintLayout4;
      ConstraintLayout constraintLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout4 == null) {
        break missingId;
      }

      id = R.id.constraintLayout5;
      ConstraintLayout constraintLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout5 == null) {
        break missingId;
      }

      id = R.id.constraintLayout6;
      ConstraintLayout constraintLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout6 == null) {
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

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This is the last required view. Once it is found, every local is non-null, and the return
      // below casts rootView to ConstraintLayout, so a root of any other type fails with
      // ClassCastException even when all children exist.
      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // 建立並回傳 Binding 實例
      return new FragmentGrooveBinding(
          (ConstraintLayout) rootView,
          btnConfirm,
          constraintLayout26,
          constraintLayout4,
          constraintLayout5,
          constraintLayout6,
          ivBack,
          spArea,
          spEndNum,
          spStartNum,
          spStartRoute,
          textView4,
          textView5,
          textView6,
          textView9,
          tvTitle,
          viewpager);
    }

    // 如果有任何一個 ID 找不到，就丟例外
    String missingResourceName = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric ID into package:type/entry form, e.g.
    // com.dallebex.taoyuancg2023:id/constraintLayout26, so the message names the first missing
    // view rather than a bare number.
    throw new NullPointerException("Missing required view with ID: " + missingResourceName);
  }
}
