/*
 * Shows the exit screen: a native ad block, a two-column grid of promoted apps, and yes and no
 * buttons. onCreate reads ConstURLLoan.isadd once to choose the ad path. A value of "admob" in any
 * case shows the liii container and passes the ad FrameLayout to AdMobTempLoan when
 * ConstURLLoan.isshow is set; any other value shows the StartApp views and requests native ads for
 * nativeAdListener to render. The grid reads the static AppDetailsPlayVid.playVidModels list,
 * which PlayVidFirstData fills from its server reply, so it shows whatever that list holds when
 * this screen is created.
 */
package lanvanix.allvidaudio.hdplayer.AdvertiseMent;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.startapp.android.publish.ads.banner.bannerstandard.BannerStandard;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

import lanvanix.allvidaudio.hdplayer.R;

public class PlayVidExitApp extends AppCompatActivity {
    RelativeLayout rel;
    RecyclerView recyclerView;
    DataAdapterPlayVid adapterStart;
    LinearLayout nativeAdLayout,liii;
    RelativeLayout rel1;
    BannerStandard startAppBanner;
    LinearLayout startLinear1;


    private ShimmerFrameLayout mShimmerViewContainer;
    /**
     * Built during field initialisation with this activity as its context, before onCreate runs;
     * loadAd in onCreate and getNativeAds in nativeAdListener use this same instance.
     */
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_screen_exit);
        rel = findViewById(R.id.rel);

        mShimmerViewContainer = findViewById(R.id.native_ad_container1);
        mShimmerViewContainer.startShimmerAnimation();


        nativeAdLayout=findViewById(R.id.nativeAdLayout);
        startAppBanner=findViewById(R.id.startAppBanner);
        startLinear1=findViewById(R.id.startLinear1);
        liii=findViewById(R.id.liii);
        // Looks up the same R.id.rel view as rel; it goes to AdMobTempLoan together with the
        // shimmer container.
        rel1 = findViewById(R.id.rel);

        // equalsIgnoreCase also matches "AdMob" or "ADMOB"; every other value, including an empty
        // string, takes the StartApp branch.
        if(ConstURLLoan.isadd.equalsIgnoreCase("admob")) {
            liii.setVisibility(View.VISIBLE);
            nativeAdLayout.setVisibility(View.GONE);
            startAppBanner.setVisibility(View.GONE);
            startLinear1.setVisibility(View.GONE);
            if (ConstURLLoan.isshow) {
                AdMobTempLoan.Admobnative(this, (FrameLayout)findViewById(R.id.ad_native), AppDetailsPlayVid.ad_native2, mShimmerViewContainer, rel1);
            }
        } else {
            liii.setVisibility(View.GONE);
            nativeAdLayout.setVisibility(View.VISIBLE);
            startAppBanner.setVisibility(View.VISIBLE);
            startLinear1.setVisibility(View.VISIBLE);

            // Up to five ads are requested, but nativeAdListener renders only the first one in the
            // returned list.
            startAppNativeAd.loadAd(new NativeAdPreferences()
                    .setAdsNumber(5)    // Load 5 Native Ads
                    .setAutoBitmapDownload(true) // Retrieve Images object
                    .setPrimaryImageSize(2), nativeAdListener);

        }

        recyclerView = findViewById(R.id.recycle_view_exit);
        adapterStart = new DataAdapterPlayVid(this, AppDetailsPlayVid.playVidModels);
        // Two columns, so for example five entries lay out as three rows, with one item in the
        // last row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapterStart);

        final TextView btn_yes = findViewById(R.id.btn_yes);
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {

                Intent i = new Intent(PlayVidExitApp.this, ExitRatingPage.class);
                startActivity(i);
            }
        });
        TextView btn_no = findViewById(R.id.btn_no);
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(PlayVidExitApp.this, PlayVidFirstData.class);
                startActivity(i);
            }
        });



    }

    private void SavePreferences(String key, String value) {
        SharedPreferences sharedPreferences = getSharedPreferences("pref", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    @Override
    protected void onResume() {
        // Runs before super.onResume, so the StartApp splash is turned off each time the screen
        // comes back to the front.
        StartAppAd.disableSplash();
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // StartApp's back handling runs only on the non-AdMob path, the same test that onCreate
        // uses.
        if(!ConstURLLoan.isadd.equalsIgnoreCase("admob")){
            StartAppAd.onBackPressed(this);
        }
        // CLEAR_TOP closes this screen and the start screen under it, so repeated visits do not
        // pile up activities on the back stack.
        startActivity(new Intent(PlayVidExitApp.this, PlayVidFirstData.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    /**
     * Called when startAppNativeAd.loadAd finishes; each success or failure appends a new view to
     * nativeAdLayout rather than replacing an earlier one.
     */
    private AdEventListener nativeAdListener = new AdEventListener() {

        @Override
        public void onReceiveAd(Ad adResult) {

            ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds();    // get NativeAds list

            NativeAdDetails ad = null;
            // An empty list leaves ad null, and the method returns before touching the layout, so
            // neither an ad nor error text appears.
            if(ads.size() > 0) {
                ad = ads.get(0);
            }

            if (ad == null) {
                return;
            }

            LinearLayout layout = findViewById(R.id.nativeAdLayout);

            // Inflated with attachToRoot set to false so the layout parameters come from
            // nativeAdLayout, then added by hand on the next line.
            LinearLayout adView = (LinearLayout) LayoutInflater.from(PlayVidExitApp.this).inflate(
                    R.layout.adnative_startapp_new, layout, false);
            layout.addView(adView);

            TextView title = adView.findViewById(R.id.texttitle);
            title.setText("Title: " + ad.getTitle());

            TextView rating = adView.findViewById(R.id.textrating);
            rating.setText("Rating: " + ad.getRating());

            ImageView image = adView.findViewById(R.id.imageView);
            ImageView image_big = adView.findViewById(R.id.big_image);

            // The small image and the large image both show the same bitmap from the one ad.
            image.setImageBitmap(ad.getImageBitmap());
            image_big.setImageBitmap(ad.getImageBitmap());

            // The whole nativeAdLayout container is registered, not only the inflated view, so a
            // tap anywhere in it counts for this ad.
            ad.registerViewForInteraction(layout);
        }


        @Override
        public void onFailedToReceiveAd(Ad adResult) {
            LinearLayout layout = (LinearLayout) findViewById(R.id.nativeAdLayout);
            TextView error = new TextView(PlayVidExitApp.this);
            error.setText("Error while loading Native Ad");
            layout.addView(error);
        }
    };
}
