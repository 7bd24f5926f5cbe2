/*
 * Builds a focus-driven list of five player setting rows for a TV settings screen, each row
 * showing the setting's current saved value. On view creation the code reads stored values from
 * the host SettingsActivity's sharedPrefs and turns each into display text. It packs that text
 * with a title, icon and tag string into SettingsSubOptionsModel entries and hands the list to
 * PlayerSettingsAdapter. It then tunes the DpadRecyclerView's extra layout space, alignment,
 * scroll animation and focus rules. The host must be a SettingsActivity, because the prefs are
 * reached through a cast.
 */
package com.nortaza.rafalemaxtvtvboxapp.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.activity.SettingsActivity
import com.nortaza.rafalemaxtvtvboxapp.adapter.PlayerSettingsAdapter
import com.nortaza.rafalemaxtvtvboxapp.databinding.FragmentPlayerSettingsBinding
import com.nortaza.rafalemaxtvtvboxapp.model.SettingsSubOptionsModel
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import com.nortaza.rafalemaxtvtvboxapp.utils.Common
import com.rubensousa.dpadrecyclerview.DpadRecyclerView
import com.rubensousa.dpadrecyclerview.ExtraLayoutSpaceStrategy
import com.rubensousa.dpadrecyclerview.ParentAlignment

class PlayerSettingsFragment : Fragment() {
    /**
     * Stays null until onCreateView runs, so calls made through ?. before then, including
     * requestFocusFirstItem, do nothing.
     */
    var binding: FragmentPlayerSettingsBinding? = null
    var generalSettingsAdapter: PlayerSettingsAdapter? = null
    var contextt: Context? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
       binding = FragmentPlayerSettingsBinding.inflate(inflater, container, false)
        // Must be set before setup, because setup casts this value to SettingsActivity and throws
        // ClassCastException under any other host.
        contextt = requireContext()

        setupPlayerSettingsRecyclerview()

        return binding?.root
    }

    private fun setupPlayerSettingsRecyclerview(){
        // The !! throws if sharedPrefs is null or the stored value is null.
        val decoder = (contextt as SettingsActivity).sharedPrefs?.getString(
            AppConst.LOGIN_PREF_MEDIA_CODEC, AppConst.defaultDecoder)!!
        // Only the two exact English stored values are swapped for localized text, and any other
        // stored value is shown unchanged.
        val finalDecoder = when (decoder) {
            "Hardware Decoder" -> {
                getString(R.string.hardware_decoder)
            }
            "Software Decoder" -> {
                getString(R.string.software_decoder)
            }
            else -> {
                decoder
            }
        }
        val savedNetworkSpeed = (contextt as SettingsActivity).sharedPrefs?.getString(AppConst.LOGIN_PREF_NETWORK_SPEED, AppConst.defaultNetworkSpeed)!!
        // Only the exact string "true" counts as enabled, so "True" or an empty value shows as
        // disabled.
        val networkSpeed = if(savedNetworkSpeed=="true") getString(R.string.enabled) else getString(R.string.disabled)

        var openSlEs = (contextt as SettingsActivity).sharedPrefs?.getString(
            AppConst.LOGIN_PREF_OPENSL_ES, "")!!
        // Enabled only for the exact value "checked", and an empty, missing or any other value
        // shows as disabled.
        openSlEs = if(openSlEs=="" || openSlEs!="checked"){
            getString(R.string.disabled)
        }else{
            getString(R.string.enabled)
        }

        var openGl = (contextt as SettingsActivity).sharedPrefs?.getString(
            AppConst.LOGIN_PREF_OPENGL, "")!!
        openGl = if(openGl=="" || openGl!="checked"){
            getString(R.string.disabled)
        }else{
            getString(R.string.enabled)
        }

        // Stored as an Int and shown as its plain number, so 5000 appears as "5000".
        var bufferSize = (contextt as SettingsActivity).sharedPrefs?.getInt(AppConst.LOGIN_PREF_BUFFER_SIZE, AppConst.defaultBufferSize)!!
        var list = ArrayList<SettingsSubOptionsModel>()

        // The order of these adds fixes the order of the rows on screen.
        list.add(SettingsSubOptionsModel(getString(R.string.player_decoder), R.drawable.icon_player_decoder, "fragment_player_decoder", finalDecoder))
        list.add(SettingsSubOptionsModel(getString(R.string.buffer_size_limit), R.drawable.icon_buffer_limit, "fragment_buffer_size_limit", bufferSize.toString()))
        list.add(SettingsSubOptionsModel(getString(R.string.show_network_speed), R.drawable.icon_show_hide_network_connection_in_player, "fragment_network_speed", networkSpeed))
        list.add(SettingsSubOptionsModel(getString(R.string.opensl_es_hw_accelerated_audio), R.drawable.icon_open_sl_es_audio, "fragment_opensl", openSlEs))
        list.add(SettingsSubOptionsModel(getString(R.string.opengl_opengl_pixel_format), R.drawable.icon_open_gl_pixel, "fragment_opengl", openGl))

        generalSettingsAdapter = PlayerSettingsAdapter(requireContext(), list)

        binding?.rvPlayerSettings?.setExtraLayoutSpaceStrategy(object : ExtraLayoutSpaceStrategy {
            // Lay out half the list's width ahead of the first item
            override fun calculateStartExtraLayoutSpace(state: RecyclerView.State): Int {
                // With a list width of 800 px this returns 400. The !! throws if the binding is
                // gone when layout asks.
                return binding?.rvPlayerSettings?.width!!/2
            }
            override fun calculateEndExtraLayoutSpace(state: RecyclerView.State): Int {
                return 0;
            }
        })

        val scale = binding?.rvPlayerSettings?.context?.resources?.displayMetrics!!.density
        // Uses edge MIN with fraction 0.5, which is enabled, so the keyline sits at half the
        // list's size. The offset comes from passing 0 through Common.convertPixeltoDp.
        val alignmentConfig = ParentAlignment(
            ParentAlignment.Edge.MIN,
            Common.convertPixeltoDp(0, requireContext()), 0.5F, true, false)
        binding?.rvPlayerSettings?.setParentAlignment(alignmentConfig, true)

        val interpolator = LinearInterpolator()
        // Every smooth scroll lasts 200 ms at constant speed, whatever its distance. A single
        // interpolator instance is shared by all scrolls.
        binding?.rvPlayerSettings?.setSmoothScrollBehavior(object : DpadRecyclerView.SmoothScrollByBehavior {
            override fun configSmoothScrollByDuration(distance: Int, position: Int): Int {
                return 200
            }

            override fun configSmoothScrollByInterpolator(distance: Int, position: Int): Interpolator {
                return interpolator
            }

        })
        binding?.rvPlayerSettings?.setHasFixedSize(true)
        // With both flags false, D-pad focus cannot leave the list past its first or last item.
        binding?.rvPlayerSettings?.setFocusOutAllowed(false, false)
        binding?.rvPlayerSettings?.adapter = generalSettingsAdapter
        binding?.rvPlayerSettings?.addOnLayoutCompletedListener(object : DpadRecyclerView.OnLayoutCompletedListener {
            override fun onLayoutCompleted(state: RecyclerView.State) {
            }

        })

    }

    /**
     * Requests focus on the list view itself and ignores any exception thrown by the request.
     */
    fun requestFocusFirstItem(){
        try {
            binding?.rvPlayerSettings?.requestFocus()
        }catch (e:Exception){

        }

    }

}
