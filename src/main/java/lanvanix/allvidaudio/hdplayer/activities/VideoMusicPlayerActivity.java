/*
 * Plays a list of audio files passed in the launching intent, starting at a given index, with
 * play, pause, next and previous controls, a seek bar, elapsed and total time labels and a
 * waveform visualizer. onCreate prepares the chosen file and, once the visualizer is created
 * (which needs RECORD_AUDIO), posts StartPlayback to link the view, add the circle renderer and
 * click play. get_nextAudio reuses the one MediaPlayer for a new index, rebuilds the visualizer
 * and schedules the same start steps a second later. A handler drives a 100 ms seek-bar loop, and
 * completion listeners advance until the last file.
 */
package lanvanix.allvidaudio.hdplayer.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.IOException;
import java.util.ArrayList;

import lanvanix.allvidaudio.hdplayer.AdvertiseMent.ConstURLLoan;
import lanvanix.allvidaudio.hdplayer.R;
import lanvanix.allvidaudio.hdplayer.data.VideoMediaFile;
import lanvanix.allvidaudio.hdplayer.view_controllers.VideoMarqueeToolbar;
import lanvanix.allvidaudio.hdplayer.visualizer.VideoVisualizerView;
import lanvanix.allvidaudio.hdplayer.visualizer.renderer.VideoCircleRenderer;

public class VideoMusicPlayerActivity extends AppCompatActivity {
    /**
     * release() disables, frees and clears it, which is why callers check for null.
     */
    public Visualizer vidVisualizer;
    LinearLayout linearLayoutPlayer;
    VideoVisualizerView vidVisualizerView;
    /**
     * Index into audioList of the file loaded in mediaPlayer; the next and previous buttons wrap
     * it around both ends of the list.
     */
    int current;
    ImageView img_pause_btn;
    ImageView img_play_btn;
    ImageView img_rewind_btn;
    ImageView img_forward_btn;
    VideoMarqueeToolbar marqueeToolbar;
    VideoMediaFile mediaFile;
    MediaPlayer mediaPlayer;
    SeekBar music_seek;
    TextView tv_start_timing;
    TextView tv_final_timing;
    /**
     * Replaced in onCreate by the list from the FOLDER_ITEMS extra before any read.
     */
    ArrayList<VideoMediaFile> audioList = new ArrayList<>();


    /**
     * Created with the activity on the UI thread, so the posted start tasks and the seek-bar loop
     * run there and may touch views.
     */
    private Handler durationHandler = new Handler();
    /**
     * Last playback position read from the player, in milliseconds.
     */
    public double timeElapsed = 0;
    private Runnable updateSeekBarTime = new UpdateSeekBarTime();
    private StartAppAd startAppAd = new StartAppAd(this);

