/*
 * Gives typed access to the views of the layout_announcements_popup layout. These are the
 * ConstraintLayout root, also exposed as containerAnnouncement, a badge ImageView, and header,
 * message and date TextViews. inflate creates the layout without attaching it, adds it to the
 * parent only when attachToParent is true, and then calls bind. bind searches for the four child
 * views in a fixed order. A binding is returned only if each is found; otherwise a
 * NullPointerException names the first id that was absent.
 */
package com.nortaza.rafalemaxtvtvboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortaza.rafalemaxtvtvboxapp.R;

public final class LayoutAnnouncementsPopupBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Refers to the root view itself, not to a separate child.
   */
  public final ConstraintLayout containerAnnouncement;

  public final ImageView ivBadge;

  public final TextView tvCreatedDate;

  public final TextView tvMessage;

  public final TextView tvMessageHeader;

  private LayoutAnnouncementsPopupBinding(ConstraintLayout rootView,
      ConstraintLayout containerAnnouncement, ImageView ivBadge,
      TextView tvCreatedDate, TextView tvMessage,
      TextView tvMessageHeader) {
    this.rootView = rootView;
    this.containerAnnouncement = containerAnnouncement;
    this.ivBadge = ivBadge;
    this.tvCreatedDate = tvCreatedDate;
    this.tvMessage = tvMessage;
    this.tvMessageHeader = tvMessageHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutAnnouncementsPopupBinding inflate(LayoutInflater inflater) {
    // Uses no parent and no attachment, so the caller places the returned root.
    return inflate(inflater, null, false);
  }

  public static LayoutAnnouncementsPopupBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the popup root. Attaching is done afterwards with
    // addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_announcements_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutAnnouncementsPopupBinding bind(View rootView) {
    int id;
    // id is set before every lookup, so after a break it holds the id of the view that could not
    // be found.
    missingId: {
      // Casting the root here means a root of another view type fails with a ClassCastException
      // before any child lookup.
      ConstraintLayout containerAnnouncement = (ConstraintLayout) rootView;

      id = R.id.iv_badge;
      ImageView ivBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBadge == null) {
        break missingId;
      }

      id = R.id.tv_created_date;
      TextView tvCreatedDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCreatedDate == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_message_header;
      TextView tvMessageHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMessageHeader == null) {
        break missingId;
      }

      return new LayoutAnnouncementsPopupBinding((ConstraintLayout) rootView,
          containerAnnouncement, ivBadge, tvCreatedDate, tvMessage, tvMessageHeader);
    }
    // Converts the numeric id into its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
