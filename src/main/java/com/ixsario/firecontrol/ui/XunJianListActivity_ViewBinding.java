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

  private View viewBACK;

  private View viewCOMMINT;

  private View viewDEL;

  private View viewSELALL;

  @UiThread
  public XunJianListActivity_ViewBinding(XunJianListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XunJianListActivity_ViewBinding(final XunJianListActivity target, View source) {
    this.target = target;

    View view;
    target.equipmentLisasa = Utils.findRequiredViewAsType(source, R.id.equipmentLisasa, "field 'equipmentLisasa'", ListView.class);
    target.data = Utils.findRequiredViewAsType(source, R.id.data, "field 'data'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", RelativeLayout.class);
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.nothing = Utils.findRequiredViewAsType(source, R.id.nothing, "field 'nothing'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.backAction, "method 'onViewClicked'");
    viewBACK = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commintAction, "method 'onViewClicked'");
    viewCOMMINT = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delAction, "method 'onViewClicked'");
    viewDEL = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.selectAllAction, "field 'selectAllAction' and method 'onViewClicked'");
    target.selectAllAction = Utils.castView(view, R.id.selectAllAction, "field 'selectAllAction'", TextView.class);
    viewSELALL = view;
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
    this.target = null;

    target.equipmentLisasa = null;
    target.data = null;
    target.titleBar = null;
    target.view1 = null;
    target.nothing = null;
    target.selectAllAction = null;

    viewBACK.setOnClickListener(null);
    viewBACK = null;
    viewCOMMINT.setOnClickListener(null);
    viewCOMMINT = null;
    viewDEL.setOnClickListener(null);
    viewDEL = null;
    viewSELALL.setOnClickListener(null);
    viewSELALL = null;
  }
}
