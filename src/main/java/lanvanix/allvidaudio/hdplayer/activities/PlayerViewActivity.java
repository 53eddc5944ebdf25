/*
 * Plays videos from a list passed in the intent, starting at the given index. playCurrent loads
 * the file at position and seeks to the resume point VideoAppPreferences holds for its path.
 * moveTo saves the current point, then changes position with wrap-around. onPause and the end of
 * the last file also save. All listeners share position and videoList, and saveResumePosition must
 * run before position changes, so the point is stored under the file being left.
 */
package lanvanix.allvidaudio.hdplayer.activities;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import lanvanix.allvidaudio.hdplayer.R;
import lanvanix.allvidaudio.hdplayer.data.VideoMediaFile;
import lanvanix.allvidaudio.hdplayer.utils.VideoAppConstants;
import lanvanix.allvidaudio.hdplayer.utils.VideoAppPreferences;

/**
 * Plays the tapped video of a folder list, moves through the list, and resumes each file from the
 * position saved for its path.
 */
public class PlayerViewActivity extends AppCompatActivity {
    VideoView videoView;
    MediaController mediaController;
    ArrayList<VideoMediaFile> videoList = new ArrayList<>();
    /**
     * Index into videoList; after moveTo it always lies in 0 to size - 1.
     */
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_view);
        videoView = (VideoView) findViewById(R.id.video_view);
        // The serialized list is cast without a type check; it must hold VideoMediaFile items and
        // be non-empty, since playCurrent reads an item at once.
        videoList = (ArrayList) getIntent().getSerializableExtra(VideoAppConstants.INTENT_FOLDER_ITEMS);
        // Without the extra, playback starts at the first file.
        position = getIntent().getIntExtra(VideoAppConstants.INTENT_ITEM_POSITION, 0);

        mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        // Next and previous wrap round the list, as in the music player.
        mediaController.setPrevNextListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveTo(position + 1);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveTo(position - 1);
            }
        });
        videoView.setMediaController(mediaController);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // A finished file starts over next time; the last one stays stopped.
                videoView.seekTo(0);
                if (position + 1 < videoList.size()) {
                    moveTo(position + 1);
                } else {
                    saveResumePosition();
                }
            }
        });
        playCurrent();
    }

    private void playCurrent() {
        VideoMediaFile mediaFile = videoList.get(position);
        setTitle(mediaFile.getStrfileName());
        videoView.setVideoPath(mediaFile.getStrpath());
        // The seek comes before start, so playback begins at the saved point rather than at zero.
        videoView.seekTo(VideoAppPreferences.getResumePositionByPath(this, mediaFile.getStrpath()));
        videoView.start();
    }

    void moveTo(int newPosition) {
        saveResumePosition();
        // Adding the size before the modulo makes previous from the start wrap to the end: with 5
        // files, 0 - 1 + 5 = 4, 4 % 5 = 4; next from 4 gives 10 % 5 = 0.
        position = (newPosition + videoList.size()) % videoList.size();
        playCurrent();
    }

    private void saveResumePosition() {
        VideoMediaFile mediaFile = videoList.get(position);
        // The position is in milliseconds and is written to the file object before the preferences
        // call, which reads it from there.
        mediaFile.setResumePosition(videoView.getCurrentPosition());
        VideoAppPreferences.setResumePositionByPath(this, mediaFile);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving here lets the file resume at the same point when the activity plays it again.
        saveResumePosition();
    }
}
