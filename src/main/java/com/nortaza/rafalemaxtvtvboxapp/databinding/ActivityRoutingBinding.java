/*
 * Gives typed access to the views of the activity_routing layout: three ConstraintLayout
 * containers, each paired with a TextView, plus a bottom text view and a shadow view. inflate
 * builds the view tree and hands it to bind. bind resolves all eight children by id in declaration
 * order, then either constructs the binding or throws, naming the first child it could not find.
 */
package com.nortaza.rafalemaxtvtvboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortaza.rafalemaxtvtvboxapp.R;

public final class ActivityRoutingBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind assumes it is a FrameLayout and casts it when constructing the
   * binding.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clOneStream;

  @NonNull
  public final TextView tvOneStream;

  @NonNull
  public final ConstraintLayout clXcApi;

  @NonNull
  public final TextView tvXcApi;

  @NonNull
  public final ConstraintLayout clStalkerPortal;

  @NonNull
  public final TextView tvStalker;

  @NonNull
  public final TextView tvBottomText;

  @NonNull
  public final View viewDialogShadow;

  private ActivityRoutingBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clOneStream, @NonNull TextView tvOneStream, @NonNull ConstraintLayout clXcApi, @NonNull TextView tvXcApi, @NonNull ConstraintLayout clStalkerPortal, @NonNull TextView tvStalker, @NonNull TextView tvBottomText, @NonNull View viewDialogShadow) {
    this.rootView = rootView;
    this.clOneStream = clOneStream;
    this.tvOneStream = tvOneStream;
    this.clXcApi = clXcApi;
    this.tvXcApi = tvXcApi;
    this.clStalkerPortal = clStalkerPortal;
    this.tvStalker = tvStalker;
    this.tvBottomText = tvBottomText;
    this.viewDialogShadow = viewDialogShadow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating without a parent. The root gets no parent layout parameters and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityRoutingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoutingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout parameters for
    // that parent without adding the view. The explicit addView below does the attaching, and
    // throws NullPointerException if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.activity_routing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoutingBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block used as an early exit: every failed lookup breaks out to the error path, and
    // id still holds the id that failed.
    missingId: {
      id = R.id.cl_one_stream;
      // findChildViewById infers its return type from the assignment. A view with this id but a
      // different class therefore throws ClassCastException instead of returning null.
      ConstraintLayout clOneStream = ViewBindings.findChildViewById(rootView, id);
      if (clOneStream == null) {
        break missingId;
      }

      id = R.id.tv_one_stream;
      TextView tvOneStream = ViewBindings.findChildViewById(rootView, id);
      if (tvOneStream == null) {
        break missingId;
      }

      id = R.id.cl_xc_api;
      ConstraintLayout clXcApi = ViewBindings.findChildViewById(rootView, id);
      if (clXcApi == null) {
        break missingId;
      }

      id = R.id.tv_xc_api;
      TextView tvXcApi = ViewBindings.findChildViewById(rootView, id);
      if (tvXcApi == null) {
        break missingId;
      }

      id = R.id.cl_stalker_portal;
      ConstraintLayout clStalkerPortal = ViewBindings.findChildViewById(rootView, id);
      if (clStalkerPortal == null) {
        break missingId;
      }

      id = R.id.tv_stalker;
      TextView tvStalker = ViewBindings.findChildViewById(rootView, id);
      if (tvStalker == null) {
        break missingId;
      }

      id = R.id.tv_bottom_text;
      TextView tvBottomText = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomText == null) {
        break missingId;
      }

      id = R.id.view_dialog_shadow;
      View viewDialogShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewDialogShadow == null) {
        break missingId;
      }

      return new ActivityRoutingBinding((FrameLayout) rootView, clOneStream, tvOneStream, clXcApi, tvXcApi, clStalkerPortal, tvStalker, tvBottomText, viewDialogShadow);
    }
    // Converts the failing numeric id to its resource name, so the message ends with something
    // like id/tv_xc_api plus its package prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
