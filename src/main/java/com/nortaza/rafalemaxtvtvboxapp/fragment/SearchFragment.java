/*
 * Leanback search screen that records the typed or spoken query and supplies the rows adapter that
 * holds its results. onCreate creates the adapter, requests the microphone permission and
 * registers the fragment as its own result provider and item click handler. Query text arrives
 * through onQueryTextChange and onQueryTextSubmit, which both funnel into loadQuery. Speech
 * results come back through onActivityResult. A main-thread handler is cleared on pause.
 */
package com.nortaza.rafalemaxtvtvboxapp.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import com.nortaza.rafalemaxtvtvboxapp.utils.SmartersLog;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SearchFragment extends SearchSupportFragmentNew implements SearchSupportFragmentNew.SearchResultProvider {
    /**
     * Reset to false on every loadQuery call, whether or not the query is accepted.
     */
    private boolean tabsExists;
    @NotNull
    private static final String TAG = "SearchFragment";
    private final int MY_PERMISSIONS_RECORD_AUDIO = 1;
    @Nullable
    private Context context;
    @Nullable
    private String mQuery;
    /**
     * Null until onCreate; getResultsAdapter throws if called before then.
     */
    @Nullable
    private ArrayObjectAdapter mRowsAdapter;
    @NotNull
    private Handler mHandler = new Handler(Looper.getMainLooper());
    
    /**
     * Request code that onActivityResult matches; results for any other code are ignored.
     */
    private static final int REQUEST_SPEECH = 16;
    private static final boolean FINISH_ON_RECOGNIZER_CANCELED = true;

    /**
     * Registered in onCreate as the click handler for result items; clicks currently produce no
     * action.
     */
    public final class ItemViewClickedListener implements OnItemViewClickedListener {
        public ItemViewClickedListener() {
        }

        public void onItemClicked(@NotNull Presenter.ViewHolder itemViewHolder, @NotNull Object item, @NotNull RowPresenter.ViewHolder rowViewHolder, @NotNull Row row) {
        }
    }

    /**
     * Asks the PackageManager whether this app's own package holds the permission, returning true
     * only for PERMISSION_GRANTED. It also refreshes the context field as a side effect.
     */
    private final boolean hasPermission(String permission) {
        this.context = getActivity();
        if (requireContext().getPackageManager().checkPermission(permission, requireContext().getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * Empty strings and the literal "nil" leave mQuery unchanged. For example "news" is stored,
     * while "" and "nil" only reset tabsExists.
     */
    private final void loadQuery(String query) {
        boolean isValidQuery = false;
        this.tabsExists = false;
        if (!TextUtils.isEmpty(query) && !Objects.equals(query, "nil")) {
            isValidQuery = true;
        }
        if (isValidQuery) {
            this.mQuery = query;
        }
    }

    @NotNull
    public Handler getMHandler() {
        return this.mHandler;
    }

    @NotNull
    public ObjectAdapter getResultsAdapter() {
        ArrayObjectAdapter rowsAdapter = this.mRowsAdapter;
        Objects.requireNonNull(rowsAdapter);
        return rowsAdapter;
    }

    public final boolean hasResults() {
        return true;
    }

    /**
     * A resultCode of -1 (RESULT_OK) requires non-null data and passes it to setSearchQuery with
     * its flag set to true.
     */
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        if (requestCode != REQUEST_SPEECH) {
            return;
        }
        if (resultCode == -1) {
            Objects.requireNonNull(intent);
            setSearchQuery(intent, true);
        } else if (!hasResults()) {
            SmartersLog.INSTANCE.v(TAG, "Voice search canceled");
        }
    }

    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);

        // Created before setSearchResultProvider(this) so the adapter exists for any caller of
        // getResultsAdapter.
        this.mRowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
        this.context = getActivity();

        ContextCompat.checkSelfPermission(requireContext(), "android.permission.RECORD_AUDIO");
        // Requests RECORD_AUDIO every time the fragment is created, using request code 1; the two
        // log lines that follow only report whether it is already granted.
        ActivityCompat.requestPermissions(requireActivity(), new String[]{"android.permission.RECORD_AUDIO"}, this.MY_PERMISSIONS_RECORD_AUDIO);
        setSearchResultProvider(this);
        setOnItemViewClickedListener(new ItemViewClickedListener());
        StringBuilder sb = new StringBuilder();
        sb.append("User is initiating a search. Do we have RECORD_AUDIO permission? ");
        SmartersLog smartersLog = SmartersLog.INSTANCE;
        sb.append(hasPermission("android.permission.RECORD_AUDIO"));
        smartersLog.d(TAG, sb.toString());
        smartersLog.d(TAG, hasPermission("android.permission.RECORD_AUDIO") ? "We DO have RECORD_AUDIO" : "Does not have RECORD_AUDIO, using SpeechRecognitionCallback");
    }

    public void onPause() {
        // A null token removes every pending callback and message, so nothing posted earlier runs
        // after the pause.
        getMHandler().removeCallbacksAndMessages(null);
        super.onPause();
    }

    public boolean onQueryTextChange(@Nullable String newText) {
        SmartersLog smartersLog = SmartersLog.INSTANCE;
        String format = String.format("Search text changed: %s", newText);
        smartersLog.i(TAG, format);
        // The query is reloaded only when the text differs from the stored one. A null newText
        // that differs from a non-null mQuery throws in requireNonNull, while null against a null
        // mQuery is skipped.
        if (!Objects.equals(newText, this.mQuery)) {
            Objects.requireNonNull(newText);
            loadQuery(newText);
        }
        return true;
    }

    public boolean onQueryTextSubmit(@Nullable String query) {
        SmartersLog smartersLog = SmartersLog.INSTANCE;
        String format = String.format("Search text submitted: %s", query);
        smartersLog.i(TAG, format);
        if (!Objects.equals(query, this.mQuery)) {
            Objects.requireNonNull(query);
            loadQuery(query);
        }
        return true;
    }

    public void setMHandler(@NotNull Handler mHandler) {
        this.mHandler = mHandler;
    }
}
