/*
 * Runs the music and video players from a tapped row through to teardown. musicPlayer opens the
 * Music list, taps a song and builds VideoMusicPlayerActivity from the intent that tap started;
 * its controller is kept in screen so tests can pause, resume and destroy it. The video test
 * builds PlayerViewActivity the same way from the Movies list. Time moves only through idle, which
 * advances the main looper's clock, so preparation, progress ticks and track completions fire in
 * order. Results are read from Robolectric's shadows of MediaPlayer, VideoView and Visualizer and
 * from the resume positions VideoAppPreferences keeps.
 */
package lanvanix.allvidaudio.hdplayer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.audiofx.Visualizer;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import lanvanix.allvidaudio.hdplayer.R;
import lanvanix.allvidaudio.hdplayer.data.VideoMediaFile;
import lanvanix.allvidaudio.hdplayer.utils.VideoAppPreferences;
import lanvanix.allvidaudio.hdplayer.visualizer.VideoVisualizerView;

@RunWith(RobolectricTestRunner.class)
public class PlayersTest extends MediaFixture {

    /**
     * Set by musicPlayer, so it always refers to the music screen most recently built; the video
     * test keeps its own local controller.
     */
    private ActivityController<VideoMusicPlayerActivity> screen;

    /**
     * Opens the music player from the music list at a song; the device knows both songs and takes
     * 10 ms to prepare each.
     */
    private VideoMusicPlayerActivity musicPlayer(int position) {
        // Each MediaInfo gives the duration in ms first, 200000 for x.mp3 and 100000 for y.mp3,
        // matching the fixture, and the preparation delay second.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song("x.mp3")), new ShadowMediaPlayer.MediaInfo(200000, 10));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song("y.mp3")), new ShadowMediaPlayer.MediaInfo(100000, 10));
        MusicListActivity songs = (MusicListActivity) openFirstFolder(Musicfragment.class);
        tap(songs.findViewById(R.id.phone_music_list_1), position);
        screen = Robolectric.buildActivity(VideoMusicPlayerActivity.class, shadowOf(songs).getNextStartedActivity()).setup();
        // Advancing 10 ms completes preparation, so the first song can start.
        idle(10);
        return screen.get();
    }

    private VideoMusicPlayerActivity musicPlayerWithRecordAudio(int position) {
        // Granting RECORD_AUDIO before the activity is built avoids the prompt that the third test
        // answers by hand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        return musicPlayer(position);
    }

