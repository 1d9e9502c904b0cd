/*
 * Holds one process-wide set of beauty values and pushes them to whichever UGCBeautyKit is
 * attached. Each setter changes the shared BeautyParams and calls applyBeauty. With no kit
 * attached it only stores the value, and setBeautyKit later sends the stored levels and filter at
 * once. clear detaches the kit and restores the defaults.
 */
package com.tencent.liteav.demo.beauty;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.tencent.liteav.demo.beauty.model.FilterEntity;
import com.tencent.qcloud.ugckit.UGCBeautyKit;
import com.zalbevik.ringtone.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The one set of beauty settings; each change goes at once to the recorder's beauty kit, if any.
 * Filter 0 is the original picture (no filter).
 */
public class BeautyImpl implements Beauty {
    /**
     * Kept in step with FILTER_ICONS: position i in both arrays is the same filter, and that
     * position is also the filter index stored in BeautyParams.
     */
    private static final int[] FILTER_NAMES = {R.string.filter_origin, R.string.filter_biaozhun,
            R.string.filter_yinghong, R.string.filter_yunshang, R.string.filter_chunzhen,
            R.string.filter_bailan, R.string.filter_yuanqi, R.string.filter_chaotuo};
    /**
     * Doubles as the filter itself: setCurrentFilterIndex decodes the drawable at the chosen index
     * and hands that bitmap to the kit.
     */
    private static final int[] FILTER_ICONS = {R.drawable.filter_origin, R.drawable.filter_biaozhun,
            R.drawable.filter_yinghong, R.drawable.filter_yunshang, R.drawable.filter_chunzhen,
            R.drawable.filter_bailan, R.drawable.filter_yuanqi, R.drawable.filter_chaotuo};
    private static BeautyImpl sInstance;
    private final Context mContext;
    private BeautyParams mBeautyParams = new BeautyParams();
    private UGCBeautyKit mBeautyKit;

    private BeautyImpl(Context context) {
        mContext = context;
    }

    /**
     * Built once with the application context, which outlives any screen that asks for it.
     */
    public static synchronized BeautyImpl getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BeautyImpl(context.getApplicationContext());
        }
        return sInstance;
    }

    public static List<FilterEntity> getFilterList() {
        List<FilterEntity> filters = new ArrayList<>();
        for (int i = 0; i < FILTER_NAMES.length; i++) {
            filters.add(new FilterEntity(FILTER_NAMES[i], FILTER_ICONS[i], i, 5));
        }
        return filters;
    }

    public BeautyParams getBeautyParams() {
        return mBeautyParams;
    }

    /**
     * Returns the live field, so the caller's changes are the stored settings.
     */
    @Override
    public BeautyParams getDefaultBeauty() {
        return mBeautyParams;
    }

    public void switchBeauty() {
        mBeautyParams.openBeauty = !mBeautyParams.openBeauty;
        applyBeauty();
    }

    public void setBeautyLevel(int level) {
        mBeautyParams.mBeautyLevel = level;
        applyBeauty();
    }

    public void setWhitenessLevel(int level) {
        mBeautyParams.mWhiteLevel = level;
        applyBeauty();
    }

    public void setRuddyLevel(int level) {
        mBeautyParams.mRuddyLevel = level;
        applyBeauty();
    }

    @Override
    public void setCurrentFilterIndex(BeautyParams beautyParams, int index) {
        beautyParams.mFilterIndex = index;
        if (mBeautyKit != null) {
            // Index 0 passes null to clear the filter. Any other index decodes the matching
            // FILTER_ICONS drawable, so it must lie between 1 and 7.
            mBeautyKit.setFilter(index == 0 ? null : BitmapFactory.decodeResource(mContext.getResources(), FILTER_ICONS[index]));
        }
    }

    @Override
    public void setBeautyKit(UGCBeautyKit beautyKit) {
        mBeautyKit = beautyKit;
        // Levels first, then the filter, so a newly attached kit shows the current settings
        // straight away.
        applyBeauty();
        setCurrentFilterIndex(mBeautyParams, mBeautyParams.mFilterIndex);
    }

    @Override
    public void clear() {
        mBeautyKit = null;
        mBeautyParams = new BeautyParams();
    }

    private void applyBeauty() {
        if (mBeautyKit == null) {
            return;
        }
        BeautyParams p = mBeautyParams;
        if (p.openBeauty) {
            mBeautyKit.setBeautyDepth(0, p.mBeautyLevel, p.mWhiteLevel, p.mRuddyLevel);
        } else {
            // Zeros are sent but the stored levels stay, so switching back on with levels 5, 3 and
            // 2 sends (0, 5, 3, 2) again.
            mBeautyKit.setBeautyDepth(0, 0, 0, 0);
        }
    }
}
