package com.nortaza.rafalemaxtvtvboxapp.adapter

import android.content.Context
import com.nortaza.rafalemaxtvtvboxapp.model.SettingsSubOptionsModel

/** The options of the General settings section. */
class GeneralSettingsAdapter(context: Context, items: List<SettingsSubOptionsModel>) : SettingsSubOptionsAdapter(context, items)
