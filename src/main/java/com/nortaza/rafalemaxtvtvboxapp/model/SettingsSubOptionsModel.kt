package com.nortaza.rafalemaxtvtvboxapp.model

import androidx.annotation.DrawableRes

/** An option of a settings section: title, icon, the key of the fragment it opens and its current value. */
class SettingsSubOptionsModel(val title: String, @DrawableRes val icon: Int, val key: String, var subtitle: String)
