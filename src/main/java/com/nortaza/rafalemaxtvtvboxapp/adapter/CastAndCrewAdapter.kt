/*
 * Shows a list of cast members, each as a card with a Glide-loaded profile image and the person's
 * name, and enlarges whichever card holds focus. onCreateViewHolder inflates the cast_and_crew
 * layout, and onBindViewHolder fills in the name, starts the image load and attaches a new focus
 * listener. The focus listener scales the outer layout to 1.15 when the card gains focus and back
 * to 1 when it loses focus, and shows or hides the name. It uses the adapter's one main-looper
 * handler to select the name after a delay, and every focus change first clears that handler, so
 * only the latest card's delayed selection can run.
 */
package com.nortaza.rafalemaxtvtvboxapp.adapter

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.pojo.TMDBCastsPojo
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst

class CastAndCrewAdapter(
    private val castAndCrewModels: List<TMDBCastsPojo>,
    private val context: Context?,
    private val b: Boolean,
    private val backdropPathFinal: String
) :
    RecyclerView.Adapter<CastAndCrewAdapter.ViewHolder?>() {
    /**
     * One handler serves every row, and it is bound to the main looper so that posted runnables
     * touch views on the UI thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.getContext()).inflate(R.layout.cast_and_crew, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Plain string concatenation: the small-image base URL followed directly by the member's
        // profile path.
        val imgUrl = AppConst.TMDB_IMAGE_BASE_URL_SMALL + castAndCrewModels[position]?.profilePath
        holder.tvCastName.text = castAndCrewModels[position]?.name
        // Glide ties the request to the context's lifecycle, and into() cancels any earlier
        // request on the same ImageView, so a recycled holder does not receive a stale image. Both
        // listener callbacks return false, which leaves Glide's default handling in place: the
        // bitmap is set on success and a drawable is set on failure.
        Glide.with(context!!).asBitmap().
        load(imgUrl).
        placeholder(R.drawable.bg_poster_loading_failed)
            .listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }
            })
            .into(holder.iv_playlist_icon)
        // A new listener is attached on each bind and replaces the one left by the view's previous
        // item.
        holder.rlOuter.onFocusChangeListener = OnFocusChangeAccountListener(holder)
    }

    override fun getItemCount(): Int {
        return castAndCrewModels.size
    }

    /**
     * Looks up the child views once per inflated view so that binding does no findViewById calls.
     */
    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var iv_playlist_icon: ImageView
        var rlOuter: ConstraintLayout
        var cardView: LinearLayout
        var tvCastName: TextView

        init {
            iv_playlist_icon = itemView.findViewById(R.id.iv_playlist_icon)
            rlOuter = itemView.findViewById(R.id.rl_outer)
            cardView = itemView.findViewById(R.id.cardView)
            tvCastName = itemView.findViewById(R.id.tv_cast_name)
        }
    }

    /**
     * Captures the holder's views when it is constructed and animates the outer layout rather than
     * the view passed to onFocusChange.
     */
    inner class OnFocusChangeAccountListener(viewHolder: ViewHolder) :
        View.OnFocusChangeListener {
        private val view: View = viewHolder.rlOuter
        private val tvCastName: TextView = viewHolder.tvCastName

        private val cardView: LinearLayout = viewHolder.cardView

        private val iv_playlist_icon: ImageView = viewHolder.iv_playlist_icon
        /**
         * An ObjectAnimator given a single value animates from the current value, so a focus
         * change in the middle of an animation continues from the present scale over 200 ms.
         */
        private fun performScaleXAnimation(scale: Float) {
            val scaleX: ObjectAnimator = ObjectAnimator.ofFloat(view, "scaleX", scale)
            scaleX.setDuration(200)
            scaleX.start()
        }

        private fun performScaleYAnimation(scale: Float) {
            val scaleY: ObjectAnimator = ObjectAnimator.ofFloat(view, "scaleY", scale)
            scaleY.setDuration(200)
            scaleY.start()
        }

        @SuppressLint("ResourceType")
        override fun onFocusChange(view: View, hasFocus: Boolean) {
            try {
                // For example, if focus moves from card A to card B within 1000 ms, A's loss of
                // focus removes A's pending selection and B then posts its own.
                handler.removeCallbacksAndMessages(null)
            } catch (d: Exception) {
            }
            if (hasFocus) {
                performScaleXAnimation(1.15f)
                performScaleYAnimation(1.15f)
                tvCastName.setVisibility(View.VISIBLE)
                // Select the name after a delay so its marquee starts scrolling
                handler.postDelayed({ tvCastName.setSelected(true) }, 1000)
            } else {
                performScaleXAnimation(1f)
                performScaleYAnimation(1f)
                // GONE also frees the name's layout space, and deselecting it stops the marquee
                // right away.
                tvCastName.setVisibility(View.GONE)
                tvCastName.setSelected(false)
            }
        }
    }
}
