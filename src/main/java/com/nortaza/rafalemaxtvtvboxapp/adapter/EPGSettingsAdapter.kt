package com.nortaza.rafalemaxtvtvboxapp.adapter

import android.content.Context
import com.nortaza.rafalemaxtvtvboxapp.model.SettingsSubOptionsModel

/** The options of the EPG settings section. */
class EPGSettingsAdapter(context: Context, items: ArrayList<SettingsSubOptionsModel>) : SettingsSubOptionsAdapter(context, items)
