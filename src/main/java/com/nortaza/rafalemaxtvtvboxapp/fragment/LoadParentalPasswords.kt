package com.nortaza.rafalemaxtvtvboxapp.fragment

import com.nortaza.rafalemaxtvtvboxapp.model.PasswordDBModel
import com.nortaza.rafalemaxtvtvboxapp.utils.Common
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicReference

/**
 * Loads the user's stored parental passwords and works out whether parental control is on.
 */
internal class LoadParentalPasswords(
    private val list: AtomicReference<ArrayList<PasswordDBModel>?>,
    private val fragment: ParentalControlFragment,
    private val isPasswordEnabled: AtomicReference<Boolean?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val db = Common.liveStreamDBHandler
            // Results go into AtomicReferences so the caller can read them after this coroutine
            // finishes.
            list.set(db?.getAllPassword(Common.getUserID(fragment.requireContext()))!!)
            if (list.get()!!.isNotEmpty()) {
                // Each entry of the user overwrites the flag, so the user's last entry decides it
                for (entry in list.get()!!) {
                    // An entry of the user enables the flag only if it has a non-empty password
                    // and its status is the string "true".
                    if (entry.userDetail.contains(fragment.username)) isPasswordEnabled.set(!(entry.userPassword?.isEmpty()!!) && entry.passwordStatus == "true")
                }
            } else {
                // With no stored passwords, parental control counts as disabled.
                isPasswordEnabled.set(false)
            }
        } catch (e: Exception) {
        }
    }
}
