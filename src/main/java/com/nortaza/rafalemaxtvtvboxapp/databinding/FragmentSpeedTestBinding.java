/*
 * Holds typed references to the speed-test screen's views. inflate creates the layout and hands
 * its root to bind, which looks up the button row and both text views by id and throws if any is
 * missing. Callers then reach the tree through getRoot and the public fields, none of which change
 * after construction.
 */
package com.nortaza.rafalemaxtvtvboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortaza.rafalemaxtvtvboxapp.R;

/**
 * Instances come only from bind, so every field is non-null once an instance exists.
 */
public final class FragmentSpeedTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnStartSpeedTest;

  @NonNull
  public final TextView tvStartSpeedTest;

  @NonNull
  public final TextView tvSpeedResult;

  private FragmentSpeedTestBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnStartSpeedTest, @NonNull TextView tvStartSpeedTest, @NonNull TextView tvSpeedResult) {
    this.rootView = rootView;
    this.btnStartSpeedTest = btnStartSpeedTest;
    this.tvStartSpeedTest = tvStartSpeedTest;
    this.tvSpeedResult = tvSpeedResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpeedTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpeedTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout root itself and bind
    // gets the same view either way. Passing attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.fragment_speed_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpeedTestBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried. After a break it therefore names the first view not found,
    // checked in the order button, label, result.
    missingId: {
      id = R.id.btn_start_speed_test;
      LinearLayout btnStartSpeedTest = ViewBindings.findChildViewById(rootView, id);
      if (btnStartSpeedTest == null) {
        break missingId;
      }

      id = R.id.tv_start_speed_test;
      TextView tvStartSpeedTest = ViewBindings.findChildViewById(rootView, id);
      if (tvStartSpeedTest == null) {
        break missingId;
      }

      id = R.id.tv_speed_result;
      TextView tvSpeedResult = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedResult == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root throws
      // ClassCastException.
      return new FragmentSpeedTestBinding((LinearLayout) rootView, btnStartSpeedTest, tvStartSpeedTest, tvSpeedResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
