/*
 * Binds the activity_dashboard_tv layout, whose root is a ConstraintLayout, to eleven typed child
 * references: three FrameLayout slots, the header LinearLayout with a logo and two TextView tabs,
 * a RecyclerView, two more FrameLayouts and a plain View. inflate creates the tree and passes it
 * to bind. bind resolves each ID in field order and returns only when all eleven are found. The
 * binding holds references and no other state, so each call to inflate yields a new, independent
 * view tree.
 */
package com.nortaza.rafalemaxtvtvboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortaza.rafalemaxtvtvboxapp.R;

public final class ActivityDashboardTvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * An empty FrameLayout slot. Nothing in this class puts content into it or the other FrameLayout
   * fields; callers fill them.
   */
  @NonNull
  public final FrameLayout flMoviesFragment;

  @NonNull
  public final FrameLayout flSeriesFragment;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout containerHeader;

  @NonNull
  public final TextView tabMovies;

  @NonNull
  public final TextView tabSeries;

  @NonNull
  public final RecyclerView rvLiveCategories;

  @NonNull
  public final FrameLayout cvAnnouncement;

  /**
   * Held as a plain View, so callers can change View-level properties such as visibility but must
   * cast to use any subclass API.
   */
  @NonNull
  public final View announcementDot;

  @NonNull
  public final FrameLayout cvProfile;

  @NonNull
  public final FrameLayout flProfileFragment;

  /**
   * Private, so instances come only from bind, which checks every argument for null before calling
   * it.
   */
  private ActivityDashboardTvBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flMoviesFragment, @NonNull FrameLayout flSeriesFragment, @NonNull ImageView ivLogo, @NonNull LinearLayout containerHeader, @NonNull TextView tabMovies, @NonNull TextView tabSeries, @NonNull RecyclerView rvLiveCategories, @NonNull FrameLayout cvAnnouncement, @NonNull View announcementDot, @NonNull FrameLayout cvProfile, @NonNull FrameLayout flProfileFragment) {
    this.rootView = rootView;
    this.flMoviesFragment = flMoviesFragment;
    this.flSeriesFragment = flSeriesFragment;
    this.ivLogo = ivLogo;
    this.containerHeader = containerHeader;
    this.tabMovies = tabMovies;
    this.tabSeries = tabSeries;
    this.rvLiveCategories = rvLiveCategories;
    this.cvAnnouncement = cvAnnouncement;
    this.announcementDot = announcementDot;
    this.cvProfile = cvProfile;
    this.flProfileFragment = flProfileFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDashboardTvBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is not attached and gets no LayoutParams
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDashboardTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached during inflation so that the result is the layout root. bind relies on
    // receiving that root, and parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_dashboard_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDashboardTvBinding bind(@NonNull View rootView) {
    // Each lookup assigns id before it searches. When a null result breaks out of the block, id
    // names the first view that was not found, and later IDs are not searched.
    int id;
    missingId: {
      id = R.id.fl_movies_fragment;
      FrameLayout flMoviesFragment = ViewBindings.findChildViewById(rootView, id);
      if (flMoviesFragment == null) {
        break missingId;
      }

      id = R.id.fl_series_fragment;
      FrameLayout flSeriesFragment = ViewBindings.findChildViewById(rootView, id);
      if (flSeriesFragment == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.container_header;
      LinearLayout containerHeader = ViewBindings.findChildViewById(rootView, id);
      if (containerHeader == null) {
        break missingId;
      }

      id = R.id.tab_movies;
      TextView tabMovies = ViewBindings.findChildViewById(rootView, id);
      if (tabMovies == null) {
        break missingId;
      }

      id = R.id.tab_series;
      TextView tabSeries = ViewBindings.findChildViewById(rootView, id);
      if (tabSeries == null) {
        break missingId;
      }

      id = R.id.rv_live_categories;
      RecyclerView rvLiveCategories = ViewBindings.findChildViewById(rootView, id);
      if (rvLiveCategories == null) {
        break missingId;
      }

      id = R.id.cv_announcement;
      FrameLayout cvAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (cvAnnouncement == null) {
        break missingId;
      }

      id = R.id.announcement_dot;
      View announcementDot = ViewBindings.findChildViewById(rootView, id);
      if (announcementDot == null) {
        break missingId;
      }

      id = R.id.cv_profile;
      FrameLayout cvProfile = ViewBindings.findChildViewById(rootView, id);
      if (cvProfile == null) {
        break missingId;
      }

      id = R.id.fl_profile_fragment;
      FrameLayout flProfileFragment = ViewBindings.findChildViewById(rootView, id);
      if (flProfileFragment == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. A different root type fails here
      // with ClassCastException, even when all eleven children were found.
      return new ActivityDashboardTvBinding((ConstraintLayout) rootView, flMoviesFragment, flSeriesFragment, ivLogo, containerHeader, tabMovies, tabSeries, rvLiveCategories, cvAnnouncement, announcementDot, cvProfile, flProfileFragment);
    }
    // getResourceName turns the integer ID into a readable name, such as package:id/entry, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
