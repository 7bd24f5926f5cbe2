/*
 * Binds the layout_buffer_size_limit_adapter layout, whose ConstraintLayout root is also exposed
 * as llContainer, together with a tick ImageView and a title TextView. inflate creates the layout
 * detached, optionally adds it to the parent, and passes it to bind. bind requires both child
 * views, checking ivTick before tvTitle. It throws a NullPointerException naming the first missing
 * id.
 */
package com.nortaza.rafalemaxtvtvboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nortaza.rafalemaxtvtvboxapp.R;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutBufferSizeLimitAdapterBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView ivTick;

  public final ConstraintLayout llContainer;

  public final TextView tvTitle;

  private LayoutBufferSizeLimitAdapterBinding(ConstraintLayout rootView,
      ImageView ivTick, ConstraintLayout llContainer,
      TextView tvTitle) {
    this.rootView = rootView;
    this.ivTick = ivTick;
    this.llContainer = llContainer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutBufferSizeLimitAdapterBinding inflate(LayoutInflater inflater) {
    // No parent and no attachment, so the caller receives the unattached root.
    return inflate(inflater, null, false);
  }

  public static LayoutBufferSizeLimitAdapterBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself; when attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_buffer_size_limit_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutBufferSizeLimitAdapterBinding bind(View rootView) {
    int id;
    // Each lookup records its id first, so a break leaves id on the view that was not found.
    missingId: {
      id = R.id.iv_tick;
      ImageView ivTick = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTick == null) {
        break missingId;
      }

      // The root doubles as llContainer; a root that is not a ConstraintLayout fails this cast.
      ConstraintLayout llContainer = (ConstraintLayout) rootView;

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutBufferSizeLimitAdapterBinding((ConstraintLayout) rootView, ivTick,
          llContainer, tvTitle);
    }
    // The missing id is resolved to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
