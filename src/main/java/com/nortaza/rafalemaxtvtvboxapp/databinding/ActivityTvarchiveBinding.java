/*
 * Holds typed references to the activity_tvarchive layout: an ImageView, a TabLayout, a
 * ViewPager2, a TextView, a ProgressBar and a shadow view. The FrameLayout root is exposed both
 * through getRoot and as clTvArchive. inflate creates the tree and delegates to bind, which looks
 * up the six children by id and throws on the first that is absent.
 */
package com.nortaza.rafalemaxtvtvboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortaza.rafalemaxtvtvboxapp.R;

public final class ActivityTvarchiveBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView; bind fills it by casting the root rather than by an id lookup.
   */
  @NonNull
  public final FrameLayout clTvArchive;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewpager;

  @NonNull
  public final TextView tvNoRecordFound;

  @NonNull
  public final ProgressBar containerLoadingArchive;

  @NonNull
  public final View viewDialogShadow;

  private ActivityTvarchiveBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout clTvArchive, @NonNull ImageView ivLogo, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewpager, @NonNull TextView tvNoRecordFound, @NonNull ProgressBar containerLoadingArchive, @NonNull View viewDialogShadow) {
    this.rootView = rootView;
    this.clTvArchive = clTvArchive;
    this.ivLogo = ivLogo;
    this.tabLayout = tabLayout;
    this.viewpager = viewpager;
    this.tvNoRecordFound = tvNoRecordFound;
    this.containerLoadingArchive = containerLoadingArchive;
    this.viewDialogShadow = viewDialogShadow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTvarchiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTvarchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the returned view is the layout root. If attachToParent is true
    // and parent is null, the call fails at addView.
    View root = inflater.inflate(R.layout.activity_tvarchive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTvarchiveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any id is set. A root that is not a FrameLayout throws
      // ClassCastException here instead of producing the missing-view error.
      FrameLayout clTvArchive = (FrameLayout) rootView;

      // ViewBindings.findChildViewById searches only the root's children, which is why clTvArchive
      // above is taken from the root directly.
      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      id = R.id.tv_no_record_found;
      TextView tvNoRecordFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNoRecordFound == null) {
        break missingId;
      }

      id = R.id.container_loading_archive;
      ProgressBar containerLoadingArchive = ViewBindings.findChildViewById(rootView, id);
      if (containerLoadingArchive == null) {
        break missingId;
      }

      id = R.id.view_dialog_shadow;
      View viewDialogShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewDialogShadow == null) {
        break missingId;
      }

      // Every field is non-null at this point, because each lookup above breaks out on null.
      return new ActivityTvarchiveBinding((FrameLayout) rootView, clTvArchive, ivLogo, tabLayout, viewpager, tvNoRecordFound, containerLoadingArchive, viewDialogShadow);
    }
    // id holds the last id tried, which is the one that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
