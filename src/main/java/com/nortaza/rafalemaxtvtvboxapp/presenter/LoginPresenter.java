package com.nortaza.rafalemaxtvtvboxapp.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.nortaza.rafalemaxtvtvboxapp.R;
import com.nortaza.rafalemaxtvtvboxapp.callback.LoginCallback;
import com.nortaza.rafalemaxtvtvboxapp.callback.LoginCallbackOneStream;
import com.nortaza.rafalemaxtvtvboxapp.callback.LoginCallbackOneStreamAuthToken;
import com.nortaza.rafalemaxtvtvboxapp.interfaces.LoginInterface;
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Signs a user in to the IPTV portal: the account check of the Xtream-Codes-style API
 * (player_api.php) and the OneStream API's token and user-info calls. The portal address is the
 * one the screens store in the login preferences (LOGIN_PREF_SERVER_URL_MAG) right before each
 * call. Requests run on a background thread; every callback comes on the main thread.
 * <p>
 * Failures: a portal that can't be reached gives R.string.could_not_connect, an answer that is
 * not a 2xx JSON document gives R.string.invalid_server_response, a blank address gives
 * R.string.please_check_portal. The multi-DNS variants hand every failure back with the
 * remaining server list, so the screen tries the next server.
 */
public class LoginPresenter {
    /**
     * Connect and each read wait up to 15 s apiece, so a slowly trickling answer can take longer
     * overall.
     */
    private static final int TIMEOUT_MS = 15000;
    /**
     * A cached pool makes a new thread per concurrent request and reuses idle ones. The threads
     * are daemons, so a pending login never holds up VM exit.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "LoginPresenter");
        thread.setDaemon(true);
        return thread;
    });

    private final LoginInterface loginInterface;
    private final Context context;
    /**
     * Every callback is posted here, so the screen only ever sees the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    public LoginPresenter(LoginInterface loginInterface, Context context) {
        this.loginInterface = loginInterface;
        this.context = context;
    }

    /** Account check on one server; the answer goes to validateLogin. */
    public void validateLogin(String username, String password) {
        String base = portalUrl();
        String missing = missingInput(base, username, password);
        if (missing != null) {
            // Posted rather than called, so the callback arrives after this method returns, just
            // like a fetched answer.
            mainHandler.post(() -> loginInterface.stopLoader(missing));
            return;
        }
        fetch(playerApiUrl(base, username, password), null, null, LoginCallback.class,
                callback -> loginInterface.validateLogin(callback, AppConst.INSTANCE.getVALIDATE_LOGIN()),
                (message, unreachable) -> {
                    // An unreachable portal ends the loader and reports the failure; a bad answer
                    // goes to magFailedtoLogin instead, without onFinish.
                    if (unreachable) {
                        loginInterface.onFinish();
                        loginInterface.onFailed(message);
                    } else {
                        loginInterface.magFailedtoLogin(message);
                    }
                });
    }

    /** Account check on the current server of a list; the rest of the list rides along. */
    public void validateLoginMultiDns(String username, String password, ArrayList<String> remainingServers) {
        String base = portalUrl();
        // Checked before missingInput, so a blank address reaches magFailedtoLoginMultiDNS rather
        // than stopLoaderMultiDNS.
        if (base.isEmpty()) {
            mainHandler.post(() -> loginInterface.magFailedtoLoginMultiDNS(remainingServers, context.getString(R.string.please_check_portal)));
            return;
        }
        String missing = missingInput(base, username, password);
        if (missing != null) {
            mainHandler.post(() -> loginInterface.stopLoaderMultiDNS(remainingServers, missing));
            return;
        }
        fetch(playerApiUrl(base, username, password), null, null, LoginCallback.class,
                callback -> loginInterface.validateloginMultiDNS(callback, AppConst.INSTANCE.getVALIDATE_LOGIN(), remainingServers),
                (message, unreachable) -> loginInterface.magFailedtoLoginMultiDNS(remainingServers, message));
    }

    /** OneStream sign-in: asks the portal for a token; the answer goes to validateOneStreamAuthTokenSuccess. */
    public void validateAndGetAuthTokenOneStream(String username, String password) {
        String base = portalUrl();
        String missing = missingInput(base, username, password);
        if (missing != null) {
            mainHandler.post(() -> loginInterface.validateOneStreamAuthTokenFailed(missing));
            return;
        }
        // The credentials go in a POST form body, not in the address.
        fetch(base + "/onestream/login", null, loginForm(username, password), LoginCallbackOneStreamAuthToken.class,
                loginInterface::validateOneStreamAuthTokenSuccess,
                (message, unreachable) -> {
                    // onFinish comes first, so the loader is gone before the failure is shown.
                    loginInterface.onFinish();
                    loginInterface.validateOneStreamAuthTokenFailed(message);
                });
    }

    /** OneStream sign-in on the current server of a list; failures carry the rest of the list. */
    public void validateAndGetAuthTokenOneStream(String username, String password, ArrayList<String> remainingServers) {
        String base = portalUrl();
        String missing = missingInput(base, username, password);
        if (missing != null) {
            mainHandler.post(() -> loginInterface.validateOneStreamAuthTokenFailed(missing, remainingServers));
            return;
        }
        fetch(base + "/onestream/login", null, loginForm(username, password), LoginCallbackOneStreamAuthToken.class,
                loginInterface::validateOneStreamAuthTokenSuccess,
                (message, unreachable) -> loginInterface.validateOneStreamAuthTokenFailed(message, remainingServers));
    }

