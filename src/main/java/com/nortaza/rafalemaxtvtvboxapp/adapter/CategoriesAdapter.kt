/*
 * Lists live TV categories by name and opens the live channel player for a category when its row
 * is clicked from the dashboard. The click listener is set once per holder in onCreateViewHolder
 * and looks up the row's position at click time. The focus listener is set on every bind and keeps
 * the position it was bound with. Gaining focus writes that position into the shared
 * AppConst.CURRENT_LIVE_CATEGORY_INDEX, so the index always holds the last row that gained focus.
 */
package com.nortaza.rafalemaxtvtvboxapp.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.activity.DashboardTVActivity
import com.nortaza.rafalemaxtvtvboxapp.activity.LiveTVChannelPlayerActivityIJK
import com.nortaza.rafalemaxtvtvboxapp.fragment.LiveFragment
import com.nortaza.rafalemaxtvtvboxapp.model.CategoriesModel
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import java.util.ArrayList

class CategoriesAdapter(con: Context, cAndCModels: ArrayList<CategoriesModel>) :
    RecyclerView.Adapter<CategoriesAdapter.ViewHolder?>() {
    /**
     * Keeps the caller's list itself rather than a copy, so later changes reach the screen only
     * after a notify call.
     */
    private var CategoriesModels: ArrayList<CategoriesModel> = cAndCModels
    private var mRecyclerView: RecyclerView? = null
    private val context: Context = con
    private val handler: Handler = Handler()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.getContext())
                .inflate(R.layout.live_categories_adapter, parent, false)
        val viewHolder = ViewHolder(view)
        // Set once per holder rather than per bind, so the position is read when the click
        // happens.
        viewHolder.clCategoriesAdapter.setOnClickListener {
            // Clicks start the player only when the context is the dashboard activity, and the
            // smart cast lets that activity start it.
            if (context is DashboardTVActivity) {
                // When the holder is not bound this returns -1, indexing throws, and the catch
                // opens category 0.
                val clickPos: Int = viewHolder.getBindingAdapterPosition()
                // Falls back to the first category when the position is invalid
                val categoryName = try {
                    CategoriesModels[clickPos].categoryName
                } catch (exc: Exception) {
                    CategoriesModels[0].categoryName
                }
                // The category name travels under the LiveFragment.CATEGORY_NAME key.
                context.startActivity(Intent(context, LiveTVChannelPlayerActivityIJK::class.java).putExtra(LiveFragment.CATEGORY_NAME, categoryName))
            }
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = CategoriesModels[position]
        holder.tvCategoryName.text = item.categoryName
        // The position is captured at bind time, so the recorded index is the one from the most
        // recent bind.
        holder.clCategoriesAdapter.onFocusChangeListener = OnFocusChangeAccountListener(holder, position)
    }

    override fun getItemCount(): Int {
        return CategoriesModels.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var tvCategoryName: TextView
        var clCategoriesAdapter: ConstraintLayout

        init {
            tvCategoryName = itemView.findViewById(R.id.tv_category_name)
            clCategoriesAdapter = itemView.findViewById(R.id.cl_live_category)
        }
    }

    inner class OnFocusChangeAccountListener(
        holder: CategoriesAdapter.ViewHolder?,
        private val position: Int
    ) :
        View.OnFocusChangeListener {


        private fun performScaleXAnimation(scale: Float) {
        }

        private fun performScaleYAnimation(scale: Float) {
        }

        @SuppressLint("ResourceType")
        override fun onFocusChange(view: View, hasFocus: Boolean) {
            if (hasFocus) {
                // This is written only when focus is gained and never cleared on loss, so it keeps
                // the last focused row's index.
                AppConst.CURRENT_LIVE_CATEGORY_INDEX = position
            }
        }
    }
}
