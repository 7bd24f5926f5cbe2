/*
 * Binds the announcements list layout: a LinearLayout root holding a text view and a
 * D-pad-navigable RecyclerView. bind resolves both children once, so callers reach them as fields,
 * and both inflate overloads end in bind.
 */
package com.nortaza.rafalemaxtvtvboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.rubensousa.dpadrecyclerview.DpadRecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortaza.rafalemaxtvtvboxapp.R;

public final class ActivityAllAnnouncementsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvNoAnnouncements;

  @NonNull
  public final DpadRecyclerView rvAnnouncements;

  private ActivityAllAnnouncementsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvNoAnnouncements, @NonNull DpadRecyclerView rvAnnouncements) {
    this.rootView = rootView;
    this.tvNoAnnouncements = tvNoAnnouncements;
    this.rvAnnouncements = rvAnnouncements;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllAnnouncementsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllAnnouncementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so bind sees the layout's own root, then added afterwards
    // when attachToParent is true; parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_all_announcements, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllAnnouncementsBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the view being looked up, so a break reaches the throw below with the ID of
    // the first child that is absent.
    missingId: {
      id = R.id.tv_no_announcements;
      TextView tvNoAnnouncements = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAnnouncements == null) {
        break missingId;
      }

      id = R.id.rv_announcements;
      DpadRecyclerView rvAnnouncements = ViewBindings.findChildViewById(rootView, id);
      if (rvAnnouncements == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with ClassCastException.
      return new ActivityAllAnnouncementsBinding((LinearLayout) rootView, tvNoAnnouncements, rvAnnouncements);
    }
    // Reports the missing view by its resource name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
