/*
 * Binds the activity_login_with_mobile layout, a FrameLayout root holding an ImageView, a TextView
 * and a plain overlay View. inflate builds the views and calls bind. bind finds the three children
 * by ID in that order. It either returns a binding holding all three or throws with the first
 * missing ID.
 */
package com.nortaza.rafalemaxtvtvboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortaza.rafalemaxtvtvboxapp.R;

public final class ActivityLoginWithMobileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final TextView tvYourCode;

  /**
   * A plain View: only View-level properties such as visibility can be reached without a cast.
   */
  @NonNull
  public final View viewDialogShadow;

  private ActivityLoginWithMobileBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivQrCode, @NonNull TextView tvYourCode, @NonNull View viewDialogShadow) {
    this.rootView = rootView;
    this.ivQrCode = ivQrCode;
    this.tvYourCode = tvYourCode;
    this.viewDialogShadow = viewDialogShadow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginWithMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginWithMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null, because addView is then called on it
    // directly.
    View root = inflater.inflate(R.layout.activity_login_with_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginWithMobileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_qr_code;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.tv_your_code;
      TextView tvYourCode = ViewBindings.findChildViewById(rootView, id);
      if (tvYourCode == null) {
        break missingId;
      }

      id = R.id.view_dialog_shadow;
      View viewDialogShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewDialogShadow == null) {
        break missingId;
      }

      // The FrameLayout cast of the root is separate from the child checks. A root of another type
      // throws ClassCastException at this point.
      return new ActivityLoginWithMobileBinding((FrameLayout) rootView, ivQrCode, tvYourCode, viewDialogShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
