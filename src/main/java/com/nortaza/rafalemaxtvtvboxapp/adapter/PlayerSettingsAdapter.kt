package com.nortaza.rafalemaxtvtvboxapp.adapter

import android.content.Context
import com.nortaza.rafalemaxtvtvboxapp.model.SettingsSubOptionsModel

/** The options of the Player settings section. */
class PlayerSettingsAdapter(context: Context, items: ArrayList<SettingsSubOptionsModel>) : SettingsSubOptionsAdapter(context, items)
