/*
 * Shows a grid of audio files handed in through the launching intent and lets the user play,
 * inspect, rename or delete them. onCreate reads the "FOLDER_ITEMS" list, titles the toolbar with
 * the folder name of the first item, and init_phone_music_grid binds that list to the grid with
 * tap and long-press listeners. A tap opens VideoMusicPlayerActivity with the whole list and the
 * tapped position, after an interstitial ad unless ConstURLLoan.isadd is "admob". A long press
 * opens an options popup. Its rename and delete actions edit audioList in place, save the scroll
 * row in resumePosition, and refresh the adapter that reads the same list.
 */
package lanvanix.allvidaudio.hdplayer.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.ads.banner.bannerstandard.BannerStandard;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.io.File;
import java.util.ArrayList;

import lanvanix.allvidaudio.hdplayer.AdvertiseMent.ConstURLLoan;
import lanvanix.allvidaudio.hdplayer.R;
import lanvanix.allvidaudio.hdplayer.data.VideoMediaFile;
import lanvanix.allvidaudio.hdplayer.data.VideoPropertiesModel;
import lanvanix.allvidaudio.hdplayer.dialogs.VideoMediaFilePropertiesDialog;
import lanvanix.allvidaudio.hdplayer.view_controllers.VideoMusicListAdapter;

public class MusicListActivity extends AppCompatActivity {
    Toolbar myToolbar;
    String FolderName;
    Bundle bundle;
    private AdView admobads;
    GridView musicListView;
    RelativeLayout rel1;
    VideoMusicListAdapter musicListAdapter;
    /**
     * Shared by the adapter, the click handlers and the rename and delete actions. onCreate
     * replaces this empty list with the one from the intent before the adapter is built, so the
     * adapter reads the same list those actions edit.
     */
    ArrayList<VideoMediaFile> audioList = new ArrayList<>();
    /**
     * First visible grid row, saved before a rename or delete. init_phone_music_grid restores it
     * only when it is above 0 and below the list size. For example, 5 in a list of 12 is restored,
     * but 0 or 12 is not.
     */
    int resumePosition = 0;
    LinearLayout startLinear1, liii;
    BannerStandard startAppBanner;
    /**
     * Created with this activity as its context when the instance is built, and used for the
     * interstitial shown before playback.
     */
    private StartAppAd startAppAd = new StartAppAd(this);

    ShimmerFrameLayout mShimmerViewContainer1;

    private AdapterView.OnItemClickListener musicgridlistener = new ClickMusicGrid();

    /**
     * Picks how playback starts from the ad setting. position is final so the ad callbacks can
     * still read it after this method has returned.
     */
    class ClickMusicGrid implements AdapterView.OnItemClickListener {
        public ClickMusicGrid() {
        }

