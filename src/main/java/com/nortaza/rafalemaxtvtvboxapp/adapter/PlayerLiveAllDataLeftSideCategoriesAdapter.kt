/*
 * Binds the category names and counts of a side list, and reports a clicked row's adapter position
 * to onCategoryClicked. The owner then sets selectedPosition, whose setter rebinds the old and new
 * rows so that only one is activated. Counts are chosen by category ID on every bind. For "-1" the
 * count comes from the in-memory AppConst.liveFavouritesList in Firebase mode and otherwise from a
 * ShowLiveFavouritesCount block launched on the given scope. "-6" always uses a
 * ShowRecentChannelsCount block, and other categories use liveStreamCounter. Each launched block
 * gets the holder and this adapter.
 */
package com.nortaza.rafalemaxtvtvboxapp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.database.LiveStreamDBHandler
import com.nortaza.rafalemaxtvtvboxapp.model.LiveStreamCategoryIdDBModel
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import com.nortaza.rafalemaxtvtvboxapp.utils.Common
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The live categories of the live screens with their channel counts: Favourites (local storage)
 * and Recently watched are counted in the database as each row is shown, the others carry theirs.
 */
class PlayerLiveAllDataLeftSideCategoriesAdapter(
    val context: Context?,
    private val categories: ArrayList<LiveStreamCategoryIdDBModel>,
    var liveStreamDBHandler: LiveStreamDBHandler?,
    private val scope: CoroutineScope,
    private val onCategoryClicked: (Int) -> Unit
) : RecyclerView.Adapter<PlayerLiveAllDataLeftSideCategoriesAdapter.ViewHolder>() {

    /* The open category, marked as activated */
    var selectedPosition = -1
        set(value) {
            // The old value is kept so that it can be redrawn. Going from 3 to 7 rebinds row 3,
            // which clears its activated state, and row 7, which sets it; going from -1 rebinds
            // only the new row.
            val previous = field
            field = value
            if (previous >= 0) notifyItemChanged(previous)
            notifyItemChanged(value)
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_live_category_item, parent, false))
        holder.itemView.setOnClickListener {
            // The position is read when the click happens, because the holder is reused for other
            // rows. NO_POSITION, which a row has while it is being removed or laid out again, is
            // ignored.
            if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) onCategoryClicked(holder.bindingAdapterPosition)
        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val category = categories[position]
        holder.tv_cat_name?.text = category.liveStreamCategoryName
        holder.itemView.isActivated = position == selectedPosition
        holder.tv_cat_count?.visibility = View.VISIBLE
        // The storage mode is read on each bind, so a change of mode shows at the next rebind.
        val cloud = Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE
        when {
            // Branch order matters: this local-mode test comes first, so the plain "-1" branch
            // below is reached only in Firebase mode.
            category.liveStreamCategoryID == "-1" && !cloud ->
                scope.launch(block = ShowLiveFavouritesCount(holder, this))
            category.liveStreamCategoryID == "-1" -> holder.tv_cat_count?.text = AppConst.liveFavouritesList.size.toString()
            category.liveStreamCategoryID == "-6" ->
                scope.launch(block = ShowRecentChannelsCount(holder, this))
            else -> holder.tv_cat_count?.text = (category.liveStreamCounter ?: 0).toString()
        }
    }

    override fun getItemCount(): Int = categories.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_cat_name: TextView? = itemView.findViewById(R.id.tv_cat_name)
        val tv_cat_count: TextView? = itemView.findViewById(R.id.tv_cat_count)
    }
}
