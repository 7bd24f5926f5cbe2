/*
 * Loads the live categories off the main thread and opens the one named in the arguments, or else
 * the first. Opening a category reads its channels and the favourite ids off the main thread, then
 * swaps both into the list on the main thread. Each bound row asks fetchEpgIntoMap for its
 * programme on now and next. In cloud mode, a listener attached from onStart to onStop refills
 * AppConst.liveFavouritesList and then refreshes the Favourites entry and the open list.
 * liveChannelsOf and programmeTimes are shared helpers used outside the fragment as well.
 */
package com.nortaza.rafalemaxtvtvboxapp.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.adapter.PlayerLiveAllDataLeftSideCategoriesAdapter
import com.nortaza.rafalemaxtvtvboxapp.database.LiveStreamDBHandler
import com.nortaza.rafalemaxtvtvboxapp.databinding.FragmentLiveBinding
import com.nortaza.rafalemaxtvtvboxapp.model.FavouriteDBModel
import com.nortaza.rafalemaxtvtvboxapp.model.LiveStreamCategoryIdDBModel
import com.nortaza.rafalemaxtvtvboxapp.model.LiveStreamsDBModel
import com.nortaza.rafalemaxtvtvboxapp.pojo.XMLTVProgrammePojo
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import com.nortaza.rafalemaxtvtvboxapp.utils.Common
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * The live channel browser: the live categories on the left (All, Favourites, Recently watched,
 * the portal's, Uncategorised), the open category's channels on the right with their programme
 * now and next from the stored guide. A click plays a channel as far as the app goes: it is
 * recorded as recently watched and its stream handed to a player app; a long click adds it to or
 * removes it from the favourites (local database, or the cloud in cloud storage mode).
 */
class LiveFragment : Fragment() {

    var binding: FragmentLiveBinding? = null
    /**
     * Set in onAttach; every Context use in this class reads it.
     */
    var contextt: Context? = null
    var liveStreamDBHandlerFragment: LiveStreamDBHandler? = null
    /**
     * Filled by loadLiveTvCategoriesFromDb; its positions are the positions of the left list.
     */
    var allLiveCategories = ArrayList<LiveStreamCategoryIdDBModel>()
    var liveListDetailAvailableCategories = ArrayList<LiveStreamCategoryIdDBModel>()
    var countUncat = 0
    var currentAPPType: String? = null
    var opened_cat_id = ""
    var catID: String? = null
    var catName = ""
    var firstplayedCatNumber: String? = null
    var selectedCatID = ""
    var choosedCatFromLeftList = ""
    /**
     * Kept across reopenings, so favouritesChanged can open the same category again.
     */
    var currentCategoryIndex = 0
    var categoriesAdapter: PlayerLiveAllDataLeftSideCategoriesAdapter? = null

    /**
     * The rows of the right-hand list; replaced whole, on the main thread, by openCategory.
     */
    private val channels = ArrayList<LiveStreamsDBModel>()
    /**
     * Stream ids marked as favourites in the rows; replaced after each opening.
     */
    private var favouriteIDs = HashSet<String>()
    /* The live favourites in the cloud; null in local storage mode */
    private var favouritesReference: DatabaseReference? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        contextt = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentLiveBinding.inflate(inflater, container, false)
        currentAPPType = Common.getCurrentAPPType(requireContext())
        liveStreamDBHandlerFragment = Common.liveStreamDBHandler
        // The storage mode is read once per view creation; in local mode the reference stays null
        // and no listener is attached.
        if (Common.getAppStoragePreferenceMode(contextt) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
            favouritesReference = FirebaseDatabase.getInstance().reference
                .child(Common.getFirebaseRootNodeAddress(contextt, AppConst.useMD5forFirebaseEncryption))
                .child(AppConst.PARENT_PATH_FAV).child(AppConst.CHILD_PATH_LIVE)
        }
        binding?.rvLiveCategories?.layoutManager = LinearLayoutManager(contextt)
        binding?.rvLiveChannels?.layoutManager = LinearLayoutManager(contextt)
        binding?.rvLiveChannels?.adapter = ChannelsAdapter()
        loadCategories()
        return binding?.root
    }

    override fun onStart() {
        super.onStart()
        // The cloud listener is attached only while the fragment is started.
        favouritesReference?.addValueEventListener(favouritesListener)
    }

    override fun onStop() {
        super.onStop()
        favouritesReference?.removeEventListener(favouritesListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    fun fetchLatestEPGFromDB() = loadLatestEpgFromDb()

    /** For each row of the guide: "0" the programme on now, "1" the next one (when known). */
    fun showEPGAsync(epgChannelId: String): HashMap<String, XMLTVProgrammePojo> {
        val map = HashMap<String, XMLTVProgrammePojo>()
        val now = (System.currentTimeMillis() + Common.getTimeShiftMilliSeconds(contextt)) / 1000
        val programmes = AppConst.ePGList[epgChannelId] ?: return map
        val index = programmes.indexOfFirst { (it.endTimeStamp?.toLongOrNull() ?: 0) > now }
        if (index < 0) return map
        if ((programmes[index].startTimeStamp?.toLongOrNull() ?: 0) <= now) {
            map["0"] = programmes[index]
            programmes.getOrNull(index + 1)?.let { map["1"] = it }
        } else {
            map["1"] = programmes[index]
        }
        return map
    }

    private fun loadCategories() {
        lifecycleScope.launch {
            withContext(Dispatchers.IO) { loadLiveTvCategoriesFromDb(Ref.IntRef()) }
            // the category the dashboard was asked to open, by its name
            val requested = allLiveCategories.indexOfFirst { it.liveStreamCategoryName == arguments?.getString(CATEGORY_NAME) }
            // A name that matches no category keeps the current index.
            if (requested >= 0) currentCategoryIndex = requested
            categoriesAdapter = PlayerLiveAllDataLeftSideCategoriesAdapter(
                contextt, allLiveCategories, liveStreamDBHandlerFragment, lifecycleScope
            ) { openCategory(it) }
            binding?.rvLiveCategories?.adapter = categoriesAdapter
            openCategory(currentCategoryIndex)
        }
    }

    /** Lists the channels of the category at this position (again, when it is open). */
    fun openCategory(index: Int) {
        // With no such category, context or database handler, nothing changes.
        val category = allLiveCategories.getOrNull(index) ?: return
        val context = contextt ?: return
        val db = liveStreamDBHandlerFragment ?: return
        currentCategoryIndex = index
        // liveChannelsOf treats "-2" and "" alike; under M3U the empty id is what catID and
        // selectedCatID then hold.
        catID = if (category.liveStreamCategoryID == "-2" && currentAPPType == AppConst.TYPE_M3U) "" else category.liveStreamCategoryID
        catName = category.liveStreamCategoryName ?: ""
        selectedCatID = catID ?: ""
        choosedCatFromLeftList = selectedCatID
        categoriesAdapter?.selectedPosition = index
        binding?.tvCategoryTitle?.text = catName
        // The cloud list is copied on the main thread before the background read.
        val cloudFavourites = AppConst.liveFavouritesList.mapNotNull { it.streamId }
        lifecycleScope.launch {
            val (list, favourites) = withContext(Dispatchers.IO) {
                val favourites = if (favouritesReference != null) cloudFavourites
                else db.getAllFavourites("live", Common.getUserID(context)).mapNotNull { it.streamID }
                Pair(liveChannelsOf(context, db, catID), favourites.toHashSet())
            }
            // The channels and the marks are swapped together, then the whole list is redrawn.
            favouriteIDs = favourites
            channels.clear()
            channels.addAll(list)
            binding?.rvLiveChannels?.adapter?.notifyDataSetChanged()
        }
    }

    /** Records the channel as recently watched and hands its stream to a player app. */
    fun playChannel(channel: LiveStreamsDBModel) {
        val prefs = requireContext().getSharedPreferences(AppConst.LOGIN_SHARED_PREFERENCE, Context.MODE_PRIVATE)
        // the settings' stream format: "ts" (also when none is chosen) or "m3u8"
        val format = requireContext().getSharedPreferences(AppConst.SETTINGS_SHARED_PREFERENCE, Context.MODE_PRIVATE)
            .getString(AppConst.LOGIN_PREF_ALLOWED_FORMAT, "").takeUnless { it.isNullOrEmpty() } ?: "ts"
        // Falls back to AppConst.recentlyWatchedLimitLive when no limit is stored.
        val limit = prefs.getInt(AppConst.LOGIN_PREF_RECENTLY_WATCHED_LIMIT_LIVE, AppConst.recentlyWatchedLimitLive)
        binding?.tvNowPlaying?.text = channel.name
        lifecycleScope.launch {
            withContext(Dispatchers.IO) { liveStreamDBHandlerFragment?.addToRecentlyWatchedLive(channel.streamId, limit) }
            // The left list's third entry, Recently watched, is redrawn once the record is stored.
            categoriesAdapter?.notifyItemChanged(2)
        }
        // The stream id gets the format as its extension, for example "1234.ts".
        Common.playPortalStream(requireContext(), "live", channel.streamId + "." + format, channel.name)
    }

    fun toggleFavourite(channel: LiveStreamsDBModel) {
        // A channel without a stream id is ignored.
        val streamID = channel.streamId ?: return
        val remove = streamID in favouriteIDs
        // in the cloud, the listener below brings the change back
        favouritesReference?.let {
            // The time added in milliseconds is stored; the local path below is skipped.
            if (remove) it.child(streamID).removeValue() else it.child(streamID).setValue(System.currentTimeMillis())
            return
        }
        val userID = Common.getUserID(requireContext())
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                if (remove) {
                    liveStreamDBHandlerFragment?.deleteFavourite(streamID, "live", userID)
                } else {
                    liveStreamDBHandlerFragment?.addToFavourite(FavouriteDBModel().apply {
                        categoryID = channel.categoryId
                        this.streamID = streamID
                        name = channel.name
                        num = channel.num
                        this.userID = userID
                    }, "live")
                }
            }
            // The local path refreshes at once, since no listener reports local changes.
            favouritesChanged()
        }
    }

    /* The Favourites count, the marks and the open list follow a change of the favourites */
    private fun favouritesChanged() {
        // Before the categories have loaded there is nothing to refresh.
        if (categoriesAdapter == null) return
        // Position 1 of the left list is Favourites.
        categoriesAdapter?.notifyItemChanged(1)
        openCategory(currentCategoryIndex)
    }

    private val favouritesListener = object : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) {
            // A value that is not a number counts as time 0; entries with a null key are dropped
            // after sorting.
            val ids = snapshot.children.map { Pair(it.key, (it.value as? Number)?.toLong() ?: 0L) }
                .sortedWith(LiveFavoriteComparator()).mapNotNull { it.first }
            lifecycleScope.launch {
                // The list is emptied on the main thread and refilled off it, so readers in
                // between see no favourites.
                AppConst.liveFavouritesList.clear()
                withContext(Dispatchers.IO) { loadLiveFavouritesFromDb(ArrayList(ids)) }
                favouritesChanged()
            }
        }

        // On cancellation the favourites stay as they were.
        override fun onCancelled(error: DatabaseError) {
        }
    }

    inner class ChannelsAdapter : RecyclerView.Adapter<ChannelsAdapter.ViewHolder>() {
        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val tvName: TextView = view.findViewById(R.id.tv_channel_name)
            val tvFavourite: TextView = view.findViewById(R.id.tv_favourite)
            val tvNow: TextView = view.findViewById(R.id.tv_now_program)
            val tvNext: TextView = view.findViewById(R.id.tv_next_program)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val holder = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_live_channel_item, parent, false))
            // The position is read when the click happens, so a recycled holder acts on its
            // current row; getOrNull skips a holder that no longer has a position.
            holder.itemView.setOnClickListener { channels.getOrNull(holder.bindingAdapterPosition)?.let { playChannel(it) } }
            holder.itemView.setOnLongClickListener {
                channels.getOrNull(holder.bindingAdapterPosition)?.let { toggleFavourite(it) }
                true
            }
            return holder
        }

        override fun getItemCount(): Int = channels.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val channel = channels[position]
            holder.tvName.text = channel.num + "  " + channel.name
            holder.tvFavourite.visibility = if (channel.streamId in favouriteIDs) View.VISIBLE else View.GONE
            val epg = Ref.ObjectRef<HashMap<String, XMLTVProgrammePojo>>()
            // A channel without an EPG id is looked up under the empty string.
            fetchEpgIntoMap(epg, channel.epgChannelId ?: "")
            // With no programme on now, the row shows the no-programme text.
            holder.tvNow.text = epg.element["0"]?.let { getString(R.string.now_programme, programmeTimes(holder.itemView.context, it), it.title) }
                ?: getString(R.string.now_program_found)
            holder.tvNext.text = epg.element["1"]?.let { getString(R.string.next_programme, programmeTimes(holder.itemView.context, it), it.title) }
                ?: ""
        }
    }

    companion object {
        const val CATEGORY_NAME = "CATEGORY_NAME"

        fun newInstance(categoryName: String?) = LiveFragment().apply { arguments = bundleOf(CATEGORY_NAME to categoryName) }
    }
}

