package app.ui;

import android.webkit.WebViewClient;

/**
 * Keeps the dictionary's links inside its WebView instead of opening a browser.
 */
public final class DictWebViewClient extends WebViewClient {
}
