/*
 * Binds the activity_import_data layout: a LinearLayout root holding a status TextView and a
 * ProgressBar. inflate turns the layout into views and passes the root to bind. bind finds both
 * children by ID and returns a binding only if both exist; otherwise it throws with the name of
 * the missing ID.
 */
package com.nortaza.rafalemaxtvtvboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortaza.rafalemaxtvtvboxapp.R;

public final class ActivityImportDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvImportStatus;

  @NonNull
  public final ProgressBar pbImport;

  private ActivityImportDataBinding(@NonNull LinearLayout rootView, @NonNull TextView tvImportStatus, @NonNull ProgressBar pbImport) {
    this.rootView = rootView;
    this.tvImportStatus = tvImportStatus;
    this.pbImport = pbImport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImportDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImportDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached during inflation. With attach set to true, inflater.inflate would
    // return parent instead of the layout root, and bind would then search and cast the wrong
    // view.
    View root = inflater.inflate(R.layout.activity_import_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImportDataBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches only below rootView. An ID placed on the root element itself
      // would not be found here.
      id = R.id.tv_import_status;
      TextView tvImportStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvImportStatus == null) {
        break missingId;
      }

      id = R.id.pb_import;
      ProgressBar pbImport = ViewBindings.findChildViewById(rootView, id);
      if (pbImport == null) {
        break missingId;
      }

      return new ActivityImportDataBinding((LinearLayout) rootView, tvImportStatus, pbImport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
