package com.nortaza.rafalemaxtvtvboxapp.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.google.firebase.FirebaseApp
import com.nortaza.rafalemaxtvtvboxapp.database.LiveStreamDBHandler
import com.nortaza.rafalemaxtvtvboxapp.database.MultiUserDBHandler
import com.nortaza.rafalemaxtvtvboxapp.utils.Common

/**
 * Base of every screen: applies the chosen colour theme and dark/light mode before the screen
 * inflates, sets up Firebase and opens the app's databases before the screen uses them.
 */
abstract class BaseActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Night mode and theme are set before super.onCreate so the first inflation already uses
        // them.
        delegate.localNightMode = if (Common.getNightMode(this)) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        setTheme(Common.getThemeStyle(this))
        super.onCreate(savedInstanceState)
        FirebaseApp.initializeApp(applicationContext)
        // one handler (one connection pool) each for the application
        if (Common.multiUserDBHandler?.context != applicationContext) {
            // A handler built on another context, or none, is replaced. One already on this
            // application context is kept across screens.
            Common.multiUserDBHandler = MultiUserDBHandler(applicationContext)
        }
        if (Common.liveStreamDBHandler?.context != applicationContext) {
            Common.liveStreamDBHandler = LiveStreamDBHandler(applicationContext)
        }
    }
}
