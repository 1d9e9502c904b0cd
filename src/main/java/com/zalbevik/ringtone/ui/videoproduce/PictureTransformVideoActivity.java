/*
 * Lets the user pick media from a paged picker and collects the picks in a horizontal strip that
 * can be reordered by long-press dragging and pruned with a delete button. The picker fragment
 * reports each tap to onMediaItemClicked, which appends to mMediaFiles and notifies the strip.
 * Deleting removes the item through the strip's adapter and asks the fragment on the current page
 * to refresh. onClickNext then passes the collected file paths to the image splicing screen, but
 * only when the launch type is not the banner type.
 */
package com.zalbevik.ringtone.ui.videoproduce;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.github.zackratos.ultimatebar.UltimateBar;
import com.google.android.material.tabs.TabLayout;
import com.zalbevik.ringtone.R;
import com.zalbevik.ringtone.adapter.MediaFileAdapter;
import com.zalbevik.ringtone.adapter.MediaSelectedAdapter;
import com.zalbevik.ringtone.callback.OnMediaDeleteClickListener;
import com.zalbevik.ringtone.callback.PictureMergeVideoCallback;
import com.zalbevik.ringtone.utils.video.model.MediaFile;
import com.zalbevik.ringtone.views.dialog.LoadingSettingPop;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class PictureTransformVideoActivity extends AppCompatActivity implements MediaFileAdapter.OnItemClickListener, OnMediaDeleteClickListener, PictureMergeVideoCallback {

  private ViewPager mMediaViewPager;
  private String[] titles = {"全部", "视频", "图片"};
  private TabLayout mSelectMediaTypeTab;
  private List<Fragment> fragments = new ArrayList<>();
  /**
   * Selected files in pick order; onCreate gives this list to the strip's adapter, and onClickNext
   * builds its path list from it.
   */
  private ArrayList<MediaFile> mMediaFiles = new ArrayList<>();
  private MediaSelectedAdapter mMediaSelectedAdapter;
  private RecyclerView mSelectMediaRv;
  public static final String SPICING_TYPE = "spicing_type";
  /**
   * Values for the SPICING_TYPE extra; onClickNext treats anything other than BANNER_SPICING_TYPE,
   * which is also the default when the extra is missing, as a request to splice pictures.
   */
  public static final int PICTURE_SPICING_TYPE = 2;
  public static final int BANNER_SPICING_TYPE = 1;
  public static final int GRID_ITEM_COUNT = 4;
  private LoadingSettingPop mLoadingDialog;

  public static void startActivity(Context context, int spicingType) {
    Intent intent = new Intent(context, PictureTransformVideoActivity.class);
    intent.putExtra(SPICING_TYPE, spicingType);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_picture_tramsfrom_video);
    UltimateBar.Companion.with(this)
            .statusDark(true)
            .create()
            .immersionBar();
    mMediaViewPager = findViewById(R.id.media_viewpager);
    mSelectMediaTypeTab = findViewById(R.id.mSelectMediaTypeTab);
    this.mSelectMediaRv = findViewById(R.id.media_choosed_view);
    this.mMediaSelectedAdapter = new MediaSelectedAdapter();

    mMediaSelectedAdapter.setDiffCallback(new DiffUtil.ItemCallback<MediaFile>() {
      @Override
      public boolean areItemsTheSame(@NonNull MediaFile mediaFile, @NonNull MediaFile mediaFile2) {
        // Items match only when they are the same object, so two MediaFile instances with equal
        // fields count as different items.
        return mediaFile == mediaFile2;
      }

      @Override
      public boolean areContentsTheSame(@NonNull MediaFile mediaFile, @NonNull MediaFile mediaFile2) {
        // Returning false reports every matched item as changed, so a diff rebinds it.
        return false;
      }
    });

    mLoadingDialog = new LoadingSettingPop(this);
    mLoadingDialog.setLoadText("设置中...");

    mMediaSelectedAdapter.setDiffNewData(mMediaFiles);
    mMediaSelectedAdapter.setMediaDeleteClickListener(this);
    mMediaSelectedAdapter.getDraggableModule().setOnItemDragListener(onItemDragListener);
    mMediaSelectedAdapter.getDraggableModule().setDragEnabled(true);
    mMediaSelectedAdapter.getDraggableModule().setToggleViewId(R.id.video_thumbnail);
    mMediaSelectedAdapter.getDraggableModule().setDragOnLongPressEnabled(true);
    mSelectMediaRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

    mSelectMediaRv.setAdapter(mMediaSelectedAdapter);

    // Only one picker page is created, with argument 0, and this activity receives its item taps.
    MediaSelectFragment fragment = MediaSelectFragment.getNewInstance(0);
    fragment.setOnMediaItemClicked(this);
    fragments.add(fragment);
    mMediaViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
      @NonNull
      @Override
      public Fragment getItem(int index) {
        return fragments.get(index);
      }


      @Override
      public int getCount() {
        // The page count comes from fragments, so only as many tabs appear as there are fragments;
        // with one fragment, only the first title is used.
        return fragments.size();
      }

      @Nullable
      @Override
      public CharSequence getPageTitle(int position) {
        return titles[position];
      }

      @Override
      public long getItemId(int position) {
        // Ids are positions, which FragmentPagerAdapter uses to name and find fragments it has
        // already attached.
        return position;
      }
    });
    mSelectMediaTypeTab.setupWithViewPager(mMediaViewPager);
    // A limit equal to the page count keeps every picker page attached while it is not visible.
    mMediaViewPager.setOffscreenPageLimit(fragments.size());
  }

  OnItemDragListener onItemDragListener = new OnItemDragListener() {
    @Override
    public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

    }

    @Override
    public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

    }

    @Override
    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {

    }
  };

  @Override
  public void onMediaItemClicked(MediaFile file, int isVideo) {
    mMediaFiles.add(file);
    // Notifies only the new last position; with three files already chosen, the new one lands at
    // index 3.
    mMediaSelectedAdapter.notifyItemInserted(mMediaFiles.size() - 1);
  }

  public void onClickBackView(View view) {
    finish();
  }

  @Override
  public void onDeleteClickListener(View view, MediaFile object, int position) {
    // The item to remove is taken by position from the adapter's data rather than from the object
    // argument, while the fragment refresh uses the argument.
    MediaFile mediaFile = mMediaSelectedAdapter.getData().get(position);
    mMediaSelectedAdapter.remove(mediaFile);
    ((MediaSelectFragment) fragments.get(mMediaViewPager.getCurrentItem())).refreshUI(object);
  }

  public void onClickNext(View view) {
    // Falls back to BANNER_SPICING_TYPE when no type was passed; a launch with
    // PICTURE_SPICING_TYPE (2) sends the paths of all files in mMediaFiles, in list order.
    int spicingType = getIntent().getIntExtra(SPICING_TYPE, BANNER_SPICING_TYPE);
    if (spicingType != BANNER_SPICING_TYPE) {
      ArrayList<String> mediaPaths = new ArrayList<>();
      for (int i = 0; i < mMediaFiles.size(); i++) {
        mediaPaths.add(mMediaFiles.get(i).getPath());
      }
      Intent intent = new Intent(this, SplicingBigImageActivity.class);
      intent.putExtra(SplicingBigImageActivity.SPLICING_BIG_IMAGE_ARRAY, mediaPaths);
      startActivity(intent);
    }
  }

  /**
   * Returns the display size as {width, height} in pixels, starting from the display metrics
   * values and overwriting them with whatever reflective getters succeed.
   */
  public int[] getSize() {
    Display display = getWindowManager().getDefaultDisplay();
    DisplayMetrics dm = new DisplayMetrics();
    display.getMetrics(dm);
    int realWidth = dm.widthPixels;
    int realHeight = dm.heightPixels;

    // Try the hidden raw size getters, then the real size; keep what succeeded last
    try {
      realWidth = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
      realHeight = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
    } catch (Exception e) {
    }
    try {
      Point point = new Point();
      Display.class.getMethod("getRealSize", Point.class).invoke(display, point);
      realWidth = point.x;
      realHeight = point.y;
    } catch (Exception e) {
    }
    return new int[]{realWidth, realHeight};
  }


  @Override
  public void onMergeFinished(String savePath) {
  }


  @Override
  public void onMergeError(String message) {
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The loading popup is dismissed if it is still showing, so it does not outlive the activity
    // window.
    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
      mLoadingDialog.dismiss();
    }
  }
}
