/*
 * Provides typed access to the activity_settings layout: a DpadRecyclerView, a back-arrow image
 * and title, two FrameLayout containers each with a shadow view, and a dialog shadow view. bind
 * takes the inflated root and uses the root itself as the layout field. It then resolves the eight
 * remaining children by id, throwing on the first one absent. The inflate overloads only create
 * the tree and delegate to bind.
 */
package com.nortaza.rafalemaxtvtvboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.rubensousa.dpadrecyclerview.DpadRecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortaza.rafalemaxtvtvboxapp.R;

public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Same object as layout; both come from casting the root passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id. It is the root view itself, which the child search in bind does not
   * cover, so it is obtained by a cast instead.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final DpadRecyclerView rvSettings;

  @NonNull
  public final ImageView ivSecondContainerBackArrow;

  @NonNull
  public final TextView tvSecondContainerTitle;

  /**
   * A plain FrameLayout; the binding only exposes it, and anything placed inside is up to the
   * caller.
   */
  @NonNull
  public final FrameLayout flSecondContainerFragments;

  @NonNull
  public final View vSecondContainerShadow;

  @NonNull
  public final FrameLayout flThirdContainerFragments;

  @NonNull
  public final View vThirdContainerShadow;

  @NonNull
  public final View viewDialogShadow;

  private ActivitySettingsBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layout, @NonNull DpadRecyclerView rvSettings, @NonNull ImageView ivSecondContainerBackArrow, @NonNull TextView tvSecondContainerTitle, @NonNull FrameLayout flSecondContainerFragments, @NonNull View vSecondContainerShadow, @NonNull FrameLayout flThirdContainerFragments, @NonNull View vThirdContainerShadow, @NonNull View viewDialogShadow) {
    this.rootView = rootView;
    this.layout = layout;
    this.rvSettings = rvSettings;
    this.ivSecondContainerBackArrow = ivSecondContainerBackArrow;
    this.tvSecondContainerTitle = tvSecondContainerTitle;
    this.flSecondContainerFragments = flSecondContainerFragments;
    this.vSecondContainerShadow = vSecondContainerShadow;
    this.flThirdContainerFragments = flThirdContainerFragments;
    this.vThirdContainerShadow = vThirdContainerShadow;
    this.viewDialogShadow = viewDialogShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it shapes the root's layout parameters. Attaching is deferred to the
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup and outside the missing-id path. A root that is not a
      // ConstraintLayout therefore fails here with ClassCastException, not with the missing-view
      // error.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      // This is the first assignment of id. Every break below comes after one, which is what lets
      // the throw after the block read id.
      id = R.id.rv_settings;
      DpadRecyclerView rvSettings = ViewBindings.findChildViewById(rootView, id);
      if (rvSettings == null) {
        break missingId;
      }

      id = R.id.iv_second_container_back_arrow;
      ImageView ivSecondContainerBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivSecondContainerBackArrow == null) {
        break missingId;
      }

      id = R.id.tv_second_container_title;
      TextView tvSecondContainerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondContainerTitle == null) {
        break missingId;
      }

      id = R.id.fl_second_container_fragments;
      FrameLayout flSecondContainerFragments = ViewBindings.findChildViewById(rootView, id);
      if (flSecondContainerFragments == null) {
        break missingId;
      }

      id = R.id.v_second_container_shadow;
      View vSecondContainerShadow = ViewBindings.findChildViewById(rootView, id);
      if (vSecondContainerShadow == null) {
        break missingId;
      }

      id = R.id.fl_third_container_fragments;
      FrameLayout flThirdContainerFragments = ViewBindings.findChildViewById(rootView, id);
      if (flThirdContainerFragments == null) {
        break missingId;
      }

      id = R.id.v_third_container_shadow;
      View vThirdContainerShadow = ViewBindings.findChildViewById(rootView, id);
      if (vThirdContainerShadow == null) {
        break missingId;
      }

      id = R.id.view_dialog_shadow;
      View viewDialogShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewDialogShadow == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so rootView and layout refer to the same
      // ConstraintLayout.
      return new ActivitySettingsBinding((ConstraintLayout) rootView, layout, rvSettings, ivSecondContainerBackArrow, tvSecondContainerTitle, flSecondContainerFragments, vSecondContainerShadow, flThirdContainerFragments, vThirdContainerShadow, viewDialogShadow);
    }
    // Names the first of the eight ids not found, in the order they are checked above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
