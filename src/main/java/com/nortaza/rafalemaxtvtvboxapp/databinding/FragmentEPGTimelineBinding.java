/*
 * Binds the fragment_e_p_g_timeline layout: a LinearLayout holding a back icon and two option
 * rows, each a container with a RadioButton and a TextView. One row is for showing all channels
 * and one is for channels with EPG data. inflate inflates the layout and calls bind, which checks
 * seven ids in order and returns a holder only when every one resolves; otherwise it throws with
 * the first missing id. This class keeps no selection state, so keeping exactly one RadioButton
 * checked is left to whoever uses these fields.
 */
package com.nortaza.rafalemaxtvtvboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortaza.rafalemaxtvtvboxapp.R;

public final class FragmentEPGTimelineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Row container for the show-all option; the matching RadioButton and TextView follow.
   */
  @NonNull
  public final LinearLayout containerShowAllChannels;

  @NonNull
  public final RadioButton rbShowAllChannels;

  @NonNull
  public final TextView tvShowAllChannels;

  @NonNull
  public final LinearLayout containerChannelsWithEpg;

  @NonNull
  public final RadioButton rbChannelsWithEpg;

  @NonNull
  public final TextView tvChannelsWithEpg;

  private FragmentEPGTimelineBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull LinearLayout containerShowAllChannels, @NonNull RadioButton rbShowAllChannels, @NonNull TextView tvShowAllChannels, @NonNull LinearLayout containerChannelsWithEpg, @NonNull RadioButton rbChannelsWithEpg, @NonNull TextView tvChannelsWithEpg) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.containerShowAllChannels = containerShowAllChannels;
    this.rbShowAllChannels = rbShowAllChannels;
    this.tvShowAllChannels = tvShowAllChannels;
    this.containerChannelsWithEpg = containerChannelsWithEpg;
    this.rbChannelsWithEpg = rbChannelsWithEpg;
    this.tvChannelsWithEpg = tvChannelsWithEpg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEPGTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEPGTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent passed here only shapes the root's layout params. Adding to it happens below, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_e_p_g_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEPGTimelineBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and id is reassigned before each one. A break therefore leaves
    // id on the view that failed, which the code after the block turns into the exception text.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.container_show_all_channels;
      LinearLayout containerShowAllChannels = ViewBindings.findChildViewById(rootView, id);
      if (containerShowAllChannels == null) {
        break missingId;
      }

      id = R.id.rb_show_all_channels;
      RadioButton rbShowAllChannels = ViewBindings.findChildViewById(rootView, id);
      if (rbShowAllChannels == null) {
        break missingId;
      }

      id = R.id.tv_show_all_channels;
      TextView tvShowAllChannels = ViewBindings.findChildViewById(rootView, id);
      if (tvShowAllChannels == null) {
        break missingId;
      }

      id = R.id.container_channels_with_epg;
      LinearLayout containerChannelsWithEpg = ViewBindings.findChildViewById(rootView, id);
      if (containerChannelsWithEpg == null) {
        break missingId;
      }

      id = R.id.rb_channels_with_epg;
      RadioButton rbChannelsWithEpg = ViewBindings.findChildViewById(rootView, id);
      if (rbChannelsWithEpg == null) {
        break missingId;
      }

      id = R.id.tv_channels_with_epg;
      TextView tvChannelsWithEpg = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelsWithEpg == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a LinearLayout,
      // even after all seven children were found.
      return new FragmentEPGTimelineBinding((LinearLayout) rootView, ivBack, containerShowAllChannels, rbShowAllChannels, tvShowAllChannels, containerChannelsWithEpg, rbChannelsWithEpg, tvChannelsWithEpg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException naming the resource; for example, a layout lacking
    // rb_channels_with_epg reports that entry's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
