/*
 * Gson maps this portal's account-check reply: user_info into UserInfo and server_info into a
 * ServerInfo that holds only the time zone. Its keys differ from LoginCallback's (expire_at,
 * active_connections, time_zone), so the two classes cannot parse each other's replies.
 * Unannotated fields take the JSON key spelled as the field name.
 */
package com.nortaza.rafalemaxtvtvboxapp.callback;

import com.google.gson.annotations.SerializedName;

/** The OneStream portal's answer to the account check. */
public class LoginCallbackOneStream {
    @SerializedName("user_info")
    private UserInfo userInfo;
    @SerializedName("server_info")
    private ServerInfo serverInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public ServerInfo getServerInfo() {
        return serverInfo;
    }

    public static class UserInfo {
        /**
         * This is an Integer, so a missing auth key gives null, which throws if unboxed.
         */
        private Integer auth;
        private String status;
        private String username;
        private String message;
        /**
         * The expiry is kept as the raw string; nothing here interprets its format.
         */
        @SerializedName("expire_at")
        private String expireAt;
        @SerializedName("active_connections")
        private String activeConnections;
        @SerializedName("created_at")
        private String createdAt;
        @SerializedName("max_connections")
        private String maxConnections;
        @SerializedName("allowed_output_formats")
        private java.util.List<String> allowedOutputFormats;

        public Integer getAuth() { return auth; }

        public String getStatus() { return status; }

        public String getUsername() { return username; }

        public String getMessage() { return message; }

        public String getExpireAt() { return expireAt; }

        public String getActiveConnections() { return activeConnections; }

        public String getCreatedAt() { return createdAt; }

        public String getMaxConnections() { return maxConnections; }

        public java.util.List<String> getAllowedOutputFormats() { return allowedOutputFormats; }
    }

    public static class ServerInfo {
        @SerializedName("time_zone")
        private String timeZone;

        /**
         * This is null when server_info or its time_zone key is missing.
         */
        public String getTimeZone() { return timeZone; }
    }
}
