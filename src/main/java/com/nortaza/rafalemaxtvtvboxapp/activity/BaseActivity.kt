package com.nortaza.rafalemaxtvtvboxapp.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.FirebaseApp
import com.nortaza.rafalemaxtvtvboxapp.database.LiveStreamDBHandler
import com.nortaza.rafalemaxtvtvboxapp.database.MultiUserDBHandler
import com.nortaza.rafalemaxtvtvboxapp.utils.Common

/** Base of every screen: sets up Firebase and opens the app's databases before the screen uses them. */
abstract class BaseActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FirebaseApp.initializeApp(applicationContext)
        Common.multiUserDBHandler = MultiUserDBHandler(applicationContext)
        // one handler (one connection pool) for the application
        if (Common.liveStreamDBHandler?.context != applicationContext) {
            Common.liveStreamDBHandler = LiveStreamDBHandler(applicationContext)
        }
    }
}
