/*
 * Holds direct references to the views of the layout_announcements layout. Its ConstraintLayout
 * root also serves as containerAnnouncement. inflate always inflates detached, adds the root to
 * the parent itself when asked, then hands the root to bind. bind looks up the badge image and
 * three text views by id in a fixed order and builds the binding only when all are present. The
 * first one missing ends the lookup and is reported by resource name in a NullPointerException.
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

public final class LayoutAnnouncementsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, taken from the root during bind.
   */
  public final ConstraintLayout containerAnnouncement;

  public final ImageView ivBadge;

  public final TextView tvCreatedDate;

  public final TextView tvMessage;

  public final TextView tvMessageHeader;

  private LayoutAnnouncementsBinding(ConstraintLayout rootView,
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

  public static LayoutAnnouncementsBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the new root is returned unattached.
    return inflate(inflater, null, false);
  }

  public static LayoutAnnouncementsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view as the layout root, not the parent. A true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_announcements, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutAnnouncementsBinding bind(View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the view that was
    // not found.
    missingId: {
      // The root itself is the container, so a root that is not a ConstraintLayout fails this cast
      // with a ClassCastException.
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

      return new LayoutAnnouncementsBinding((ConstraintLayout) rootView, containerAnnouncement,
          ivBadge, tvCreatedDate, tvMessage, tvMessageHeader);
    }
    // The missing id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
