/*
 * Holds the inflated fragment_e_p_g_options layout, whose root is itself a DpadRecyclerView, so
 * getRoot and rvEpgSettings return the same object. inflate delegates to bind, which only casts
 * and never searches for children.
 */
package com.nortaza.rafalemaxtvtvboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.rubensousa.dpadrecyclerview.DpadRecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortaza.rafalemaxtvtvboxapp.R;

public final class FragmentEPGOptionsBinding implements ViewBinding {
  @NonNull
  private final DpadRecyclerView rootView;

  @NonNull
  public final DpadRecyclerView rvEpgSettings;

  private FragmentEPGOptionsBinding(@NonNull DpadRecyclerView rootView, @NonNull DpadRecyclerView rvEpgSettings) {
    this.rootView = rootView;
    this.rvEpgSettings = rvEpgSettings;
  }

  @Override
  @NonNull
  public DpadRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEPGOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEPGOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params at inflation. The root is added to parent below only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_e_p_g_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEPGOptionsBinding bind(@NonNull View rootView) {
    // No lookup or null check happens here, so a root of another type fails with
    // ClassCastException rather than with the missing-view error used elsewhere.
    DpadRecyclerView rvEpgSettings = (DpadRecyclerView) rootView;

    return new FragmentEPGOptionsBinding((DpadRecyclerView) rootView, rvEpgSettings);
  }
}
