package lanvanix.allvidaudio.hdplayer.AdvertiseMent;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ImageView;

/**
 * A spinner dialog without a title or frame that shows the given drawable until it is dismissed.
 */
public class PlayVidProgressDialog extends Dialog {

    public PlayVidProgressDialog(Context context, int drawable) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ImageView spinner = new ImageView(context);
        spinner.setImageResource(drawable);
        setContentView(spinner);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(false);
    }
}
