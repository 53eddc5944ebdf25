package lanvanix.allvidaudio.hdplayer.view_controllers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import lanvanix.allvidaudio.hdplayer.R;

/**
 * Caches the views of a music row. txtMusicInfo is looked up here but never filled by the
 * adapter.
 */
public class VideoMusicListItemViewHolder {
    TextView txtTitle;
    TextView txtMusicInfo;
    TextView txtduration;
    ImageView imageView;
    int position;

    VideoMusicListItemViewHolder(View view, int position) {
        txtTitle = view.findViewById(R.id.txtTitle);
        txtMusicInfo = view.findViewById(R.id.txt_music_info);
        txtduration = view.findViewById(R.id.txtduration);
        imageView = view.findViewById(R.id.imgIcon);
        this.position = position;
    }
}