    /**
     * Forward and rewind step through the two songs and wrap at both ends: forward from y.mp3
     * returns to x.mp3, and rewind from x.mp3 goes to y.mp3.
     */
    @Test
    public void musicPlayerPlaysPausesSeeksAndMovesWithWrap() {
        VideoMusicPlayerActivity player = musicPlayerWithRecordAudio(0);
        assertTrue(player.mediaPlayer.isPlaying());
        assertState(player, "x.mp3", "03:20", View.INVISIBLE);
        // Two seconds of playback should show as "00:02".
        idle(2000);
        assertEquals("00:02", ((TextView) player.findViewById(R.id.starttime)).getText().toString());

        SeekBar seekBar = player.findViewById(R.id.music_seek);
        // A user change of the seek bar to 50000 takes effect in the player once the looper runs.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 50000, true);
        idle(0);
        assertEquals(50000, player.mediaPlayer.getCurrentPosition());

        player.findViewById(R.id.pausee).performClick();
        assertFalse(player.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, player.findViewById(R.id.playy).getVisibility());
        player.findViewById(R.id.playy).performClick();
        assertTrue(player.mediaPlayer.isPlaying());

        player.findViewById(R.id.forward_btn).performClick();
        assertState(player, "y.mp3", "01:40", View.INVISIBLE);
        player.findViewById(R.id.forward_btn).performClick();
        assertState(player, "x.mp3", "03:20", View.INVISIBLE);
        player.findViewById(R.id.rewind_btn).performClick();
        assertState(player, "y.mp3", "01:40", View.INVISIBLE);
        idle(1000);
        assertTrue(player.mediaPlayer.isPlaying());

        // After a pause and resume, the song stays paused, with the play button shown and the
        // visualizer disabled, until play is pressed.
        screen.pause().resume();
        assertFalse(player.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, player.findViewById(R.id.playy).getVisibility());
        assertFalse(player.vidVisualizer.getEnabled());
        player.findViewById(R.id.playy).performClick();
        assertTrue(player.mediaPlayer.isPlaying());

        // Back stops the player and finishes the activity. The view's own visualizer is kept here
        // so its state can be checked after destroy.
        player.onBackPressed();
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player.mediaPlayer).getState());
        assertTrue(player.isFinishing());
        Visualizer linked = ReflectionHelpers.getField(player.findViewById(R.id.mVisualizerView), "vidVisualizer");
        screen.pause().stop().destroy();
        // After destroy the player is in END and the activity's visualizer field is null. The
        // view's visualizer throws IllegalStateException, as a Visualizer does once it is no
        // longer initialized.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player.mediaPlayer).getState());
        assertNull(player.vidVisualizer);
        assertThrows(IllegalStateException.class, linked::getEnabled);
    }

    /**
     * Idling through x.mp3's full 200000 ms moves playback on to y.mp3. y.mp3 gets a new
     * visualizer, so the first one throws. After y.mp3's 100000 ms there is no next song, and
     * playback stops with the play button shown instead of wrapping as the forward button does.
     */
    @Test
    public void musicPlayerMovesOnAtTheEndOfATrackAndStopsAfterTheLast() {
        VideoMusicPlayerActivity player = musicPlayerWithRecordAudio(0);
        Visualizer firstLink = ReflectionHelpers.getField(player.findViewById(R.id.mVisualizerView), "vidVisualizer");
        idle(200000);
        assertState(player, "y.mp3", "01:40", View.INVISIBLE);
        idle(1000);
        assertTrue(player.mediaPlayer.isPlaying());
        assertThrows(IllegalStateException.class, firstLink::getEnabled);
        idle(100000);
        assertFalse(player.mediaPlayer.isPlaying());
        assertState(player, "y.mp3", "01:40", View.VISIBLE);
        assertFalse(player.vidVisualizer.getEnabled());
    }

    /**
     * NATIVE graphics mode makes draw write real pixels into the bitmap. Without RECORD_AUDIO the
     * player asks for it and does not play. A granted result with code 100 starts playback once
     * the 10 ms preparation has passed.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void musicPlayerStartsOnceRecordAudioIsGrantedAtThePromptAndDrawsTheCaptureAsARing() {
        VideoMusicPlayerActivity player = musicPlayer(0);
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(player).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(player.mediaPlayer.isPlaying());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        player.onRequestPermissionsResult(100, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
        idle(10);
        assertTrue(player.mediaPlayer.isPlaying());

        ShadowVisualizer visualizer = Shadow.extract(player.vidVisualizer);
        // The source fills every waveform byte with one value, and triggerDataCapture passes that
        // waveform to the visualizer's capture listener.
        visualizer.setSource(new ShadowVisualizer.VisualizerSource() {
            @Override
            public int getWaveForm(byte[] waveform) {
                Arrays.fill(waveform, (byte) 128);
                return 0;
            }
        });
        visualizer.triggerDataCapture();

        VideoVisualizerView view = player.findViewById(R.id.mVisualizerView);
        Bitmap frame = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(frame));
        // The samples are the centre and the points one third of the smaller side to its right and
        // above it. A transparent centre with both of those points drawn is what a ring gives.
        int centreX = view.getWidth() / 2;
        int centreY = view.getHeight() / 2;
        int radius = Math.min(view.getWidth(), view.getHeight()) / 3;
        assertEquals(Color.TRANSPARENT, frame.getPixel(centreX, centreY));
        assertNotEquals(Color.TRANSPARENT, frame.getPixel(centreX + radius, centreY));
        assertNotEquals(Color.TRANSPARENT, frame.getPixel(centreX, centreY - radius));
    }

    @Test
    public void videoPlayerPlaysTheTappedVideoResumesItAndMovesThroughTheFolder() {
        // b.mp4 gets a stored resume position of 42000 ms before the list opens, so tapping it
        // starts playback there.
        VideoAppPreferences.setResumePositionByPath(RuntimeEnvironment.getApplication(), new VideoMediaFile(video("b.mp4"), 60000, 42000));
        VideoListActivity videos = (VideoListActivity) openFirstFolder(Videofragment.class);
        GridView grid = videos.findViewById(R.id.PhoneVideoList);
        tap(grid, 1);
        ActivityController<PlayerViewActivity> screen = Robolectric.buildActivity(PlayerViewActivity.class, shadowOf(videos).getNextStartedActivity()).setup();
        PlayerViewActivity player = screen.get();
        ShadowVideoView view = shadowOf((VideoView) player.findViewById(R.id.video_view));
        assertEquals(video("b.mp4"), view.getVideoPath());
        assertEquals(ShadowVideoView.START, view.getCurrentVideoState());
        assertEquals(42000, player.videoView.getCurrentPosition());

        // In this two-video folder, next from b.mp4 wraps round to a.mp4 and saves b.mp4's 50000.
        player.videoView.seekTo(50000);
        nextButton(player).performClick();
        assertEquals(video("a.mp4"), view.getVideoPath());
        assertEquals(50000, VideoAppPreferences.getResumePositionByPath(player, video("b.mp4")));

        // Completing a.mp4 at 7000 stores 0 for it rather than 7000, moves on to b.mp4 and resumes
        // b.mp4 at its saved 50000.
        player.videoView.seekTo(7000);
        view.getOnCompletionListener().onCompletion(null);
        assertEquals(video("b.mp4"), view.getVideoPath());
        assertEquals(0, VideoAppPreferences.getResumePositionByPath(player, video("a.mp4")));
        assertEquals(50000, player.videoView.getCurrentPosition());

        // Pausing the screen saves the current 51000 for b.mp4.
        player.videoView.seekTo(51000);
        screen.pause();
        assertEquals(51000, VideoAppPreferences.getResumePositionByPath(player, video("b.mp4")));
    }

    private static View nextButton(PlayerViewActivity player) {
        // Looks up MediaController's next button through the platform id named "next", found with
        // Resources.getSystem().
        return player.mediaController.findViewById(Resources.getSystem().getIdentifier("next", "id", "android"));
    }

    /**
     * Checks the toolbar title, the total in final_timing and the play button's visibility, which
     * is INVISIBLE while playing and VISIBLE when playback has stopped or is paused.
     */
    private static void assertState(VideoMusicPlayerActivity player, String title, String total, int playVisibility) {
        assertEquals(title, player.marqueeToolbar.getTitle().toString());
        assertEquals(total, ((TextView) player.findViewById(R.id.final_timing)).getText().toString());
        assertEquals(playVisibility, player.findViewById(R.id.playy).getVisibility());
    }

    private String song(String name) {
        // Gives the fixture's paths for songs in Music and, below, for videos in Movies; these
        // serve as data sources and as resume keys.
        return new File(disk.getRoot(), "Music/" + name).getPath();
    }

    private String video(String name) {
        return new File(disk.getRoot(), "Movies/" + name).getPath();
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by millis and runs every task that falls due within
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
