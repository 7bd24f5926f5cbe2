package com.nortaza.rafalemaxtvtvboxapp.fragment;

import androidx.leanback.app.SearchSupportFragment;

/** The search screen's base: leanback's SearchSupportFragment (its SearchResultProvider included). */
public class SearchSupportFragmentNew extends SearchSupportFragment {
}
