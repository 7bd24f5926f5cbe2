/*
 * Inflates an empty layout and keeps its binding so other code can read or replace it through the
 * getter and setter. The binding is not attached to the container during inflation.
 */
package com.nortaza.rafalemaxtvtvboxapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.nortaza.rafalemaxtvtvboxapp.databinding.FragmentEmptyBinding;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EmptyFragment extends Fragment {
    @Nullable
    private FragmentEmptyBinding binding;

    @Nullable
    public final FragmentEmptyBinding getBinding() {
        return this.binding;
    }

    @Nullable
    public View onCreateView(@NotNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        FragmentEmptyBinding inflate = FragmentEmptyBinding.inflate(layoutInflater, viewGroup, false);
        this.binding = inflate;
        if (inflate != null) {
            return inflate.getRoot();
        }
        return null;
    }

    public final void setBinding(@Nullable FragmentEmptyBinding fragmentEmptyBinding) {
        this.binding = fragmentEmptyBinding;
    }
}
