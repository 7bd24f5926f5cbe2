/*
 * Binds the watching-history screen: a back arrow, a clear-history row and a channel history limit
 * row, each row a LinearLayout with a TextView. inflate creates the layout and passes its root to
 * bind. bind looks up the five views by id and throws if any one is absent. The instance keeps
 * those references and the root unchanged.
 */
package com.nortaza.rafalemaxtvtvboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortaza.rafalemaxtvtvboxapp.R;

public final class FragmentWatchingHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout btnClearHistory;

  @NonNull
  public final TextView tvClearHistory;

  /**
   * Row for the history limit; its label, tvChannelsHistoryLimit, is looked up separately from the
   * root.
   */
  @NonNull
  public final LinearLayout btnChannelsHistoryLimit;

  @NonNull
  public final TextView tvChannelsHistoryLimit;

  /**
   * Only bind calls this, after all five lookups succeed.
   */
  private FragmentWatchingHistoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull LinearLayout btnClearHistory, @NonNull TextView tvClearHistory, @NonNull LinearLayout btnChannelsHistoryLimit, @NonNull TextView tvChannelsHistoryLimit) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.btnClearHistory = btnClearHistory;
    this.tvClearHistory = tvClearHistory;
    this.btnChannelsHistoryLimit = btnChannelsHistoryLimit;
    this.tvChannelsHistoryLimit = tvChannelsHistoryLimit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWatchingHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWatchingHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root. With attachToParent true, the
    // parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_watching_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWatchingHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Each id is set before its lookup, so a break leaves id on the missing view. For example, a
    // layout without btn_clear_history breaks at the second check.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.btn_clear_history;
      LinearLayout btnClearHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnClearHistory == null) {
        break missingId;
      }

      id = R.id.tv_clear_history;
      TextView tvClearHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvClearHistory == null) {
        break missingId;
      }

      id = R.id.btn_channels_history_limit;
      LinearLayout btnChannelsHistoryLimit = ViewBindings.findChildViewById(rootView, id);
      if (btnChannelsHistoryLimit == null) {
        break missingId;
      }

      id = R.id.tv_channels_history_limit;
      TextView tvChannelsHistoryLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelsHistoryLimit == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root.
      return new FragmentWatchingHistoryBinding((LinearLayout) rootView, ivBack, btnClearHistory, tvClearHistory, btnChannelsHistoryLimit, tvChannelsHistoryLimit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException carries the missing view's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
