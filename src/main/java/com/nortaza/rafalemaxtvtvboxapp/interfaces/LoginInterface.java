/*
 * Listener for login outcomes: loader stops, validation results with multi-DNS variants, OneStream
 * token results, MAG failures, revalidation and device activation.
 */
package com.nortaza.rafalemaxtvtvboxapp.interfaces;

import com.nortaza.rafalemaxtvtvboxapp.callback.LoginCallback;
import com.nortaza.rafalemaxtvtvboxapp.callback.LoginCallbackOneStream;
import com.nortaza.rafalemaxtvtvboxapp.callback.LoginCallbackOneStreamAuthToken;

import java.util.ArrayList;

public interface LoginInterface extends BaseInterface {
    void stopLoader(String message);

    /**
     * Each MultiDNS variant carries a list of server strings beside the plain variant's arguments.
     */
    void stopLoaderMultiDNS(ArrayList<String> serverList, String message);

    void validateLogin(LoginCallback callback, String action);

    void validateloginMultiDNS(LoginCallback callback, String action, ArrayList<String> serverList);

    void validateOneStreamAuthTokenSuccess(LoginCallbackOneStreamAuthToken model);

    void validateOneStreamAuthTokenFailed(String message);

    /**
     * An overload: the same failure with the server list added.
     */
    void validateOneStreamAuthTokenFailed(String message, ArrayList<String> serverList);

    void validateLoginOneStreamAPI(LoginCallbackOneStream callback);

    void magFailedtoLogin(String message);

    void magFailedtoLoginMultiDNS(ArrayList<String> serverList, String message);

    /**
     * Revalidation gets the callback, a message, an int status and the server list together.
     */
    void reValidateLogin(LoginCallback callback, String message, int status, ArrayList<String> serverList);

    void validateLoginActivation(String isAccessDeviceExceeds, String macId);

    void validateLoginActivationFailed(String message);
}
