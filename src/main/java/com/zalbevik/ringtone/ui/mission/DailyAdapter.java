/*
 * Fills each task row of a list with the task's title and description, then chooses the status
 * badge on quwancheng from the task's last completion time. An empty time always gives the "去完成"
 * badge. Otherwise the stored time is formatted and passed to ValidateTime, together with the
 * current time from Constants.getnewtimes() and the task's interval. Only a true result switches
 * the badge to the "已完成" text and the _fast background.
 */
package com.zalbevik.ringtone.ui.mission;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalbevik.ringtone.R;
import com.zalbevik.ringtone.ui.mission.bean.TaskBean;
import com.zalbevik.ringtone.utils.Constants;
import com.zalbevik.ringtone.utils.DateFormatUtil;
import com.zalbevik.ringtone.utils.ValidateTime;

import java.util.List;

/**
 * Binds one task row; a task that has never been completed shows the to-do badge.
 */
public class DailyAdapter extends BaseQuickAdapter<TaskBean, BaseViewHolder> {
    public DailyAdapter(int layoutResId, @Nullable List<TaskBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskBean item) {
        helper.setText(R.id.title,item.getTaskTitle());
        helper.setText(R.id.msg,item.getTaskDesc());
        // getLastCompleteTime() must not be null here, because isEmpty() is called on it directly.
        if (!item.getLastCompleteTime().isEmpty()) {
            // The stored value must be a plain numeric string, since Long.parseLong throws
            // NumberFormatException on anything else before the interval check runs; a false
            // result from validateTime falls back to the same to-do badge as an empty time.
            if (!ValidateTime.validateTime(DateFormatUtil.formatDate("yyyy-MM-dd HH:mm:ss", Long.parseLong(item.getLastCompleteTime())), Constants.getnewtimes(), item.getTimeInterval())) {
                helper.setBackgroundResource(R.id.quwancheng, R.drawable.biaoqian_task_lijilingqu);
                helper.setText(R.id.quwancheng, "去完成");
            } else {

                helper.setBackgroundResource(R.id.quwancheng, R.drawable.biaoqian_task_lijilingqu_fast);
                helper.setText(R.id.quwancheng, "已完成");
            }
        } else {
            helper.setBackgroundResource(R.id.quwancheng, R.drawable.biaoqian_task_lijilingqu);
            helper.setText(R.id.quwancheng, "去完成");
        }
    }
}
