/*
 * Turns the custom_layout_add_epg_source_popup layout into a binding object whose public final
 * fields point at its buttons, labels and the app's MyCustomEditText input. Both inflate overloads
 * produce the view tree and pass it to bind, the single place that resolves views by id and calls
 * the private constructor. If every id is present, the caller gets a binding whose root comes from
 * getRoot; otherwise bind throws with the name of the first missing id.
 */
package com.nortaza.rafalemaxtvtvboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortaza.rafalemaxtvtvboxapp.R;
import com.nortaza.rafalemaxtvtvboxapp.utils.MyCustomEditText;

public final class CustomLayoutAddEpgSourcePopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnCancel;

  @NonNull
  public final LinearLayout btnSave;

  @NonNull
  public final LinearLayout containerBtn;

  @NonNull
  public final TextView containerTop;

  /**
   * Typed as the app's own MyCustomEditText, so the view under et_add_epg_source must be that
   * class or a subclass of it.
   */
  @NonNull
  public final MyCustomEditText etAddEpgSource;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSave;

  private CustomLayoutAddEpgSourcePopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnCancel, @NonNull LinearLayout btnSave,
      @NonNull LinearLayout containerBtn, @NonNull TextView containerTop,
      @NonNull MyCustomEditText etAddEpgSource, @NonNull TextView tvCancel,
      @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.containerBtn = containerBtn;
    this.containerTop = containerTop;
    this.etAddEpgSource = etAddEpgSource;
    this.tvCancel = tvCancel;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomLayoutAddEpgSourcePopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no parent yet and is
    // not added to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomLayoutAddEpgSourcePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; when attachToParent is true, parent.addView
    // below does it, so the root is already in parent when bind runs.
    View root = inflater.inflate(R.layout.custom_layout_add_epg_source_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomLayoutAddEpgSourcePopupBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id first, so when a check breaks out of this block id identifies
    // exactly the view that failed; later lookups are skipped.
    missingId: {
      id = R.id.btn_cancel;
      LinearLayout btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_save;
      LinearLayout btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.container_btn;
      LinearLayout containerBtn = ViewBindings.findChildViewById(rootView, id);
      if (containerBtn == null) {
        break missingId;
      }

      id = R.id.container_top;
      TextView containerTop = ViewBindings.findChildViewById(rootView, id);
      if (containerTop == null) {
        break missingId;
      }

      id = R.id.et_add_epg_source;
      // findChildViewById returns a generic type inferred from this assignment, so a view of
      // another class under et_add_epg_source throws ClassCastException on this line instead of
      // reaching the null check.
      MyCustomEditText etAddEpgSource = ViewBindings.findChildViewById(rootView, id);
      if (etAddEpgSource == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null; the root must also be a
      // ConstraintLayout, or the cast throws.
      return new CustomLayoutAddEpgSourcePopupBinding((ConstraintLayout) rootView, btnCancel,
          btnSave, containerBtn, containerTop, etAddEpgSource, tvCancel, tvSave);
    }
    // getResourceName turns the numeric id into the resource's full name, and concat appends that
    // name to the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
