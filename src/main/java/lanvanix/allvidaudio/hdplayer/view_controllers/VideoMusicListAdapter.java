/*
 * Binds audio files to rows that show artwork, a scrolling title and a formatted duration.
 * Recycled rows are reused through a holder stored in each row's tag. The artwork is the item's
 * own bitmap when it has one; otherwise Glide loads it from the file path. Duration text comes
 * from the shared file-data helper.
 */
package lanvanix.allvidaudio.hdplayer.view_controllers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import lanvanix.allvidaudio.hdplayer.R;
import lanvanix.allvidaudio.hdplayer.activities.VideoFileDataHelper;
import lanvanix.allvidaudio.hdplayer.data.VideoMediaFile;

public class VideoMusicListAdapter extends ArrayAdapter<VideoMediaFile> {
    Activity activity;

    @SuppressLint("WrongConstant")
    private LayoutInflater layoutInflater;

    public VideoMusicListAdapter(@NonNull Activity context, @LayoutRes int resource, @NonNull ArrayList<VideoMediaFile> objects) {
        super(context, resource, objects);
        activity = context;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        VideoMusicListItemViewHolder holder;
        // The inflater is fetched on every call, but only a null convertView uses it.
        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.music_list_item, parent, false);
            // A new row keeps its holder in the view tag, so later reuses skip the findViewById
            // lookups.
            holder = new VideoMusicListItemViewHolder(convertView, position);
            convertView.setTag(holder);
        } else {
            // A recycled row always carries the holder set when it was inflated; its position is
            // moved to the row's new item.
            holder = (VideoMusicListItemViewHolder) convertView.getTag();
            holder.position = position;
        }

        VideoMediaFile videoMediaFile = getItem(position);
        // A Glide load from the path runs only when the item has no thumbnail bitmap. The music
        // placeholder shows while it loads and if it fails. Otherwise a pending load for the row's
        // earlier item is dropped and the bitmap shown.
        if (videoMediaFile.getThumbnailBitmap() == null) {
            Glide
                    .with(activity)
                    .load(videoMediaFile.getStrpath())
                    .centerCrop()
                    .placeholder(R.drawable.ic_music_item_place_holder)
                    .crossFade()
                    .error(R.drawable.ic_music_item_place_holder)
                    .into(holder.imageView);
        } else {
            Glide.clear(holder.imageView);
            holder.imageView.setImageBitmap(videoMediaFile.getThumbnailBitmap());
        }
        holder.txtTitle.setText(videoMediaFile.getStrfileName());
        // Selecting the title lets it scroll as a marquee, provided its layout sets marquee
        // ellipsizing.
        holder.txtTitle.setSelected(true);
        // Duration is formatted by the helper from the item's stored duration; no size label is
        // shown for audio rows.
        holder.txtduration.setText(VideoFileDataHelper.getFileDurationFormated(videoMediaFile.getDuration()));
        return convertView;
    }

}
