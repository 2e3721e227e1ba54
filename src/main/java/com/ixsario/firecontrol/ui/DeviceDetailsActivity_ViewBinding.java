/*
 * Connects DeviceDetailsActivity to its layout. The constructor finds each view by resource ID
 * under the source view, checks it against the field's type and assigns it to the activity. It
 * then wires the back and record buttons to onViewClicked. unbind undoes all of this, nulling
 * every field and detaching both click listeners, so the activity must not touch its bound views
 * afterwards.
 */
package com.ixsario.firecontrol.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsario.firecontrol.R;

public class DeviceDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  private DeviceDetailsActivity target;

  /**
   * Kept only so unbind can remove the back button's listener; the next field does the same for
   * the record button.
   */
  private View view2131165221;

  private View view2131165416;

  @UiThread
  public DeviceDetailsActivity_ViewBinding(DeviceDetailsActivity target) {
    // This form uses the window's decor view as the root, so setContentView must have run before
    // binding, as it does in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceDetailsActivity_ViewBinding(final DeviceDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field through its description string, when the ID is
    // missing from the layout. A layout that drops any of these IDs therefore fails at bind time.
    // The typed lookups also fail when a view's class does not match the field, such as titleBar
    // not being a RelativeLayout.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", RelativeLayout.class);
    target.noLogin = Utils.findRequiredViewAsType(source, R.id.noLogin, "field 'noLogin'", TextView.class);
    target.deviceType = Utils.findRequiredViewAsType(source, R.id.deviceType, "field 'deviceType'", TextView.class);
    target.deviceCode = Utils.findRequiredViewAsType(source, R.id.deviceCode, "field 'deviceCode'", TextView.class);
    target.deviceModel = Utils.findRequiredViewAsType(source, R.id.deviceModel, "field 'deviceModel'", TextView.class);
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.deviceName, "field 'deviceName'", TextView.class);
    target.deviceNum = Utils.findRequiredViewAsType(source, R.id.deviceNum, "field 'deviceNum'", TextView.class);
    target.deviceAddress = Utils.findRequiredViewAsType(source, R.id.deviceAddress, "field 'deviceAddress'", TextView.class);
    target.createTime = Utils.findRequiredViewAsType(source, R.id.createTime, "field 'createTime'", TextView.class);
    target.anZhuangTime = Utils.findRequiredViewAsType(source, R.id.anZhuangTime, "field 'anZhuangTime'", TextView.class);
    target.guoQiTime = Utils.findRequiredViewAsType(source, R.id.guoQiTime, "field 'guoQiTime'", TextView.class);
    target.baoFeiTime = Utils.findRequiredViewAsType(source, R.id.baoFeiTime, "field 'baoFeiTime'", TextView.class);
    target.shenCanChangJia = Utils.findRequiredViewAsType(source, R.id.shenCanChangJia, "field 'shenCanChangJia'", TextView.class);
    target.weiHuGongSi = Utils.findRequiredViewAsType(source, R.id.weiHuGongSi, "field 'weiHuGongSi'", TextView.class);
    target.sUnitName = Utils.findRequiredViewAsType(source, R.id.sUnitName, "field 'sUnitName'", TextView.class);
    target.zeRenRen = Utils.findRequiredViewAsType(source, R.id.zeRenRen, "field 'zeRenRen'", TextView.class);
    target.scxjTime = Utils.findRequiredViewAsType(source, R.id.scxjTime, "field 'scxjTime'", TextView.class);
    target.rlxj = Utils.findRequiredViewAsType(source, R.id.rlxj, "field 'rlxj'", RelativeLayout.class);
    target.scwxTime = Utils.findRequiredViewAsType(source, R.id.scwxTime, "field 'scwxTime'", TextView.class);
    target.rlwx = Utils.findRequiredViewAsType(source, R.id.rlwx, "field 'rlwx'", RelativeLayout.class);
    target.scgxTime = Utils.findRequiredViewAsType(source, R.id.scgxTime, "field 'scgxTime'", TextView.class);
    target.rlgx = Utils.findRequiredViewAsType(source, R.id.rlgx, "field 'rlgx'", RelativeLayout.class);
    target.erWeiMa = Utils.findRequiredViewAsType(source, R.id.erWeiMa, "field 'erWeiMa'", ImageView.class);
    target.zhiBiaoList = Utils.findRequiredViewAsType(source, R.id.zhiBiaoList, "field 'zhiBiaoList'", LinearLayout.class);
    // Both buttons share onViewClicked, which tells them apart by view ID. The debouncing listener
    // ignores a tap that comes right after another, so a quick double tap on back or record acts
    // only once.
    view = Utils.findRequiredView(source, R.id.backAction, "method 'onViewClicked'");
    view2131165221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xunJianRecordAction, "method 'onViewClicked'");
    view2131165416 = view;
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
    DeviceDetailsActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view1 = null;
    target.titleBar = null;
    target.noLogin = null;
    target.deviceType = null;
    target.deviceCode = null;
    target.deviceModel = null;
    target.deviceName = null;
    target.deviceNum = null;
    target.deviceAddress = null;
    target.createTime = null;
    target.anZhuangTime = null;
    target.guoQiTime = null;
    target.baoFeiTime = null;
    target.shenCanChangJia = null;
    target.weiHuGongSi = null;
    target.sUnitName = null;
    target.zeRenRen = null;
    target.scxjTime = null;
    target.rlxj = null;
    target.scwxTime = null;
    target.rlwx = null;
    target.scgxTime = null;
    target.rlgx = null;
    target.erWeiMa = null;
    target.zhiBiaoList = null;

    // Listeners are removed before the references are dropped, so the buttons no longer call into
    // the released activity.
    view2131165221.setOnClickListener(null);
    view2131165221 = null;
    view2131165416.setOnClickListener(null);
    view2131165416 = null;
  }
}