/**
 * The channels of a live category: "0" all, "-1" the favourites in the order they were added,
 * "-6" recently watched (latest first), "-2" or "" those in no category of the portal's.
 */
internal fun liveChannelsOf(context: Context, db: LiveStreamDBHandler, categoryID: String?): List<LiveStreamsDBModel> =
    when (categoryID) {
        "-1" -> if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
            // A copy of the shared cloud list, in its stored order.
            ArrayList(AppConst.liveFavouritesList)
        } else {
            // Local favourites are looked up stream by stream, and those whose stream is no longer
            // found are dropped.
            db.getAllFavourites("live", Common.getUserID(context))
                .map { db.getSingleLiveMovieInfoFromDB(it.streamID, "live") }.filter { it.streamId != null }
        }
        "-6" -> db.allRecentlyWatchedLiveStreams
        "-2", "" -> {
            // Ids of every portal category. A stream whose category is not among them counts as
            // uncategorised: with categories "3" and "7", a stream in "12" is listed.
            val categories = db.allliveCategories.map { it.liveStreamCategoryID }.toSet()
            db.getAllLiveStreasWithCategoryId("0", "live", false).filter { it.categoryId !in categories }
        }
        else -> db.getAllLiveStreasWithCategoryId(categoryID, "live", false)
    }

/** "start - stop" of a programme in the user's time format. */
internal fun programmeTimes(context: Context, programme: XMLTVProgrammePojo): String {
    // The pattern comes from the settings' time format, or AppConst.defaultTimeFormat when none is
    // stored.
    val format = SimpleDateFormat(
        context.getSharedPreferences(AppConst.SETTINGS_SHARED_PREFERENCE, Context.MODE_PRIVATE)
            .getString(AppConst.LOGIN_PREF_TIME_FORMAT, AppConst.defaultTimeFormat), Locale.getDefault()
    )
    // Seconds become milliseconds; a missing or unparsable time shows as the epoch start.
    return format.format(Date((programme.startTimeStamp?.toLongOrNull() ?: 0) * 1000)) + " - " +
            format.format(Date((programme.endTimeStamp?.toLongOrNull() ?: 0) * 1000))
}
