/*
 * Holds typed references to the parental-control layout's views. inflate turns the layout resource
 * into a view tree and hands it to bind. bind looks up each required child by id and builds the
 * holder, or throws a NullPointerException naming the first child it cannot find.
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

public final class FragmentParentalControlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnSetPin;

  @NonNull
  public final TextView tvSetPin;

  private FragmentParentalControlBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnSetPin, @NonNull TextView tvSetPin) {
    this.rootView = rootView;
    this.btnSetPin = btnSetPin;
    this.tvSetPin = tvSetPin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentParentalControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParentalControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit its type.
    // Attaching happens separately below, so passing attachToParent as true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.fragment_parental_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParentalControlBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_set_pin;
      LinearLayout btnSetPin = ViewBindings.findChildViewById(rootView, id);
      if (btnSetPin == null) {
        break missingId;
      }

      id = R.id.tv_set_pin;
      TextView tvSetPin = ViewBindings.findChildViewById(rootView, id);
      if (tvSetPin == null) {
        break missingId;
      }

      return new FragmentParentalControlBinding((LinearLayout) rootView, btnSetPin, tvSetPin);
    }
    // id still holds the last id tried, so the message names the first missing view in lookup
    // order. For example, a tree without tv_set_pin gives a resource name ending in id/tv_set_pin.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
