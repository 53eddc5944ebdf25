/*
 * Builds a list of media folders from the MediaStore by grouping each file row under its parent
 * directory, and shows them in a ListView. onResume calls initListView, which queries the video or
 * the audio table depending on strfolderType and passes the cursor to setMediaFolderData. That
 * method fills two parallel lists, folderArrayList and arrlistmediaFiles, whose indices must stay
 * aligned because the click, rename and delete handlers look up both by the same list position.
 * Tapping a folder opens a list activity with that folder's files, sometimes after an interstitial
 * ad; a click counter kept in SharedPreferences decides when. Long-pressing a folder opens a popup
 * with properties, rename and delete, and rename and delete first pass a storage permission check.
 */
package lanvanix.allvidaudio.hdplayer.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.io.File;
import java.util.ArrayList;

import lanvanix.allvidaudio.hdplayer.AdvertiseMent.AppDetailsPlayVid;
import lanvanix.allvidaudio.hdplayer.AdvertiseMent.ConstURLLoan;
import lanvanix.allvidaudio.hdplayer.AdvertiseMent.PlayVidProgressDialog;
import lanvanix.allvidaudio.hdplayer.R;
import lanvanix.allvidaudio.hdplayer.data.VideoMediaFile;
import lanvanix.allvidaudio.hdplayer.data.VideoMediaFolder;
import lanvanix.allvidaudio.hdplayer.dialogs.VideoMediaFolderPropertiesDialog;
import lanvanix.allvidaudio.hdplayer.view_controllers.VideoFolderAdapter;

public class Videofragment extends Fragment {

    VideoFolderAdapter folderAdapter;
    /**
     * One inner list of files per folder, at the same index as the matching folder in
     * folderArrayList. Any add or remove must be applied to both lists at the same index, or later
     * lookups by position will pair a folder with another folder's files.
     */
    ArrayList<ArrayList<VideoMediaFile>> arrlistmediaFiles = new ArrayList<>();
    /**
     * Set by the init methods just before setMediaFolderData reads it. That method sees the cursor
     * only through this field and count.
     */
    private Cursor mediaCursor;
    private int count;
    /**
     * Rebuilt as a new list on every reload. Its order is the order in which each folder's first
     * file appears in the cursor.
     */
    ArrayList<VideoMediaFolder> folderArrayList;
    private AdapterView.OnItemClickListener onItemClickListener = new ClickFolder();
    /**
     * Set to "video" in onCreateView. It chooses the query table, the activity opened on tap (a
     * value containing "audio" opens MusicListActivity) and the wording of the delete dialog and
     * toast.
     */
    String strfolderType;
    private AdapterView.OnItemLongClickListener onItemLongClickListener = new LongClickFolder();

    FragmentActivity mFragments;
    Toolbar myToolbar;
    ListView listView;
    /**
     * Index of the first visible row. It is saved before reloads, renames, deletes and in onPause,
     * and restored in setMediaFolderData when it falls inside the new list.
     */
    int resumePosition = 0, snowDensity;
    String filename;
    Bundle bundle;
    /**
     * Position of the folder tapped last. onAdClosed has no position of its own, so it reads this
     * field to know which folder to open after the ad closes.
     */
    int pos;
    private InterstitialAd mInterstitialAd1;
    PlayVidProgressDialog pd;
    private StartAppAd startAppAd1 = new StartAppAd(getActivity());
    private StartAppAd startAppAd = new StartAppAd(getContext());
    ConnectionDetector cd;

