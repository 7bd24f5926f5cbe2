/*
 * Holds typed references to the views of the activity_my_account layout, either by inflating that
 * layout or by binding a view tree that already exists. Both inflate overloads end in bind. bind
 * looks up every required child by id and either returns a fully populated instance or throws, so
 * callers never receive a partly filled binding.
 */
package com.nortaza.rafalemaxtvtvboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortaza.rafalemaxtvtvboxapp.R;

public final class ActivityMyAccountBinding implements ViewBinding {
  /**
   * The top view of the layout, returned by getRoot. bind casts it to FrameLayout, so a layout
   * with a different root type fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final TextView username;

  @NonNull
  public final TextView expiryDate;

  @NonNull
  public final TextView isTrial;

  @NonNull
  public final TextView activeConnections;

  @NonNull
  public final TextView maxConnections;

  @NonNull
  public final TextView btBack;

  @NonNull
  public final View viewDialogShadow;

  private ActivityMyAccountBinding(@NonNull FrameLayout rootView, @NonNull View background, @NonNull TextView username, @NonNull TextView expiryDate, @NonNull TextView isTrial, @NonNull TextView activeConnections, @NonNull TextView maxConnections, @NonNull TextView btBack, @NonNull View viewDialogShadow) {
    this.rootView = rootView;
    this.background = background;
    this.username = username;
    this.expiryDate = expiryDate;
    this.isTrial = isTrial;
    this.activeConnections = activeConnections;
    this.maxConnections = maxConnections;
    this.btBack = btBack;
    this.viewDialogShadow = viewDialogShadow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach fixed to false, so the parent only supplies layout parameters, then adds
   * the view itself when asked. parent must be non-null whenever attachToParent is true, because
   * addView is called on it.
   */
  @NonNull
  public static ActivityMyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyAccountBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before the null check. A null result breaks out of this
    // block to the throw below, so the exception names the first missing view in this order.
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.expiry_date;
      TextView expiryDate = ViewBindings.findChildViewById(rootView, id);
      if (expiryDate == null) {
        break missingId;
      }

      id = R.id.is_trial;
      TextView isTrial = ViewBindings.findChildViewById(rootView, id);
      if (isTrial == null) {
        break missingId;
      }

      id = R.id.active_connections;
      TextView activeConnections = ViewBindings.findChildViewById(rootView, id);
      if (activeConnections == null) {
        break missingId;
      }

      id = R.id.max_connections;
      TextView maxConnections = ViewBindings.findChildViewById(rootView, id);
      if (maxConnections == null) {
        break missingId;
      }

      id = R.id.bt_back;
      TextView btBack = ViewBindings.findChildViewById(rootView, id);
      if (btBack == null) {
        break missingId;
      }

      id = R.id.view_dialog_shadow;
      View viewDialogShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewDialogShadow == null) {
        break missingId;
      }

      // Reached only when all eight children were found.
      return new ActivityMyAccountBinding((FrameLayout) rootView, background, username, expiryDate, isTrial, activeConnections, maxConnections, btBack, viewDialogShadow);
    }
    // getResourceName turns the numeric id into its readable resource name (package, type and
    // entry) for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
