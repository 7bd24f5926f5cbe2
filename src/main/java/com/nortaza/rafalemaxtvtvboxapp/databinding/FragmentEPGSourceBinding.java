/*
 * Gives typed access to the fragment_e_p_g_source layout: a LinearLayout root holding a back icon,
 * add and refresh buttons each with a text label, and a DpadRecyclerView of sources. inflate
 * builds the view tree and passes it to bind, which resolves each child by id in a fixed order and
 * builds the holder only when all six are found. The single id variable carries the failing id out
 * of the labelled block into the exception message.
 */
package com.nortaza.rafalemaxtvtvboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.rubensousa.dpadrecyclerview.DpadRecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortaza.rafalemaxtvtvboxapp.R;

public final class FragmentEPGSourceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout btnAddEpgSource;

  @NonNull
  public final TextView tvAddEpgSource;

  @NonNull
  public final DpadRecyclerView rvEpgSources;

  @NonNull
  public final LinearLayout btnRefreshEpgSource;

  @NonNull
  public final TextView tvRefreshEpgSource;

  /**
   * All fields are set once here and never change; the constructor is private, so instances come
   * only from bind.
   */
  private FragmentEPGSourceBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull LinearLayout btnAddEpgSource, @NonNull TextView tvAddEpgSource, @NonNull DpadRecyclerView rvEpgSources, @NonNull LinearLayout btnRefreshEpgSource, @NonNull TextView tvRefreshEpgSource) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.btnAddEpgSource = btnAddEpgSource;
    this.tvAddEpgSource = tvAddEpgSource;
    this.rvEpgSources = rvEpgSources;
    this.btnRefreshEpgSource = btnRefreshEpgSource;
    this.tvRefreshEpgSource = tvRefreshEpgSource;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEPGSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEPGSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false sizes the root with the parent's layout params but
    // leaves adding it to the next step, so a null parent with attachToParent true throws at
    // addView.
    View root = inflater.inflate(R.layout.fragment_e_p_g_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEPGSourceBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding that view's id, so only
    // the first missing view in this order is reported. For example, if btn_add_epg_source is
    // absent, the message names it and the later four are never checked.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.btn_add_epg_source;
      LinearLayout btnAddEpgSource = ViewBindings.findChildViewById(rootView, id);
      if (btnAddEpgSource == null) {
        break missingId;
      }

      id = R.id.tv_add_epg_source;
      TextView tvAddEpgSource = ViewBindings.findChildViewById(rootView, id);
      if (tvAddEpgSource == null) {
        break missingId;
      }

      id = R.id.rv_epg_sources;
      DpadRecyclerView rvEpgSources = ViewBindings.findChildViewById(rootView, id);
      if (rvEpgSources == null) {
        break missingId;
      }

      id = R.id.btn_refresh_epg_source;
      LinearLayout btnRefreshEpgSource = ViewBindings.findChildViewById(rootView, id);
      if (btnRefreshEpgSource == null) {
        break missingId;
      }

      id = R.id.tv_refresh_epg_source;
      TextView tvRefreshEpgSource = ViewBindings.findChildViewById(rootView, id);
      if (tvRefreshEpgSource == null) {
        break missingId;
      }

      return new FragmentEPGSourceBinding((LinearLayout) rootView, ivBack, btnAddEpgSource, tvAddEpgSource, rvEpgSources, btnRefreshEpgSource, tvRefreshEpgSource);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
