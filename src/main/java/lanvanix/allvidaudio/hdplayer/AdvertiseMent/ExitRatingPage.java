/*
 * Exit screen that asks the user to rate the app and may show a native ad. onCreate first hides
 * both the fallback block mrac and the shimmer placeholder, then picks one branch from
 * ConstURLLoan.isadd. In the AdMob branch it shows the ad area with the shimmer and, when isshow
 * is set, has AdMobTempLoan.Admobnative2 fill the ad_native frame using ad_native3. The "no"
 * button ends the task's activities and opens PlayerThankuoy. The "yes" button opens this app's
 * store page. When the provider is not AdMob, back presses also go through StartAppAd.
 */
package lanvanix.allvidaudio.hdplayer.AdvertiseMent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.startapp.android.publish.adsCommon.StartAppAd;

import lanvanix.allvidaudio.hdplayer.R;

public class ExitRatingPage extends Activity {
    LinearLayout mrac, adLayout;
    FrameLayout frameLayout;
    RelativeLayout rel2;
    ShimmerFrameLayout mShimmerViewContainer2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit_rate_dialog);


        mrac = (LinearLayout) findViewById(R.id.mrac);
        adLayout = (LinearLayout) findViewById(R.id.adlayout);
        rel2 = (RelativeLayout) findViewById(R.id.rel);
        mShimmerViewContainer2 = findViewById(R.id.native_ad_container1);
        // The shimmer starts before the branch below decides whether it is visible at all.
        mShimmerViewContainer2.startShimmerAnimation();


        mrac.setVisibility(View.GONE);
        mShimmerViewContainer2.setVisibility(View.GONE);

        // The match ignores case, so "AdMob" also counts. Any other value, including one from a
        // config that has not arrived yet, takes the else branch.
        if (ConstURLLoan.isadd.equalsIgnoreCase("admob")) {
            mrac.setVisibility(View.GONE);
            adLayout.setVisibility(View.VISIBLE);
            mShimmerViewContainer2.setVisibility(View.VISIBLE);
            // With isshow false no ad is requested, but the ad area and shimmer stay visible.
            if (ConstURLLoan.isshow) {
                AdMobTempLoan.Admobnative2(this, (FrameLayout) findViewById(R.id.ad_native), AppDetailsPlayVid.ad_native3, mShimmerViewContainer2, rel2);
            }
        } else {
            adLayout.setVisibility(View.GONE);
            mShimmerViewContainer2.setVisibility(View.GONE);
            mrac.setVisibility(View.VISIBLE);
        }

        LinearLayout rateYesLinear = findViewById(R.id.lin_rate_yes);
        LinearLayout rateNoLinear = findViewById(R.id.lin_rate_no);
        rateNoLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() and finishAffinity() close this screen and the activities below it in
                // the same task; then the thank-you screen starts.
                finish();
                finishAffinity();
                Intent intent = new Intent(ExitRatingPage.this, PlayerThankuoy.class);
                startActivity(intent);
            }
        });

        rateYesLinear.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {

                // getPackageName() makes the rating link point at whatever app this code is built
                // into.
                final String appPackage = getPackageName();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackage));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });


    }

    @Override
    public void onBackPressed() {
        // StartApp gets the back press first only for non-AdMob configs; super then finishes the
        // activity as usual.
        if (!ConstURLLoan.isadd.equalsIgnoreCase("admob")) {
            StartAppAd.onBackPressed(this);
        }
        super.onBackPressed();
    }

    /**
     * commit() writes to the private "pref" file synchronously and blocks until the write is done.
     */
    private void SavePreferences(String key, String value) {
        SharedPreferences sharedPreferences = getSharedPreferences("pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    @Override
    protected void onResume() {
        // Turns off StartApp's splash ad before the activity resumes.
        StartAppAd.disableSplash();
        super.onResume();
    }
}
