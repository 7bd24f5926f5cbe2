/*
 * Shows an about screen with two buttons that open legal pages in WebViewActivity, passing the
 * page address as the "url" extra. onCreateView inflates the view binding, gives both buttons a
 * focus listener and then wires their clicks. Every later step reads the binding field and skips
 * work when it or a view is null. The focus listener tells the buttons apart by view tag and
 * recolors each button's two icons and its label: white while focused, a theme-dependent unfocused
 * color otherwise. requestFocusFirstItem lets a host move focus onto the privacy policy button.
 */
package com.nortaza.rafalemaxtvtvboxapp.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.nortaza.rafalemaxtvtvboxapp.R;
import com.nortaza.rafalemaxtvtvboxapp.activity.WebViewActivity;
import com.nortaza.rafalemaxtvtvboxapp.databinding.FragmentAboutBinding;
import com.nortaza.rafalemaxtvtvboxapp.utils.Common;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AboutFragment extends Fragment {

    /**
     * Holds the inflated layout from onCreateView onward; it is null before inflation or after
     * setBinding(null), and every access checks for that.
     */
    @Nullable
    private FragmentAboutBinding binding;

    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Throws a NullPointerException with the message "inflater" when none is passed, even
        // though the inflation below uses getLayoutInflater().
        Objects.requireNonNull(inflater, "inflater");
        binding = FragmentAboutBinding.inflate(getLayoutInflater(), container, false);

        // One local serves both buttons in turn; each button gets its own listener instance, but
        // the listener keeps no state and reads the outer binding.
        View button = null;

        if (binding != null) {
            button = binding.btnPrivacyPolicy;
        }
        if (button != null)
            button.setOnFocusChangeListener(new OnFocusChangeAccountListener());

        if (binding != null) {
            button = binding.btnTermsAndUsage;
        }
        if (button != null)
            button.setOnFocusChangeListener(new OnFocusChangeAccountListener());

        // Must run after the binding is assigned, since it reads both buttons from that field.
        setupClickListener();

        if (binding != null)
            return binding.getRoot();

        // Without a binding no view is returned, so the fragment has no layout to show.
        return null;
    }

    /**
     * Click handlers forward to the static open methods with this fragment, so each click starts
     * WebViewActivity with the matching page.
     */
    private final void setupClickListener() {
        View button = null;

        if (binding != null) {
            button = binding.btnTermsAndUsage;
        }
        if (button != null)
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    AboutFragment.openTermsOfUse(AboutFragment.this, view);
                }
            });

        if (binding != null) button = binding.btnPrivacyPolicy;
        if (button != null) button.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    AboutFragment.openPrivacyPolicy(AboutFragment.this, view);
                }
            });
    }

    /**
     * Starts WebViewActivity with the terms page under the "url" extra; the clicked view is not
     * read, and a null fragment fails with a NullPointerException.
     */
    private static final void openTermsOfUse(AboutFragment fragment, View view) {
        Objects.requireNonNull(fragment, "fragment");
        fragment.startActivity(new Intent(fragment.getContext(), WebViewActivity.class).putExtra("url", "https://legal.example/terms/"));
    }

    /**
     * Works like openTermsOfUse but passes the privacy policy address.
     */
    private static final void openPrivacyPolicy(AboutFragment fragment, View view) {
        Objects.requireNonNull(fragment, "fragment");
        fragment.startActivity(new Intent(fragment.getContext(), WebViewActivity.class).putExtra("url", "https://legal.example/privacy"));
    }

    /**
     * Focusing the button also fires its focus listener, which turns it white; any exception is
     * swallowed so the caller never sees a failure.
     */
    public final void requestFocusFirstItem() {
        try {
            if (binding != null) {
                View btnPrivacyPolicy = binding.btnPrivacyPolicy;
                if (btnPrivacyPolicy != null) btnPrivacyPolicy.requestFocus();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Replaces the binding that every other method reads; passing null makes them all skip their
     * work.
     */
    public final void setBinding(@Nullable FragmentAboutBinding binding) {
        this.binding = binding;
    }

    @Nullable
    public final FragmentAboutBinding getBinding() {
        return this.binding;
    }

    /**
     * Recolors the button whose focus changed: its two icons get a color filter and its label a
     * text color, with the views chosen by the button's tag.
     */
    public final class OnFocusChangeAccountListener implements View.OnFocusChangeListener {

        @SuppressLint("ResourceType")
        @Override
        public void onFocusChange(@Nullable View view, boolean hasFocus) {
            TextView tvTermsUsage;
            int color;
            // On focus, both icons are tinted white with SRC_IN, which keeps each icon's alpha but
            // replaces its colors, and the label turns white.
            if (hasFocus) {
                try {
                    // A null view compares as a null tag, which matches neither branch, so the
                    // handler returns without changing anything.
                    if (Objects.equals(view != null ? view.getTag() : null, "btn_terms_and_usage")) {
                        if (binding != null) {
                            ImageView imageView = binding.ivTermsUsage;
                            if (imageView != null)
                                imageView.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.white, null), PorterDuff.Mode.SRC_IN);
                        }

                        if (binding != null) {
                            ImageView imageView2 = binding.ivTermsUsageLink;
                            if (imageView2 != null)
                                imageView2.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.white, null), PorterDuff.Mode.SRC_IN);
                        }

                        // A missing binding or label ends the handler after the icons are tinted,
                        // leaving the label's color as it was.
                        if (binding != null)
                            tvTermsUsage = binding.tvTermsUsage;
                        else return;
                        if (tvTermsUsage == null) return;
                        color = ResourcesCompat.getColor(getResources(), R.color.white, null);

                    } else if (Objects.equals(view != null ? view.getTag() : null, "btn_privacy_policy")) {

                        if (binding != null) {
                            ImageView imageView2 = binding.ivPrivacyPolicy;
                            if (imageView2 != null)
                                imageView2.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.white, null), PorterDuff.Mode.SRC_IN);
                        }

                        if (binding != null) {
                            ImageView ivPrivacyPolicyLink = binding.ivPrivacyPolicyLink;
                            if (ivPrivacyPolicyLink != null)
                                ivPrivacyPolicyLink.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.white, null), PorterDuff.Mode.SRC_IN);
                        }
                        if (binding != null)
                            tvTermsUsage = binding.tvPrivacyPolicy;
                        else return;
                        if (tvTermsUsage == null) return;
                        color = ResourcesCompat.getColor(getResources(), R.color.white, null);

                    } else return;

                    // Shared by both branches; tvTermsUsage holds whichever label the matched tag
                    // selected, despite its name.
                    tvTermsUsage.setTextColor(color);

                } catch (Exception ignored) {
                }
            } else {

                // Looked up before the try, so an exception thrown by this theme lookup is not
                // swallowed like those below it.
                color = Common.INSTANCE.getColorAccordingToTheme(getContext(), R.attr.unfocusedTextColor);
                try {
                    if (Objects.equals(view != null ? view.getTag() : null, "btn_terms_and_usage")) {

                        // The one-argument setColorFilter applies the color with PorterDuff
                        // SRC_ATOP, not the SRC_IN used in the focused branch.
                        if (binding != null) {
                            ImageView imageView = binding.ivTermsUsage;
                            if (imageView != null)
                                imageView.setColorFilter(color);
                        }

                        if (binding != null) {
                            ImageView imageView = binding.ivTermsUsageLink;
                            if (imageView != null)
                                imageView.setColorFilter(color);
                        }
                        if (binding != null) tvTermsUsage = binding.tvTermsUsage;
                        else return;
                        if (tvTermsUsage == null) return;

                    } else if (Objects.equals(view != null ? view.getTag() : null, "btn_privacy_policy")) {

                        if (binding != null) {
                            ImageView imageView = binding.ivPrivacyPolicy;
                            if (imageView != null)
                                imageView.setColorFilter(color);
                        }

                        if (binding != null) {
                            ImageView imageView = binding.ivPrivacyPolicyLink;
                            if (imageView != null)
                                imageView.setColorFilter(color);
                        }
                        if (binding != null) tvTermsUsage = binding.tvPrivacyPolicy;
                        else return;
                        if (tvTermsUsage == null) return;
                    } else return;
                    // Reached only when a known tag matched and its label exists; both labels get
                    // the same unfocused color as their icons.
                    tvTermsUsage.setTextColor(color);

                } catch (Exception ignored) {
                }
            }
        }
    }
}
