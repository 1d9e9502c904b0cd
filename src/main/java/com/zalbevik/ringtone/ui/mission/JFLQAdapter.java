/*
 * Binds one cell of a seven-day sign-in strip from a JifenjinfuBean. The cell's layout position
 * picks its weekday label and which of the jx_zuo and jx_you images are shown. The gold amount is
 * shown with a leading "+". The sign date is cut to its day and compared with today's date from
 * Constants.getnewtimes(), and that comparison, together with the claimed flag, chooses the image
 * set and whether the jiaobiao badge appears.
 */
package com.zalbevik.ringtone.ui.mission;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalbevik.ringtone.R;
import com.zalbevik.ringtone.utils.Constants;
import com.zalbevik.ringtone.utils.DateFormatUtil;

import java.util.List;

public class JFLQAdapter extends BaseQuickAdapter<JifenjinfuBean, BaseViewHolder> {


    public JFLQAdapter(int layoutResId, @Nullable List<JifenjinfuBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JifenjinfuBean item) {
        // Rows are recycled, so both images are made visible or hidden on every bind. jx_zuo is
        // hidden only on the first row and jx_you only at position 6, which matches a list of
        // seven days.
        if (helper.getLayoutPosition()==0){
            helper.setVisible(R.id.jx_zuo,false);
        }else {
            helper.setVisible(R.id.jx_zuo,true);
        }
        if (helper.getLayoutPosition()==6){
            helper.setVisible(R.id.jx_you,false);
        }else {
            helper.setVisible(R.id.jx_you,true);
        }
        // Positions 0 to 6 map to Monday through Sunday; for example, position 3 gets 星期四.
        switch (helper.getLayoutPosition()){
            case 0:
                helper.setText(R.id.day,"星期一");
                break;
            case 1:
                helper.setText(R.id.day,"星期二");
                break;
            case 2:
                helper.setText(R.id.day,"星期三");
                break;
            case 3:
                helper.setText(R.id.day,"星期四");
                break;
            case 4:
                helper.setText(R.id.day,"星期五");
                break;
            case 5:
                helper.setText(R.id.day,"星期六");
                break;
            case 6:
                helper.setText(R.id.day,"星期天");
                break;
        }

        helper.setText(R.id.jinbi_num,"+" + item.getGoldAmount());
        String comparison;
        // getSignDate() must hold a numeric string. It is formatted to a full timestamp and then
        // reduced to yyyy-MM-dd below, so the comparison with today ignores the time of day.
        String signTime = DateFormatUtil.formatDate("yyyy-MM-dd HH:mm:ss", Long.parseLong(item.getSignDate()));



        String newtime = Constants.getnewtimes();
        String signDay = DateFormatUtil.getDateFormat(signTime, "yyyy-MM-dd");
        String today = DateFormatUtil.getDateFormat(newtime, "yyyy-MM-dd");

        // The badge is reset first so a recycled row never keeps it; only the two branches below
        // turn it back on.
        helper.setVisible(R.id.jiaobiao,false);
        if (item.isIsSign()) {
            // This overwrites the weekday label set above, so a claimed day shows 已领取 instead of
            // its name.
            helper.setText(R.id.day,"已领取");
            helper.setImageResource(R.id.yinfu, R.mipmap.note_ture);
            helper.setImageResource(R.id.jx_zuo, R.mipmap.juxing_ture);
            helper.setImageResource(R.id.jx_you, R.mipmap.juxing_ture);
            // On a claimed day, the badge appears only when its sign day equals today.
            comparison=DateFormatUtil.isDateOneBigger(signDay, today);
            if (comparison.equals("=")){
                helper.setVisible(R.id.jiaobiao,true);
            }
        } else {
            comparison=DateFormatUtil.isDateOneBigger(signDay, today);
            // The comparison result becomes a state: a sign day after today gives 2, before today
            // gives 0 (drawn grey), and equal gives 1.
            int state = -1;
            switch (comparison) {
                case ">":
                    state = 2;
                    break;
                case "<":
                    state = 0;
                    break;
                case "=":
                    state = 1;
                    break;
            }

            switch (state) {
                case 0:
                    helper.setImageResource(R.id.yinfu, R.mipmap.note_hui);
                    helper.setImageResource(R.id.jx_zuo, R.mipmap.juxing_hui);
                    helper.setImageResource(R.id.jx_you, R.mipmap.juxing_hui);
                    break;
                case 1:
                    // An unclaimed today uses the same images as a later day (state 2), plus the
                    // badge.
                    helper.setVisible(R.id.jiaobiao,true);
                    helper.setImageResource(R.id.yinfu, R.mipmap.note_falst);
                    helper.setImageResource(R.id.jx_zuo, R.mipmap.juxing_fast);
                    helper.setImageResource(R.id.jx_you, R.mipmap.juxing_fast);
                    break;
                case 2:
                    helper.setImageResource(R.id.yinfu, R.mipmap.note_falst);
                    helper.setImageResource(R.id.jx_zuo, R.mipmap.juxing_fast);
                    helper.setImageResource(R.id.jx_you, R.mipmap.juxing_fast);
                    break;
            }
        }
    }
}
