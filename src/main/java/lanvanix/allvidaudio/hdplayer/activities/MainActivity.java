/*
 * Main screen with a toolbar, tabs bound to a ViewPager of fragments from SimpleFragmentAdapter,
 * and ad containers whose visibility depends on ConstURLLoan.isadd. onCreate asks for storage
 * permission, builds the pager and tabs, then shows the StartApp banner views only when isadd is
 * not "admob". Back presses likewise pass through StartAppAd only on that branch.
 */
package lanvanix.allvidaudio.hdplayer.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.tabs.TabLayout;
import com.startapp.android.publish.ads.banner.bannerstandard.BannerStandard;
import com.startapp.android.publish.adsCommon.StartAppAd;

import lanvanix.allvidaudio.hdplayer.AdvertiseMent.ConstURLLoan;
import lanvanix.allvidaudio.hdplayer.R;

public class MainActivity extends AppCompatActivity {
    Toolbar toolbar;
    TabLayout tabLayout;

    /**
     * Used only in onBackPressed, on the non-admob branch.
     */
    private StartAppAd startAppAd = new StartAppAd(this);

    BannerStandard startAppBanner;
    LinearLayout startLinear1,liii;
    RelativeLayout rel1,admobvi;
    ShimmerFrameLayout mShimmerViewContainer1;


    private InterstitialAd mInterstitialAd;

    /**
     * Returns true below API 23 or when read access is already granted. Otherwise it requests
     * read and write in one request, then returns true only if write is granted, or returns false;
     * the write request made then is cancelled while the first one is pending. Requests are
     * asynchronous, so the result reflects the state before the user answers. Both use request
     * code 1.
     */
    @SuppressLint("WrongConstant")
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                        return true;
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        return false;
                    }
                } else { //permission is automatically granted on sdk<23 upon installation
                    return true;
                }
            }
        } else {
            return true;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {



        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The result is ignored: the tabs are built whatever the permission state, since any
        // request is answered later.
        isStoragePermissionGranted();

        SimpleFragmentAdapter adapter = new SimpleFragmentAdapter(this,getSupportFragmentManager());

// The adapter returns a fragment for each tab of the activity.
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);

        tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        // Creates one tab per adapter page and keeps tab selection and paging in step.
        tabLayout.setupWithViewPager(viewPager);


        /*startapp*/

        startAppBanner=findViewById(R.id.startAppBanner);

        startLinear1=findViewById(R.id.startLinear1);


        liii=findViewById(R.id.liii);

        rel1=findViewById(R.id.rel);
        mShimmerViewContainer1 = findViewById(R.id.native_ad_container1);
        // Starts the shimmer placeholder on the native ad container.
        mShimmerViewContainer1.startShimmerAnimation();

        // All three StartApp views start hidden; the branch below decides which of them come back.
        startAppBanner.setVisibility(View.GONE);
        startLinear1.setVisibility(View.GONE);
        liii.setVisibility(View.GONE);



        admobvi=findViewById(R.id.adMobView);


        // On AdMob all three stay hidden and adMobView keeps the visibility the layout gives it.
        // Any other value shows the banner and startLinear1, while liii stays hidden on both
        // branches.
        if (ConstURLLoan.isadd.equalsIgnoreCase("admob")) {
            liii.setVisibility(View.GONE);
            startAppBanner.setVisibility(View.GONE);
            startLinear1.setVisibility(View.GONE);


        }else {
            liii.setVisibility(View.GONE);
            startAppBanner.setVisibility(View.VISIBLE);
            startLinear1.setVisibility(View.VISIBLE);
        }



    }


    @Override
    public void onBackPressed() {
        // Only the non-admob branch hands the back press to StartAppAd; both branches then run the
        // normal back handling.
        if (ConstURLLoan.isadd.equalsIgnoreCase("admob")) {
        }else {
            startAppAd.onBackPressed(this);
        }
        super.onBackPressed();
    }

}
