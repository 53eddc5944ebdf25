/*
 * Caches the four views of one video row, found once when the row is inflated. It also keeps the
 * list position the row currently shows, which the adapter rewrites each time the row is reused.
 */
package lanvanix.allvidaudio.hdplayer.view_controllers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import lanvanix.allvidaudio.hdplayer.R;

public class VideoListItemViewHolder {
    TextView txtTitle;
    TextView txtSize;
    TextView txtduration;
    ImageView imageView;
    int position;

    VideoListItemViewHolder(View view, int position) {
        txtTitle = view.findViewById(R.id.txtTitle);
        txtSize = view.findViewById(R.id.txtSize);
        txtduration = view.findViewById(R.id.txtduration);
        imageView = view.findViewById(R.id.imgIcon);
        this.position = position;
    }
}
