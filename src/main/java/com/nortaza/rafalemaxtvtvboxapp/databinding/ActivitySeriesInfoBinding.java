/*
 * Binds the activity_series_info layout to typed fields: two ImageViews, several TextViews and
 * four DpadRecyclerView lists. Callers either inflate the layout, which then goes through bind, or
 * pass an already inflated root straight to bind. bind resolves all twelve children by id and
 * returns a binding only when every one exists, so each public field is non-null afterwards.
 */
package com.nortaza.rafalemaxtvtvboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.rubensousa.dpadrecyclerview.DpadRecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortaza.rafalemaxtvtvboxapp.R;

public final class ActivitySeriesInfoBinding implements ViewBinding {
  /**
   * Top view of the tree, exposed through getRoot. It is stored as a FrameLayout because bind
   * casts the root to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBackdrop;

  @NonNull
  public final ImageView ivPoster;

  @NonNull
  public final TextView tvSeriesName;

  @NonNull
  public final TextView tvDetails;

  @NonNull
  public final TextView tvPlot;

  @NonNull
  public final TextView btnFavourite;

  @NonNull
  public final TextView btnTrailer;

  /**
   * Declared as DpadRecyclerView, so callers can use that library's API without casting. The
   * lookup in bind casts to this type and throws ClassCastException if the view with id rv_seasons
   * is another class.
   */
  @NonNull
  public final DpadRecyclerView rvSeasons;

  @NonNull
  public final DpadRecyclerView rvEpisodes;

  @NonNull
  public final DpadRecyclerView rvCast;

  @NonNull
  public final TextView tvRelatedTitle;

  @NonNull
  public final DpadRecyclerView rvRelatedSeries;

  private ActivitySeriesInfoBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBackdrop, @NonNull ImageView ivPoster, @NonNull TextView tvSeriesName, @NonNull TextView tvDetails, @NonNull TextView tvPlot, @NonNull TextView btnFavourite, @NonNull TextView btnTrailer, @NonNull DpadRecyclerView rvSeasons, @NonNull DpadRecyclerView rvEpisodes, @NonNull DpadRecyclerView rvCast, @NonNull TextView tvRelatedTitle, @NonNull DpadRecyclerView rvRelatedSeries) {
    this.rootView = rootView;
    this.ivBackdrop = ivBackdrop;
    this.ivPoster = ivPoster;
    this.tvSeriesName = tvSeriesName;
    this.tvDetails = tvDetails;
    this.tvPlot = tvPlot;
    this.btnFavourite = btnFavourite;
    this.btnTrailer = btnTrailer;
    this.rvSeasons = rvSeasons;
    this.rvEpisodes = rvEpisodes;
    this.rvCast = rvCast;
    this.tvRelatedTitle = tvRelatedTitle;
    this.rvRelatedSeries = rvRelatedSeries;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. The returned root has no parent-supplied layout
   * parameters until it is added somewhere.
   */
  @NonNull
  public static ActivitySeriesInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySeriesInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. Attaching is done manually below so that bind always receives
    // the layout's own root, not the parent it was added to.
    View root = inflater.inflate(R.layout.activity_series_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root that contains these ids. Lookups run in field order and stop at the first
   * missing one.
   */
  @NonNull
  public static ActivitySeriesInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break the throw reports exactly the id that
    // failed. If both rv_episodes and rv_cast are missing, the error names rv_episodes, because it
    // is checked first.
    missingId: {
      id = R.id.iv_backdrop;
      ImageView ivBackdrop = ViewBindings.findChildViewById(rootView, id);
      if (ivBackdrop == null) {
        break missingId;
      }

      id = R.id.iv_poster;
      ImageView ivPoster = ViewBindings.findChildViewById(rootView, id);
      if (ivPoster == null) {
        break missingId;
      }

      id = R.id.tv_series_name;
      TextView tvSeriesName = ViewBindings.findChildViewById(rootView, id);
      if (tvSeriesName == null) {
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

      id = R.id.rv_seasons;
      DpadRecyclerView rvSeasons = ViewBindings.findChildViewById(rootView, id);
      if (rvSeasons == null) {
        break missingId;
      }

      id = R.id.rv_episodes;
      DpadRecyclerView rvEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (rvEpisodes == null) {
        break missingId;
      }

      id = R.id.rv_cast;
      DpadRecyclerView rvCast = ViewBindings.findChildViewById(rootView, id);
      if (rvCast == null) {
        break missingId;
      }

      id = R.id.tv_related_title;
      TextView tvRelatedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRelatedTitle == null) {
        break missingId;
      }

      id = R.id.rv_related_series;
      DpadRecyclerView rvRelatedSeries = ViewBindings.findChildViewById(rootView, id);
      if (rvRelatedSeries == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeeded. The cast on rootView throws
      // ClassCastException if the layout root is not a FrameLayout.
      return new ActivitySeriesInfoBinding((FrameLayout) rootView, ivBackdrop, ivPoster, tvSeriesName, tvDetails, tvPlot, btnFavourite, btnTrailer, rvSeasons, rvEpisodes, rvCast, tvRelatedTitle, rvRelatedSeries);
    }
    // A missing view surfaces here as a NullPointerException carrying its resource name, not as a
    // null field later on.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
