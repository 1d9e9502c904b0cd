/*
 * onCreateView reads the device's video and image collections from MediaStore, merges them newest
 * first by date added and shows them in a grid. A tap marks the file and passes it on with 1 for a
 * video or 0 for a picture. refreshUI clears the mark on a file it finds in the adapter's data.
 */
package com.zalbevik.ringtone.ui.videoproduce;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbevik.ringtone.adapter.MediaFileAdapter;
import com.zalbevik.ringtone.utils.video.model.MediaFile;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One page of the device's media (videos and pictures), newest first; a tap marks the file and
 * hands it to the listener.
 */
public class MediaSelectFragment extends Fragment {
    private MediaFileAdapter.OnItemClickListener onMediaItemClicked;
    /**
     * Created with the fragment but refilled with new MediaFile objects on every onCreateView, so
     * a rebuilt view starts with nothing marked.
     */
    private final MediaFileAdapter adapter = new MediaFileAdapter();

    /** The app asks only for type 0: all media. */
    public static MediaSelectFragment getNewInstance(int type) {
        return new MediaSelectFragment();
    }

    public void setOnMediaItemClicked(MediaFileAdapter.OnItemClickListener listener) {
        this.onMediaItemClicked = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutManager(new GridLayoutManager(requireContext(), PictureTransformVideoActivity.GRID_ITEM_COUNT));
        list.setAdapter(adapter);
        List<Map.Entry<Long, MediaFile>> files = new ArrayList<>();
        // The mime string only labels each file and picks the projection; the query has no
        // selection.
        query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4", files);
        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg", files);
        // DATE_ADDED is in seconds. Sorting on it descending interleaves the two collections, so
        // an image added at 200 comes before a video added at 100.
        files.sort((a, b) -> Long.compare(b.getKey(), a.getKey()));
        List<MediaFile> sorted = new ArrayList<>();
        for (Map.Entry<Long, MediaFile> entry : files) {
            sorted.add(entry.getValue());
        }
        adapter.setList(sorted);
        adapter.setOnItemClickListener((a, view, position) -> {
            MediaFile file = adapter.getItem(position);
            file.isSelected = true;
            adapter.notifyItemChanged(position);
            if (onMediaItemClicked != null) {
                onMediaItemClicked.onMediaItemClicked(file, file.isVideo() ? 1 : 0);
            }
        });
        return list;
    }

    private void query(Uri uri, String mime, List<Map.Entry<Long, MediaFile>> files) {
        String[] projection = mime.startsWith("video")
                ? new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATE_ADDED, MediaStore.Video.Media.DURATION}
                : new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATE_ADDED};
        // try-with-resources closes the cursor, and a null cursor from the resolver just ends the
        // loop.
        try (Cursor cursor = requireContext().getContentResolver().query(uri, projection, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                // Column 0 is _ID, appended to the collection URI to give the item's URI (id 42
                // ends in /42), and column 1 is DATE_ADDED. Duration is read only when the
                // projection has a third column, and is 0 otherwise.
                files.add(new AbstractMap.SimpleEntry<>(cursor.getLong(1), new MediaFile(Uri.withAppendedPath(uri,
                        cursor.getString(0)).toString(), mime, projection.length > 2 ? cursor.getLong(2) : 0)));
            }
        }
    }

    /** A file left the chosen strip: its mark goes. */
    public void refreshUI(MediaFile file) {
        file.isSelected = false;
        // A file not in the list (index -1) still loses its mark, but no cell is redrawn.
        int index = adapter.getData().indexOf(file);
        if (index >= 0) {
            adapter.notifyItemChanged(index);
        }
    }
}
