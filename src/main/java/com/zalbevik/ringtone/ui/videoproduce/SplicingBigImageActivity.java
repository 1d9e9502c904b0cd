/*
 * Turns the pictures chosen on the previous screen into one composed image on a server-provided
 * template, and then into a video. initView reads the picture paths and requests templates,
 * keeping those whose picture count matches; setTemplateImage draws the selected one.
 * onFinishClick renders the composed view to a bitmap, asks for storage permission and hands the
 * bitmap to savePhotoToSDCard, which starts the generation kit. The listener from
 * onPictureJoinListener then reports progress and, on success, opens the video editor.
 */
package com.zalbevik.ringtone.ui.videoproduce;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sinata.xldutils.utils.BitmapUtils;
import cn.sinata.xldutils.utils.ScreenUtilKt;

import com.zalbevik.ringtone.R;
import com.zalbevik.ringtone.network.repository.home.HomeRequest;
import com.zalbevik.ringtone.ui.TransparentStatusBarActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.qcloud.ugckit.UGCKitConstants;
import com.tencent.qcloud.ugckit.basic.OnUpdateUIListener;
import com.tencent.qcloud.ugckit.component.dialogfragment.ProgressFragmentUtil;
import com.tencent.qcloud.ugckit.module.PictureGenerateKit;
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;
import com.tencent.qcloud.ugckit.module.picturetransition.PictureTransitionKit;
import com.tencent.qcloud.ugckit.utils.ToastUtil;
import com.tencent.ugc.TXVideoEditConstants;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.anko.ToastsKt;

public class SplicingBigImageActivity extends TransparentStatusBarActivity {
  /**
   * Intent extra holding the ArrayList of picture paths; its size decides which templates are
   * offered, and its entries fill the template's user image slots in order.
   */
  public static final String SPLICING_BIG_IMAGE_ARRAY = "splicing_big_image";
  private List<String> picturePath;
  private FrameLayout mTemplateFl;
  private TemplateImageView mTemplateImageView;
  private RecyclerView mTemplateRv;
  private ImageTemplateAdapter mImageTemplateAdapter;
  /**
   * Templates whose number equals the picture count; selectPosition indexes into this list, and
   * each bean's isSelected flag drives the strip's highlight.
   */
  private List<TemplateImageBean> mTemplateImageBeans;

  @Override
  public int setContentView() {
    return R.layout.activity_splicing_big_image;
  }

  public void onClickBack(View view) {
    finish();
  }

  @Override
  public void initClick() {

  }

  @Override
  public String getLoggerTag() {
    return null;
  }

  @Override
  public void initView() {
    setStatusBarDark(true);
    // Created before any template loads, because savePhotoToSDCard and the generation listener
    // both use it.
    mProgressFragmentUtil = new ProgressFragmentUtil(this);
    mTemplateRv = findViewById(R.id.rv_icon_style);
    mTemplateFl = findViewById(R.id.template_fl);
    mImageTemplateAdapter = new ImageTemplateAdapter();
    mTemplateRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    mTemplateRv.setAdapter(mImageTemplateAdapter);
    picturePath = getIntent().getStringArrayListExtra(SPLICING_BIG_IMAGE_ARRAY);
    if (mTemplateImageBeans == null) {
      mTemplateImageBeans = new ArrayList<>();
    }
    mImageTemplateAdapter.setOnItemClickListener((adapter, view, position) -> {
      // Tapping the already selected template is ignored; for example, with 0 selected, tapping 2
      // clears and redraws item 0, loads template 2 into the frame, then flags and redraws item 2.
      if (selectPosition != position) {
        mTemplateImageBeans.get(selectPosition).isSelected = false;
        mImageTemplateAdapter.notifyItemChanged(selectPosition);
        setTemplateImage(mTemplateImageBeans.get(position));
        selectPosition = position;
        mTemplateImageBeans.get(selectPosition).isSelected = true;
        mImageTemplateAdapter.notifyItemChanged(selectPosition);
      }
    });
    // The template fetch starts here, after the adapter, click listener and picturePath are ready,
    // since its callback uses all three.
    getTemplateImageData();
    VideoEditerSDK.getInstance().initSDK();
    // Registers the generation listener up front, so progress and completion from a later
    // startGenerate reach this screen.
    onPictureJoinListener();
  }

