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
    private String finalURL;
    private CustomDialogProgressLoader progressDialog;

    /**
     * Modal loader dialog; an empty message leaves the layout's own text in place.
     */
    public static final class CustomDialogProgressLoader extends Dialog {
        private final String message;

        public CustomDialogProgressLoader(Activity activity, String str) {
            super(activity);
            Objects.requireNonNull(activity, "c");
            Objects.requireNonNull(str, "message");
            this.message = str;
        }

        public final String getMessage() {
            return this.message;
        }

        @Override
        public void onCreate(Bundle bundle) {
            boolean z;
            super.onCreate(bundle);
            setContentView(R.layout.custom_progress_loader);
            TextView textView = (TextView) findViewById(R.id.progress_message);
            // The length check and the comparison with "" test the same condition; either one
            // alone keeps the default text.
            if (this.message.length() <= 0) {
                z = true;
            } else {
                z = false;
            }
            if (!z && !Objects.equals(this.message, "")) {
                textView.setText(this.message);
            }
        }
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    private final void loadWebView() {
        WebSettings webSettings;
        WebView webView;
        WebSettings webSettings2;
        WebView webView2;
        WebSettings webSettings3;
        WebView webView3;
        WebSettings webSettings4;
        WebView webView4;
        boolean isUrlEmpty;
        String url = this.finalURL;
        if (url != null) {
            isUrlEmpty = url.length() == 0;
        } else {
            isUrlEmpty = true;
        }
        if (!isUrlEmpty) {
            ActivityWebViewBinding activityWebViewBinding = this.binding;
            if (activityWebViewBinding == null || (webView4 = activityWebViewBinding.webview) == null) {
                webSettings = null;
            } else {
                webSettings = webView4.getSettings();
            }
            if (webSettings != null) {
                webSettings.setJavaScriptEnabled(true);
            }
            ActivityWebViewBinding activityWebViewBinding2 = this.binding;
            if (activityWebViewBinding2 == null || (webView3 = activityWebViewBinding2.webview) == null) {
                webSettings2 = null;
            } else {
                webSettings2 = webView3.getSettings();
            }
            if (webSettings2 != null) {
                webSettings2.setLoadsImagesAutomatically(true);
            }
            ActivityWebViewBinding activityWebViewBinding3 = this.binding;
            if (activityWebViewBinding3 == null || (webView2 = activityWebViewBinding3.webview) == null) {
                webSettings3 = null;
            } else {
                webSettings3 = webView2.getSettings();
            }
            if (webSettings3 != null) {
                webSettings3.setBlockNetworkImage(false);
            }
            ActivityWebViewBinding activityWebViewBinding4 = this.binding;
            if (activityWebViewBinding4 == null || (webView = activityWebViewBinding4.webview) == null) {
                webSettings4 = null;
            } else {
                webSettings4 = webView.getSettings();
            }
            if (webSettings4 != null) {
                // Lets HTTPS pages load HTTP resources.
                webSettings4.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            ActivityWebViewBinding activityWebViewBinding5 = this.binding;
            WebView webView5;
            if (!(activityWebViewBinding5 == null || (webView5 = activityWebViewBinding5.webview) == null)) {
                Objects.requireNonNull(this.finalURL);
                // The client is attached after loadUrl; onPageFinished is a callback that arrives
                // after this method returns, so the dismissal hook is in place in time.
                webView5.loadUrl(this.finalURL);
            }
            ActivityWebViewBinding activityWebViewBinding6 = this.binding;
            WebView webView6;
            if (!(activityWebViewBinding6 == null || (webView6 = activityWebViewBinding6.webview) == null)) {
                // Hide the loader once the page has been loaded
                webView6.setWebViewClient(new WebViewClient() {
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
     * Safe to call repeatedly or before the loader exists; dismissal errors are swallowed, for
     * example when the window has already gone.
     */
    public final void dismissProgressLoader() {
        try {
            CustomDialogProgressLoader customDialogProgressLoader = this.progressDialog;
            // The second null check repeats the first and changes nothing.
            if (customDialogProgressLoader != null && customDialogProgressLoader != null && customDialogProgressLoader.isShowing()) {
                CustomDialogProgressLoader customDialogProgressLoader2 = this.progressDialog;
                if (customDialogProgressLoader2 != null) {
                    customDialogProgressLoader2.dismiss();
                }
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.binding = ActivityWebViewBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
        // The loader is shown before the URL is read so it covers the whole page load.
        showProgressLoader(this, "");
        if (getIntent() != null && getIntent().hasExtra("url")) {
            this.finalURL = getIntent().getStringExtra("url");
        }
        loadWebView();
    }

    /**
     * Replaces any previous loader reference without dismissing the old dialog, so calling it
     * twice can leave the first dialog on screen.
     */
    public final void showProgressLoader(Activity activity, String str) {
        Objects.requireNonNull(activity, "activity");
        Objects.requireNonNull(str, "message");
        try {
            this.progressDialog = new CustomDialogProgressLoader(activity, str);
            Dialog dialog = this.progressDialog;
            if (dialog != null) {
                // Together with the key listener below, the dialog can only be closed by
                // dismissProgressLoader.
                dialog.setCancelable(false);
            }
            Dialog dialog2 = this.progressDialog;
            if (dialog2 != null) {
                dialog2.setCanceledOnTouchOutside(false);
            }
            Dialog dialog3 = this.progressDialog;
            if (dialog3 != null) {
                dialog3.show();
            }
            Dialog dialog4 = this.progressDialog;
            if (dialog4 != null) {
                dialog4.setOnKeyListener(WebViewActivity::consumeBackKey);
            }
        } catch (Exception unused) {
        }
    }

    // Swallows the back key so the loader cannot be dismissed
    private static boolean consumeBackKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Returning true consumes the back key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }
}