        public void onItemClick(AdapterView adapterView, View view, final int position, long id) {
            // The comparison ignores case. With the "admob" setting the player opens at once, with
            // no interstitial.
            if (ConstURLLoan.isadd.equalsIgnoreCase("admob")) {
                Intent intent = new Intent(getApplicationContext(), VideoMusicPlayerActivity.class);
                intent.putExtra("ITEM_POSITION", position);
                // The whole list travels as a serializable extra, so the player gets every item
                // and starts at ITEM_POSITION. FOLDER_ITEMS is the same key onCreate reads here.
                intent.putExtra("FOLDER_ITEMS", audioList);
                startActivity(intent);
            } else {
                Log.e("showstartappMusic", "show");
                // Playback starts only from two callbacks: when the ad is closed or when it could
                // not be shown. The displayed and clicked events start nothing, so the player
                // waits until the ad goes away.
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(Ad ad) {

                        Intent intent2 = new Intent(getApplicationContext(), VideoMusicPlayerActivity.class);
                        intent2.putExtra("ITEM_POSITION", position);
                        intent2.putExtra("FOLDER_ITEMS", audioList);
                        startActivity(intent2);
                    }

                    @Override
                    public void adDisplayed(Ad ad) {

                    }

                    @Override
                    public void adClicked(Ad ad) {

                    }

                    @Override
                    public void adNotDisplayed(Ad ad) {
                        Intent intent2 = new Intent(getApplicationContext(), VideoMusicPlayerActivity.class);
                        intent2.putExtra("ITEM_POSITION", position);
                        intent2.putExtra("FOLDER_ITEMS", audioList);
                        startActivity(intent2);
                    }
                });
            }
        }
    }

    private AdapterView.OnItemLongClickListener onItemLongClickListener = new LongClickMusicGrid();

    class LongClickMusicGrid implements AdapterView.OnItemLongClickListener {
        public LongClickMusicGrid() {
        }

        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {

            showCustomPopUpMenu(view, position);
            // Returning true consumes the long press, so the grid does not also treat it as a tap.
            return true;
        }
    }

    /**
     * Anchors the options popup to the pressed row and takes the file at position now, so the
     * chosen action works on that item. The popup closes after any choice, including one blocked
     * by a missing permission.
     */
    private void showCustomPopUpMenu(final View view, final int position) {

        final ListPopupWindow listPopupWindow = new VideoFileDataHelper().createFileSelectionOptions(this, view);
        final VideoMediaFile videoMediaFile = audioList.get(position);
        listPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.black)));
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int option, long id) {
                // option is the row of the options popup: 0 properties, 1 rename, 2 delete. This
                // order must match the rows built by createFileSelectionOptions.
                switch (option) {
                    case 0:
                        showProperties(view, videoMediaFile, position);
                        break;
                    case 1:
                        // Rename and delete run only when storage permission is already held.
                        // Otherwise a permission request starts, and the user must pick the option
                        // again once it is granted.
                        if (isStoragePermissionGranted()) {
                            renameDialog(videoMediaFile, position);
                        }
                        break;
                    case 2:
                        if (isStoragePermissionGranted()) {
                            confirmDelete(videoMediaFile, position).show();
                        }
                        break;
                }
                listPopupWindow.dismiss();
            }
        });
        listPopupWindow.show();
    }

    /**
     * Pre-fills the dialog with the file name minus its last extension, then builds the new name
     * from the typed text plus that same extension. For example, "song.final.mp3" shows
     * "song.final", and typing "track" gives "track.mp3". The file name is expected to contain a
     * dot.
     */
    private void renameDialog(final VideoMediaFile mediaFile, final int position) {
        EditText editText = new EditText(this);
        final String currentFileName = mediaFile.getStrfileName().substring(0, mediaFile.getStrfileName().lastIndexOf('.'));
        final AlertDialog dialog = new VideoFileDataHelper().vidcreateRenameDialog(this, currentFileName, editText);
        // Relies on vidcreateRenameDialog having put the current name into editText, and places
        // the cursor at its end.
        editText.setSelection(editText.getText().length());
        dialog.show();

        // The listener is attached after show() because getButton returns null before then.
        // Setting it on the button directly, not through the builder, keeps the dialog open when
        // the input is rejected.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"WrongConstant"})
            public void onClick(View view) {
                Boolean dismissDialog = false;
                // Trimmed, so input made only of spaces counts as empty.
                String newFileName = editText.getText().toString().trim();
                File oldFile = new File(mediaFile.getStrfolderPath(), mediaFile.getStrfileName());
                oldFile.setWritable(true);
                File newFile = new File(mediaFile.getStrfolderPath(), newFileName + mediaFile.getStrfileName().substring(currentFileName.length()));
                // Checks run in order: empty input, an unchanged name (closes without renaming), a
                // name already taken in the same folder, then the rename itself. Any failure
                // leaves the dialog open with an error on the field.
                if (newFileName.isEmpty()) {
                    editText.setError("Invalid input");
                } else if (newFileName.equals(currentFileName)) {
                    dismissDialog = true;
                } else if (newFile.exists()) {
                    editText.setError("File name already exists");
                } else if (oldFile.renameTo(newFile)) {
                    dismissDialog = true;
                    // The list item is updated in place with the new file name and full path. Its
                    // folder stays the same.
                    audioList.get(position).setStrfileName(newFile.getName());
                    audioList.get(position).setStrpath(newFile.getPath());
                    // Saved for init_phone_music_grid, which restores this scroll row when the
                    // grid is set up again.
                    resumePosition = musicListView.getFirstVisiblePosition();
                    // Both paths are scanned so the media index can drop the old entry and add the
                    // new one.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(oldFile)));
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(newFile)));
                    musicListAdapter.notifyDataSetChanged();
                    Toast.makeText(MusicListActivity.this, "Renamed file to: " + newFileName, Toast.LENGTH_SHORT).show();
                } else {
                    editText.setError("Invalid format");
                }
                if (dismissDialog) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Cancel handler for the delete dialog. It closes the dialog without touching the list.
     */
    class DismissButton implements DialogInterface.OnClickListener {
        DismissButton() {
        }

        public void onClick(DialogInterface dialogInterface, int which) {
            dialogInterface.dismiss();
        }
    }

    /**
     * Returns the dialog unshown, and the caller shows it. Deletion goes through the audio media
     * index by matching its _data column to the item's path. The item leaves the list only when
     * the index reports at least one deleted row, so a file missing from the index stays listed.
     */
    private AlertDialog confirmDelete(final VideoMediaFile videoMediaFile, final int position) {
        return new AlertDialog.Builder(this).setTitle("Delete").setMessage("Do you want to delete following video?\n " + videoMediaFile.getStrfileName()).setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            @SuppressLint({"WrongConstant"})
            public void onClick(DialogInterface dialogInterface, int which) {
                Log.e("deleteM", "posss" + position);
                resumePosition = musicListView.getFirstVisiblePosition();
                if (getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{videoMediaFile.getStrpath()}) > 0) {
                    audioList.remove(position);
                    musicListAdapter.notifyDataSetChanged();
                    Toast.makeText(MusicListActivity.this, "Deleted: " + videoMediaFile.getStrfileName(), Toast.LENGTH_SHORT).show();
                }
                dialogInterface.dismiss();
            }
        }).setNegativeButton("cancel", new DismissButton()).create();
    }

    /**
     * Collects the name, path, duration and size from the item, plus width and height from the
     * file's metadata, into a properties model, then passes that model to
     * VideoMediaFilePropertiesDialog.
     */
    public void showProperties(View view, VideoMediaFile item, int i) {
        try {

            VideoPropertiesModel mediaFileProperties = new VideoPropertiesModel();
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {
                mediaMetadataRetriever.setDataSource(item.getStrpath());
                // For a 1920 by 1080 video this gives "1920 x 1080".
                mediaFileProperties.setStrresolution(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH) + " x " + mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            } catch (IllegalArgumentException e) {
                // A file that cannot be opened shows its other properties, without a resolution.
            } finally {
                // Released in finally, so the retriever's native resources are freed whether or
                // not the file opened.
                mediaMetadataRetriever.release();
            }
            mediaFileProperties.setStrfileName(item.getStrfileName());
            mediaFileProperties.setStrlocation(item.getStrpath());
            // Duration and size are formatted by static helpers from the values stored in the
            // item. They are not read from the file.
            mediaFileProperties.setStrduration(VideoFileDataHelper.getFileDurationFormated(item.getDuration()));
            mediaFileProperties.setStrsize(VideoFileDataHelper.getFileSize(item.getLongsize()));
            new VideoMediaFilePropertiesDialog(this, mediaFileProperties);
        } catch (Throwable th) {

            // Any other failure propagates unchecked to the caller.
            throw rethrow(th);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable is thrown unchanged. The
        // RuntimeException return type lets callers write throw rethrow(th).
        throw (T) thrown;
    }

    @SuppressLint({"WrongConstant"})
    public boolean isStoragePermissionGranted() {
        // Below API 23, permissions are granted at install time. Otherwise both read and write
        // access must be held; when either is missing, both are asked in one request, and the
        // write request below is cancelled while that one is pending.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            return true;
        }
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        // This second check can only succeed when read access is missing but write access is held.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        // False means the action is skipped for now. Callers do not wait for the permission
        // answer.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A cancelled request answers with empty arrays.
        int grantResult = grantResults.length > 0 ? grantResults[0] : PackageManager.PERMISSION_DENIED;
    }

    /**
     * Expects FOLDER_ITEMS to hold at least one item, because the title is read from the first
     * one.
     */
    @SuppressLint({"NewApi", "WrongConstant"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_list);
        // Runs before the title is set because it assigns myToolbar, which is used a few lines
        // later.
        vidsetUpActionBar();
        this.bundle = getIntent().getExtras();
        this.audioList = (ArrayList) getIntent().getSerializableExtra("FOLDER_ITEMS");
        this.FolderName = this.audioList.get(0).getStrfolderName();
        this.myToolbar.setTitle(this.FolderName);
        this.musicListView = (GridView) findViewById(R.id.phone_music_list_1);
        this.musicListView.setVisibility(View.VISIBLE);
        init_phone_music_grid();


        startAppBanner = (BannerStandard) findViewById(R.id.startAppBanner);
        startLinear1 = (LinearLayout) findViewById(R.id.startLinear1);
        liii = (LinearLayout) findViewById(R.id.liii);

        rel1 = findViewById(R.id.rel);
        mShimmerViewContainer1 = findViewById(R.id.native_ad_container1);
        mShimmerViewContainer1.startShimmerAnimation();
        // All ad containers start hidden, then the ad setting picks which ones show. With "admob"
        // they all stay hidden. Otherwise the banner and its container appear, and liii stays
        // hidden in both cases.
        startAppBanner.setVisibility(View.GONE);
        startLinear1.setVisibility(View.GONE);
        liii.setVisibility(View.GONE);
        admobvi = findViewById(R.id.adMobView);
        if (ConstURLLoan.isadd.equalsIgnoreCase("admob")) {
            liii.setVisibility(View.GONE);
            startAppBanner.setVisibility(View.GONE);
            startLinear1.setVisibility(View.GONE);
        } else {
            liii.setVisibility(View.GONE);
            startAppBanner.setVisibility(View.VISIBLE);
            startLinear1.setVisibility(View.VISIBLE);
        }

    }

    RelativeLayout admobvi;

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the title again on each return to this screen, so the folder name stays shown.
        this.myToolbar.setTitle(this.FolderName);
    }

    private void init_phone_music_grid() {
        System.gc();
        // With an empty list the screen reports RESULT_OK and closes instead of showing an
        // empty grid.
        if (this.audioList.size() <= 0) {
            setResult(RESULT_OK);
            onBackPressed();
            return;
        }
        this.musicListAdapter = new VideoMusicListAdapter(this, R.layout.music_list_item, this.audioList);
        this.musicListView.setAdapter(this.musicListAdapter);
        this.musicListView.setOnItemClickListener(this.musicgridlistener);
        this.musicListView.setOnItemLongClickListener(this.onItemLongClickListener);
        // This bound check keeps setSelection within the grid's rows.
        if (this.resumePosition > 0 && this.resumePosition < this.audioList.size()) {
            this.musicListView.setSelection(this.resumePosition);
        }
    }

    /**
     * Must run after setContentView, because the toolbar is looked up in the inflated layout.
     * getSupportActionBar only returns the bar once setSupportActionBar has run.
     */
    public void vidsetUpActionBar() {
        this.myToolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(this.myToolbar);
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setHomeButtonEnabled(true);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow behaves like back.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {

        // With any setting other than "admob", the ad library gets the back press first, then
        // normal back handling closes the screen. The up arrow and the empty-list exit both pass
        // through here, so they get the same ad handling.
        if (!ConstURLLoan.isadd.equalsIgnoreCase("admob")) {
            StartAppAd.onBackPressed(this);
        }
        super.onBackPressed();
    }
}
