package com.nortaza.rafalemaxtvtvboxapp.model

/** A colour theme of the theme list: its name and its colour ("#RRGGBB"). */
class ThemeModel(val themeName: String, val themeColor: String)
