/*
 * Binds the activity_catch_up layout to typed references. inflate builds the view tree from the
 * layout resource and hands its root to bind. bind looks up the message TextView and the channel
 * list by ID under that root and wraps them with the root LinearLayout. Callers show getRoot and
 * then use the two public fields. A layout that lacks either ID fails here, at bind time, not on
 * first use.
 */
package com.nortaza.rafalemaxtvtvboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.rubensousa.dpadrecyclerview.DpadRecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortaza.rafalemaxtvtvboxapp.R;

public final class ActivityCatchUpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvNoChannels;

  @NonNull
  public final DpadRecyclerView rvChannels;

  private ActivityCatchUpBinding(@NonNull LinearLayout rootView, @NonNull TextView tvNoChannels, @NonNull DpadRecyclerView rvChannels) {
    this.rootView = rootView;
    this.tvNoChannels = tvNoChannels;
    this.rvChannels = rvChannels;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCatchUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCatchUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater and attaches by hand below, so parent here only supplies
    // LayoutParams. If attachToParent is true and parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_catch_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCatchUpBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last ID tried, so a break leaves it naming the view that is missing. For
    // example, if tv_no_channels is found but rv_channels is not, the exception names rv_channels.
    missingId: {
      id = R.id.tv_no_channels;
      TextView tvNoChannels = ViewBindings.findChildViewById(rootView, id);
      if (tvNoChannels == null) {
        break missingId;
      }

      id = R.id.rv_channels;
      DpadRecyclerView rvChannels = ViewBindings.findChildViewById(rootView, id);
      if (rvChannels == null) {
        break missingId;
      }

      return new ActivityCatchUpBinding((LinearLayout) rootView, tvNoChannels, rvChannels);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
