/*
 * Checks how ViewWebViewActivity picks its toolbar title and the URL it loads, then calls its
 * WebViewClient directly to check the progress dialog, links handed to other apps, external-page
 * logging, the error dialog and the back button. open puts the URL and an optional title under a
 * chosen extra key; title and loaded read back the toolbar text and the last URL given to
 * mWebView.
 */
package com.seldaro;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViewWebViewActivityTest {

    /**
     * titleExtra names the key so that both webTitle and title can be tried; a null key leaves the
     * intent with only the url extra.
     */
    private static ViewWebViewActivity open(String url, String titleExtra, String title) {
        Intent intent = new Intent().putExtra("url", url);
        if (titleExtra != null) {
            intent.putExtra(titleExtra, title);
        }
        return Robolectric.buildActivity(ViewWebViewActivity.class, intent).setup().get();
    }

    private static String title(ViewWebViewActivity activity) {
        return ((TextView) activity.findViewById(R.id.txtToolbarTitle)).getText().toString();
    }

    private static String loaded(ViewWebViewActivity activity) {
        return shadowOf(activity.mWebView).getLastLoadedUrl();
    }

    @Test
    public void titlesAndUrlsLoadByTheirRules() {
        ViewWebViewActivity page = open("https://a.example/x", "webTitle", "FAQ");
        assertEquals("FAQ", title(page));
        assertEquals("https://a.example/x", loaded(page));
        page = open("shop.example/faq", "title", "Shop");
        assertEquals("Shop", title(page));
        assertEquals("http://shop.example/faq", loaded(page));
        page = open("https://a.example/doc.pdf?v=2", null, null);
        assertEquals("Contact", title(page));
        assertEquals("https://docs.google.com/gview?embedded=true&url=https://a.example/doc.pdf?v=2", loaded(page));
        assertTrue(page.mWebView.getSettings().getJavaScriptEnabled());
        assertEquals(WebSettings.LOAD_NO_CACHE, page.mWebView.getSettings().getCacheMode());
        assertEquals("https://docs.google.com/gview?embedded=true&url=http://a.example/doc.pdf",
                loaded(open("a.example/doc.pdf", null, null)));
        // Comparing the shown-dialog count before and after proves that neither the empty nor the
        // null URL opens any dialog, the progress dialog included.
        int shown = ShadowDialog.getShownDialogs().size();
        assertNull(loaded(open("", null, null)));
        assertNull(loaded(open(null, null, null)));
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    /**
     * The latest dialog after opening is the progress dialog. Finishing the first page hides it,
     * and a later page start does not show it again.
     */
    @Test
    public void webViewEventsReachTheScreen() {
        ViewWebViewActivity page = open("https://a.example/x", null, null);
        WebView webView = page.mWebView;
        WebViewClient client = shadowOf(webView).getWebViewClient();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        client.onPageStarted(webView, "https://a.example/x", null);
        client.onPageFinished(webView, "https://a.example/x");
        assertFalse(progress.isShowing());
        client.onPageStarted(webView, "https://a.example/y", null);
        assertFalse(progress.isShowing());

        // mailto and tel links return true and become SENDTO and DIAL intents. Once
        // checkActivities makes Robolectric reject intents that nothing resolves, the same tel
        // link still returns true, and only a toast appears.
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:help@a.example"));
        Intent mail = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:help@a.example", mail.getDataString());
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:5550100"));
        assertEquals(Intent.ACTION_DIAL, shadowOf(page).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:5550100"));
        assertEquals("No app can open this link.", ShadowToast.getTextOfLatestToast());

        // Web links return false so the WebView loads them itself. Only the link on a different
        // host is logged under TAG, and the count of one proves the same-host link was not.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://a.example/z"));
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://other.example/page"));
        assertEquals(1, ShadowLog.getLogsForTag("TAG").size());
        assertEquals("External Page :https://other.example/page", ShadowLog.getLogsForTag("TAG").get(0).msg);

        // The dialog text joins the code, description and failing URL in a fixed format, including
        // the double spaces after the commas.
        client.onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", "https://a.example/x");
        assertEquals("onPageError(errorCode = -2,  description = net::ERR_NAME_NOT_RESOLVED,  failingUrl = https://a.example/x)",
                TestSupport.dialogMessage());

        page.findViewById(R.id.txtBack).performClick();
        assertTrue(page.isFinishing());
    }
}
