package com.nortaza.rafalemaxtvtvboxapp.model

import androidx.annotation.DrawableRes

/** A section of the settings screen: its title, icon and the tag of the fragment it opens. */
class SettingsModel(val title: String, @DrawableRes val iconRes: Int, val tag: String)
