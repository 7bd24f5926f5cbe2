/*
 * Binds the activity_movies_info layout to eight typed views under a LinearLayout root: an
 * ImageView, six TextViews (two of them with btn IDs) and a DpadRecyclerView. inflate creates the
 * tree and passes it to bind, which looks up each ID beneath the root in field order. A binding
 * exists only when all eight views were found. The first absent ID stops the search and is
 * reported in a NullPointerException.
 */
package com.nortaza.rafalemaxtvtvboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.rubensousa.dpadrecyclerview.DpadRecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortaza.rafalemaxtvtvboxapp.R;

public final class ActivityMoviesInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPoster;

  @NonNull
  public final TextView tvMovieName;

  @NonNull
  public final TextView tvDetails;

  @NonNull
  public final TextView tvPlot;

  /**
   * These are typed as TextView, so the layout element may be a TextView or any subclass of it,
   * Button included, because bind assigns it to a TextView variable.
   */
  @NonNull
  public final TextView btnFavourite;

  @NonNull
  public final TextView btnTrailer;

  @NonNull
  public final TextView tvRelatedTitle;

  /**
   * Typed as DpadRecyclerView, so the element at rv_related_movies must be that class or a
   * subclass.
   */
  @NonNull
  public final DpadRecyclerView rvRelatedMovies;

  /**
   * Private, so a binding can only come from inflate or bind, which check every argument first.
   */
  private ActivityMoviesInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPoster, @NonNull TextView tvMovieName, @NonNull TextView tvDetails, @NonNull TextView tvPlot, @NonNull TextView btnFavourite, @NonNull TextView btnTrailer, @NonNull TextView tvRelatedTitle, @NonNull DpadRecyclerView rvRelatedMovies) {
    this.rootView = rootView;
    this.ivPoster = ivPoster;
    this.tvMovieName = tvMovieName;
    this.tvDetails = tvDetails;
    this.tvPlot = tvPlot;
    this.btnFavourite = btnFavourite;
    this.btnTrailer = btnTrailer;
    this.tvRelatedTitle = tvRelatedTitle;
    this.rvRelatedMovies = rvRelatedMovies;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoviesInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attach; use the three-argument form when a container
    // should supply LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoviesInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_movies_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, if tv_plot is absent, the first three lookups succeed. id is then set to
   * R.id.tv_plot, the null check breaks out, and btn_favourite and the IDs after it are never
   * searched.
   */
  @NonNull
  public static ActivityMoviesInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_poster;
      ImageView ivPoster = ViewBindings.findChildViewById(rootView, id);
      if (ivPoster == null) {
        break missingId;
      }

      id = R.id.tv_movie_name;
      TextView tvMovieName = ViewBindings.findChildViewById(rootView, id);
      if (tvMovieName == null) {
        break missingId;
      }

      id = R.id.tv_details;
      TextView tvDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvDetails == null) {
        break missingId;
      }

      id = R.id.tv_plot;
      TextView tvPlot = ViewBindings.findChildViewById(rootView, id);
      if (tvPlot == null) {
        break missingId;
      }

      id = R.id.btn_favourite;
      TextView btnFavourite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavourite == null) {
        break missingId;
      }

      id = R.id.btn_trailer;
      TextView btnTrailer = ViewBindings.findChildViewById(rootView, id);
      if (btnTrailer == null) {
        break missingId;
      }

      id = R.id.tv_related_title;
      TextView tvRelatedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRelatedTitle == null) {
        break missingId;
      }

      id = R.id.rv_related_movies;
      DpadRecyclerView rvRelatedMovies = ViewBindings.findChildViewById(rootView, id);
      if (rvRelatedMovies == null) {
        break missingId;
      }

      return new ActivityMoviesInfoBinding((LinearLayout) rootView, ivPoster, tvMovieName, tvDetails, tvPlot, btnFavourite, btnTrailer, tvRelatedTitle, rvRelatedMovies);
    }
    // Builds the message from the resource name, so the failure names the layout ID rather than a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