    /** OneStream account details for a token; the answer goes to validateLoginOneStreamAPI. */
    public void validateLoginOneStream(String token) {
        String base = portalUrl();
        if (base.isEmpty()) {
            mainHandler.post(() -> {
                loginInterface.onFinish();
                loginInterface.onFailed(context.getString(R.string.please_check_portal));
            });
            return;
        }
        // A null token sends no Authorization header at all.
        fetch(base + "/onestream/user_info", token, null, LoginCallbackOneStream.class,
                loginInterface::validateLoginOneStreamAPI,
                (message, unreachable) -> {
                    loginInterface.onFinish();
                    loginInterface.onFailed(message);
                });
    }

    private interface Answer<T> {
        void on(T value);
    }

    /**
     * unreachable is true for an I/O error and false for a bad answer.
     */
    private interface Failure {
        void on(String message, boolean unreachable);
    }

    /** The portal's answer was not a 2xx JSON document. */
    private static final class BadAnswer extends Exception {
    }

    /** GET (or POST when form is given) off the main thread; parsed answer or failure on the main thread. */
    private <T> void fetch(String url, String bearer, String form, Class<T> type, Answer<T> onAnswer, Failure onFailure) {
        // Posted before the request is queued, so atStart always runs before the answer or the
        // failure callback.
        mainHandler.post(loginInterface::atStart);
        EXECUTOR.execute(() -> {
            try {
                // An empty 2xx body parses to null, and that null reaches onAnswer as is.
                T value = parse(request(url, bearer, form), type);
                mainHandler.post(() -> onAnswer.on(value));
            } catch (BadAnswer e) {
                mainHandler.post(() -> onFailure.on(context.getString(R.string.invalid_server_response), false));
            } catch (IOException e) {
                // IOException also covers timeouts and malformed addresses; all of them are
                // reported as could_not_connect.
                mainHandler.post(() -> onFailure.on(context.getString(R.string.could_not_connect), true));
            }
        });
    }

    private <T> T parse(String body, Class<T> type) throws BadAnswer {
        try {
            // JsonSyntaxException extends JsonParseException, so any malformed body becomes
            // BadAnswer.
            return gson.fromJson(body, type);
        } catch (JsonParseException e) {
            throw new BadAnswer();
        }
    }

    /**
     * Returns the body of a 2xx answer; a non-2xx answer throws BadAnswer, and network trouble
     * throws IOException.
     */
    private static String request(String url, String bearer, String form) throws IOException, BadAnswer {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestProperty("Accept", "application/json");
            if (bearer != null) connection.setRequestProperty("Authorization", "Bearer " + bearer);
            if (form != null) {
                // The method and headers must be set before getOutputStream, which opens the
                // connection.
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            // A non-2xx code counts as a bad answer, not as unreachable; the error body is never
            // read.
            if (code < 200 || code >= 300) throw new BadAnswer();
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Reads the whole body into memory in 8 KB chunks; -1 marks the end.
                for (int n; (n = in.read(buffer)) != -1; ) body.write(buffer, 0, n);
                // Decoded as UTF-8 whatever charset the Content-Type names.
                return body.toString("UTF-8");
            }
        } finally {
            // Runs on every path, including the BadAnswer and timeout throws.
            connection.disconnect();
        }
    }

    /** The portal address from the login preferences, without trailing slashes, with a scheme. */
    private String portalUrl() {
        // Read fresh on each call, so a server switch takes effect on the next request.
        String url = context.getSharedPreferences(AppConst.INSTANCE.getLOGIN_SHARED_PREFERENCE(), Context.MODE_PRIVATE)
                .getString(AppConst.INSTANCE.getLOGIN_PREF_SERVER_URL_MAG(), "");
        url = url == null ? "" : url.trim();
        while (url.endsWith("/")) url = url.substring(0, url.length() - 1);
        if (!url.isEmpty() && !url.startsWith("http://") && !url.startsWith("https://")) url = "http://" + url;
        return url;
    }

    private String missingInput(String base, String username, String password) {
        // A blank address is reported before either credential.
        if (base.isEmpty()) return context.getString(R.string.please_check_portal);
        if (username == null || username.isEmpty()) return context.getString(R.string.enter_username_error);
        if (password == null || password.isEmpty()) return context.getString(R.string.enter_password_error);
        return null;
    }

    private static String playerApiUrl(String base, String username, String password) {
        // Encoding keeps & and = in a password from splitting the query; for example, a&b becomes
        // a%26b.
        return base + "/player_api.php?username=" + encode(username) + "&password=" + encode(password);
    }

    private static String loginForm(String username, String password) {
        return "username=" + encode(username) + "&password=" + encode(password);
    }

    private static String encode(String s) {
        try {
            // Spaces become + (form encoding), so "a b" becomes "a+b". A null s would throw, but
            // missingInput rules that out first.
            return URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this is not reached.
            throw new IllegalStateException(e);
        }
    }
}
