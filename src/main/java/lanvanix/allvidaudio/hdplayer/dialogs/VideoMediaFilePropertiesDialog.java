/*
 * Shows a video's properties in a centered dialog that closes when its OK button is tapped.
 * Building the object is enough: the constructor calls show(), which runs onCreate on the first
 * show, and onCreate fills the views from the model and sizes the window.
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
import lanvanix.allvidaudio.hdplayer.data.VideoPropertiesModel;

public class VideoMediaFilePropertiesDialog extends Dialog implements View.OnClickListener{
    public Activity activity;

    VideoPropertiesModel propertiesModel;

    public VideoMediaFilePropertiesDialog(Activity a, VideoPropertiesModel model) {
        super(a);
        this.activity = a;
        this.propertiesModel = model;
        // Stays after the model assignment, since the onCreate call that show triggers reads
        // propertiesModel.
        show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, because Android throws if a window feature is
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.media_file_properties_dialog);
        findViewById(R.id.ok_button).setOnClickListener(this);
        // Runs after setContentView, since the text views it looks up exist only once the layout
        // is inflated.
        setView(propertiesModel);
        setDialogPosition();
        setCancelable(true);
    }

    /**
     * For example, clip.final.mp4 gets the title clip.final because lastIndexOf finds the last
     * dot, and a name with no dot is shown whole.
     */
    public void setView(VideoPropertiesModel propertiesModel){
        // Title is the file name without its extension
        int extensionIndex = propertiesModel.getStrfileName().lastIndexOf(".");
        ((TextView)findViewById(R.id.dialog_title)).setText(extensionIndex < 0 ? propertiesModel.getStrfileName() : (propertiesModel.getStrfileName()).substring(0, extensionIndex));
        ((TextView)findViewById(R.id.file_name)).setText(propertiesModel.getStrfileName());
        ((TextView)findViewById(R.id.file_location)).setText(propertiesModel.getStrlocation());
        ((TextView)findViewById(R.id.file_duration)).setText(propertiesModel.getStrduration());
        ((TextView)findViewById(R.id.file_size)).setText(propertiesModel.getStrsize());
        ((TextView)findViewById(R.id.file_resolution)).setText(propertiesModel.getStrresolution());

    }

    public void setDialogPosition(){
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Dialog spans 92% of the screen width
        int dialogWidth = activity.getResources().getDisplayMetrics().widthPixels - (8 * activity.getResources().getDisplayMetrics().widthPixels / 100);
        // With a 1080-pixel-wide screen, 8 * 1080 / 100 truncates to 86, giving a width of 994
        // pixels.
        lp.width = dialogWidth;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // Any click closes the dialog; the OK button is the only view given this listener.
        dismiss();
    }
}
