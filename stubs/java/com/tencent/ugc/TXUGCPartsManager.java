/*
 * Stand-in for LiteAV's TXUGCPartsManager (Tencent LiteAV SDK, not served): the recorded parts'
 * files and durations, in order.
 */
package com.tencent.ugc;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TXUGCPartsManager {
    private final List<String> mPaths = new ArrayList<>();
    private final List<Long> mDurations = new ArrayList<>();

    void addPart(String path, long duration) {
        mPaths.add(path);
        mDurations.add(duration);
    }

    public List<String> getPartsPathList() {
        return new ArrayList<>(mPaths);
    }

    public long getDuration() {
        long total = 0;
        for (long duration : mDurations) {
            total += duration;
        }
        return total;
    }

    public void deleteLastPart() {
        if (!mPaths.isEmpty()) {
            new File(mPaths.remove(mPaths.size() - 1)).delete();
            mDurations.remove(mDurations.size() - 1);
        }
    }

    public void deleteAllParts() {
        while (!mPaths.isEmpty()) {
            deleteLastPart();
        }
    }
}
