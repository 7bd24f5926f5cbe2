/*
 * Binds the announcement alert layout, whose ConstraintLayout root holds title, date and message
 * text views and a shadow view. bind looks up each of the four children in turn and stops at the
 * first absent one, naming it in the thrown exception; both inflate overloads end in bind.
 */
package com.nortaza.rafalemaxtvtvboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortaza.rafalemaxtvtvboxapp.R;

public final class ActivityAnnouncementAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final TextView announcementTitle;

  @NonNull
  public final TextView announcementDate;

  @NonNull
  public final TextView announcementMessage;

  /**
   * Typed as a plain View, so the layout may use any view type for this ID.
   */
  @NonNull
  public final View viewDialogShadow;

  private ActivityAnnouncementAlertBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clRoot, @NonNull TextView announcementTitle, @NonNull TextView announcementDate, @NonNull TextView announcementMessage, @NonNull View viewDialogShadow) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.announcementTitle = announcementTitle;
    this.announcementDate = announcementDate;
    this.announcementMessage = announcementMessage;
    this.viewDialogShadow = viewDialogShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAnnouncementAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnnouncementAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand only when asked; a null parent with
    // attachToParent true would fail at addView.
    View root = inflater.inflate(R.layout.activity_announcement_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAnnouncementAlertBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // clRoot is the root itself, not a child lookup, so this cast fails with ClassCastException
      // if the layout's root is not a ConstraintLayout; rootView and clRoot end up as the same
      // object.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.announcement_title;
      TextView announcementTitle = ViewBindings.findChildViewById(rootView, id);
      if (announcementTitle == null) {
        break missingId;
      }

      id = R.id.announcement_date;
      TextView announcementDate = ViewBindings.findChildViewById(rootView, id);
      if (announcementDate == null) {
        break missingId;
      }

      id = R.id.announcement_message;
      TextView announcementMessage = ViewBindings.findChildViewById(rootView, id);
      if (announcementMessage == null) {
        break missingId;
      }

      // This view is looked up last; a layout lacking only this view still fails the whole bind.
      id = R.id.view_dialog_shadow;
      View viewDialogShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewDialogShadow == null) {
        break missingId;
      }

      return new ActivityAnnouncementAlertBinding((ConstraintLayout) rootView, clRoot, announcementTitle, announcementDate, announcementMessage, viewDialogShadow);
    }
    // Reached only through a break, with id left at the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
