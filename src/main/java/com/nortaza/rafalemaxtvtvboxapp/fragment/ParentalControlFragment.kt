/*
 * Loads the stored PIN and switch state on an IO thread, then binds the switch to a view model
 * whose value changes reach onToggled. Each change the user makes passes through the askPin popup.
 * savePin records the PIN and sets the switch, and revert sets it without re-entering onToggled.
 * The pin field decides whether a change checks an existing PIN or sets a new one.
 */
package com.nortaza.rafalemaxtvtvboxapp.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.nortaza.rafalemaxtvtvboxapp.BR
import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.activity.SettingsActivity
import com.nortaza.rafalemaxtvtvboxapp.databinding.CustomLayoutAskParentalPinBinding
import com.nortaza.rafalemaxtvtvboxapp.databinding.FragmentParentalControlBinding
import com.nortaza.rafalemaxtvtvboxapp.databinding.InputToggleBinding
import com.nortaza.rafalemaxtvtvboxapp.model.PasswordDBModel
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import com.nortaza.rafalemaxtvtvboxapp.utils.Common
import com.nortaza.rafalemaxtvtvboxapp.viewmodel.InputToggleViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicReference

/**
 * Parental control (second pane): the user's 4-digit PIN and an on/off switch (input_toggle).
 * Turning it on or off asks for the PIN; a wrong one is refused. Stored by LiveStreamDBHandler.
 */
class ParentalControlFragment : Fragment() {
    var binding: FragmentParentalControlBinding? = null
    var username: String = ""
    private var toggle: InputToggleBinding? = null
    private var model: InputToggleViewModel? = null
    private var pin: String? = null
    private var isReverting = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentParentalControlBinding.inflate(inflater, container, false)
        username = requireContext().getSharedPreferences(AppConst.LOGIN_SHARED_PREFERENCE, Context.MODE_PRIVATE)
            .getString(AppConst.LOGIN_PREF_USERNAME, "") ?: ""
        toggle = InputToggleBinding.bind(binding!!.root.findViewById(R.id.toggle_parental_control))
        binding?.btnSetPin?.setOnClickListener { askPin(getString(R.string.set_parental_pin)) { savePin(it, true) } }
        // The IO block fills these two references, and the main thread reads them after
        // withContext returns. The switch shows off unless isPasswordEnabled ends up true, and
        // null counts as off.
        val list = AtomicReference<ArrayList<PasswordDBModel>?>()
        val isPasswordEnabled = AtomicReference<Boolean?>(false)
        viewLifecycleOwner.lifecycleScope.launch {
            withContext(Dispatchers.IO, LoadParentalPasswords(list, this@ParentalControlFragment, isPasswordEnabled))
            // Takes the last entry whose userDetail contains the username, and an empty password
            // counts as no PIN: entries "1111" then "" for one user give null. An empty username
            // matches every entry.
            pin = list.get()?.lastOrNull { it.userDetail.contains(username) }?.userPassword?.ifEmpty { null }
            showToggle(isPasswordEnabled.get() == true)
        }
        return binding?.root
    }

    private fun showToggle(enabled: Boolean) {
        val input = InputToggleViewModel(getString(R.string.parental_control_on), enabled)
        input.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Only value changes count, and not those made by revert, so a programmatic reset
                // never opens a popup.
                if (propertyId == BR.value && !isReverting) onToggled(input.value)
            }
        })
        model = input
        toggle?.setInput(input)
        toggle?.executePendingBindings()
    }

    /** A switch change stands only with the PIN; with no PIN yet, turning it on sets one. */
    private fun onToggled(on: Boolean) {
        val current = pin
        // Without a PIN the switch goes back to its prior state. Turning it on opens the popup to
        // set a PIN, and savePin then sets the switch on.
        if (current == null) {
            revert(!on)
            if (on) askPin(getString(R.string.set_parental_pin)) { savePin(it, true) }
            return
        }
        // The entered PIN must equal the stored one. A match saves the same PIN with the new
        // state. A mismatch or a cancel puts the switch back.
        askPin(getString(R.string.enter_pin), onCancel = { revert(!on) }) {
            if (it == current) savePin(current, on) else {
                Common.showToast(requireContext(), getString(R.string.wrong_pin))
                revert(!on)
            }
        }
    }

    /**
     * The flag is held while the value is set and the bindings run, so showToggle's listener
     * ignores any callback raised meanwhile.
     */
    private fun revert(value: Boolean) {
        isReverting = true
        model?.setValue(value)
        toggle?.executePendingBindings()
        isReverting = false
    }

    private fun savePin(newPin: String, enabled: Boolean) {
        pin = newPin
        // The state is stored as the text "true" or "false". With no database handler nothing is
        // written, yet pin still changes and the switch is still set.
        Common.liveStreamDBHandler?.savePassword(Common.getUserID(requireContext()), username, newPin, enabled.toString())
        revert(enabled)
    }

    /** The PIN popup (four digit fields); Save hands on a complete PIN. */
    private fun askPin(title: String, onCancel: () -> Unit = {}, onPin: (String) -> Unit) {
        // Outside SettingsActivity no popup appears and neither callback runs.
        val settings = context as? SettingsActivity ?: return
        val popup = CustomLayoutAskParentalPinBinding.inflate(layoutInflater)
        val dialog = Dialog(settings)
        dialog.setContentView(popup.root)
        popup.containerTop.text = title
        popup.titleEnterPinCode.setText(R.string.enter_pin)
        val digits = listOf(popup.et1, popup.et2, popup.et3, popup.et4)
        digits.forEachIndexed { i, digit ->
            digit.doAfterTextChanged { if (it?.length == 1 && i < 3) digits[i + 1].requestFocus() }
        }
        var done = false
        popup.btnSave.setOnClickListener {
            // The four fields are joined, so 1, 2, empty, 4 give "124". That is refused with a
            // toast and the popup stays open.
            val entered = digits.joinToString("") { it.text.toString() }
            if (entered.length != 4) {
                Common.showToast(settings, getString(R.string.enter_pin))
                return@setOnClickListener
            }
            // Set before dismiss so the dismiss listener skips onCancel; Cancel or back leaves it
            // false.
            done = true
            settings.hideSoftKeyboard()
            dialog.dismiss()
            onPin(entered)
        }
        popup.btnCancel.setOnClickListener { dialog.dismiss() }
        dialog.setOnDismissListener {
            settings.hideDialogShadow()
            if (!done) onCancel()
        }
        settings.showDialogShadow()
        dialog.show()
        popup.et1.requestFocus()
    }

    fun requestFocusFirstItem() {
        toggle?.switch1?.requestFocus()
    }
}
