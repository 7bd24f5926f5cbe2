/*
 * Binds the fragment_channels_history_limit layout: a back icon and six option rows named 5
 * through 50, each exposed as a LinearLayout container, an ImageView and a TextView. bind resolves
 * the 19 child views in field order and constructs the binding only when all are found; otherwise
 * it throws a NullPointerException that names the first missing id. Both inflate overloads funnel
 * into bind, so callers receive either a fully populated binding or an exception.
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

public final class FragmentChannelsHistoryLimitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * The options repeat one pattern, container then icon then text, with suffix 5, 10, 20, 30, 40
   * or 50. The suffix is only part of the id and field name; this class attaches no numeric value
   * to it.
   */
  @NonNull
  public final LinearLayout container5;

  @NonNull
  public final ImageView iv5;

  @NonNull
  public final TextView tv5;

  @NonNull
  public final LinearLayout container10;

  @NonNull
  public final ImageView iv10;

  @NonNull
  public final TextView tv10;

  @NonNull
  public final LinearLayout container20;

  @NonNull
  public final ImageView iv20;

  @NonNull
  public final TextView tv20;

  @NonNull
  public final LinearLayout container30;

  @NonNull
  public final ImageView iv30;

  @NonNull
  public final TextView tv30;

  @NonNull
  public final LinearLayout container40;

  @NonNull
  public final ImageView iv40;

  @NonNull
  public final TextView tv40;

  @NonNull
  public final LinearLayout container50;

  @NonNull
  public final ImageView iv50;

  @NonNull
  public final TextView tv50;

  /**
   * Receives the root plus the 19 children in the same order they are looked up; bind is the only
   * caller, so every argument has already been checked as non-null.
   */
  private FragmentChannelsHistoryLimitBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull LinearLayout container5, @NonNull ImageView iv5, @NonNull TextView tv5, @NonNull LinearLayout container10, @NonNull ImageView iv10, @NonNull TextView tv10, @NonNull LinearLayout container20, @NonNull ImageView iv20, @NonNull TextView tv20, @NonNull LinearLayout container30, @NonNull ImageView iv30, @NonNull TextView tv30, @NonNull LinearLayout container40, @NonNull ImageView iv40, @NonNull TextView tv40, @NonNull LinearLayout container50, @NonNull ImageView iv50, @NonNull TextView tv50) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.container5 = container5;
    this.iv5 = iv5;
    this.tv5 = tv5;
    this.container10 = container10;
    this.iv10 = iv10;
    this.tv10 = tv10;
    this.container20 = container20;
    this.iv20 = iv20;
    this.tv20 = tv20;
    this.container30 = container30;
    this.iv30 = iv30;
    this.tv30 = tv30;
    this.container40 = container40;
    this.iv40 = iv40;
    this.tv40 = tv40;
    this.container50 = container50;
    this.iv50 = iv50;
    this.tv50 = tv50;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout given to bind, the view to place in the fragment.
    return rootView;
  }

  @NonNull
  public static FragmentChannelsHistoryLimitBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater applies no layout params to the root; the container that later
    // adds the view supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelsHistoryLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so attaching is a separate, explicit step and bind always receives the
    // standalone root.
    View root = inflater.inflate(R.layout.fragment_channels_history_limit, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelsHistoryLimitBinding bind(@NonNull View rootView) {
    int id;
    // Leaving the block through break skips the constructor and jumps to the throw below, with id
    // still set to the failing lookup.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // Worked case: a layout that lacks iv_30 but has everything before it passes the first
      // eleven lookups, fails on the twelfth, and reports iv_30.
      id = R.id.container_5;
      LinearLayout container5 = ViewBindings.findChildViewById(rootView, id);
      if (container5 == null) {
        break missingId;
      }

      id = R.id.iv_5;
      ImageView iv5 = ViewBindings.findChildViewById(rootView, id);
      if (iv5 == null) {
        break missingId;
      }

      id = R.id.tv_5;
      TextView tv5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.container_10;
      LinearLayout container10 = ViewBindings.findChildViewById(rootView, id);
      if (container10 == null) {
        break missingId;
      }

      id = R.id.iv_10;
      ImageView iv10 = ViewBindings.findChildViewById(rootView, id);
      if (iv10 == null) {
        break missingId;
      }

      id = R.id.tv_10;
      TextView tv10 = ViewBindings.findChildViewById(rootView, id);
      if (tv10 == null) {
        break missingId;
      }

      id = R.id.container_20;
      LinearLayout container20 = ViewBindings.findChildViewById(rootView, id);
      if (container20 == null) {
        break missingId;
      }

      id = R.id.iv_20;
      ImageView iv20 = ViewBindings.findChildViewById(rootView, id);
      if (iv20 == null) {
        break missingId;
      }

      id = R.id.tv_20;
      TextView tv20 = ViewBindings.findChildViewById(rootView, id);
      if (tv20 == null) {
        break missingId;
      }

      id = R.id.container_30;
      LinearLayout container30 = ViewBindings.findChildViewById(rootView, id);
      if (container30 == null) {
        break missingId;
      }

      id = R.id.iv_30;
      ImageView iv30 = ViewBindings.findChildViewById(rootView, id);
      if (iv30 == null) {
        break missingId;
      }

      id = R.id.tv_30;
      TextView tv30 = ViewBindings.findChildViewById(rootView, id);
      if (tv30 == null) {
        break missingId;
      }

      id = R.id.container_40;
      LinearLayout container40 = ViewBindings.findChildViewById(rootView, id);
      if (container40 == null) {
        break missingId;
      }

      id = R.id.iv_40;
      ImageView iv40 = ViewBindings.findChildViewById(rootView, id);
      if (iv40 == null) {
        break missingId;
      }

      id = R.id.tv_40;
      TextView tv40 = ViewBindings.findChildViewById(rootView, id);
      if (tv40 == null) {
        break missingId;
      }

      id = R.id.container_50;
      LinearLayout container50 = ViewBindings.findChildViewById(rootView, id);
      if (container50 == null) {
        break missingId;
      }

      id = R.id.iv_50;
      ImageView iv50 = ViewBindings.findChildViewById(rootView, id);
      if (iv50 == null) {
        break missingId;
      }

      id = R.id.tv_50;
      TextView tv50 = ViewBindings.findChildViewById(rootView, id);
      if (tv50 == null) {
        break missingId;
      }

      // Reached only after all 19 lookups succeed; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new FragmentChannelsHistoryLimitBinding((LinearLayout) rootView, ivBack, container5, iv5, tv5, container10, iv10, tv10, container20, iv20, tv20, container30, iv30, tv30, container40, iv40, tv40, container50, iv50, tv50);
    }
    // The id is turned into its resource name so the exception message identifies the view, for
    // example ending in id/iv_30 in the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
