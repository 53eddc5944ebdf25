/*
 * Makes a Toolbar's title scroll as an endless marquee. On setTitle it reads the Toolbar's private
 * title view through reflection and sets it to marquee ellipsizing. After each title change it
 * selects that view, because a marquee only runs on a selected view. Until reflection succeeds,
 * each setTitle call tries again.
 */
package lanvanix.allvidaudio.hdplayer.view_controllers;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.lang.reflect.Field;

public class VideoMarqueeToolbar extends Toolbar {
    TextView textView;
    /**
     * Becomes true once the title view has been captured; after that, reflection is skipped.
     */
    boolean reflected = false;

    public VideoMarqueeToolbar(Context context) {
        super(context);
    }

    public VideoMarqueeToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoMarqueeToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTitle(int resId) {
        if (!reflected) {
            // This runs before super.setTitle. On the first call the title view may not exist yet,
            // so the field reads null and the NullPointerException is caught. The flag stays false
            // and the next call retries.
            reflected = reflectTitle();
        }
        super.setTitle(resId);
        selectTitle();
    }

    @Override
    public void setTitle(CharSequence title) {
        if (!reflected) {
            reflected = reflectTitle();
        }
        super.setTitle(title);
        selectTitle();
    }

    public void selectTitle() {
        if (textView != null)
            textView.setSelected(true);
    }

    private boolean reflectTitle() {
        boolean reflected = false;
        Field field;
        try {
            field = Toolbar.class.getDeclaredField("mTitleTextView");
            field.setAccessible(true);
            textView = (TextView) field.get(this);
            textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            // A repeat limit of -1 makes the marquee repeat forever.
            textView.setMarqueeRepeatLimit(-1);
            reflected = true;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return reflected;
    }
}
