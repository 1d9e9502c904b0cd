/*
 * Hosts the video editing screen. It reads the source path, bitrate, resolution and draft flag
 * from the launching intent, configures the UGCKit editor view, and replays editing state held in
 * shared singleton managers (subtitles, stickers, motion effects, filter, background music) onto
 * the SDK editer. Toolbar taps open VideoEffectActivity for one effect type, and the player is
 * re-initialised when that screen returns. When editing starts, the current state is serialised
 * into a VideoDraft. When editing completes, the output is uploaded and the returned URL, cover
 * path and music info go to the produce screen before this one finishes. Back and cancel go
 * through a confirmation dialog whose cancel action releases the SDK and closes the screen.
 */
package com.zalbevik.ringtone.ui.videoproduce;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.sinata.xldutils.activity.AbsActivity;
import cn.sinata.xldutils.contract.BaseContract;

import com.google.gson.Gson;
import com.zalbevik.ringtone.R;
import com.zalbevik.ringtone.callback.ImageCallback;
import com.zalbevik.ringtone.callback.OnDialogClickListener;
import com.zalbevik.ringtone.callback.UpdateLoadingProgressCallback;
import com.zalbevik.ringtone.network.entity.VideoDraft;
import com.zalbevik.ringtone.utils.LoggerEventUtils;
import com.zalbevik.ringtone.utils.OBSImageLoaderUtils;
import com.zalbevik.ringtone.views.dialog.LoadingSettingPop;
import com.zalbevik.ringtone.views.dialog.RemindPhonePermissionPop;
import com.tencent.qcloud.ugckit.UGCKitVideoEdit;
import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.qcloud.ugckit.component.bubbleview.BubbleViewHelper;
import com.tencent.qcloud.ugckit.component.bubbleview.BubbleViewParams;
import com.tencent.qcloud.ugckit.component.timeline.ColorfulProgress;
import com.tencent.qcloud.ugckit.module.PlayerManagerKit;
import com.tencent.qcloud.ugckit.module.editer.IVideoEditKit;
import com.tencent.qcloud.ugckit.module.editer.UGCKitEditConfig;
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;
import com.tencent.qcloud.ugckit.module.effect.bubble.TCBubbleInfo;
import com.tencent.qcloud.ugckit.module.effect.bubble.TCBubbleManager;
import com.tencent.qcloud.ugckit.module.effect.bubble.TCBubbleViewInfo;
import com.tencent.qcloud.ugckit.module.effect.bubble.TCBubbleViewInfoManager;
import com.tencent.qcloud.ugckit.module.effect.filter.TCStaticFilterViewInfoManager;
import com.tencent.qcloud.ugckit.module.effect.motion.TCMotionViewInfoManager;
import com.tencent.qcloud.ugckit.module.effect.paster.TCPasterViewInfo;
import com.tencent.qcloud.ugckit.module.effect.paster.TCPasterViewInfoManager;
import com.tencent.qcloud.ugckit.module.effect.paster.view.PasterView;
import com.tencent.qcloud.ugckit.module.effect.time.TCTimeViewInfoManager;
import com.tencent.qcloud.ugckit.module.effect.utils.DraftEditer;
import com.tencent.qcloud.ugckit.module.effect.utils.EffectEditer;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.anko.ToastsKt;

/**
 * Acts as its own click listener for the effect buttons and as the listener of the
 * cancel-confirmation dialog.
 */
public class VideoEditerActivity extends AbsActivity implements View.OnClickListener, OnDialogClickListener {

    private static final String TAG = "VideoEditerActivity";
    private UGCKitVideoEdit mUGCKitVideoEdit;
    private TextView mTvFilter;
    private TextView mTvSubtitle;
    private TextView mTvSpeed;
    private TextView mTvMotion;
    private TextView mTvBgm;
    private TextView mTvPaster;
    private Button mBtFinish;
    /**
     * -1 means no explicit resolution; initData replaces it with the intent value before onCreate
     * reads it.
     */
    private int mVideoResolution = -1;

    private String mVideoPath;
    private String mVideoCover; //视频封面
    private DraftEditer mDraftEditer; //同步相关状态
    /**
     * Zero keeps the config's default bitrate; any other value from the intent overrides it in
     * onCreate.
     */
    private int mCustomBitrate;

