/*
 * Builds a grid of SCREENS clickable screen views, remembers which one is chosen, and fills a
 * category list and a channel list from the local stream database. Categories load through
 * MultiScreenLoadCategoriesFromDb on the IO dispatcher, which leaves liveListDetailAvailable for
 * the categories adapter. In cloud storage mode the Firebase live favourites are read and resolved
 * first, so the Favourites count is ready. A category click fills channels with that category's
 * streams. A channel click writes the channel's name on screens[selectedScreen] and starts
 * fetchEPGFromDB with that screen's programme views.
 */
package com.nortaza.rafalemaxtvtvboxapp.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.adapter.PlayerLiveAllDataLeftSideCategoriesAdapter
import com.nortaza.rafalemaxtvtvboxapp.databinding.ActivityMultiScreenBinding
import com.nortaza.rafalemaxtvtvboxapp.fragment.liveChannelsOf
import com.nortaza.rafalemaxtvtvboxapp.fragment.programmeTimes
import com.nortaza.rafalemaxtvtvboxapp.model.LiveStreamCategoryIdDBModel
import com.nortaza.rafalemaxtvtvboxapp.model.LiveStreamsDBModel
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import com.nortaza.rafalemaxtvtvboxapp.utils.Common
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Multi-screen: a grid of screens, the one of extra CHANNEL_NUM chosen first. A click chooses a
 * screen; a category (All, Favourites, the portal's) lists its channels and a channel clicked goes
 * on the chosen screen with its programme now and next and how far the current one has got. No
 * video: the app names no player.
 */
class MultiScreenIJKActivity : BaseActivity() {

    var binding: ActivityMultiScreenBinding? = null
    var context: Context? = null
    /**
     * Set by MultiScreenLoadCategoriesFromDb, which also makes liveListDetailAvailable the same
     * list object, with All at index 0 and Favourites at index 1.
     */
    var liveListDetail: ArrayList<LiveStreamCategoryIdDBModel>? = null
    var liveListDetailAvailable: ArrayList<LiveStreamCategoryIdDBModel>? = null
    /**
     * Screen views in grid order; a screen's index here is the index its click passes to
     * selectScreen.
     */
    private val screens = ArrayList<View>()
    /**
     * Index into screens of the screen a clicked channel goes on, kept within 0 until SCREENS by
     * the clamp in onCreate and by the click indices.
     */
    private var selectedScreen = 0
    /**
     * Backing list of ChannelsAdapter, replaced in place by openCategory.
     */
    private val channels = ArrayList<LiveStreamsDBModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = this
        binding = ActivityMultiScreenBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        // Each screen is inflated unattached, then added to the grid and to screens in the same
        // order, so the index captured by its click listener matches its position in screens.
        repeat(SCREENS) { index ->
            val screen = layoutInflater.inflate(R.layout.layout_multi_screen_item, binding!!.glScreens, false)
            screen.setOnClickListener { selectScreen(index) }
            binding!!.glScreens.addView(screen)
            screens.add(screen)
        }
        // The extra is clamped to a valid screen: 7 becomes 3, -2 becomes 0, and a missing extra
        // gives 0.
        selectScreen(intent.getIntExtra("CHANNEL_NUM", 0).coerceIn(0, SCREENS - 1))
        binding!!.rvCategories.layoutManager = LinearLayoutManager(this)
        binding!!.rvChannels.layoutManager = LinearLayoutManager(this)
        binding!!.rvChannels.adapter = ChannelsAdapter()
        // Cloud storage reads the favourites first because the Favourites count is taken from
        // AppConst.liveFavouritesList while the categories load.
        if (Common.getAppStoragePreferenceMode(this) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
            getLiveFavoritesFromFirebaseOneTime()
        } else {
            loadCategoriesFromDB()
        }
    }

    private fun selectScreen(index: Int) {
        selectedScreen = index
        // Only the chosen screen is activated, so the activated state marks just that screen.
        screens.forEachIndexed { i, screen -> screen.isActivated = i == index }
    }

    fun loadCategoriesFromDB() {
        lifecycleScope.launch {
            // The loader object is itself the suspend block and runs on the IO dispatcher; the
            // adapter is built afterwards, back on the main thread, with an empty list if loading
            // left none.
            withContext(Dispatchers.IO, MultiScreenLoadCategoriesFromDb(this@MultiScreenIJKActivity))
            binding?.rvCategories?.adapter = PlayerLiveAllDataLeftSideCategoriesAdapter(
                context, liveListDetailAvailable ?: ArrayList(), Common.liveStreamDBHandler, lifecycleScope
            ) { openCategory(it) }
        }
    }

    /* The cloud's live favourites (oldest first) into AppConst.liveFavouritesList, then the categories */
    fun getLiveFavoritesFromFirebaseOneTime() {
        FirebaseDatabase.getInstance().reference
            .child(Common.getFirebaseRootNodeAddress(this, AppConst.useMD5forFirebaseEncryption))
            .child(AppConst.PARENT_PATH_FAV).child(AppConst.CHILD_PATH_LIVE)
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    // Each child becomes (key, value as Long, or 0 when the value is not a
                    // number), sorted ascending by that value with
                    // MultiScreenLiveFavouriteComparator, and only the keys are kept: keys a, b, c
                    // with values 30, 10, 20 give [b, c, a].
                    val ids = ArrayList(snapshot.children.map { Pair(it.key, (it.value as? Number)?.toLong() ?: 0L) }
                        .sortedWith(MultiScreenLiveFavouriteComparator())
                        .map { it.first })
                    lifecycleScope.launch {
                        // The resolver switches to IO on its own; the categories load only after
                        // it returns, so the Favourites count sees the rebuilt list.
                        MultiScreenLoadCloudLiveFavourites(ids).invoke(this)
                        loadCategoriesFromDB()
                    }
                }

                // A cancelled read still loads the categories, with AppConst.liveFavouritesList
                // left as it was.
                override fun onCancelled(error: DatabaseError) = loadCategoriesFromDB()
            })
    }

    private fun openCategory(index: Int) {
        // Without a database handler the click does nothing.
        val db = Common.liveStreamDBHandler ?: return
        // An index outside the category list passes a null category ID on to liveChannelsOf.
        val categoryID = liveListDetailAvailable?.getOrNull(index)?.liveStreamCategoryID
        lifecycleScope.launch {
            val list = withContext(Dispatchers.IO) { liveChannelsOf(this@MultiScreenIJKActivity, db, categoryID) }
            // The list is replaced on the main thread only after the IO query finishes, and the
            // whole adapter is refreshed.
            channels.clear()
            channels.addAll(list)
            binding?.rvChannels?.adapter?.notifyDataSetChanged()
        }
    }

    private fun putOnScreen(channel: LiveStreamsDBModel) {
        // selectedScreen is always a valid index here; see its field.
        val screen = screens[selectedScreen]
        screen.findViewById<TextView>(R.id.tv_channel_name).text = channel.name
        val views = listOf(R.id.tv_current_program, R.id.tv_current_program_time, R.id.tv_next_program, R.id.tv_next_program_time)
            .map { screen.findViewById<TextView>(it) }
        // All four programme views are emptied and the current one shows the placeholder string
        // until the guide data arrives, so the previous channel's text does not linger.
        views.forEach { it.text = "" }
        views[0].text = getString(R.string.now_program_found)
        screen.findViewById<ProgressBar>(R.id.pb_epg).progress = 0
        // A channel with no EPG ID is looked up with an empty ID.
        fetchEPGFromDB(screen.findViewById(R.id.pb_epg), views[0], views[1], views[2], views[3], channel.epgChannelId ?: "")
        screen.requestFocus()
    }

    fun fetchEPGFromDB(
        progressBar: ProgressBar?, tvCurrentProgram: TextView?, tvCurrentProgramTime: TextView?,
        tvNextProgram: TextView?, tvNextProgramTime: TextView?, epgChannelId: String
    ) {
        // Launched on lifecycleScope, so the work is cancelled with the activity.
        lifecycleScope.launch(
            block = MultiScreenFetchEpgFromDb(
                progressBar, tvCurrentProgram, this, tvCurrentProgramTime, tvNextProgram, tvNextProgramTime, epgChannelId
            )
        )
    }

    /**
     * The channel's programme on now: "0" = [title, times, description, next title, next times],
     * "3" = [percent of it gone]; empty when the guide has nothing on now.
     */
    fun showEPGAsync(epgChannelId: String): HashMap<String, ArrayList<String>>? {
        // Current time in seconds, moved by the user's time shift, compared directly with the
        // programme timestamps below.
        val now = (System.currentTimeMillis() + Common.getTimeShiftMilliSeconds(this)) / 1000
        // Returns null when there is no handler or no guide list, unlike the empty map returned
        // when nothing is on now.
        val programmes = Common.liveStreamDBHandler?.getEPG(epgChannelId) ?: return null
        // Finds the first programme whose start is at or before now and whose end is after now; a
        // timestamp that does not parse counts as 0.
        val index = programmes.indexOfFirst {
            (it.startTimeStamp?.toLongOrNull() ?: 0) <= now && now < (it.endTimeStamp?.toLongOrNull() ?: 0)
        }
        // An index of -1 (nothing on now) gives null and so the empty map.
        val current = programmes.getOrNull(index) ?: return HashMap()
        // The next programme is the entry after the current one, in the order getEPG returns.
        val next = programmes.getOrNull(index + 1)
        val start = current.startTimeStamp!!.toLong()
        // The length is kept at least 1 so a programme whose end equals its start does not divide
        // by zero.
        val length = (current.endTimeStamp!!.toLong() - start).coerceAtLeast(1)
        // Worked example: start 1000, end 4600 and now 1900 give a length of 3600 and (900 * 100)
        // / 3600 = 25 percent, rounded down by integer division. With no next programme, its title
        // falls back to the now_program_found string and its times are empty.
        return hashMapOf(
            "0" to arrayListOf(
                current.title ?: "", programmeTimes(this, current), current.desc ?: "",
                next?.title ?: getString(R.string.now_program_found), next?.let { programmeTimes(this, it) } ?: ""
            ),
            "3" to arrayListOf(((now - start) * 100 / length).toString())
        )
    }

    /**
     * Lists channels with the category item layout, with its count view hidden, and puts the
     * clicked channel on the chosen screen.
     */
    inner class ChannelsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val holder = object : RecyclerView.ViewHolder(layoutInflater.inflate(R.layout.layout_live_category_item, parent, false)) {}
            holder.itemView.findViewById<View>(R.id.tv_cat_count).visibility = View.GONE
            // bindingAdapterPosition can be NO_POSITION while the list changes; getOrNull turns
            // such a click into nothing.
            holder.itemView.setOnClickListener { channels.getOrNull(holder.bindingAdapterPosition)?.let { putOnScreen(it) } }
            return holder
        }

        override fun getItemCount(): Int = channels.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder.itemView.findViewById<TextView>(R.id.tv_cat_name).text = channels[position].name
        }
    }

    companion object {
        /**
         * Number of screens inflated into the grid, and the upper bound of the CHANNEL_NUM clamp.
         */
        private const val SCREENS = 4
    }
}
