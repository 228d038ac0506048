/*
 * Forwards a WebView's client and download events to the one Listener given through setListener.
 * Page start, finish and error pass straight through. mailto: and tel: links go to onMailLinkClick
 * and are not loaded. Links to another host are reported to onExternalPageRequest but still load.
 * Downloads arrive with a guessed file name.
 */
package com.seldaro.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebView that reports its page events to a Listener: pages started, finished and failed,
 * downloads, mailto: and tel: links, and links to another host than the loaded page's.
 */
public class AdvancedWebView extends WebView {

    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        void onPageError(int errorCode, String description, String failingUrl);

        void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent);

        void onExternalPageRequest(String url);

        void onMailLinkClick(String mailLink);
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call replaces the WebViewClient and DownloadListener set before, so only the latest
     * listener hears events. Call it before loading a page, or that page's events go to the old
     * client.
     */
    public void setListener(Activity activity, final Listener listener) {
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                listener.onPageStarted(url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                listener.onPageFinished(url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                listener.onPageError(errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the link itself. Despite the name,
                // onMailLinkClick also gets tel: links.
                if (url.startsWith("mailto:") || url.startsWith("tel:")) {
                    listener.onMailLinkClick(url);
                    return true;
                }
                String host = Uri.parse(url).getHost();
                // The link is compared against the page now shown. With no page yet, or a link
                // without a host, nothing is reported. For example, on a page of host a, a link to
                // host b is reported and still loads, because false is returned below.
                if (host != null && view.getUrl() != null && !host.equals(Uri.parse(view.getUrl()).getHost())) {
                    listener.onExternalPageRequest(url);
                }
                return false;
            }
        });
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                // guessFileName takes the name from Content-Disposition when it can, and otherwise
                // derives it from the URL and MIME type.
                listener.onDownloadRequested(url, URLUtil.guessFileName(url, contentDisposition, mimeType), mimeType,
                        contentLength, contentDisposition, userAgent);
            }
        });
    }
}
