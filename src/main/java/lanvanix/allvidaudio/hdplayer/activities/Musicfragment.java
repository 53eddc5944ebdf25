/*
 * Lists the device's audio files grouped by folder and lets the user open, rename or delete a
 * folder. Each time the fragment resumes it queries MediaStore and builds two parallel lists: one
 * folder row per parent directory, with its total size and duration, and the files of that row at
 * the same index. The list is rebuilt from a fresh query on every load. Tapping a row opens
 * MusicListActivity with that row's files under request code 1002, sometimes after an ad. A long
 * press opens a popup with properties, rename and delete. Both rename and delete change the lists
 * in place, and resumePosition keeps the scroll position across reloads.
 */
package lanvanix.allvidaudio.hdplayer.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.io.File;
import java.util.ArrayList;

import lanvanix.allvidaudio.hdplayer.AdvertiseMent.ConstURLLoan;
import lanvanix.allvidaudio.hdplayer.R;
import lanvanix.allvidaudio.hdplayer.data.VideoMediaFile;
import lanvanix.allvidaudio.hdplayer.data.VideoMediaFolder;
import lanvanix.allvidaudio.hdplayer.dialogs.VideoMediaFolderPropertiesDialog;
import lanvanix.allvidaudio.hdplayer.view_controllers.VideoFolderAdapter;

public class Musicfragment extends Fragment {


