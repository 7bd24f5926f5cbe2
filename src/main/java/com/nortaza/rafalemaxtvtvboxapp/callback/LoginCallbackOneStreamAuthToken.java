/*
 * Gson puts the reply's token value into authTokenOneStream; it stays null when the key is absent.
 */
package com.nortaza.rafalemaxtvtvboxapp.callback;

import com.google.gson.annotations.SerializedName;

public class LoginCallbackOneStreamAuthToken {
    @SerializedName("token")
    private String authTokenOneStream;

    public String getAuthTokenOneStream() {
        return authTokenOneStream;
    }
}
