/*
 * A test content provider that plays the device's media store for picture screens. pictures(n)
 * writes n solid-colour 320×480 PNGs into the app's cache directory. It registers each one under
 * an image content URI so the shadowed resolver opens that file, then installs this provider under
 * the media authority. query builds its rows from the same static FILES list, so every query
 * reflects the most recent pictures call. Screens therefore see pictures only when pictures runs
 * before they query.
 */
package com.zalbevik.ringtone;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.zalbevik.ringtone.backend.MediaRoutes;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The device's pictures, as the host's media provider lists and opens them: PNG files behind content://media. */
public class Media extends ContentProvider {
    /**
     * Shared by pictures and query: index i is picture i, whose row _ID and URI suffix are both i
     * + 1.
     */
    private static final List<File> FILES = new ArrayList<>();
    /**
     * Colours cycle: picture i takes COLORS[i % 5], so a sixth picture repeats the first colour.
     */
    private static final int[] COLORS = {0xFF0000, 0x00FF00, 0x0000FF, 0xFFFF00, 0xFF00FF};

    /** Puts n pictures (each a solid colour) on the device and answers their content URIs. */
    public static ArrayList<String> pictures(int n) throws Exception {
        // Clearing keeps a second call from listing the previous call's files. The files
        // themselves are overwritten by name.
        FILES.clear();
        ArrayList<String> uris = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM_" + i + ".png");
            Files.write(file.toPath(), MediaRoutes.png(320, 480, COLORS[i % COLORS.length]));
            FILES.add(file);
            // URIs are numbered from 1, so picture 0 is the URI ending in /1, matching the _ID
            // that query gives it.
            Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(i + 1));
            // Each open of the URI gets a fresh stream on the file. The Supplier cannot throw a
            // checked exception, so a failure to open is rethrown as UncheckedIOException.
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> {
                try {
                    return new FileInputStream(file);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
            uris.add(uri.toString());
        }
        // The provider is set up after FILES is filled, and each call sets it up again.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        return uris;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        // With no projection, the cursor gets the four columns _ID, DATA, MIME_TYPE and
        // DATE_ADDED.
        String[] columns = projection != null ? projection : new String[]{MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATE_ADDED};
        MatrixCursor cursor = new MatrixCursor(columns);
        // URIs whose path lacks "images" get a cursor with the columns and no rows.
        for (int i = 0; uri.getPath().contains("images") && i < FILES.size(); i++) {
            Object[] row = new Object[columns.length];
            for (int c = 0; c < columns.length; c++) {
                switch (columns[c]) {
                    case MediaStore.MediaColumns._ID: row[c] = i + 1; break;
                    case MediaStore.MediaColumns.DATA: row[c] = FILES.get(i).getAbsolutePath(); break;
                    case MediaStore.MediaColumns.MIME_TYPE: row[c] = "image/png"; break;
                    // DATE_ADDED and any other requested column get 1_700_000_000 + i, so later
                    // pictures count as newer; picture 2 gets 1700000002.
                    default: row[c] = 1_700_000_000L + i;
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    /**
     * insert, delete and update change nothing; the list comes only from pictures.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
