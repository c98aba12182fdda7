package com.brarovik.wizarviewagent;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the TMS agent's parameter-file provider (authority
 * "com.brarovik.wizarviewagent.paramfilesprovider"): the agent keeps each pushed parameter file
 * under content://.../file/NAME, the app reads it (openFile) and writes its result back to the
 * same uri (insert: "readed", "errlog"), which the agent keeps. A run puts the files in
 * {@link #files} and registers the provider where the agent app would have it. Named in the README.
 */
public final class ParamFilesProvider extends ContentProvider {
    /** The pushed parameter files by name. */
    public static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** The app's result for each file it read, by name. */
    public static final Map<String, ContentValues> results = new ConcurrentHashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        byte[] content = files.get(uri.getLastPathSegment());
        if (content == null) {
            throw new FileNotFoundException(uri.toString());
        }
        try {
            File file = File.createTempFile("param", null, getContext().getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(content);
            }
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        } catch (IOException e) {
            throw new FileNotFoundException(e.getMessage());
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        results.put(uri.getLastPathSegment(), new ContentValues(values));
        return uri;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
