/*
 * Binds XunJianActivity's RecyclerView, title bar and view1 fields. Clicks on the add, back and
 * commit views are sent to the single onViewClicked method, which receives the tapped view and can
 * tell them apart by it. unbind clears the fields and detaches the three listeners; a second call
 * throws.
 */
package com.ixsario.firecontrol.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsario.firecontrol.R;

public class XunJianActivity_ViewBinding implements Unbinder {
  private XunJianActivity target;

  /**
   * These three fields hold the add, back and commit views, in that order, only so that unbind can
   * detach their listeners.
   */
  private View view2131427390;

  private View view2131427363;

  private View view2131427391;

  @UiThread
  public XunJianActivity_ViewBinding(XunJianActivity target) {
    // The decor view is used as the root, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XunJianActivity_ViewBinding(final XunJianActivity target, View source) {
    this.target = target;

    View view;
    target.equipmentLisasa = Utils.findRequiredViewAsType(source, R.id.equipmentLisasa, "field 'equipmentLisasa'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", RelativeLayout.class);
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    // findRequiredView throws when the id is absent, so a layout without addAction fails at bind
    // time rather than on the first click.
    view = Utils.findRequiredView(source, R.id.addAction, "method 'onViewClicked'");
    view2131427390 = view;
    // DebouncingOnClickListener drops taps that come in quick succession, so a double tap runs
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
  }

  @Override
  @CallSuper
  public void unbind() {
    XunJianActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.equipmentLisasa = null;
    target.titleBar = null;
    target.view1 = null;

    // Removing the listeners stops the views from holding on to the activity once unbound.
    view2131427390.setOnClickListener(null);
    view2131427390 = null;
    view2131427363.setOnClickListener(null);
    view2131427363 = null;
    view2131427391.setOnClickListener(null);
    view2131427391 = null;
  }
}