    /**
     * commit writes synchronously, so the next getpreferences call in the click handler already
     * sees the new counter value.
     */
    private void SavePreferences(String key, String value) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(key, value);
        edit.commit();
    }

    /**
     * The default "0" means the first click after install takes the first ad branch in
     * ClickFolder.
     */
    private String getpreferences(String key) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("pref", Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, "0");
    }


    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_folder_list, container, false);
        snowDensity = getActivity().getSharedPreferences("YOUR_PREF_NAME", Context.MODE_PRIVATE).getInt("SNOW_DENSITY", 0);


        strfolderType = "video";

        listView = (ListView) view.findViewById(R.id.folderListView);

        pd = new PlayVidProgressDialog(getActivity(), R.drawable.spinner);


        // The ad object is created every time, but it is loaded below only when the configuration
        // names admob and isshow is true. Otherwise isLoaded stays false and ClickFolder opens
        // folders directly.
        mInterstitialAd1 = new InterstitialAd(getActivity().getApplicationContext());
        mInterstitialAd1.setAdUnitId(AppDetailsPlayVid.ad_inter2);


        if (ConstURLLoan.isadd.equalsIgnoreCase("admob")) {
            if (ConstURLLoan.isshow) {
                mInterstitialAd1.loadAd(new AdRequest.Builder().build());
                mInterstitialAd1.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                    }


                    @Override
                    public void onAdClosed() {
                        // Loads the next ad before navigating, so a later qualifying click can
                        // find one ready.
                        mInterstitialAd1.loadAd(new AdRequest.Builder().build());

                        // Uses pos, which was set in onItemClick before the ad was shown, to open
                        // the folder the user tapped.
                        VideoMediaFolder folder = folderArrayList.get(pos);
                        Intent intent = new Intent(getContext(), VideoListActivity.class);
                        if (strfolderType.contains("audio")) {
                            intent = new Intent(getContext(), MusicListActivity.class);
                        }

                        intent.putExtra("FOLDER_NAME", folder.getDisplayName());
                        intent.putExtra("FOLDER_PATH", folder.getPath());
                        intent.putExtra("FOLDER_ITEMS", arrlistmediaFiles.get(pos));
                        // Request code 1002 is matched in onActivityResult, which reloads the
                        // folder list when the list activity returns RESULT_OK.
                        startActivityForResult(intent, 1002);
                    }

                    @Override
                    public void onAdLoaded() {
                    }
                });
            }


        }


        return view;

    }


    /**
     * Asks for a new folder name and renames the directory on disk. On success it updates the
     * folder object and every file object in place, and sends scan requests so the media store can
     * pick up both the old and the new paths.
     */
    private void vidrenameDialog(final VideoMediaFolder mediaFolder, final int folderPosition) {
        final EditText input = new EditText(getActivity());
        // Parent directory of the folder. For example "/storage/emulated/0/Movies/Trips" gives
        // "/storage/emulated/0/Movies". The old and new File objects are both built under it.
        final String folderInFolderPath = mediaFolder.getPath().substring(0, mediaFolder.getPath().lastIndexOf("/"));
        final AlertDialog dialog = new VideoFileDataHelper().vidcreateRenameDialog(getActivity(), mediaFolder.getDisplayName(), input);
        dialog.show();
        input.setSelection(input.getText().length());
        // The positive button is looked up after show(), because an AlertDialog creates its
        // buttons only when shown. Setting this listener replaces the default one, so the dialog
        // stays open after a validation error.
        Button positiveBtn = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                Boolean wantToDismiss = false;
                String newName = input.getText().toString().trim();
                File oldFile = new File(folderInFolderPath, mediaFolder.getDisplayName());
                oldFile.setWritable(true);

                File newFile = new File(folderInFolderPath, newName);

                // Checks run in order: an empty name, then an unchanged name (this closes the
                // dialog and does nothing else), then an existing target, and only then the actual
                // rename. Trimming means a name made only of spaces counts as empty.
                if (newName.isEmpty()) {
                    input.setError("Invalid input");
                } else if (newName.equals(mediaFolder.getDisplayName())) {
                    wantToDismiss = true;
                } else if (newFile.exists()) {
                    input.setError("File name already exists");
                } else if (oldFile.renameTo(newFile)) {
                    wantToDismiss = true;

                    // Saves the scroll position so the list returns to the same place when it is
                    // rebuilt later.
                    resumePosition = listView.getFirstVisiblePosition();

                    // Scan requests for both the old and the new directory paths.
                    getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(oldFile)));
                    getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(newFile)));
                    mediaFolder.setPath(folderInFolderPath + "/" + newName);
                    mediaFolder.setDisplayName(newName);

                    // For each file, a scan request goes out for the old path, then the path
                    // fields are rewritten under the new folder, and a second request goes out for
                    // the new path. A file "a.mp4" in renamed "Trips2" ends up at parent +
                    // "/Trips2/a.mp4".
                    for (VideoMediaFile mediaFile : arrlistmediaFiles.get(folderPosition)) {
                        getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(mediaFile.getStrpath()))));
                        mediaFile.setStrpath(mediaFolder.getPath() + "/" + mediaFile.getStrfileName());
                        mediaFile.setStrfolderPath(mediaFolder.getPath());
                        mediaFile.setStrfolderName(newName);
                        getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(mediaFile.getStrpath()))));
                    }

                    // The adapter holds the same folder and file objects that were just changed in
                    // place, so a redraw shows the new name without a reload.
                    folderAdapter.notifyDataSetChanged();
                    Toast.makeText(getActivity(), "Renamed folder to: " + newName, Toast.LENGTH_SHORT).show();

                } else {
                    input.setError("Invalid format");
                }
                // The dialog closes only on success or when the name is unchanged. On any error it
                // stays open with the error shown on the input.
                if (wantToDismiss) {
                    dialog.dismiss();
                }
            }
        });
    }


    /**
     * Negative-button handler for the delete confirmation. It only closes the dialog.
     */
    class CancelButton implements DialogInterface.OnClickListener {
        CancelButton() {
        }

        public void onClick(DialogInterface dialog, int whichButton) {
            dialog.dismiss();
        }
    }

    /**
     * Builds the delete confirmation but does not show it. The caller shows it after the
     * permission check, and the positive button hands the folder and its position to OkButton.
     */
    private androidx.appcompat.app.AlertDialog confirmDelete(VideoMediaFolder mediaFolder, final int folderPosition) {
        return new androidx.appcompat.app.AlertDialog.Builder(getActivity()).setTitle("Delete").setMessage("Do you want to delete all " + strfolderType + " in this folder?\n " + mediaFolder.getDisplayName()).setPositiveButton("Delete", new OkButton(mediaFolder, folderPosition)).setNegativeButton("cancel", new CancelButton()).create();
    }


    /**
     * Deletes the media-store rows for every file in one folder. When at least one row is removed,
     * it drops the folder from both parallel lists.
     */
    class OkButton implements DialogInterface.OnClickListener {
        final VideoMediaFolder mediaFolder;
        final int folderPosition;

        OkButton(final VideoMediaFolder mediaFolder, final int folderPosition) {
            this.mediaFolder = mediaFolder;
            this.folderPosition = folderPosition;
        }

        @SuppressLint("WrongConstant")
        public void onClick(DialogInterface dialog, int whichButton) {
            // Saved before the lists shrink, so the rebuilt list can scroll back near the same
            // place.
            resumePosition = listView.getFirstVisiblePosition();
            int deletedRows = 0;
            // Each file's MediaStore row is deleted by matching its _data path. deletedRows sums
            // the rows deleted for all files.
            for (VideoMediaFile mediaFile : arrlistmediaFiles.get(folderPosition)) {
                deletedRows += getActivity().getContentResolver().delete(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{mediaFile.getStrpath()});
            }
            // If no row was deleted, the lists and screen stay as they are and no toast appears.
            // Otherwise both lists lose the entry at the same index, which keeps them aligned.
            if (deletedRows > 0) {
                arrlistmediaFiles.remove(folderPosition);
                folderArrayList.remove(folderPosition);
                folderAdapter.notifyDataSetChanged();

                Toast.makeText(getActivity(), "Deleted All " + strfolderType + " in: " + mediaFolder.getDisplayName(), Toast.LENGTH_SHORT).show();
            }
            dialog.dismiss();
        }
    }


    /**
     * Opens the tapped folder, sometimes showing an ad first. With admob configured, the stored
     * counter runs as follows: "0" shows an ad and stores "3"; "3" shows an ad and stores "1"; any
     * other value opens the folder directly and stores value+1. Clicks therefore go ad, ad, none,
     * none, ad, none, none, ad, and so on. With any other ad setting, even list positions show the
     * other network's ad first.
     */
    class ClickFolder implements AdapterView.OnItemClickListener {
        ClickFolder() {

        }

        public void onItemClick(AdapterView parent, View view, int position, long id) {
            pos = position;
            if (ConstURLLoan.isadd.equalsIgnoreCase("admob")) {

                if (getpreferences("click11").equalsIgnoreCase("0")) {
                    Log.e("interrss1", "show");
                    // If an ad is ready, a spinner shows for 1000 ms and then the ad shows; the
                    // folder opens from onAdClosed using pos. If no ad is ready, the folder opens
                    // at once, and the counter still advances below.
                    if (mInterstitialAd1.isLoaded()) {
                        pd.show();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mInterstitialAd1.show();
                                pd.dismiss();
                            }
                        }, 1000);
                    } else {

                        VideoMediaFolder folder = folderArrayList.get(position);
                        Intent intent = new Intent(getContext(), VideoListActivity.class);
                        if (strfolderType.contains("audio")) {
                            intent = new Intent(getContext(), MusicListActivity.class);
                        }

                        intent.putExtra("FOLDER_NAME", folder.getDisplayName());
                        intent.putExtra("FOLDER_PATH", folder.getPath());
                        intent.putExtra("FOLDER_ITEMS", arrlistmediaFiles.get(position));
                        startActivityForResult(intent, 1002);
                    }

                    // Saved whether or not an ad was actually shown. The counter tracks clicks,
                    // not ad impressions.
                    SavePreferences("click11", "3");

                } else if (getpreferences("click11").equalsIgnoreCase("3")) {
                    Log.e("interss2", "show");
                    if (mInterstitialAd1.isLoaded()) {
                        pd.show();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mInterstitialAd1.show();
                                pd.dismiss();
                            }
                        }, 1000);

                    } else {

                        VideoMediaFolder folder = folderArrayList.get(position);
                        Intent intent = new Intent(getContext(), VideoListActivity.class);
                        if (strfolderType.contains("audio")) {
                            intent = new Intent(getContext(), MusicListActivity.class);
                        }
                        intent.putExtra("FOLDER_NAME", folder.getDisplayName());
                        intent.putExtra("FOLDER_PATH", folder.getPath());
                        intent.putExtra("FOLDER_ITEMS", arrlistmediaFiles.get(position));
                        startActivityForResult(intent, 1002);

                    }
                    SavePreferences("click11", "1");

                } else {
                    Log.e("interss", "don't show");

                    VideoMediaFolder folder = folderArrayList.get(position);
                    Intent intent = new Intent(getContext(), VideoListActivity.class);
                    if (strfolderType.contains("audio")) {
                        intent = new Intent(getContext(), MusicListActivity.class);
                    }
                    intent.putExtra("FOLDER_NAME", folder.getDisplayName());
                    intent.putExtra("FOLDER_PATH", folder.getPath());
                    intent.putExtra("FOLDER_ITEMS", arrlistmediaFiles.get(position));
                    startActivityForResult(intent, 1002);

                    // Only values other than "0" and "3" reach this point. For example "1" becomes
                    // 2, and "2" becomes 3, which routes the next click back into the ad branch.
                    int clicks = Integer.parseInt(getpreferences("click11"));
                    clicks = clicks + 1;
                    SavePreferences("click11", "" + clicks);

                }
            } else {
                // Even positions such as 0, 2 and 4 try the ad. The folder opens either when the
                // ad is hidden or when it could not be displayed, so the tap still navigates in
                // both cases.
                if (position % 2 == 0) {
                    Log.e("startaaa", "display Startapp");
                    startAppAd1.showAd(new AdDisplayListener() {
                        @Override
                        public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {

                            VideoMediaFolder folder = folderArrayList.get(position);
                            Intent intent = new Intent(getContext(), VideoListActivity.class);
                            if (strfolderType.contains("audio")) {
                                intent = new Intent(getContext(), MusicListActivity.class);
                            }
                            intent.putExtra("FOLDER_NAME", folder.getDisplayName());
                            intent.putExtra("FOLDER_PATH", folder.getPath());
                            intent.putExtra("FOLDER_ITEMS", arrlistmediaFiles.get(position));
                            startActivityForResult(intent, 1002);

                        }

                        @Override
                        public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {

                        }

                        @Override
                        public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                            // The not-displayed reason is logged, and then the folder opens as if
                            // no ad had been attempted.
                            startAppAd1.getNotDisplayedReason();
                            Log.e("startapss", "" + startAppAd1.getNotDisplayedReason());


                            VideoMediaFolder folder = folderArrayList.get(position);
                            Intent intent = new Intent(getContext(), VideoListActivity.class);
                            if (strfolderType.contains("audio")) {
                                intent = new Intent(getContext(), MusicListActivity.class);
                            }
                            intent.putExtra("FOLDER_NAME", folder.getDisplayName());
                            intent.putExtra("FOLDER_PATH", folder.getPath());
                            intent.putExtra("FOLDER_ITEMS", arrlistmediaFiles.get(position));
                            startActivityForResult(intent, 1002);

                        }

                        @Override
                        public void adClicked(Ad ad) {

                        }
                    });

                } else {
                    Log.e("startaaaVideo", "not display Startapp");

                    VideoMediaFolder folder = folderArrayList.get(position);
                    Intent intent = new Intent(getContext(), VideoListActivity.class);
                    if (strfolderType.contains("audio")) {
                        intent = new Intent(getContext(), MusicListActivity.class);
                    }

                    intent.putExtra("FOLDER_NAME", folder.getDisplayName());
                    intent.putExtra("FOLDER_PATH", folder.getPath());

                    intent.putExtra("FOLDER_ITEMS", arrlistmediaFiles.get(position));
                    startActivityForResult(intent, 1002);
                }

            }

        }

    }

    /**
     * Shows the long-press menu for one folder. Choice 0 shows properties, 1 renames and 2
     * deletes, and the popup closes after any choice. mediaFolder is captured here, so the
     * handlers act on the folder under the long-pressed row.
     */
    private void showCustomPopUpMenu(View anchorView, final int position) {
        final ListPopupWindow listPopupWindow = new VideoFileDataHelper().createFileSelectionOptions(getActivity(), anchorView);
        final VideoMediaFolder mediaFolder = this.folderArrayList.get(position);

        listPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.black)));
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("WrongConstant")
            public void onItemClick(AdapterView<?> adapterView, View view, int which, long id) {
                switch (which) {

                    case 0:
                        vidshowProperties(view, mediaFolder, position);
                        break;
                    case 1:

                        // When permission is missing, the check starts a request and returns
                        // false. Nothing is renamed, and the user must choose rename again after
                        // granting.
                        if (isStoragePermissionGranted()) {
                            vidrenameDialog(mediaFolder, position);
                        }


                        break;

                    case 2:
                        // The name is stored in a field and shown in a toast before the permission
                        // check, so the toast appears even when the delete dialog does not.
                        filename = mediaFolder.getDisplayName();
                        Log.e("filepatha", "video1" + filename);
                        Toast.makeText(getActivity(), "Delete: " + filename, Toast.LENGTH_SHORT).show();
                        if (isStoragePermissionGranted()) {
                            androidx.appcompat.app.AlertDialog confirmDialog = confirmDelete(mediaFolder, position);
                            confirmDialog.show();

                        }
                        break;


                }
                listPopupWindow.dismiss();
            }

        });
        listPopupWindow.show();


    }


    /**
     * Creates a VideoMediaFolderPropertiesDialog for the folder and keeps no reference to it. The
     * view and position arguments are not read here.
     */
    public void vidshowProperties(View view, VideoMediaFolder folder, int position) {
        new VideoMediaFolderPropertiesDialog(getActivity(), folder);
    }


    /**
     * Returns true to consume the long press, so the ListView does not also deliver a normal click
     * for the same touch.
     */
    class LongClickFolder implements AdapterView.OnItemLongClickListener {
        LongClickFolder() {
        }

        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
            showCustomPopUpMenu(view, position);
            return true;
        }
    }


    public boolean isStoragePermissionGranted() {
        // requestPermissions is asynchronous, so false means the rename or delete is skipped this
        // time and must be chosen again after the user answers. READ and WRITE are asked in one
        // request with code 1; the WRITE request below is cancelled while that one is pending.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED && getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {

                // Asks for READ and WRITE together with request code 1. The answer arrives later
                // through onRequestPermissionsResult, not through this return value.
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                // This is reached only when READ or WRITE is not granted. It returns true if
                // WRITE is already granted, and otherwise requests WRITE.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                        return true;
                    } else {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        return false;
                    }
                } else {
                    return true;
                }

            }
        } else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }


    /**
     * Loads the audio table. It uses the same five columns as the video query, so
     * setMediaFolderData can read both with the same code.
     */
    private void init_phone_music_grid() {
        System.gc();
        // The projection must contain every column read in setMediaFolderData. The cursor is read
        // in full there, then closed, so reloads do not pile up open cursors.
        mediaCursor = getActivity().managedQuery(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id", "_data", "_display_name", "_size", "duration"},
                null, null, null);
        // A count of zero makes setMediaFolderData skip the loop and hide the list.
        count = mediaCursor.getCount();

        setMediaFolderData();
        // Stops the activity's management before closing the cursor, so the activity no longer
        // tracks a cursor this code has already closed.
        getActivity().stopManagingCursor(mediaCursor);
        mediaCursor.close();

    }

    /**
     * Same as the audio loader but reads the video table.
     */
    private void init_phone_video_grid() {
        System.gc();

        mediaCursor = getActivity().managedQuery(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id", "_data", "_display_name", "_size", "duration"},
                null, null, null);
        count = mediaCursor.getCount();
        setMediaFolderData();
        getActivity().stopManagingCursor(mediaCursor);
        mediaCursor.close();

    }

    /**
     * Groups cursor rows into folders. For each row it derives the parent path, then scans the
     * folders found so far for the same path. On a match it adds the file's size and duration to
     * that folder and appends the file to the inner list at the same index. Without a match it
     * starts a new folder and a new inner list. Rows for "/m/A/x.mp4", "/m/B/y.mp4" and
     * "/m/A/z.mp4" give two folders, A (x and z) and B (y). The scan is linear per row, so many
     * folders make loading quadratic.
     */
    @SuppressLint("WrongConstant")
    private void setMediaFolderData() {
        // Fresh lists replace the old ones, so positions captured earlier by open dialogs no
        // longer refer to these lists after a reload.
        this.arrlistmediaFiles = new ArrayList<>();
        this.folderArrayList = new ArrayList<>();
        if (this.mediaCursor != null && this.count > 0) {
            // number of folders found so far, also the index of the next new folder
            int i = 0;

            while (this.mediaCursor.moveToNext()) {
                VideoMediaFolder mediaFolder = new VideoMediaFolder();
                VideoMediaFile mediaFile = new VideoMediaFile();
                if (strfolderType.contains("video")) {
                    String filePath = mediaCursor.getString(mediaCursor.getColumnIndex("_data"));
                    String filName = mediaCursor.getString(mediaCursor.getColumnIndex("_display_name"));
                    mediaFile.setId(mediaCursor.getInt(mediaCursor.getColumnIndex("_id")));
                    mediaFile.setLongsize(mediaCursor.getLong(mediaCursor.getColumnIndex("_size")));
                    mediaFile.setDuration(mediaCursor.getInt(mediaCursor.getColumnIndex("duration")));
                    mediaFile.setStrpath(filePath);
                    mediaFile.setStrfileName(filName);
                    // The folder path is the file path with "/" + display name removed. For
                    // example "/sdcard/Movies/a.mp4" with name "a.mp4" gives "/sdcard/Movies", and
                    // the text after the last "/" gives the display name "Movies".
                    mediaFolder.setPath(filePath.replace("/" + filName, ""));
                    mediaFile.setStrfolderPath(mediaFolder.getPath());
                    mediaFolder.setDisplayName(mediaFolder.getPath().substring(mediaFolder.getPath().lastIndexOf("/") + 1));
                    mediaFile.setStrfolderName(mediaFolder.getDisplayName());

                } else {
                    String filePath = this.mediaCursor.getString(this.mediaCursor.getColumnIndex("_data"));
                    String filName = this.mediaCursor.getString(this.mediaCursor.getColumnIndex("_display_name"));
                    mediaFile.setId(this.mediaCursor.getInt(this.mediaCursor.getColumnIndex("_id")));
                    mediaFile.setLongsize(this.mediaCursor.getLong(this.mediaCursor.getColumnIndex("_size")));
                    mediaFile.setDuration(this.mediaCursor.getInt(this.mediaCursor.getColumnIndex("duration")));
                    mediaFile.setStrpath(filePath);
                    mediaFile.setStrfileName(filName);
                    mediaFolder.setPath(filePath.replace("/" + filName, ""));
                    mediaFile.setStrfolderPath(mediaFolder.getPath());
                    mediaFolder.setDisplayName(mediaFolder.getPath().substring(mediaFolder.getPath().lastIndexOf("/") + 1));
                    mediaFile.setStrfolderName(mediaFolder.getDisplayName());
                }

                // Walks in step with folderArrayList, so its value on a match is also the index of
                // that folder's inner list.
                int mappingId = 0;
                boolean mediaAdded = false;

                for (VideoMediaFolder mediaFolder1 : this.folderArrayList) {
                    if (mediaFolder1.getPath().equals(mediaFolder.getPath())) {
                        mediaFolder1.setNumberOfMediaFiles(mediaFolder1.getNumberOfMediaFiles() + 1);
                        mediaFolder1.setMediaSize(mediaFolder1.getMediaSize() + mediaFile.getLongsize());
                        mediaFolder1.setMediaDuration(mediaFolder1.getMediaDuration() + mediaFile.getDuration());
                        this.arrlistmediaFiles.get(mappingId).add(mediaFile);
                        mediaAdded = true;
                        break;
                    }
                    mappingId++;
                }
                // At this point i equals the number of folders already added, so the new inner
                // list at index i lines up with the folder appended to folderArrayList just below.
                if (!mediaAdded) {
                    this.arrlistmediaFiles.add(new ArrayList<VideoMediaFile>());
                    this.arrlistmediaFiles.get(i).add(mediaFile);
                    i++;
                    mediaFolder.setMediaSize(mediaFolder.getMediaSize() + mediaFile.getLongsize());
                    mediaFolder.setMediaDuration(mediaFolder.getMediaDuration() + mediaFile.getDuration());
                    this.folderArrayList.add(mediaFolder);
                }

            }
        }

        // An empty result hides the list and returns early, so no new adapter or listeners are set
        // on that pass.
        if (this.folderArrayList != null && this.folderArrayList.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            this.folderAdapter = new VideoFolderAdapter(getActivity(), R.layout.folder_list_item, this.folderArrayList, strfolderType, this.arrlistmediaFiles);
        } else {
            listView.setVisibility(View.GONE);
            return;
        }
        listView.setAdapter(folderAdapter);

        // Restores the saved scroll position only if it is still a valid row after the rebuild.
        // Position 0 needs no call.
        if (resumePosition > 0 && resumePosition < folderArrayList.size()) {
            listView.setSelection(resumePosition);
        }


        // Listeners are attached on every reload, after the adapter.
        listView.setOnItemClickListener(onItemClickListener);
        listView.setOnItemLongClickListener(onItemLongClickListener);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Saves the scroll position so the reload in onResume can restore it.
        resumePosition = listView.getFirstVisiblePosition();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        final int grantResult = grantResults[0];
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads from the media store each time the fragment becomes visible, so changes made
        // while it was hidden appear.
        initListView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a RESULT_OK return from the folder list activity (request 1002) triggers a reload
        // here. Other results leave the current lists untouched until the next onResume.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            resumePosition = listView.getFirstVisiblePosition();
            if (strfolderType.contains("video")) {
                init_phone_video_grid();
            } else {
                init_phone_music_grid();
            }
        }
    }

    /**
     * Picks the video or audio loader from strfolderType. Both end in setMediaFolderData, which
     * rebuilds the lists and adapter.
     */
    public void initListView() {
        if (strfolderType.contains("video")) {
            init_phone_video_grid();
        } else {
            init_phone_music_grid();
        }

    }


}
