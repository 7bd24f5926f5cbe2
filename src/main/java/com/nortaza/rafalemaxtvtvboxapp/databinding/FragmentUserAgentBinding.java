/*
 * Binds the user-agent screen: a back arrow, an EditText for the value, and a save row with its
 * label. inflate builds the layout and hands it to bind. bind resolves the four views by id in
 * that order and throws on the first one missing.
 */
package com.nortaza.rafalemaxtvtvboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortaza.rafalemaxtvtvboxapp.R;

public final class FragmentUserAgentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Assigned as an EditText, so the view with et_user_agent must be one, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final EditText etUserAgent;

  @NonNull
  public final LinearLayout btnSave;

  @NonNull
  public final TextView tvSave;

  private FragmentUserAgentBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull EditText etUserAgent, @NonNull LinearLayout btnSave, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.etUserAgent = etUserAgent;
    this.btnSave = btnSave;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserAgentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserAgentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root. With attachToParent true, a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_user_agent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserAgentBinding bind(@NonNull View rootView) {
    int id;
    // id follows each lookup, so on a break it names the first absent view among back arrow, text
    // field, save row and save label.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.et_user_agent;
      EditText etUserAgent = ViewBindings.findChildViewById(rootView, id);
      if (etUserAgent == null) {
        break missingId;
      }

      id = R.id.btn_save;
      LinearLayout btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // Needs a LinearLayout root, or the cast throws.
      return new FragmentUserAgentBinding((LinearLayout) rootView, ivBack, etUserAgent, btnSave, tvSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view by its resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
