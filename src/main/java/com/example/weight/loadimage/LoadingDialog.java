/*
 * Shows a dialog that holds nothing but a spinner. The private constructor leaves createDialog as
 * the only way to build one; it removes the title bar and uses a bare ProgressBar as the whole
 * content.
 */
package com.example.weight.loadimage;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 加载框: a dialog that shows a spinner.
 */
public class LoadingDialog extends Dialog {

    private LoadingDialog(Context context) {
        super(context);
    }

    public static LoadingDialog createDialog(Context context) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(new ProgressBar(context));
        return loadingDialog;
    }
}
