package com.nortaza.rafalemaxtvtvboxapp.model

/** A live category as the dashboard lists it. */
class CategoriesModel(var categoryName: String? = null)
