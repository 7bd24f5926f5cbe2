/*
 * Shows a list of selectable color themes, asks the user to confirm a choice, then stores the
 * chosen theme and restarts into the dashboard. Each row shows a theme's name, fills a swatch with
 * its color and shows a tick on the preselected position. A row click opens
 * CustomDialogConfirmation. Its restart button, when the adapter's context is a SettingsActivity,
 * shows the CustomDialogProgressLoader, saves the theme through Common.setTheme and, after a
 * delay, dismisses that loader, finishes the task's activities and launches DashboardTVActivity.
 * Focus listeners recolor row and button text to white on focus and to the theme's unfocused color
 * when focus leaves.
 */
package com.nortaza.rafalemaxtvtvboxapp.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.nortaza.rafalemaxtvtvboxapp.R;
import com.nortaza.rafalemaxtvtvboxapp.activity.DashboardTVActivity;
import com.nortaza.rafalemaxtvtvboxapp.activity.SettingsActivity;
import com.nortaza.rafalemaxtvtvboxapp.model.ThemeModel;
import com.nortaza.rafalemaxtvtvboxapp.utils.Common;

import java.util.ArrayList;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Binds ThemeModel rows and owns both dialogs; the progressDialog field is how restartApp finds
 * and closes the loader that onRestartClicked opened.
 */
public final class ThemesAdapter extends RecyclerView.Adapter<ThemesAdapter.ViewHolder> {

    /**
     * Used for resources, string lookups and theme storage; the dialog shadow, the restart and the
     * loader only happen when this context is a SettingsActivity.
     */
    @NotNull
    private final Context contextt;
    /**
     * When null, getItemCount reports zero rows, so onBindViewHolder is never asked for a
     * position.
     */
    @Nullable
    private final ArrayList<ThemeModel> itemsList;
    /**
     * Holds the loader most recently created by showProgressLoader; dismissProgressLoader reads it
     * later from the delayed restart.
     */
    @Nullable
    private CustomDialogProgressLoader progressDialog;
    /**
     * Row index that shows the tick; it is final and never compared against anything but the bound
     * position, so with value 3 only row 3 gets VISIBLE and every other row gets INVISIBLE, which
     * keeps the tick's layout space.
     */
    private final int positionToSelect;
    /**
     * Window owner for the confirmation dialog; the progress loader is instead attached to
     * contextt cast to an Activity.
     */
    @NotNull
    private final FragmentActivity requireActivity;

    /**
     * Keeps the caller's list reference as is, so later changes to that list show up in
     * getItemCount and in the next bind.
     */
    public ThemesAdapter(@NotNull Context contextt, @Nullable ArrayList<ThemeModel> itemsList, int positionToSelect, @NotNull FragmentActivity requireActivity) {
        this.contextt = contextt;
        this.itemsList = itemsList;
        this.positionToSelect = positionToSelect;
        this.requireActivity = requireActivity;
    }

    /**
     * Looks up the row's four views once per inflated layout so binding a recycled row needs no
     * further findViewById calls.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        @Nullable
        private ConstraintLayout llCcontainer;
        @Nullable
        private ImageView ivTick;
        @Nullable
        private View container;
        @Nullable
        private TextView tvTitle;

        /**
         * Any id missing from the inflated layout leaves its field null, which is why every getter
         * result is null-checked in onBindViewHolder and in the focus listener.
         */
        public ViewHolder(@NotNull View itemView) {
            super(itemView);
            this.ivTick = (ImageView) itemView.findViewById(R.id.iv_tick);
            this.tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            this.container = itemView.findViewById(R.id.container);
            // ll_container is the view that receives the click and focus listeners; container only
            // receives the swatch background color.
            this.llCcontainer = (ConstraintLayout) itemView.findViewById(R.id.ll_container);
        }

        @Nullable
        public final View getContainer() {
            return this.container;
        }

        @Nullable
        public final ImageView getIvTick() {
            return this.ivTick;
        }

        @Nullable
        public final ConstraintLayout getLlCcontainer() {
            return this.llCcontainer;
        }

        @Nullable
        public final TextView getTvTitle() {
            return this.tvTitle;
        }

