package com.nortaza.rafalemaxtvtvboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortaza.rafalemaxtvtvboxapp.R;

/**
 * Binds the fragment_auto_play_next_episode layout. It covers a back icon, enabled and disabled
 * options each given as a LinearLayout, a RadioButton and a TextView, a duration container, and
 * six option rows named 10s through 60s, each a LinearLayout, an ImageView and a TextView. bind
 * resolves the 26 child views in declaration order and returns a binding holding all of them, or
 * throws naming the first one absent. Both inflate overloads inflate the layout unattached,
 * optionally add it to the parent, and defer to bind, so a returned binding never holds a null
 * field.
 */
public final class FragmentAutoPlayNextEpisodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout containerEnabled;

  @NonNull
  public final RadioButton rbEnabled;

  @NonNull
  public final TextView tvEnabled;

  @NonNull
  public final LinearLayout containerDisabled;

  @NonNull
  public final RadioButton rbDisabled;

  @NonNull
  public final TextView tvDisabled;

  /**
   * Looked up on its own like any other id; bind does not check which parent each option row sits
   * under.
   */
  @NonNull
  public final LinearLayout containerDuration;

  /**
   * Each duration option contributes three fields in container, icon, text order, repeated from
   * 10s through 60s; keep that pattern when adding an option.
   */
  @NonNull
  public final LinearLayout container10s;

  @NonNull
  public final ImageView iv10s;

  @NonNull
  public final TextView tv10s;

  @NonNull
  public final LinearLayout container20s;

  @NonNull
  public final ImageView iv20s;

  @NonNull
  public final TextView tv20s;

  @NonNull
  public final LinearLayout container30s;

  @NonNull
  public final ImageView iv30s;

  @NonNull
  public final TextView tv30s;

  @NonNull
  public final LinearLayout container40s;

  @NonNull
  public final ImageView iv40s;

  @NonNull
  public final TextView tv40s;

  @NonNull
  public final LinearLayout container50s;

  @NonNull
  public final ImageView iv50s;

  @NonNull
  public final TextView tv50s;

  @NonNull
  public final LinearLayout container60s;

  @NonNull
  public final ImageView iv60s;

  @NonNull
  public final TextView tv60s;

  /**
   * Takes 27 views, the root followed by the 26 children in field order. This order must match the
   * call in bind: since the call compiles whenever the types line up, swapping two TextView
   * arguments would silently bind the wrong label.
   */
  private FragmentAutoPlayNextEpisodeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull LinearLayout containerEnabled, @NonNull RadioButton rbEnabled, @NonNull TextView tvEnabled, @NonNull LinearLayout containerDisabled, @NonNull RadioButton rbDisabled, @NonNull TextView tvDisabled, @NonNull LinearLayout containerDuration, @NonNull LinearLayout container10s, @NonNull ImageView iv10s, @NonNull TextView tv10s, @NonNull LinearLayout container20s, @NonNull ImageView iv20s, @NonNull TextView tv20s, @NonNull LinearLayout container30s, @NonNull ImageView iv30s, @NonNull TextView tv30s, @NonNull LinearLayout container40s, @NonNull ImageView iv40s, @NonNull TextView tv40s, @NonNull LinearLayout container50s, @NonNull ImageView iv50s, @NonNull TextView tv50s, @NonNull LinearLayout container60s, @NonNull ImageView iv60s, @NonNull TextView tv60s) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.containerEnabled = containerEnabled;
    this.rbEnabled = rbEnabled;
    this.tvEnabled = tvEnabled;
    this.containerDisabled = containerDisabled;
    this.rbDisabled = rbDisabled;
    this.tvDisabled = tvDisabled;
    this.containerDuration = containerDuration;
    this.container10s = container10s;
    this.iv10s = iv10s;
    this.tv10s = tv10s;
    this.container20s = container20s;
    this.iv20s = iv20s;
    this.tv20s = tv20s;
    this.container30s = container30s;
    this.iv30s = iv30s;
    this.tv30s = tv30s;
    this.container40s = container40s;
    this.iv40s = iv40s;
    this.tv40s = tv40s;
    this.container50s = container50s;
    this.iv50s = iv50s;
    this.tv50s = tv50s;
    this.container60s = container60s;
    this.iv60s = iv60s;
    this.tv60s = tv60s;
  }

  /**
   * Returns the root LinearLayout passed to bind, the view callers place in their fragment.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAutoPlayNextEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so no container layout params are applied to the root until it
    // is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAutoPlayNextEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached; the branch below does the attaching, so bind runs on the same
    // root whether or not it was added.
    View root = inflater.inflate(R.layout.fragment_auto_play_next_episode, parent, false);
    if (attachToParent) {
      // parent must be non-null here; it is nullable only for calls where attachToParent is false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAutoPlayNextEpisodeBinding bind(@NonNull View rootView) {
    // id lives outside the labeled block so that the throw after it can name the lookup that
    // failed.
    int id;
    missingId: {
      // With 26 lookups, failures are reported one at a time. If both tv_20s and iv_60s were
      // missing, the 14th lookup, tv_20s, breaks out first and only it is reported; iv_60s
      // surfaces only once tv_20s is present.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.container_enabled;
      LinearLayout containerEnabled = ViewBindings.findChildViewById(rootView, id);
      if (containerEnabled == null) {
        break missingId;
      }

      id = R.id.rb_enabled;
      RadioButton rbEnabled = ViewBindings.findChildViewById(rootView, id);
      if (rbEnabled == null) {
        break missingId;
      }

      id = R.id.tv_enabled;
      TextView tvEnabled = ViewBindings.findChildViewById(rootView, id);
      if (tvEnabled == null) {
        break missingId;
      }

      id = R.id.container_disabled;
      LinearLayout containerDisabled = ViewBindings.findChildViewById(rootView, id);
      if (containerDisabled == null) {
        break missingId;
      }

      id = R.id.rb_disabled;
      RadioButton rbDisabled = ViewBindings.findChildViewById(rootView, id);
      if (rbDisabled == null) {
        break missingId;
      }

      id = R.id.tv_disabled;
      TextView tvDisabled = ViewBindings.findChildViewById(rootView, id);
      if (tvDisabled == null) {
        break missingId;
      }

      // The duration container is checked before any of the 10s to 60s options, so it is the one
      // reported if both it and an option are absent.
      id = R.id.container_duration;
      LinearLayout containerDuration = ViewBindings.findChildViewById(rootView, id);
      if (containerDuration == null) {
        break missingId;
      }

      // Each option is resolved as container, then icon, then text, so for a row missing both its
      // icon and its text the icon id is reported.
      id = R.id.container_10s;
      LinearLayout container10s = ViewBindings.findChildViewById(rootView, id);
      if (container10s == null) {
        break missingId;
      }

      id = R.id.iv_10s;
      ImageView iv10s = ViewBindings.findChildViewById(rootView, id);
      if (iv10s == null) {
        break missingId;
      }

      id = R.id.tv_10s;
      TextView tv10s = ViewBindings.findChildViewById(rootView, id);
      if (tv10s == null) {
        break missingId;
      }

      id = R.id.container_20s;
      LinearLayout container20s = ViewBindings.findChildViewById(rootView, id);
      if (container20s == null) {
        break missingId;
      }

      id = R.id.iv_20s;
      ImageView iv20s = ViewBindings.findChildViewById(rootView, id);
      if (iv20s == null) {
        break missingId;
      }

      id = R.id.tv_20s;
      TextView tv20s = ViewBindings.findChildViewById(rootView, id);
      if (tv20s == null) {
        break missingId;
      }

      id = R.id.container_30s;
      LinearLayout container30s = ViewBindings.findChildViewById(rootView, id);
      if (container30s == null) {
        break missingId;
      }

      id = R.id.iv_30s;
      ImageView iv30s = ViewBindings.findChildViewById(rootView, id);
      if (iv30s == null) {
        break missingId;
      }

      id = R.id.tv_30s;
      TextView tv30s = ViewBindings.findChildViewById(rootView, id);
      if (tv30s == null) {
        break missingId;
      }

      id = R.id.container_40s;
      LinearLayout container40s = ViewBindings.findChildViewById(rootView, id);
      if (container40s == null) {
        break missingId;
      }

      id = R.id.iv_40s;
      ImageView iv40s = ViewBindings.findChildViewById(rootView, id);
      if (iv40s == null) {
        break missingId;
      }

      id = R.id.tv_40s;
      TextView tv40s = ViewBindings.findChildViewById(rootView, id);
      if (tv40s == null) {
        break missingId;
      }

      id = R.id.container_50s;
      LinearLayout container50s = ViewBindings.findChildViewById(rootView, id);
      if (container50s == null) {
        break missingId;
      }

      id = R.id.iv_50s;
      ImageView iv50s = ViewBindings.findChildViewById(rootView, id);
      if (iv50s == null) {
        break missingId;
      }

      id = R.id.tv_50s;
      TextView tv50s = ViewBindings.findChildViewById(rootView, id);
      if (tv50s == null) {
        break missingId;
      }

      id = R.id.container_60s;
      LinearLayout container60s = ViewBindings.findChildViewById(rootView, id);
      if (container60s == null) {
        break missingId;
      }

      id = R.id.iv_60s;
      ImageView iv60s = ViewBindings.findChildViewById(rootView, id);
      if (iv60s == null) {
        break missingId;
      }

      // This is the last lookup; passing it means every expected view was found.
      id = R.id.tv_60s;
      TextView tv60s = ViewBindings.findChildViewById(rootView, id);
      if (tv60s == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; rootView must be a LinearLayout for the
      // cast to succeed.
      return new FragmentAutoPlayNextEpisodeBinding((LinearLayout) rootView, ivBack, containerEnabled, rbEnabled, tvEnabled, containerDisabled, rbDisabled, tvDisabled, containerDuration, container10s, iv10s, tv10s, container20s, iv20s, tv20s, container30s, iv30s, tv30s, container40s, iv40s, tv40s, container50s, iv50s, tv50s, container60s, iv60s, tv60s);
    }
    // getResourceName gives the package:type/entry form of the failing id, for example ending in
    // id/tv_20s in the case traced above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
