/*
 * Activity that shows the privacy-policy page from PRIVACY_POLICY2 in a WebView with JavaScript
 * and zoom enabled. A progress dialog appears in onCreate and is dismissed by onPageFinished. Load
 * errors are logged and shown in an alert with the error description. Back presses go through
 * StartAppAd when the provider is not AdMob.
 */
package lanvanix.allvidaudio.hdplayer.AdvertiseMent;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.startapp.android.publish.adsCommon.StartAppAd;

import lanvanix.allvidaudio.hdplayer.R;

public class PlayVidAppPolicy extends Activity {

    private static final String TAG = "Main";

    private ProgressDialog progressDialog;

    private WebView webview;

    @Override
    public void onBackPressed() {
        if (!ConstURLLoan.isadd.equalsIgnoreCase("admob")) {
            StartAppAd.onBackPressed(this);
        }

        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        StartAppAd.disableSplash();
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must come before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.player_app_policy);

        webview = (WebView) findViewById(R.id.webview);

        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // Overview mode and a wide viewport together scale the page to fit the screen width.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();

        // The dialog is created before the client is set, so onPageFinished always finds it.
        progressDialog = ProgressDialog.show(PlayVidAppPolicy.this, "Please Wait...", "Loading...");

        webview.setWebViewClient(new WebViewClient() {
            // Keeps link navigation inside this WebView
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i(TAG, "Processing webview url click...");
                // Loading the URL here and returning true tells the WebView the navigation is
                // already handled, so links stay in the app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.i(TAG, "Finished loading URL: " + url);
                // The isShowing check matters because onPageFinished runs again for each later
                // page, after the dialog is already gone.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.e(TAG, "Error: " + description);
                // The single alertDialog is reused for every error, so its title, message and
                // button are reset each time.
                alertDialog.setTitle("Error");
                alertDialog.setMessage(description);
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The empty handler just lets the button close the dialog.
                        return;
                    }
                });
                alertDialog.show();
            }
        });
        webview.loadUrl(ConstURLLoan.PRIVACY_POLICY2);

    }
}
