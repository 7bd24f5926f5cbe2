/*
 * Loads one series and shows it, starting in onCreate: the buttons and the episodes adapter are
 * set up first. Then loadIntentsData reads the stored row on the IO dispatcher and, in order,
 * fills the header, checks the favourite state, builds the related row and asks the portal for the
 * series info. The portal's answer fills seasons and episodes, and showSeason refills
 * seasonEpisodes and episodeTitles in place, so the adapter built once keeps working. isFavourite
 * is set only through showFavouriteState and decides what toggleFavourite writes: to the database
 * in local mode or to Firebase in cloud mode.
 */
package com.nortaza.rafalemaxtvtvboxapp.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.window.OnBackInvokedDispatcher
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import coil.load
import coil.request.ImageRequest
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.gson.JsonObject
import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.adapter.CastAndCrewAdapter
import com.nortaza.rafalemaxtvtvboxapp.adapter.SeriesPosterAdapter
import com.nortaza.rafalemaxtvtvboxapp.adapter.TextListAdapter
import com.nortaza.rafalemaxtvtvboxapp.databinding.ActivitySeriesInfoBinding
import com.nortaza.rafalemaxtvtvboxapp.model.FavouriteDBModel
import com.nortaza.rafalemaxtvtvboxapp.model.SeriesDBModel
import com.nortaza.rafalemaxtvtvboxapp.pojo.TMDBCastsPojo
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import com.nortaza.rafalemaxtvtvboxapp.utils.Common
import com.nortaza.rafalemaxtvtvboxapp.utils.str
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * One series: its stored row and the portal's get_series_info (seasons, episodes, cast, trailer),
 * the seasons row and the chosen season's episodes (an episode is handed to a player app), the
 * cast row, other series of its category, the favourite toggle (local or cloud storage) and the
 * trailer button.
 */
