/*
 * Binds TiXianActivity's four views by id and sends clicks on the back and lijitixian views to
 * target.onClick through DebouncingOnClickListener. The views whose listeners are set are kept in
 * fields so unbind can remove the listeners and clear every bound field.
 */
package com.zalbevik.ringtone.ui.mission;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbevik.ringtone.R;

public class TiXianActivity_ViewBinding implements Unbinder {
  private TiXianActivity target;

  private View view7f090534;

  private View view7f0902b0;

  @UiThread
  public TiXianActivity_ViewBinding(TiXianActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TiXianActivity_ViewBinding(final TiXianActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the exception message if the view is missing or has the
    // wrong type.
    view = Utils.findRequiredView(source, R.id.tixian_back, "field 'tixianBack' and method 'onClick'");
    target.tixianBack = Utils.castView(view, R.id.tixian_back, "field 'tixianBack'", ImageView.class);
    view7f090534 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.tixainRecy = Utils.findRequiredViewAsType(source, R.id.tixain_recy, "field 'tixainRecy'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.lijitixian, "field 'lijitixian' and method 'onClick'");
    target.lijitixian = Utils.castView(view, R.id.lijitixian, "field 'lijitixian'", TextView.class);
    view7f0902b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TiXianActivity target = this.target;
    // A second unbind call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tixianBack = null;
    target.money = null;
    target.tixainRecy = null;
    target.lijitixian = null;

    view7f090534.setOnClickListener(null);
    view7f090534 = null;
    view7f0902b0.setOnClickListener(null);
    view7f0902b0 = null;
  }
}