    /**
     * Root folder for animated sticker frame folders; resumePasterViewIntoVideo sets it only when
     * the external files directory exists.
     */
    private String mAnimatedPasterSDcardFolder;
    /**
     * Fetched from the SDK singleton in resumeDraft. The subtitle, sticker and motion restore
     * steps read this field, so it must be assigned before they run.
     */
    private TXVideoEditer txVideoEditer;
    private RemindPhonePermissionPop mRemindPhonePermissionPop;

    /**
     * Copied from the intent and stored as the draft's isSaveDraft flag.
     */
    private boolean isDraft;
    /**
     * bgmName and musicId are captured from DraftEditer in saveDraft and forwarded to the produce
     * screen after the upload.
     */
    private String bgmName;
    private int musicId;
    /**
     * Progress popup for the upload. It is created first in onCreate, so the upload callbacks and
     * onDestroy can reach it.
     */
    private LoadingSettingPop loadingSettingPop;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingSettingPop = new LoadingSettingPop(this);
        loadingSettingPop.setLoadText("设置中...");
        setLightMode(getResources().getColor(R.color.transparent), false, true);
        setContentView(R.layout.activity_video_editer);

        // Must run before the path check below, which reads mVideoPath.
        initData();
        mUGCKitVideoEdit = findViewById(R.id.video_edit);
        mBtFinish = findViewById(R.id.btn_finish);

        if (!TextUtils.isEmpty(mVideoPath)) {
            mUGCKitVideoEdit.setVideoPath(mVideoPath);
        }

        mUGCKitVideoEdit.getTitleBar().getTitleLayout().setVisibility(View.GONE);
        mUGCKitVideoEdit.initPlayer();

        UGCKitEditConfig ugcKitEditConfig = new UGCKitEditConfig();
        mRemindPhonePermissionPop = new RemindPhonePermissionPop(this);
        mRemindPhonePermissionPop.setOnDialogClickListener(this);
        ugcKitEditConfig.isPublish = false;

        // 设置码率和视频分辨率
        if (mCustomBitrate != 0) {
            ugcKitEditConfig.videoBitrate = mCustomBitrate;
        }

        if (mVideoResolution != -1) {
            ugcKitEditConfig.resolution = mVideoResolution;
        }

        // Cover generation is on because result.coverPath is forwarded to the produce screen.
        ugcKitEditConfig.isCoverGenerate = true;
        ugcKitEditConfig.isSaveToDCIM = false;
        mUGCKitVideoEdit.setConfig(ugcKitEditConfig);

        mTvBgm = findViewById(R.id.tv_bgm);
        mTvMotion = findViewById(R.id.tv_motion);
        mTvSpeed = findViewById(R.id.tv_speed);
        mTvFilter = findViewById(R.id.tv_filter);
        mTvPaster = findViewById(R.id.tv_paster);
        mTvSubtitle = findViewById(R.id.tv_subtitle);

        mTvBgm.setOnClickListener(this);
        mTvMotion.setOnClickListener(this);
        mTvSpeed.setOnClickListener(this);
        mTvFilter.setOnClickListener(this);
        mTvPaster.setOnClickListener(this);
        mTvSubtitle.setOnClickListener(this);

