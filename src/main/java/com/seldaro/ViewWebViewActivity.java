/*
 * Opens one web page or PDF named by the "url" extra inside an AdvancedWebView, taking the toolbar
 * title from "webTitle", then "title", then "Contact". Setup shows a progress dialog, configures
 * the view for PDFs and picks the address to load. The activity registers itself as the view's
 * listener, so page callbacks drive the dialog. The first finished page dismisses the dialog for
 * good, page errors are reported in a dialog, and mailto and tel links are passed to other apps.
 */
package com.seldaro;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.seldaro.Utils.AlertUtil;
import com.seldaro.Utils.Utility;
import com.seldaro.view.AdvancedWebView;

public class ViewWebViewActivity extends AppCompatActivity implements AdvancedWebView.Listener {

    AdvancedWebView mWebView;
    TextView txtToolbarTitle;
    ImageView txtBack;
    Context context;
    private ProgressDialog progDailog;
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pdf);
        initilaizeUI();
    }

    private void initilaizeUI() {
        context = this;
        // May be null or empty; the dialog and every load are then skipped, leaving a blank view.
        url = getIntent().getStringExtra("url");
        Utility.trackEvent(getClass().getSimpleName(),
                "View webpage is " + url, "view webpage");
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        txtToolbarTitle = findViewById(R.id.txtToolbarTitle);
        if(getIntent().getStringExtra("webTitle") != null){
            txtToolbarTitle.setText(getIntent().getStringExtra("webTitle"));
        }else if(getIntent().getStringExtra("title") != null){
            txtToolbarTitle.setText(getIntent().getStringExtra("title"));
        }else{
            txtToolbarTitle.setText("Contact");
        }
        txtBack = findViewById(R.id.txtBack);
        txtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewWebViewActivity.this.finish();
            }
        });
        // The dialog is dismissed and nulled on the first finished page, so later navigations show
        // no progress. Without a url nothing loads, so no dialog is shown.
        if (!TextUtils.isEmpty(url)) {
            progDailog = ProgressDialog.show(context, "Loading", "Please wait...", true);
            progDailog.setCancelable(false);
        }

        mWebView = findViewById(R.id.webview);
        // Registered before any load so onPageStarted and onPageFinished see the first page.
        mWebView.setListener(this, this);

        try {

            if (!TextUtils.isEmpty(url)) {
                // For a URL containing ".pdf" this turns on JavaScript and DOM storage for the
                // viewer page, clears history, form data, cache and cookies, and disables caching,
                // so each PDF is fetched fresh.
                if (url.contains(".pdf")) {
                    mWebView.invalidate();
                    mWebView.getSettings().setJavaScriptEnabled(true);
                    mWebView.getSettings().setSupportZoom(true);
                    mWebView.clearHistory();
                    mWebView.clearFormData();
                    mWebView.getSettings().setDomStorageEnabled(true);
                    getApplicationContext().getCacheDir().getAbsolutePath();
                    mWebView.getSettings().setAllowFileAccess(true);
                    mWebView.clearCache(true);
                    mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.setAcceptCookie(true);
                    cookieManager.removeSessionCookie();
                    cookieManager.removeAllCookie();
                    mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                }
            }

            // PDFs are shown through the Google Docs viewer
            if (!TextUtils.isEmpty(url)) {
                if (url.contains("http://") || url.contains("https://")) {
                    if (url.contains(".pdf")) {
                        mWebView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + url);
                    } else {
                        mWebView.loadUrl(url);
                    }
                } else {
                    if (url.contains(".pdf")) {
                        mWebView.loadUrl("https://docs.google.com/gview?embedded=true&url=http://" + url);
                    } else {
                        mWebView.loadUrl("http://" + url);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        if (!TextUtils.isEmpty(url))
            if (progDailog != null) {
                try {
                    progDailog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                }
            }
    }

    @Override
    public void onPageFinished(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (progDailog != null) {
                try {
                    progDailog.dismiss();
                    progDailog = null;
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        // Shows the raw error code, description and failing URL to the user.
        AlertUtil.showInfoDialog(context, "onPageError(errorCode = "+errorCode+",  description = "+description+",  failingUrl = "+failingUrl+")");
    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {
    }

    @Override
    public void onExternalPageRequest(String url) {
        // Only logs the address.
        Log.v("TAG", "External Page :"+url);
    }

    @Override
    public void onMailLinkClick(String mailLink) {
        try {
            // mailto links open a send-to intent and tel links the dialer; any other scheme is
            // ignored, and a missing handler gives a toast.
            if (mailLink.startsWith("mailto:")) {
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(mailLink)));
            } else if (mailLink.startsWith("tel:")) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(mailLink)));
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.no_app_for_link, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is still up when the screen goes before the first page finishes.
        if (progDailog != null) {
            progDailog.dismiss();
        }
        // Releases the web view when the screen is destroyed.
        mWebView.destroy();
        super.onDestroy();
    }
}
