/*
 * Binds XunJianListActivity's ListView, the data and nothing layouts, the title bar, view1 and the
 * selectAllAction text view. Clicks on the back, commit, delete and select-all views all go to
 * onViewClicked, which receives the tapped view. unbind clears every field and detaches the four
 * listeners, and it may run only once.
 */
package com.ixsario.firecontrol.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsario.firecontrol.R;

public class XunJianListActivity_ViewBinding implements Unbinder {
  private XunJianListActivity target;

  /**
   * The back, commit, delete and select-all views are kept, in that order, only so unbind can
   * remove their listeners.
   */
  private View view2131427363;

  private View view2131427391;

  private View view2131427394;

  private View view2131427393;

  @UiThread
  public XunJianListActivity_ViewBinding(XunJianListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each click listener below captures it.
   */
  @UiThread
  public XunJianListActivity_ViewBinding(final XunJianListActivity target, View source) {
    this.target = target;

    View view;
    // This layout must hold a ListView under equipmentLisasa; the cast throws if another widget
    // type is there.
    target.equipmentLisasa = Utils.findRequiredViewAsType(source, R.id.equipmentLisasa, "field 'equipmentLisasa'", ListView.class);
    target.data = Utils.findRequiredViewAsType(source, R.id.data, "field 'data'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", RelativeLayout.class);
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    // nothing is found as strictly as the other views, so the layout must contain it even while
    // the list has data.
    target.nothing = Utils.findRequiredViewAsType(source, R.id.nothing, "field 'nothing'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.backAction, "method 'onViewClicked'");
    view2131427363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commintAction, "method 'onViewClicked'");
    view2131427391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delAction, "method 'onViewClicked'");
    view2131427394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // selectAllAction is both a field and a click target. The view is found once, then castView
    // checks that it is a TextView and throws if not.
    view = Utils.findRequiredView(source, R.id.selectAllAction, "field 'selectAllAction' and method 'onViewClicked'");
    target.selectAllAction = Utils.castView(view, R.id.selectAllAction, "field 'selectAllAction'", TextView.class);
    view2131427393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    XunJianListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Taking target into a local first lets the fields be cleared after the binding has already
    // dropped its reference.
    this.target = null;

    target.equipmentLisasa = null;
    target.data = null;
    target.titleBar = null;
    target.view1 = null;
    target.nothing = null;
    target.selectAllAction = null;

    // Detaching every listener means no view keeps the activity reachable after unbind.
    view2131427363.setOnClickListener(null);
    view2131427363 = null;
    view2131427391.setOnClickListener(null);
    view2131427391 = null;
    view2131427394.setOnClickListener(null);
    view2131427394 = null;
    view2131427393.setOnClickListener(null);
    view2131427393 = null;
  }
}
