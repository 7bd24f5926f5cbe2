/*
 * Shows one channel's EPG in a multiscreen panel. showEPGAsync runs on IO, then the progress bar
 * and the current and next program's title and time are set on the calling context. In the map,
 * list "0" holds the current title at index 0, its time at 1, the next title at 3 and its time at
 * 4; list "3" holds the progress. Missing titles fall back to now_program_found, and missing times
 * to empty text.
 */
package com.nortaza.rafalemaxtvtvboxapp.activity

import android.widget.ProgressBar
import android.widget.TextView
import com.nortaza.rafalemaxtvtvboxapp.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class MultiScreenFetchEpgFromDb(
    private val progressBar: ProgressBar?,
    private val tvCurrentProgram: TextView?,
    private val activity: MultiScreenIJKActivity,
    private val tvCurrentProgramTime: TextView?,
    private val tvNextProgram: TextView?,
    private val tvNextProgramTime: TextView?,
    private val currentEpgChannelID: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        var hashMap: HashMap<String, ArrayList<String>>? = null

        withContext(Dispatchers.IO) {
            try {
                hashMap = activity.showEPGAsync(
                    currentEpgChannelID
                )
            } catch (ignored: Exception) {
                // A failed read becomes an empty map, so the lookup below throws and the catch
                // leaves every view unchanged.
                hashMap = HashMap<String, ArrayList<String>>()
            }
        }
        try {
            // Key "0" holds the program entries, key "3" the progress value
            var allEPGData: ArrayList<String> = hashMap!!["0"]!!
            // An empty program list also leaves the views untouched.
            if (allEPGData.size > 0) {
                var progress = hashMap!!["3"]
                progress?.let {

                    // A missing progress entry gives 0. A non-numeric entry or an empty list
                    // throws into the outer catch, which then skips all the texts below.
                    if (progress!!.get(0) != null) progressBar?.progress =
                        progress!!.get(0)!!.toInt() else progressBar?.progress = 0

                }

                try {
                    // Each field has its own try, so a short list still fills what it has: for
                    // example, three entries set the current title and time, while index 3 fails
                    // and the next title falls back.
                    if (allEPGData[0] != null) tvCurrentProgram?.text =
                        allEPGData[0] else tvCurrentProgram?.text = activity.resources?.getString(
                        R.string.now_program_found
                    )
                } catch (ex: Exception) {
                    tvCurrentProgram?.text = activity.resources?.getString(R.string.now_program_found)
                }
                try {
                    if (allEPGData[1] != null) tvCurrentProgramTime?.text =
                        allEPGData[1] else tvCurrentProgramTime?.text = ""
                } catch (ex: Exception) {
                    tvCurrentProgramTime?.text = ""
                }
                try {
                    if (allEPGData[3] != null) tvNextProgram?.text =
                        allEPGData[3] else tvNextProgram?.text = activity.resources?.getString(
                        R.string.now_program_found
                    )
                } catch (ex: Exception) {
                    tvNextProgram?.text = activity.resources?.getString(R.string.now_program_found)
                }
                try {
                    if (allEPGData[4] != null) tvNextProgramTime?.text =
                        allEPGData[4] else tvNextProgramTime?.text = ""
                } catch (ex: Exception) {
                    tvNextProgramTime?.text = ""
                }

            }
        } catch (ignored: Exception) {
        }

    }
}
