package com.nortaza.rafalemaxtvtvboxapp.adapter

import android.view.animation.LinearInterpolator

import com.rubensousa.dpadrecyclerview.DpadRecyclerView

/**
 * Configuração customizada de scroll para carrosséis de categorias de séries.
 * Usa interpolador linear e duração fixa de 200 ms.
 */
class SeriesCategoriesAdapterOnBindViewHolderClosure2(private val linearInterpolator: LinearInterpolator) : DpadRecyclerView.SmoothScrollByBehavior {
    override fun configSmoothScrollByInterpolator(dx: Int, dy: Int) = linearInterpolator
    /**
     * Fixed for every dx and dy, so a long scroll moves faster than a short one but both take 200
     * ms.
     */
    override fun configSmoothScrollByDuration(dx: Int, dy: Int) = 200
}
