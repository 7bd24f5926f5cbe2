/*
 * Binds the activity_login layout, a FrameLayout root, to twenty typed references: plain
 * background and shadow Views, a SliderView with a RadioGroup, two ImageViews, several
 * ConstraintLayout and LinearLayout rows, a FrameLayout around one image, and three
 * ConstraintLayouts each paired with a TextView. inflate creates the views and calls bind. bind
 * resolves the twenty IDs one after another and returns a binding only when every one is present.
 * Nothing is cached between calls, so each inflate produces a new tree and a new binding.
 */
package com.nortaza.rafalemaxtvtvboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.smarteist.autoimageslider.SliderView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortaza.rafalemaxtvtvboxapp.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View background;

  @NonNull
  public final LinearLayout clSliderContainer;

  /**
   * Typed as SliderView. The element at image_slider must be that class or a subclass, or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final SliderView imageSlider;

  @NonNull
  public final RadioGroup indicatorGroup;

  @NonNull
  public final ImageView ivLogo;

  /**
   * The outer row and the inner LinearLayout are separate references. bind finds each by its own
   * ID anywhere below the root, not by how they are nested.
   */
  @NonNull
  public final ConstraintLayout clPlaylistName;

  @NonNull
  public final LinearLayout clPlaylistNameChild;

  @NonNull
  public final ConstraintLayout clUsername;

  @NonNull
  public final LinearLayout clUsernameChild;

  @NonNull
  public final LinearLayout clPasswordChild;

  /**
   * The frame and the image inside it are exposed as two separate references, each found by its
   * own ID.
   */
  @NonNull
  public final FrameLayout clEye;

  @NonNull
  public final ImageView ivEye;

  @NonNull
  public final LinearLayout clBottomContainer;

  @NonNull
  public final ConstraintLayout clLoginButton;

  @NonNull
  public final TextView tvLoginButton;

  @NonNull
  public final ConstraintLayout clSwitchPlaylistButton;

  @NonNull
  public final TextView tvSwitchPlaylistButton;

  @NonNull
  public final ConstraintLayout clLoginWithMobileButton;

  @NonNull
  public final TextView tvLoginWithMobileButton;

  @NonNull
  public final View viewDialogShadow;

  /**
   * Takes twenty-one arguments in the same order as the fields. bind passes them by position, so
   * reordering one list without the other would silently swap views of the same type, for example
   * two TextViews.
   */
  private ActivityLoginBinding(@NonNull FrameLayout rootView, @NonNull View background, @NonNull LinearLayout clSliderContainer, @NonNull SliderView imageSlider, @NonNull RadioGroup indicatorGroup, @NonNull ImageView ivLogo, @NonNull ConstraintLayout clPlaylistName, @NonNull LinearLayout clPlaylistNameChild, @NonNull ConstraintLayout clUsername, @NonNull LinearLayout clUsernameChild, @NonNull LinearLayout clPasswordChild, @NonNull FrameLayout clEye, @NonNull ImageView ivEye, @NonNull LinearLayout clBottomContainer, @NonNull ConstraintLayout clLoginButton, @NonNull TextView tvLoginButton, @NonNull ConstraintLayout clSwitchPlaylistButton, @NonNull TextView tvSwitchPlaylistButton, @NonNull ConstraintLayout clLoginWithMobileButton, @NonNull TextView tvLoginWithMobileButton, @NonNull View viewDialogShadow) {
    this.rootView = rootView;
    this.background = background;
    this.clSliderContainer = clSliderContainer;
    this.imageSlider = imageSlider;
    this.indicatorGroup = indicatorGroup;
    this.ivLogo = ivLogo;
    this.clPlaylistName = clPlaylistName;
    this.clPlaylistNameChild = clPlaylistNameChild;
    this.clUsername = clUsername;
    this.clUsernameChild = clUsernameChild;
    this.clPasswordChild = clPasswordChild;
    this.clEye = clEye;
    this.ivEye = ivEye;
    this.clBottomContainer = clBottomContainer;
    this.clLoginButton = clLoginButton;
    this.tvLoginButton = tvLoginButton;
    this.clSwitchPlaylistButton = clSwitchPlaylistButton;
    this.tvSwitchPlaylistButton = tvSwitchPlaylistButton;
    this.clLoginWithMobileButton = clLoginWithMobileButton;
    this.tvLoginWithMobileButton = tvLoginWithMobileButton;
    this.viewDialogShadow = viewDialogShadow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent. The FrameLayout root then has no LayoutParams until something adds
    // it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root and not parent. This is the view
    // bind searches and casts.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that the code after it can read the last ID
    // assigned. For example, a layout without iv_eye reports iv_eye, even though the eleven views
    // before it were found.
    int id;
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.cl_slider_container;
      LinearLayout clSliderContainer = ViewBindings.findChildViewById(rootView, id);
      if (clSliderContainer == null) {
        break missingId;
      }

      id = R.id.image_slider;
      SliderView imageSlider = ViewBindings.findChildViewById(rootView, id);
      if (imageSlider == null) {
        break missingId;
      }

      id = R.id.indicator_group;
      RadioGroup indicatorGroup = ViewBindings.findChildViewById(rootView, id);
      if (indicatorGroup == null) {
        break missingId;
      }

      // Other layouts use the same ID name, but the lookup only searches under this root, so views
      // from other screens cannot be matched.
      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.cl_playlist_name;
      ConstraintLayout clPlaylistName = ViewBindings.findChildViewById(rootView, id);
      if (clPlaylistName == null) {
        break missingId;
      }

      id = R.id.cl_playlist_name_child;
      LinearLayout clPlaylistNameChild = ViewBindings.findChildViewById(rootView, id);
      if (clPlaylistNameChild == null) {
        break missingId;
      }

      id = R.id.cl_username;
      ConstraintLayout clUsername = ViewBindings.findChildViewById(rootView, id);
      if (clUsername == null) {
        break missingId;
      }

      id = R.id.cl_username_child;
      LinearLayout clUsernameChild = ViewBindings.findChildViewById(rootView, id);
      if (clUsernameChild == null) {
        break missingId;
      }

      id = R.id.cl_password_child;
      LinearLayout clPasswordChild = ViewBindings.findChildViewById(rootView, id);
      if (clPasswordChild == null) {
        break missingId;
      }

      id = R.id.cl_eye;
      FrameLayout clEye = ViewBindings.findChildViewById(rootView, id);
      if (clEye == null) {
        break missingId;
      }

      id = R.id.iv_eye;
      ImageView ivEye = ViewBindings.findChildViewById(rootView, id);
      if (ivEye == null) {
        break missingId;
      }

      id = R.id.cl_bottom_container;
      LinearLayout clBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (clBottomContainer == null) {
        break missingId;
      }

      id = R.id.cl_login_button;
      ConstraintLayout clLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (clLoginButton == null) {
        break missingId;
      }

      id = R.id.tv_login_button;
      TextView tvLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginButton == null) {
        break missingId;
      }

      id = R.id.cl_switch_playlist_button;
      ConstraintLayout clSwitchPlaylistButton = ViewBindings.findChildViewById(rootView, id);
      if (clSwitchPlaylistButton == null) {
        break missingId;
      }

      id = R.id.tv_switch_playlist_button;
      TextView tvSwitchPlaylistButton = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchPlaylistButton == null) {
        break missingId;
      }

      id = R.id.cl_login_with_mobile_button;
      ConstraintLayout clLoginWithMobileButton = ViewBindings.findChildViewById(rootView, id);
      if (clLoginWithMobileButton == null) {
        break missingId;
      }

      id = R.id.tv_login_with_mobile_button;
      TextView tvLoginWithMobileButton = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginWithMobileButton == null) {
        break missingId;
      }

      id = R.id.view_dialog_shadow;
      View viewDialogShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewDialogShadow == null) {
        break missingId;
      }

      // Reached only after all twenty checks pass. The cast requires the layout root to be a
      // FrameLayout.
      return new ActivityLoginBinding((FrameLayout) rootView, background, clSliderContainer, imageSlider, indicatorGroup, ivLogo, clPlaylistName, clPlaylistNameChild, clUsername, clUsernameChild, clPasswordChild, clEye, ivEye, clBottomContainer, clLoginButton, tvLoginButton, clSwitchPlaylistButton, tvSwitchPlaylistButton, clLoginWithMobileButton, tvLoginWithMobileButton, viewDialogShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws instead of returning null, so callers never receive a binding with some fields
    // unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
