/*
 * Wraps the fragment_pipe_4inch_number_edit layout in an object whose final fields point at its
 * views. inflate builds the tree from the layout resource and passes the root to bind. bind finds
 * each required child by id and feeds them to the private constructor, and it can also be called
 * on an existing tree. A caller gets either a binding with every field filled or a
 * NullPointerException naming the first missing id. Nothing is stored statically or shared between
 * instances.
 */
package com.dallebex.taoyuancg2023.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallebex.taoyuancg2023.R;

/**
 * The fields mix Button, CheckBox, EditText, ImageView, TextView and ConstraintLayout. Each must
 * match the class of the view with that id in the layout, or bind fails on the implicit cast.
 */
public final class FragmentPipe4inchNumberEditBinding implements ViewBinding {
  /**
   * Private root, exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirm;

  /**
   * button340 to button346 and button400 to button406 are fourteen Buttons whose field names drop
   * the underscore of their ids; for example, id button34_0 becomes field button340.
   */
  @NonNull
  public final Button button340;

  @NonNull
  public final Button button341;

  @NonNull
  public final Button button342;

  @NonNull
  public final Button button343;

  @NonNull
  public final Button button344;

  @NonNull
  public final Button button345;

  @NonNull
  public final Button button346;

  @NonNull
  public final Button button400;

  @NonNull
  public final Button button401;

  @NonNull
  public final Button button402;

  @NonNull
  public final Button button403;

  @NonNull
  public final Button button404;

  @NonNull
  public final Button button405;

  @NonNull
  public final Button button406;

  /**
   * checkBox and etLeadLength are the only CheckBox and EditText bound, and their ids are written
   * exactly like the field names.
   */
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ConstraintLayout constraintLayout19;

  @NonNull
  public final EditText etLeadLength;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ConstraintLayout layoutTop;

  /**
   * textView26, textView27, textView38 and textView42 reuse their ids unchanged; like every other
   * field they are required, so removing any of them from the layout makes bind throw.
   */
  @NonNull
  public final TextView textView26;

  @NonNull
  public final TextView textView27;

  @NonNull
  public final TextView textView38;

  @NonNull
  public final TextView textView42;

