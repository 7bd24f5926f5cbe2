package com.nortaza.rafalemaxtvtvboxapp.model

/** A category that parental control locks. */
class AdultCategoryModel(var categoryID: String? = null)