  private int selectPosition = 0;

  private void setTemplateImage(TemplateImageBean templateImageBean) {
    showDialog(true);
    // Clears the previous composed view before the new one is added, so the frame holds a single
    // view.
    if (mTemplateFl.getChildCount() > 0) {
      mTemplateFl.removeAllViews();
    }
    disposable = Flowable.just(templateImageBean.getContentTemplateImage()).observeOn(Schedulers.io())
            .flatMap(templateAttrsBeans -> {
              List<TemplateImageBean.TemplateAttrsBean> list = new ArrayList<>();
              for (int i = 0; i < templateAttrsBeans.size(); i++) {
                TemplateImageBean.TemplateAttrsBean templateAttrsBean = templateAttrsBeans.get(i);
                templateAttrsBean.templateBitmap = BitmapUtils.INSTANCE.httpUrlToBitmap(templateAttrsBeans.get(i).layout_file);
                list.add(templateAttrsBean);
              }
              return Flowable.just(list);
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe((templateImages) -> {
              List<TemplateImageBean.TemplateAttrsBean> userImages = templateImageBean.getContentUserImage();
              // Copies picture paths into the user image slots by index; with two paths and three
              // slots, slots 0 and 1 get the paths and slot 2 keeps its own layout_file.
              if (userImages != null && userImages.size() > 0) {
                for (int i = 0; i < userImages.size(); i++) {
                  TemplateImageBean.TemplateAttrsBean templateAttrsBean = userImages.get(i);
                  if (picturePath.size() > i) {
                    templateAttrsBean.layout_file = picturePath.get(i);
                    userImages.set(i, templateAttrsBean);
                  }
                }
              }
              // The composed view and its frame parameters are sized to the screen and centred,
              // while onFinishClick passes the template's layoutWidth and layoutHeight when
              // rendering it to a bitmap.
              mTemplateImageView = new TemplateImageView(this, userImages, templateImages, ScreenUtilKt.screenWidth(this), ScreenUtilKt.screenHeight(this));
              FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenUtilKt.screenWidth(this), ScreenUtilKt.screenHeight(this));
              layoutParams.gravity = Gravity.CENTER;
              mTemplateFl.addView(mTemplateImageView, layoutParams);
              dismissDialog();
            }, e -> {
              dismissDialog();
              e.printStackTrace();
            });
  }

  /**
   * Holds the latest template load so onDestroy can dispose it and stop its callback from touching
   * a destroyed activity.
   */
  private Disposable disposable;

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (disposable != null && !disposable.isDisposed()) {
      disposable.dispose();
    }
  }