  /**
   * Bound from id tv_hole_id.
   */
  @NonNull
  public final TextView tvHoleId;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this; it receives views already checked non-null and stores them in the same
   * order as the field declarations.
   */
  private FragmentPipe4inchNumberEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirm, @NonNull Button button340, @NonNull Button button341,
      @NonNull Button button342, @NonNull Button button343, @NonNull Button button344,
      @NonNull Button button345, @NonNull Button button346, @NonNull Button button400,
      @NonNull Button button401, @NonNull Button button402, @NonNull Button button403,
      @NonNull Button button404, @NonNull Button button405, @NonNull Button button406,
      @NonNull CheckBox checkBox, @NonNull ConstraintLayout constraintLayout19,
      @NonNull EditText etLeadLength, @NonNull ImageView ivBack,
      @NonNull ConstraintLayout layoutTop, @NonNull TextView textView26,
      @NonNull TextView textView27, @NonNull TextView textView38, @NonNull TextView textView42,
      @NonNull TextView tvHoleId, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.button340 = button340;
    this.button341 = button341;
    this.button342 = button342;
    this.button343 = button343;
    this.button344 = button344;
    this.button345 = button345;
    this.button346 = button346;
    this.button400 = button400;
    this.button401 = button401;
    this.button402 = button402;
    this.button403 = button403;
    this.button404 = button404;
    this.button405 = button405;
    this.button406 = button406;
    this.checkBox = checkBox;
    this.constraintLayout19 = constraintLayout19;
    this.etLeadLength = etLeadLength;
    this.ivBack = ivBack;
    this.layoutTop = layoutTop;
    this.textView26 = textView26;
    this.textView27 = textView27;
    this.textView38 = textView38;
    this.textView42 = textView42;
    this.tvHoleId = tvHoleId;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the ConstraintLayout that bind was given; it stays the same for the life of the
   * binding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attaching; the root gets no layout params from a container.
   */
  @NonNull
  public static FragmentPipe4inchNumberEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since addView is then called on it.
   */
  @NonNull
  public static FragmentPipe4inchNumberEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is the literal false, so the returned view is the layout root, not
    // parent; attaching, when asked for, is done separately just below.
    View root = inflater.inflate(R.layout.fragment_pipe_4inch_number_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast: the lookups run in the listed order and the first absent id ends the search, so
   * one call reports at most one missing view.
   */
  @NonNull
  public static FragmentPipe4inchNumberEditBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      // Example: with every view present except checkBox, the fifteen earlier lookups succeed, id
      // is left as R.id.checkBox, and the exception names that id.
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.button34_0;
      Button button340 = ViewBindings.findChildViewById(rootView, id);
      if (button340 == null) {
        break missingId;
      }

      id = R.id.button34_1;
      Button button341 = ViewBindings.findChildViewById(rootView, id);
      if (button341 == null) {
        break missingId;
      }

      id = R.id.button34_2;
      Button button342 = ViewBindings.findChildViewById(rootView, id);
      if (button342 == null) {
        break missingId;
      }

      id = R.id.button34_3;
      Button button343 = ViewBindings.findChildViewById(rootView, id);
      if (button343 == null) {
        break missingId;
      }

      id = R.id.button34_4;
      Button button344 = ViewBindings.findChildViewById(rootView, id);
      if (button344 == null) {
        break missingId;
      }

      id = R.id.button34_5;
      Button button345 = ViewBindings.findChildViewById(rootView, id);
      if (button345 == null) {
        break missingId;
      }

      id = R.id.button34_6;
      Button button346 = ViewBindings.findChildViewById(rootView, id);
      if (button346 == null) {
        break missingId;
      }

      id = R.id.button40_0;
      Button button400 = ViewBindings.findChildViewById(rootView, id);
      if (button400 == null) {
        break missingId;
      }

      id = R.id.button40_1;
      Button button401 = ViewBindings.findChildViewById(rootView, id);
      if (button401 == null) {
        break missingId;
      }

      id = R.id.button40_2;
      Button button402 = ViewBindings.findChildViewById(rootView, id);
      if (button402 == null) {
        break missingId;
      }

      id = R.id.button40_3;
      Button button403 = ViewBindings.findChildViewById(rootView, id);
      if (button403 == null) {
        break missingId;
      }

      id = R.id.button40_4;
      Button button404 = ViewBindings.findChildViewById(rootView, id);
      if (button404 == null) {
        break missingId;
      }

      id = R.id.button40_5;
      Button button405 = ViewBindings.findChildViewById(rootView, id);
      if (button405 == null) {
        break missingId;
      }

      id = R.id.button40_6;
      Button button406 = ViewBindings.findChildViewById(rootView, id);
      if (button406 == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.constraintLayout19;
      ConstraintLayout constraintLayout19 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout19 == null) {
        break missingId;
      }

      id = R.id.etLeadLength;
      // Typed as EditText; a view with this id of another class fails the implicit cast here with
      // ClassCastException before the null check runs.
      EditText etLeadLength = ViewBindings.findChildViewById(rootView, id);
      if (etLeadLength == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layout_top;
      ConstraintLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.textView26;
      TextView textView26 = ViewBindings.findChildViewById(rootView, id);
      if (textView26 == null) {
        break missingId;
      }

      id = R.id.textView27;
      TextView textView27 = ViewBindings.findChildViewById(rootView, id);
      if (textView27 == null) {
        break missingId;
      }

      id = R.id.textView38;
      TextView textView38 = ViewBindings.findChildViewById(rootView, id);
      if (textView38 == null) {
        break missingId;
      }

      id = R.id.textView42;
      TextView textView42 = ViewBindings.findChildViewById(rootView, id);
      if (textView42 == null) {
        break missingId;
      }

      id = R.id.tv_hole_id;
      TextView tvHoleId = ViewBindings.findChildViewById(rootView, id);
      if (tvHoleId == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Built only after all twenty-six lookups succeed; the cast also needs the root itself to be
      // a ConstraintLayout.
      return new FragmentPipe4inchNumberEditBinding((ConstraintLayout) rootView, btnConfirm,
          button340, button341, button342, button343, button344, button345, button346, button400,
          button401, button402, button403, button404, button405, button406, checkBox,
          constraintLayout19, etLeadLength, ivBack, layoutTop, textView26, textView27, textView38,
          textView42, tvHoleId, tvTitle);
    }
    // The resource name, in package:type/entry form, replaces the bare integer id, so in the
    // example above the message ends in id/checkBox.
    String missingId = rootView.getResources().getResourceName(id);
    // concat joins the fixed prefix and the name; no binding is returned when this throws.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
