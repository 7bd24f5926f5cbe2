/*
 * Swaps the login screen's code between two fades. When the first animation ends or is cancelled,
 * the listener posts an update to the main thread that puts the activity's current code text or QR
 * bitmap into the view, then starts alpha1. It holds the view, the activity and the follow-up
 * animator, and reads the activity's binding and fields only when the update runs.
 */
package com.nortaza.rafalemaxtvtvboxapp.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortaza.rafalemaxtvtvboxapp.databinding.ActivityLoginWithMobileBinding;

import org.jetbrains.annotations.NotNull;

public final class BlinkEffectListener implements Animator.AnimatorListener {
    final View view;
    final LoginWithMobileActivity activity;
    /**
     * Started after every swap, even when no content changed.
     */
    final ObjectAnimator alpha1;

    public BlinkEffectListener(View view, LoginWithMobileActivity activity,
            ObjectAnimator alpha1) {
        this.view = view;
        this.activity = activity;
        this.alpha1 = alpha1;
    }

    /**
     * A text view gets randomFirebase and an image view gets recentlyGeneratedQRCode, read at run
     * time rather than at capture. Runs when the fade ends or is cancelled alike.
     */
    private static final void updateCode(View view, LoginWithMobileActivity activity,
            ObjectAnimator animator) {
        // Any other view type gets no new content, but alpha1 still starts.
        if (view instanceof TextView) {
            ActivityLoginWithMobileBinding binding = activity.binding;
            TextView tvYourCode;
            if (binding != null) {
                tvYourCode = binding.tvYourCode;
            } else {
                tvYourCode = null;
            }
            // A missing binding or view skips the text; the animator below starts anyway.
            if (tvYourCode != null) {
                tvYourCode.setText(activity.randomFirebase);
            }
        } else if (view instanceof ImageView) {
            ActivityLoginWithMobileBinding binding = activity.binding;
            if (binding != null) {
                ImageView ivQrCode = binding.ivQrCode;
                if (ivQrCode != null) {
                    ivQrCode.setImageBitmap(activity.recentlyGeneratedQRCode);
                }
            }
        }
        animator.start();
    }

    @Override
    public void onAnimationCancel(@NotNull Animator animation) {
        try {
            // Posting queues the update on the main thread, so it runs after this callback returns
            // rather than inside it.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> updateCode(view, activity, alpha1));
        } catch (Exception e) {}
    }

    @Override
    public void onAnimationEnd(@NotNull Animator animation) {
        try {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> updateCode(view, activity, alpha1));
        } catch (Exception e) {}
    }

    @Override
    public void onAnimationStart(@NotNull Animator animation) {
    }

    @Override
    public void onAnimationRepeat(@NotNull Animator animation) {
    }
}
