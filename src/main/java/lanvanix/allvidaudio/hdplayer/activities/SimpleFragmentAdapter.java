/*
 * Pager adapter with two tabs: position 0 creates a video fragment and any other position creates
 * Musicfragment. Tab titles come from string resources through the stored context.
 */
package lanvanix.allvidaudio.hdplayer.activities;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import lanvanix.allvidaudio.hdplayer.R;

public class SimpleFragmentAdapter extends FragmentPagerAdapter {

    /** Context of the app */
    private Context mActivity;

    /** Create a new SimpleFragmentAdapter using the given context for the page titles */
    public SimpleFragmentAdapter(Context mActivity, FragmentManager manager) {
        super(manager);
        this.mActivity = mActivity;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it holds no fragment for the position, so each
        // call returns a new instance.
        if(position == 0) {
            return new Videofragment();
        } else {
            return new Musicfragment();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return mActivity.getString(R.string.Video);
            case 1:
                return mActivity.getString(R.string.music);
            // Any position beyond 1 falls back to the Video title.
            default:
                return mActivity.getString(R.string.Video);
        }
    }
    @Override
    public int getCount() {
        return 2;
    }
}
