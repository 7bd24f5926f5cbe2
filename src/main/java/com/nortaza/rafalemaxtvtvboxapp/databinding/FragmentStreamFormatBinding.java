/*
 * Binds the stream-format screen: a back arrow and two option rows, one for TS and one for M3U8,
 * each a container with a radio button and a label. inflate builds the layout and passes its root
 * to bind. bind resolves all seven views by id in a fixed order and fails on the first one absent.
 * The resulting instance keeps the root and those views unchanged.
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

public final class FragmentStreamFormatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Row container for the TS option; rbTs and tvTs are each looked up from the root, not through
   * this container.
   */
  @NonNull
  public final LinearLayout containerTs;

  @NonNull
  public final RadioButton rbTs;

  @NonNull
  public final TextView tvTs;

  @NonNull
  public final LinearLayout containerM3u8;

  @NonNull
  public final RadioButton rbM3u8;

  @NonNull
  public final TextView tvM3u8;

  /**
   * Private: bind is the only place that creates an instance, and it does so after every lookup
   * has succeeded.
   */
  private FragmentStreamFormatBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull LinearLayout containerTs, @NonNull RadioButton rbTs, @NonNull TextView tvTs, @NonNull LinearLayout containerM3u8, @NonNull RadioButton rbM3u8, @NonNull TextView tvM3u8) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.containerTs = containerTs;
    this.rbTs = rbTs;
    this.tvTs = tvTs;
    this.containerM3u8 = containerM3u8;
    this.rbM3u8 = rbM3u8;
    this.tvM3u8 = tvM3u8;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStreamFormatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStreamFormatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets it supply layout params, while attaching
    // stays under attachToParent. With attachToParent true, a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_stream_format, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStreamFormatBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id pointing at the missing
    // view. The order is back arrow, then the TS row, then the M3U8 row.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.container_ts;
      LinearLayout containerTs = ViewBindings.findChildViewById(rootView, id);
      if (containerTs == null) {
        break missingId;
      }

      id = R.id.rb_ts;
      RadioButton rbTs = ViewBindings.findChildViewById(rootView, id);
      if (rbTs == null) {
        break missingId;
      }

      id = R.id.tv_ts;
      TextView tvTs = ViewBindings.findChildViewById(rootView, id);
      if (tvTs == null) {
        break missingId;
      }

      id = R.id.container_m3u8;
      LinearLayout containerM3u8 = ViewBindings.findChildViewById(rootView, id);
      if (containerM3u8 == null) {
        break missingId;
      }

      id = R.id.rb_m3u8;
      RadioButton rbM3u8 = ViewBindings.findChildViewById(rootView, id);
      if (rbM3u8 == null) {
        break missingId;
      }

      id = R.id.tv_m3u8;
      TextView tvM3u8 = ViewBindings.findChildViewById(rootView, id);
      if (tvM3u8 == null) {
        break missingId;
      }

      return new FragmentStreamFormatBinding((LinearLayout) rootView, ivBack, containerTs, rbTs, tvTs, containerM3u8, rbM3u8, tvM3u8);
    }
    // getResourceName turns the int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
