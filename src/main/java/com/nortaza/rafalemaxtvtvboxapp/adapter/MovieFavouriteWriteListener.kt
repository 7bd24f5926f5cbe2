package com.nortaza.rafalemaxtvtvboxapp.adapter

import android.view.View

import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference

/**
 * Completion callback for the favourite write; it holds the row's holder so the icon can be
 * updated once the write finishes.
 */
class MovieFavouriteWriteListener(
    private val holder: MoviePosterAdapter.PosterViewHolder
) : DatabaseReference.CompletionListener {

    /**
     * The icon is shown only when the write succeeded (error is null).
     */
    override fun onComplete(error: DatabaseError?, ref: DatabaseReference) {
        // On failure the icon is left unchanged; nothing is logged or retried.
        if (error == null) holder.ivFavorite?.visibility = View.VISIBLE
    }
}
