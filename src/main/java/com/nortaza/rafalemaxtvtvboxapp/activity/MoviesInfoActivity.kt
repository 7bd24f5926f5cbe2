/*
 * onCreate reads the extras, wires the two buttons and calls loadMovie. loadMovie reads the stored
 * row, the related list and the portal info on IO, then fills the views on the main thread. The
 * favourite state comes from the local database in local mode, or from one Firebase read in cloud
 * mode. toggleFavourite needs movie to be loaded first; it writes to the active storage, records
 * the change for the dashboard and flips isFavourite, so the next click reverses it.
 */
package com.nortaza.rafalemaxtvtvboxapp.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.window.OnBackInvokedDispatcher
import androidx.lifecycle.lifecycleScope
import coil.load
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.adapter.RelatedMoviesAdapter
import com.nortaza.rafalemaxtvtvboxapp.databinding.ActivityMoviesInfoBinding
import com.nortaza.rafalemaxtvtvboxapp.model.FavouriteDBModel
import com.nortaza.rafalemaxtvtvboxapp.model.LiveStreamsDBModel
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import com.nortaza.rafalemaxtvtvboxapp.utils.Common
import com.nortaza.rafalemaxtvtvboxapp.utils.str
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * One movie: its stored row and the portal's get_vod_info (plot, cast, trailer), its poster,
 * the other movies of its category, the favourite toggle (local or cloud storage) and the
 * trailer button.
 */