        // Restores the effect state onto the SDK editer once the view, player and config are set
        // up.
        resumeDraft();
    }

    /**
     * Uploads the edited file at result.outputPath. On success it opens the produce screen with
     * the returned URL. The second callback drives loadingSettingPop, moving it from shown and
     * reset, to progress updates, to dismissal.
     */
    private void startPreviewActivity(UGCKitResult result) {
        OBSImageLoaderUtils.INSTANCE.loadVideo(result.outputPath, new ImageCallback() {
            @Override
            public void onError(String msg) {
                ToastsKt.toast(VideoEditerActivity.this, msg);
            }

            @Override
            public void getImageHttpUrl(String obsUrl) {
                // Hides the general loading indicator shown by onDismissProgress, then opens the
                // produce screen through an implicit action. Finishing afterwards keeps this
                // editor off the back stack.
                dismissLoading();
                LoggerEventUtils.getInstance().operationLog(VideoEditerActivity.this, "跳转到视频创作浏览页", "视频编辑页");
                Intent intent = new Intent("intent.action.video.ProduceVideoActivity");
                intent.putExtra("key_video_editer_path", obsUrl);
                intent.putExtra("coverpath", result.coverPath);
                intent.putExtra("BGM_MUSIC", bgmName);
                intent.putExtra("music_id", musicId);
                intent.putExtra("videoCreate", true);
                startActivity(intent);
                finish();
            }

            @Override
            public void getImagesHttpUrls(List<String> urls) {
            }
        },new UpdateLoadingProgressCallback() {
            @Override
            public void onProgressLoading(int progress) {
                loadingSettingPop.setProgress(progress);
            }

            @Override
            public void onStartProgress() {
                // The popup is shown only if it is hidden, and reset each time, so a repeated
                // start does not stack windows.
                if (!loadingSettingPop.isShowing()) {
                    loadingSettingPop.showPopupWindow();
                }
                loadingSettingPop.reset();
            }

            @Override
            public void onErrorProgress(String message) {
                runOnUiThread(() -> loadingSettingPop.dismiss());
            }

            @Override
            public void onDismissProgress() {
                // Swaps the progress popup for the activity's general loading indicator until the
                // URL arrives in getImageHttpUrl. Both of these callbacks post to the UI thread
                // because they touch windows.
                runOnUiThread(() -> {
                    loadingSettingPop.dismiss();
                    showLoading(true);
                });
            }
        });
    }

    @Override
    protected BaseContract.BasePresenter initPresenter() {
        // No presenter is used; the activity drives the kit directly.
        return null;
    }

    /**
     * Reads launch extras. Missing values give 0 bitrate, a null path and cover, and false for the
     * draft flag.
     */
    private void initData() {
        // A missing extra gives 720p, so the -1 check in onCreate only skips when a caller
        // passes -1 explicitly.
        mVideoResolution = getIntent().getIntExtra("resolution", TXVideoEditConstants.VIDEO_COMPRESSED_720P);
        mCustomBitrate = getIntent().getIntExtra("record_config_bite_rate", 0);
        mVideoPath = getIntent().getStringExtra("key_video_editer_path");
        mVideoCover = getIntent().getStringExtra("coverpath");
        isDraft = getIntent().getBooleanExtra("isDraft", false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The player is re-initialised after every return, whatever the request or result code.
        mUGCKitVideoEdit.initPlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the finish button that onClickSaveEdit disables, so the user can save again
        // after returning here.
        mBtFinish.setEnabled(true);
        // The edit listener is attached only while resumed and removed in onPause, so kit
        // callbacks do not reach this screen while it is paused.
        mUGCKitVideoEdit.setOnVideoEditListener(mOnEditListener);
        mUGCKitVideoEdit.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mUGCKitVideoEdit.stop();
        mUGCKitVideoEdit.setOnVideoEditListener(null);
    }

    /**
     * Builds a VideoDraft from the SDK's current video path and the incoming cover. It bundles
     * every effect manager singleton into a CacheConfig and saves asynchronously.
     */
    private void saveDraft() {
        VideoDraft videoDraft = new VideoDraft();
        videoDraft.isSaveDraft = isDraft;
        videoDraft.videoPath = VideoEditerSDK.getInstance().getVideoPath();
        videoDraft.coverPath = mVideoCover;

        VideoDraft.CacheConfig cacheConfig = new VideoDraft.CacheConfig();
        cacheConfig.draftEditer = DraftEditer.getInstance();
        cacheConfig.effectEditer = EffectEditer.getInstance();
        cacheConfig.tcBubbleViewInfo = TCBubbleViewInfoManager.getInstance();
        cacheConfig.tcPasterViewInfo = TCPasterViewInfoManager.getInstance();
        cacheConfig.tcMotionViewInfo = TCMotionViewInfoManager.getInstance();
        cacheConfig.tcTimeViewInfo = TCTimeViewInfoManager.getInstance();
        cacheConfig.tcStaticFilterViewInfo = TCStaticFilterViewInfoManager.getInstance();

        // The whole cache config, including the shared singletons, is serialised with Gson, so
        // their fields must stay Gson-serialisable.
        videoDraft.cacheConfig = new Gson().toJson(cacheConfig);
        videoDraft.saveOrUpdateAsync();
        // Read here so the values forwarded on completion match DraftEditer's state when editing
        // started.
        bgmName = DraftEditer.getInstance().getBgmName();
        musicId = DraftEditer.getInstance().getBgmId();
    }

    /**
     * Replays the state held by the singleton managers onto the SDK editer in a fixed order. The
     * first three steps depend on txVideoEditer, which is assigned first.
     */
    private void resumeDraft() {
        txVideoEditer = VideoEditerSDK.getInstance().getEditer();
        resumeSubtitlesIntoVideo(); //继承字幕状态
        resumePasterViewIntoVideo(); //继承贴纸状态
        resumeMotionViewIntoVideo(); //继承动效状态
        resumeStaticFilterViewIntoVideo(); //继承历史滤镜状态
        resumeBgmMusicViewIntoVideo(); //继承BGM状态

        mDraftEditer = DraftEditer.getInstance();
        // Clears the stored BGM name once the restore is done, so saveDraft forwards only a name
        // set after this point.
        mDraftEditer.setBgmName("");
    }

    private void resumeBgmMusicViewIntoVideo() {
        DraftEditer draftEditer = DraftEditer.getInstance();
        TXVideoEditer editer = VideoEditerSDK.getInstance().getEditer();
        // The return code gates the rest. Any non-zero result leaves the start time and both
        // volumes untouched.
        int result = editer.setBGM(draftEditer.getBgmPath());
        if (result != 0) return;
        // The BGM range runs from 0 to the saved duration.
        editer.setBGMStartTime(0, draftEditer.getBgmDuration());
        editer.setBGMVolume(draftEditer.getBgmVolume());
        editer.setVideoVolume(draftEditer.getVideoVolume());
    }

    private void resumeStaticFilterViewIntoVideo() {
        // Drawables in filter-list order. Position 0 means no filter, so indexes shift by one.
        int res[] = {R.drawable.filter_biaozhun, R.drawable.filter_yinghong, R.drawable.filter_yunshang,
                R.drawable.filter_chunzhen, R.drawable.filter_bailan, R.drawable.filter_yuanqi,
                R.drawable.filter_chaotuo, R.drawable.filter_xiangfen, R.drawable.filter_langman,
                R.drawable.filter_qingxin, R.drawable.filter_weimei, R.drawable.filter_fennen,
                R.drawable.filter_huaijiu, R.drawable.filter_landiao, R.drawable.filter_qingliang,
                R.drawable.filter_rixi};
        int position = TCStaticFilterViewInfoManager.getInstance().getCurrentPosition();
        Bitmap bmp = null;
        // Example: position 0 passes null and clears the filter; position 3 becomes index 2 and
        // loads filter_yunshang.
        if (position == 0) {
            bmp = null;
        } else {
            position -= 1;
            bmp = BitmapFactory.decodeResource(getResources(), res[position]);
        }
        VideoEditerSDK.getInstance().getEditer().setFilter(bmp);
    }

    private void resumeMotionViewIntoVideo() {
        TCMotionViewInfoManager tcMotionViewInfoManager = TCMotionViewInfoManager.getInstance();
        List<ColorfulProgress.MarkInfo> list = tcMotionViewInfoManager.getMarkInfoList();
        // Each saved mark replays its effect from its start time; an empty list applies nothing.
        for (ColorfulProgress.MarkInfo mark: list) {
            txVideoEditer.startEffect(mark.effectID, mark.startTimeMs);
        }
    }

    /**
     * Rebuilds SDK sticker lists from the saved sticker views. Each image is scaled and rotated,
     * then framed around its saved view centre, and split by view type into animated and static
     * lists.
     */
    private void resumePasterViewIntoVideo() {
        File directory = getExternalFilesDir(null);
        if (directory != null) {
            mAnimatedPasterSDcardFolder = directory + File.separator + "AnimatedPaster" + File.separator;
        }

        TCPasterViewInfoManager tcPasterViewInfoManager = TCPasterViewInfoManager.getInstance();
        List<TCPasterViewInfo> list = tcPasterViewInfoManager.getPasterViewInfoList();

        List<TXVideoEditConstants.TXAnimatedPaster> txAnimatedPasterList = new ArrayList<>();
        List<TXVideoEditConstants.TXPaster> txPasterList = new ArrayList<TXVideoEditConstants.TXPaster>();

        for (TCPasterViewInfo tcPasterViewInfo: list) {
            Bitmap bitmap = BitmapFactory.decodeFile(tcPasterViewInfo.getPasterPath());

            Matrix matrix = new Matrix();
            // Scale is applied before rotation. createBitmap with this matrix yields the
            // transformed bounds, which is why the frame below uses bmp's size, not the source's.
            matrix.postScale(tcPasterViewInfo.getImageScale(), tcPasterViewInfo.getImageScale());
            matrix.postRotate(tcPasterViewInfo.getRotation());

            Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            TXVideoEditConstants.TXRect txRect = new TXVideoEditConstants.TXRect();
            // Centres the frame on the saved view centre. Example: centre x 300 and a
            // 120-pixel-wide transformed bitmap give x = 300 - 60 = 240.
            txRect.x = tcPasterViewInfo.getViewCenterX() - bmp.getWidth() / 2f;
            txRect.y = tcPasterViewInfo.getViewCenterY() - bmp.getHeight() / 2f;
            txRect.width = bmp.getWidth();

            // Animated stickers are referenced by folder name and carry their rotation as a field.
            // Static ones pass the already transformed bitmap. Other view types are skipped.
            int viewType = tcPasterViewInfo.getViewType();
            if (viewType == PasterView.TYPE_CHILD_VIEW_ANIMATED_PASTER) {
                TXVideoEditConstants.TXAnimatedPaster txAnimatedPaster = new TXVideoEditConstants.TXAnimatedPaster();
                txAnimatedPaster.animatedPasterPathFolder = mAnimatedPasterSDcardFolder + tcPasterViewInfo.getName() + File.separator;
                txAnimatedPaster.startTime = tcPasterViewInfo.getStartTime();
                txAnimatedPaster.endTime = tcPasterViewInfo.getEndTime();
                txAnimatedPaster.frame = txRect;
                txAnimatedPaster.rotation = tcPasterViewInfo.getRotation();
                txAnimatedPasterList.add(txAnimatedPaster);
            } else if (viewType == PasterView.TYPE_CHILD_VIEW_PASTER) {
                TXVideoEditConstants.TXPaster txPaster = new TXVideoEditConstants.TXPaster();
                txPaster.pasterImage = bmp;
                txPaster.startTime = tcPasterViewInfo.getStartTime();
                txPaster.endTime = tcPasterViewInfo.getEndTime();
                txPaster.frame = txRect;
                txPasterList.add(txPaster);
            }
        }
        // Both lists are passed even when empty.
        txVideoEditer.setAnimatedPasterList(txAnimatedPasterList);
        txVideoEditer.setPasterList(txPasterList);
    }

    /**
     * Re-renders each saved subtitle bubble into a bitmap. It applies the saved scale and
     * rotation, centres the frame like the sticker path, and hands the full list to the editer.
     */
    private void resumeSubtitlesIntoVideo() {
        List<TXVideoEditConstants.TXSubtitle> list = new ArrayList<>();
        TCBubbleViewInfoManager tcBubbleViewInfoManager = TCBubbleViewInfoManager.getInstance();
        for (TCBubbleViewInfo tcBubbleViewInfo : tcBubbleViewInfoManager.getList()) {
            BubbleViewParams viewParams = tcBubbleViewInfo.getViewParams();
            TCBubbleInfo bubbleInfo = viewParams.wordParamsInfo.getBubbleInfo();

            // The bubble background comes from assets, and BubbleViewHelper draws the saved text
            // params onto it to form the subtitle image.
            viewParams.bubbleBitmap = TCBubbleManager.getInstance(this).getBitmapFromAssets(bubbleInfo.getBubblePath());
            BubbleViewHelper bubbleViewHelper = new BubbleViewHelper();
            bubbleViewHelper.setBubbleTextParams(viewParams);
            Bitmap bitmap = bubbleViewHelper.createBubbleTextBitmap();

            Matrix matrix = new Matrix();
            matrix.postScale(tcBubbleViewInfo.getScale(), tcBubbleViewInfo.getScale());
            matrix.postRotate(tcBubbleViewInfo.getRotation());

            Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            TXVideoEditConstants.TXRect txRect = new TXVideoEditConstants.TXRect();
            txRect.x = tcBubbleViewInfo.getViewCenterX() - bmp.getWidth() / 2f;
            txRect.y = tcBubbleViewInfo.getViewCenterY() - bmp.getHeight() / 2f;
            txRect.width = bmp.getWidth();

            TXVideoEditConstants.TXSubtitle subtitle = new TXVideoEditConstants.TXSubtitle();
            subtitle.titleImage = bmp;
            subtitle.frame = txRect;
            subtitle.startTime = tcBubbleViewInfo.getStartTime();
            subtitle.endTime = tcBubbleViewInfo.getEndTime();
            list.add(subtitle);
        }
        // Any exception from setSubtitleList is caught and ignored, so the remaining restore steps
        // in resumeDraft still run.
        try {
            txVideoEditer.setSubtitleList(list);
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the kit, then dismisses any popup still showing so no window outlives the
        // activity.
        mUGCKitVideoEdit.release();
        if (loadingSettingPop != null && loadingSettingPop.isShowing()) {
            loadingSettingPop.dismiss();
        }

        if (mRemindPhonePermissionPop != null && mRemindPhonePermissionPop.isShowing()) {
            mRemindPhonePermissionPop.dismiss();
        }
    }

    /**
     * Kit callbacks, delivered only while this listener is attached between onResume and onPause.
     */
    private IVideoEditKit.OnEditListener mOnEditListener = new IVideoEditKit.OnEditListener() {

        @Override
        public void onEditCompleted(UGCKitResult result) {
            startPreviewActivity(result);
        }

        @Override
        public void onEditCanceled() {
            // Shows the same confirmation as onBackPressed, and only if it is not already visible,
            // so duplicate popups are avoided.
            if (mRemindPhonePermissionPop != null && !mRemindPhonePermissionPop.isShowing()) {
                mRemindPhonePermissionPop.showPopupWindow(getResources().getString(R.string.confirm_cancel_edit_content), "放弃", "点错了");
            }
        }

        @Override
        public void onEditStart() {
            // Saving the draft at edit start sets bgmName and musicId before onEditCompleted
            // forwards them.
            saveDraft();
        }
    };

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen directly; leaving goes through the
        // dialog's onCancel.
        if (mRemindPhonePermissionPop != null && !mRemindPhonePermissionPop.isShowing()) {
            mRemindPhonePermissionPop.showPopupWindow(getResources().getString(R.string.confirm_cancel_edit_content), "放弃", "点错了");
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Each button opens VideoEffectActivity with its own fragment type, from 1 for BGM to 6
        // for subtitles, and logs the action.
        if (viewId == R.id.tv_bgm) {
            startEffectActivity(1);
            LoggerEventUtils.getInstance().operationLog(this, "添加音乐bgm", "视频转场页");

        } else if (viewId == R.id.tv_motion) {
            startEffectActivity(2);
            LoggerEventUtils.getInstance().operationLog(this, "添加动作", "视频转场页");

        } else if (viewId == R.id.tv_speed) {
            startEffectActivity(3);
            LoggerEventUtils.getInstance().operationLog(this, "添加滤镜", "视频转场页");

        } else if (viewId == R.id.tv_filter) {
            startEffectActivity(4);
            LoggerEventUtils.getInstance().operationLog(this, "添加滤镜", "视频转场页");

        } else if (viewId == R.id.tv_paster) {
            startEffectActivity(5);
            LoggerEventUtils.getInstance().operationLog(this, "添加贴纸", "视频转场页");

        } else if (viewId == R.id.tv_subtitle) {
            startEffectActivity(6);
            LoggerEventUtils.getInstance().operationLog(this, "添加字幕", "视频转场页");

        }
    }

    public void onClickSaveEdit(final View v) {
        // Waits 250 ms, then disables the tapped view so repeated taps cannot reopen the dialog.
        // onResume re-enables mBtFinish.
        v.postDelayed(() -> {
            v.setEnabled(false);
            mUGCKitVideoEdit.showPublishDialog();
        }, 250);
    }

    public void onBackClick(View view) {
        // Hands back handling to the kit instead of onBackPressed.
        mUGCKitVideoEdit.backPressed();
    }

    private void startEffectActivity(int fragmentType) {
        // The picture transform type from the launching intent is forwarded unchanged. The result
        // comes back through onActivityResult.
        String type = getIntent().getStringExtra("picture_transform_type");
        Intent intent = new Intent(VideoEditerActivity.this, VideoEffectActivity.class);
        intent.putExtra("fragment_type", fragmentType);
        intent.putExtra("picture_transform_type", type);
        startActivityForResult(intent, 2);
    }

    @Override
    public void onConfirm(int action) {

    }

    @Override
    public void onCancel(int action) {
        // Stops playback, releases and clears the shared SDK singleton, then closes the screen.
        PlayerManagerKit.getInstance().stopPlay();
        VideoEditerSDK.getInstance().releaseSDK();
        VideoEditerSDK.getInstance().clear();
        finish();
    }
}
