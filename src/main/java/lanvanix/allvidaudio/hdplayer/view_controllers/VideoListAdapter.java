/*
 * Binds video files to rows that show a thumbnail, a scrolling title, a size label and a duration.
 * Rows are recycled. A newly inflated row stores its holder as the view tag. A reused row gets its
 * holder back from the tag, and the holder's position is updated to the new item. The thumbnail is
 * either a bitmap the item already has or a Glide load of the file path. Size and duration text
 * come from the shared file-data helper.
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

public class VideoListAdapter extends ArrayAdapter<VideoMediaFile> {
    Activity activity;

    @SuppressLint("WrongConstant")
    private LayoutInflater layoutInflater;

    public VideoListAdapter(@NonNull Activity context, @LayoutRes int resource, @NonNull ArrayList<VideoMediaFile> objects) {
        super(context, resource, objects);
        activity = context;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View currentItemView = convertView;
        VideoListItemViewHolder holder;
        // Only a null convertView inflates a row; the inflater is fetched at that point and kept
        // in the field.
        if (convertView == null) {
            layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            currentItemView = layoutInflater.inflate(R.layout.video_list_item, parent, false);
            holder = new VideoListItemViewHolder(currentItemView, position);
            currentItemView.setTag(holder);
        } else {
            // Every recycled row went through the first branch when it was created, so its tag
            // always holds a VideoListItemViewHolder.
            holder = (VideoListItemViewHolder) currentItemView.getTag();
            holder.position = position;
        }

        VideoMediaFile videoMediaFile = getItem(position);
        // Glide loads a frame from the file path only when the item has no thumbnail bitmap.
        // Otherwise a pending load for the row's earlier item is dropped and the bitmap shown.
        if (videoMediaFile.getThumbnailBitmap() == null) {
            Glide
                    .with(activity)
                    .load(videoMediaFile.getStrpath())
                    .centerCrop()
                    .placeholder(R.drawable.ic_video_item_place_holder)
                    .crossFade()
                    .error(R.drawable.ic_video_item_place_holder)
                    .into(holder.imageView);
        } else {
            Glide.clear(holder.imageView);
            holder.imageView.setImageBitmap(videoMediaFile.getThumbnailBitmap());
        }
        holder.txtTitle.setText(videoMediaFile.getStrfileName());
        // Selecting the title lets it scroll as a marquee, provided its layout sets marquee
        // ellipsizing.
        holder.txtTitle.setSelected(true);
        // The helper turns the file's byte count into the text shown after the " Size: " prefix.
        holder.txtSize.setText(" Size: " + VideoFileDataHelper.getFileSize(videoMediaFile.getLongsize()));
        // Duration text is formatted by the same helper from the item's stored duration.
        holder.txtduration.setText(VideoFileDataHelper.getFileDurationFormated(videoMediaFile.getDuration()));
        return currentItemView;
    }

}
