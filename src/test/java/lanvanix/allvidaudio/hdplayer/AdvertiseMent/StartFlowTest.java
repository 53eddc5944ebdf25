package lanvanix.allvidaudio.hdplayer.AdvertiseMent;

import static lanvanix.allvidaudio.hdplayer.AppTestSupport.idleUntil;
import static lanvanix.allvidaudio.hdplayer.AppTestSupport.serverForTheApp;
import static lanvanix.allvidaudio.hdplayer.AppTestSupport.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import lanvanix.allvidaudio.hdplayer.R;
import lanvanix.allvidaudio.hdplayer.activities.MainActivity;
import standin.PlayVidServer;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    /**
     * Used for the install count and the store links the tests check.
     */
    private static final String PACKAGE = "lanvanix.allvidaudio.hdplayer";
    private static PlayVidServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = serverForTheApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The application asked the server for its ad configuration at start; wait for it to apply. */
    @Before
    public void awaitAdConfiguration() {
        idleUntil(() -> "200000002".equals(AppDetailsPlayVid.startappid));
    }

    @After
    public void forgetAdConfiguration() {
        // Clearing startappid makes the next @Before wait for the fresh answer instead of passing
        // on this test's leftover value.
        AppDetailsPlayVid.startappid = "";
        AppDetailsPlayVid.ad_inter1 = "";
        MobAdMobileAd.mInterstitialAd = null;
        // Tests switch between "startapp" and "admob"; clearing the mode keeps one test's choice
        // from reaching the next.
        ConstURLLoan.isadd = "";
        ConstURLLoan.isshow = true;
    }

    @Test
    public void appStartAppliesOnlyThisPackagesEntryAndPreloadsTheAdMobInterstitial() {
        // The interstitial and banner ids, the AdMob mode and the show flag come from the server's
        // entry for this package.
        assertEquals("ca-app-pub-0000000000000000/1000000001", AppDetailsPlayVid.ad_inter1);
        assertEquals("ca-app-pub-0000000000000000/1000000006", AppDetailsPlayVid.ad_banner1);
        assertEquals("admob", ConstURLLoan.isadd);
        assertTrue(ConstURLLoan.isshow);
        // The application creates the interstitial at start, before any screen asks for it.
        assertNotNull(MobAdMobileAd.mInterstitialAd);
    }

    @Test
    public void splashReportsTheInstallOnceThenOpensTheStartScreenAfterSevenSeconds() throws InterruptedException {
        // StartApp mode keeps the splash off the AdMob interstitial path, so only its timer
        // decides when it moves on.
        ConstURLLoan.isadd = "startapp";
        int before = server.installCount(PACKAGE);
        // Taken before the splash is built, so the timer is measured from its creation.
        long created = SystemClock.uptimeMillis();
        Activity splash = Robolectric.buildActivity(PlayVidStart.class).setup().get();
        idleUntil(() -> server.installCount(PACKAGE) == before + 1);

        // Idles up to 6.9 s after creation; if created is 1000 and now is 1050, it idles 1000 +
        // 6900 - 1050 = 5850 ms, reaching 7900.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 6900 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // Another 200 ms passes the 7 s mark, so the timer has fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(splash.isFinishing());
        assertTrue(startNext(splash) instanceof PlayVidFirstData);

        Robolectric.buildActivity(PlayVidStart.class).setup();
        // A real sleep lets any request from the second splash reach the server, so the unchanged
        // count shows the install is reported only once.
        Thread.sleep(500);
        assertEquals(before + 1, server.installCount(PACKAGE));
    }

    @Test
    public void splashWithoutALoadedAdMobInterstitialOpensTheStartScreenDirectly() {
        // In the test host the interstitial never finishes loading, so AdMob mode falls back to
        // opening the start screen when the timer fires.
        ConstURLLoan.isadd = "admob";
        Activity splash = Robolectric.buildActivity(PlayVidStart.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertTrue(splash.isFinishing());
        assertEquals(PlayVidFirstData.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashLeftEarlyOpensNothingAndClosesWhenTheAdMobInterstitialIsClosed() {
        ConstURLLoan.isadd = "startapp";
        ActivityController<PlayVidStart> left = Robolectric.buildActivity(PlayVidStart.class).setup();
        left.get().onBackPressed();
        // The splash is backed out of and destroyed before its timer is due; 8 s of idling then
        // shows the timer opens nothing.
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertNull(shadowOf(left.get()).getNextStartedActivity());

        ConstURLLoan.isadd = "admob";
        Activity splash = Robolectric.buildActivity(PlayVidStart.class).setup().get();
        // No ad is shown in the test, so the listener is read by reflection and its close callback
        // is called directly.
        AdListener interstitial = ReflectionHelpers.getField(MobAdMobileAd.mInterstitialAd, "adListener");
        interstitial.onAdClosed();
        assertTrue(splash.isFinishing());
        assertEquals(PlayVidFirstData.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startScreenShowsTheServersAppsWithTheirIconsInTwoColumnsAndATapOpensTheStorePage() {
        // Storing the acceptance keeps the privacy dialog from covering the start screen.
        accepted();
        PlayVidFirstData start = Robolectric.buildActivity(PlayVidFirstData.class).setup().get();
        RecyclerView grid = start.findViewById(R.id.recycle_view_exit);
        // The grid is filled once the server's three apps have arrived.
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
        // Measuring and laying out at 480 by 800 makes the RecyclerView bind its rows; without a
        // layout there are no view holders to find.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        View second = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Ringtone Maker", ((TextView) second.findViewById(R.id.txtname)).getText().toString());
        ImageView icon = second.findViewById(R.id.imglogo);
        // The icon is fetched after the row is bound, so the test waits for the drawable.
        idleUntil(() -> icon.getDrawable() != null);

        second.performClick();
        Intent store = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The tap builds a store link from the app's package name.
        assertEquals("http://play.google.com/store/apps/details?id=com.example.ringtonemaker", store.getDataString());
    }

    @Test
    public void startScreenButtonsOpenTheirScreensAndTheStartAppNativeAdShowsItsError() {
        ConstURLLoan.isadd = "startapp";
        accepted();
        PlayVidFirstData start = Robolectric.buildActivity(PlayVidFirstData.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout nativeAd = start.findViewById(R.id.nativeAdLayout);
        // In StartApp mode the native ad area holds the StartApp error text, and the AdMob
        // container stays hidden.
        assertEquals("Error while loading Native Ad", ((TextView) nativeAd.getChildAt(0)).getText().toString());
        assertFalse(start.findViewById(R.id.native_ad_container1).isShown());

        start.findViewById(R.id.txt_start).performClick();
        // startNext creates each screen a click asked for, one per click.
        assertTrue(startNext(start) instanceof MainActivity);
        start.findViewById(R.id.txt_privacy).performClick();
        assertTrue(startNext(start) instanceof PlayVidAppPolicy);
        start.findViewById(R.id.txt_rate).performClick();
        // This rating link uses https, while the rating page's link checked later uses http.
        assertEquals("https://play.google.com/store/apps/details?id=" + PACKAGE, shadowOf(start).getNextStartedActivity().getDataString());
        start.findViewById(R.id.txt_more).performClick();
        assertEquals(ConstURLLoan.MoreApp, shadowOf(start).getNextStartedActivity().getDataString());
    }

    @Test
    public void startScreenInAdMobModeHidesTheAdAreaWhenTheNativeAdFails() {
        ConstURLLoan.isadd = "admob";
        accepted();
        PlayVidFirstData start = Robolectric.buildActivity(PlayVidFirstData.class).setup().get();
        // These are checked right after setup, with no looper idling.
        assertEquals(View.GONE, start.findViewById(R.id.native_ad_container1).getVisibility());
        assertEquals(View.GONE, start.findViewById(R.id.rel).getVisibility());
        assertEquals(View.GONE, start.findViewById(R.id.nativeAdLayout).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void privacyDialogSpansTheScreenNeedsTheCheckBoxAndIsNotShownOnceAccepted() {
        // No acceptance is stored, so the privacy dialog shows on the first start.
        PlayVidFirstData start = Robolectric.buildActivity(PlayVidFirstData.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        int screenWidth = start.getResources().getDisplayMetrics().widthPixels;
        // The terms text must be wider than three quarters of the screen: on a 480-pixel screen,
        // more than 360.
        assertTrue(dialog.findViewById(R.id.termsOfServiceTextView).getWidth() > screenWidth * 3 / 4);
        for (int button : new int[]{R.id.cancelButton, R.id.acceptButton}) {
            // Each button's label must fit on one line.
            assertEquals(1, ((TextView) ((ViewGroup) dialog.findViewById(button)).getChildAt(0)).getLineCount());
        }

        dialog.findViewById(R.id.acceptButton).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("Please Check the Checkbox and agree policy then continue", ShadowToast.getTextOfLatestToast());
        // Accepting without the box ticked stores nothing and keeps the dialog open.
        assertFalse(prefs().contains("accept"));

        ((CheckBox) dialog.findViewById(R.id.checkbox)).setChecked(true);
        dialog.findViewById(R.id.acceptButton).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("1", prefs().getString("accept", null));

        Robolectric.buildActivity(PlayVidFirstData.class).setup();
        // The latest dialog is still the first one, so a second start screen showed no new dialog
        // once "accept" was stored.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertFalse(start.isFinishing());
    }

    @Test
    public void cancellingThePrivacyDialogClosesTheApp() {
        PlayVidFirstData start = Robolectric.buildActivity(PlayVidFirstData.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelButton).performClick();
        assertTrue(start.isFinishing());
        // Cancelling finishes the start screen and leaves "accept" unset.
        assertNull(prefs().getString("accept", null));
    }

    @Test
    public void policyScreenLoadsThePolicyWithProgressAndReportsErrors() {
        accepted();
        PlayVidFirstData start = Robolectric.buildActivity(PlayVidFirstData.class).setup().get();
        start.findViewById(R.id.txt_privacy).performClick();
        Activity policy = startNext(start);
        WebView webView = policy.findViewById(R.id.webview);
        assertEquals(ConstURLLoan.PRIVACY_POLICY2, shadowOf(webView).getLastLoadedUrl());
        // The policy screen shows a progress dialog until the page reports it has finished
        // loading.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        shadowOf(webView).getWebViewClient().onPageFinished(webView, ConstURLLoan.PRIVACY_POLICY2);
        assertFalse(progress.isShowing());
        // The web client's error callback is called directly; it must show an alert carrying the
        // error description.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", ConstURLLoan.PRIVACY_POLICY2);
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertEquals("net::ERR_NAME_NOT_RESOLVED", shadowOf(error).getMessage().toString());
    }

    @Test
    public void backOpensTheExitScreenWhoseNoReturnsAndYesLeadsThroughRatingToThanks() {
        ConstURLLoan.isadd = "startapp";
        accepted();
        // The static app list may still hold apps from an earlier test, so it is emptied before
        // waiting for exactly three.
        AppDetailsPlayVid.playVidModels.clear();
        PlayVidFirstData start = Robolectric.buildActivity(PlayVidFirstData.class).setup().get();
        idleUntil(() -> AppDetailsPlayVid.playVidModels.size() == 3);
        start.onBackPressed();
        Activity exit = startNext(start);
        assertTrue(exit instanceof PlayVidExitApp);
        assertEquals(3, ((RecyclerView) exit.findViewById(R.id.recycle_view_exit)).getAdapter().getItemCount());
        // In StartApp mode the exit screen shows the StartApp banner and hides the AdMob
        // container.
        assertEquals(View.VISIBLE, exit.findViewById(R.id.startAppBanner).getVisibility());
        assertFalse(exit.findViewById(R.id.native_ad_container1).isShown());

        exit.findViewById(R.id.btn_no).performClick();
        assertTrue(startNext(exit) instanceof PlayVidFirstData);
        exit.onBackPressed();
        // Both No and back on the exit screen return to the start screen.
        assertTrue(startNext(exit) instanceof PlayVidFirstData);

        exit.findViewById(R.id.btn_yes).performClick();
        Activity rating = startNext(exit);
        assertTrue(rating instanceof ExitRatingPage);
        assertEquals(View.VISIBLE, rating.findViewById(R.id.mrac).getVisibility());
        // In StartApp mode the rating page shows mrac and hides adlayout, the reverse of AdMob
        // mode.
        assertEquals(View.GONE, rating.findViewById(R.id.adlayout).getVisibility());
        rating.findViewById(R.id.lin_rate_yes).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=" + PACKAGE, shadowOf(rating).getNextStartedActivity().getDataString());

        rating.findViewById(R.id.lin_rate_no).performClick();
        assertTrue(rating.isFinishing());
        // The looper clock moves only when idled, so this is also the thank-you screen's creation
        // time.
        long created = SystemClock.uptimeMillis();
        assertTrue(startNext(rating) instanceof PlayerThankuoy);
        // The thank-you screen ends the process after 3 s, which the test must not run.
        assertEquals(created + 3000, shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis());
    }

    @Test
    public void ratingScreenInAdMobModeShowsTheAdLayoutAndHidesItWhenTheAdFails() {
        ConstURLLoan.isadd = "admob";
        Activity rating = Robolectric.buildActivity(ExitRatingPage.class).setup().get();
        // AdMob mode shows adlayout at creation; the idle lets the failed ad load hide rel.
        assertEquals(View.GONE, rating.findViewById(R.id.mrac).getVisibility());
        assertEquals(View.VISIBLE, rating.findViewById(R.id.adlayout).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, rating.findViewById(R.id.rel).getVisibility());
    }

    /**
     * The same "pref" file the tests read and write for the "accept" key.
     */
    private static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("pref", Context.MODE_PRIVATE);
    }

    private static void accepted() {
        // commit writes at once, so the value is there before the next activity reads it.
        prefs().edit().putString("accept", "1").commit();
    }
}
