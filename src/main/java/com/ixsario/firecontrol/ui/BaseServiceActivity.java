/*
 * Common base for the native screens. Each screen registers itself with MyApplication when
 * created, so AppExit can finish it. Each screen keeps at most one loading dialog, built on first
 * use. map collects request parameters, and as a TreeMap it keeps them ordered by key.
 */
package com.ixsario.firecontrol.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.ixsario.firecontrol.command.MyApplication;
import com.example.weight.loadimage.LoadingDialog;

import java.util.Map;
import java.util.TreeMap;

/**
 * Base of the native screens, which set their own layout.
 */
public class BaseServiceActivity extends Activity {

    private LoadingDialog loadingDialog;
    protected Map<String, Object> map = new TreeMap<>();//请求参数

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.addActivity(this);
    }

    /**
     * 加载动画
     */
    protected void showLoading() {
        // Reused across calls, so repeated showLoading calls reshow the same dialog instead of
        // stacking new ones.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createDialog(this);
        }
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.show();
    }

    /**
     * 关闭加载框
     */
    public void dismissLoading() {
        // Does nothing if showLoading was never called on this screen.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 显示Toast
     */
    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }
}
