/*
 * Holds the fragment_general_settings layout, whose root is a DpadRecyclerView exposed both by
 * getRoot and as rvGeneralSettings; both names point to the same object. bind performs only a
 * cast, so it never reports a missing view.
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

public final class FragmentGeneralSettingsBinding implements ViewBinding {
  @NonNull
  private final DpadRecyclerView rootView;

  @NonNull
  public final DpadRecyclerView rvGeneralSettings;

  private FragmentGeneralSettingsBinding(@NonNull DpadRecyclerView rootView, @NonNull DpadRecyclerView rvGeneralSettings) {
    this.rootView = rootView;
    this.rvGeneralSettings = rvGeneralSettings;
  }

  @Override
  @NonNull
  public DpadRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGeneralSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGeneralSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching yields parent-based layout params. The add below
    // happens only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_general_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGeneralSettingsBinding bind(@NonNull View rootView) {
    // A root of any other type fails here with ClassCastException.
    DpadRecyclerView rvGeneralSettings = (DpadRecyclerView) rootView;

    return new FragmentGeneralSettingsBinding((DpadRecyclerView) rootView, rvGeneralSettings);
  }
}