    /**
     * Seeks only for changes made by the user, so progress set by the seek-bar loop does not feed
     * back into seekTo.
     */
    class Progress implements SeekBar.OnSeekBarChangeListener {
        int progress = 0;

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (mediaPlayer != null && fromUser) {
                this.progress = progress;
                // The seek bar's max is the file duration in milliseconds, so progress maps
                // directly to a player position.
                mediaPlayer.seekTo(this.progress);
            }
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    class UpdateSeekBarTime implements Runnable {
        UpdateSeekBarTime() {
        }

        @SuppressLint({"NewApi"})
        public void run() {
            try {
                // If the player is in a state where this throws, the catch below is reached before
                // postDelayed, which ends the loop.
                timeElapsed = mediaPlayer.getCurrentPosition();
                music_seek.setProgress((int) timeElapsed);
                double totalMs =  timeElapsed;

                // Example: 3725000 ms gives 3725 s, so seconds 5, minutes 62 % 60 = 2 and hours 1,
                // shown as 01:02:05; 75000 ms has no hours and shows 01:15.
                double totalSecs = totalMs / 1000;
                int seconds = (int) (totalSecs % 60);
                int minutes = (int) ((totalSecs / 60) % 60);
                int hours = (int) (totalSecs / 3600);
                    tv_start_timing.setText(hours > 0 ?
                            String.format("%02d:%02d:%02d", hours, minutes, seconds) :
                            String.format("%02d:%02d", minutes, seconds));
                // Reposts itself every 100 ms; onDestroy removes it with all other pending
                // callbacks.
                durationHandler.postDelayed(this, 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean setupVisualizerFxAndUI() {
        // When not granted, the check itself requests the permission, and
        // onRequestPermissionsResult repeats this setup after a grant.
        if (!isRecordAudioPermissionGranted())
        {
            return false;
        }

        vidVisualizerView = (VideoVisualizerView) findViewById(R.id.mVisualizerView);
        // Bound to the player's audio session, so the player must be created and given its file
        // first.
        vidVisualizer = new Visualizer(mediaPlayer.getAudioSessionId());
        // Kept disabled while configuring, because the capture size can only be set on a disabled
        // Visualizer; PlayAudio enables it.
        vidVisualizer.setEnabled(false);

        // Index 1 of the range is the largest capture size the device allows.
        vidVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        // Requests waveform data only (true, false) at half the maximum rate, which is in
        // milliHertz; each waveform buffer goes straight to the view.
        vidVisualizer.setDataCaptureListener(
                new Visualizer.OnDataCaptureListener() {
                    public void onWaveFormDataCapture(Visualizer visualizer,
                                                      byte[] bytes, int samplingRate) {
                        vidVisualizerView.updateVisualizer(bytes);
                    }

                    public void onFftDataCapture(Visualizer visualizer,
                                                 byte[] bytes, int samplingRate) {
                    }
                }, Visualizer.getMaxCaptureRate() / 2, true, false);
        return true;
    }

    private void vidaddCircleRenderer() {
        // Stroke and opaque color for the circle renderer added to the visualizer view on each
        // start sequence.
        Paint vidPaint = new Paint();
        vidPaint.setStrokeWidth(3f);
        vidPaint.setAntiAlias(true);
        vidPaint.setColor(Color.argb
                (255, 222, 92, 143));
        VideoCircleRenderer vidcirclerenderer = new VideoCircleRenderer(vidPaint, true);
        vidVisualizerView.addRenderer(vidcirclerenderer);
    }

    public void release()
    {
        // Disables before releasing, then clears the field so the null checks elsewhere skip it
        // and setupVisualizerFxAndUI can create a fresh one.
        if (vidVisualizer != null)
        {
            vidVisualizer.setEnabled(false);
            vidVisualizer.release();
            vidVisualizer = null;
        }
    }

    @SuppressLint({"WrongConstant"})
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_audioplayer_activity);
        setUpActionBar();
        this.img_play_btn = (ImageView) findViewById(R.id.playy);
        this.img_pause_btn = (ImageView) findViewById(R.id.pausee);
        this.tv_start_timing = (TextView) findViewById(R.id.starttime);
        this.tv_final_timing = (TextView) findViewById(R.id.final_timing);
        this.music_seek = (SeekBar) findViewById(R.id.music_seek);
        this.img_forward_btn = (ImageView) findViewById(R.id.forward_btn);
        this.img_rewind_btn = (ImageView) findViewById(R.id.rewind_btn);
        linearLayoutPlayer = (LinearLayout) findViewById(R.id.linearLayoutPlayer);
        this.music_seek.setEnabled(false);
        // The pause image shows while playing, the play image while paused.
        this.img_pause_btn.setVisibility(View.INVISIBLE);
        this.img_play_btn.setVisibility(View.VISIBLE);
        this.mediaPlayer = new MediaPlayer();
        this.mediaPlayer.seekTo(100);


        // A missing FOLDER_ITEMS list or an ITEM_POSITION outside it throws on the get below; the
        // position defaults to 0.
        this.audioList = (ArrayList) getIntent().getSerializableExtra("FOLDER_ITEMS");
        this.current = getIntent().getIntExtra("ITEM_POSITION", 0);
        this.mediaFile = this.audioList.get(this.current);
        // The total time comes from the file's stored duration, not from the player.
        this.tv_final_timing.setText(VideoFileDataHelper.getFileDurationFormated(this.mediaFile.getDuration()));
        this.img_play_btn.setOnClickListener(new PlayAudio());
        this.img_pause_btn.setOnClickListener(new PauseAudio());
        this.img_forward_btn.setOnClickListener(new NextAudio());
        this.img_rewind_btn.setOnClickListener(new PreviousAudio());
        this.music_seek.setOnSeekBarChangeListener(new Progress());
        try {

            // Load failures are only printed, so the activity goes on with the player in whatever
            // state it reached.
            this.mediaPlayer.setDataSource(this.mediaFile.getStrpath());
            // Prepared before returning, so the start posted below finds the player ready.
            this.mediaPlayer.prepare();
            this.mediaPlayer.seekTo(100);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Autoplay, the renderer and the completion listener are set up once the visualizer is
        // created: here, or in onRequestPermissionsResult when RECORD_AUDIO is granted there.
        if (setupVisualizerFxAndUI()) {

            // The 5 ms delay runs StartPlayback after onCreate returns.
            durationHandler.postDelayed(new StartPlayback(), 5);
        }
    }

    /**
     * Start sequence shared by onCreate and a granted permission request; it needs
     * vidVisualizerView, which setupVisualizerFxAndUI assigns.
     */
    class StartPlayback implements Runnable {


        public void run() {

            vidVisualizerView.link(mediaPlayer);
            vidaddCircleRenderer();
            // Runs PlayAudio's handler, which starts the player, enables the visualizer and starts
            // the seek-bar loop.
            img_play_btn.performClick();
            mediaPlayer.setOnCompletionListener(new CompleteMediaPlayer());
        }

        class CompleteMediaPlayer implements MediaPlayer.OnCompletionListener {
            CompleteMediaPlayer() {
            }

            @SuppressLint({"WrongConstant"})
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Acts only when the position is within 5 ms of the duration; for example,
                // duration 180000 and position 179996 pass.
                if (VideoMusicPlayerActivity.this.mediaPlayer.getCurrentPosition() >= VideoMusicPlayerActivity.this.mediaPlayer.getDuration() - 5) {
                    // On the last file playback stops with the play image shown and the visualizer
                    // off; otherwise the forward click loads the next file, with no wrap to the
                    // first.
                    if (current + 1 == audioList.size()) {
                        img_play_btn.setVisibility(View.VISIBLE);
                        img_pause_btn.setVisibility(View.INVISIBLE);
                        if(vidVisualizer != null) {
                            vidVisualizer.setEnabled(false);
                        }
                    } else {
                        img_forward_btn.performClick();
                    }
                }
            }
        }
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the toolbar's up item is handled here, and it goes through onBackPressed so
        // playback stops and the ad hook runs.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }

    public void setUpActionBar() {
        // setSupportActionBar must come before getSupportActionBar, whose result is used without a
        // null check.
        this.marqueeToolbar = (VideoMarqueeToolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(this.marqueeToolbar);
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setHomeButtonEnabled(true);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
    }

    class PreviousAudio implements View.OnClickListener {
        PreviousAudio() {
        }

        public void onClick(View view) {
            // With four files, index 0 steps back to 3.
            if (current == 0) {
                current = audioList.size() - 1;
            } else {
                current--;
            }
            get_nextAudio(current);
        }
    }

    class NextAudio implements View.OnClickListener {
        NextAudio() {
        }

        public void onClick(View view) {
            // With four files, index 3 steps forward to 0.
            if (current + 1 == audioList.size()) {
                current = 0;
            } else {
                current++;
            }
            get_nextAudio(current);
        }
    }

    @SuppressLint({"WrongConstant"})
    public void get_nextAudio(int i) {
        // The index must lie in audioList; both buttons keep it there.
        this.mediaFile = this.audioList.get(i);
        this.marqueeToolbar.setTitle(this.mediaFile.getStrfileName());
        this.tv_final_timing.setText(VideoFileDataHelper.getFileDurationFormated(this.mediaFile.getDuration()));
        try {
            // reset returns the used player to its idle state, which setDataSource requires.
            this.mediaPlayer.reset();
            this.mediaPlayer.setDataSource(this.mediaFile.getStrpath());
            this.mediaPlayer.prepare();
            this.mediaPlayer.seekTo(100);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The seek bar and images are set for playing before the delayed start actually starts the
        // player.
        this.music_seek.setEnabled(true);
        this.music_seek.setMax(this.mediaFile.getDuration());
        this.img_pause_btn.setVisibility(View.VISIBLE);
        this.img_play_btn.setVisibility(View.INVISIBLE);

        // Frees the current visualizer so the one created next is the only one held.
        release();

        if (setupVisualizerFxAndUI()) {
            // Same steps as StartPlayback, but after 1000 ms.
            durationHandler.postDelayed(new Runnable() {
                public void run() {

                    vidVisualizerView.link(mediaPlayer);
                    vidaddCircleRenderer();
                    img_play_btn.performClick();
                    mediaPlayer.setOnCompletionListener(new CompleteMediaPlayer());

                }

                class CompleteMediaPlayer implements MediaPlayer.OnCompletionListener {
                    CompleteMediaPlayer() {
                    }

                    @SuppressLint({"WrongConstant"})
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // Same end check as in StartPlayback: returns unless the position is
                        // within 5 ms of the duration.
                        if (VideoMusicPlayerActivity.this.mediaPlayer.getCurrentPosition() < VideoMusicPlayerActivity.this.mediaPlayer.getDuration() - 5) {
                            return;
                        }
                        if (current + 1 == audioList.size()) {
                            img_play_btn.setVisibility(View.VISIBLE);
                            img_pause_btn.setVisibility(View.INVISIBLE);
                            if (vidVisualizer != null) {

                                vidVisualizer.setEnabled(false);
                            }
                        } else {
                            img_forward_btn.performClick();
                        }
                    }
                }
            }, 1000);
        }
        // Seeds the seek bar from the newly prepared player and posts the seek-bar loop.
        this.timeElapsed = this.mediaPlayer.getCurrentPosition();
        this.music_seek.setProgress((int) this.timeElapsed);
        this.durationHandler.postDelayed(this.updateSeekBarTime, 100);
    }

    class PlayAudio implements View.OnClickListener {
        PlayAudio() {
        }

        @SuppressLint({"WrongConstant"})
        public void onClick(View view) {
            music_seek.setEnabled(true);
            // Max is the stored duration in milliseconds, matching the positions the loop writes.
            music_seek.setMax(mediaFile.getDuration());
            img_pause_btn.setVisibility(View.VISIBLE);
            img_play_btn.setVisibility(View.INVISIBLE);
            mediaPlayer.start();
            // Null when RECORD_AUDIO was never granted or after release.
            if (vidVisualizer != null) {
                vidVisualizer.setEnabled(true);
            }
            timeElapsed = mediaPlayer.getCurrentPosition();
            music_seek.setProgress((int) timeElapsed);
            durationHandler.postDelayed(updateSeekBarTime, 100);
        }
    }

    class PauseAudio implements View.OnClickListener {
        PauseAudio() {
        }

        public void onClick(View view) {
            // The visualizer may be null here, for the same reasons as in PlayAudio.
            if (vidVisualizer != null) {

                vidVisualizer.setEnabled(false);
            }
            img_pause_btn.setVisibility(View.INVISIBLE);
            img_play_btn.setVisibility(View.VISIBLE);
            mediaPlayer.pause();
        }
    }

    protected void onResume() {
        super.onResume();
        // Playback is paused on resume, so it does not continue after returning to this screen;
        // the pause button's handler also shows the play image and turns the visualizer off.
        if (this.mediaPlayer.isPlaying()) {
            this.img_pause_btn.performClick();
        }
        // The title is set here for the first file; get_nextAudio sets it on each switch.
        this.marqueeToolbar.setTitle(this.mediaFile.getStrfileName());
    }

    @SuppressLint("WrongConstant")
    public boolean isRecordAudioPermissionGranted() {
        // Below Android 6.0 runtime permissions do not apply, so the permission counts as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                // Code 100 is matched in onRequestPermissionsResult; the answer comes later, so
                // this returns false meanwhile.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO},
                        100);
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // an empty result means the request was cancelled
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (setupVisualizerFxAndUI()) {
                    durationHandler.postDelayed(new StartPlayback(), 5);
                }
            } else {
                // A denial closes the activity, since the playback start depends on the visualizer
                // being created.
                finish();
            }
        } else {
            // Results for other request codes are ignored.
            return;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending starts and the seek-bar loop, then frees the visualizer and the player.
        durationHandler.removeCallbacksAndMessages(null);
        release();
        // Released after the callbacks are removed, so no posted task runs against a released
        // player.
        mediaPlayer.release();
    }

    @Override
    public void onBackPressed() {
        // Stops playback before leaving, so audio does not outlast the screen.
        if (this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.stop();
        }
        // The ad library's back-press hook runs unless ConstURLLoan.isadd equals "admob", ignoring
        // case.
        if(!ConstURLLoan.isadd.equalsIgnoreCase("admob"))
            StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }
}
