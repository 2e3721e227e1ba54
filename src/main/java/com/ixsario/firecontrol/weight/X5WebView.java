/*
 * Wraps the SDK WebView so that layouts and code can create it; both constructors pass their
 * arguments straight to the superclass.
 */
package com.ixsario.firecontrol.weight;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
