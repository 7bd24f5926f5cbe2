/*
 * Binds the sorting screen: a back image plus three pairs of text views, one pair each for live,
 * movies and series. The btn field in each pair is a TextView rather than a Button. inflate
 * produces the tree, and bind resolves the seven children in order. bind returns a fully populated
 * holder or throws a NullPointerException for the first child absent.
 */
package com.nortaza.rafalemaxtvtvboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortaza.rafalemaxtvtvboxapp.R;

public final class FragmentSortingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * This field is typed as TextView, so callers get TextView methods only. Click and focus
   * handling still come from View.
   */
  @NonNull
  public final TextView btnLive;

  @NonNull
  public final TextView tvLiveSubtitle;

  @NonNull
  public final TextView btnMovies;

  @NonNull
  public final TextView tvMoviesSubtitle;

  @NonNull
  public final TextView btnSeries;

  @NonNull
  public final TextView tvSeriesSubtitle;

  /**
   * Six TextView arguments follow one another. Their order must match the call at the end of bind,
   * because a swap would compile and bind the wrong views.
   */
  private FragmentSortingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull TextView btnLive, @NonNull TextView tvLiveSubtitle, @NonNull TextView btnMovies, @NonNull TextView tvMoviesSubtitle, @NonNull TextView btnSeries, @NonNull TextView tvSeriesSubtitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.btnLive = btnLive;
    this.tvLiveSubtitle = tvLiveSubtitle;
    this.btnMovies = btnMovies;
    this.tvMoviesSubtitle = tvMoviesSubtitle;
    this.btnSeries = btnSeries;
    this.tvSeriesSubtitle = tvSeriesSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSortingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSortingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is always false. The optional attach happens in the addView call below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_sorting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSortingBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out leaves id at the first view not found.
    // Later lookups are skipped.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.btn_live;
      TextView btnLive = ViewBindings.findChildViewById(rootView, id);
      if (btnLive == null) {
        break missingId;
      }

      id = R.id.tv_live_subtitle;
      TextView tvLiveSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveSubtitle == null) {
        break missingId;
      }

      id = R.id.btn_movies;
      TextView btnMovies = ViewBindings.findChildViewById(rootView, id);
      if (btnMovies == null) {
        break missingId;
      }

      id = R.id.tv_movies_subtitle;
      TextView tvMoviesSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMoviesSubtitle == null) {
        break missingId;
      }

      id = R.id.btn_series;
      TextView btnSeries = ViewBindings.findChildViewById(rootView, id);
      if (btnSeries == null) {
        break missingId;
      }

      id = R.id.tv_series_subtitle;
      TextView tvSeriesSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSeriesSubtitle == null) {
        break missingId;
      }

      // The root is cast after every child has been found. A root that is not a LinearLayout
      // throws ClassCastException here.
      return new FragmentSortingBinding((LinearLayout) rootView, ivBack, btnLive, tvLiveSubtitle, btnMovies, tvMoviesSubtitle, btnSeries, tvSeriesSubtitle);
    }
    // With only tv_movies_subtitle absent, iv_back, btn_live, tv_live_subtitle and btn_movies are
    // found. id then stays at R.id.tv_movies_subtitle, which the message names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
