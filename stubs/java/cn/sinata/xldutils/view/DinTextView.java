/*
 * Stand-in for xldutils' DinTextView (cn.sinata.xldutils, not served): a text view for figures,
 * drawn in the default face (the DIN font is not bundled).
 */
package cn.sinata.xldutils.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class DinTextView extends AppCompatTextView {

    public DinTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
