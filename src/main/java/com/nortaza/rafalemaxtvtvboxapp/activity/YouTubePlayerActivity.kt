/*
 * Plays a single YouTube video, whose ID comes from the launching intent, and drives it from
 * remote or keyboard keys. onCreate inflates the binding, then initYoutubePlayerParameters builds
 * player options and initializes the player view by hand with a listener. The listener's onReady
 * stores the player, attaches the tracker and loads the video. Its state callback keeps isPlaying
 * current, and dispatchKeyEvent reads that flag to choose pause or play, while the tracker's
 * current second drives 5-second seeks. onDestroy releases the view and detaches it from the
 * lifecycle.
 */
package com.nortaza.rafalemaxtvtvboxapp.activity;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerTracker;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.nortaza.rafalemaxtvtvboxapp.databinding.ActivityYouTubePlayerBinding;
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

class YouTubePlayerActivity(): BaseActivity(){
    private var tracker: YouTubePlayerTracker? = null
    private var binding: ActivityYouTubePlayerBinding?=null
    private var youtubePlayerListener: AbstractYouTubePlayerListener? = null
    /**
     * Stays empty when the launching intent has no YOUTUBE_TRAILER extra.
     */
    private var videoID : String = ""
    private var youTubePlayer: YouTubePlayer? = null
    private var playerOptions: IFramePlayerOptions? = null
    /**
     * Written only by onStateChange, so it is true only in the PLAYING state; while buffering or
     * paused it is false, and a toggle key then calls play.
     */
    private var isPlaying: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityYouTubePlayerBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        initYoutubePlayerParameters()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view is released before it is removed as a lifecycle observer; the `!!` throws if
        // the binding is null, and the catch swallows that and any release error.
        try {
            binding?.youtubePlayerView?.release()
            lifecycle.removeObserver(binding?.youtubePlayerView!!)
        } catch (e: Exception) {}
    }

    private fun initYoutubePlayerParameters() {
        if (intent != null) {
            if (intent.hasExtra(AppConst.YOUTUBE_TRAILER)) {
                videoID = intent.getStringExtra(AppConst.YOUTUBE_TRAILER)!!
            }
        }
        // Automatic initialization is switched off so the view starts only through the explicit
        // initialize call below, which passes these custom options.
        binding?.youtubePlayerView?.enableAutomaticInitialization = false
        tracker = YouTubePlayerTracker()

        playerOptions = IFramePlayerOptions.Builder()
            .controls(1)
            .rel(0)
            .autoplay(1)
            .ccLoadPolicy(3)
            .ivLoadPolicy(0)
            .build()

        youtubePlayerListener = object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayerr: YouTubePlayer) {
                super.onReady(youTubePlayerr)
                youTubePlayer = youTubePlayerr
                // Attaching the tracker here is what keeps currentSecond moving; until onReady
                // runs, youTubePlayer is null and every key action is a no-op.
                youTubePlayer?.addListener(tracker!!)
                val mainHandler = Handler(Looper.getMainLooper())
                // The video is loaded (and so plays) from the main looper, so it runs on the UI thread and starts at
                // second 0.
                mainHandler.post {
                    youTubePlayerr.loadVideo(videoID, 0f)
                }
            }

            override fun onStateChange(
                youTubePlayer: YouTubePlayer,
                state: PlayerState
            ) {
                super.onStateChange(youTubePlayer, state)
                // Any state other than PLAYING clears the flag.
                isPlaying = state == PlayerState.PLAYING
            }
        }

        binding?.let {
            it.youtubePlayerView.let {
                // Both `!!` values were assigned just above, so they are non-null at this point.
                it.initialize(youtubePlayerListener!!, playerOptions!!)
            }
        }

        binding?.youtubePlayerView?.rootView
        // The observer lets the view follow the activity lifecycle; onDestroy removes it again.
        lifecycle.addObserver(binding?.youtubePlayerView!!)
    }

    // Confirm and media keys toggle playback, left/right keys seek by 5 seconds
    @SuppressLint("GestureBackNavigation")
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Key-down events are handled here, and every key-up is swallowed at the ACTION_UP branch.
        // For example, with isPlaying true, a MEDIA_PLAY press fails the pause test and calls
        // play, while ENTER calls pause.
        if (event?.action == KeyEvent.ACTION_DOWN) {
            if (event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER || event.keyCode == KeyEvent.KEYCODE_ENTER ||
                event.keyCode == KeyEvent.KEYCODE_HEADSETHOOK || event.keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE ||
                event.keyCode == KeyEvent.KEYCODE_SPACE || event.keyCode == KeyEvent.KEYCODE_MEDIA_PLAY ||
                event.keyCode == KeyEvent.KEYCODE_MEDIA_STOP || event.keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE
            ) {
                // The confirm and media keys, including STOP, act as a single play/pause toggle;
                // the dedicated PLAY and PAUSE keys only play and only pause.
                if (event.keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE || (isPlaying && event.keyCode != KeyEvent.KEYCODE_MEDIA_PLAY)) {
                    youTubePlayer?.pause()
                    return true
                } else {
                    youTubePlayer?.play()
                    return true
                }

            } else if (event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || event.keyCode == KeyEvent.KEYCODE_MEDIA_STEP_FORWARD) {
                try {
                    // The seek target is the tracker's second plus 5, so 42.3 becomes 47.3. The
                    // `!!` throws if the tracker is null, and the catch then drops the key.
                    youTubePlayer?.seekTo(tracker?.currentSecond!! + 5)
                } catch (e: java.lang.Exception) {

                }
                return true

            } else if (event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT || event.keyCode == KeyEvent.KEYCODE_MEDIA_STEP_BACKWARD) {
                try {
                    // Moving back 5 from second 3 passes -2 to seekTo unchanged.
                    youTubePlayer?.seekTo(tracker?.currentSecond!! - 5)
                } catch (e: java.lang.Exception) {

                }
                return true

            } else if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                // This branch does not return, so after onBackPressed the Back event also falls
                // through to super.dispatchKeyEvent.
                onBackPressed()
            }
        } else if (event?.action == KeyEvent.ACTION_UP) {
            return true
        }
        return super.dispatchKeyEvent(event)

    }

    // All key-up events are consumed
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true reports every key-up as handled, matching the ACTION_UP branch in
        // dispatchKeyEvent.
        return true
    }

}
