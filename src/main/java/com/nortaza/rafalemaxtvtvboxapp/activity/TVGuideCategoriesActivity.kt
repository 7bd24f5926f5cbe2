/*
 * Shows the live categories for the TV guide and returns the chosen one as the activity result.
 * onCreate picks the loading path by storage mode. Cloud mode first reads the favourite keys from
 * Firebase, hands them to GuideCategoriesLoadCloudLiveFavourites and then loads the categories;
 * local mode loads them at once. GuideCategoriesLoadCategoriesFromDb fills liveListDetailAvailable
 * on the IO dispatcher. setupCategoriesRecyclerView then turns it into labelled rows, marks the
 * current category from the intent and focuses it.
 */
package com.nortaza.rafalemaxtvtvboxapp.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.animation.LinearInterpolator
import androidx.lifecycle.lifecycleScope
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.nortaza.rafalemaxtvtvboxapp.adapter.TextListAdapter
import com.nortaza.rafalemaxtvtvboxapp.databinding.ActivityTvguideCategoriesBinding
import com.nortaza.rafalemaxtvtvboxapp.model.LiveStreamCategoryIdDBModel
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import com.nortaza.rafalemaxtvtvboxapp.utils.Common
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The TV guide's live categories with All and Favourites; choosing one returns it to the guide
 * (TVGuideActivity.SELECTED_CATEGORY_ID / _NAME). The extra SELECTED_CATEGORY_ID marks the current one.
 */
class TVGuideCategoriesActivity : BaseActivity() {
    var context: Context? = null
    var liveListDetail: ArrayList<LiveStreamCategoryIdDBModel>? = null
    /**
     * Starts as an empty list and is replaced by the loader.
     */
    var liveListDetailAvailable: ArrayList<LiveStreamCategoryIdDBModel>? = ArrayList()
    private var binding: ActivityTvguideCategoriesBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTvguideCategoriesBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        context = this
        if (Common.getAppStoragePreferenceMode(this) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
            getLiveFavoritesFromFirebaseOneTime()
        } else {
            loadCategoriesFromDB()
        }
    }

    /** Cloud storage: the favourites first (for their count), then the categories. */
    private fun getLiveFavoritesFromFirebaseOneTime() {
        // An exception while setting up the read falls back to loading the categories without the
        // cloud favourites.
        try {
            FirebaseDatabase.getInstance().reference
                .child(Common.getFirebaseRootNodeAddress(this, AppConst.useMD5forFirebaseEncryption))
                .child(AppConst.PARENT_PATH_FAV).child(AppConst.CHILD_PATH_LIVE)
                .addListenerForSingleValueEvent(object : ValueEventListener {
                    override fun onDataChange(snapshot: DataSnapshot) {
                        // Only the child keys are kept, in snapshot order; null keys are dropped.
                        val list = ArrayList(snapshot.children.mapNotNull { it.key })
                        lifecycleScope.launch {
                            GuideCategoriesLoadCloudLiveFavourites(
                                list, this@TVGuideCategoriesActivity
                            ).invoke(this)
                            // The categories load only after the favourites are resolved.
                            loadCategoriesFromDB()
                        }
                    }

                    // A cancelled read still loads the categories.
                    override fun onCancelled(error: DatabaseError) {
                        loadCategoriesFromDB()
                    }
                })
        } catch (e: Exception) {
            loadCategoriesFromDB()
        }
    }

    private fun loadCategoriesFromDB() {
        lifecycleScope.launch {
            withContext(Dispatchers.IO, GuideCategoriesLoadCategoriesFromDb(this@TVGuideCategoriesActivity))
            // Built on the main thread once the IO load returns.
            setupCategoriesRecyclerView()
        }
    }

    private fun setupCategoriesRecyclerView() {
        // With no list, no rows are shown.
        val categories = liveListDetailAvailable ?: return
        // This is -1 when no category's ID equals the SELECTED_CATEGORY_ID extra.
        val current = categories.indexOfFirst { it.liveStreamCategoryID == intent.getStringExtra(TVGuideActivity.SELECTED_CATEGORY_ID) }
        // Labels read like "Sports  (12)"; a null counter shows 0.
        val adapter = TextListAdapter(categories.map { "${it.liveStreamCategoryName}  (${it.liveStreamCounter ?: 0})" }, current)
        // The clicked row's ID and name go back with RESULT_OK, and the screen closes.
        adapter.onClick = { position ->
            setResult(
                RESULT_OK, Intent()
                    .putExtra(TVGuideActivity.SELECTED_CATEGORY_ID, categories[position].liveStreamCategoryID)
                    .putExtra(TVGuideActivity.SELECTED_CATEGORY_NAME, categories[position].liveStreamCategoryName)
            )
            finish()
        }
        binding?.rvCategories?.apply {
            this.adapter = adapter
            setSmoothScrollBehavior(GuideCategoriesSmoothScrollBehavior(LinearInterpolator()))
            addOnLayoutCompletedListener(GuideCategoriesLayoutCompletedListener())
            // With no match the first row is selected; otherwise the current category is.
            setSelectedPosition(maxOf(0, current))
            requestFocus()
        }
    }
}
