/*
 * Binds the theme screen: a dark-mode row and a light-mode row, each a container, radio button and
 * label, plus a DpadRecyclerView for the theme list. inflate builds the layout and passes the root
 * to bind. bind looks up all seven views by id and throws on the first one missing. Callers then
 * work through the public fields and getRoot.
 */
package com.nortaza.rafalemaxtvtvboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import com.rubensousa.dpadrecyclerview.DpadRecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortaza.rafalemaxtvtvboxapp.R;

public final class FragmentSwitchThemeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnSwitchToDarkMode;

  @NonNull
  public final RadioButton rbSwitchToDarkMode;

  @NonNull
  public final TextView tvSwitchToDarkMode;

  @NonNull
  public final LinearLayout btnSwitchToLightMode;

  @NonNull
  public final RadioButton rbSwitchToLightMode;

  @NonNull
  public final TextView tvSwitchToLightMode;

  /**
   * Checked last in bind, so a layout holding all six row views but no rv_theme still fails.
   */
  @NonNull
  public final DpadRecyclerView rvTheme;

  /**
   * Called only from bind, once all lookups have returned non-null views.
   */
  private FragmentSwitchThemeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnSwitchToDarkMode, @NonNull RadioButton rbSwitchToDarkMode, @NonNull TextView tvSwitchToDarkMode, @NonNull LinearLayout btnSwitchToLightMode, @NonNull RadioButton rbSwitchToLightMode, @NonNull TextView tvSwitchToLightMode, @NonNull DpadRecyclerView rvTheme) {
    this.rootView = rootView;
    this.btnSwitchToDarkMode = btnSwitchToDarkMode;
    this.rbSwitchToDarkMode = rbSwitchToDarkMode;
    this.tvSwitchToDarkMode = tvSwitchToDarkMode;
    this.btnSwitchToLightMode = btnSwitchToLightMode;
    this.rbSwitchToLightMode = rbSwitchToLightMode;
    this.tvSwitchToLightMode = tvSwitchToLightMode;
    this.rvTheme = rvTheme;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSwitchThemeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSwitchThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so bind always gets the inflated root itself. With attachToParent
    // true, a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_switch_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSwitchThemeBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup. After a break it holds the id of the first absent view,
    // checked in the order dark row, light row, list.
    missingId: {
      id = R.id.btn_switch_to_dark_mode;
      LinearLayout btnSwitchToDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchToDarkMode == null) {
        break missingId;
      }

      id = R.id.rb_switch_to_dark_mode;
      RadioButton rbSwitchToDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (rbSwitchToDarkMode == null) {
        break missingId;
      }

      id = R.id.tv_switch_to_dark_mode;
      TextView tvSwitchToDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchToDarkMode == null) {
        break missingId;
      }

      id = R.id.btn_switch_to_light_mode;
      LinearLayout btnSwitchToLightMode = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchToLightMode == null) {
        break missingId;
      }

      id = R.id.rb_switch_to_light_mode;
      RadioButton rbSwitchToLightMode = ViewBindings.findChildViewById(rootView, id);
      if (rbSwitchToLightMode == null) {
        break missingId;
      }

      id = R.id.tv_switch_to_light_mode;
      TextView tvSwitchToLightMode = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchToLightMode == null) {
        break missingId;
      }

      id = R.id.rv_theme;
      DpadRecyclerView rvTheme = ViewBindings.findChildViewById(rootView, id);
      if (rvTheme == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new FragmentSwitchThemeBinding((LinearLayout) rootView, btnSwitchToDarkMode, rbSwitchToDarkMode, tvSwitchToDarkMode, btnSwitchToLightMode, rbSwitchToLightMode, tvSwitchToLightMode, rvTheme);
    }
    // getResourceName gives the full resource name of id, which is used only in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
