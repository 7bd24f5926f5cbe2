/*
 * Binds the catch-up screen, whose root is a FrameLayout holding one DpadRecyclerView. bind finds
 * the list by id and throws if it is absent; the root itself needs no lookup.
 */
package com.nortaza.rafalemaxtvtvboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.rubensousa.dpadrecyclerview.DpadRecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortaza.rafalemaxtvtvboxapp.R;

public final class FragmentSubTvCatchupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself into this field.
   */
  @NonNull
  public final FrameLayout layout;

  @NonNull
  public final DpadRecyclerView rvCatchup;

  private FragmentSubTvCatchupBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout layout, @NonNull DpadRecyclerView rvCatchup) {
    this.rootView = rootView;
    this.layout = layout;
    this.rvCatchup = rvCatchup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubTvCatchupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubTvCatchupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; with attachToParent true, a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_sub_tv_catchup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubTvCatchupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Throws ClassCastException if the layout's root is not a FrameLayout, and this happens
      // before any id lookup.
      FrameLayout layout = (FrameLayout) rootView;

      id = R.id.rv_catchup;
      DpadRecyclerView rvCatchup = ViewBindings.findChildViewById(rootView, id);
      if (rvCatchup == null) {
        break missingId;
      }

      return new FragmentSubTvCatchupBinding((FrameLayout) rootView, layout, rvCatchup);
    }
    // Reached only when rv_catchup was not found, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
