/*
 * Formats file sizes and play times as text for display, and builds two pieces of UI for a video
 * list: a rename dialog around a text field that the caller supplies, and a three-entry popup menu
 * anchored to a view. The two formatters are static and stand alone. The dialog and the popup are
 * returned without being shown, so the caller can attach listeners and then show them.
 */
package lanvanix.allvidaudio.hdplayer.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.SimpleAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lanvanix.allvidaudio.hdplayer.R;

public class VideoFileDataHelper {

    /**
     * Picks the largest 1024-based unit that leaves a value of at least 1, and prints it with at
     * most one decimal digit. Sizes of zero or below short-circuit to a plain "0" with no unit.
     */
    public static String getFileSize(long size) {
        if (size <= 0) {
            return "0";
        }
        // The base-1024 logarithm, truncated, gives the unit index. For example, 1536 gives
        // log10(1536)/log10(1024) ≈ 1.06, so index 1, pow 1024, value 1.5 and "1.5 KB". For 500
        // the index is 0 and the result is "500 B".
        int unitIndex = (int) (Math.log10(size) / Math.log10(1024));
        double pow = Math.pow(1024, unitIndex);
        return new DecimalFormat("#,##0.#").format(size / pow) + " " + new String[]{"B", "KB", "MB", "GB", "TB"}[unitIndex];
    }

    /**
     * The caller passes in the EditText so it can read the typed name later. The Ok button gets no
     * listener here, so the caller attaches one through getButton after the dialog is shown.
     */
    public AlertDialog vidcreateRenameDialog(Context context, String fileName, EditText editText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Rename file");
        editText.setText(fileName);
        builder.setView(editText);
        builder.setPositiveButton("Ok", null);
        builder.setNegativeButton("Cancel", null);
        return builder.create();
    }

    /**
     * Entries are added as Properties, Rename, Delete, so clicks report positions 0, 1 and 2 in
     * that order. A caller that switches on the position depends on this order.
     */
    public ListPopupWindow createFileSelectionOptions(Context context, View view) {
        ListPopupWindow listPopupWindow = new ListPopupWindow(context);
        List arrayList = new ArrayList();
        HashMap hashMap = new HashMap();
        hashMap.put("item_title", "Properties");
        arrayList.add(hashMap);
        hashMap = new HashMap();
        hashMap.put("item_title", "Rename");
        arrayList.add(hashMap);
        hashMap = new HashMap();
        hashMap.put("item_title", "Delete");
        arrayList.add(hashMap);
        SimpleAdapter simpleAdapter = new SimpleAdapter(context, arrayList, R.layout.media_menu_item, new String[]{"item_title"}, new int[]{R.id.item_text});
        listPopupWindow.setAnchorView(view);
        listPopupWindow.setAdapter(simpleAdapter);
        // 130dp converted to pixels
        listPopupWindow.setWidth((int) (context.getApplicationContext().getResources().getDisplayMetrics().density * 130.0f + 0.5f));
        // Shifts the popup so that its right edge lines up with the anchor's right edge. At
        // density 2.0 the width is (int)(260.5) = 260 px, so a 720 px wide anchor gets an offset
        // of 460.
        listPopupWindow.setHorizontalOffset(view.getWidth() - listPopupWindow.getWidth());
        return listPopupWindow;
    }

    /**
     * Shows hours only when there is at least one whole hour. For example, 3,725,000 ms gives
     * "01:02:05", while 65,000 ms gives "01:05".
     */
    public static String getFileDurationFormated(int millis) {
        // Despite its name, minutes first holds the milliseconds left after whole hours; for
        // 3,725,000 that is 125,000, which yields 5 seconds.
        int minutes = millis % 3600000;
        int seconds = minutes % 60000 / 1000;
        minutes /= 60000;
        // The parameter is reused to hold whole hours, so the check below sees hours and not
        // milliseconds.
        millis /= 3600000;
        if (millis > 0) {
            return String.format("%02d:%02d:%02d", millis, minutes, seconds);
        }
        return String.format("%02d:%02d", minutes, seconds);
    }
}
