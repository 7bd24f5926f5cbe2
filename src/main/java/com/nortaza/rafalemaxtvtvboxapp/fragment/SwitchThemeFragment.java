/*
 * Shows a settings screen for choosing light or dark mode and for picking one of a fixed set of
 * named colour themes. onCreateView inflates the binding and ticks the radio button for the stored
 * night mode. It then wires click and focus handlers on the two mode rows and fills a D-pad list
 * with the themes. Choosing the mode that is not already active opens CustomDialogConfirmation.
 * Its confirm button saves the mode and, after a delay, finishes the task's activities and starts
 * DashboardTVActivity. Both focus listeners repaint text and tints by matching the view's tag
 * string, not its id.
 */
package com.nortaza.rafalemaxtvtvboxapp.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.nortaza.rafalemaxtvtvboxapp.R;
import com.nortaza.rafalemaxtvtvboxapp.activity.DashboardTVActivity;
import com.nortaza.rafalemaxtvtvboxapp.activity.SettingsActivity;
import com.nortaza.rafalemaxtvtvboxapp.adapter.ThemesAdapter;
import com.nortaza.rafalemaxtvtvboxapp.databinding.FragmentSwitchThemeBinding;
import com.nortaza.rafalemaxtvtvboxapp.model.ThemeModel;
import com.nortaza.rafalemaxtvtvboxapp.utils.Common;
import com.rubensousa.dpadrecyclerview.DpadRecyclerView;
import com.rubensousa.dpadrecyclerview.ExtraLayoutSpaceStrategy;
import com.rubensousa.dpadrecyclerview.ParentAlignment;

import java.util.ArrayList;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * Fragment for the light/dark mode choice and the theme list; all view access goes through the
 * binding created in onCreateView.
 */
public final class SwitchThemeFragment extends Fragment {

    /**
     * Assigned in onCreateView; every read below null-checks it, so a handler that runs without a
     * view does nothing.
     */
    private FragmentSwitchThemeBinding binding;

    /**
     * Lives as long as the fragment, so it keeps its entries across view re-creation until
     * setThemeAdapter clears it.
     */
    private ArrayList<ThemeModel> themeslist = new ArrayList();
    /**
     * Index of the stored theme in themeslist, or -1 if none has matched yet; it is only written
     * on a match, so a later run with no match keeps the earlier index.
     */
    private int positionToSelect = -1;

