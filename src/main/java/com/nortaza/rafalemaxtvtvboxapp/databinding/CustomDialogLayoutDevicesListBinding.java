/*
 * Inflates the custom_dialog_layout_devices_list layout, or wraps a view already inflated from it,
 * and exposes its root ConstraintLayout plus seven descendant views as typed final fields. Both
 * inflate overloads end in bind, which looks each view up by its R.id and either builds the
 * binding through the private constructor or throws, naming the first id it could not find. A
 * caller therefore gets either a fully populated binding or an exception, never a partial one.
 */
package com.nortaza.rafalemaxtvtvboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortaza.rafalemaxtvtvboxapp.R;
import com.rubensousa.dpadrecyclerview.DpadRecyclerView;

/**
 * The private constructor is called only from bind, after every lookup has returned non-null, so
 * each field below is set once and is never null.
 */
public final class CustomDialogLayoutDevicesListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnActivate;

  @NonNull
  public final LinearLayout btnClose;

  @NonNull
  public final LinearLayout containerBtn;

  @NonNull
  public final TextView containerTop;

  @NonNull
  public final DpadRecyclerView rvDevices;

  @NonNull
  public final TextView tvActivate;

  @NonNull
  public final TextView tvClose;

  private CustomDialogLayoutDevicesListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnActivate, @NonNull LinearLayout btnClose,
      @NonNull LinearLayout containerBtn, @NonNull TextView containerTop,
      @NonNull DpadRecyclerView rvDevices, @NonNull TextView tvActivate,
      @NonNull TextView tvClose) {
    this.rootView = rootView;
    this.btnActivate = btnActivate;
    this.btnClose = btnClose;
    this.containerBtn = containerBtn;
    this.containerTop = containerTop;
    this.rvDevices = rvDevices;
    this.tvActivate = tvActivate;
    this.tvClose = tvClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDialogLayoutDevicesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always receives attach set to false, so parent only supplies layout parameters;
   * when attachToParent is true the root is added to parent here, before bind runs its lookups.
   */
  @NonNull
  public static CustomDialogLayoutDevicesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_dialog_layout_devices_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialogLayoutDevicesListBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block straight to the throw below, and id
    // still holds the value last assigned. The message therefore names the first missing view in
    // lookup order: a layout lacking both btn_close and tv_close reports btn_close.
    missingId: {
      id = R.id.btn_activate;
      LinearLayout btnActivate = ViewBindings.findChildViewById(rootView, id);
      if (btnActivate == null) {
        break missingId;
      }

      id = R.id.btn_close;
      LinearLayout btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.container_btn;
      LinearLayout containerBtn = ViewBindings.findChildViewById(rootView, id);
      if (containerBtn == null) {
        break missingId;
      }

      id = R.id.container_top;
      TextView containerTop = ViewBindings.findChildViewById(rootView, id);
      if (containerTop == null) {
        break missingId;
      }

      id = R.id.rv_devices;
      DpadRecyclerView rvDevices = ViewBindings.findChildViewById(rootView, id);
      if (rvDevices == null) {
        break missingId;
      }

      id = R.id.tv_activate;
      TextView tvActivate = ViewBindings.findChildViewById(rootView, id);
      if (tvActivate == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      // The cast requires the inflated root itself to be a ConstraintLayout; any other root type
      // throws ClassCastException here, after all seven lookups have succeeded.
      return new CustomDialogLayoutDevicesListBinding((ConstraintLayout) rootView, btnActivate,
          btnClose, containerBtn, containerTop, rvDevices, tvActivate, tvClose);
    }
    // getResourceName turns the int id into its readable resource name, so the exception message
    // points at a view name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
