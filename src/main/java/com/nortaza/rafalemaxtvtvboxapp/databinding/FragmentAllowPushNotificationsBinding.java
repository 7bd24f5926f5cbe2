/*
 * Binds the fragment_allow_push_notifications layout: a back icon, a hint container with its text,
 * enabled and disabled options each given as a LinearLayout, a RadioButton and a TextView, and a
 * note heading with its text. bind looks up all eleven child views by id in the same order as the
 * fields, and passes them to the private constructor only when none is missing, so every public
 * field is non-null after inflate or bind returns. The binding keeps no state beyond these
 * references.
 */
package com.nortaza.rafalemaxtvtvboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortaza.rafalemaxtvtvboxapp.R;

public final class FragmentAllowPushNotificationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout containerHint;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final LinearLayout containerEnabled;

  @NonNull
  public final RadioButton rbEnabled;

  @NonNull
  public final TextView tvEnabled;

  @NonNull
  public final LinearLayout containerDisabled;

  @NonNull
  public final RadioButton rbDisabled;

  @NonNull
  public final TextView tvDisabled;

  @NonNull
  public final TextView tvNoteHeading;

  @NonNull
  public final TextView tvNote;

  /**
   * Parameter order matches both the field order and the lookup order in bind, so adding a view
   * means changing all three together.
   */
  private FragmentAllowPushNotificationsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull LinearLayout containerHint, @NonNull TextView tvHint, @NonNull LinearLayout containerEnabled, @NonNull RadioButton rbEnabled, @NonNull TextView tvEnabled, @NonNull LinearLayout containerDisabled, @NonNull RadioButton rbDisabled, @NonNull TextView tvDisabled, @NonNull TextView tvNoteHeading, @NonNull TextView tvNote) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.containerHint = containerHint;
    this.tvHint = tvHint;
    this.containerEnabled = containerEnabled;
    this.rbEnabled = rbEnabled;
    this.tvEnabled = tvEnabled;
    this.containerDisabled = containerDisabled;
    this.rbDisabled = rbDisabled;
    this.tvDisabled = tvDisabled;
    this.tvNoteHeading = tvNoteHeading;
    this.tvNote = tvNote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllowPushNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater creates no layout params for the root, so the container
    // that later adds the view supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllowPushNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached; the addView below does the attaching, so bind sees
    // the same root either way.
    View root = inflater.inflate(R.layout.fragment_allow_push_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllowPushNotificationsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The first missing view stops the search. If tv_hint were absent, ivBack and containerHint
      // are found, the third lookup returns null, id still holds R.id.tv_hint, and the exception
      // reports that name.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.container_hint;
      LinearLayout containerHint = ViewBindings.findChildViewById(rootView, id);
      if (containerHint == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.container_enabled;
      LinearLayout containerEnabled = ViewBindings.findChildViewById(rootView, id);
      if (containerEnabled == null) {
        break missingId;
      }

      id = R.id.rb_enabled;
      RadioButton rbEnabled = ViewBindings.findChildViewById(rootView, id);
      if (rbEnabled == null) {
        break missingId;
      }

      id = R.id.tv_enabled;
      TextView tvEnabled = ViewBindings.findChildViewById(rootView, id);
      if (tvEnabled == null) {
        break missingId;
      }

      id = R.id.container_disabled;
      LinearLayout containerDisabled = ViewBindings.findChildViewById(rootView, id);
      if (containerDisabled == null) {
        break missingId;
      }

      id = R.id.rb_disabled;
      RadioButton rbDisabled = ViewBindings.findChildViewById(rootView, id);
      if (rbDisabled == null) {
        break missingId;
      }

      id = R.id.tv_disabled;
      TextView tvDisabled = ViewBindings.findChildViewById(rootView, id);
      if (tvDisabled == null) {
        break missingId;
      }

      id = R.id.tv_note_heading;
      TextView tvNoteHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteHeading == null) {
        break missingId;
      }

      id = R.id.tv_note;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; a root of any other type throws
      // ClassCastException here.
      return new FragmentAllowPushNotificationsBinding((LinearLayout) rootView, ivBack, containerHint, tvHint, containerEnabled, rbEnabled, tvEnabled, containerDisabled, rbDisabled, tvDisabled, tvNoteHeading, tvNote);
    }
    // Reached only through a break; getResourceName gives the package:type/entry name, so the
    // error names the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
