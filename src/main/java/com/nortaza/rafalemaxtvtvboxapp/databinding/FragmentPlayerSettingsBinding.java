/*
 * Wraps the player-settings layout, whose root is itself a DpadRecyclerView. The binding holds
 * that one view under two names and needs no child lookups.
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

public final class FragmentPlayerSettingsBinding implements ViewBinding {
  @NonNull
  private final DpadRecyclerView rootView;

  @NonNull
  public final DpadRecyclerView rvPlayerSettings;

  private FragmentPlayerSettingsBinding(@NonNull DpadRecyclerView rootView, @NonNull DpadRecyclerView rvPlayerSettings) {
    this.rootView = rootView;
    this.rvPlayerSettings = rvPlayerSettings;
  }

  @Override
  @NonNull
  public DpadRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_player_settings, parent, false);
    // As in the other bindings, attachToParent set to true with a null parent throws a
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerSettingsBinding bind(@NonNull View rootView) {
    // No search happens here; the root is cast directly. rvPlayerSettings and rootView are
    // therefore the same object, and a root of another type throws ClassCastException instead of a
    // missing-view error.
    DpadRecyclerView rvPlayerSettings = (DpadRecyclerView) rootView;

    return new FragmentPlayerSettingsBinding((DpadRecyclerView) rootView, rvPlayerSettings);
  }
}
