/*
 * Lists music tracks page by page with keyword search, plays a tapped track as a preview on one
 * shared MediaPlayer, and hands on the chosen track in one of two modes. onCreate fixes the mode
 * by whether a VideoBean extra is present. Without the extra, a track chosen through onUseMusic is
 * downloaded by LoadVideoFileUtils and returned to the caller as a result Intent. With the extra,
 * the video is downloaded first and loaded into the UGCKit editor, and a later music download
 * becomes its background track. The editor's edit flow then saves a draft, uploads the output,
 * reports the change to the server and opens ProduceVideoActivity; onLoadFinished tells the two
 * downloads apart only by isLoadingMusic, so the video download must finish before a track is
 * used.
 */
package com.zalbevik.ringtone.ui.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import cn.sinata.xldutils.activity.TitleActivity;

import com.google.gson.Gson;
import com.lzf.easyfloat.utils.DisplayUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zalbevik.ringtone.R;
import com.zalbevik.ringtone.adapter.MusicListAdapter;
import com.zalbevik.ringtone.callback.ImageCallback;
import com.zalbevik.ringtone.callback.LoadProgressCallback;
import com.zalbevik.ringtone.callback.MusicPlayerClickListener;
import com.zalbevik.ringtone.callback.UpdateLoadingProgressCallback;
import com.zalbevik.ringtone.manager.WrapContentLinearLayoutManager;
import com.zalbevik.ringtone.network.entity.MusicListRespBean;
import com.zalbevik.ringtone.network.entity.VideoBean;
import com.zalbevik.ringtone.network.entity.VideoDraft;
import com.zalbevik.ringtone.network.repository.home.HomeRequest;
import com.zalbevik.ringtone.utils.ClickUtils;
import com.zalbevik.ringtone.utils.LoadVideoFileUtils;
import com.zalbevik.ringtone.utils.LoggerEventUtils;
import com.zalbevik.ringtone.utils.OBSImageLoaderUtils;
import com.zalbevik.ringtone.views.dialog.LoadingSettingPop;
import com.zalbevik.ringtone.views.recyclerview.CommonItemDecoration;
import com.tencent.qcloud.ugckit.UGCKitVideoEdit;
import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.qcloud.ugckit.module.editer.IVideoEditKit;
import com.tencent.qcloud.ugckit.module.editer.UGCKitEditConfig;
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;
import com.tencent.qcloud.ugckit.module.effect.bubble.TCBubbleViewInfoManager;
import com.tencent.qcloud.ugckit.module.effect.filter.TCStaticFilterViewInfoManager;
import com.tencent.qcloud.ugckit.module.effect.motion.TCMotionViewInfoManager;
import com.tencent.qcloud.ugckit.module.effect.paster.TCPasterViewInfoManager;
import com.tencent.qcloud.ugckit.module.effect.time.TCTimeViewInfoManager;
import com.tencent.qcloud.ugckit.module.effect.utils.DraftEditer;
import com.tencent.qcloud.ugckit.module.effect.utils.EffectEditer;
import com.tencent.qcloud.ugckit.module.record.MusicInfo;
import com.tencent.qcloud.ugckit.utils.DialogUtil;
import com.tencent.ugc.TXVideoEditer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.jetbrains.anko.ToastsKt;

