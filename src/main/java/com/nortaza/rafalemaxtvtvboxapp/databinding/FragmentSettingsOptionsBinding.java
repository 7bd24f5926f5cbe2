/*
 * Binds the settings-options layout: a LinearLayout root with a back image and a DpadRecyclerView
 * of options. inflate produces the tree and calls bind. bind finds both children by id before
 * building the holder, and throws a NullPointerException for the first one missing.
 */
package com.nortaza.rafalemaxtvtvboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.rubensousa.dpadrecyclerview.DpadRecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortaza.rafalemaxtvtvboxapp.R;

public final class FragmentSettingsOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final DpadRecyclerView rvOptions;

  private FragmentSettingsOptionsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull DpadRecyclerView rvOptions) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.rvOptions = rvOptions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is always false here; when attachToParent is true, the addView below
    // attaches the root. With a null parent, that call throws.
    View root = inflater.inflate(R.layout.fragment_settings_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsOptionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // iv_back is looked up before rv_options, so when both are absent the error names iv_back.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rv_options;
      DpadRecyclerView rvOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvOptions == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both children are found. Any other root type
      // throws ClassCastException at this point.
      return new FragmentSettingsOptionsBinding((LinearLayout) rootView, ivBack, rvOptions);
    }
    // id holds whichever of the two ids failed, and getResourceName turns it into the readable
    // package:id/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
