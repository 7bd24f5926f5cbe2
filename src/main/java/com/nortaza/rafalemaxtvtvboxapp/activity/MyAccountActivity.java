/*
 * Shows the signed-in account's username, expiry date, trial flag, active connections and maximum
 * connections, all read once from the login SharedPreferences file in onCreate. Missing or empty
 * values fall back to fixed text ("N/A" or the unlimited and yes/no strings) rather than leaving
 * the views blank, except the username, which may show empty. The back button gets a focus
 * listener that switches its text between white and the theme's unfocused color, takes the first
 * focus, and closes the screen when clicked. Two public methods show or hide a shadow view behind
 * a dialog and rely on the binding that onCreate creates.
 */
package com.nortaza.rafalemaxtvtvboxapp.activity;


import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nortaza.rafalemaxtvtvboxapp.R;
import com.nortaza.rafalemaxtvtvboxapp.databinding.ActivityMyAccountBinding;
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst;
import com.nortaza.rafalemaxtvtvboxapp.utils.Common;

import androidx.core.content.res.ResourcesCompat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;


public final class MyAccountActivity extends BaseActivity {
    /**
     * Null until onCreate inflates the layout, which is why every use below checks it first.
     */
    private ActivityMyAccountBinding binding;
    /**
     * Set to this activity in onCreate; the focus listener reads it to resolve the themed
     * unfocused color, so it must not fire before onCreate.
     */
    private Context context;
    private SharedPreferences loginSharedPreferences;

    /**
     * Recolors one TextView as focus moves: white while focused, the theme's unfocusedTextColor
     * attribute otherwise; a null view is ignored.
     */
    public final class OnFocusChangeAccountListener implements View.OnFocusChangeListener {
        private final TextView textView;

        public OnFocusChangeAccountListener(TextView textView) {
            this.textView = textView;
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            Objects.requireNonNull(view, "v");
            if (hasFocus) {
                TextView textView2 = this.textView;
                if (textView2 != null) {
                    textView2.setTextColor(ResourcesCompat.getColor(MyAccountActivity.this.getResources(), R.color.white, null));
                    return;
                }
                return;
            }
            int colorAccordingToTheme = Common.INSTANCE.getColorAccordingToTheme(MyAccountActivity.this.context, R.attr.unfocusedTextColor);
            TextView textView3 = this.textView;
            if (textView3 != null) {
                textView3.setTextColor(colorAccordingToTheme);
            }
        }
    }

