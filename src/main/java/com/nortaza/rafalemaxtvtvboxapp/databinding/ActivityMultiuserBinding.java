/*
 * Binds the activity_multiuser layout to its root ConstraintLayout, which also serves as the main
 * container, and to four children: an overlay View, an ImageView, a RecyclerView and a shadow
 * View. inflate builds the tree and hands its root to bind. bind takes the main container straight
 * from the root and then looks up the other four by ID in order. The binding is returned only when
 * all four are found.
 */
package com.nortaza.rafalemaxtvtvboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortaza.rafalemaxtvtvboxapp.R;

public final class ActivityMultiuserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, so getRoot and clMainContainer can be used
   * interchangeably.
   */
  @NonNull
  public final ConstraintLayout clMainContainer;

  @NonNull
  public final View backgroundOverlay;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final RecyclerView rvMultiuser;

  @NonNull
  public final View viewDialogShadow;

  private ActivityMultiuserBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clMainContainer, @NonNull View backgroundOverlay, @NonNull ImageView ivLogo, @NonNull RecyclerView rvMultiuser, @NonNull View viewDialogShadow) {
    this.rootView = rootView;
    this.clMainContainer = clMainContainer;
    this.backgroundOverlay = backgroundOverlay;
    this.ivLogo = ivLogo;
    this.rvMultiuser = rvMultiuser;
    this.viewDialogShadow = viewDialogShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMultiuserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultiuserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_multiuser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMultiuserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The main container is the root element itself, and findChildViewById searches only the
      // root's descendants, so looking it up by ID would return null. The root is cast directly
      // instead, which throws ClassCastException if it is not a ConstraintLayout.
      ConstraintLayout clMainContainer = (ConstraintLayout) rootView;

      id = R.id.background_overlay;
      View backgroundOverlay = ViewBindings.findChildViewById(rootView, id);
      if (backgroundOverlay == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.rv_multiuser;
      RecyclerView rvMultiuser = ViewBindings.findChildViewById(rootView, id);
      if (rvMultiuser == null) {
        break missingId;
      }

      id = R.id.view_dialog_shadow;
      View viewDialogShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewDialogShadow == null) {
        break missingId;
      }

      // The first two arguments are the same root object.
      return new ActivityMultiuserBinding((ConstraintLayout) rootView, clMainContainer, backgroundOverlay, ivLogo, rvMultiuser, viewDialogShadow);
    }
    // Only the four child lookups can lead here. The main container has no null check because it
    // comes from the cast above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
