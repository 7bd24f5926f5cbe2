/*
 * Shows one category's movies or series in a six-column poster grid. onCreate reads the extras
 * and, in Firebase storage mode, attaches a listener to the cloud favourites node for that type
 * before it starts the fetch. The fetch reads the local database on the IO dispatcher through
 * ViewAllVODFetchMovies or ViewAllVODFetchSeries, then installs a poster adapter on the main
 * thread. Each favourites snapshot launches a block that refills the shared AppConst favourites
 * list and rebinds allMoviesAdapter, and onDestroy detaches the listener from the path it was
 * added on.
 */
package com.nortaza.rafalemaxtvtvboxapp.activity

import android.os.Build
import android.os.Bundle
import android.window.OnBackInvokedDispatcher
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.nortaza.rafalemaxtvtvboxapp.adapter.MoviePosterAdapter
import com.nortaza.rafalemaxtvtvboxapp.adapter.SeriesPosterAdapter
import com.nortaza.rafalemaxtvtvboxapp.databinding.ActivityViewAllVodBinding
import com.nortaza.rafalemaxtvtvboxapp.model.LiveStreamsDBModel
import com.nortaza.rafalemaxtvtvboxapp.model.SeriesDBModel
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import com.nortaza.rafalemaxtvtvboxapp.utils.Common
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicReference

/** Every movie or series of one category, as a grid of posters (the "view all" tile's screen). */
class ViewAllVODActivity : BaseActivity() {
    var binding: ActivityViewAllVodBinding? = null
    var currentlySelectedCategoryID: String? = null
    /**
     * The favourites blocks rebind this adapter; it stays null until the fetch ends, so a snapshot
     * that arrives earlier rebinds nothing.
     */
    var allMoviesAdapter: RecyclerView.Adapter<*>? = null
    private var firebaseDBReference: DatabaseReference? = null
    private var rootNode = ""
    /**
     * listenToFavourites sets this before it adds the listener, so onDestroy removes the listener
     * from the same node.
     */
    private var favouritesPath = AppConst.CHILD_PATH_MOVIES
    private var favoriteValueEventListener: ValueEventListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityViewAllVodBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ViewAllVodBackDispatchHelper.getBackInvokedDispatcher(this)
                .registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT) { finish() }
        }
        currentlySelectedCategoryID = intent.getStringExtra(EXTRA_CATEGORY_ID)
        binding?.tvTitle?.text = intent.getStringExtra(EXTRA_TITLE)
        binding?.rvAll?.layoutManager = GridLayoutManager(this, 6)
        // Only the exact extra "series" selects series; the "movies" that MoviePosterAdapter
        // sends, or a missing extra, gives movies.
        val series = intent.getStringExtra(EXTRA_TYPE) == "series"
        // Outside Firebase mode firebaseDBReference stays null and rootNode stays empty, and both
        // are still passed to the adapters.
        if (Common.getAppStoragePreferenceMode(this) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
            firebaseDBReference = FirebaseDatabase.getInstance().reference
            rootNode = Common.getFirebaseRootNodeAddress(this, AppConst.useMD5forFirebaseEncryption)
            if (series) initializeSeriesFavoriteValueEventListener() else initializeMovieFavoriteValueEventListener()
        }
        if (series) fetchSeries() else fetchMovies()
    }

    override fun onDestroy() {
        favoriteValueEventListener?.let {
            firebaseDBReference?.child(rootNode)?.child(AppConst.PARENT_PATH_FAV)?.child(favouritesPath)?.removeEventListener(it)
        }
        super.onDestroy()
    }

    private fun fetchMovies() {
        lifecycleScope.launch {
            val moviesList = AtomicReference<ArrayList<LiveStreamsDBModel>?>(null)
            withContext(Dispatchers.IO, ViewAllVODFetchMovies(moviesList, this@ViewAllVODActivity))
            // The fetched list is copied into the list of nullable elements that
            // MoviePosterAdapter takes, and a null result gives an empty grid. rowIndex is -1
            // here, while the favourites row uses 0.
            allMoviesAdapter = MoviePosterAdapter(this@ViewAllVODActivity, ArrayList(moviesList.get() ?: arrayListOf()),
                binding!!.posterBGColorPalleteView, -1, Common.liveStreamDBHandler, lifecycleScope, firebaseDBReference, rootNode,
                binding?.tvTitle?.text.toString())
            binding?.rvAll?.adapter = allMoviesAdapter
        }
    }

    private fun fetchSeries() {
        lifecycleScope.launch {
            val seriesList = AtomicReference<ArrayList<SeriesDBModel>?>(null)
            withContext(Dispatchers.IO, ViewAllVODFetchSeries(seriesList, this@ViewAllVODActivity))
            // The series list is passed on as fetched, null included.
            allMoviesAdapter = SeriesPosterAdapter(this@ViewAllVODActivity, seriesList.get(), binding!!.posterBGColorPalleteView, -1,
                lifecycleScope, Common.liveStreamDBHandler, firebaseDBReference, rootNode, binding?.tvTitle?.text.toString())
            binding?.rvAll?.adapter = allMoviesAdapter
        }
    }

    /**
     * The listener is kept in favoriteValueEventListener so that onDestroy can remove it.
     * onCancelled ignores errors, and when firebaseDBReference is null nothing is attached.
     */
    private fun listenToFavourites(path: String, onChange: (DataSnapshot) -> Unit) {
        favouritesPath = path
        favoriteValueEventListener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) = onChange(snapshot)

            override fun onCancelled(error: DatabaseError) {
            }
        }
        firebaseDBReference?.child(rootNode)?.child(AppConst.PARENT_PATH_FAV)?.child(path)?.addValueEventListener(favoriteValueEventListener!!)
    }

    /**
     * Each snapshot launches its block in lifecycleScope, so the block runs on the main thread and
     * is cancelled with the activity.
     */
    private fun initializeMovieFavoriteValueEventListener() = listenToFavourites(AppConst.CHILD_PATH_MOVIES) {
        lifecycleScope.launch(block = ViewAllVODCloudMovieFavouritesChanged(it, this))
    }

    private fun initializeSeriesFavoriteValueEventListener() = listenToFavourites(AppConst.CHILD_PATH_SERIES) {
        lifecycleScope.launch(block = ViewAllVODCloudSeriesFavouritesChanged(it, this))
    }

    companion object {
        const val EXTRA_TYPE = "type"
        const val EXTRA_CATEGORY_ID = "category_id"
        const val EXTRA_TITLE = "title"
    }
}
