/*
 * Splash screen that animates the icon and name, reports a launch count to the server once per
 * install, and shows an interstitial after a 7-second timer before opening PlayVidFirstData.
 * ConstURLLoan.isadd picks the network: "admob", in any case, uses MobAdMobileAd, and any other
 * value uses StartAppAd. The screen change happens in the ad callbacks (AdMob closed, StartApp
 * hidden or not displayed), or at once when no AdMob ad is loaded, and it finishes this activity.
 */
package lanvanix.allvidaudio.hdplayer.AdvertiseMent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.onesignal.OneSignal;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import lanvanix.allvidaudio.hdplayer.AdvertiseMent.AppModelFiles.PlayVidClient;
import lanvanix.allvidaudio.hdplayer.AdvertiseMent.AppModelFiles.PlayVidService;
import lanvanix.allvidaudio.hdplayer.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class PlayVidStart extends Activity{

    ImageView imgIcon;
    TextView appName;
    Animation bottomtotop,toptobottom;

    /**
     * Built and started at the end of onCreate; its onFinish holds the whole move to the next
     * screen.
     */
    CountDownTimer countdown = null;
    /**
     * Rebuilt from this activity in every onCreate; held by this instance only, so a finished
     * splash is not kept alive by it.
     */
    public PlayVidProgressDialog pd;

    /**
     * Assigned only on the "admob" branch of onCreate, which is the same test onFinish makes
     * before using it.
     */
    MobAdMobileAd ad;


    /**
     * Used only when isadd is not "admob", and shown once from the timer's onFinish.
     */
    private StartAppAd startAppAd = new StartAppAd(this);

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A splash left before the 7 s end must not open the next screen or show the spinner.
        countdown.cancel();
    }

    @Override
    public void onPause() {
        super.onPause();
        PlayVidApplication.activityPaused();
    }

    private void SavePreferences(String key, String value){
        SharedPreferences sharedPreferences = getSharedPreferences("pref", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    @Override
    protected void onResume() {
        // Runs on every resume, before super.onResume, to turn off StartApp's own splash ad.
        StartAppAd.disableSplash();
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        OneSignal.startInit(this).init();

        imgIcon=(ImageView)findViewById(R.id.imgIcon);
        appName=(TextView)findViewById(R.id.appName);
        toptobottom = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_to_bottom);
        bottomtotop = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_to_top);
        imgIcon.startAnimation(toptobottom);
        appName.startAnimation(bottomtotop);

        // checkNewInstall returns false only on the first call after install and stores the flag
        // as a side effect, so the count goes out once. For example, on the first launch the flag
        // is absent, the call returns false and dwdcount runs; on the next launch it returns true
        // and the count is skipped.
        if(checkNewInstall(this)==false)
        {
            dwdcount();
        }

        pd=new PlayVidProgressDialog(this,R.drawable.spinner);



// prepare the Interstitial Ad
        if (ConstURLLoan.isadd.equalsIgnoreCase("admob")) {
            ad=new MobAdMobileAd(this);
            // On AdMob, closing the ad is the way forward once it has been shown: this opens
            // PlayVidFirstData as a new task, finishes the splash and requests a fresh
            // interstitial.
            ad.mInterstitialAd.setAdListener(new AdListener() {
                @SuppressLint("ResourceAsColor")
                @Override
                public void onAdClosed() {
                    Intent intent = new Intent(PlayVidStart.this,PlayVidFirstData.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                    ad.requestNewInterstitial();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // A failed load is only logged; onFinish then sees isLoaded() as false and
                    // opens the next screen directly.
                    Log.e("hhhh",String.valueOf(errorCode));
                }

                @Override
                public void onAdLoaded() {

                }

            });
            ad.requestNewInterstitial();
        }






        // Seven seconds with a 500 ms tick; onTick is empty, so only onFinish matters.
        countdown= new CountDownTimer(7000, 500) {
            public void onFinish() {

                if(ConstURLLoan.isadd.equalsIgnoreCase("admob")){
                    // With a loaded ad, the spinner shows for 1 s, then the ad is shown and the
                    // spinner dismissed; the screen change then waits for onAdClosed.
                    if (ad.mInterstitialAd.isLoaded()) {

                        pd.show();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ad.mInterstitialAd.show();
                                pd.dismiss();
                            }
                        }, 1000);

                    } else {
                        Intent intent=new Intent(PlayVidStart.this,PlayVidFirstData.class);
                        startActivity(intent);
                        countdown.cancel();
                        finish();
                    }
                }else {
                    // Hidden and not-displayed both open PlayVidFirstData with a fade transition,
                    // so the splash moves on whether or not StartApp shows an ad; display and
                    // click need no action.
                    startAppAd.showAd(new AdDisplayListener() {
                        @Override
                        public void adHidden(Ad ad) {
                            Intent intent = new Intent(PlayVidStart.this, PlayVidFirstData.class);
                            startActivity(intent);
                            countdown.cancel();
                            finish();
                            overridePendingTransition(R.anim.fade_in_activity, R.anim.fade_out_acitivity);
                        }

                        @Override
                        public void adDisplayed(Ad ad) {

                        }

                        @Override
                        public void adClicked(Ad ad) {

                        }

                        @Override
                        public void adNotDisplayed(Ad ad) {
                            Intent intent = new Intent(PlayVidStart.this, PlayVidFirstData.class);
                            startActivity(intent);
                            countdown.cancel();
                            finish();
                            overridePendingTransition(R.anim.fade_in_activity, R.anim.fade_out_acitivity);
                        }
                    });
                }

            }
            @Override
            public void onTick(long millisUntilFinished) { }
        };
        countdown.start();
    }

    /**
     * Sends the package name to SaveAppCount.php through postdwn. The scalars converter returns
     * the body as a plain String, and the call is queued asynchronously: its result is only
     * logged, a failure is ignored, and navigation never waits for it.
     */
    private void dwdcount()
    {


        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(PlayVidClient.BASE_URL).addConverterFactory(ScalarsConverterFactory.create());
        Retrofit retrofit = builder.build();

        PlayVidService service = retrofit.create(PlayVidService.class);

        Call<String> call = service.postdwn(getPackageName());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    // The network call was a success and we got a response
                    if (response.body() != null)
                        Log.i("onSuccess", response.body());
                    else
                        Log.i("onEmptyResponse", "Returned empty response");

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {


            }
        });
    }


    /**
     * Boolean key in a preferences file named after the package, separate from the "pref" file
     * that SavePreferences writes.
     */
    private static String INSTALL_PREF = "new_install";

    /**
     * Check if the application has been installed / launched for the first time
     * @param context Context
     * @return false if it is the first time, true otherwise
     */
    public static boolean checkNewInstall( Context context ){
        // An absent flag reads as false; commit() writes true synchronously before false is
        // returned, so even an immediate second call returns true.
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() , Context.MODE_PRIVATE );
        boolean isInstalled = prefs.getBoolean(INSTALL_PREF, false);
        if(!isInstalled) {
            prefs.edit().putBoolean(INSTALL_PREF, true).commit();
        }
        return isInstalled;
    }

}