public class ChangeMusicActivity extends TitleActivity implements OnRefreshLoadMoreListener, MusicPlayerClickListener,
        LoadProgressCallback {

    /**
     * Intent extra key for the VideoBean; its presence alone switches the screen into change-music
     * mode.
     */
    private static final String VIDEO_BEAN = "video_bean";

    private SmartRefreshLayout mSmartRefreshLayout;

    private RecyclerView mMusicListRv;

    /**
     * Number of the next page to request; onRefresh sets it back to 1.
     */
    private int page = 1;

    private MusicListAdapter mMusicListAdapter;

    private LoadingSettingPop loadingSettingPop;

    private EditText mSearchKeywordEtn;

    private ImageView mClearIv;

    private Button mSearchBtn;

    /**
     * Index in mMusicListRespBeans of the row last tapped for preview, or -1 when none.
     * changeMusic also reads the music id and name of this row after editing.
     */
    private int currentPosition = -1;

    private MediaPlayer mMediaPlayer;

    private LoadVideoFileUtils<ChangeMusicActivity> loadVideoFileUtils;

    public static final String SELECT_MUSIC_URL = "select_music_url";

    /**
     * The track passed to onUseMusic, read by onLoadFinished and saveChangeMusic once its file is
     * downloaded; it need not be the row at currentPosition.
     */
    private MusicListRespBean mMusicListRespBean;

    /**
     * Whether the preview was playing when the screen paused, so onResume can start it again.
     */
    private boolean isRestart;

    private boolean isChangeMusic = false;

    /**
     * Backing list for the adapter: item clicks and the completion listener index it by adapter
     * position, so it is changed in place and each change is followed by a notify call.
     */
    private List<MusicListRespBean> mMusicListRespBeans = new ArrayList<>();

    private ImageView mTopIv;

    private String keyword = "";

    private MusicInfo musicInfo;

    /**
     * False until the video file has been loaded into the editor; after that, every download that
     * ends in onLoadFinished is treated as a music file.
     */
    private boolean isLoadingMusic = false;

    private boolean isDraft = false;

    /**
     * -1 here, like 0 for mCustomBitrate, tells initVideoEditor to keep the config's own value.
     */
    private int mVideoResolution = -1;

    private int mCustomBitrate;

    private String bgmName;

    /**
     * True only between the prepared callback and the next reset or completion, so a tap can
     * resume with start() instead of loading the source again.
     */
    private boolean isPrepareMediaPlayer = false;

    /**
     * Opens the screen in change-music mode; started without this extra, it runs in pick mode and
     * returns a result instead.
     */
    public static void startActivity(Context context, VideoBean bean) {
        Intent intent = new Intent(context, ChangeMusicActivity.class);
        intent.putExtra(VIDEO_BEAN, bean);
        context.startActivity(intent);
    }

    private UGCKitVideoEdit ugcKitVideoEdit;

    private VideoBean mVideoBean;

    private View mEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_music);
        setTitle("选择音乐");
        setStatusBarDark(true);
        // The mode is decided before the views are bound, and initVideoEditor runs only after
        // setContentView because it looks up the editor view in this layout.
        if (getIntent().hasExtra(VIDEO_BEAN)) {
            isChangeMusic = true;
            mVideoBean = getIntent().getParcelableExtra(VIDEO_BEAN);
            initVideoEditor();
        } else {
            isChangeMusic = false;
        }
        mSearchKeywordEtn = findViewById(R.id.mSearchKeywordEtn);
        mClearIv = findViewById(R.id.mClearIv);
        mSearchBtn = findViewById(R.id.mSearchBtn);
        mSmartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        mMusicListRv = findViewById(R.id.mMusicListRv);
        mTopIv = findViewById(R.id.mTopIv);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Inflated once without a parent and handed to the adapter when page 1 comes back empty.
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_list, null);

        // Returning false lets the EditText still handle the touch, such as placing the cursor,
        // after the keyboard is requested.
        mSearchKeywordEtn.setOnTouchListener((view, motionEvent) -> {
            showInputMethod(mSearchKeywordEtn);
            return false;
        });

        mSearchKeywordEtn.setOnEditorActionListener((v, actionId, event) -> {
            if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                // Both search paths clear the selection and call autoRefresh, which reaches
                // onRefresh, resets page to 1 and sends the trimmed keyword.
                currentPosition = -1;
                hideInputMethod();
                keyword = mSearchKeywordEtn.getText().toString().trim();
                mSmartRefreshLayout.autoRefresh();
                return true;
            }
            return false;
        });

        mSearchBtn.setOnClickListener(view -> {
            hideInputMethod();
            currentPosition = -1;
            keyword = mSearchKeywordEtn.getText().toString().trim();
            mSmartRefreshLayout.autoRefresh();
        });
        if (isChangeMusic) {
            // In change mode the video download starts at once, and its completion reaches
            // onLoadFinished while isLoadingMusic is still false. Pick mode downloads nothing
            // until onUseMusic.
            loadVideoFileUtils = new LoadVideoFileUtils<>(this, this, isLoadingMusic);
            loadVideoFileUtils.checkReadWritePermission(mVideoBean.getUrl(), 0);
        } else {
            loadVideoFileUtils = new LoadVideoFileUtils<>(this, this, true);
        }
        mMusicListAdapter = new MusicListAdapter();
        mMusicListAdapter.setDiffCallback(new DiffUtil.ItemCallback<MusicListRespBean>() {
            @Override
            public boolean areItemsTheSame(@NonNull MusicListRespBean oldItem, @NonNull MusicListRespBean newItem) {
                // Items match only by reference, and contents always count as changed, so every
                // row the diff matches is bound again.
                return oldItem == newItem;
            }

            @Override
            public boolean areContentsTheSame(@NonNull MusicListRespBean oldItem, @NonNull MusicListRespBean newItem) {
                return false;
            }
        });
        mMusicListRv.setLayoutManager(new WrapContentLinearLayoutManager(this));
        mMusicListRv.addItemDecoration(new CommonItemDecoration(0, 0, 0,
                0, 0,
                DisplayUtils.INSTANCE.dp2px(this, 40)));
        mMusicListAdapter.setDiffNewData(mMusicListRespBeans);
        mMusicListRv.setAdapter(mMusicListAdapter);
        mMusicListAdapter.setMusicClickListener(this);
        // The adapter position indexes mMusicListRespBeans directly.
        mMusicListAdapter.setOnItemClickListener((adapter, view, position) -> {
            setChangeMusicData(mMusicListRespBeans.get(position), position);
        });
        mTopIv.setOnClickListener(view -> mMusicListRv.scrollToPosition(0));
        mClearIv.setOnClickListener(view -> mSearchKeywordEtn.setText(""));

        // One progress popup serves the upload callbacks in mOnEditListener.
        if (loadingSettingPop == null) {
            loadingSettingPop = new LoadingSettingPop(this);
        }
        loadingSettingPop.setLoadText("音乐正在加载中，请耐心等待");
        //1.初始化播放器
        initMediaPlayer();
        // Only this first request passes true and shows the blocking dialog; refreshes and later
        // pages pass false and rely on the refresh layout's own indicator.
        getMusicListData(keyword, true);
    }

    private void initMediaPlayer() {
        try {
            // One player serves every preview; each new track resets it instead of creating
            // another.
            mMediaPlayer = new MediaPlayer();
            //2、设置音乐文件类型
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            //3、准备
            mMediaPlayer.setOnPreparedListener(mediaPlayer -> {
                isPrepareMediaPlayer = true;
                //设置资源准备完毕监听,.只有资源准备完毕了，才能进行播放 资源必须先准备
                mMediaPlayer.start();//开始播放
            });
            mMediaPlayer.setOnCompletionListener(mediaPlayer -> {//设置播放完成监听
                // The track has ended, even where its position reads a little below its duration,
                // so the row's play flag is cleared. A search resets currentPosition to -1 before
                // its list arrives; the old list is replaced then, and no row is left to clear.
                if (currentPosition != -1) {
                    // This relies on currentPosition still pointing at the row that started
                    // playback; page 1 resets it when it replaces the list. A stopped player must be
                    // prepared again, so the next tap on this row loads its source again.
                    mMusicListRespBeans.get(currentPosition).isPlayer = false;
                    mMusicListAdapter.notifyItemChanged(currentPosition);
                    mMediaPlayer.stop();
                    isPrepareMediaPlayer = false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initVideoEditor() {
        // The SDK singleton is initialised before the view's player, and the config is applied
        // here, before onLoadFinished sets any video path.
        VideoEditerSDK.getInstance().initSDK();
        ugcKitVideoEdit = findViewById(R.id.video_edit);
        ugcKitVideoEdit.initPlayer();

        UGCKitEditConfig config = new UGCKitEditConfig();
        // Publishing is off and a cover is generated; onEditCompleted uploads the finished file
        // instead.
        config.isPublish = false;
        if (mCustomBitrate != 0) {//选择视频的码率
            config.videoBitrate = mCustomBitrate;
        }
        if (mVideoResolution != -1) {//选择视频分辨率
            config.resolution = mVideoResolution;
        }
        config.isCoverGenerate = true; //如果传入为true 编辑结束时:同时导出一张jpg封面
        config.isSaveToDCIM = false; //如果传入为true ，编辑的完成视频会备份到系统相册
        ugcKitVideoEdit.setConfig(config);
    }

    private void getMusicListData(String keyword, boolean isLoad) {
        if (isLoad) {
            showDialog(false);
        }
        // Asks for 20 tracks of the current page matching keyword. A null result is handled as a
        // failed request.
        HomeRequest.INSTANCE.musicList(ChangeMusicActivity.this,
                20, page, keyword).observe(ChangeMusicActivity.this,
                musicListRespBeans -> {
                    if (musicListRespBeans == null) {
                        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                            mMediaPlayer.pause();
                        }
                        // A failed request closes its dialog and indicator, so the user can pull again.
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                        if (isLoad) {
                            dismissDialog();
                        }
                        return;
                    }

                    // Page 1 replaces the whole list, so a track that is playing is paused first and
                    // the selection is reset; its row index would no longer match the new data.
                    if (page == 1) {
                        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                            mMediaPlayer.pause();
                        }
                        currentPosition = -1;
                        mMusicListRespBeans.clear();
                        if (musicListRespBeans.size() > 0) {
                            mMusicListRespBeans.addAll(musicListRespBeans);
                            mMusicListAdapter.notifyDataSetChanged();
                        } else {
                            mMusicListAdapter.setEmptyView(mEmptyView);
                        }
                        // Pages are requested 20 at a time, so a short first page means nothing
                        // follows. An empty first page gives 0 % 20 == 0 and takes the plain
                        // finishRefresh path, so load-more stays enabled. A pull-up after a failed
                        // page 1 asks for page 1 again, so its indicator is closed here too.
                        mSmartRefreshLayout.finishLoadMore();
                        if (musicListRespBeans.size() % 20 != 0) {
                            mSmartRefreshLayout.finishRefreshWithNoMoreData();
                        } else {
                            mSmartRefreshLayout.finishRefresh();
                        }
                    } else {
                        if (musicListRespBeans.size() > 0) {
                            mMusicListRespBeans.addAll(musicListRespBeans);
                            mMusicListAdapter.notifyDataSetChanged();
                        } else {
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }

                        // Example: page 2 returns 20 rows, which are appended and load-more stays
                        // open; page 3 returns 7, and 7 % 20 = 7 marks the end of the data.
                        if (musicListRespBeans.size() % 20 != 0) {
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mSmartRefreshLayout.finishLoadMore();
                        }
                    }
                    // page is the number of the next page to ask for. It advances only
                    // after a non-null response, so a failed request asks for the same page again.
                    page++;
                    if (isLoad) {
                        dismissDialog();
                    }
                });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Uses the keyword from the last search rather than the text now in the box, so paging
        // stays on one result set.
        getMusicListData(keyword, false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull-to-refresh or a new search restarts at page 1, and keyword must be set before
        // autoRefresh so the new keyword is sent.
        page = 1;
        getMusicListData(keyword, false);
    }

    @Override
    public void onPlayMusic(boolean isPlaying, MusicListRespBean musicListRespBean, int position, View view) {
    }

    /**
     * @param musicListRespBean 音乐Bean
     * @param position          位置
     * @description 选择音乐
     */
    private void setChangeMusicData(MusicListRespBean musicListRespBean, int position) {
        // A rapid tap on another row is dropped before it marks that row, so one tap cannot queue
        // two reset/prepare cycles on the shared player and the marked row is the loaded one.
        if (this.currentPosition != position && ClickUtils.INSTANCE.isFastDoubleClick()) {
            return;
        }
        // notifyMusicItem flips isPlayer before it is read below. Example: the first tap on row 3
        // sets it true and loads the track; a second tap sets it false and pauses; a third sets it
        // true and, since the player is prepared, resumes.
        notifyMusicItem(position);
        if (mMusicListRespBeans.get(position).isPlayer) {
            // A tap on the row that is already loaded and prepared resumes from the paused position
            // without loading the source again; a row whose track ran to its end loads it again.
            if (this.currentPosition != -1 && this.currentPosition == position && isPrepareMediaPlayer) {
                mMediaPlayer.start();
            } else {
                // reset, setDataSource and prepareAsync run off the main thread. Playback
                // itself starts later in the OnPreparedListener set in initMediaPlayer. A screen
                // destroyed meanwhile has released the player, which then throws
                // IllegalStateException.
                MediaPlayer player = mMediaPlayer;
                new Thread(() -> {
                    try {
                        player.reset();
                        player.setDataSource(musicListRespBean.url);
                        player.prepareAsync();
                    } catch (IOException | IllegalStateException e) {
                        e.printStackTrace();
                    }
                }).start();
                // The prepared callback is delivered on the main thread's looper, where the player
                // was created, so it runs after this line and sets the flag back to true.
                isPrepareMediaPlayer = false;
            }
        } else {
            // A paused player stays prepared, so the next tap on this row resumes from this point.
            mMediaPlayer.pause();
        }
        // Assigned last so that the checks above compare against the row tapped before this one.
        this.currentPosition = position;
        LoggerEventUtils.getInstance().videoMusicPlay(musicListRespBean.id, 2, 0, 0, 1);
    }

    /**
     * @param position 刷新对应的
     */
    private void notifyMusicItem(int position) {
        // The size check skips clearing when the old index is beyond the list now held.
        if (this.currentPosition != position && this.currentPosition != -1) {
            if (mMusicListRespBeans.size() > this.currentPosition) {
                mMusicListRespBeans.get(this.currentPosition).isVisibleUse = false;
                mMusicListRespBeans.get(this.currentPosition).isPlayer = false;
                mMusicListAdapter.notifyItemChanged(this.currentPosition);
            }
        }
        //切换当前音乐的播放状态
        mMusicListRespBeans.get(position).isVisibleUse = true;
        mMusicListRespBeans.get(position).isPlayer = !mMusicListRespBeans.get(position).isPlayer;
        mMusicListAdapter.notifyItemChanged(position);
    }

    private void releaseMediaplayer() {
        // Only onDestroy calls this, and the field is null afterwards.
        mMediaPlayer.stop();
        mMediaPlayer.release();
        mMediaPlayer = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isRestart comes from isPlaying in onPause, so only a preview that was playing when the
        // screen left starts again.
        if (isRestart) {
            mMediaPlayer.start();
        }
        // The edit listener is attached only while resumed and removed in onPause, so editor
        // events are not handled while the screen is paused.
        if (isChangeMusic) {
            ugcKitVideoEdit.setOnVideoEditListener(mOnEditListener);
        }
    }

    private void saveDraft() {
        // Captures the editor state when editing starts: the current video path, the original
        // cover and every UGCKit effect manager singleton, serialised together into one JSON
        // string by Gson before the asynchronous save.
        VideoDraft draft = new VideoDraft();
        draft.isSaveDraft = isDraft;
        draft.videoPath = VideoEditerSDK.getInstance().getVideoPath();
        draft.coverPath = mVideoBean.getImg();
        VideoDraft.CacheConfig cacheConfig = new VideoDraft.CacheConfig();
        cacheConfig.draftEditer = DraftEditer.getInstance();
        cacheConfig.effectEditer = EffectEditer.getInstance();
        cacheConfig.tcBubbleViewInfo = TCBubbleViewInfoManager.getInstance();
        cacheConfig.tcPasterViewInfo = TCPasterViewInfoManager.getInstance();
        cacheConfig.tcMotionViewInfo = TCMotionViewInfoManager.getInstance();
        cacheConfig.tcTimeViewInfo = TCTimeViewInfoManager.getInstance();
        cacheConfig.tcStaticFilterViewInfo = TCStaticFilterViewInfoManager.getInstance();
        draft.cacheConfig = new Gson().toJson(cacheConfig);
        draft.saveOrUpdateAsync();
        bgmName = DraftEditer.getInstance().getBgmName();
        // Stops the track preview so it does not play during the edit.
        mMediaPlayer.stop();
    }

    /**
     * Handles the editor's events while the screen is resumed: a start saves a draft, a cancel
     * closes the screen, and a completion uploads the output and then reports the music change.
     */
    private IVideoEditKit.OnEditListener mOnEditListener = new IVideoEditKit.OnEditListener() {
        @Override
        public void onEditCompleted(UGCKitResult result) {//编辑结束
            //先上传云端获取云端地址
            OBSImageLoaderUtils.INSTANCE.loadVideo(result.outputPath, new ImageCallback() {
                @Override
                public void onError(String msg) {
                    ToastsKt.toast(ChangeMusicActivity.this, msg);
                }

                @Override
                public void getImageHttpUrl(String url) {
                    // The music id is read from the row at currentPosition when the upload URL
                    // arrives.
                    changeMusic(mVideoBean.getId(), mMusicListRespBeans.get(currentPosition).id, url);
                }

                @Override
                public void getImagesHttpUrls(List<String> urls) {
                }
            }, new UpdateLoadingProgressCallback() {
                @Override
                public void onProgressLoading(int progress) {
                    loadingSettingPop.setProgress(progress);
                }

                @Override
                public void onStartProgress() {
                    // The popup is shown only if hidden, and it is reset each time an upload
                    // starts.
                    if (!loadingSettingPop.isShowing()){
                        loadingSettingPop.showPopupWindow();
                    }
                    loadingSettingPop.reset();
                }

                @Override
                public void onErrorProgress(String msg) {
                    // Errors and completion of the upload come through callbacks whose UI work is
                    // moved onto the main thread with runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastsKt.toast(ChangeMusicActivity.this, msg);
                            loadingSettingPop.dismiss();
                        }
                    });
                }

                @Override
                public void onDismissProgress() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The plain loading dialog takes over from the progress popup while
                            // changeMusic waits for the server; the observer in changeMusic
                            // dismisses it.
                            showDialog(true);
                            loadingSettingPop.dismiss();
                        }
                    });
                }
            });
        }

        @Override
        public void onEditCanceled() {
            ChangeMusicActivity.this.finish();
        }

        @Override
        public void onEditStart() {
            saveDraft();
        }

    };

    @Override
    protected void onPause() {
        super.onPause();
        if (isChangeMusic) {
            ugcKitVideoEdit.setOnVideoEditListener(null);
        }
        // Recorded before pausing, because pause makes isPlaying false.
        isRestart = mMediaPlayer.isPlaying();
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    @Override
    public void onUseMusic(MusicListRespBean musicListRespBean) {
        // Stores the chosen track and starts its download. onLoadFinished receives the file and
        // returns it in pick mode or sets it as the background track in change mode.
        this.mMusicListRespBean = musicListRespBean;
        loadVideoFileUtils.setShowDialogEnable(true);
        loadVideoFileUtils.setVideoID(musicListRespBean.id);
        loadVideoFileUtils.checkReadWritePermission(musicListRespBean.url, 1);
    }

    /**
     * 更换音乐
     *
     * @param videoId     视频id
     * @param musicListId 音乐id
     * @param url         视频url
     */
    private void changeMusic(int videoId, int musicListId, String url) {
        HomeRequest.INSTANCE.changeMusic(ChangeMusicActivity.this, videoId, musicListId)
                .observe(ChangeMusicActivity.this,
                        videoBean -> {
                            // The new VideoBean copies the edited video's fields, takes its music
                            // name and id from the row at currentPosition and its url from the
                            // upload, and goes to ProduceVideoActivity before this screen closes.
                            dismissDialog();
                            VideoBean changedVideoBean = new VideoBean();
                            changedVideoBean.setName(mVideoBean.getName());
                            changedVideoBean.setMusicName(mMusicListRespBeans.get(currentPosition).name);
                            changedVideoBean.setImg(mVideoBean.getImg());
                            changedVideoBean.setId(mVideoBean.getId());
                            changedVideoBean.setType(mVideoBean.getType());
                            changedVideoBean.setAddTime(mVideoBean.getAddTime());
                            changedVideoBean.setCollectNumber(mVideoBean.getCollectNumber());
                            changedVideoBean.setMusicId(mMusicListRespBeans.get(currentPosition).id);
                            changedVideoBean.setUrl(url);
                            ProduceVideoActivity.startActivity(ChangeMusicActivity.this, changedVideoBean,
                                    mMusicListRespBeans.get(currentPosition).id);
                            finish();
                        });
    }

    @Override
    protected void onDestroy() {
        // The player is released whether it is playing, paused, stopped or never started.
        if (mMediaPlayer != null){
            releaseMediaplayer();
        }
        // The progress popup is closed so it does not outlive the window.
        if (loadingSettingPop != null && loadingSettingPop.isShowing()) {
            loadingSettingPop.dismiss();
        }
        loadVideoFileUtils.onDestroy();
        LoggerEventUtils.getInstance().onDestroy();
        // The editor view is used only in change mode, so its release depends on the same flag as
        // its setup.
        if (isChangeMusic) {
            ugcKitVideoEdit.release();
        }
        super.onDestroy();
    }

    @Override
    public void cancel() {
    }

    @Override
    public String getLoggerTag() {
        return null;
    }

    @Override
    public void onLoadFinished(String path) {
        Log.e("music", isChangeMusic + "" + isLoadingMusic);

        // In change mode two kinds of download end here: first the video, which becomes the edit
        // source with any background track cleared, then each music file chosen through
        // onUseMusic.
        if (isChangeMusic) {
            if (!isLoadingMusic) {
                ugcKitVideoEdit.setVideoPath(path);
                Objects.requireNonNull(VideoEditerSDK.getInstance().getEditer()).setBGM(null);
                isLoadingMusic = true;
            } else {
                saveChangeMusic(path);
            }
        } else {
            // Pick mode returns the track's URL, downloaded path, id and name to the caller and
            // closes the screen.
            Intent intent = new Intent();
            intent.putExtra(SELECT_MUSIC_URL, mMusicListRespBean.url);
            intent.putExtra("bgm_path", path);
            intent.putExtra("music_id", mMusicListRespBean.id);
            intent.putExtra("bgm_name", mMusicListRespBean.name);
            intent.putExtra("bgm_position", 1);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    private void saveChangeMusic(String path) {
        // The downloaded file is wrapped in a MusicInfo that starts at position 0, and
        // mMusicListRespBean supplies its name.
        musicInfo = new MusicInfo();
        musicInfo.path = path;
        musicInfo.name = mMusicListRespBean.name;
        musicInfo.position = 0;
        TXVideoEditer editer = VideoEditerSDK.getInstance().getEditer();
        try {
            // A nonzero setBGM result means the editor rejected the file. The dialog explains the
            // supported formats, and the method returns before the publish dialog opens.
            if (editer.setBGM(musicInfo.path) != 0) {
                DialogUtil.showDialog(this, getResources().getString(R.string.tc_bgm_setting_fragment_video_edit_failed), getResources().getString(R.string.tc_bgm_setting_fragment_background_sound_only_supports_mp3_or_m4a_format), null);
                return;
            }
            try {
                // A separate, short-lived player is used only to read the track's length. If
                // prepare throws, duration keeps its default and the clip and loop settings below
                // use that value; the player is released either way.
                MediaPlayer mediaPlayer = new MediaPlayer();
                try {
                    mediaPlayer.setDataSource(musicInfo.path);
                    mediaPlayer.prepare();
                    musicInfo.duration = mediaPlayer.getDuration();
                } finally {
                    mediaPlayer.release();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Example: a video of 15000 with a track of 60000 clips the track to 0 to 15000; a
            // video of 30000 with a track of 10000 uses 0 to 10000 and loops it. The two durations
            // are compared as they are, with no unit conversion.
            if (mVideoBean.getDuration() < musicInfo.duration) {
                editer.setBGMStartTime(0, mVideoBean.getDuration());
            } else {
                editer.setBGMStartTime(0, musicInfo.duration);
                editer.setBGMLoop(true);
            }
            // The music plays at half volume over a muted original soundtrack.
            editer.setBGMVolume(0.5f);
            editer.setVideoVolume(0);

            // Stored in the draft singleton, which saveDraft later serialises into the draft's
            // JSON.
            DraftEditer.getInstance().saveRecordMusicInfo(musicInfo);
        } catch (Exception e) {
            // Any failure clears the background track, and the publish dialog below still opens.
            e.printStackTrace();
            editer.setBGM(null);
        }
        // Hands control back to the editor through its publish dialog.
        ugcKitVideoEdit.showPublishDialog();
    }
}
