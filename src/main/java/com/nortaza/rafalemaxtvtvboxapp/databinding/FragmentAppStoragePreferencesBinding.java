/*
 * Binds the fragment_app_storage_preferences layout, giving typed access to a back icon, a title
 * container, and the title and description texts under a LinearLayout root. bind finds the four
 * child views by id in order. It either returns a binding holding all of them or throws a
 * NullPointerException naming the first id it could not resolve. Both inflate overloads route
 * through bind, so the same check applies to inflated and already existing views.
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

public final class FragmentAppStoragePreferencesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout containerStorageTitle;

  @NonNull
  public final TextView appStoragePreferenceTitle;

  @NonNull
  public final TextView appStoragePreferenceDescription;

  private FragmentAppStoragePreferencesBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull LinearLayout containerStorageTitle, @NonNull TextView appStoragePreferenceTitle, @NonNull TextView appStoragePreferenceDescription) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.containerStorageTitle = containerStorageTitle;
    this.appStoragePreferenceTitle = appStoragePreferenceTitle;
    this.appStoragePreferenceDescription = appStoragePreferenceDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, which is the view the caller places in its
    // container.
    return rootView;
  }

  @NonNull
  public static FragmentAppStoragePreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppStoragePreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; a true attachToParent adds the view afterward, and
    // in that case parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_app_storage_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppStoragePreferencesBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves this block with id set to the view it was looking for, skipping
    // the constructor call at the end.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.container_storage_title;
      LinearLayout containerStorageTitle = ViewBindings.findChildViewById(rootView, id);
      if (containerStorageTitle == null) {
        break missingId;
      }

      id = R.id.app_storage_preference_title;
      TextView appStoragePreferenceTitle = ViewBindings.findChildViewById(rootView, id);
      if (appStoragePreferenceTitle == null) {
        break missingId;
      }

      id = R.id.app_storage_preference_description;
      TextView appStoragePreferenceDescription = ViewBindings.findChildViewById(rootView, id);
      if (appStoragePreferenceDescription == null) {
        break missingId;
      }

      // Reached only after all four lookups returned views; the root must be a LinearLayout or the
      // cast throws.
      return new FragmentAppStoragePreferencesBinding((LinearLayout) rootView, ivBack, containerStorageTitle, appStoragePreferenceTitle, appStoragePreferenceDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
