/*
 * Binds the fragment_movies layout, a ConstraintLayout holding these views: a poster background
 * view, DpadRecyclerViews for a slider and the main content, top and bottom shadow views, a
 * shimmer placeholder, a no-content container with its title, and a progress bar. inflate inflates
 * the layout and passes it to bind, which resolves nine children by id and throws on the first
 * missing one. The root is exposed twice, through getRoot and as layout, and both are the same
 * object.
 */
package com.nortaza.rafalemaxtvtvboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.rubensousa.dpadrecyclerview.DpadRecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortaza.rafalemaxtvtvboxapp.R;

public final class FragmentMoviesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same instance as rootView, since bind assigns it from the root cast rather than from a lookup.
   */
  @NonNull
  public final ConstraintLayout layout;

  /**
   * Typed only as View, so callers get no subclass methods without a cast.
   */
  @NonNull
  public final View posterBGColorPalleteView;

  @NonNull
  public final DpadRecyclerView rvSliderMovies;

  @NonNull
  public final DpadRecyclerView rvMainContent;

  @NonNull
  public final View viewParentTopShadow;

  @NonNull
  public final View viewParentBottomShadow;

  /**
   * A ShimmerFrameLayout from the Shimmer library; nothing in this class starts or stops its
   * animation.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final LinearLayout containerNoContent;

  @NonNull
  public final TextView tvEmptyTitle;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentMoviesBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layout, @NonNull View posterBGColorPalleteView, @NonNull DpadRecyclerView rvSliderMovies, @NonNull DpadRecyclerView rvMainContent, @NonNull View viewParentTopShadow, @NonNull View viewParentBottomShadow, @NonNull ShimmerFrameLayout shimmerLayout, @NonNull LinearLayout containerNoContent, @NonNull TextView tvEmptyTitle, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.layout = layout;
    this.posterBGColorPalleteView = posterBGColorPalleteView;
    this.rvSliderMovies = rvSliderMovies;
    this.rvMainContent = rvMainContent;
    this.viewParentTopShadow = viewParentTopShadow;
    this.viewParentBottomShadow = viewParentBottomShadow;
    this.shimmerLayout = shimmerLayout;
    this.containerNoContent = containerNoContent;
    this.tvEmptyTitle = tvEmptyTitle;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoviesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoviesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params. The root is added to it below only if attachToParent is
    // true, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_movies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoviesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast is the layout field's only source and runs before any lookup, so a root of
      // another type fails with ClassCastException before any missing-view check.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      // From here each lookup sets id first, so a break leaves id on the failing view. For
      // example, a missing shimmer_layout is reported after five earlier lookups succeed, and the
      // remaining three are skipped.
      id = R.id.posterBGColorPalleteView;
      View posterBGColorPalleteView = ViewBindings.findChildViewById(rootView, id);
      if (posterBGColorPalleteView == null) {
        break missingId;
      }

      id = R.id.rv_slider_movies;
      DpadRecyclerView rvSliderMovies = ViewBindings.findChildViewById(rootView, id);
      if (rvSliderMovies == null) {
        break missingId;
      }

      id = R.id.rv_main_content;
      DpadRecyclerView rvMainContent = ViewBindings.findChildViewById(rootView, id);
      if (rvMainContent == null) {
        break missingId;
      }

      id = R.id.view_parent_top_shadow;
      View viewParentTopShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewParentTopShadow == null) {
        break missingId;
      }

      id = R.id.view_parent_bottom_shadow;
      View viewParentBottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewParentBottomShadow == null) {
        break missingId;
      }

      id = R.id.shimmer_layout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.container_no_content;
      LinearLayout containerNoContent = ViewBindings.findChildViewById(rootView, id);
      if (containerNoContent == null) {
        break missingId;
      }

      id = R.id.tv_empty_title;
      TextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTitle == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // This second cast of rootView cannot fail, because the same cast already succeeded at the
      // top of the block.
      return new FragmentMoviesBinding((ConstraintLayout) rootView, layout, posterBGColorPalleteView, rvSliderMovies, rvMainContent, viewParentTopShadow, viewParentBottomShadow, shimmerLayout, containerNoContent, tvEmptyTitle, progressBar);
    }
    // The id is mapped to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
