/*
 * Downloads the portal's xmltv.php on an IO thread, counting bytes and elapsed time. It shows the
 * rate in megabits per second, or the could-not-connect text on any exception.
 */
package com.nortaza.rafalemaxtvtvboxapp.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.databinding.FragmentSpeedTestBinding
import com.nortaza.rafalemaxtvtvboxapp.utils.Common
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL

/** Measures the download speed from the user's portal (its guide, xmltv.php) and shows it in Mbps. */
class SpeedTestFragment : Fragment() {
    var binding: FragmentSpeedTestBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSpeedTestBinding.inflate(inflater, container, false)
        binding?.btnStartSpeedTest?.setOnClickListener { runSpeedTest() }
        return binding?.root
    }

    fun requestFocusFirstItem() {
        binding?.btnStartSpeedTest?.requestFocus()
    }

    private fun runSpeedTest() {
        val context = requireContext().applicationContext
        binding?.tvSpeedResult?.text = getString(R.string.please_wait)
        viewLifecycleOwner.lifecycleScope.launch {
            val mbps = withContext(Dispatchers.IO) {
                try {
                    measure(context)
                } catch (e: Exception) {
                    null
                }
            }
            // A null rate comes only from the catch, so any failure, a timeout included, shows
            // could_not_connect.
            binding?.tvSpeedResult?.text = if (mbps == null) getString(R.string.could_not_connect) else getString(R.string.speed_result, mbps)
        }
    }

    private fun measure(context: Context): Double {
        val connection = URL(Common.portalUrl(context, "xmltv.php", null)).openConnection() as HttpURLConnection
        // Each timeout is 10 seconds: one for connecting, and one for each blocking read.
        connection.connectTimeout = TIMEOUT_MS
        connection.readTimeout = TIMEOUT_MS
        // The clock starts before inputStream opens the connection, so connecting time is counted
        // in the rate.
        val start = System.nanoTime()
        var bytes = 0L
        try {
            connection.inputStream.use {
                val buffer = ByteArray(8192)
                while (true) {
                    val read = it.read(buffer)
                    if (read < 0) break
                    bytes += read
                }
            }
        } finally {
            connection.disconnect()
        }
        // Elapsed time is floored at one millisecond, so a near-instant download never divides by
        // zero.
        val seconds = maxOf((System.nanoTime() - start) / 1e9, 1e-3)
        // This gives bits per second over a million: 5,000,000 bytes in 4 s give 40,000,000 bits /
        // 4 / 1,000,000 = 10 Mbps.
        return bytes * 8 / seconds / 1_000_000
    }

    companion object {
        private const val TIMEOUT_MS = 10000
    }
}
