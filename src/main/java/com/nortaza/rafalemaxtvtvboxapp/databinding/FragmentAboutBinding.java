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

public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnTermsAndUsage;

  @NonNull
  public final ImageView ivTermsUsage;

  @NonNull
  public final TextView tvTermsUsage;

  @NonNull
  public final ImageView ivTermsUsageLink;

  @NonNull
  public final LinearLayout btnPrivacyPolicy;

  @NonNull
  public final ImageView ivPrivacyPolicy;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final ImageView ivPrivacyPolicyLink;

  private FragmentAboutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnTermsAndUsage, @NonNull ImageView ivTermsUsage, @NonNull TextView tvTermsUsage, @NonNull ImageView ivTermsUsageLink, @NonNull LinearLayout btnPrivacyPolicy, @NonNull ImageView ivPrivacyPolicy, @NonNull TextView tvPrivacyPolicy, @NonNull ImageView ivPrivacyPolicyLink) {
    this.rootView = rootView;
    this.btnTermsAndUsage = btnTermsAndUsage;
    this.ivTermsUsage = ivTermsUsage;
    this.tvTermsUsage = tvTermsUsage;
    this.ivTermsUsageLink = ivTermsUsageLink;
    this.btnPrivacyPolicy = btnPrivacyPolicy;
    this.ivPrivacyPolicy = ivPrivacyPolicy;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.ivPrivacyPolicyLink = ivPrivacyPolicyLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_terms_and_usage;
      LinearLayout btnTermsAndUsage = ViewBindings.findChildViewById(rootView, id);
      if (btnTermsAndUsage == null) {
        break missingId;
      }

      id = R.id.iv_terms_usage;
      ImageView ivTermsUsage = ViewBindings.findChildViewById(rootView, id);
      if (ivTermsUsage == null) {
        break missingId;
      }

      id = R.id.tv_terms_usage;
      TextView tvTermsUsage = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsUsage == null) {
        break missingId;
      }

      id = R.id.iv_terms_usage_link;
      ImageView ivTermsUsageLink = ViewBindings.findChildViewById(rootView, id);
      if (ivTermsUsageLink == null) {
        break missingId;
      }

      id = R.id.btn_privacy_policy;
      LinearLayout btnPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.iv_privacy_policy;
      ImageView ivPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (ivPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.iv_privacy_policy_link;
      ImageView ivPrivacyPolicyLink = ViewBindings.findChildViewById(rootView, id);
      if (ivPrivacyPolicyLink == null) {
        break missingId;
      }

      return new FragmentAboutBinding((LinearLayout) rootView, btnTermsAndUsage, ivTermsUsage, tvTermsUsage, ivTermsUsageLink, btnPrivacyPolicy, ivPrivacyPolicy, tvPrivacyPolicy, ivPrivacyPolicyLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
