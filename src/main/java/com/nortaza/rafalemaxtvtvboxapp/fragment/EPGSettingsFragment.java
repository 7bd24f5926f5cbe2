/*
 * Shows a fixed list of three EPG setting entries in a D-pad-driven list for TV remotes.
 * onCreateView inflates the binding, stores the context, then runs setupEPGSettingsRecyclerview,
 * which builds the entries, creates the adapter and configures rvEpgSettings before attaching the
 * adapter. Every setup step re-reads the binding field and skips itself when the binding or list
 * is null. Two places instead demand a value and throw if it is missing: the density lookup and
 * the start extra-space callback. requestFocusFirstItem can be called from outside once the view
 * exists, to move focus into the list.
 */
package com.nortaza.rafalemaxtvtvboxapp.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.nortaza.rafalemaxtvtvboxapp.R;
import com.nortaza.rafalemaxtvtvboxapp.adapter.EPGSettingsAdapter;
import com.nortaza.rafalemaxtvtvboxapp.databinding.FragmentEPGOptionsBinding;
import com.nortaza.rafalemaxtvtvboxapp.model.SettingsSubOptionsModel;
import com.nortaza.rafalemaxtvtvboxapp.utils.Common;
import com.rubensousa.dpadrecyclerview.DpadRecyclerView;
import com.rubensousa.dpadrecyclerview.ExtraLayoutSpaceStrategy;
import com.rubensousa.dpadrecyclerview.ParentAlignment;