    /**
     * Builds 24 ThemeModel entries in display order, finds the stored theme's index and passes
     * both to ThemesAdapter. It then sets up the DpadRecyclerView's layout space, alignment,
     * scrolling and focus. Any exception, such as requireContext failing while detached, is caught
     * and ignored, so setup can stop partway.
     */
    private final void setThemeAdapter() {
        try {
            // The field list is cleared first, so a re-created view lists each theme once.
            themeslist.clear();
            // Each entry pairs a display name with a hex colour string; list order fixes the index
            // that positionToSelect refers to.
            themeslist.add(new ThemeModel("Default", "#615DFC"));
            themeslist.add(new ThemeModel("Navy Blue", "#1A2CAC"));
            themeslist.add(new ThemeModel("Blue", "#236DFF"));

            themeslist.add(new ThemeModel("Midnight Indigo", "#6A73AD"));
            themeslist.add(new ThemeModel("Pink", "#E80074"));
            themeslist.add(new ThemeModel("French Rose", "#F25181"));
            themeslist.add(new ThemeModel("Onion", "#B1598A"));
            themeslist.add(new ThemeModel("Rose Gold", "#BA586A"));

            themeslist.add(new ThemeModel("Green", "#196930"));
            themeslist.add(new ThemeModel("Parrot Green", "#418700"));
            themeslist.add(new ThemeModel("Olive Green", "#7A7B00"));
            themeslist.add(new ThemeModel("Pavlova", "#A39E69"));
            themeslist.add(new ThemeModel("Seagreen", "#00876F"));
            themeslist.add(new ThemeModel("Slate Green", "#5F7E6B"));


            themeslist.add(new ThemeModel("Red", "#E50914"));
            themeslist.add(new ThemeModel("Maroon", "#8E0000"));
            themeslist.add(new ThemeModel("Bittersweet", "#CD4A47"));
            themeslist.add(new ThemeModel("Orange", "#D64400"));
            themeslist.add(new ThemeModel("Salmon", "#F27151"));
            themeslist.add(new ThemeModel("Mustard", "#977100"));
            themeslist.add(new ThemeModel("Brown", "#B26319"));
            themeslist.add(new ThemeModel("Rustic Bronze", "#966E58"));
            themeslist.add(new ThemeModel("Purple", "#B636E7"));
            themeslist.add(new ThemeModel("Peacock Blue", "#0081A3"));

            String currentTheme = Common.INSTANCE.getThemeName(getContext());
            // An empty stored name falls back to "Slate Green", which sits at index 13 (Default is
            // 0 and Green is 8).
            currentTheme = currentTheme.length() == 0 ? "Slate Green" : currentTheme;

            int size = themeslist.size();
            // Linear scan with exact, case-sensitive Objects.equals; the first match wins. For
            // example, a stored "Blue" stops at i = 2, after Default and Navy Blue.
            for (int i = 0; i < size; i++) {
                if (Objects.equals(themeslist.get(i).getThemeName(), currentTheme)) {
                    positionToSelect = i;
                    break;
                }
            }

            // requireContext and requireActivity throw IllegalStateException when the fragment is
            // not attached, which drops into the catch below.
            ThemesAdapter themesAdapter = new ThemesAdapter(requireContext(), themeslist, positionToSelect, requireActivity());
            // Null when there is no binding; each recycler step below is guarded on this.
            DpadRecyclerView recyclerView = binding != null ? binding.rvTheme : null;
            if (recyclerView != null) {
                // Extra layout space only before the focused item: half the list width
                recyclerView.setExtraLayoutSpaceStrategy(new ExtraLayoutSpaceStrategy() {
                    @Override
                    public int calculateEndExtraLayoutSpace(RecyclerView.State state) {
                        // Zero: no extra items are laid out beyond the list's end edge.
                        return 0;
                    }

                    @Override
                    public int calculateStartExtraLayoutSpace(RecyclerView.State state) {
                        // Reads the binding when the layout asks, not when the strategy is
                        // created, so it uses the list's width at that time.
                        FragmentSwitchThemeBinding binding2 = SwitchThemeFragment.this.binding;
                        DpadRecyclerView rvTheme;
                        Integer valueOf = (binding2 == null || (rvTheme = binding2.rvTheme) == null) ? null : Integer.valueOf(rvTheme.getWidth());

                        // Half the current width in pixels; a list 1280 px wide lays out an extra
                        // 640 px before its start.
                        return valueOf.intValue() / 2;
                    }
                });
            }

            // Aligns against the list's MIN edge with a fraction of 0.5, so the keyline sits at
            // the middle of the list; the offset is 0 put through convertPixeltoDp.
            ParentAlignment parentAlignment =
                new ParentAlignment(
                    ParentAlignment.Edge.MIN,
                    Common.INSTANCE.convertPixeltoDp(0, requireContext()),
                    0.5f,
                    true,
                    false
                );
            // Shared with the smooth-scroll behavior created below.
            final LinearInterpolator linearInterpolator = new LinearInterpolator();
            if (recyclerView != null) {
                recyclerView.setParentAlignment(parentAlignment, true);
                recyclerView.setSmoothScrollBehavior(new ThemesSmoothScrollBehavior(linearInterpolator));
                // Tells RecyclerView that adapter changes do not change the list's own size, so it
                // can skip a full relayout on item changes.
                recyclerView.setHasFixedSize(true);
                // Focus may leave through the list's first item, not through its last.
                recyclerView.setFocusOutAllowed(true, false);
                // The adapter is attached only after alignment, scrolling and focus rules are set.
                recyclerView.setAdapter(themesAdapter);
                recyclerView.addOnLayoutCompletedListener(new ThemesLayoutCompletedListener());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Clicking a mode row opens the confirmation dialog only when that mode's radio button is not
     * already checked.
     */
    private final void setupClickListeners() {
        FragmentSwitchThemeBinding fragmentSwitchThemeBinding = binding;
        if (fragmentSwitchThemeBinding != null) {
            View btnSwitchToDarkMode = fragmentSwitchThemeBinding.btnSwitchToDarkMode;
            if (btnSwitchToDarkMode != null) {
                btnSwitchToDarkMode.setOnClickListener(view -> {
                    try {
                        // For example, in dark mode rbSwitchToDarkMode is checked, so pressing the
                        // dark row does nothing and only the light row prompts a restart.
                        if (!binding.rbSwitchToDarkMode.isChecked()) {
                            // true asks the dialog to switch to night mode.
                            showConfirmationDialog(true);
                        }
                    } catch (Exception unused) {
                    }
                });
            }
        }
        FragmentSwitchThemeBinding fragmentSwitchThemeBinding2 = binding;
        if (fragmentSwitchThemeBinding2 != null) {
            View btnSwitchToLightMode = fragmentSwitchThemeBinding2.btnSwitchToLightMode;
            if (btnSwitchToLightMode != null) {
                btnSwitchToLightMode.setOnClickListener(view -> {
                    try {
                        // Mirror of the dark-mode handler; false asks the dialog to switch to
                        // light mode.
                        if (!binding.rbSwitchToLightMode.isChecked()) {
                            showConfirmationDialog(false);
                        }
                    } catch (Exception unused) {
                    }
                });
            }
        }
    }

    /**
     * Gives each mode row its own instance of the fragment's OnFocusChangeAccountListener, which
     * recolours that row's radio button and label.
     */
    private final void setupFocusChangeListener() {
        View btnSwitchToDarkMode = null;
        View view = null;

        FragmentSwitchThemeBinding bindingDarkMode = this.binding;
        if (bindingDarkMode != null) btnSwitchToDarkMode = bindingDarkMode.btnSwitchToDarkMode;
        if (btnSwitchToDarkMode != null) {
            btnSwitchToDarkMode.setOnFocusChangeListener(new OnFocusChangeAccountListener());
        }

        FragmentSwitchThemeBinding bindingLightMode = binding;
        if (bindingLightMode != null) view = bindingLightMode.btnSwitchToLightMode;
        if (view != null) {
            view.setOnFocusChangeListener(new OnFocusChangeAccountListener());
        }
    }

    /**
     * The binding must be inflated before the setup calls below, since they all read it. The radio
     * buttons are set from the stored night mode before the click handlers run, because those
     * handlers compare against the checked state.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToParent is false: the fragment manager adds the returned root itself.
        this.binding = FragmentSwitchThemeBinding.inflate(inflater, viewGroup, false);

        // Exactly one of the two radio buttons ends up checked, matching the stored mode.
        boolean isThemeDark = Common.INSTANCE.getNightMode(getActivity());
        if (isThemeDark) {
            FragmentSwitchThemeBinding fragmentSwitchThemeBinding = binding;
            CompoundButton compoundButton = fragmentSwitchThemeBinding != null ? fragmentSwitchThemeBinding.rbSwitchToDarkMode : null;
            if (compoundButton != null) {
                compoundButton.setChecked(true);
            }
            FragmentSwitchThemeBinding fragmentSwitchThemeBinding2 = binding;
            CompoundButton compoundButton2 = fragmentSwitchThemeBinding2 != null ? fragmentSwitchThemeBinding2.rbSwitchToLightMode : null;
            if (compoundButton2 != null) {
                compoundButton2.setChecked(false);
            }
        } else {
            FragmentSwitchThemeBinding fragmentSwitchThemeBinding3 = binding;
            CompoundButton compoundButton3 = fragmentSwitchThemeBinding3 != null ? fragmentSwitchThemeBinding3.rbSwitchToDarkMode : null;
            if (compoundButton3 != null) {
                compoundButton3.setChecked(false);
            }
            FragmentSwitchThemeBinding fragmentSwitchThemeBinding4 = binding;
            CompoundButton compoundButton4 = fragmentSwitchThemeBinding4 != null ? fragmentSwitchThemeBinding4.rbSwitchToLightMode : null;
            if (compoundButton4 != null) {
                compoundButton4.setChecked(true);
            }
        }
        // Listeners are set before the theme list, so the mode rows respond even if
        // setThemeAdapter stops early.
        setupClickListeners();
        setupFocusChangeListener();
        setThemeAdapter();

        FragmentSwitchThemeBinding fragmentSwitchThemeBinding5 = binding;
        // Null only if no binding was inflated.
        return fragmentSwitchThemeBinding5 != null ? fragmentSwitchThemeBinding5.getRoot() : null;
    }

    /**
     * Moves focus to the row of the mode now in effect: the dark row in night mode, otherwise the
     * light row. It returns without change when the binding or the row is missing, and swallows
     * exceptions.
     */
    public final void requestFocusFirstItem() {
        try {
            View focusTarget;
            if (Common.INSTANCE.getNightMode(getActivity())) {
                FragmentSwitchThemeBinding fragmentSwitchThemeBinding = binding;
                if (fragmentSwitchThemeBinding == null || (focusTarget = fragmentSwitchThemeBinding.btnSwitchToDarkMode) == null) {
                    return;
                }
            } else {
                FragmentSwitchThemeBinding fragmentSwitchThemeBinding2 = binding;
                if (fragmentSwitchThemeBinding2 == null || (focusTarget = fragmentSwitchThemeBinding2.btnSwitchToLightMode) == null) {
                    return;
                }
            }
            focusTarget.requestFocus();
        } catch (Exception unused) {
        }
    }

    /**
     * Shows the restart prompt for the requested mode and, when hosted in SettingsActivity, keeps
     * that activity's dialog shadow shown for as long as the dialog is open.
     */
    public final void showConfirmationDialog(boolean isNightMode) {
        FragmentActivity requireActivity = requireActivity();
        final CustomDialogConfirmation customDialogConfirmation = new CustomDialogConfirmation(requireActivity, isNightMode);
        // show() triggers the dialog's onCreate, so its views and button handlers exist from here
        // on.
        customDialogConfirmation.show();
        try {
            Context context = getContext();
            SettingsActivity settingsActivity = null;
            // The instanceof check is false for a null context or any other host, and then no
            // shadow is drawn.
            if (context instanceof SettingsActivity) {
                settingsActivity = (SettingsActivity) context;
            }
            if (settingsActivity != null) {
                settingsActivity.showDialogShadow();
            }
        } catch (Exception unused) {
        }
        // Key handling is installed after show(); the dialog's content is already created.
        customDialogConfirmation.setOnKeyListener(new ConfirmationBackKeyListener());
        // Runs for any dismissal, including Cancel and the restart path, so the shadow is removed
        // whichever way the dialog closes.
        customDialogConfirmation.setOnDismissListener(di -> {
            try {
                Context context = getContext();
                SettingsActivity settingsActivity = null;
                if (context instanceof SettingsActivity) {
                    settingsActivity = (SettingsActivity) context;
                }
                if (settingsActivity != null) {
                    settingsActivity.hideDialogShadow();
                }
            } catch (Exception unused) {
            }
        });
    }

    /**
     * Dialog asking to restart the app so that the chosen mode takes effect. isNightMode decides
     * both the mode name in the message and the value saved on confirm.
     */
    public static final class CustomDialogConfirmation extends Dialog {
        private final Activity activity;
        private final boolean isNightMode;
        private LinearLayout btnCancel;
        private LinearLayout btnExit;
        private TextView tvMessage;
        private TextView tvNegativeButton;
        private TextView tvPositiveButton;
        private TextView tvTitle;

        /**
         * activity is kept because the restart path finishes it and starts a new activity from it.
         */
        public CustomDialogConfirmation(@NotNull Activity activity, boolean isNightMode) {
            super(activity);
            this.activity = activity;
            this.isNightMode = isNightMode;
        }

        /**
         * The view fields behind these getters stay null until onCreate has run, that is, until
         * the dialog is first shown.
         */
        public final LinearLayout getBtnCancel() {
            return this.btnCancel;
        }

        public final LinearLayout getBtnExit() {
            return this.btnExit;
        }

        public final TextView getTvMessage() {
            return this.tvMessage;
        }

        public final TextView getTvNegativeButton() {
            return this.tvNegativeButton;
        }

        public final TextView getTvPositiveButton() {
            return this.tvPositiveButton;
        }

        public final TextView getTvTitle() {
            return this.tvTitle;
        }

        @Override
        public void onCreate(Bundle bundle) {
            super.onCreate(bundle);
            // Reuses the custom_layout_exit_app layout; the texts set below replace its title,
            // message and button labels.
            setContentView(R.layout.custom_layout_exit_app);

            // The casts assume these ids are LinearLayouts and TextViews in that layout; a missing
            // id leaves the field null, and the null checks below skip it.
            btnExit = (LinearLayout) findViewById(R.id.btn_exit);
            btnCancel = (LinearLayout) findViewById(R.id.btn_cancel);

            tvTitle = (TextView) findViewById(R.id.container_top);
            tvMessage = (TextView) findViewById(R.id.title_exit_app);
            tvPositiveButton = (TextView) findViewById(R.id.tv_positive_button);
            tvNegativeButton = (TextView) findViewById(R.id.tv_negative_button);

            LinearLayout linearLayout = btnExit;
            if (linearLayout != null) {
                // Inside this class the name resolves to the dialog's own nested listener, not the
                // fragment's one.
                linearLayout.setOnFocusChangeListener(new OnFocusChangeAccountListener());
            }

            LinearLayout linearLayout2 = btnCancel;
            if (linearLayout2 != null) {
                linearLayout2.setOnFocusChangeListener(new OnFocusChangeAccountListener());
            }

            // Mode name inserted into the restart message.
            String str = isNightMode ? getContext().getString(R.string.dark_mode) : getContext().getString(R.string.light_mode);

            TextView textView = tvPositiveButton;
            if (textView != null) {
                textView.setText(getContext().getString(R.string.restart));
            }
            TextView textView2 = tvTitle;
            if (textView2 != null) {
                textView2.setText(getContext().getString(R.string.restart_app));
            }
            TextView textView3 = tvMessage;
            if (textView3 != null) {
                // The message string takes the mode name as its format argument.
                textView3.setText(getContext().getString(R.string.app_needs_a_restart_to_load_theme, str));
            }

            LinearLayout linearLayout3 = btnExit;
            if (linearLayout3 != null) {
                // The confirm button starts focused, so a D-pad OK press confirms right away.
                linearLayout3.requestFocus();
            }

            LinearLayout linearLayout4 = btnExit;
            if (linearLayout4 != null) {
                // Confirm saves the mode first and only then schedules the restart, so the mode is
                // written before the activities are finished.
                linearLayout4.setOnClickListener(view -> {
                    try {
                        Common.INSTANCE.setNightMode(activity, isNightMode);
                        final Handler handler = new Handler(Looper.getMainLooper());

                        // The restart runs 500 ms later on the main looper, allowing time for the
                        // mode to be saved. The dialog is dismissed before the activities are
                        // finished.
                        handler.postDelayed(() -> {
                            dismiss();
                            // finishAffinity is called both before and after starting
                            // DashboardTVActivity from the same activity.
                            activity.finishAffinity();
                            activity.startActivity(new Intent(activity, DashboardTVActivity.class));
                            activity.finishAffinity();
                        }, 500);
                    } catch (Exception unused) {
                    }
                });
            }

            LinearLayout linearLayout5 = btnCancel;
            if (linearLayout5 != null) {
                // Cancel only dismisses; nothing is saved, and the dismiss listener set by the
                // fragment removes the shadow.
                linearLayout5.setOnClickListener(view -> dismiss());
            }
        }

        /**
         * Setters replace the views found in onCreate; handlers already set on the old views stay
         * on them.
         */
        public final void setBtnCancel(LinearLayout linearLayout) {
            this.btnCancel = linearLayout;
        }

        public final void setBtnExit(LinearLayout linearLayout) {
            this.btnExit = linearLayout;
        }

        public final void setTvMessage(TextView textView) {
            this.tvMessage = textView;
        }

        public final void setTvNegativeButton(TextView textView) {
            this.tvNegativeButton = textView;
        }

        public final void setTvPositiveButton(TextView textView) {
            this.tvPositiveButton = textView;
        }

        public final void setTvTitle(TextView textView) {
            this.tvTitle = textView;
        }

        /**
         * Colours a dialog button's label by the focused view's tag: white when focused, and the
         * theme's unfocusedTextColor attribute when focus leaves. Views with other tags, or a null
         * view, are ignored.
         */
        public final class OnFocusChangeAccountListener implements View.OnFocusChangeListener {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                int color;

                try {
                    if (hasFocus) {
                        TextView textView;
                        // "btn_exit" maps to the positive label and "btn_cancel" to the negative
                        // label; a null view or tag matches neither.
                        if (Objects.equals(view != null ? view.getTag() : null, "btn_exit")) {
                            textView = CustomDialogConfirmation.this.getTvPositiveButton();
                            if (textView == null) {
                                return;
                            }
                            color = ResourcesCompat.getColor(CustomDialogConfirmation.this.getContext().getResources(), R.color.white, null);

                        } else if (Objects.equals(view != null ? view.getTag() : null, "btn_cancel")) {
                            textView = CustomDialogConfirmation.this.getTvNegativeButton();

                            if (textView == null) {
                                return;
                            }
                            color = ResourcesCompat.getColor(CustomDialogConfirmation.this.getContext().getResources(), R.color.white, null);

                        } else {
                            // A focused view with any other tag changes nothing.
                            return;
                        }
                        textView.setTextColor(color);
                    } else {
                        // The unfocused colour is resolved before the tag check, so it is looked
                        // up even when the tag matches neither button.
                        color = Common.INSTANCE.getColorAccordingToTheme(CustomDialogConfirmation.this.getContext(), R.attr.unfocusedTextColor);
                        if (Objects.equals(view != null ? view.getTag() : null, "btn_exit")) {
                            TextView textView = CustomDialogConfirmation.this.getTvPositiveButton();

                            if (textView != null) {
                                textView.setTextColor(color);
                                return;
                            }
                            return;
                        } else if (Objects.equals(view != null ? view.getTag() : null, "btn_cancel")) {
                            TextView textView2 = CustomDialogConfirmation.this.getTvNegativeButton();

                            if (textView2 != null) {
                                textView2.setTextColor(color);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                } catch (Exception unused) {
                    return;
                }
            }
        }
    }

    /**
     * Fragment-level focus listener for the two mode rows, keyed by tag. On focus it turns the
     * row's radio tint and label white; on blur it uses the theme's unfocusedTextColor attribute.
     */
    public final class OnFocusChangeAccountListener implements View.OnFocusChangeListener {
        @Override
        @SuppressLint("ResourceType")
        public void onFocusChange(View view, boolean hasFocus) {
            int color;

            // The radio tint and the label are set separately, so a missing label still leaves the
            // tint updated.
            if (hasFocus) {
                if (Objects.equals(view != null ? view.getTag() : null, "btn_switch_to_dark_mode")) {
                    FragmentSwitchThemeBinding fragmentSwitchThemeBinding = SwitchThemeFragment.this.binding;

                    CompoundButton compoundButton = fragmentSwitchThemeBinding != null ? fragmentSwitchThemeBinding.rbSwitchToDarkMode : null;

                    if (compoundButton != null) {
                        // The tint is a single-colour ColorStateList, so the button shows white in
                        // every state while the row is focused.
                        ColorStateList valueOf = ColorStateList.valueOf(
                                ResourcesCompat.getColor(SwitchThemeFragment.this.getResources(), R.color.white, null)
                        );

                        compoundButton.setButtonTintList(valueOf);
                    }

                    FragmentSwitchThemeBinding fragmentSwitchThemeBinding2 = SwitchThemeFragment.this.binding;
                    if (fragmentSwitchThemeBinding2 == null) return;

                    TextView textView = fragmentSwitchThemeBinding2.tvSwitchToDarkMode;
                    if (textView == null) return;

                    color = ResourcesCompat.getColor(SwitchThemeFragment.this.getResources(), R.color.white, null);
                    textView.setTextColor(color);
                } else if (Objects.equals(view != null ? view.getTag() : null, "btn_switch_to_light_mode")) {
                    FragmentSwitchThemeBinding fragmentSwitchThemeBinding3 = SwitchThemeFragment.this.binding;

                    CompoundButton compoundButton2 = fragmentSwitchThemeBinding3 != null ? fragmentSwitchThemeBinding3.rbSwitchToLightMode : null;

                    if (compoundButton2 != null) {
                        ColorStateList valueOf2 = ColorStateList.valueOf(
                                ResourcesCompat.getColor(SwitchThemeFragment.this.getResources(), R.color.white, null)
                        );
                        compoundButton2.setButtonTintList(valueOf2);
                    }

                    FragmentSwitchThemeBinding fragmentSwitchThemeBinding4 = SwitchThemeFragment.this.binding;

                    if (fragmentSwitchThemeBinding4 == null) return;

                    TextView textView2 = fragmentSwitchThemeBinding4.tvSwitchToLightMode;
                    if (textView2 == null) return;

                    color = ResourcesCompat.getColor(SwitchThemeFragment.this.getResources(), R.color.white, null);
                    textView2.setTextColor(color);
                } else {
                    // A focused view with any other tag changes nothing.
                    return;
                }
            } else {
                // Resolved once and used for both the radio tint and the label of whichever row
                // lost focus.
                color = Common.INSTANCE.getColorAccordingToTheme(SwitchThemeFragment.this.getContext(), R.attr.unfocusedTextColor);
                if (Objects.equals(view != null ? view.getTag() : null, "btn_switch_to_dark_mode")) {
                    if (SwitchThemeFragment.this.binding != null) {
                        CompoundButton compoundButton3 = SwitchThemeFragment.this.binding.rbSwitchToDarkMode;

                        if (compoundButton3 != null) {

                            ColorStateList valueOf3 =
                                ColorStateList.valueOf(color);
                            // The tint is replaced with a single-colour list, overriding any
                            // state-based tint the button had.
                            compoundButton3.setButtonTintList(valueOf3);
                        }
                    }
                    if (SwitchThemeFragment.this.binding != null) {
                        TextView textView3 = SwitchThemeFragment.this.binding.tvSwitchToDarkMode;
                        if (textView3 != null) {
                            textView3.setTextColor(color);
                            return;
                        }
                        return;
                    }
                    return;
                } else if (Objects.equals(view != null ? view.getTag() : null, "btn_switch_to_light_mode")) {
                    FragmentSwitchThemeBinding fragmentSwitchThemeBinding7 = SwitchThemeFragment.this.binding;

                    if (fragmentSwitchThemeBinding7 != null) {

                        CompoundButton compoundButton4 = fragmentSwitchThemeBinding7.rbSwitchToLightMode;

                        if (compoundButton4 != null) {
                            ColorStateList valueOf4 =
                                ColorStateList.valueOf(color);
                            compoundButton4.setButtonTintList(valueOf4);
                        }
                    }

                    FragmentSwitchThemeBinding fragmentSwitchThemeBinding8 = SwitchThemeFragment.this.binding;

                    if (fragmentSwitchThemeBinding8 != null) {
                        TextView textView4 = fragmentSwitchThemeBinding8.tvSwitchToLightMode;

                        if (textView4 != null) {
                            textView4.setTextColor(color);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }

}
