package com.dallebex.taoyuancg2023.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallebex.taoyuancg2023.R;

/**
 * Holds the views with an id in R.layout.fragment_pipe_number_edit that the code uses. button0 to
 * button6 stand for the amounts 0 to 6. All fields are non-null, because bind returns an instance
 * only after finding each view.
 */
public final class FragmentPipeNumberEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button button0;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  @NonNull
  public final Button button4;

  @NonNull
  public final Button button5;

  @NonNull
  public final Button button6;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final EditText etLeadLength;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvHoleId;

  /**
   * Private, so instances come only from bind or inflate. Eight parameters are Buttons, so two of
   * them passed in swapped positions still compile. The call in bind must keep this order.
   */
  private FragmentPipeNumberEditBinding(@NonNull LinearLayout rootView, @NonNull Button btnConfirm,
      @NonNull Button button0, @NonNull Button button1, @NonNull Button button2,
      @NonNull Button button3, @NonNull Button button4, @NonNull Button button5,
      @NonNull Button button6, @NonNull CheckBox checkBox, @NonNull EditText etLeadLength,
      @NonNull ImageView ivBack, @NonNull TextView tvHoleId) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.button0 = button0;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.button5 = button5;
    this.button6 = button6;
    this.checkBox = checkBox;
    this.etLeadLength = etLeadLength;
    this.ivBack = ivBack;
    this.tvHoleId = tvHoleId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPipeNumberEditBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no LayoutParams from a container. Use the three-argument
    // form when the target parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPipeNumberEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because inflating with true returns
    // the parent rather than the layout root. The parent still supplies LayoutParams for the root.
    View root = inflater.inflate(R.layout.fragment_pipe_number_edit, parent, false);
    // If attachToParent is true and parent is null, this throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPipeNumberEditBinding bind(@NonNull View rootView) {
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

      id = R.id.button0;
      Button button0 = ViewBindings.findChildViewById(rootView, id);
      if (button0 == null) {
        break missingId;
      }

      id = R.id.button1;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button3;
      Button button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.button4;
      Button button4 = ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }

      id = R.id.button5;
      Button button5 = ViewBindings.findChildViewById(rootView, id);
      if (button5 == null) {
        break missingId;
      }

      id = R.id.button6;
      Button button6 = ViewBindings.findChildViewById(rootView, id);
      if (button6 == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.etLeadLength;
      EditText etLeadLength = ViewBindings.findChildViewById(rootView, id);
      if (etLeadLength == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_hole_id;
      TextView tvHoleId = ViewBindings.findChildViewById(rootView, id);
      if (tvHoleId == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout. The arguments are
      // positional and must match the constructor parameters one for one.
      return new FragmentPipeNumberEditBinding((LinearLayout) rootView, btnConfirm, button0,
          button1, button2, button3, button4, button5, button6, checkBox, etLeadLength, ivBack,
          tvHoleId);
    }
    // getResourceName gives the full form package:type/entry, so the message names the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
