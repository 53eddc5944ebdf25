/*
 * Thank-you screen that, 3 s after it is created, closes this activity and those below it sharing
 * its affinity, then ends the process with System.exit(1).
 */
package lanvanix.allvidaudio.hdplayer.AdvertiseMent;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.startapp.android.publish.adsCommon.StartAppAd;

import lanvanix.allvidaudio.hdplayer.R;

public class PlayerThankuoy extends Activity {

    /**
     * Delay in milliseconds before the app is closed.
     */
    private static int OUT_TIME = 3000;

    @Override
    protected void onResume() {
        // Turns off StartApp's splash ad each time the screen resumes.
        StartAppAd.disableSplash();
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adhar_thank_page);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //Process will get finish when you call this method
                finishAffinity();
                finish();
                System.exit(1);
            }
        }, OUT_TIME);
    }
}
