package com.app.locationtec.utils;

import android.content.Context;

/**
 * The forms create one for their photos; nothing is compressed through it yet.
 */
public class FileCompressor {

    private final Context context;

    public FileCompressor(Context context) {
        this.context = context;
    }
}