class MoviesInfoActivity : BaseActivity() {
    var binding: ActivityMoviesInfoBinding? = null
    /**
     * Empty when the extra is missing.
     */
    private var streamID: String = ""
    /**
     * May be null; loadMovie then falls back to the stored row's own category.
     */
    private var categoryID: String? = null
    /**
     * Null until loadMovie's IO block has run; until then toggleFavourite does nothing.
     */
    private var movie: LiveStreamsDBModel? = null
    /**
     * Filled from the portal info; while empty, the trailer button only shows a toast.
     */
    private var youtubeTrailer = ""
    /**
     * Decides whether the next click adds or removes the favourite.
     */
    private var isFavourite = false
    /**
     * Set by addRemoveFavoriteButtonClicked and compared by updateFavoriteStatusOfCurrentMovie.
     */
    private var lastToggledStreamID: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMoviesInfoBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        streamID = intent.getStringExtra(EXTRA_STREAM_ID) ?: ""
        categoryID = intent.getStringExtra(EXTRA_CATEGORY_ID)
        // On API 33 and up, a default-priority back callback, obtained through
        // MoviesInfoBackDispatcher, finishes the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            MoviesInfoBackDispatcher.getBackInvokedDispatcher(this)
                .registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT) { finish() }
        }
        binding?.btnFavourite?.setOnClickListener { toggleFavourite() }
        binding?.btnTrailer?.setOnClickListener {
            if (youtubeTrailer.isEmpty()) {
                Common.showToast(this, getString(R.string.no_trailer_available))
            } else {
                startActivity(Intent(this, YouTubePlayerActivity::class.java).putExtra(AppConst.YOUTUBE_TRAILER, youtubeTrailer))
            }
        }
        // Focus starts on the favourite button, so D-pad navigation begins there.
        binding?.btnFavourite?.requestFocus()
        loadMovie()
    }

    private fun loadMovie() {
        lifecycleScope.launch {
            val related = ArrayList<LiveStreamsDBModel>()
            val info = withContext(Dispatchers.IO) {
                // The row is read first, so the category fallback on the next line can use its
                // categoryId.
                movie = Common.liveStreamDBHandler?.getSingleLiveMovieInfoFromDB(streamID, "movie")
                // The related list is the category's movies minus this one; related stays empty if
                // the handler is null.
                Common.liveStreamDBHandler?.getAllLiveStreasWithCategoryId(categoryID ?: movie?.categoryId, "movie", false)
                    ?.filterTo(related) { it.streamId != streamID }
                Common.portalPlayerApi(this@MoviesInfoActivity, "get_vod_info&vod_id=$streamID")?.getAsJsonObject("info")
            }
            youtubeTrailer = info.str("youtube_trailer")
            // A non-empty stored name wins over the portal's name.
            binding?.tvMovieName?.text = movie?.name?.takeIf { it.isNotEmpty() } ?: info.str("name")
            // Empty parts are dropped. For example, genre "Drama", no release date, duration
            // "01:45:00" and rating "7" give "Drama  •  01:45:00  •  7".
            binding?.tvDetails?.text = listOf(info.str("genre"), info.str("releasedate"), info.str("duration"), movie?.rating ?: "")
                .filter { it.isNotEmpty() }.joinToString("  •  ")
            binding?.tvPlot?.text = info.str("plot")
            // The portal's movie_image is preferred; an empty one falls back to the stored
            // streamIcon.
            binding?.ivPoster?.load(info.str("movie_image").ifEmpty { movie?.streamIcon })
            binding?.rvRelatedMovies?.adapter = RelatedMoviesAdapter(this@MoviesInfoActivity, related, lifecycleScope)
            // In cloud mode the Firebase listener below sets the button, so the local check is
            // skipped.
            if (isCloud()) return@launch
            isFavourite = withContext(Dispatchers.IO) {
                // A non-empty result means favourite; a null handler counts as not favourite.
                Common.liveStreamDBHandler?.checkFavourite(streamID, categoryID, "vod", Common.getUserID(this@MoviesInfoActivity))
                    ?.isNotEmpty() == true
            }
            showFavouriteState(isFavourite)
        }
        // This runs right away, alongside the coroutine. In local mode cloudFavourite is null, so
        // no listener is added.
        cloudFavourite(streamID)?.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                isFavourite = snapshot.exists()
                showFavouriteState(isFavourite)
            }

            // A failed read leaves the button as it was.
            override fun onCancelled(error: DatabaseError) {
            }
        })
    }

    /**
     * The mode is read on each call, so every check uses the current preference.
     */
    private fun isCloud() = Common.getAppStoragePreferenceMode(this) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE

    /** A movie's node among the cloud favourites, or null in local storage mode. */
    fun cloudFavourite(streamID: String): DatabaseReference? = if (!isCloud()) null else
        FirebaseDatabase.getInstance().reference.child(Common.getFirebaseRootNodeAddress(this, AppConst.useMD5forFirebaseEncryption))
            .child(AppConst.PARENT_PATH_FAV).child(AppConst.CHILD_PATH_MOVIES).child(streamID)

    private fun showFavouriteState(favourite: Boolean) {
        binding?.btnFavourite?.setText(if (favourite) R.string.remove_fav else R.string.add_fav)
    }

    /**
     * The direction is fixed at click time from isFavourite.
     */
    private fun toggleFavourite() {
        val current = movie ?: return
        val add = !isFavourite
        lifecycleScope.launch {
            if (isCloud()) {
                // In cloud mode the whole movie is written as the node, or null removes it; the
                // code does not wait for the write to finish.
                cloudFavourite(streamID)?.setValue(if (add) current else null)
            } else withContext(Dispatchers.IO) {
                if (add) {
                    val favouriteDBModel = FavouriteDBModel()
                    favouriteDBModel.categoryID = current.categoryId
                    favouriteDBModel.streamID = streamID
                    favouriteDBModel.name = current.name
                    favouriteDBModel.num = current.num
                    favouriteDBModel.userID = Common.getUserID(this@MoviesInfoActivity)
                    // Stored under the "vod" type, the same type checkFavourite reads.
                    Common.liveStreamDBHandler?.addToFavourite(favouriteDBModel, "vod")
                } else {
                    Common.liveStreamDBHandler?.deleteFavourite(streamID, "vod", Common.getUserID(this@MoviesInfoActivity))
                }
            }
            // The dashboard is told which category and which movie changed.
            AppConst.moviesCategoryIDToNotify = current.categoryId
            addRemoveFavoriteButtonClicked(streamID)
            // The state is flipped only after the write, so the next click reverses it.
            updateFavoriteStatusOfCurrentMovie(add)
        }
    }

    /** Remembers a movie whose favourite changed here, so the dashboard refreshes its poster on return. */
    fun addRemoveFavoriteButtonClicked(streamID: String) {
        lastToggledStreamID = streamID
        // Duplicates are not added, so a movie toggled twice appears once.
        if (!AppConst.moviesStreamIDsToNotify.contains(streamID)) AppConst.moviesStreamIDsToNotify.add(streamID)
    }

    /** The new favourite state of the movie just toggled; the button follows it when that movie is this one. */
    fun updateFavoriteStatusOfCurrentMovie(favourite: Boolean) {
        // Only a toggle of this screen's own movie changes the button.
        if (lastToggledStreamID == streamID) {
            isFavourite = favourite
            showFavouriteState(favourite)
        }
    }

    companion object {
        /**
         * Intent extra keys read in onCreate.
         */
        const val EXTRA_STREAM_ID = "stream_id"
        const val EXTRA_CATEGORY_ID = "category_id"
    }
}
