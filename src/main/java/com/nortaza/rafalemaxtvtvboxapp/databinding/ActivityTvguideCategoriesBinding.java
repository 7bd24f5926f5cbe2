/*
 * Binds the activity_tvguide_categories layout: a LinearLayout root holding one DpadRecyclerView.
 * inflate builds the tree and passes it to bind. bind finds the list by id and throws if it is
 * absent, so rvCategories is never null on a returned binding.
 */
package com.nortaza.rafalemaxtvtvboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.rubensousa.dpadrecyclerview.DpadRecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortaza.rafalemaxtvtvboxapp.R;

public final class ActivityTvguideCategoriesBinding implements ViewBinding {
  /**
   * A LinearLayout here, unlike the FrameLayout and ConstraintLayout roots of the other bindings;
   * bind casts the root to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DpadRecyclerView rvCategories;

  private ActivityTvguideCategoriesBinding(@NonNull LinearLayout rootView, @NonNull DpadRecyclerView rvCategories) {
    this.rootView = rootView;
    this.rvCategories = rvCategories;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTvguideCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTvguideCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout parameters. Attachment happens through addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_tvguide_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTvguideCategoriesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_categories;
      DpadRecyclerView rvCategories = ViewBindings.findChildViewById(rootView, id);
      if (rvCategories == null) {
        break missingId;
      }

      return new ActivityTvguideCategoriesBinding((LinearLayout) rootView, rvCategories);
    }
    // Reports rv_categories by its resource name, since it is the only id looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
