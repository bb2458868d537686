package com.app.locationtec.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class Utils {

    /**
     * The file Uri of a picked image: file Uris are returned as they are, content Uris are looked up
     * in the media store's DATA column. Null when the image has no file.
     */
    public static Uri getPathGallery(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri;
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                if (path != null) {
                    return Uri.fromFile(new File(path));
                }
            }
        }
        return null;
    }
}
