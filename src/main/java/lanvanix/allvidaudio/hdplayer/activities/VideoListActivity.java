/*
 * Shows the videos of one folder in a grid, taking the list from the "FOLDER_ITEMS" intent extra.
 * A tap opens PlayerViewActivity with the tapped position and the whole list; when StartApp is the
 * selected network, its ad is shown first. A long press opens a Properties, Rename, Delete popup.
 * Rename and delete change videoList in place, then refresh the adapter and record the first
 * visible position in resumePosition. A configuration string selects which banner network is shown
 * at the bottom.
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
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.ads.banner.bannerstandard.BannerStandard;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.io.File;
import java.util.ArrayList;

import lanvanix.allvidaudio.hdplayer.AdvertiseMent.AdMobTempLoan;
import lanvanix.allvidaudio.hdplayer.AdvertiseMent.AppDetailsPlayVid;
import lanvanix.allvidaudio.hdplayer.AdvertiseMent.ConstURLLoan;
import lanvanix.allvidaudio.hdplayer.R;
import lanvanix.allvidaudio.hdplayer.data.VideoMediaFile;
import lanvanix.allvidaudio.hdplayer.data.VideoPropertiesModel;
import lanvanix.allvidaudio.hdplayer.dialogs.VideoMediaFilePropertiesDialog;
import lanvanix.allvidaudio.hdplayer.view_controllers.VideoListAdapter;

public class VideoListActivity extends AppCompatActivity {
    ConnectionDetector cd;
    Toolbar toolbar;
    String FolderName = "";
    GridView videoListView;
    private AdapterView.OnItemLongClickListener onItemLongClickListener = new LongClickVideoGrid();
    VideoListAdapter videoListAdapter;
    /**
     * This is the first visible grid position, saved before a delete or rename.
     * init_phone_video_grid scrolls to it only when it lies strictly between 0 and the list size.
     */
    int resumePosition = 0;
    int pos;
    /**
     * The list backing the adapter, the popup actions and the player intent. It is replaced in
     * onCreate by the list from the intent.
     */
    ArrayList<VideoMediaFile> videoList = new ArrayList<>();
    BannerStandard startAppBanner;
    LinearLayout startLinear1;
    LinearLayout liii;
    ShimmerFrameLayout mShimmerViewContainer1;
    RelativeLayout rel1;
    RelativeLayout admobvi;
    private AdView admobads;

    private InterstitialAd mInterstitialAd;
    /**
     * Built with this activity as its context when the field is initialised; it is used to show
     * StartApp ads before the player opens.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    private AdapterView.OnItemClickListener videogridlistener = new ClickVideoGrid();


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_video_list);
        cd = new ConnectionDetector(this);
        setUpActionBar();
        getSharedPreferences("YOUR_PREF_NAME", MODE_PRIVATE);
        // FolderName is still empty at this point; the folder name only appears once onResume sets
        // the title again.
        toolbar.setTitle(FolderName);



        videoList = (ArrayList) getIntent().getSerializableExtra("FOLDER_ITEMS");

        // The folder name is read from the first item of the list.
        FolderName = videoList.get(0).getStrfolderName();
        videoListView = (GridView) findViewById(R.id.PhoneVideoList);
        // This call needs both videoList and videoListView to be set, which is why it follows the
        // two lines above.
        init_phone_video_grid();


        startAppBanner = (BannerStandard) findViewById(R.id.startAppBanner);
        startLinear1 = (LinearLayout) findViewById(R.id.startLinear1);
        liii = (LinearLayout) findViewById(R.id.liii);
        rel1 = (RelativeLayout) findViewById(R.id.rel);
        mShimmerViewContainer1 = findViewById(R.id.native_ad_container1);
        mShimmerViewContainer1.startShimmerAnimation();

        // All three banner containers are hidden first, and then the branch below shows the set
        // for the chosen network.
        startAppBanner.setVisibility(View.GONE);
        startLinear1.setVisibility(View.GONE);
        liii.setVisibility(View.GONE);

        admobvi = (RelativeLayout) findViewById(R.id.adMobView);
        // The network is matched against "admob" ignoring case; any other value falls to the
        // StartApp branch.
        if (ConstURLLoan.isadd.equalsIgnoreCase("admob")) {
            liii.setVisibility(View.VISIBLE);
            startAppBanner.setVisibility(View.GONE);
            startLinear1.setVisibility(View.GONE);

            AdMobTempLoan.creteadmobbanner(this, admobvi, AppDetailsPlayVid.ad_banner1, mShimmerViewContainer1, rel1);
        }

        else {
            liii.setVisibility(View.GONE);
            startAppBanner.setVisibility(View.VISIBLE);
            startLinear1.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Sets the toolbar field that onCreate and onResume use for the title, so it must run before
     * either of them touches toolbar.
     */
    public void setUpActionBar() {
        toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setHomeButtonEnabled(true);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        supportActionBar.setDisplayHomeAsUpEnabled(true);
    }

    private void init_phone_video_grid() {
        // An empty folder returns RESULT_OK to the caller and closes at once.
        if (videoList.size() <= 0) {
            setResult(RESULT_OK);
            onBackPressed();
            return;
        }
        videoListAdapter = new VideoListAdapter(this, R.layout.video_list_item, videoList);
        videoListView.setAdapter(videoListAdapter);
        videoListView.setOnItemClickListener(videogridlistener);
        videoListView.setOnItemLongClickListener(onItemLongClickListener);
        // Position 0 is skipped because a fresh grid already starts at the top.
        if (resumePosition > 0 && resumePosition < videoList.size()) {
            videoListView.setSelection(resumePosition);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the up arrow in the action bar is handled here, and it behaves like the back key.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }

    /**
     * The position is an index into videoList, captured at the long press and used unchanged by
     * every action in the popup.
     */
    private void showCustomPopUpMenu(View view, int position) {
        final ListPopupWindow listPopupWindow = new VideoFileDataHelper().createFileSelectionOptions(this, view);
        final VideoMediaFile videoFile = this.videoList.get(position);
        listPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.black)));
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int option, long id) {
                // These cases follow the entry order Properties (0), Rename (1), Delete (2) set in
                // createFileSelectionOptions.
                switch (option) {
                    case 0:
                        showProperties(view, videoFile, position);
                        break;
                    case 1:
                        // Rename and delete open only when the permission check returns true at
                        // that moment. If it returns false, the user has to long-press again once
                        // access is granted.
                        if (isStoragePermissionGranted()) {
                            renameDialog(videoFile, position);
                        }
                        break;
                    case 2:
                        if (isStoragePermissionGranted()) {
                            confirmDelete(videoFile, position).show();
                        }
                        break;
                }
                // The popup is dismissed whichever option was chosen.
                listPopupWindow.dismiss();
            }
        });
        listPopupWindow.show();
    }

    /**
     * Builds a properties model from the list item, adds the frame resolution read from the file
     * itself, and passes the model to a new VideoMediaFilePropertiesDialog. No reference to that
     * dialog is kept here.
     */
    public void showProperties(View view, VideoMediaFile videoMediaFile, int position) {
        try {
            VideoPropertiesModel videoPropertiesModel = new VideoPropertiesModel();
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {
                mediaMetadataRetriever.setDataSource(videoMediaFile.getStrpath());
                // The resolution text is set only if setDataSource succeeded. A failed open jumps
                // to the catch, and the model is left without a resolution.
                videoPropertiesModel.setStrresolution(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH) + " x " + mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            } catch (IllegalArgumentException e) {
                // A file that cannot be opened shows its other properties, without a resolution.
            } finally {
                // The finally block releases the retriever whether or not reading the metadata
                // succeeded.
                mediaMetadataRetriever.release();
            }
            videoPropertiesModel.setStrfileName(videoMediaFile.getStrfileName());
            videoPropertiesModel.setStrlocation(videoMediaFile.getStrpath());
            videoPropertiesModel.setStrduration(VideoFileDataHelper.getFileDurationFormated(videoMediaFile.getDuration()));
            videoPropertiesModel.setStrsize(VideoFileDataHelper.getFileSize(videoMediaFile.getLongsize()));
            new VideoMediaFilePropertiesDialog(this, videoPropertiesModel);
        } catch (Throwable e) {
            // Any other throwable, checked ones included, is passed to the caller unchanged
            // through rethrow.
            throw rethrow(e);
        }
    }

    @SuppressLint({"WrongConstant"})
    public boolean isStoragePermissionGranted() {
        // Before Android 6.0, storage access is granted at install time, so no runtime check is
        // needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // Asks for read and write access in one request; the result arrives later, so this call
        // only sees the state at the time it runs.
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            // Returns true when write access is already held, even though the read request is
            // still pending. Otherwise the write request below is cancelled while that one is
            // pending, and false is returned.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Nothing here re-runs the rename or delete that led to the request.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A cancelled request answers with empty arrays.
        if (grantResults.length > 0) requestCode = grantResults[0];
    }

    /**
     * Deletes through MediaStore by matching the row's _data column against the item's path. The
     * in-memory list changes only when the resolver reports at least one deleted row.
     */
    private AlertDialog confirmDelete(final VideoMediaFile videoMediaFile, final int itemPosition) {
        return new AlertDialog.Builder(this).setTitle("Delete").setMessage("Do you want to delete following video?\n " + videoMediaFile.getStrfileName()).setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            @Override
            @SuppressLint({"WrongConstant"})
            public void onClick(DialogInterface dialogInterface, int which) {
                // The scroll position is saved before the row is removed, so it reflects the grid
                // as the user saw it.
                resumePosition = videoListView.getFirstVisiblePosition();
                if (getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{videoMediaFile.getStrpath()}) > 0) {
                    // The item is removed by the index captured at the long press;
                    // notifyDataSetChanged then redraws the grid from the shortened list.
                    videoList.remove(itemPosition);
                    videoListAdapter.notifyDataSetChanged();
                    Toast.makeText(VideoListActivity.this, "Deleted: " + videoMediaFile.getStrfileName(), Toast.LENGTH_SHORT).show();
                }
                dialogInterface.dismiss();
            }
        }).setNegativeButton("cancel", new DismissButton()).create();
    }

    /**
     * Edits only the part of the name before the last dot and keeps the extension. For
     * "clip.v1.mp4" the field shows "clip.v1", and typing "holiday" renames the file to
     * "holiday.mp4".
     */
    private void renameDialog(final VideoMediaFile mediaFile, final int position) {
        final EditText fileName = new EditText(this);
        final String currentFileName = mediaFile.getStrfileName().substring(0, mediaFile.getStrfileName().lastIndexOf('.'));
        final AlertDialog dialog = new VideoFileDataHelper().vidcreateRenameDialog(this, currentFileName, fileName);
        // Places the cursor after the prefilled name.
        fileName.setSelection(fileName.getText().length());
        dialog.show();
        // The Ok listener is replaced after show(), so a failed check leaves the dialog open with
        // an error on the field instead of closing it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint({"WrongConstant"})
            public void onClick(View view) {
                Boolean dismissDialog = false;
                String newFileName = fileName.getText().toString().trim();
                File oldFile = new File(mediaFile.getStrfolderPath(), mediaFile.getStrfileName());
                oldFile.setWritable(true);
                // The kept suffix is everything after currentFileName, including the dot, for
                // example ".mp4".
                File newFile = new File(mediaFile.getStrfolderPath(), newFileName + mediaFile.getStrfileName().substring(currentFileName.length()));
                // The checks run in order: empty input, unchanged name (which closes the dialog
                // without renaming), an existing target, then the rename itself. Only the
                // unchanged-name case and a successful renameTo close the dialog.
                if (newFileName.isEmpty()) {
                    fileName.setError("Invalid input");
                } else if (newFileName.equals(currentFileName)) {
                    dismissDialog = true;
                } else if (newFile.exists()) {
                    fileName.setError("File name already exists");
                } else if (oldFile.renameTo(newFile)) {
                    dismissDialog = true;
                    // The in-memory item is updated only after renameTo succeeded, from newFile.
                    videoList.get(position).setStrfileName(newFile.getName());
                    videoList.get(position).setStrpath(newFile.getPath());
                    resumePosition = videoListView.getFirstVisiblePosition();
                    // Both the old path and the new path are broadcast, so the media scanner is
                    // pointed at each of them.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(oldFile)));
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(newFile)));
                    videoListAdapter.notifyDataSetChanged();
                    Toast.makeText(VideoListActivity.this, "Renamed file to: " + newFileName, Toast.LENGTH_SHORT).show();
                } else {
                    fileName.setError("Invalid format");
                }
                if (dismissDialog) {
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title is set here because FolderName is only filled after the first title call in
        // onCreate.
        toolbar.setTitle(FolderName);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    // Rethrows any throwable unchecked, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Used for the cancel button of the delete dialog; it only closes the dialog.
     */
    class DismissButton implements DialogInterface.OnClickListener {
        DismissButton() {
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            dialogInterface.dismiss();
        }
    }

    /**
     * Returning true consumes the long press, so the grid does not also deliver an ordinary click
     * for it.
     */
    class LongClickVideoGrid implements AdapterView.OnItemLongClickListener {
        LongClickVideoGrid() {
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
            showCustomPopUpMenu(view, position);
            return true;
        }
    }

    /**
     * Both branches start PlayerViewActivity with request code 100 and the same extras. In the
     * StartApp branch, the player opens from adHidden when the ad closes, or from adNotDisplayed
     * when no ad appears. adDisplayed and adClicked do nothing, so a click on the ad does not open
     * the player by itself.
     */
    class ClickVideoGrid implements AdapterView.OnItemClickListener {
        ClickVideoGrid() {
        }

        @Override
        public void onItemClick(AdapterView adapterView, View view, int position, long id) {
            pos = position;
            if (ConstURLLoan.isadd.equalsIgnoreCase("admob")) {
                Intent intent = new Intent(VideoListActivity.this, PlayerViewActivity.class);
                intent.putExtra("ITEM_POSITION", position);
                // The whole list is passed under the same "FOLDER_ITEMS" key this activity reads,
                // together with the tapped index as "ITEM_POSITION".
                intent.putExtra("FOLDER_ITEMS", videoList);
                startActivityForResult(intent, 100);
            } else {
                Log.e("showstartappVideo", "show");
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(Ad ad) {
                        Intent intent = new Intent(VideoListActivity.this, PlayerViewActivity.class);
                        intent.putExtra("ITEM_POSITION", position);
                        intent.putExtra("FOLDER_ITEMS", videoList);
                        startActivityForResult(intent, 100);
                    }

                    @Override
                    public void adDisplayed(Ad ad) {

                    }

                    @Override
                    public void adClicked(Ad ad) {

                    }

                    @Override
                    public void adNotDisplayed(Ad ad) {
                        Intent intent = new Intent(VideoListActivity.this, PlayerViewActivity.class);
                        intent.putExtra("ITEM_POSITION", position);
                        intent.putExtra("FOLDER_ITEMS", videoList);
                        startActivityForResult(intent, 100);
                    }
                });
            }

        }
    }
}
