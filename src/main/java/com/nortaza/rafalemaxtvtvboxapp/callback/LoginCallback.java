/*
 * Gson maps the account-check reply into two nested objects: user_info into UserLoginInfo and
 * server_info into ServerInfo. Both are reached through getters only, with no setters. Fields
 * without @SerializedName take the JSON key spelled as the field name, for example username, auth
 * or port. Counts, ports and dates arrive as strings, so callers must parse them.
 */
package com.nortaza.rafalemaxtvtvboxapp.callback;

import com.google.gson.annotations.SerializedName;

/** The portal's answer to the account check (player_api.php). */
public class LoginCallback {
    @SerializedName("user_info")
    private UserLoginInfo userLoginInfo;
    @SerializedName("server_info")
    private ServerInfo serverInfo;

    public UserLoginInfo getUserLoginInfo() {
        return userLoginInfo;
    }

    public ServerInfo getServerInfo() {
        return serverInfo;
    }

    public static class UserLoginInfo {
        private String username;
        private String password;
        private String message;
        /**
         * This is an Integer, so a reply without auth gives null rather than 0, and unboxing it
         * then throws.
         */
        private Integer auth;
        private String status;
        /**
         * The expiry is kept as the raw string the portal sends; nothing here parses it or checks
         * its format.
         */
        @SerializedName("exp_date")
        private String expDate;
        @SerializedName("is_trial")
        private String isTrial;
        @SerializedName("active_cons")
        private String activeCons;
        @SerializedName("created_at")
        private String createdAt;
        @SerializedName("max_connections")
        private String maxConnections;
        /**
         * This is null when the key is absent and empty when the portal lists no formats.
         */
        @SerializedName("allowed_output_formats")
        private java.util.List<String> allowedOutputFormats;

        public String getUsername() { return username; }

        public String getPassword() { return password; }

        public String getMessage() { return message; }

        public Integer getAuth() { return auth; }

        public String getStatus() { return status; }

        public String getExpDate() { return expDate; }

        public String getIsTrial() { return isTrial; }

        public String getActiveCons() { return activeCons; }

        public String getCreatedAt() { return createdAt; }

        public String getMaxConnections() { return maxConnections; }

        public java.util.List<String> getAllowedOutputFormats() { return allowedOutputFormats; }
    }

    public static class ServerInfo {
        private String url;
        private String port;
        @SerializedName("https_port")
        private String httpsPort;
        /**
         * The annotation fixes the JSON key as server_protocol, so the field's spelling plays no
         * part in parsing; callers use getServerProtocal as it stands.
         */
        @SerializedName("server_protocol")
        private String serverProtocal;
        @SerializedName("rtmp_port")
        private String rtmpPort;
        private String timezone;

        public String getUrl() { return url; }

        public String getPort() { return port; }

        public String getHttpsPort() { return httpsPort; }

        public String getServerProtocal() { return serverProtocal; }

        public String getRtmpPort() { return rtmpPort; }

        public String getTimezone() { return timezone; }
    }
}