import java.util.ArrayList;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EPGSettingsFragment extends Fragment {
    /**
     * Set in onCreateView before setup runs; setup and the layout callback read it again each time
     * rather than caching it.
     */
    @Nullable
    private FragmentEPGOptionsBinding binding;
    /**
     * Created fresh on each setup call from the three entries, then attached to rvEpgSettings.
     */
    @Nullable
    private EPGSettingsAdapter epgSettingsAdapter;
    @Nullable
    private Context contextt;

    /**
     * Must run after binding is assigned, since every configuration step goes through the binding.
     * With a null binding the density step throws.
     */
    private final void setupEPGSettingsRecyclerview() {

        ArrayList<SettingsSubOptionsModel> arrayList = new ArrayList<>();
        String string = getString(R.string.epg_source);
        // Each entry pairs a label and icon with a fragment key string; the last constructor
        // argument is empty for all three.
        arrayList.add(new SettingsSubOptionsModel(string, R.drawable.icon_epg_source, "fragment_epg_source", ""));

        String string2 = getString(R.string.epg_days);
        arrayList.add(new SettingsSubOptionsModel(string2, R.drawable.icon_epg_days, "fragment_epg_days", ""));

        String string3 = getString(R.string.epg_timeline);
        arrayList.add(new SettingsSubOptionsModel(string3, R.drawable.icon_epg_timeline, "fragment_epg_timeline", ""));


        this.epgSettingsAdapter = new EPGSettingsAdapter(requireContext(), arrayList);

        FragmentEPGOptionsBinding fragmentEPGOptionsBinding = this.binding;
        DpadRecyclerView dpadRecyclerView;
        if (fragmentEPGOptionsBinding != null && (dpadRecyclerView = fragmentEPGOptionsBinding.rvEpgSettings) != null) {
            // End extra space is zero. Start extra space is half the list's current width, so an
            // 800 px wide list lays out 400 px of extra items before its start.
            dpadRecyclerView.setExtraLayoutSpaceStrategy(new ExtraLayoutSpaceStrategy() {
                @Override
                public int calculateEndExtraLayoutSpace(@NotNull RecyclerView.State state) {
                    return 0;
                }

                @Override
                public int calculateStartExtraLayoutSpace(@NotNull RecyclerView.State state) {
                    FragmentEPGOptionsBinding binding = EPGSettingsFragment.this.binding;
                    View rvEpgSettings;
                    Integer num;
                    if (binding == null || (rvEpgSettings = binding.rvEpgSettings) == null) {
                        num = null;
                    } else {
                        num = rvEpgSettings.getWidth();
                    }
                    // This runs at layout time, not setup time; it throws if the binding or list
                    // is gone by then.
                    Objects.requireNonNull(num);
                    return num.intValue() / 2;
                }
            });
        }

        FragmentEPGOptionsBinding fragmentEPGOptionsBinding2 = this.binding;
        DpadRecyclerView dpadRecyclerView2;
        Context context;
        Resources resources;
        DisplayMetrics displayMetrics;
        // The chain yields null as soon as any link from binding to DisplayMetrics is missing, and
        // requireNonNull then throws.
        Float density = (fragmentEPGOptionsBinding2 == null || (dpadRecyclerView2 = fragmentEPGOptionsBinding2.rvEpgSettings) == null || (context = dpadRecyclerView2.getContext()) == null || (resources = context.getResources()) == null || (displayMetrics = resources.getDisplayMetrics()) == null) ? null : Float.valueOf(displayMetrics.density);
        Objects.requireNonNull(density);
        density.floatValue();
        // The converted value becomes the offset of the parent alignment below. That alignment
        // uses the MIN edge with a 0.5 fraction.
        int convertPixeltoDp = Common.INSTANCE.convertPixeltoDp(0, requireContext());
        FragmentEPGOptionsBinding binding3 = this.binding;
        DpadRecyclerView dpadRecyclerView3;
        if (binding3 != null && (dpadRecyclerView3 = binding3.rvEpgSettings) != null) {
            dpadRecyclerView3.setParentAlignment(new ParentAlignment(ParentAlignment.Edge.MIN, convertPixeltoDp, 0.5f, true, false), true);
        }

        LinearInterpolator linearInterpolator = new LinearInterpolator();
        FragmentEPGOptionsBinding fragmentEPGOptionsBinding4 = this.binding;
        DpadRecyclerView dpadRecyclerView4;
        if (fragmentEPGOptionsBinding4 != null && (dpadRecyclerView4 = fragmentEPGOptionsBinding4.rvEpgSettings) != null) {
            // Every smooth scroll takes 200 ms at a constant rate, whatever the distance in dx and
            // dy.
            dpadRecyclerView4.setSmoothScrollBehavior(new DpadRecyclerView.SmoothScrollByBehavior() {
                public int configSmoothScrollByDuration(int dx, int dy) {
                    return 200;
                }

                public Interpolator configSmoothScrollByInterpolator(int dx, int dy) {
                    return linearInterpolator;
                }
            });
        }

        FragmentEPGOptionsBinding fragmentEPGOptionsBinding5 = this.binding;
        DpadRecyclerView dpadRecyclerView5;
        if (fragmentEPGOptionsBinding5 != null && (dpadRecyclerView5 = fragmentEPGOptionsBinding5.rvEpgSettings) != null) {
            dpadRecyclerView5.setHasFixedSize(true);
        }

        FragmentEPGOptionsBinding fragmentEPGOptionsBinding6 = this.binding;
        DpadRecyclerView dpadRecyclerView6;
        if (fragmentEPGOptionsBinding6 != null && (dpadRecyclerView6 = fragmentEPGOptionsBinding6.rvEpgSettings) != null) {
            // Both flags false keep D-pad focus from leaving the list through either end.
            dpadRecyclerView6.setFocusOutAllowed(false, false);
        }

        FragmentEPGOptionsBinding fragmentEPGOptionsBinding7 = this.binding;
        // The DpadRecyclerView is widened to RecyclerView only to attach the adapter, after all
        // layout behaviour has been configured.
        RecyclerView recyclerView = null;
        DpadRecyclerView dpadRecyclerView7;
        if (fragmentEPGOptionsBinding7 != null && (dpadRecyclerView7 = fragmentEPGOptionsBinding7.rvEpgSettings) != null) {
            recyclerView = dpadRecyclerView7;
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(this.epgSettingsAdapter);
        }

        FragmentEPGOptionsBinding fragmentEPGOptionsBinding8 = this.binding;
        DpadRecyclerView dpadRecyclerView8;
        if (fragmentEPGOptionsBinding8 != null && (dpadRecyclerView8 = fragmentEPGOptionsBinding8.rvEpgSettings) != null) {
            dpadRecyclerView8.addOnLayoutCompletedListener(new DpadRecyclerView.OnLayoutCompletedListener() {
                @Override
                public void onLayoutCompleted(@NotNull RecyclerView.State state) {
                }
            });
        }

    }

    @Nullable
    public final Context getContextt() {
        return this.contextt;
    }

    @Nullable
    public final EPGSettingsAdapter getEpgSettingsAdapter() {
        return this.epgSettingsAdapter;
    }

    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // Inflated without attaching to the container; the fragment manager adds the returned root
        // itself.
        this.binding = FragmentEPGOptionsBinding.inflate(layoutInflater, viewGroup, false);
        this.contextt = requireContext();
        setupEPGSettingsRecyclerview();
        if (this.binding != null) {
            return this.binding.getRoot();
        }
        return null;
    }

    /**
     * Requests focus on the list view itself, so the list decides which child gets it. Any
     * exception is caught and ignored, and a missing binding does nothing.
     */
    public final void requestFocusFirstItem() {
        try {
            FragmentEPGOptionsBinding binding3 = this.binding;
            View rvEpgSettings;
            if (binding3 != null && (rvEpgSettings = binding3.rvEpgSettings) != null) {
                rvEpgSettings.requestFocus();
            }
        } catch (Exception unused) {
        }

    }

    public final void setContextt(@Nullable Context context) {
        this.contextt = context;
    }

    public final void setEpgSettingsAdapter(@Nullable EPGSettingsAdapter epgSettingsAdapter) {
        this.epgSettingsAdapter = epgSettingsAdapter;
    }
}
