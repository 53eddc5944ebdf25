/*
 * Stand-in for Android's media store, which Robolectric lacks: a ContentProvider for the "media"
 * authority that holds video and audio rows apart (content://media/external/video/media and
 * .../audio/media), filled by insert, answering queries and "_data=?" deletes.
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MediaStoreProvider extends ContentProvider {

    private final Map<String, List<ContentValues>> tables = new HashMap<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    /** The rows of one media kind: the "video" or "audio" segment of external/<kind>/media. */
    private List<ContentValues> table(Uri uri) {
        return tables.computeIfAbsent(uri.getPathSegments().get(1), kind -> new ArrayList<>());
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        long id = nextId++;
        row.put("_id", id);
        table(uri).add(row);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Any selection throws and sortOrder is ignored, unlike the Android media store, which
        // filters and sorts by them.
        if (selection != null) {
            throw new UnsupportedOperationException("selection " + selection);
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        for (ContentValues row : table(uri)) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (!"_data=?".equals(selection)) {
            throw new UnsupportedOperationException("selection " + selection);
        }
        int deleted = 0;
        for (Iterator<ContentValues> rows = table(uri).iterator(); rows.hasNext(); ) {
            if (selectionArgs[0].equals(rows.next().getAsString("_data"))) {
                rows.remove();
                deleted++;
            }
        }
        return deleted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Updates throw, where the media store applies them.
        throw new UnsupportedOperationException("update");
    }

    @Override
    public String getType(Uri uri) {
        // Null for every URI, where the media store gives a MIME type.
        return null;
    }
}
