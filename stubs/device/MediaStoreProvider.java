/*
 * Stand-in for the device's media store (the provider behind the authority "media"), which
 * Robolectric lacks. Each inserted image is a row backed by a real file; openFile reads and writes
 * that file, and query answers _id and the file's path in the DATA column. It belongs to the device,
 * so the app's manifest does not declare it: a run or test registers it before a form opens.
 */
package device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

public class MediaStoreProvider extends ContentProvider {

    private final Map<Long, File> images = new TreeMap<>();
    private long lastId;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        File dir = new File(getContext().getCacheDir(), "media");
        // Ids, and so file names, are not reused by a later run either, as on a device.
        lastId = Math.max(lastId + 1, System.currentTimeMillis());
        File file = new File(dir, lastId + ".jpg");
        try {
            dir.mkdirs();
            file.createNewFile();
        } catch (IOException e) {
            return null;
        }
        images.put(lastId, file);
        return ContentUris.withAppendedId(uri, lastId);
    }

    @Override
    public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = images.get(ContentUris.parseId(uri));
        if (file == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection != null ? projection : new String[]{BaseColumns._ID, MediaStore.MediaColumns.DATA};
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Map.Entry<Long, File> image : images.entrySet()) {
            if (uri.getLastPathSegment().equals(String.valueOf(image.getKey())) || !isItem(uri)) {
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    row[i] = columns[i].equals(BaseColumns._ID) ? image.getKey()
                            : columns[i].equals(MediaStore.MediaColumns.DATA) ? image.getValue().getAbsolutePath() : null;
                }
                cursor.addRow(row);
            }
        }
        return cursor;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return isItem(uri) && images.containsKey(ContentUris.parseId(uri)) ? 1 : 0;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        File file = isItem(uri) ? images.remove(ContentUris.parseId(uri)) : null;
        return file != null && file.delete() ? 1 : 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    private static boolean isItem(Uri uri) {
        return uri.getLastPathSegment() != null && uri.getLastPathSegment().matches("\\d+");
    }
}