        public final void setContainer(@Nullable View view) {
            this.container = view;
        }

        public final void setIvTick(@Nullable ImageView imageView) {
            this.ivTick = imageView;
        }

        public final void setLlCcontainer(@Nullable ConstraintLayout constraintLayout) {
            this.llCcontainer = constraintLayout;
        }

        public final void setTvTitle(@Nullable TextView textView) {
            this.tvTitle = textView;
        }
    }

    /**
     * Static, so it holds no adapter reference; it only needs an Activity to attach to and the
     * text to show.
     */
    public static final class CustomDialogProgressLoader extends Dialog {

        @NotNull
        private final String message;

        public CustomDialogProgressLoader(@NotNull Activity activity, @NotNull String message) {
            super(activity);
            this.message = message;
        }

        @NotNull
        public final String getMessage() {
            return this.message;
        }

        /**
         * Runs on the first show(), so the message is applied when showProgressLoader calls show,
         * not at construction.
         */
        @Override
        public void onCreate(@Nullable Bundle bundle) {
            super.onCreate(bundle);
            setContentView(R.layout.custom_progress_loader);
            TextView textView = (TextView) findViewById(R.id.progress_message);
            // True for any non-empty message; for "" both tests fail, length 0 and equal to "", so
            // the layout's own default text is kept.
            if (this.message.length() > 0 || !Objects.equals(this.message, "")) {
                textView.setText(this.message);
            }
        }
    }

    /**
     * An inner class, so it reaches the adapter's context for strings and colors. Its views are
     * found in onCreate, so every getter returns null until the dialog has been shown.
     */
    public final class CustomDialogConfirmation extends Dialog {

        @NotNull
        private final Activity activity;
        @Nullable
        private LinearLayout btnCancel;
        @Nullable
        private LinearLayout btnExit;
        @Nullable
        private TextView tvMessage;
        @Nullable
        private TextView tvNegativeButton;
        @Nullable
        private TextView tvPositiveButton;
        @Nullable
        private TextView tvTitle;
        /**
         * The clicked row's theme name; it fills the message text and selects the style in
         * onRestartClicked.
         */
        @Nullable
        private final String themeName;

        /**
         * Tells the two buttons apart by their view tag, not by id, so recoloring only happens
         * when the button views carry the tags "btn_exit" or "btn_cancel".
         */
        public final class OnFocusChangeAccountListener implements View.OnFocusChangeListener {

            public OnFocusChangeAccountListener() {
            }

            /**
             * On focus the matching button label turns white; on loss it takes the color Common
             * resolves for the unfocusedTextColor attribute. A missing label view ends the method
             * early, which costs nothing since each view carries a single tag.
             */
            @Override
            public void onFocusChange(@Nullable View view, boolean hasFocus) {
                TextView tvPositiveButton;
                Resources resources;
                int i;
                int colorAccordingToTheme;
                // Any exception from a color lookup is swallowed, leaving the label's current
                // color as it was.
                try {
                    if (hasFocus) {
                        // The assignment inside the condition fetches the positive label only
                        // after the tag has matched.
                        if (view != null && Objects.equals(view.getTag(), "btn_exit") && (tvPositiveButton = CustomDialogConfirmation.this.getTvPositiveButton()) != null) {
                            resources = ThemesAdapter.this.getContextt().getResources();
                            i = R.color.white;
                            tvPositiveButton.setTextColor(ResourcesCompat.getColor(resources, i, null));
                        }
                        if (view != null && Objects.equals(view.getTag(), "btn_cancel")) {
                            TextView tvNegativeButton = CustomDialogConfirmation.this.getTvNegativeButton();
                            if (tvNegativeButton == null) {
                                return;
                            }
                            resources = ThemesAdapter.this.getContextt().getResources();
                            i = R.color.white;
                            tvNegativeButton.setTextColor(ResourcesCompat.getColor(resources, i, null));
                        }
                    } else {
                        // Resolved on every focus loss before the tag checks, so the unfocused
                        // color follows the theme active at that moment.
                        colorAccordingToTheme = Common.INSTANCE.getColorAccordingToTheme(ThemesAdapter.this.getContextt(), R.attr.unfocusedTextColor);
                        if (view != null && Objects.equals(view.getTag(), "btn_exit")) {
                            TextView tvPositiveButton2 = CustomDialogConfirmation.this.getTvPositiveButton();
                            if (tvPositiveButton2 == null) {
                                return;
                            }
                            tvPositiveButton2.setTextColor(colorAccordingToTheme);
                        }
                        if (view != null && Objects.equals(view.getTag(), "btn_cancel")) {
                            TextView tvNegativeButton2 = CustomDialogConfirmation.this.getTvNegativeButton();
                            if (tvNegativeButton2 == null) {
                                return;
                            }
                            tvNegativeButton2.setTextColor(colorAccordingToTheme);
                        }
                    }
                } catch (Exception unused) {
                }
            }
        }

        /**
         * Only stores its arguments; nothing is inflated until show() triggers onCreate.
         */
        public CustomDialogConfirmation(@NotNull Activity activity, @Nullable String themeName) {
            super(activity);
            this.activity = activity;
            this.themeName = themeName;
        }

        @Nullable
        public final LinearLayout getBtnCancel() {
            return this.btnCancel;
        }

        @Nullable
        public final LinearLayout getBtnExit() {
            return this.btnExit;
        }

        @Nullable
        public final TextView getTvMessage() {
            return this.tvMessage;
        }

        @Nullable
        public final TextView getTvNegativeButton() {
            return this.tvNegativeButton;
        }

        @Nullable
        public final TextView getTvPositiveButton() {
            return this.tvPositiveButton;
        }

        @Nullable
        public final TextView getTvTitle() {
            return this.tvTitle;
        }

        /**
         * Inflates the exit-style layout, fills in the restart texts, wires focus and click
         * listeners, and moves focus to the restart button so a remote's OK confirms by default.
         */
        @Override
        public void onCreate(@Nullable Bundle bundle) {
            super.onCreate(bundle);
            setContentView(R.layout.custom_layout_exit_app);
            this.btnExit = (LinearLayout) findViewById(R.id.btn_exit);
            this.btnCancel = (LinearLayout) findViewById(R.id.btn_cancel);
            this.tvTitle = (TextView) findViewById(R.id.container_top);
            this.tvMessage = (TextView) findViewById(R.id.title_exit_app);
            this.tvPositiveButton = (TextView) findViewById(R.id.tv_positive_button);
            this.tvNegativeButton = (TextView) findViewById(R.id.tv_negative_button);
            // Each button gets its own listener instance; the tag check inside decides which label
            // it recolors.
            if (this.btnExit != null) {
                this.btnExit.setOnFocusChangeListener(new OnFocusChangeAccountListener());
            }
            if (this.btnCancel != null) {
                this.btnCancel.setOnFocusChangeListener(new OnFocusChangeAccountListener());
            }
            if (this.tvPositiveButton != null) {
                this.tvPositiveButton.setText(ThemesAdapter.this.getContextt().getString(R.string.restart));
            }
            if (this.tvTitle != null) {
                this.tvTitle.setText(ThemesAdapter.this.getContextt().getString(R.string.restart_app));
            }
            if (this.tvMessage != null) {
                // themeName is passed as the format argument of the message string resource, so
                // the message names the theme being applied.
                this.tvMessage.setText(ThemesAdapter.this.getContextt().getString(R.string.app_needs_a_restart_to_load_theme, this.themeName));
            }
            if (this.btnExit != null) {
                this.btnExit.requestFocus();
            }
            // Both click listeners delegate to static helpers that take the outer objects as
            // explicit arguments.
            if (this.btnExit != null) {
                this.btnExit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        ThemesAdapter.CustomDialogConfirmation.onRestartClicked(ThemesAdapter.this, ThemesAdapter.CustomDialogConfirmation.this, view);
                    }
                });
            }
            if (this.btnCancel != null) {
                this.btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        ThemesAdapter.CustomDialogConfirmation.onCancelClicked(ThemesAdapter.CustomDialogConfirmation.this, view);
                    }
                });
            }
        }

        public final void setBtnCancel(@Nullable LinearLayout linearLayout) {
            this.btnCancel = linearLayout;
        }

        public final void setBtnExit(@Nullable LinearLayout linearLayout) {
            this.btnExit = linearLayout;
        }

        public final void setTvMessage(@Nullable TextView textView) {
            this.tvMessage = textView;
        }

        public final void setTvNegativeButton(@Nullable TextView textView) {
            this.tvNegativeButton = textView;
        }

        public final void setTvPositiveButton(@Nullable TextView textView) {
            this.tvPositiveButton = textView;
        }

        public final void setTvTitle(@Nullable TextView textView) {
            this.tvTitle = textView;
        }

        /**
         * Does nothing when the context is not a SettingsActivity, leaving the dialog open.
         * Otherwise the confirmation is dismissed, the loader shown, the theme stored and the
         * restart posted, in that order. Each known name maps to its style resource and is stored
         * under the same string.
         */
        private static final void onRestartClicked(final ThemesAdapter adapter, final CustomDialogConfirmation confirmation, View view) {
            try {
                if (adapter.getContextt() instanceof SettingsActivity) {
                    Activity activity = (Activity) adapter.getContextt();
                    // Dismissing first fires the dismiss listener from showConfirmationDialog,
                    // which hides the settings shadow before the loader appears.
                    confirmation.dismiss();
                    // Reads the loader text through the dialog's own context.
                    adapter.showProgressLoader(activity, confirmation.getContext().getString(R.string.switching_theme));
                    // Objects.equals tolerates a null themeName: null matches no branch and ends
                    // in the final else.
                    if (Objects.equals(confirmation.themeName, "Default")) {
                        Common.INSTANCE.setTheme(adapter.getContextt(), R.style.AppTheme, "Default");
                    } else if (Objects.equals(confirmation.themeName, "Green")) {
                        Common.INSTANCE.setTheme(adapter.getContextt(), R.style.AppTheme_Green, "Green");
                    } else if (Objects.equals(confirmation.themeName, "Purple")) {
                        Common.INSTANCE.setTheme(adapter.getContextt(), R.style.AppTheme_Purple, "Purple");
                    } else if (Objects.equals(confirmation.themeName, "Mustard")) {
                        Common.INSTANCE.setTheme(adapter.getContextt(), R.style.AppTheme_Mustard, "Mustard");
                    } else if (Objects.equals(confirmation.themeName, "Pink")) {
                        Common.INSTANCE.setTheme(adapter.getContextt(), R.style.AppTheme_Pink, "Pink");
                    } else if (Objects.equals(confirmation.themeName, "Blue")) {
                        Common.INSTANCE.setTheme(adapter.getContextt(), R.style.AppTheme_FacebookBlue, "Blue");
                    } else if (Objects.equals(confirmation.themeName, "Red")) {
                        Common.INSTANCE.setTheme(adapter.getContextt(), R.style.AppTheme_Red, "Red");
                    } else if (Objects.equals(confirmation.themeName, "Orange")) {
                        Common.INSTANCE.setTheme(adapter.getContextt(), R.style.AppTheme_Orange, "Orange");
                    } else if (Objects.equals(confirmation.themeName, "Seagreen")) {
                        Common.INSTANCE.setTheme(adapter.getContextt(), R.style.AppTheme_SeaGreen, "Seagreen");
                    } else if (Objects.equals(confirmation.themeName, "Parrot Green")) {
                        Common.INSTANCE.setTheme(adapter.getContextt(), R.style.AppTheme_ParrotGreen, "Parrot Green");
                    } else if (Objects.equals(confirmation.themeName, "Rose Gold")) {
                        Common.INSTANCE.setTheme(adapter.getContextt(), R.style.AppTheme_RoseGold, "Rose Gold");
                    } else if (Objects.equals(confirmation.themeName, "Olive Green")) {
                        Common.INSTANCE.setTheme(adapter.getContextt(), R.style.AppTheme_OliveGreen, "Olive Green");
                    } else if (Objects.equals(confirmation.themeName, "Brown")) {
                        Common.INSTANCE.setTheme(adapter.getContextt(), R.style.AppTheme_Brown, "Brown");
                    } else if (Objects.equals(confirmation.themeName, "Peacock Blue")) {
                        Common.INSTANCE.setTheme(adapter.getContextt(), R.style.AppTheme_PeacockBlue, "Peacock Blue");
                    } else if (Objects.equals(confirmation.themeName, "Onion")) {
                        Common.INSTANCE.setTheme(adapter.getContextt(), R.style.AppTheme_Onion, "Onion");
                    } else if (Objects.equals(confirmation.themeName, "Bittersweet")) {
                        Common.INSTANCE.setTheme(adapter.getContextt(), R.style.AppTheme_BitterSweet, "Bittersweet");
                    } else if (Objects.equals(confirmation.themeName, "Slate Green")) {
                        Common.INSTANCE.setTheme(adapter.getContextt(), R.style.AppTheme_SlateGreen, "Slate Green");
                    } else if (Objects.equals(confirmation.themeName, "Midnight Indigo")) {
                        Common.INSTANCE.setTheme(adapter.getContextt(), R.style.AppTheme_MidnightIndigo, "Midnight Indigo");
                    } else if (Objects.equals(confirmation.themeName, "Rustic Bronze")) {
                        Common.INSTANCE.setTheme(adapter.getContextt(), R.style.AppTheme_RusticBronze, "Rustic Bronze");
                    } else if (Objects.equals(confirmation.themeName, "Maroon")) {
                        Common.INSTANCE.setTheme(adapter.getContextt(), R.style.AppTheme_Maroon, "Maroon");
                    } else if (Objects.equals(confirmation.themeName, "Salmon")) {
                        Common.INSTANCE.setTheme(adapter.getContextt(), R.style.AppTheme_Salmon, "Salmon");
                    } else if (Objects.equals(confirmation.themeName, "Navy Blue")) {
                        Common.INSTANCE.setTheme(adapter.getContextt(), R.style.AppTheme_NavyBlue, "Navy Blue");
                    } else if (Objects.equals(confirmation.themeName, "French Rose")) {
                        Common.INSTANCE.setTheme(adapter.getContextt(), R.style.AppTheme_FrenchRose, "French Rose");
                    } else if (Objects.equals(confirmation.themeName, "Pavlova")) {
                        Common.INSTANCE.setTheme(adapter.getContextt(), R.style.AppTheme_Pavlova, "Pavlova");
                    } else {
                        // Any other theme name falls back to Slate Green
                        Common.INSTANCE.setTheme(adapter.getContextt(), R.style.AppTheme_SlateGreen, "Slate Green");
                    }
                    // Give the loader a moment, then restart into the dashboard
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            // Runs on the main looper once the delay has passed, using the adapter
                            // captured as final in onRestartClicked.
                            ThemesAdapter.CustomDialogConfirmation.restartApp(adapter);
                        }
                    }, 1500L);
                }
            } catch (Exception unused) {
            }
        }

        /**
         * Closes the loader before its activity is finished, then calls finishAffinity on the
         * SettingsActivity to finish it and the activities below it in the task, then starts
         * DashboardTVActivity from the same context. The cast only holds because onRestartClicked
         * checked the context type before scheduling this.
         */
        private static final void restartApp(ThemesAdapter adapter) {
            adapter.dismissProgressLoader();
            ((SettingsActivity) adapter.getContextt()).finishAffinity();
            adapter.getContextt().startActivity(new Intent(adapter.getContextt(), DashboardTVActivity.class));
        }

        /**
         * Dismissal alone leaves the stored theme unchanged; the dismiss listener still hides the
         * settings shadow.
         */
        private static final void onCancelClicked(CustomDialogConfirmation dialog, View view) {
            dialog.dismiss();
        }
    }

    /**
     * Highlights one row's title and tick while the row has focus. The stored position is only
     * exposed through getPosition and setPosition; focus handling reads only the holder.
     */
    public final class OnFocusChangeAccountListener implements View.OnFocusChangeListener {

        @Nullable
        private final ThemesAdapter.ViewHolder holder;
        private int position;

        public OnFocusChangeAccountListener(@Nullable ThemesAdapter.ViewHolder viewHolder, int position) {
            this.holder = viewHolder;
            this.position = position;
        }

        public final int getPosition() {
            return this.position;
        }

        @SuppressLint({"ResourceType"})
        @Override
        public void onFocusChange(@NotNull View view, boolean hasFocus) {
            if (hasFocus) {
                try {
                    ThemesAdapter.ViewHolder viewHolder = this.holder;
                    if (viewHolder != null) {
                        TextView tvTitle = viewHolder.getTvTitle();
                        if (tvTitle != null) {
                            tvTitle.setTextColor(ResourcesCompat.getColor(ThemesAdapter.this.getContextt().getResources(), R.color.white, null));
                        }
                    }
                    ThemesAdapter.ViewHolder viewHolder2 = this.holder;
                    if (viewHolder2 != null) {
                        ImageView ivTick = viewHolder2.getIvTick();
                        if (ivTick != null) {
                            ivTick.setColorFilter(ResourcesCompat.getColor(ThemesAdapter.this.getContextt().getResources(), R.color.white, null), PorterDuff.Mode.SRC_IN);
                            return;
                        }
                        return;
                    }
                    return;
                } catch (Exception unused) {
                    return;
                }
            }
            // Looked up on each focus loss, so the unfocused color follows the currently applied
            // theme.
            int colorAccordingToTheme = Common.INSTANCE.getColorAccordingToTheme(ThemesAdapter.this.getContextt(), R.attr.unfocusedTextColor);
            ThemesAdapter.ViewHolder viewHolder3 = this.holder;
            if (viewHolder3 != null) {
                TextView tvTitle2 = viewHolder3.getTvTitle();
                if (tvTitle2 != null) {
                    tvTitle2.setTextColor(colorAccordingToTheme);
                }
            }
            ThemesAdapter.ViewHolder viewHolder4 = this.holder;
            if (viewHolder4 != null) {
                ImageView ivTick2 = viewHolder4.getIvTick();
                if (ivTick2 != null) {
                    ivTick2.setColorFilter(colorAccordingToTheme);
                }
            }
        }

        public final void setPosition(int position) {
            this.position = position;
        }
    }

    /**
     * A no-op when no loader was created or it is already closed. The field is kept, not cleared,
     * so repeated calls just find isShowing false.
     */
    public final void dismissProgressLoader() {
        try {
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
        } catch (Exception unused) {
        }
    }

    @NotNull
    public final Context getContextt() {
        return this.contextt;
    }

    @Nullable
    public final CustomDialogProgressLoader getProgressDialog() {
        return this.progressDialog;
    }

    public final void setProgressDialog(@Nullable CustomDialogProgressLoader customDialogProgressLoader) {
        this.progressDialog = customDialogProgressLoader;
    }

    /**
     * A null list yields zero rows rather than an exception.
     */
    @Override
    public int getItemCount() {
        if (this.itemsList != null) {
            return this.itemsList.size();
        }
        return 0;
    }

    /**
     * Inflates against the parent for its layout params, with attachToRoot false because
     * RecyclerView attaches the row itself.
     */
    @Override
    @NotNull
    public ThemesAdapter.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_themes_adapter, parent, false);
        return new ThemesAdapter.ViewHolder(inflate);
    }

    /**
     * Fills name, swatch and tick for the row at position and installs fresh click and focus
     * listeners. The whole bind sits in one try, so an exception stops the remaining steps for
     * that row.
     */
    @Override
    public void onBindViewHolder(@NotNull ThemesAdapter.ViewHolder holder, final int position) {
        String str;
        try {
            ArrayList<ThemeModel> arrayList = this.itemsList;
            // themeName is read once here and captured by the click listener, so the dialog gets
            // the name that was current at bind time.
            ThemeModel themeModel = arrayList != null ? arrayList.get(position) : null;
            final String themeName = themeModel != null ? themeModel.getThemeName() : null;
            TextView tvTitle = holder.getTvTitle();
            if (tvTitle != null) {
                ArrayList<ThemeModel> arrayList2 = this.itemsList;
                ThemeModel themeModel2 = arrayList2 != null ? arrayList2.get(position) : null;
                // String.valueOf of a null name yields the text "null" instead of throwing.
                tvTitle.setText(String.valueOf(themeModel2 != null ? themeModel2.getThemeName() : null));
            }
            View container = holder.getContainer();
            if (container != null) {
                if (this.itemsList != null) {
                    ThemeModel themeModel3 = this.itemsList.get(position);
                    str = themeModel3 != null ? themeModel3.getThemeColor() : null;
                } else {
                    str = null;
                }
                // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB". A null or
                // unparseable string throws, and the catch ends the bind before the tick and
                // listeners below are set.
                container.setBackgroundColor(Color.parseColor(str));
            }
            // Both branches set the visibility explicitly, since a recycled holder may still show
            // the tick from an earlier position.
            if (position == this.positionToSelect) {
                ImageView ivTick = holder.getIvTick();
                if (ivTick != null) {
                    ivTick.setVisibility(View.VISIBLE);
                }
            } else {
                ImageView ivTick2 = holder.getIvTick();
                if (ivTick2 != null) {
                    ivTick2.setVisibility(View.INVISIBLE);
                }
            }
            final ThemesAdapter themesAdapter = ThemesAdapter.this;
            View llCcontainer = holder.getLlCcontainer();
            if (llCcontainer != null) {
                // Each bind replaces the previous click listener, so a recycled row opens the
                // dialog for its current theme.
                llCcontainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        themesAdapter.showConfirmationDialog(themeName);
                    }
                });
            }
            View llCcontainer2 = holder.getLlCcontainer();
            if (llCcontainer2 != null) {
                // A new listener tied to this holder and position replaces whatever listener the
                // recycled row carried.
                llCcontainer2.setOnFocusChangeListener(new OnFocusChangeAccountListener(holder, position));
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Shows the dialog, darkens the settings screen behind it when the context is a
     * SettingsActivity, then installs key and dismiss listeners. Listeners set after show() still
     * apply, because they are consulted on later key events and on dismissal.
     */
    public final void showConfirmationDialog(@Nullable String themeName) {
        CustomDialogConfirmation customDialogConfirmation = new CustomDialogConfirmation(this.requireActivity, themeName);
        customDialogConfirmation.show();
        try {
            Context context = this.contextt;
            SettingsActivity settingsActivity = context instanceof SettingsActivity ? (SettingsActivity) context : null;
            if (settingsActivity != null) {
                settingsActivity.showDialogShadow();
            }
        } catch (Exception unused) {
        }
        customDialogConfirmation.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // BACK, DPAD_UP or DPAD_DOWN pressed down closes the dialog, so up/down cannot
                // move focus between its buttons. MENU is consumed without effect, and every
                // other key, including DPAD_LEFT/RIGHT, passes through.
                if ((keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_DPAD_UP && keyCode != KeyEvent.KEYCODE_DPAD_DOWN) || keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                    return keyCode == KeyEvent.KEYCODE_MENU;
                }
                dialogInterface.dismiss();
                return true;
            }
        });
        // Fires for every way the dialog closes: Cancel, the restart button and the keys handled
        // above. Each path therefore removes the shadow.
        customDialogConfirmation.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialogInterface) {
                ThemesAdapter.onConfirmationDismissed(ThemesAdapter.this, dialogInterface);
            }
        });
    }

    /**
     * Undoes showDialogShadow from showConfirmationDialog; other context types are skipped, and
     * any exception is swallowed.
     */
    private static final void onConfirmationDismissed(ThemesAdapter adapter, DialogInterface dialog) {
        try {
            Context context = adapter.contextt;
            SettingsActivity settingsActivity = context instanceof SettingsActivity ? (SettingsActivity) context : null;
            if (settingsActivity != null) {
                settingsActivity.hideDialogShadow();
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Replaces the stored loader with a new one and shows it. Cancelable false and no
     * outside-touch cancel mean back presses and taps cannot close it, so dismissProgressLoader is
     * the only path that does.
     */
    public final void showProgressLoader(@NotNull Activity activity, @NotNull String message) {
        try {
            this.progressDialog = new CustomDialogProgressLoader(activity, message);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.show();
            this.progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Consumes BACK, DPAD_UP and DPAD_DOWN key-downs; every other key, and every
                    // key-up, is passed on.
                    return (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) && event.getAction() == KeyEvent.ACTION_DOWN;
                }
            });
        } catch (Exception unused) {
        }
    }
}
