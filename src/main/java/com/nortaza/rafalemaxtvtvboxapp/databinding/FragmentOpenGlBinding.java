/*
 * Binds the fragment_open_gl layout: a LinearLayout with a back icon and two option rows, enabled
 * and disabled, each made of a container, a RadioButton and a TextView. inflate hands the inflated
 * tree to bind, which looks up seven children by id in order. It returns a holder only if all are
 * present; otherwise it throws with the first missing id. The class only exposes the views and
 * holds no selection state, so keeping the two RadioButtons exclusive falls to the code using it.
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

public final class FragmentOpenGlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Row container for the enabled option. bind finds rbEnabled and tvEnabled by searching from the
   * root, not from this container.
   */
  @NonNull
  public final LinearLayout containerEnabled;

  @NonNull
  public final RadioButton rbEnabled;

  @NonNull
  public final TextView tvEnabled;

  /**
   * Row container for the disabled option. bind finds rbDisabled and tvDisabled by searching from
   * the root, so binding only needs them somewhere under the root, not inside this container.
   */
  @NonNull
  public final LinearLayout containerDisabled;

  @NonNull
  public final RadioButton rbDisabled;

  @NonNull
  public final TextView tvDisabled;

  private FragmentOpenGlBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull LinearLayout containerEnabled, @NonNull RadioButton rbEnabled, @NonNull TextView tvEnabled, @NonNull LinearLayout containerDisabled, @NonNull RadioButton rbDisabled, @NonNull TextView tvDisabled) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.containerEnabled = containerEnabled;
    this.rbEnabled = rbEnabled;
    this.tvEnabled = tvEnabled;
    this.containerDisabled = containerDisabled;
    this.rbDisabled = rbDisabled;
    this.tvDisabled = tvDisabled;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOpenGlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOpenGlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The root is added to parent below only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_open_gl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOpenGlBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break carries the failing id out of the block. If
    // rb_disabled is absent, the first five lookups pass and the message names rb_disabled.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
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

      // Fails with ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentOpenGlBinding((LinearLayout) rootView, ivBack, containerEnabled, rbEnabled, tvEnabled, containerDisabled, rbDisabled, tvDisabled);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
