/*
 * Butter Knife binding for XunJianAdapter.ViewHolder. The constructor looks up five required views
 * in the row by id and stores them in the holder's fields. unbind clears those fields and the
 * stored target. A second unbind call throws IllegalStateException because the target is already
 * null.
 */
package com.ixsario.firecontrol.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsario.firecontrol.R;

public class XunJianAdapter$ViewHolder_ViewBinding implements Unbinder {
  private XunJianAdapter.ViewHolder target;

  @UiThread
  public XunJianAdapter$ViewHolder_ViewBinding(XunJianAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has a different type, and the
    // quoted text names the field in that error.
    target.selectAction = Utils.findRequiredViewAsType(source, R.id.selectAction, "field 'selectAction'", ImageView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XunJianAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first marks the binding as released, so a repeat call trips the check
    // above.
    this.target = null;

    target.selectAction = null;
    target.type = null;
    target.number = null;
    target.address = null;
    target.time = null;
  }
}
