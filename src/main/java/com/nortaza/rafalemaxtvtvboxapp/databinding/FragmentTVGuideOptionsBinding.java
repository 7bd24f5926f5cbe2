/*
 * Binds the TV guide options panel: three rows (jump to live, day filter and time of day), each a
 * LinearLayout with a TextView label. inflate creates the fragment_t_v_guide_options layout and
 * passes its root to bind. bind resolves the six views by id and throws if any is missing.
 */
package com.nortaza.rafalemaxtvtvboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortaza.rafalemaxtvtvboxapp.R;

public final class FragmentTVGuideOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Row container for jump to live; its label is tvJumpToLive.
   */
  @NonNull
  public final LinearLayout clJumpToLive;

  @NonNull
  public final TextView tvJumpToLive;

  @NonNull
  public final LinearLayout clDayFilter;

  @NonNull
  public final TextView tvDayFilter;

  @NonNull
  public final LinearLayout clTimeOfDay;

  @NonNull
  public final TextView tvTimeOfDay;

  /**
   * Private; bind builds the instance only after every lookup has succeeded.
   */
  private FragmentTVGuideOptionsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout clJumpToLive, @NonNull TextView tvJumpToLive, @NonNull LinearLayout clDayFilter, @NonNull TextView tvDayFilter, @NonNull LinearLayout clTimeOfDay, @NonNull TextView tvTimeOfDay) {
    this.rootView = rootView;
    this.clJumpToLive = clJumpToLive;
    this.tvJumpToLive = tvJumpToLive;
    this.clDayFilter = clDayFilter;
    this.tvDayFilter = tvDayFilter;
    this.clTimeOfDay = clTimeOfDay;
    this.tvTimeOfDay = tvTimeOfDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTVGuideOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTVGuideOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root. Adding it to the parent
    // happens separately when attachToParent is true, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_t_v_guide_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTVGuideOptionsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in row order, label after container, so a break leaves id naming the first
    // missing view. For example, if only tv_day_filter is absent, the fourth check breaks with
    // that id.
    missingId: {
      id = R.id.cl_jump_to_live;
      LinearLayout clJumpToLive = ViewBindings.findChildViewById(rootView, id);
      if (clJumpToLive == null) {
        break missingId;
      }

      id = R.id.tv_jump_to_live;
      TextView tvJumpToLive = ViewBindings.findChildViewById(rootView, id);
      if (tvJumpToLive == null) {
        break missingId;
      }

      id = R.id.cl_day_filter;
      LinearLayout clDayFilter = ViewBindings.findChildViewById(rootView, id);
      if (clDayFilter == null) {
        break missingId;
      }

      id = R.id.tv_day_filter;
      TextView tvDayFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvDayFilter == null) {
        break missingId;
      }

      id = R.id.cl_time_of_day;
      LinearLayout clTimeOfDay = ViewBindings.findChildViewById(rootView, id);
      if (clTimeOfDay == null) {
        break missingId;
      }

      id = R.id.tv_time_of_day;
      TextView tvTimeOfDay = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeOfDay == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout root.
      return new FragmentTVGuideOptionsBinding((LinearLayout) rootView, clJumpToLive, tvJumpToLive, clDayFilter, tvDayFilter, clTimeOfDay, tvTimeOfDay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed text followed by the resource name of id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
