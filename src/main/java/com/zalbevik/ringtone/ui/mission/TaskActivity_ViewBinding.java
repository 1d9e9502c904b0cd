/*
 * Connects TaskActivity's view fields and click handling to its layout. The constructor looks up
 * thirteen required views by id from a source view, casts each one to its field's type and assigns
 * it to the activity. Eight of those views also get a debouncing click listener that forwards to
 * the activity's onClick, and each of these is kept in a field here. unbind() later nulls the
 * activity fields, removes those eight listeners and marks the binding as spent, so the expected
 * order is one construction and then one unbind.
 */
package com.zalbevik.ringtone.ui.mission;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbevik.ringtone.R;

public class TaskActivity_ViewBinding implements Unbinder {
  /**
   * unbind() sets this to null, which also guards against a second unbind.
   */
  private TaskActivity target;

  /**
   * Each clickable view is held here so unbind() can detach its listener after the activity's
   * field has been cleared.
   */
  private View qiandaolingquView;

  private View llMoneyView;

  private View viewflipperView;

  private View pmdlineView;

  private View taskBackView;

  private View taskHuodongjianjieeView;

  private View kaitongVipView;

  private View llSyView;

  /**
   * This binds against the activity's decor view, so the content layout must already be set, or
   * else the required lookups fail.
   */
  @UiThread
  public TaskActivity_ViewBinding(TaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskActivity_ViewBinding(final TaskActivity target, View source) {
    this.target = target;

    View view;
    // The view is found as a plain View first so the same reference can take the listener and be
    // stored. castView then checks that it is a TextView, and the description string names the
    // field in the error if the id is missing or the type is wrong.
    view = Utils.findRequiredView(source, R.id.qiandaolingqu, "field 'qiandaolingqu' and method 'onClick'");
    target.qiandaolingqu = Utils.castView(view, R.id.qiandaolingqu, "field 'qiandaolingqu'", TextView.class);
    qiandaolingquView = view;
    // Every clickable view forwards to the single target.onClick(v), so the activity tells them
    // apart by the view it receives. The debouncing listener drops a rapid repeat tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which finds and casts in one step
    // and needs no stored reference.
    target.dayjl = Utils.findRequiredViewAsType(source, R.id.dayjl, "field 'dayjl'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_money, "field 'llMoney' and method 'onClick'");
    target.llMoney = Utils.castView(view, R.id.ll_money, "field 'llMoney'", LinearLayout.class);
    llMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewflipper, "field 'viewflipper' and method 'onClick'");
    target.viewflipper = Utils.castView(view, R.id.viewflipper, "field 'viewflipper'", ViewFlipper.class);
    viewflipperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pmdline, "field 'pmdline' and method 'onClick'");
    target.pmdline = Utils.castView(view, R.id.pmdline, "field 'pmdline'", LinearLayout.class);
    pmdlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.signRv = Utils.findRequiredViewAsType(source, R.id.signRv, "field 'signRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.task_back, "field 'taskBack' and method 'onClick'");
    target.taskBack = Utils.castView(view, R.id.task_back, "field 'taskBack'", ImageView.class);
    taskBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.task_huodongjianjiee, "field 'taskHuodongjianjiee' and method 'onClick'");
    target.taskHuodongjianjiee = Utils.castView(view, R.id.task_huodongjianjiee, "field 'taskHuodongjianjiee'", TextView.class);
    taskHuodongjianjieeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.richengRv = Utils.findRequiredViewAsType(source, R.id.richengRv, "field 'richengRv'", RecyclerView.class);
    target.profitYf = Utils.findRequiredViewAsType(source, R.id.profit_yf, "field 'profitYf'", TextView.class);
    target.profitXj = Utils.findRequiredViewAsType(source, R.id.profit_xj, "field 'profitXj'", TextView.class);
    view = Utils.findRequiredView(source, R.id.kaitong_vip, "field 'kaitongVip' and method 'onClick'");
    target.kaitongVip = Utils.castView(view, R.id.kaitong_vip, "field 'kaitongVip'", ImageView.class);
    kaitongVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sy, "field 'llSy' and method 'onClick'");
    target.llSy = Utils.castView(view, R.id.ll_sy, "field 'llSy'", LinearLayout.class);
    llSyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Releases the thirteen activity fields and the eight listeners so the views no longer point
   * back at the activity after teardown; it must be called only once.
   */
  @Override
  @CallSuper
  public void unbind() {
    TaskActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field work, so the binding counts as spent from this point on.
    this.target = null;

    target.qiandaolingqu = null;
    target.dayjl = null;
    target.llMoney = null;
    target.viewflipper = null;
    target.pmdline = null;
    target.signRv = null;
    target.taskBack = null;
    target.taskHuodongjianjiee = null;
    target.richengRv = null;
    target.profitYf = null;
    target.profitXj = null;
    target.kaitongVip = null;
    target.llSy = null;

    // The listeners are removed because each anonymous listener holds the activity through target,
    // and leaving them would keep the activity reachable from its views.
    qiandaolingquView.setOnClickListener(null);
    qiandaolingquView = null;
    llMoneyView.setOnClickListener(null);
    llMoneyView = null;
    viewflipperView.setOnClickListener(null);
    viewflipperView = null;
    pmdlineView.setOnClickListener(null);
    pmdlineView = null;
    taskBackView.setOnClickListener(null);
    taskBackView = null;
    taskHuodongjianjieeView.setOnClickListener(null);
    taskHuodongjianjieeView = null;
    kaitongVipView.setOnClickListener(null);
    kaitongVipView = null;
    llSyView.setOnClickListener(null);
    llSyView = null;
  }
}
