/*
 * Stand-in for LiteAV's TXRecordCommon (Tencent LiteAV SDK, not served): the recorder's result and
 * listener.
 */
package com.tencent.ugc;

public class TXRecordCommon {
    public static class TXRecordResult {
        public int retCode;
        public String descMsg;
        public String videoPath;
        public String coverPath;
    }

    public interface ITXVideoRecordListener {
        /** A part has been finished and added to the parts manager. */
        void onRecordEvent();

        void onRecordProgress(long milliSecond);

        void onRecordComplete(TXRecordResult result);
    }
}
