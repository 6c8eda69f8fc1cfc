package com.selrolin.hx.utils;

import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView 工具
 */
public class WebViewUtils {
    /**
     * Common settings: JavaScript and DOM storage on, pages fitted to the view width, pinch zoom
     * without the zoom buttons, UTF-8 text.
     */
    public static void initWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setDefaultTextEncodingName("UTF-8");
    }

    /**
     * Wraps an HTML fragment in a page whose viewport is the device width, and whose images and
     * tables shrink to that width. Null gives an empty page.
     */
    public static String contentAdaptScreen(String content) {
        return "<html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>body{margin:0;padding:0;word-wrap:break-word;}"
                + "img{max-width:100% !important;height:auto !important;}"
                + "table{max-width:100% !important;}</style>"
                + "</head><body>" + (TextUtils.isEmpty(content) ? "" : content) + "</body></html>";
    }
}
