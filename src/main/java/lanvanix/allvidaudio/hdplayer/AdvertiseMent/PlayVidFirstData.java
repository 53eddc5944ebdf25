/*
 * Runs the start screen. On creation it fetches a promoted-app list from the server, asks for
 * storage and audio permissions, and sets up the ad network chosen by ConstURLLoan.isadd. It also
 * shows a privacy dialog until the user accepts it and wires animated buttons for start, more
 * apps, rating and the policy page. getResponse and getadapterresponse replace the static
 * AppDetailsPlayVid.playVidModels list and show it in a two-column grid; PlayVidExitApp reads the
 * same list. The "accept" flag lives in the "pref" SharedPreferences file and is written by
 * SavePreferences and read by getpreferences.
 */
package lanvanix.allvidaudio.hdplayer.AdvertiseMent;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.onesignal.OneSignal;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.SDKAdPreferences;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import lanvanix.allvidaudio.hdplayer.AdvertiseMent.AppModelFiles.PlayVidClient;
import lanvanix.allvidaudio.hdplayer.AdvertiseMent.AppModelFiles.PlayVidService;
import lanvanix.allvidaudio.hdplayer.R;
import lanvanix.allvidaudio.hdplayer.activities.MainActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class PlayVidFirstData extends AppCompatActivity {

    Animation animation1;
    Animation animation2;
    PlayVidProgressDialog pd;
    RecyclerView recyclerView;

    DataAdapterPlayVid adapterStart;
    /**
     * Request code used by checkPermission; the second request in onCreate uses 1.
     */
    public static final int PERMISSION_READ = 100;
    LinearLayout nativeAdLayout,liii;
    RelativeLayout rel1;
    ShimmerFrameLayout mShimmerViewContainer1;

    /**
     * Full-screen StartApp ad that is loaded and shown when Start is tapped on the non-AdMob path.
     */
    private StartAppAd startAppAd = new StartAppAd(this);


    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);

    /**
     * Renders ads the same way as the exit screen: only the first of the up to five requested ads
     * is shown, and each success or failure appends a view to nativeAdLayout.
     */
    private AdEventListener nativeAdListener = new AdEventListener() {

        @Override
        public void onReceiveAd(Ad adResult) {
            ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds();

            NativeAdDetails ad = null;
            // An empty list returns early and leaves nativeAdLayout with neither an ad nor error
            // text.
            if (ads.size() > 0) {
                ad = ads.get(0);
            }

            if (ad == null) {
                return;
            }

            LinearLayout layout = findViewById(R.id.nativeAdLayout);

            LinearLayout adView = (LinearLayout) LayoutInflater.from(PlayVidFirstData.this).inflate(
                    R.layout.adnative_startapp_new, layout, false);
            layout.addView(adView);

            TextView title = adView.findViewById(R.id.texttitle);
            title.setText("Title: " + ad.getTitle());

            TextView rating = adView.findViewById(R.id.textrating);
            rating.setText("Rating: " + ad.getRating());

            ImageView image = adView.findViewById(R.id.imageView);
            image.setImageBitmap(ad.getImageBitmap());

            ImageView image_big = adView.findViewById(R.id.big_image);
            image_big.setImageBitmap(ad.getImageBitmap());

            // Registers the whole container, so a tap anywhere in nativeAdLayout counts for this
            // ad.
            ad.registerViewForInteraction(layout);
        }

        @Override
        public void onFailedToReceiveAd(Ad adResult) {
            LinearLayout layout = findViewById(R.id.nativeAdLayout);
            TextView error = new TextView(PlayVidFirstData.this);
            error.setText("Error while loading Native Ad");
            layout.addView(error);
        }
    };

    /**
     * commit writes synchronously, so the flag is stored before the dialog closes; its boolean
     * result is ignored.
     */
    private  void SavePreferences(String key, String value) {
        SharedPreferences sharedPreferences = getSharedPreferences("pref", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * A missing key returns "0", so a first launch reads as not accepted.
     */
    private String getpreferences(String key) {
        SharedPreferences sharedPreferences = getSharedPreferences("pref", MODE_PRIVATE);
        return sharedPreferences.getString(key, "0");
    }

    /**
     * Asks for read, write and record-audio together, but only when read is missing. If read is
     * already granted, nothing is requested here.
     */
    public void checkPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, PERMISSION_READ);
        }
    }

    /**
     * Builds and shows the privacy dialog. It is not cancelable, so Back and outside taps do not
     * close it. It closes only through Accept with the checkbox ticked, which stores "accept" as
     * "1", or through Cancel, which closes the app's activities.
     */
    public void online_viewprivacypolicy() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.policy_popup);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.transp);
        dialog.show();
        TextView termsOfServiceTV = (TextView) dialog.findViewById(R.id.termsOfServiceTextView);
        TextView tv_privacy = (TextView) dialog.findViewById(R.id.txt_start_privacy);
        RelativeLayout cancelButton = (RelativeLayout) dialog.findViewById(R.id.cancelButton);
        RelativeLayout acceptButton = (RelativeLayout) dialog.findViewById(R.id.acceptButton);
        final CheckBox checkbox = (CheckBox) dialog.findViewById(R.id.checkbox);
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the tick the dialog stays open and only a toast appears, so nothing is
                // saved.
                if (checkbox.isChecked()) {
                    SavePreferences("accept", "1");
                    dialog.dismiss();
                } else {
                    Toast.makeText(getApplicationContext(), "Please Check the Checkbox and agree policy then continue", Toast.LENGTH_SHORT).show();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // finishAffinity closes this activity and the ones below it that share its
                // affinity, so declining leaves the app rather than just the dialog.
                finishAffinity();
                finish();
            }
        });


        // Html.fromHtml turns the ol and li markup into styled text for the terms view.
        termsOfServiceTV.setText(Html.fromHtml("" +
                        "<ol>\n" +
                        "\t<li> We DO NOT collect or gather any personal information while you visit, download or upgrade any application, your personal information like your first name and last name, physical addresses, telephone numbers, fax numbers and information stored within your device. We will not collect or store your Personal Information and we will not use, transfer or disclose your Personal Information, excepting the personal information that you submit to us when you create a user account, send an error report or participate in online surveys and other activities. In the following circumstances, we may disclose your personal information according to your wish or regulations by law:</li> \n" +
                        "\t<li> Protecting your privacy is important to us. We hope the following statement will help you understand how InstaShot deals with the personal identifiable information ('PII') you may occasionally provide to us via Internet (the'Google Play'Platform)\"</li>\n" +
                        "\t<li> Your prior permission.</li>\n" +
                        "\t<li> By the applicable law within or outside your country of residence, legal process, litigation requests.</li>\n" +
                        "\t<li> By requests from public and governmental authorities.</li>\n" +
                        "\t<li> Ad Networks and Cross Promotion Ads\\n\\nWe welcome the third parties ad networks for accepting advertisements (banners, interstitials and video ads etc\\u2026). In our apps and games, these advertisements authorized to be displayed. Advertisers may use cookies and other web-tracking technologies to collect data, in case that user clicks on any of these advertisements.\\n\\nWe promote third parties games, apps and services in different types of ways. That might include cross promoting of third parties games or app while you are using a different games or apps of ours.\\n\\nWe display ads to cross promote apps and games of third parties.\\n\\nWe do not gather or share any of your personal identification information to display ads.</li>\n" +
                        "\t<li> Privacy Policy Changes.</li>\n" +
                        "\t<li> Our Privacy Policy may change from time to time, we will post any privacy policy changes on this page, so please review it periodically. We may provide you additional forms of notice of modifications or updates as appropriate under the circumstances.</li>\n" +
                        "</ol>"));

        // OR-ing in UNDERLINE_TEXT_FLAG keeps the existing paint flags and adds an underline, so
        // the text reads as a link.
        tv_privacy.setPaintFlags(tv_privacy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tv_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), PlayVidAppPolicy.class);
                // If PlayVidAppPolicy is already in the task, CLEAR_TOP removes the activities
                // above it instead of pushing another copy on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_first_add);
        //onesignal
        OneSignal.startInit(this).init();

        // The fetch is asynchronous, and its callback uses recyclerView, which is only looked up
        // further down. This works because Retrofit on Android delivers the callback on the main
        // thread, which cannot run it until onCreate has returned.
        getResponse();
        checkPermission();
        // Made only when checkPermission made none: a second request while one is pending is
        // cancelled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);

        // StartApp is initialised only on the non-AdMob path; the StartApp ad loads further down
        // sit behind the same test.
        if(!ConstURLLoan.isadd.equalsIgnoreCase("admob")) {
            Log.e("starttt","sss"+ AppDetailsPlayVid.startappid);

            // Age 35 and male are fixed values sent with every init.
            StartAppSDK.init(this, AppDetailsPlayVid.startappid, new SDKAdPreferences()
                    .setAge(35)
                    .setGender(SDKAdPreferences.Gender.MALE), true);
            StartAppAd.disableSplash();
            Log.e("startfffft","sss"+ AppDetailsPlayVid.startappid);
        }

        // The dialog is shown on each launch until "accept" reads "1", ignoring case; the empty
        // branch lets users who already accepted go straight on.
        if (getpreferences("accept").equalsIgnoreCase("1")) {
        } else {
            online_viewprivacypolicy();
        }

        animation1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_left);
        animation2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_right);
        pd = new PlayVidProgressDialog(this, R.drawable.spinner);

        ImageView text_start = findViewById(R.id.txt_start);
        TextView text_more;
        TextView text_rate;
        TextView text_privacy;

        text_more = findViewById(R.id.txt_more);
        text_rate = findViewById(R.id.txt_rate);
        text_privacy = findViewById(R.id.txt_privacy);


        // animation2 and animation1 alternate across the four buttons: more and privacy get one,
        // rate and start get the other.
        text_more.startAnimation(animation2);
        text_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ConstURLLoan.MoreApp is parsed as a URI and opened by whichever app handles
                // ACTION_VIEW for it.
                startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(ConstURLLoan.MoreApp)));
            }
        });

        text_rate.startAnimation(animation1);
        text_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store page address is built from this app's own package name, so it always
                // points at the installed package.
                startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        });

        text_privacy.startAnimation(animation2);
        text_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), PlayVidAppPolicy.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });


        text_start.startAnimation(animation1);
        text_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With AdMob chosen, Start goes straight to MainActivity without a full-screen ad.
                if(ConstURLLoan.isadd.equalsIgnoreCase("admob")){
                    startActivity(new Intent(PlayVidFirstData.this, MainActivity.class));
                } else {
                    // The video ad loads in the background, and MainActivity is started as soon as
                    // this call returns, so navigation does not wait for the ad.
                    startAppAd.loadAd(StartAppAd.AdMode.VIDEO, new AdEventListener() {
                        @Override
                        public void onReceiveAd(Ad ad) {
                            startAppAd.showAd();
                        }

                        @Override
                        public void onFailedToReceiveAd(Ad ad) {
                            Log.i("TAG", "Failled" + ad.getErrorMessage());
                            // After a failed load, showAd is still attempted; this listener only
                            // logs each display outcome and does not drive navigation.
                            startAppAd.showAd(new AdDisplayListener() {
                                @Override
                                public void adHidden(Ad ad) {
                                    Log.i("TAG", "adHidden");
                                }

                                @Override
                                public void adDisplayed(Ad ad) {
                                    Log.i("TAG", "adDisplayed");
                                }

                                @Override
                                public void adClicked(Ad ad) {
                                    Log.i("TAG", "adClicked");
                                }

                                @Override
                                public void adNotDisplayed(Ad ad) {
                                    Log.i("TAG", "adNotDisplayed" + ad.getErrorMessage());
                                }

                            });
                        }
                    });
                    startActivity(new Intent(PlayVidFirstData.this, MainActivity.class));
                }
            }
        });


        // recyclerView has no adapter until getadapterresponse installs one, so until then the
        // grid is empty.
        recyclerView = findViewById(R.id.recycle_view_exit);
        nativeAdLayout=findViewById(R.id.nativeAdLayout);
        liii=findViewById(R.id.liii);
        rel1 = findViewById(R.id.rel);

        mShimmerViewContainer1 = findViewById(R.id.native_ad_container1);
        mShimmerViewContainer1.startShimmerAnimation();
        // Hidden first, then made visible again only on the StartApp branch below.
        nativeAdLayout.setVisibility(View.GONE);

        if(ConstURLLoan.isadd.equalsIgnoreCase("admob")) {
            nativeAdLayout.setVisibility(View.GONE);
            liii.setVisibility(View.VISIBLE);
            if (ConstURLLoan.isshow) {
                // Uses Admobnative2 with ad_native1, while the exit screen uses Admobnative with
                // ad_native2.
                AdMobTempLoan.Admobnative2(this, (FrameLayout)findViewById(R.id.ad_native), AppDetailsPlayVid.ad_native1, mShimmerViewContainer1, rel1);
            }
        } else {
            liii.setVisibility(View.GONE);
            nativeAdLayout.setVisibility(View.VISIBLE);

            // Same request as on the exit screen; the result reaches nativeAdListener above.
            startAppNativeAd.loadAd(new NativeAdPreferences()
                    .setAdsNumber(5)    // Load 5 Native Ads
                    .setAutoBitmapDownload(true) // Retrieve Images object
                    .setPrimaryImageSize(2), nativeAdListener);

        }
    }

    @Override
    protected void onResume() {
        // Runs before super.onResume each time the screen returns, on both ad paths.
        StartAppAd.disableSplash();
        super.onResume();
    }

    private void getResponse() {

        // ScalarsConverterFactory delivers the body as a raw String, which getadapterresponse
        // parses itself with org.json; a new Retrofit instance is built on each call.
        PlayVidService allOfferService = new Retrofit.Builder()
                .baseUrl(PlayVidClient.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build().create(PlayVidService.class);

        Call<String> call = allOfferService.getdata(getPackageName());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A non-2xx reply or a null body leaves the current list and grid unchanged, and
                // onFailure ignores network errors as well.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        Log.i("onSuccess1", response.body());

                        String jsonresponse = response.body();
                        getadapterresponse(jsonresponse);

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

    private void getadapterresponse(String response) {

        try {
            JSONObject object = new JSONObject(response);
            // The shared list is cleared before "data" is read. A reply without that array, or
            // with a bad entry, leaves the list empty or partly filled, and the JSONException
            // skips the adapter lines, so no new adapter is set.
            AppDetailsPlayVid.playVidModels.clear();

            JSONArray dataArray = object.getJSONArray("data");

            // Each element must have appName, appIcon and appPackageName as strings; getString
            // throws on a missing key and stops the loop there. For example, three valid entries
            // give three models, shown as two rows in the two-column grid.
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject dataObject = dataArray.getJSONObject(i);

                String appName = dataObject.getString("appName");
                String appIcon = dataObject.getString("appIcon");
                String appPackageName = dataObject.getString("appPackageName");
                Log.e("Respo", appName);

                PlayVidModel playVidModel = new PlayVidModel();
                playVidModel.setAppIcon(appIcon);
                playVidModel.setAppName(appName);
                playVidModel.setAppPackageName(appPackageName);
                AppDetailsPlayVid.playVidModels.add(playVidModel);

            }
            // A fresh adapter and layout manager are installed on each successful parse rather
            // than updating an existing adapter.
            adapterStart = new DataAdapterPlayVid(this, AppDetailsPlayVid.playVidModels);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapterStart);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // Opens the exit screen without calling super, so this activity stays below it;
        // PlayVidExitApp's Back comes back here.
        startActivity(new Intent(this, PlayVidExitApp.class));

        // StartApp's back hook runs after the exit screen has been started, and only on the
        // non-AdMob path.
        if(!ConstURLLoan.isadd.equalsIgnoreCase("admob")){
            StartAppAd.onBackPressed(this);
        }
    }

}
