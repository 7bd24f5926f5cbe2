package com.nortaza.rafalemaxtvtvboxapp.adapter

import com.rubensousa.dpadrecyclerview.ExtraLayoutSpaceStrategy

import androidx.recyclerview.widget.RecyclerView

/**
 * Espaço extra de layout para o carrossel de categorias de séries:
 * metade da largura da lista principal no início e nenhum no fim.
 */
class SeriesCategoriesAdapterOnBindViewHolderClosure(private val holder: SeriesCategoriesAdapter.ViewHolder) : ExtraLayoutSpaceStrategy {
    /**
     * Integer half of the main list's current width, e.g. 1920 px gives 960 px. It is 0 before
     * that list has been measured.
     */
    override fun calculateStartExtraLayoutSpace(state: RecyclerView.State) = holder.mainRecyclerView.width / 2
    override fun calculateEndExtraLayoutSpace(state: RecyclerView.State) = 0
}
