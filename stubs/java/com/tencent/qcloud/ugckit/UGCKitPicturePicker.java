/*
 * Stand-in for UGCKit's UGCKitPicturePicker (Tencent UGCKit, not served): a grid of the device's
 * pictures (PickerManagerKit, after the read permission); taps choose them in order, 下一步 hands
 * the chosen ones (maybe none) to the listener.
 */
package com.tencent.qcloud.ugckit;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.ugckit.module.picker.data.PickerManagerKit;
import com.tencent.qcloud.ugckit.module.picker.data.TCVideoFileInfo;

import java.io.InputStream;
import java.util.ArrayList;

public class UGCKitPicturePicker extends LinearLayout {
    private static final int REQUEST_READ = 1001;
    private final ArrayList<TCVideoFileInfo> pictures = new ArrayList<>();
    private final ArrayList<TCVideoFileInfo> picked = new ArrayList<>();
    private final RecyclerView list;
    private OnPickerListener listener;
    private boolean paused;

    public interface OnPickerListener {
        void onPickedList(ArrayList<TCVideoFileInfo> list);
    }

    public UGCKitPicturePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        list = new RecyclerView(context);
        list.setLayoutManager(new GridLayoutManager(context, 4));
        list.setAdapter(new Adapter());
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        bar.setBackgroundColor(Color.WHITE);
        TextView next = new TextView(context);
        next.setText("下一步");
        next.setTextColor(Color.WHITE);
        next.setBackgroundColor(0xFFFF4D6A);
        next.setPadding(32, 16, 32, 16);
        next.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPickedList(new ArrayList<>(picked));
            }
        });
        bar.addView(next);
        bar.setPadding(32, 16, 32, 16);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        String[] read = {Manifest.permission.READ_EXTERNAL_STORAGE};
        if (ActivityCompat.checkSelfPermission(context, read[0]) == PackageManager.PERMISSION_GRANTED) {
            load();
        } else if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, read, REQUEST_READ);
        }
    }

    private void load() {
        pictures.clear();
        pictures.addAll(PickerManagerKit.getInstance(getContext()).getAllPictrue());
        list.getAdapter().notifyDataSetChanged();
    }

    public void setOnPickerListener(OnPickerListener listener) {
        this.listener = listener;
    }

    public void setMinAndMaxCount(int min, int max) {
    }

    public void pauseRequestBitmap() {
        paused = true;
    }

    public void resumeRequestBitmap() {
        paused = false;
        list.getAdapter().notifyDataSetChanged();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_READ && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            load();
        }
    }

    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            FrameLayout cell = new FrameLayout(parent.getContext());
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getWidth() / 4 > 0 ? parent.getWidth() / 4 : 180));
            cell.setPadding(2, 2, 2, 2);
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundColor(Color.LTGRAY);
            cell.addView(image, new FrameLayout.LayoutParams(-1, -1));
            TextView badge = new TextView(parent.getContext());
            badge.setTextColor(Color.WHITE);
            badge.setBackgroundColor(0xFFFF4D6A);
            badge.setPadding(12, 0, 12, 0);
            cell.addView(badge, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TCVideoFileInfo info = pictures.get(position);
            FrameLayout cell = (FrameLayout) holder.itemView;
            ((ImageView) cell.getChildAt(0)).setImageBitmap(paused ? null : thumbnail(info));
            int order = picked.indexOf(info);
            TextView badge = (TextView) cell.getChildAt(1);
            badge.setText(String.valueOf(order + 1));
            badge.setVisibility(order < 0 ? View.GONE : View.VISIBLE);
            cell.setOnClickListener(v -> {
                if (!picked.remove(info)) {
                    picked.add(info);
                }
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return pictures.size();
        }
    }

    private android.graphics.Bitmap thumbnail(TCVideoFileInfo info) {
        try (InputStream in = getContext().getContentResolver().openInputStream(info.getFileUri())) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 4;
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            return null;
        }
    }
}
