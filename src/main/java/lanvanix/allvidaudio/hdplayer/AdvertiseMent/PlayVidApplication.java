/*
 * Application startup that fetches remote ad settings and prepares AdMob. onCreate starts an
 * asynchronous Retrofit request for this package's config and then calls MobileAds.initialize with
 * ad_appid without waiting for the reply. responsedata parses the reply and copies the entry whose
 * PackageName matches this app into the AppDetailsPlayVid and ConstURLLoan statics. When the
 * provider is "admob", it builds the shared interstitial and attaches a listener that opens
 * PlayVidFirstData and reloads the ad each time the ad is closed.
 */
package lanvanix.allvidaudio.hdplayer.AdvertiseMent;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MobileAds;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import lanvanix.allvidaudio.hdplayer.AdvertiseMent.AppModelFiles.PlayVidClient;
import lanvanix.allvidaudio.hdplayer.AdvertiseMent.AppModelFiles.PlayVidService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class PlayVidApplication extends Application {

    private static PlayVidApplication mInstance;
    public static int navAdPosition;
    private static boolean checkVisible;

    public static void activityPaused() {
        checkVisible = false;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed in attachBaseContext so classes in secondary dex files load before
        // onCreate runs.
        MultiDex.install(this);
    }

    public static synchronized PlayVidApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        getResponsead();

        MobileAds.initialize(this, AppDetailsPlayVid.ad_appid);
    }

    private void getResponsead() {
        // ScalarsConverterFactory hands back the raw body as a String, which responsedata parses
        // by hand.
        Retrofit retrofitClient = new Retrofit.Builder()
                .baseUrl(PlayVidClient.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();

        PlayVidService retrofitInterface = retrofitClient.create(PlayVidService.class);

        // The package name is sent as the request argument, and the same name is later used to
        // pick the matching entry.
        Call<String> call = retrofitInterface.getad(getPackageName());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A non-2xx status or a network failure is dropped silently, so the ad statics
                // keep their initial values.
                if (response.isSuccessful()) {
                    if (response.body() != null) {

                        Log.i("onSuccess", response.body());
                        String jsonresponse = response.body();

                        responsedata(jsonresponse);


                    } else {
                        Log.i("onEmptyResponse", "Returned empty response");
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });


    }

    private void responsedata(String jsonresponse) {
        try {
            JSONObject jsonObject = new JSONObject(jsonresponse);
            Log.e("response", "ress" + jsonresponse);
            // Expects a body like {"array":[{"PackageName":...}]}. A missing "array" key throws
            // JSONException, which the catch below handles, and nothing is applied.
            JSONArray jsonArray = jsonObject.getJSONArray("array");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject secondobj = jsonArray.getJSONObject(i);
                // Only entries for this package are applied, and if several match, the last one
                // wins. getString throws if any listed key is missing, which stops parsing after
                // the earlier fields are already set.
                if (secondobj.getString("PackageName").equals(getPackageName())) {
                    AppDetailsPlayVid.startappid = secondobj.getString("startappid");
                    AppDetailsPlayVid.ad_inter1 = secondobj.getString("ad_inter1");
                    AppDetailsPlayVid.ad_inter2 = secondobj.getString("ad_inter2");
                    AppDetailsPlayVid.ad_native1 = secondobj.getString("ad_native1");
                    AppDetailsPlayVid.ad_native2 = secondobj.getString("ad_native2");
                    AppDetailsPlayVid.ad_native3 = secondobj.getString("ad_native3");
                    AppDetailsPlayVid.ad_banner1 = secondobj.getString("ad_banner1");
                    ConstURLLoan.isadd = secondobj.getString("isadd");
                    // getBoolean accepts a JSON boolean or the strings "true"/"false".
                    ConstURLLoan.isshow = secondobj.getBoolean("isshow");

                }

            }

            if (AppDetailsPlayVid.ad_inter1 != null) {
                if (ConstURLLoan.isadd.equalsIgnoreCase("admob")) {
                    // Constructing it assigns MobAdMobileAd.mInterstitialAd, which the next line
                    // relies on, and may already start a load.
                    MobAdMobileAd ad = new MobAdMobileAd(PlayVidApplication.this);
                    MobAdMobileAd.mInterstitialAd.setAdListener(new AdListener() {
                        public void onAdLoaded() {
                        }

                        public void onAdFailedToLoad(int error) {
                            Log.e("hhhh", String.valueOf(error));

                        }

                        @SuppressLint("ResourceAsColor")
                        public void onAdClosed() {

                            Intent intent = new Intent(PlayVidApplication.this, PlayVidFirstData.class);
                            // NEW_TASK is required because the activity is started from the
                            // Application context, not from an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            // The ad is reloaded after each close so a fresh one is ready for the
                            // next show.
                            MobAdMobileAd.requestNewInterstitial();
                        }
                    });
                    // This load runs regardless of isshow, unlike the one inside createAd.
                    MobAdMobileAd.requestNewInterstitial();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