  public void onFinishClick(View view) {
    if (mTemplateImageBeans != null && mTemplateImageBeans.size() > 0) {
      // Disabled so a second tap cannot start another generation; enabled again when the
      // permission is refused or the generation ends without a video.
      view.setEnabled(false);
      TemplateImageBean templateImageBean = mTemplateImageBeans.get(selectPosition);
      Bitmap bitmap = BitmapUtils.INSTANCE.transViewToBitmap(mTemplateImageView, templateImageBean.layoutWidth, templateImageBean.layoutHeight);
      RxPermissions rxPermissions = new RxPermissions(SplicingBigImageActivity.this);
      rxPermissions.request(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
              .subscribeOn(Schedulers.io())
              .observeOn(Schedulers.io())
              .subscribe(granted -> {
                if (granted) {
                  if (bitmap != null) {
                    // A new thread calls savePhotoToSDCard, which posts all of its work back to
                    // the UI thread.
                    new Thread(()-> savePhotoToSDCard(bitmap)).start();
                  }
                } else {
                  // Permission results arrive on an io thread, so the toast and the re-enabling
                  // are posted to the UI thread.
                  runOnUiThread(() -> {
                    ToastsKt.toast(this, getResources().getString(R.string.need_permission));
                    view.setEnabled(true);
                  });
                }
              }, e -> {
                e.printStackTrace();
              });
    }
  }

  private void getTemplateImageData() {
    showDialog(true);
    HomeRequest.INSTANCE.pictureTemplate(this)
            .observe(this, templateImageBeans -> {
              if (templateImageBeans != null && templateImageBeans.size() > 0) {
                mTemplateImageBeans.clear();
                for (int i = 0; i < templateImageBeans.size(); i++) {
                  // Keeps only templates whose number equals the picture count; with 3 pictures, a
                  // template with number 4 is dropped, and if none match, the strip stays empty
                  // and nothing is drawn.
                  if (picturePath.size() == templateImageBeans.get(i).number) {
                    mTemplateImageBeans.add(templateImageBeans.get(i));
                  }
                }
                if (mTemplateImageBeans.size() > 0) {
                  mImageTemplateAdapter.setList(mTemplateImageBeans);
                  mTemplateImageBeans.get(0).isSelected = true;
                  setTemplateImage(mTemplateImageBeans.get(0));
                }
              }
            });
  }

  private ProgressFragmentUtil mProgressFragmentUtil;

  public void savePhotoToSDCard(Bitmap bitmap) {
    runOnUiThread(() -> {
      ArrayList<Bitmap> bitmapArrayList = new ArrayList<>();
      bitmapArrayList.add(bitmap);
      // A -1 result ends the attempt: a toast is shown, generation is stopped and the finish
      // button is enabled again.
      if (PictureTransitionKit.getInstance().setPictureList(bitmapArrayList) == -1) {
        ToastUtil.toastShortMessage(getResources().getString(R.string.tc_picture_join_activity_toast_picture_is_abnormal_and_finish_editing));
        PictureGenerateKit.getInstance().stopGenerate();
        findViewById(R.id.tv_finish).setEnabled(true);
        return;
      }
      // The returned total duration becomes the cutter range from 0 and fills the video info
      // before generation starts.
      long videoTotalDuration = PictureTransitionKit.getInstance().pictureTransition(6);
      TXVideoEditConstants.TXVideoInfo txVideoInfo = new TXVideoEditConstants.TXVideoInfo();

      VideoEditerSDK.getInstance().setCutterStartTime(0L, videoTotalDuration);
      VideoEditerSDK.getInstance().constructVideoInfo(txVideoInfo, videoTotalDuration);
      mProgressFragmentUtil.showLoadingProgress(() -> {
        mProgressFragmentUtil.dismissLoadingProgress();
        PictureGenerateKit.getInstance().stopGenerate();
      });
      PictureGenerateKit.getInstance().startGenerate();
    });
  }

  private void onPictureJoinListener() {
    PictureGenerateKit.getInstance().setOnUpdateUIListener(new OnUpdateUIListener() {
      @Override
      public void onUIProgress(float progress) {
        // Progress is scaled by 100 and truncated by the cast, so 0.375 gives 37.
        final int percentage = (int) (progress * 100);
        mProgressFragmentUtil.updateGenerateProgress(percentage);
      }

      @Override
      public void onUIComplete(int errCode, String msg) {
        // Reset before the result is checked, so it happens on both failure and success.
        UGCKitConstants.isVolumeVisible = false;
        mProgressFragmentUtil.dismissLoadingProgress();
        // A nonzero code means no video was made: the error is shown and the user stays here.
        if (errCode != 0) {
          ToastUtil.toastShortMessage("视频生成失败: " + msg);
          findViewById(R.id.tv_finish).setEnabled(true);
          return;
        }
        // On success the editor gets the kit's output and cover paths plus a marker for this
        // big-picture source, and this screen finishes so Back does not return here.
        Intent intent = new Intent(SplicingBigImageActivity.this, VideoEditerActivity.class);
        intent.putExtra("key_video_editer_path", PictureGenerateKit.getInstance().getVideoOutputPath());
        intent.putExtra("coverpath", PictureGenerateKit.getInstance().getCoverPath());
        intent.putExtra("picture_transform_type", "picture_transform_big_picture");
        startActivity(intent);
        SplicingBigImageActivity.this.finish();
      }

      @Override
      public void onUICancel() {
        // Cancelling enables the finish button again so a new attempt can be started.
        findViewById(R.id.tv_finish).setEnabled(true);
      }
    });
  }
}
