/*
 * Stand-in for UGCKit's PickerManagerKit (Tencent UGCKit, not served): lists the device's pictures
 * from MediaStore, newest first (each call reads them anew).
 */
package com.tencent.qcloud.ugckit.module.picker.data;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;

public class PickerManagerKit {
    private final Context mContext;

    private PickerManagerKit(Context context) {
        mContext = context;
    }

    public static PickerManagerKit getInstance(Context context) {
        return new PickerManagerKit(context.getApplicationContext());
    }

    public ArrayList<TCVideoFileInfo> getAllPictrue() {
        ArrayList<TCVideoFileInfo> pictures = new ArrayList<>();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        try (Cursor cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                pictures.add(new TCVideoFileInfo(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        cursor.getLong(0)), cursor.getString(1)));
            }
        }
        return pictures;
    }
}
