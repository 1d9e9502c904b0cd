/*
 * Renders each withdrawal option card, showing the amount divided by 100 with two decimals plus
 * "元", a label, and a background. The red background marks a card that can be applied for and is
 * selected; every other card is white.
 */
package com.zalbevik.ringtone.ui.mission;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalbevik.ringtone.R;

import java.util.List;

public class TiXianAdapter extends BaseQuickAdapter<TiXianBean, BaseViewHolder> {
    public TiXianAdapter(int layoutResId, List<TiXianBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, TiXianBean item) {

        // For example, an amount of 150 becomes 1.5 and is shown as "1.50元".
        holder.setText(R.id.text_money,toDecimal((Double.parseDouble(item.getAmount()+"")/100) + "")+"元");

        // onlyOnce is checked before dayOnce, so a card with both flags equal to 1 shows the
        // first-time label.
        if(item.getOnlyOnce()==1){
            holder.setVisible(R.id.jiner_biaoqian,true);
            holder.setText(R.id.jiner_biaoqian,"首次专享");
        }else if(item.getDayOnce()==1){
            holder.setVisible(R.id.jiner_biaoqian,true);
            holder.setText(R.id.jiner_biaoqian,"每天可提");
        }else {
            holder.setVisible(R.id.jiner_biaoqian,false);
        }


        if(item.isCanApply()){
            if (item.isIsxz()) {
                holder.setBackgroundResource(R.id.line,R.drawable.shape_tixian_red);
            }else {
                holder.setBackgroundResource(R.id.line,R.drawable.shape_tixian_white);
            }
        }else {
            // The label text is replaced here, but the label stays hidden when the branch above
            // hid it.
            holder.setText(R.id.jiner_biaoqian,"明天可提");
            holder.setBackgroundResource(R.id.line,R.drawable.shape_tixian_white);
        }

    }

    public static String toDecimal(String number) {

        return String.format("%.2f", Float.valueOf(number));
    }

}