    /**
     * Does nothing when the binding or its viewDialogShadow view is null.
     */
    public final void hideShadowBehindDialog() {
        View view;
        ActivityMyAccountBinding activityMyAccountBinding = this.binding;
        if (activityMyAccountBinding != null) {
            view = activityMyAccountBinding.viewDialogShadow;
        } else {
            view = null;
        }
        if (view != null) {
            // GONE, so the shadow also stops taking layout space.
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Click handler for the back button; finishing the activity drops it from the back stack, so
     * the previous screen shows again.
     */
    private static final void onBackClicked(MyAccountActivity myAccountActivity, View view) {
        Objects.requireNonNull(myAccountActivity, "myAccountActivity");
        myAccountActivity.finish();
    }

    /**
     * Counterpart of hideShadowBehindDialog.
     */
    public final void showShadowBehindDialog() {
        View view;
        ActivityMyAccountBinding activityMyAccountBinding = this.binding;
        if (activityMyAccountBinding != null) {
            view = activityMyAccountBinding.viewDialogShadow;
        } else {
            view = null;
        }
        // VISIBLE reverses the GONE set by hideShadowBehindDialog, so the shadow takes its layout
        // space again.
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        boolean z;
        boolean z2;
        // Starts false and is read twice: once in the trial-flag test, where it is still false,
        // and later as the max-connections flag.
        boolean z3 = false;
        super.onCreate(bundle);
        this.binding = ActivityMyAccountBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
        this.context = this;
        if (AppConst.INSTANCE.getUseCustomAppBackgrounds()) {
            ActivityMyAccountBinding activityMyAccountBinding = this.binding;
            View background;
            if (!(activityMyAccountBinding == null || (background = activityMyAccountBinding.background) == null)) {
                background.setBackgroundResource(R.drawable.custom_bg);
            }
        }
        // Each field below is read from this same preferences file, keyed by names held in
        // AppConst.
        this.loginSharedPreferences = getSharedPreferences(AppConst.INSTANCE.getLOGIN_SHARED_PREFERENCE(), Context.MODE_PRIVATE);
        ActivityMyAccountBinding activityMyAccountBinding2 = this.binding;
        View btBack;
        if (activityMyAccountBinding2 != null) {
            btBack = activityMyAccountBinding2.btBack;
        } else {
            btBack = null;
        }
        // Installed before the requestFocus call at the end, so the initial focus already paints
        // the button white.
        if (btBack != null) {
            btBack.setOnFocusChangeListener(new OnFocusChangeAccountListener(activityMyAccountBinding2 != null ? activityMyAccountBinding2.btBack : null));
        }
        SharedPreferences sharedPreferences = this.loginSharedPreferences;
        TextView textView = null;
        // A missing username key gives "", which leaves the view showing empty text.
        String string = sharedPreferences != null ? sharedPreferences.getString(AppConst.INSTANCE.getLOGIN_PREF_USERNAME(), "") : null;
        ActivityMyAccountBinding activityMyAccountBinding3 = this.binding;
        TextView username;
        if (!(activityMyAccountBinding3 == null || (username = activityMyAccountBinding3.username) == null)) {
            username.setText(string);
        }
        SharedPreferences sharedPreferences2 = this.loginSharedPreferences;
        String string2 = sharedPreferences2 != null ? sharedPreferences2.getString(AppConst.INSTANCE.getLOGIN_PREF_EXP_DATE(), "") : null;
        if (string2 == null) {
            string2 = "";
        }
        // An empty or missing expiry value takes the else branch and shows the unlimited string
        // instead of a date.
        if (string2.length() > 0) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            // If parsing throws, i stays -1 and still formats, as a date one second before the
            // epoch.
            int i = -1;
            try {
                // For example, a stored "86400" becomes 86400 * 1000 ms and formats as "January
                // 02, 1970" with a UTC device time zone; casting to long before multiplying keeps
                // large second counts from overflowing int.
                i = Common.INSTANCE.parseIntZero(string2);
            } catch (Exception unused) {
            }
            // Expiry date is stored as seconds since the epoch
            String format = new SimpleDateFormat("MMMM dd, yyyy", Locale.US).format(new Date(((long) i) * 1000));
            ActivityMyAccountBinding activityMyAccountBinding4 = this.binding;
            TextView expiryDate;
            if (!(activityMyAccountBinding4 == null || (expiryDate = activityMyAccountBinding4.expiryDate) == null)) {
                expiryDate.setText(format);
            }
        } else {
            ActivityMyAccountBinding activityMyAccountBinding5 = this.binding;
            TextView expiryDate;
            if (!(activityMyAccountBinding5 == null || (expiryDate = activityMyAccountBinding5.expiryDate) == null)) {
                expiryDate.setText(getResources().getString(R.string.unlimited));
            }
        }
        SharedPreferences sharedPreferences3 = this.loginSharedPreferences;
        // A missing key yields the "N/A" default, which then reaches the raw-text branch below and
        // is shown as is.
        String string3 = sharedPreferences3 != null ? sharedPreferences3.getString(AppConst.INSTANCE.getLOGIN_PREF_IS_TRIAL(), "N/A") : null;
        if (string3 == null) {
            string3 = "N/A";
        }
        // z3 is still false here, so this test is just whether the trial value is non-empty.
        if (string3.length() > 0 ? true : (boolean) z3) {
            // "0" maps to the localized no and "1" to yes; any other non-empty value is shown
            // unchanged.
            if (Objects.equals(string3, "0")) {
                ActivityMyAccountBinding activityMyAccountBinding6 = this.binding;
                TextView isTrial;
                if (!(activityMyAccountBinding6 == null || (isTrial = activityMyAccountBinding6.isTrial) == null)) {
                    isTrial.setText(getResources().getString(R.string.no));
                }
            } else if (Objects.equals(string3, "1")) {
                ActivityMyAccountBinding activityMyAccountBinding7 = this.binding;
                TextView isTrial;
                if (!(activityMyAccountBinding7 == null || (isTrial = activityMyAccountBinding7.isTrial) == null)) {
                    isTrial.setText(getResources().getString(R.string.yes));
                }
            } else {
                ActivityMyAccountBinding activityMyAccountBinding8 = this.binding;
                TextView isTrial;
                if (!(activityMyAccountBinding8 == null || (isTrial = activityMyAccountBinding8.isTrial) == null)) {
                    isTrial.setText(string3);
                }
            }
        } else {
            ActivityMyAccountBinding activityMyAccountBinding9 = this.binding;
            TextView isTrial;
            if (!(activityMyAccountBinding9 == null || (isTrial = activityMyAccountBinding9.isTrial) == null)) {
                isTrial.setText("N/A");
            }
        }
        SharedPreferences sharedPreferences4 = this.loginSharedPreferences;
        // Active connections are shown verbatim; only an empty stored string is replaced with
        // "N/A".
        String string4 = sharedPreferences4 != null ? sharedPreferences4.getString(AppConst.INSTANCE.getLOGIN_PREF_ACTIVE_CONS(), "N/A") : null;
        if (string4 == null) {
            string4 = "N/A";
        }
        if (string4.length() > 0) {
            z2 = true;
        } else {
            z2 = false;
        }
        if (z2) {
            ActivityMyAccountBinding activityMyAccountBinding10 = this.binding;
            TextView activeConnections;
            if (!(activityMyAccountBinding10 == null || (activeConnections = activityMyAccountBinding10.activeConnections) == null)) {
                activeConnections.setText(string4);
            }
        } else {
            ActivityMyAccountBinding activityMyAccountBinding11 = this.binding;
            TextView activeConnections;
            if (!(activityMyAccountBinding11 == null || (activeConnections = activityMyAccountBinding11.activeConnections) == null)) {
                activeConnections.setText("N/A");
            }
        }
        SharedPreferences sharedPreferences5 = this.loginSharedPreferences;
        String string5 = sharedPreferences5 != null ? sharedPreferences5.getString(AppConst.INSTANCE.getLOGIN_PREF_MAX_CONNECTIONS(), "N/A") : null;
        if (string5 == null) {
            string5 = "N/A";
        }
        // z3 becomes true only for a non-empty value; otherwise it keeps its false start and "N/A"
        // is shown.
        if (string5.length() > 0) {
            z3 = true;
        }
        if (z3) {
            ActivityMyAccountBinding activityMyAccountBinding12 = this.binding;
            if (!(activityMyAccountBinding12 == null || (textView = activityMyAccountBinding12.maxConnections) == null)) {
                textView.setText(string5);
            }
        } else {
            ActivityMyAccountBinding activityMyAccountBinding13 = this.binding;
            if (!(activityMyAccountBinding13 == null || (textView = activityMyAccountBinding13.maxConnections) == null)) {
                textView.setText("N/A");
            }
        }
        ActivityMyAccountBinding activityMyAccountBinding14 = this.binding;
        if (!(activityMyAccountBinding14 == null || (btBack = activityMyAccountBinding14.btBack) == null)) {
            // Gives D-pad navigation a starting point on the back button, which also triggers its
            // focus listener.
            btBack.requestFocus();
        }
        ActivityMyAccountBinding activityMyAccountBinding15 = this.binding;
        if (!(activityMyAccountBinding15 == null || (btBack = activityMyAccountBinding15.btBack) == null)) {
            btBack.setOnClickListener(view1 -> onBackClicked(this, view1));
        }
        // Leaves the app-wide AppConst flag false for whatever code reads it after this screen
        // opens.
        AppConst.INSTANCE.setShouldAnimateFragmentOnResume(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
