package com.zalvalia.narwelrobots.wiget.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * Layout wrapping one WebView that fills it. Pages and their links open inside the view; owners
 * reach the WebView's settings through getWebView() and forward their lifecycle to it.
 */
public class ZalvaliaWebViewLayout extends FrameLayout {
    private final WebView webView;

    public ZalvaliaWebViewLayout(Context context) {
        this(context, null);
    }

    public ZalvaliaWebViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The WebView uses the layout's context.
        webView = new WebView(context);
        // Without a WebViewClient, a clicked link would be handed to another app instead of
        // loading in this view.
        webView.setWebViewClient(new WebViewClient());
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public WebView getWebView() {
        return webView;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /**
     * Resumes only this view; timers paused by pauseTimers stay paused.
     */
    public void onResume() {
        webView.onResume();
    }

    /**
     * Pauses only this view; process-wide timers keep running until pauseTimers.
     */
    public void onPause() {
        webView.onPause();
    }

    /**
     * Pauses layout, parsing and JavaScript timers of every WebView in the process.
     */
    public void pauseTimers() {
        webView.pauseTimers();
    }
}