    ConnectionDetector cd;
    /**
     * Set to "audio" in onCreateView. Loading picks the video branch only when this contains
     * "video", and the text is also used in dialog and toast messages.
     */
    String strfolderType;
    Toolbar myToolbar;
    String filename;
    ArrayList<VideoMediaFolder> folderArrayList;
    ListView listView;
    VideoFolderAdapter folderAdapter;
    /**
     * First visible row, saved before anything that reloads the list and in onPause. It is
     * reapplied in setMediaFolderData only when it still falls inside the new list.
     */
    int resumePosition = 0;
    /**
     * Filled by init_music_grid or init_video_grid, read by setMediaFolderData, then closed.
     */
    private Cursor mediaCursor;
    private int count;
    /**
     * Parallel to folderArrayList: entry i holds the files of folder row i, so any removal must
     * hit both lists at the same index.
     */
    ArrayList<ArrayList<VideoMediaFile>> arrlistmediaFiles = new ArrayList<ArrayList<VideoMediaFile>>();
    /**
     * Last tapped row; when the admob flag is off, its parity decides whether an ad is shown
     * first.
     */
    int pos;
    private AdapterView.OnItemClickListener onItemClickListener = new ClickFolder();
    private AdapterView.OnItemLongClickListener onItemLongClickListener = new LongClickFolder();
    private StartAppAd startAppAd1 = new StartAppAd(getActivity());
    private StartAppAd startAppAd = new StartAppAd(getContext());
    int snowDensity;


    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    /**
     * Only inflates the layout and finds the list. The list is filled later in onResume, so
     * listView must be set before the first resume.
     */
    @Nullable
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_folder_list, container, false);

        cd = new ConnectionDetector(getContext());
        SharedPreferences prefs = getActivity().getSharedPreferences("YOUR_PREF_NAME", Context.MODE_PRIVATE);
        snowDensity = prefs.getInt("SNOW_DENSITY", 0);

        strfolderType = "audio";
        listView = (ListView) rootView.findViewById(R.id.folderListView);

        return rootView;
    }

    /**
     * Builds the dialog without showing it, and callers call show(). Confirming deletes each file
     * of the row from MediaStore by path and sums the deleted row counts.
     */
    private AlertDialog confirmDelete(final VideoMediaFolder mediaFolder, final int position) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("Delete")
                .setMessage("Do you want to delete all " + strfolderType + " in this folder?\n "
                        + mediaFolder.getDisplayName())
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @SuppressLint("WrongConstant")
                    public void onClick(DialogInterface dialog, int which) {
                        resumePosition = listView.getFirstVisiblePosition();
                        Log.e("deleteMF", "posss" + position);
                        int res = 0;
                        // An empty folder list leaves res at 0, and nothing is removed. Otherwise
                        // the row goes when any file's row was deleted.
                        for (VideoMediaFile m : arrlistmediaFiles.get(position)) {
                            // The path is bound as a "?" selection argument, so quotes or other
                            // special characters in a path need no escaping.
                            String where = MediaStore.Video.Media.DATA + "=?";

                            Log.e("deletepath", "paths" + m.getStrpath());
                            String[] selectionArgs = new String[]{m.getStrpath()};
                            res += getActivity().getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, where, selectionArgs);
                            Log.e("deleteress", "res" + res);
                        }

                        if (res > 0) {
                            // Removing the same index from both lists keeps rows and file lists
                            // aligned for later clicks and menus.
                            arrlistmediaFiles.remove(position);
                            folderArrayList.remove(position);
                            folderAdapter.notifyDataSetChanged();
                            Toast.makeText(getActivity(), "Deleted All " + strfolderType + " in: " + mediaFolder.getDisplayName(),
                                    Toast.LENGTH_SHORT).show();
                        }

                        dialog.dismiss();
                    }
                })
                .setNegativeButton("cancel", new CancelButton())
                .create();
    }


    /**
     * Renames the folder's directory on disk, then updates the in-memory folder and file paths.
     * For example, a path of "/sdcard/Music/Rock" gives a parent of "/sdcard/Music", and a new
     * name "Hits" gives "/sdcard/Music/Hits".
     */
    private void vidrenameDialog(final VideoMediaFolder mediaFolder, final int position) {
        // A one-element array, so the anonymous click listener can set the flag from inside.
        final Boolean[] isDismissed = {false};
        final EditText input = new EditText(getActivity());
        final String folderInFolderPath = mediaFolder.getPath().substring(0, mediaFolder.getPath().lastIndexOf("/"));
        final android.app.AlertDialog dialog = new VideoFileDataHelper().vidcreateRenameDialog(getActivity(), mediaFolder.getDisplayName(), input);
        dialog.show();

        input.setSelection(input.getText().length());


        // The positive button's listener is replaced after show(), because getButton has no button
        // before then. The dialog then closes only when isDismissed is set, so invalid input keeps
        // it open with an error.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                String newName = input.getText().toString().trim();

                File oldFile = new File(folderInFolderPath, mediaFolder.getDisplayName());
                oldFile.setWritable(true);
                File newFile = new File(folderInFolderPath, newName);


                // The checks run in order: an empty name shows an error, an unchanged name just
                // closes, and an existing target name shows an error. Only after these is renameTo
                // tried.
                if (newName.isEmpty()) {
                    input.setError("Invalid input");
                } else if (newName.equals(mediaFolder.getDisplayName())) {
                    isDismissed[0] = true;

                } else if (newFile.exists()) {
                    input.setError("File name already exists");
                } else {
                    if (oldFile.renameTo(newFile)) {
                        isDismissed[0] = true;
                        resumePosition = listView.getFirstVisiblePosition();

                        // Scanning both the old and the new path lets MediaStore drop entries
                        // under the old directory and index the new one.
                        getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(oldFile)));
                        getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(newFile)));
                        mediaFolder.setPath(folderInFolderPath + "/" + newName);
                        mediaFolder.setDisplayName(newName);

                        // Each file's path is rebuilt from the new folder path and its file name.
                        // For example, "/sdcard/Music/Rock/a.mp3" becomes
                        // "/sdcard/Music/Hits/a.mp3". A scan is sent for the path before and after
                        // the change.
                        for (VideoMediaFile m : arrlistmediaFiles.get(position)) {
                            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(m.getStrpath()))));
                            m.setStrpath(mediaFolder.getPath() + "/" + m.getStrfileName());
                            m.setStrfolderPath(mediaFolder.getPath());
                            m.setStrfolderName(newName);
                            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(m.getStrpath()))));
                        }
                        folderAdapter.notifyDataSetChanged();

                        Toast.makeText(getActivity(), "Renamed folder to: " + newName,
                                Toast.LENGTH_SHORT).show();

                    } else input.setError("Invalid format");
                }


                if (isDismissed[0]) {
                    dialog.dismiss();
                }
            }
        });
    }


    class CancelButton implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }

    }


    /**
     * Outer position is the folder row; option inside is the chosen menu entry.
     */
    private void showCustomPopUpMenu(View view, final int position) {
        ListPopupWindow popupWindow = new VideoFileDataHelper().createFileSelectionOptions(getActivity(), view);
        // The folder is looked up once when the menu opens, and the item listener uses that
        // captured object.
        final VideoMediaFolder mediaFolder = folderArrayList.get(position);
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.black)));
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int option, long id) {
                // Option 0 shows properties, 1 renames and 2 deletes. Rename and delete go ahead
                // only when isStoragePermissionGranted returns true; otherwise a permission
                // request is raised and the user has to pick the option again.
                switch (option) {

                    case 0:
                        vidshowProperties(view, mediaFolder, position);
                        break;
                    case 1:
                        if (isStoragePermissionGranted())
                            vidrenameDialog(mediaFolder, position);
                        break;


                    case 2:
                        filename = mediaFolder.getDisplayName();
                        Log.e("filePath", "music1" + filename);
                        Toast.makeText(getActivity(), "Delete: " + filename,
                                Toast.LENGTH_SHORT).show();
                        if (isStoragePermissionGranted())
                            confirmDelete(mediaFolder, position).show();

                        break;


                }
                // The popup is dismissed whichever option was picked, including one outside the
                // three cases.
                popupWindow.dismiss();
            }

        });

        popupWindow.show();
    }


    /**
     * Asks for read and write under request code 100 only when read is not held, and returns true
     * either way.
     */
    public boolean checkPermission() {
        if (ContextCompat.checkSelfPermission(getActivity().getApplicationContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        }

        return true;

    }


    /**
     * The whole action is constructing VideoMediaFolderPropertiesDialog with the chosen folder.
     */
    public void vidshowProperties(View v, final VideoMediaFolder mediaFolder, final int position) {


        new VideoMediaFolderPropertiesDialog(getActivity(), mediaFolder);

    }

    @SuppressLint("WrongConstant")
    public boolean isStoragePermissionGranted() {
        // Runtime permissions start at API 23 (M). On older versions they are granted at install,
        // so the method returns true without checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // When read or write is missing, both are asked in one request; the write request
            // below is cancelled while that one is pending. Then the result depends on write
            // alone: false if write must also be requested, true if write is already held.
            if (getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        return false;
                    } else {

                        return true;
                    }
                } else {

                    return true;
                }

            } else {

                // Both permissions are already held, so no request is made.
                return true;
            }
        } else {

            return true;
        }
    }

    /**
     * Groups each cursor row under its parent directory. For example, a path
     * "/sdcard/Music/Rock/a.mp3" with display name "a.mp3" gives the folder path
     * "/sdcard/Music/Rock" and the folder name "Rock". An existing folder gets the file added to
     * its count, size and duration, while a new path starts a new row.
     */
    @SuppressLint("WrongConstant")
    private void setMediaFolderData() {
        String filePath, displayName;
        // Fresh lists on every load, so the adapter built below never shares lists with the one it
        // replaces.
        arrlistmediaFiles = new ArrayList<ArrayList<VideoMediaFile>>();
        folderArrayList = new ArrayList<VideoMediaFolder>();
        int i = 0;
        // A null cursor or zero rows skips the loop, leaving the list empty and hidden.
        if (mediaCursor != null && count > 0) {
            while (mediaCursor.moveToNext()) {
                VideoMediaFolder mediaFolder = new VideoMediaFolder();
                VideoMediaFile mediaFile = new VideoMediaFile();
                if (strfolderType.contains("video")) {
                    filePath = mediaCursor.getString(mediaCursor.getColumnIndex(MediaStore.Video.Media.DATA));
                    displayName = mediaCursor.getString(mediaCursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                    mediaFile.setId(mediaCursor.getInt(mediaCursor.getColumnIndex(MediaStore.Video.Media._ID)));
                    mediaFile.setLongsize(mediaCursor.getLong(mediaCursor.getColumnIndex(MediaStore.Video.Media.SIZE)));
                    mediaFile.setDuration(mediaCursor.getInt(mediaCursor.getColumnIndex(MediaStore.Video.Media.DURATION)));


                } else {
                    filePath = mediaCursor.getString(mediaCursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                    displayName = mediaCursor.getString(mediaCursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
                    mediaFile.setId(mediaCursor.getInt(mediaCursor.getColumnIndex(MediaStore.Audio.Media._ID)));
                    mediaFile.setLongsize(mediaCursor.getLong(mediaCursor.getColumnIndex(MediaStore.Audio.Media.SIZE)));
                    mediaFile.setDuration(mediaCursor.getInt(mediaCursor.getColumnIndex(MediaStore.Audio.Media.DURATION)));

                }
                mediaFile.setStrfileName(displayName);
                mediaFile.setStrpath(filePath);
                mediaFolder.setPath(filePath.replace("/" + displayName, ""));
                mediaFile.setStrfolderPath(mediaFolder.getPath());

                mediaFolder.setDisplayName(mediaFolder.getPath().substring(mediaFolder.getPath().lastIndexOf("/") + 1));
                mediaFile.setStrfolderName(mediaFolder.getDisplayName());
                boolean folderExists = false;
                int counter = 0;

                // A linear search by path, in which counter tracks the matching folder's index so
                // the file goes into the file list at the same index.
                for (VideoMediaFolder m : folderArrayList) {
                    if (m.getPath().equals(mediaFolder.getPath())) {

                        folderExists = true;

                        m.setNumberOfMediaFiles(m.getNumberOfMediaFiles() + 1);
                        m.setMediaSize(m.getMediaSize() + mediaFile.getLongsize());
                        m.setMediaDuration(m.getMediaDuration() + mediaFile.getDuration());
                        arrlistmediaFiles.get(counter).add(mediaFile);
                        break;
                    }
                    counter++;
                }

                if (folderExists == false) {
                    // i grows only when a folder is added, so it always equals the index of the
                    // new folder row and its new file list.
                    arrlistmediaFiles.add(new ArrayList<VideoMediaFile>());
                    arrlistmediaFiles.get(i).add(mediaFile);
                    i++;
                    mediaFolder.setMediaSize(mediaFolder.getMediaSize() + mediaFile.getLongsize());
                    mediaFolder.setMediaDuration(mediaFolder.getMediaDuration() + mediaFile.getDuration());
                    folderArrayList.add(mediaFolder);

                }
            }
        }
        // A new adapter is built on every load. Restoring the scroll applies only inside the
        // range, so a saved position of 5 with 3 folders is ignored and the list starts at the
        // top.
        if (folderArrayList != null && folderArrayList.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            folderAdapter = new VideoFolderAdapter(getActivity(), R.layout.folder_list_item, folderArrayList, strfolderType, arrlistmediaFiles);
            listView.setAdapter(folderAdapter);
            if (resumePosition > 0 && resumePosition < folderArrayList.size()) {
                listView.setSelection(resumePosition);
            }
            listView.setOnItemClickListener(onItemClickListener);
            listView.setOnItemLongClickListener(onItemLongClickListener);
        } else {
            listView.setVisibility(View.GONE);

        }


    }

    /*################################## Initializing Grid View ##########################################*/

    private void init_music_grid() {
        // Queries id, path, display name, size and duration of external audio through the
        // Activity. The row count is stored so setMediaFolderData can skip an empty result.
        System.gc();

        // The query is unsorted.
        mediaCursor = getActivity().managedQuery(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{android.provider.MediaStore.Audio.Media._ID, android.provider.MediaStore.Audio.Media.DATA, android.provider.MediaStore.Audio.Media.DISPLAY_NAME, android.provider.MediaStore.Audio.Media.SIZE, android.provider.MediaStore.Audio.Media.DURATION}, null, null, null);
        count = mediaCursor.getCount();
        setMediaFolderData();
        // Read in full by now; closed so reloads do not pile up open cursors.
        getActivity().stopManagingCursor(mediaCursor);
        mediaCursor.close();
    }

    /**
     * Video counterpart of init_music_grid, chosen when strfolderType contains "video", and it
     * reads the same columns from the video table.
     */
    private void init_video_grid() {
        System.gc();

        mediaCursor = getActivity().managedQuery(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{android.provider.MediaStore.Video.Media._ID, android.provider.MediaStore.Video.Media.DATA, android.provider.MediaStore.Video.Media.DISPLAY_NAME, android.provider.MediaStore.Video.Media.SIZE, android.provider.MediaStore.Video.Media.DURATION}, null, null, null);
        count = mediaCursor.getCount();

        setMediaFolderData();
        getActivity().stopManagingCursor(mediaCursor);
        mediaCursor.close();

    }

    class LongClickFolder implements AdapterView.OnItemLongClickListener {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // Returning true consumes the long press, so no item click follows it.
            showCustomPopUpMenu(view, position);
            return true;
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        // Saved here so the rebuild in onResume can scroll back to the same row.
        resumePosition = listView.getFirstVisiblePosition();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int res = grantResults[0];
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the list from MediaStore on every resume, which picks up files added or removed
        // while the fragment was away.
        initListView();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1002 is the request code used when a folder row opens its list activity, so RESULT_OK
        // from that screen triggers a reload at the saved scroll position.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {

            resumePosition = listView.getFirstVisiblePosition();
            if (strfolderType.contains("video")) {
                init_video_grid();
            } else
                init_music_grid();
        }
    }


    public void initListView() {
        if (strfolderType.contains("video")) {
            init_video_grid();
        } else init_music_grid();
    }

    /**
     * Acts only when the type contains "audio". With the admob flag, the folder opens at once.
     * Otherwise odd rows open at once, and even rows (0, 2, 4…) first show a StartAppAd and open
     * the folder once the ad is hidden or fails to show.
     */
    class ClickFolder implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            pos = position;
            if(strfolderType.contains("audio")) {
                if (ConstURLLoan.isadd.equalsIgnoreCase("admob")) {


                    VideoMediaFolder mediaFolder = folderArrayList.get(position);

                    Intent i = new Intent(getContext(), VideoListActivity.class);

                    if (strfolderType.contains("audio")) {
                        i = new Intent(getContext(), MusicListActivity.class);
                    }
                    i.putExtra("FOLDER_NAME", mediaFolder.getDisplayName());
                    i.putExtra("FOLDER_PATH", mediaFolder.getPath());
                    // An ArrayList binds to the Serializable overload of putExtra, so each
                    // VideoMediaFile must itself serialize when the intent is sent.
                    i.putExtra("FOLDER_ITEMS", arrlistmediaFiles.get(position));
                    startActivityForResult(i, 1002);

                } else {

                    if (pos % 2 != 0) {
                        Log.e("startaaa", "not display Startapp");

                        VideoMediaFolder mediaFolder = folderArrayList.get(position);

                        Intent i = new Intent(getContext(), VideoListActivity.class);

                        if (strfolderType.contains("audio")) {
                            i = new Intent(getContext(), MusicListActivity.class);
                        }
                        i.putExtra("FOLDER_NAME", mediaFolder.getDisplayName());
                        i.putExtra("FOLDER_PATH", mediaFolder.getPath());
                        i.putExtra("FOLDER_ITEMS", arrlistmediaFiles.get(position));
                        startActivityForResult(i, 1002);

                    } else {
                        Log.e("startaaa", "display Startapp");
                        startAppAd1.showAd(new AdDisplayListener() {
                            @Override
                            public void adHidden(Ad ad) {


                                VideoMediaFolder mediaFolder = folderArrayList.get(position);

                                Intent i = new Intent(getContext(), VideoListActivity.class);

                                if (strfolderType.contains("audio")) {
                                    i = new Intent(getContext(), MusicListActivity.class);
                                }
                                i.putExtra("FOLDER_NAME", mediaFolder.getDisplayName());
                                i.putExtra("FOLDER_PATH", mediaFolder.getPath());
                                i.putExtra("FOLDER_ITEMS", arrlistmediaFiles.get(position));
                                startActivityForResult(i, 1002);


                            }

                            @Override
                            public void adDisplayed(Ad ad) {
                            }

                            @Override
                            public void adClicked(Ad ad) {
                            }

                            @Override
                            public void adNotDisplayed(Ad ad) {
                                // The not-displayed callback opens the same folder as adHidden, so
                                // a failed ad still leads to the folder list.
                                VideoMediaFolder mediaFolder = folderArrayList.get(position);

                                Intent i = new Intent(getContext(), VideoListActivity.class);

                                if (strfolderType.contains("audio")) {
                                    i = new Intent(getContext(), MusicListActivity.class);
                                }
                                i.putExtra("FOLDER_NAME", mediaFolder.getDisplayName());
                                i.putExtra("FOLDER_PATH", mediaFolder.getPath());
                                i.putExtra("FOLDER_ITEMS", arrlistmediaFiles.get(position));
                                startActivityForResult(i, 1002);
                            }
                        });
                    }
                }
            }
        }
    }




}