class SeriesInfoActivity : BaseActivity() {
    var binding: ActivitySeriesInfoBinding? = null
    var seriesID: String? = null
    var categoryID: String? = null
    var context: Context? = null
    /**
     * Filled by LoadRelatedSeries during fetchRelatedSeries, then filtered into the related row.
     */
    var relatedSeriesList = ArrayList<SeriesDBModel?>()
    private var series: SeriesDBModel? = null
    /**
     * Season objects from the portal's seasons array, in its order; a season's index here is the
     * index used by showSeason and the seasons adapter.
     */
    private var seasons = ArrayList<JsonObject>()
    /**
     * The portal's episodes object, keyed by season number as a string, each value an array of
     * episodes.
     */
    private var episodes: JsonObject? = null
    /**
     * Episodes of the shown season; episodeTitles holds their titles at the same indices, so a
     * click on title i plays episode i.
     */
    private val seasonEpisodes = ArrayList<JsonObject>()
    private val episodeTitles = ArrayList<String>()
    /**
     * An empty value hides the trailer button.
     */
    private var youtubeTrailer = ""
    /**
     * Changed only by showFavouriteState, after a stored or cloud result.
     */
    private var isFavourite = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = this
        binding = ActivitySeriesInfoBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        // From Android 13 (API 33, TIRAMISU) on, back is handled by a callback at default priority
        // that finishes the activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            SeriesInfoBackDispatchHelper.getBackInvokedDispatcher(this)
                .registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT) { finish() }
        }
        binding?.btnFavourite?.setOnClickListener { toggleFavourite() }
        binding?.btnTrailer?.setOnClickListener {
            startActivity(Intent(this, YouTubePlayerActivity::class.java).putExtra(AppConst.YOUTUBE_TRAILER, youtubeTrailer))
        }
        binding?.btnFavourite?.requestFocus()
        // The episodes adapter is built before any data loads, on episodeTitles, which showSeason
        // later refills.
        initializeEpisodesRecyclerviewOneTime()
        loadIntentsData()
    }

    private fun loadIntentsData() {
        seriesID = intent.getStringExtra("series_id")
        categoryID = intent.getStringExtra("category_id")
        // Each suspend step below finishes before the next one starts, so the favourite check (in
        // local mode) and the related row come before the portal request.
        lifecycleScope.launch {
            val stored = withContext(Dispatchers.IO) { Common.liveStreamDBHandler?.getSeriesStreamsWithSeriesId(seriesID) }
            series = stored
            binding?.tvSeriesName?.text = stored?.name
            // Empty parts are dropped: genre Drama, no date and rating 7.5 give "Drama  •  7.5".
            binding?.tvDetails?.text = listOf(stored?.genre, stored?.releaseDate, stored?.rating)
                .filter { !it.isNullOrEmpty() }.joinToString("  •  ")
            binding?.tvPlot?.text = stored?.plot
            // The stored images show first; showSeriesInfo can replace them with the portal's.
            binding?.ivPoster?.load(stored?.cover) { listener(DefaultImageListener()) }
            binding?.ivBackdrop?.load(stored?.backdropPath) { listener(DefaultImageListener()) }
            checkFavoriteStatus()
            fetchRelatedSeries()
            if (Common.getCurrentAPPType(this@SeriesInfoActivity) == AppConst.TYPE_ONESTREAM_API) {
                getSeriesEpisodeInfoOneStream()
            } else {
                getSeriesEpisodeInfo()
            }
        }
    }

    private suspend fun getSeriesEpisodeInfo() =
        showSeriesInfo(DefaultImageListener(), DefaultImageListener())

    /** A OneStream playlist's portal answers the same get_series_info call. */
    private suspend fun getSeriesEpisodeInfoOneStream() =
        showSeriesInfo(DefaultImageListener(), DefaultImageListener())

    /** The portal's info, seasons and episodes of the series; a series it has no seasons of says so. */
    private suspend fun showSeriesInfo(posterListener: ImageRequest.Listener, backdropListener: ImageRequest.Listener) {
        // Only the network call runs on IO; the views are updated on the main thread. A missing
        // answer leaves seasons empty and ends with the no-episodes toast.
        val answer = withContext(Dispatchers.IO) { Common.portalPlayerApi(this@SeriesInfoActivity, "get_series_info&series_id=$seriesID") }
        val info = answer?.get("info")?.takeIf { it.isJsonObject }?.asJsonObject
        // The portal's trailer wins; the stored row's trailer is used when the portal's is empty.
        youtubeTrailer = info.str("youtube_trailer").ifEmpty { series?.youtubeTrailer ?: "" }
        binding?.btnTrailer?.visibility = if (youtubeTrailer.isEmpty()) View.GONE else View.VISIBLE
        info.str("cover").takeIf { it.isNotEmpty() }?.let { binding?.ivPoster?.load(it) { listener(posterListener) } }
        // backdrop_path is read as an array and only its first entry is loaded; a non-array value
        // or an empty array keeps the stored backdrop.
        info?.get("backdrop_path")?.takeIf { it.isJsonArray && it.asJsonArray.size() > 0 }?.let {
            binding?.ivBackdrop?.load(it.asJsonArray[0].asString) { listener(backdropListener) }
        }
        // The portal's cast comes first, and the stored row's cast is used when that is empty.
        getTVShowCasts(info.str("cast").ifEmpty { series?.cast ?: "" })
        episodes = answer?.get("episodes")?.takeIf { it.isJsonObject }?.asJsonObject
        // Entries that are not objects are dropped; a missing or non-array seasons value gives an
        // empty list.
        seasons = answer?.get("seasons")?.takeIf { it.isJsonArray }?.asJsonArray
            ?.mapNotNullTo(ArrayList()) { it.takeIf { it.isJsonObject }?.asJsonObject } ?: ArrayList()
        // Without seasons the seasons row is not built and the episode list stays as it was.
        if (seasons.isEmpty()) {
            Common.showToast(this, getString(R.string.no_episodes_found))
            return
        }
        setSeasonsAdapter()
        // The first season is shown at once.
        showSeason(0)
    }

    fun setSeasonsAdapter() {
        val rvSeasons = binding?.rvSeasons ?: return
        val adapter = TextListAdapter(seasons.map { it.str("name") }, 0, R.layout.layout_season_item)
        adapter.onClick = { showSeason(it) }
        rvSeasons.adapter = adapter
        // Extra layout space of half the row's width before its start; see
        // SeasonsExtraLayoutSpace.
        rvSeasons.setExtraLayoutSpaceStrategy(SeasonsExtraLayoutSpace(rvSeasons))
        rvSeasons.setSmoothScrollBehavior(LinearSmoothScrollBehavior(LinearInterpolator()))
    }

    /** Marks the season, shows its cover and lists its episodes. */
    private fun showSeason(index: Int) {
        // An index outside seasons is ignored.
        val season = seasons.getOrNull(index) ?: return
        (binding?.rvSeasons?.adapter as? TextListAdapter)?.apply {
            // The marked season is redrawn through a full refresh.
            marked = index
            notifyDataSetChanged()
        }
        // An empty cover keeps the current poster; see loadPoster.
        loadPoster(season.str("cover"))
        seasonEpisodes.clear()
        // Episodes are found under the season's season_number used as a key, so a season_number of
        // 2 reads episodes["2"]. A missing key or a non-array value leaves the season with no
        // episodes, and non-object entries are skipped.
        episodes?.get(season.str("season_number"))?.takeIf { it.isJsonArray }?.asJsonArray
            ?.forEach { if (it.isJsonObject) seasonEpisodes.add(it.asJsonObject) }
        episodeTitles.clear()
        // Titles are built in the same order as seasonEpisodes, so their positions match.
        seasonEpisodes.mapTo(episodeTitles) { it.str("title") }
        binding?.rvEpisodes?.adapter?.notifyDataSetChanged()
    }

    private fun loadPoster(cover: String) {
        if (cover.isNotEmpty()) binding?.ivPoster?.load(cover) { listener(DefaultImageListener()) }
    }

    private fun initializeEpisodesRecyclerviewOneTime() {
        val adapter = TextListAdapter(episodeTitles)
        // A position outside seasonEpisodes is ignored.
        adapter.onClick = { seasonEpisodes.getOrNull(it)?.let { episode -> playEpisode(episode) } }
        binding?.rvEpisodes?.adapter = adapter
        binding?.rvEpisodes?.setSmoothScrollBehavior(LinearSmoothScrollBehavior(LinearInterpolator()))
    }

    /* The portal's episode address: <server>/series/<user>/<password>/<episode id>.<container extension> */
    private fun playEpisode(episode: JsonObject) = Common.playPortalStream(this, "series",
        episode.str("id") + "." + episode.str("container_extension").ifEmpty { "mp4" }, episode.str("title"))

    /** The cast row: one entry per name of the portal's comma-separated cast, with no profile image. */
    private fun getTVShowCasts(cast: String) {
        // A cast of "A, B , ,C" gives A, B and C; an empty cast gives an empty row.
        val casts = cast.split(",").map { it.trim() }.filter { it.isNotEmpty() }.map { TMDBCastsPojo(it, "") }
        binding?.rvCast?.adapter = CastAndCrewAdapter(casts, this, false, "")
        binding?.rvCast?.setSmoothScrollBehavior(LinearSmoothScrollBehavior(LinearInterpolator()))
    }

    private suspend fun fetchRelatedSeries() {
        // True when the intent gave a category. LoadRelatedSeries receives it together with the
        // activity and runs on the IO dispatcher before the row is built.
        val isCategoryAvailable = AtomicReference<Boolean?>(!categoryID.isNullOrEmpty())
        withContext(Dispatchers.IO, LoadRelatedSeries(isCategoryAvailable, this))
        val rvRelatedSeries = binding?.rvRelatedSeries ?: return
        // Null entries and the series being shown are left out.
        val related = ArrayList(relatedSeriesList.filterNotNull().filter { it.seriesID != seriesID })
        // The Firebase reference is passed only in cloud storage mode.
        rvRelatedSeries.adapter = SeriesPosterAdapter(this, related, rvRelatedSeries, -1, lifecycleScope, Common.liveStreamDBHandler,
            if (isCloud()) FirebaseDatabase.getInstance().reference else null, rootNode(), getString(R.string.related_series))
        rvRelatedSeries.setExtraLayoutSpaceStrategy(RelatedSeriesExtraLayoutSpace(this))
        rvRelatedSeries.setSmoothScrollBehavior(LinearSmoothScrollBehavior(LinearInterpolator()))
        // fetchRelatedSeries runs once per loadIntentsData, so this listener is added once per
        // load.
        rvRelatedSeries.addOnLayoutCompletedListener(RelatedSeriesLayoutCompletedListener(this))
    }

    /** After each layout of the related row: its title shows only while the row holds series. */
    fun setLayoutManagerRelatedMovies(layoutManager: RecyclerView.LayoutManager?) {
        val visibility = if ((layoutManager?.itemCount ?: 0) > 0) View.VISIBLE else View.GONE
        // The visibility is written only when it changes.
        if (binding?.tvRelatedTitle?.visibility != visibility) binding?.tvRelatedTitle?.visibility = visibility
    }

    private fun isCloud() = Common.getAppStoragePreferenceMode(this) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE

    private fun rootNode() = Common.getFirebaseRootNodeAddress(this, AppConst.useMD5forFirebaseEncryption)

    /**
     * Firebase node <root>/<favourites path>/<series path>/<seriesID>; in cloud mode the series
     * counts as a favourite when this node exists.
     */
    private fun cloudFavourite(): DatabaseReference = FirebaseDatabase.getInstance().reference.child(rootNode())
        .child(AppConst.PARENT_PATH_FAV).child(AppConst.CHILD_PATH_SERIES).child(seriesID ?: "")

    private suspend fun checkFavoriteStatus() {
        if (isCloud()) {
            // A single read only; a cancelled read leaves the button text as it was.
            cloudFavourite().addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    showFavouriteState(snapshot.exists())
                }

                override fun onCancelled(error: DatabaseError) {
                }
            })
            return
        }
        // In local mode, CheckSeriesFavouriteStatus fills the reference on the IO dispatcher; a
        // non-empty list means favourite, and a null or empty one means not.
        val checkFavourite = AtomicReference<ArrayList<FavouriteDBModel>?>()
        withContext(Dispatchers.IO, CheckSeriesFavouriteStatus(checkFavourite, this))
        showFavouriteState(checkFavourite.get()?.isNotEmpty() == true)
    }

    private fun showFavouriteState(favourite: Boolean) {
        isFavourite = favourite
        binding?.btnFavourite?.setText(if (favourite) R.string.remove_fav else R.string.add_fav)
    }

    /**
     * Local storage: the dashboard's rows follow on return. Cloud: the shared favourites list takes the change at
     * once (a first favourite makes the dashboard build its rows again on return), its listener brings the rest.
     */
    private fun toggleFavourite() {
        // Does nothing until the stored row has loaded, or when the row has no series ID.
        val current = series ?: return
        val id = current.seriesID ?: return
        // The new state is the opposite of the one shown.
        val add = !isFavourite
        if (isCloud()) {
            // Writing the row adds the favourite, and writing null removes the node. Once the
            // write completes, the shared list drops every entry with this ID and re-adds the row
            // when adding, so it holds the series at most once.
            cloudFavourite().setValue(if (add) current else null) { _, _ ->
                AppConst.seriesFavouritesList.removeAll { it?.seriesID == id }
                if (add) AppConst.seriesFavouritesList.add(current)
                showFavouriteState(add)
            }
            return
        }
        // In local mode the database write runs on IO, and the notify fields and the button change
        // only after it.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                if (add) {
                    val favouriteDBModel = FavouriteDBModel()
                    favouriteDBModel.categoryID = current.categoryId
                    favouriteDBModel.streamID = id
                    favouriteDBModel.name = current.name
                    favouriteDBModel.num = current.num
                    favouriteDBModel.userID = Common.getUserID(this@SeriesInfoActivity)
                    Common.liveStreamDBHandler?.addToFavourite(favouriteDBModel, "series")
                } else {
                    Common.liveStreamDBHandler?.deleteFavourite(id, "series", Common.getUserID(this@SeriesInfoActivity))
                }
            }
            AppConst.seriesCategoryIDToNotify = current.categoryId
            // The ID is added only once, however often the favourite is toggled.
            if (!AppConst.seriesStreamIDsToNotify.contains(id)) AppConst.seriesStreamIDsToNotify.add(id)
            showFavouriteState(add)
        }
    }
}
