/*
 * Gives typed access to the fragment_live layout: a LinearLayout root containing a RecyclerView of
 * categories, a RecyclerView of channels, and TextViews for a category title and a now-playing
 * line. Both inflate overloads end in bind, which finds the four children by id in order and
 * throws on the first one that is absent.
 */
package com.nortaza.rafalemaxtvtvboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortaza.rafalemaxtvtvboxapp.R;

public final class FragmentLiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A plain RecyclerView, unlike the DpadRecyclerView used by the settings, source and movie
   * bindings in this package.
   */
  @NonNull
  public final RecyclerView rvLiveCategories;

  @NonNull
  public final TextView tvCategoryTitle;

  @NonNull
  public final TextView tvNowPlaying;

  @NonNull
  public final RecyclerView rvLiveChannels;

  private FragmentLiveBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvLiveCategories, @NonNull TextView tvCategoryTitle, @NonNull TextView tvNowPlaying, @NonNull RecyclerView rvLiveChannels) {
    this.rootView = rootView;
    this.rvLiveCategories = rvLiveCategories;
    this.tvCategoryTitle = tvCategoryTitle;
    this.tvNowPlaying = tvNowPlaying;
    this.rvLiveChannels = rvLiveChannels;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but the root is attached only below when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so a break leaves it on the failing id. For example,
    // if tv_now_playing is missing, the two earlier lookups succeed, the message names
    // tv_now_playing, and rv_live_channels is never checked.
    missingId: {
      id = R.id.rv_live_categories;
      RecyclerView rvLiveCategories = ViewBindings.findChildViewById(rootView, id);
      if (rvLiveCategories == null) {
        break missingId;
      }

      id = R.id.tv_category_title;
      TextView tvCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryTitle == null) {
        break missingId;
      }

      id = R.id.tv_now_playing;
      TextView tvNowPlaying = ViewBindings.findChildViewById(rootView, id);
      if (tvNowPlaying == null) {
        break missingId;
      }

      id = R.id.rv_live_channels;
      RecyclerView rvLiveChannels = ViewBindings.findChildViewById(rootView, id);
      if (rvLiveChannels == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a LinearLayout.
      return new FragmentLiveBinding((LinearLayout) rootView, rvLiveCategories, tvCategoryTitle, tvNowPlaying, rvLiveChannels);
    }
    // The numeric id is converted to its resource name so the error message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
