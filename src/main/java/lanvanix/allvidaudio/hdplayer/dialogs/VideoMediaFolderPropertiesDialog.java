/*
 * Shows a read-only summary of one media folder in a centred dialog that the constructor shows at
 * once. The constructor stores the activity and folder before show(), because show() triggers
 * onCreate, which fills the views through setView and sizes the window through setDialogPosition.
 * The OK button and the back key both dismiss it.
 */
package lanvanix.allvidaudio.hdplayer.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import lanvanix.allvidaudio.hdplayer.R;
import lanvanix.allvidaudio.hdplayer.activities.VideoFileDataHelper;
import lanvanix.allvidaudio.hdplayer.data.VideoMediaFolder;

/**
 * Shows a folder's name, location, number of files, total size and total duration.
 */
public class VideoMediaFolderPropertiesDialog extends Dialog implements View.OnClickListener {
    /**
     * Kept for its display metrics, which set the dialog width.
     */
    public Activity activity;

    VideoMediaFolder mediaFolder;

    public VideoMediaFolderPropertiesDialog(Activity a, VideoMediaFolder folder) {
        super(a);
        this.activity = a;
        this.mediaFolder = folder;
        // show() runs onCreate, which reads mediaFolder.
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, since Android rejects it once
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.media_folder_properties_dialog);
        // The dialog is its own click listener, and onClick dismisses it.
        findViewById(R.id.ok_button).setOnClickListener(this);
        setView(mediaFolder);
        setDialogPosition();
        setCancelable(true);
    }

    /**
     * Size and duration are formatted by VideoFileDataHelper; the count is shown as the raw number
     * plus " files", so one file reads "1 files".
     */
    public void setView(VideoMediaFolder folder) {
        ((TextView) findViewById(R.id.dialog_title)).setText(folder.getDisplayName());
        ((TextView) findViewById(R.id.file_location)).setText(folder.getPath());
        ((TextView) findViewById(R.id.no_of_videos)).setText(folder.getNumberOfMediaFiles() + " files");
        ((TextView) findViewById(R.id.file_size)).setText(VideoFileDataHelper.getFileSize(folder.getMediaSize()));
        ((TextView) findViewById(R.id.file_duration)).setText(VideoFileDataHelper.getFileDurationFormated(folder.getMediaDuration()));
    }

    public void setDialogPosition() {
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Dialog spans 92% of the screen width
        lp.width = activity.getResources().getDisplayMetrics().widthPixels - (8 * activity.getResources().getDisplayMetrics().widthPixels / 100);
        // The width above uses integer division: on a 1080-pixel screen 8 * 1080 / 100 is 86,
        // giving 994 pixels; setAttributes applies it to the window.
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
