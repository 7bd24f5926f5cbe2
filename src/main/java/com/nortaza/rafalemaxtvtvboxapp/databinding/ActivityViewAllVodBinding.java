/*
 * Binds the activity_view_all_vod layout: a FrameLayout root holding a plain View, a title
 * TextView and a RecyclerView. inflate creates the tree and hands it to bind. bind resolves the
 * three children by id, then returns a binding or throws, naming the first missing one.
 */
package com.nortaza.rafalemaxtvtvboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortaza.rafalemaxtvtvboxapp.R;

public final class ActivityViewAllVodBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Exposed as a plain View, so bind accepts any View class under this id.
   */
  @NonNull
  public final View posterBGColorPalleteView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RecyclerView rvAll;

  private ActivityViewAllVodBinding(@NonNull FrameLayout rootView, @NonNull View posterBGColorPalleteView, @NonNull TextView tvTitle, @NonNull RecyclerView rvAll) {
    this.rootView = rootView;
    this.posterBGColorPalleteView = posterBGColorPalleteView;
    this.tvTitle = tvTitle;
    this.rvAll = rvAll;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewAllVodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewAllVodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the layout root for bind. The addView below attaches
    // it when requested.
    View root = inflater.inflate(R.layout.activity_view_all_vod, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewAllVodBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so if several of the three ids are missing, the error names this one.
      id = R.id.posterBGColorPalleteView;
      View posterBGColorPalleteView = ViewBindings.findChildViewById(rootView, id);
      if (posterBGColorPalleteView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.rv_all;
      // Typed as a plain RecyclerView, so any RecyclerView subclass with id rv_all also binds.
      RecyclerView rvAll = ViewBindings.findChildViewById(rootView, id);
      if (rvAll == null) {
        break missingId;
      }

      return new ActivityViewAllVodBinding((FrameLayout) rootView, posterBGColorPalleteView, tvTitle, rvAll);
    }
    // The resource name of the failing id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
