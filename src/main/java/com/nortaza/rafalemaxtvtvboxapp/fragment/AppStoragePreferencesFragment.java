/*
 * Shows which app storage mode is active, cloud or local, by filling a title and description from
 * string resources when the view is created. The context captured in onAttach is kept for the
 * focus listener, which turns the title white when its container gains focus and a theme-dependent
 * unfocused color when it loses focus. requestFocusFirstItem fades in the back arrow and then
 * focuses the container, and hideBackNavigation fades the arrow out. Both fades animate the
 * arrow's alpha over 300 milliseconds.
 */
package com.nortaza.rafalemaxtvtvboxapp.fragment;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.nortaza.rafalemaxtvtvboxapp.R;
import com.nortaza.rafalemaxtvtvboxapp.databinding.FragmentAppStoragePreferencesBinding;
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst;
import com.nortaza.rafalemaxtvtvboxapp.utils.Common;

import androidx.core.content.res.ResourcesCompat;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AppStoragePreferencesFragment extends Fragment {

    /**
     * Set in onAttach and read only by the focus listener's unfocused color lookup.
     */
    @Nullable
    private Context context;

    @Nullable
    private FragmentAppStoragePreferencesBinding binding;

    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Objects.requireNonNull(inflater, "inflater");
        binding = FragmentAppStoragePreferencesBinding.inflate(inflater, container, false);
        // requireContext throws when the fragment is not attached; the catch then leaves the
        // layout's default title and description text in place.
        try {

            AppConst appConstant = AppConst.INSTANCE;
            // Any mode that does not equal APP_STORAGE_PREF_MODE_FIREBASE selects the local
            // storage texts.
            if (Objects.equals(Common.INSTANCE.getAppStoragePreferenceMode(requireContext()), appConstant.getAPP_STORAGE_PREF_MODE_FIREBASE())) {

                if (binding != null && binding.appStoragePreferenceTitle != null) {
                    binding.appStoragePreferenceTitle.setText(getString(R.string.cloud_storage));
                }
                if (binding != null && binding.appStoragePreferenceDescription != null)
                    binding.appStoragePreferenceDescription.setText(getString(R.string.cloud_storage_description));
            } else {
                if (binding != null && binding.appStoragePreferenceTitle != null)
                    binding.appStoragePreferenceTitle.setText(getString(R.string.local_storage));
                if (binding != null && binding.appStoragePreferenceDescription != null)
                    binding.appStoragePreferenceDescription.setText(getString(R.string.local_storage_description));
            }
        } catch (Exception ignored) {
        }
        // Runs after inflation because it reads the container from the binding.
        setupFocusChangeListener();
        if (binding != null)
            return binding.getRoot();
        return null;
    }

    @Override
    public void onAttach(@NotNull Context context) {
        Objects.requireNonNull(context, "context");
        super.onAttach(context);
        try {
            this.context = context;
        } catch (Exception ignored) {
        }
    }

    /**
     * Only the storage title container gets a listener, and the listener acts only if that view's
     * tag is "container_storage_title".
     */
    private void setupFocusChangeListener() {

        if (binding != null && binding.containerStorageTitle != null) {
            binding.containerStorageTitle.setOnFocusChangeListener(new OnFocusChangeAccountListener());
        }
    }

    /**
     * Recolors the storage title when its container's focus changes; a null view or any other tag
     * is ignored.
     */
    public final class OnFocusChangeAccountListener implements View.OnFocusChangeListener {

        @SuppressLint("ResourceType")
        @Override
        public void onFocusChange(@Nullable View view, boolean hasFocus) {
            try {
                TextView textView;
                int color;
                if (hasFocus) {
                    if (!Objects.equals(view != null ? view.getTag() : null, "container_storage_title")) {

                        return;
                    }
                    // A missing binding or title view ends the handler with no color change.
                    if (binding == null) return;
                    if (binding != null) {
                        textView = binding.appStoragePreferenceTitle;
                    } else return;

                    if (textView == null) return;
                    color = ResourcesCompat.getColor(getResources(), R.color.white, null);
                } else {

                    // Computed before the tag check, so the theme lookup runs even for views this
                    // listener then ignores.
                    color = Common.INSTANCE.getColorAccordingToTheme(context, R.attr.unfocusedTextColor);

                    if (!Objects.equals(view != null ? view.getTag() : null, "container_storage_title")) {

                        return;
                    }
                    if (binding == null) return;
                    if (binding != null) {

                        textView = binding.appStoragePreferenceTitle;
                    } else return;
                    if (textView == null) return;
                }

                // Both branches reach this only with a non-null title and a chosen color; any
                // exception is swallowed.
                textView.setTextColor(color);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Fades the back arrow in before focusing the container, which fires the listener and turns
     * the title white; focus errors are swallowed.
     */
    public final void requestFocusFirstItem() {
        showBackNavigation();
        try {

            if (binding != null){
                View containerStorageTitle = binding.containerStorageTitle;
                if (containerStorageTitle != null)
                    containerStorageTitle.requestFocus();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Animates alpha from 1 to 0 over 300 ms, always starting at 1 regardless of the arrow's
     * current alpha.
     */
    public final void hideBackNavigation() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(binding != null ? binding.ivBack : null, "alpha", 1.0f, 0.0f);
        animator.setDuration(300L);
        animator.start();
    }

    /**
     * Mirrors hideBackNavigation, animating alpha from 0 to 1 over 300 ms from a fixed start of 0.
     */
    public final void showBackNavigation() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(binding != null ? binding.ivBack : null, "alpha", 0.0f, 1.0f);
        animator.setDuration(300L);
        animator.start();
    }
}
