/*
 * Binds a list of folders to rows that show each folder's display name and a count label. The
 * label's noun is the type word passed to the constructor, with an "s" added for larger counts.
 * Every getView call inflates a new row and wraps it in a small holder that only looks up the two
 * text views. The row is then filled from the folder at that position. The list of per-folder file
 * lists is stored together with the folders.
 */
package lanvanix.allvidaudio.hdplayer.view_controllers;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import lanvanix.allvidaudio.hdplayer.R;
import lanvanix.allvidaudio.hdplayer.data.VideoMediaFile;
import lanvanix.allvidaudio.hdplayer.data.VideoMediaFolder;

public class VideoFolderAdapter extends ArrayAdapter<VideoMediaFolder> {
    Activity activity;
    /**
     * Finds the name and count text views of one freshly inflated folder row.
     */
    static class ViewHolder{
        TextView  tv_folderName;
        TextView  tv_videos;
        public ViewHolder(View convertView){
            tv_folderName = (TextView) convertView.findViewById(R.id.folder_name);
            tv_videos = (TextView) convertView.findViewById(R.id.no_of_videos);
        }


    }
    /**
     * Noun placed after the file count, such as "video"; getView prepends a space and may add an
     * "s".
     */
    String itemType;
    ArrayList<ArrayList<VideoMediaFile>> mediaFiles = new ArrayList<>();

    public VideoFolderAdapter(@NonNull Activity context, @LayoutRes int resource, @NonNull ArrayList<VideoMediaFolder> objects,String videoorAudio,ArrayList<ArrayList<VideoMediaFile>> mediaFiles) {
        super(context, resource, objects);
        this.itemType = videoorAudio;
        activity = context;
        this.mediaFiles = mediaFiles;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        convertView  = LayoutInflater.from(activity)
                .inflate(R.layout.folder_list_item,parent,false);
        ViewHolder viewHolder = new ViewHolder(convertView);
        VideoMediaFolder folder = getItem(position);
        viewHolder.tv_folderName.setText(folder.getDisplayName());
        // With itemType "video", 3 files give "3 videos" and 1 gives "1 video". A count of 0 gives
        // "0 video", since only counts above 1 add the s.
        String itemTypeStr = " "+itemType;
        if(folder.getNumberOfMediaFiles()>1){
            itemTypeStr+="s";
        }

        viewHolder.tv_videos.setText(folder.getNumberOfMediaFiles()+itemTypeStr);

        return convertView;
    }
}
