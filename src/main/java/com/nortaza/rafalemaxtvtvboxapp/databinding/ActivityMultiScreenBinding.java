/*
 * Binds the activity_multi_screen layout: a LinearLayout root with two RecyclerViews and a
 * GridLayout. inflate produces the view tree and bind resolves the three IDs beneath the root.
 * bind returns a binding only when all three are present; otherwise it throws with the name of the
 * first missing one.
 */
package com.nortaza.rafalemaxtvtvboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortaza.rafalemaxtvtvboxapp.R;

public final class ActivityMultiScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvCategories;

  /**
   * Shares the ID name rv_channels with the catch-up layout. Both bindings use the one R.id
   * constant, and each lookup is limited to its own root.
   */
  @NonNull
  public final RecyclerView rvChannels;

  /**
   * This is android.widget.GridLayout, not the AndroidX one, so the layout element must be the
   * platform class or a subclass of it.
   */
  @NonNull
  public final GridLayout glScreens;

  private ActivityMultiScreenBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvCategories, @NonNull RecyclerView rvChannels, @NonNull GridLayout glScreens) {
    this.rootView = rootView;
    this.rvCategories = rvCategories;
    this.rvChannels = rvChannels;
    this.glScreens = glScreens;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMultiScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultiScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_multi_screen, parent, false);
    // Attaching by hand keeps root as the inflated layout; inflater.inflate with attach set to
    // true would have returned parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMultiScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_categories;
      RecyclerView rvCategories = ViewBindings.findChildViewById(rootView, id);
      if (rvCategories == null) {
        break missingId;
      }

      id = R.id.rv_channels;
      RecyclerView rvChannels = ViewBindings.findChildViewById(rootView, id);
      if (rvChannels == null) {
        break missingId;
      }

      id = R.id.gl_screens;
      GridLayout glScreens = ViewBindings.findChildViewById(rootView, id);
      if (glScreens == null) {
        break missingId;
      }

      return new ActivityMultiScreenBinding((LinearLayout) rootView, rvCategories, rvChannels, glScreens);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
