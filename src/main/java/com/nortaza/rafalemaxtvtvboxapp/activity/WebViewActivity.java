/*
 * Loads the page whose address arrives in the launching Intent's "url" extra into a WebView,
 * covering it with a progress dialog that touches and the back key cannot dismiss. onCreate shows
 * the dialog first, then reads the extra, then calls loadWebView. With an address, loadWebView
 * sets up the WebView and starts the load, and the page-finished callback takes the dialog down
 * through dismissProgressLoader. With no address, it dismisses the dialog at once. The dialog is
 * held in one field that all of these methods share.
 */
package com.nortaza.rafalemaxtvtvboxapp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.nortaza.rafalemaxtvtvboxapp.R;
import com.nortaza.rafalemaxtvtvboxapp.databinding.ActivityWebViewBinding;

import java.util.Objects;

public final class WebViewActivity extends BaseActivity {
    private ActivityWebViewBinding binding;
    /**
     * Stays null when the Intent has no "url" extra; loadWebView treats null and empty the same
     * way.
     */
    private String finalURL;
    /**
     * Replaced by each showProgressLoader call; dismissProgressLoader acts only on the latest one.
     */
    private CustomDialogProgressLoader progressDialog;

    /**
     * Dialog built from the custom_progress_loader layout; it writes the message into
     * progress_message only when non-empty, otherwise the layout's own text stays.
     */
    public static final class CustomDialogProgressLoader extends Dialog {
        private final String message;

        public CustomDialogProgressLoader(Activity activity, String message) {
            super(activity);
            Objects.requireNonNull(activity, "activity");
            Objects.requireNonNull(message, "message");
            this.message = message;
        }

        public final String getMessage() {
            return this.message;
        }

        @Override
        public void onCreate(Bundle bundle) {
            boolean isMessageEmpty;
            super.onCreate(bundle);
            setContentView(R.layout.custom_progress_loader);
            TextView textView = (TextView) findViewById(R.id.progress_message);
            if (this.message.length() <= 0) {
                isMessageEmpty = true;
            } else {
                isMessageEmpty = false;
            }
            if (!isMessageEmpty && !Objects.equals(this.message, "")) {
                textView.setText(this.message);
            }
        }
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    private final void loadWebView() {
        boolean isUrlEmpty;
        String url = this.finalURL;
        if (url != null) {
            isUrlEmpty = url.length() == 0;
        } else {
            isUrlEmpty = true;
        }
        if (!isUrlEmpty) {
            WebView webView = this.binding != null ? this.binding.webview : null;
            if (webView != null) {
                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setLoadsImagesAutomatically(true);
                webSettings.setBlockNetworkImage(false);
                // Lets HTTPS pages load HTTP resources.
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                webView.loadUrl(url);
                // Hide the loader once the page has been loaded
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        WebViewActivity.this.dismissProgressLoader();
                    }
                });
            }
        } else {
            // Nothing to load: take the loader down, or the screen would hang on it.
            dismissProgressLoader();
        }
    }

    /**
     * Ignores a null or hidden dialog, and swallows any exception from dismiss, so its callers
     * never fail here.
     */
    public final void dismissProgressLoader() {
        try {
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.binding = ActivityWebViewBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
        // An empty message keeps the layout's default loader text.
        showProgressLoader(this, "");
        if (getIntent() != null && getIntent().hasExtra("url")) {
            this.finalURL = getIntent().getStringExtra("url");
        }
        loadWebView();
    }

    /**
     * Builds and shows a new dialog that touches outside it and the back key cannot close; any
     * exception while creating or showing it is ignored.
     */
    public final void showProgressLoader(Activity activity, String message) {
        Objects.requireNonNull(activity, "activity");
        Objects.requireNonNull(message, "message");
        try {
            this.progressDialog = new CustomDialogProgressLoader(activity, message);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.show();
            this.progressDialog.setOnKeyListener(WebViewActivity::consumeBackKey);
        } catch (Exception unused) {
        }
    }

    // Swallows the back key so the loader cannot be dismissed
    private static boolean consumeBackKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Returning true consumes the back key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        // Any other key returns false, so the dialog handles it as usual.
        return false;
    }
}
