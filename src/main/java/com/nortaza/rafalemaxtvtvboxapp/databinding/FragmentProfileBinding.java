/*
 * Gives typed access to the profile screen's views: a ScrollView root holding container rows for
 * profile name, settings, refresh content, playlist switching, multiscreen, catch-up, TV guide and
 * announcements, plus a version label. Most rows pair a LinearLayout container with an icon and a
 * label. inflate builds the tree from the layout and delegates to bind. bind resolves all 22
 * children one at a time, in the order the fields are declared. It either returns an instance
 * whose every field is non-null or throws before any instance exists.
 */
package com.nortaza.rafalemaxtvtvboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortaza.rafalemaxtvtvboxapp.R;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * This is the ScrollView passed to bind. getRoot returns it, and all other fields are
   * descendants found under it by id.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout clProfileName;

  @NonNull
  public final TextView tvProfileName;

  @NonNull
  public final LinearLayout clSettings;

  @NonNull
  public final ImageView ivSettings;

  @NonNull
  public final TextView tvSettings;

  @NonNull
  public final LinearLayout clRefreshContent;

  @NonNull
  public final ImageView ivMyAccount;

  @NonNull
  public final TextView tvMyAccount;

  @NonNull
  public final LinearLayout clSwitchPlaylist;

  @NonNull
  public final ImageView ivSwitchPlaylist;

  @NonNull
  public final TextView tvSwitchPlaylist;

  @NonNull
  public final LinearLayout clMultiscreen;

  @NonNull
  public final ImageView ivMultiscreen;

  @NonNull
  public final TextView tvMultiscreen;

  @NonNull
  public final LinearLayout clCatchup;

  @NonNull
  public final ImageView ivCatchup;

  @NonNull
  public final TextView tvCatchup;

  @NonNull
  public final LinearLayout clTvGuide;

  @NonNull
  public final ImageView ivGuide;

  @NonNull
  public final TextView tvGuide;

  /**
   * Only the container is bound for this row; bind resolves no icon or label field for it.
   */
  @NonNull
  public final LinearLayout clAnnouncements;

  @NonNull
  public final TextView tvVersion;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null. The parameter order must match the call at the end of bind: many arguments
   * share a type, so swapping two of them would still compile but would bind the wrong views.
   */
  private FragmentProfileBinding(@NonNull ScrollView rootView, @NonNull LinearLayout clProfileName, @NonNull TextView tvProfileName, @NonNull LinearLayout clSettings, @NonNull ImageView ivSettings, @NonNull TextView tvSettings, @NonNull LinearLayout clRefreshContent, @NonNull ImageView ivMyAccount, @NonNull TextView tvMyAccount, @NonNull LinearLayout clSwitchPlaylist, @NonNull ImageView ivSwitchPlaylist, @NonNull TextView tvSwitchPlaylist, @NonNull LinearLayout clMultiscreen, @NonNull ImageView ivMultiscreen, @NonNull TextView tvMultiscreen, @NonNull LinearLayout clCatchup, @NonNull ImageView ivCatchup, @NonNull TextView tvCatchup, @NonNull LinearLayout clTvGuide, @NonNull ImageView ivGuide, @NonNull TextView tvGuide, @NonNull LinearLayout clAnnouncements, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.clProfileName = clProfileName;
    this.tvProfileName = tvProfileName;
    this.clSettings = clSettings;
    this.ivSettings = ivSettings;
    this.tvSettings = tvSettings;
    this.clRefreshContent = clRefreshContent;
    this.ivMyAccount = ivMyAccount;
    this.tvMyAccount = tvMyAccount;
    this.clSwitchPlaylist = clSwitchPlaylist;
    this.ivSwitchPlaylist = ivSwitchPlaylist;
    this.tvSwitchPlaylist = tvSwitchPlaylist;
    this.clMultiscreen = clMultiscreen;
    this.ivMultiscreen = ivMultiscreen;
    this.tvMultiscreen = tvMultiscreen;
    this.clCatchup = clCatchup;
    this.ivCatchup = ivCatchup;
    this.tvCatchup = tvCatchup;
    this.clTvGuide = clTvGuide;
    this.ivGuide = ivGuide;
    this.tvGuide = tvGuide;
    this.clAnnouncements = clAnnouncements;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so it gets no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the attach argument is always false, and attaching
    // happens in the explicit addView below when requested.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id before it searches. On the first null, the break skips all later
    // lookups and leaves id identifying the view that was not found.
    missingId: {
      id = R.id.cl_profile_name;
      // ViewBindings.findChildViewById returns null when no descendant of the root carries the id.
      // That null is what drives each break in this block.
      LinearLayout clProfileName = ViewBindings.findChildViewById(rootView, id);
      if (clProfileName == null) {
        break missingId;
      }

      id = R.id.tv_profile_name;
      TextView tvProfileName = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileName == null) {
        break missingId;
      }

      id = R.id.cl_settings;
      LinearLayout clSettings = ViewBindings.findChildViewById(rootView, id);
      if (clSettings == null) {
        break missingId;
      }

      id = R.id.iv_settings;
      ImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.tv_settings;
      TextView tvSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvSettings == null) {
        break missingId;
      }

      id = R.id.cl_refresh_content;
      LinearLayout clRefreshContent = ViewBindings.findChildViewById(rootView, id);
      if (clRefreshContent == null) {
        break missingId;
      }

      id = R.id.iv_my_account;
      ImageView ivMyAccount = ViewBindings.findChildViewById(rootView, id);
      if (ivMyAccount == null) {
        break missingId;
      }

      id = R.id.tv_my_account;
      TextView tvMyAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvMyAccount == null) {
        break missingId;
      }

      id = R.id.cl_switch_playlist;
      LinearLayout clSwitchPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (clSwitchPlaylist == null) {
        break missingId;
      }

      id = R.id.iv_switch_playlist;
      ImageView ivSwitchPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchPlaylist == null) {
        break missingId;
      }

      id = R.id.tv_switch_playlist;
      TextView tvSwitchPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchPlaylist == null) {
        break missingId;
      }

      id = R.id.cl_multiscreen;
      LinearLayout clMultiscreen = ViewBindings.findChildViewById(rootView, id);
      if (clMultiscreen == null) {
        break missingId;
      }

      id = R.id.iv_multiscreen;
      ImageView ivMultiscreen = ViewBindings.findChildViewById(rootView, id);
      if (ivMultiscreen == null) {
        break missingId;
      }

      id = R.id.tv_multiscreen;
      TextView tvMultiscreen = ViewBindings.findChildViewById(rootView, id);
      if (tvMultiscreen == null) {
        break missingId;
      }

      id = R.id.cl_catchup;
      LinearLayout clCatchup = ViewBindings.findChildViewById(rootView, id);
      if (clCatchup == null) {
        break missingId;
      }

      id = R.id.iv_catchup;
      ImageView ivCatchup = ViewBindings.findChildViewById(rootView, id);
      if (ivCatchup == null) {
        break missingId;
      }

      id = R.id.tv_catchup;
      TextView tvCatchup = ViewBindings.findChildViewById(rootView, id);
      if (tvCatchup == null) {
        break missingId;
      }

      id = R.id.cl_tv_guide;
      LinearLayout clTvGuide = ViewBindings.findChildViewById(rootView, id);
      if (clTvGuide == null) {
        break missingId;
      }

      id = R.id.iv_guide;
      ImageView ivGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivGuide == null) {
        break missingId;
      }

      id = R.id.tv_guide;
      TextView tvGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvGuide == null) {
        break missingId;
      }

      id = R.id.cl_announcements;
      LinearLayout clAnnouncements = ViewBindings.findChildViewById(rootView, id);
      if (clAnnouncements == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The ScrollView cast runs only after all 22 lookups have passed. A root of another type
      // therefore surfaces as a ClassCastException, not as the missing-view message.
      return new FragmentProfileBinding((ScrollView) rootView, clProfileName, tvProfileName, clSettings, ivSettings, tvSettings, clRefreshContent, ivMyAccount, tvMyAccount, clSwitchPlaylist, ivSwitchPlaylist, tvSwitchPlaylist, clMultiscreen, ivMultiscreen, tvMultiscreen, clCatchup, ivCatchup, tvCatchup, clTvGuide, ivGuide, tvGuide, clAnnouncements, tvVersion);
    }
    // Suppose every view except tv_version is present. All 21 earlier lookups succeed, id is left
    // as R.id.tv_version, and the thrown message ends with id/tv_version.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
