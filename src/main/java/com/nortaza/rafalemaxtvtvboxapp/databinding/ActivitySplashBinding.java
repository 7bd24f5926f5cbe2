/*
 * Binds the activity_splash layout, whose ConstraintLayout root holds a background view, a
 * VideoView, a logo ImageView and two LinearLayouts. Inflating goes through bind. bind finds the
 * five children by id in order, then returns the binding or throws, naming the first missing one.
 */
package com.nortaza.rafalemaxtvtvboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortaza.rafalemaxtvtvboxapp.R;

public final class ActivitySplashBinding implements ViewBinding {
  /**
   * Returned by getRoot. Typed as ConstraintLayout because bind casts the root to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final VideoView videoSplash;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llTagline;

  @NonNull
  public final LinearLayout containerCheckAuthorization;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull View background, @NonNull VideoView videoSplash, @NonNull ImageView ivLogo, @NonNull LinearLayout llTagline, @NonNull LinearLayout containerCheckAuthorization) {
    this.rootView = rootView;
    this.background = background;
    this.videoSplash = videoSplash;
    this.ivLogo = ivLogo;
    this.llTagline = llTagline;
    this.containerCheckAuthorization = containerCheckAuthorization;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forcing attach to false means inflate returns the layout root itself, which bind needs. When
    // a parent is given, addView attaches the root to it afterwards.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup jumps past the return to the throw, with id still holding the id that was
    // not found.
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.video_splash;
      // The lookup's return type follows the variable, so a view with id video_splash that is not
      // a VideoView throws ClassCastException here.
      VideoView videoSplash = ViewBindings.findChildViewById(rootView, id);
      if (videoSplash == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ll_tagline;
      LinearLayout llTagline = ViewBindings.findChildViewById(rootView, id);
      if (llTagline == null) {
        break missingId;
      }

      id = R.id.container_check_authorization;
      LinearLayout containerCheckAuthorization = ViewBindings.findChildViewById(rootView, id);
      if (containerCheckAuthorization == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null.
      return new ActivitySplashBinding((ConstraintLayout) rootView, background, videoSplash, ivLogo, llTagline, containerCheckAuthorization);
    }
    // The message carries the resource name of the missing id rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
