/*
 * Lists the inspection records cached in the local database for the saved user id. The user can
 * tick rows, then either delete the ticked rows locally or post them to the server as one JSON
 * array. allNum counts the ticked rows and gates both actions; single taps, select-all and
 * deletions each adjust it. To submit, getsRecordList first fills array and selectList, then
 * commintAction posts. Only a success reply in successCallback removes the rows in selectList from
 * the database and the list.
 */
package com.ixsario.firecontrol.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixsario.firecontrol.R;
import com.ixsario.firecontrol.adapter.XunJianAdapter;
import com.ixsario.firecontrol.command.MyApplication;
import com.ixsario.firecontrol.entity.DBxunJian;
import com.ixsario.firecontrol.util.HttpClientPost;
import com.ixsario.firecontrol.util.PreUtils;
import com.ixsario.firecontrol.util.Utils;

import crossoverone.statuslib.StatusUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XunJianListActivity extends BaseServiceActivity implements HttpClientPost.HttpUtilHelperCallback, XunJianAdapter.XunJianOnClickLister {
    @BindView(R.id.equipmentLisasa)
    ListView equipmentLisasa;
    @BindView(R.id.data)
    LinearLayout data;
    @BindView(R.id.titleBar)
    RelativeLayout titleBar;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.selectAllAction)
    TextView selectAllAction;
    @BindView(R.id.nothing)
    LinearLayout nothing;
    private HttpClientPost clientPost;
    private List<DBxunJian> allList = new ArrayList<>();
    private List<DBxunJian> selectList = new ArrayList<>();
    private XunJianAdapter adapter;
    /**
     * Number of rows whose isSelect is true. selectAction, selectAll, deleteAction and
     * successCallback keep it in step; it is never recounted from the list.
     */
    private int allNum = 0;
    private Drawable drawableSelect, drawableUnselect;
    /**
     * Set only by selectAll and left unchanged by selectAction, so the next selectAll clears every
     * row if this is true and ticks every row if it is false.
     */
    private boolean isSelect = false;
    /**
     * JSON built by getsRecordList and passed to commintAction; it is rebuilt on each submit.
     */
    private JSONArray array;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xunjian_huancun);
        ButterKnife.bind(this);
        inintView();
    }

    private void inintView() {
        StatusUtil.setUseStatusBarColor(this, 0, Color.parseColor("#33000000"));
        StatusUtil.setSystemStatus(this, true, false);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        // The title bar gets the status-bar height on top of its 50dp, and view1 gets exactly the
        // status-bar height; for example, a 24dp status bar gives a 74dp title bar.
        linearParams.height = Utils.getStatusBar(this) + Utils.dp2px(this, 50);
        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) view1.getLayoutParams();
        relativeParams.height = Utils.getStatusBar(this);
        drawableSelect = getResources().getDrawable(R.mipmap.select);
        drawableUnselect = getResources().getDrawable(R.mipmap.unselect);
        clientPost = new HttpClientPost(this, this);
        // Creates allList's contents and the adapter, which selectAll, deleteAction and
        // successCallback call.
        getXunJianList();

    }

    @OnClick({R.id.backAction, R.id.commintAction, R.id.delAction, R.id.selectAllAction})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backAction:
                finish();
                break;
            case R.id.commintAction:
                // With no ticked row, neither submit nor delete goes ahead; only a toast is shown.
                if (allNum == 0) {
                    showToast("请选择设备");
                } else {
                    // Must run first: it fills array, which is posted here, and selectList, whose
                    // rows successCallback deletes.
                    getsRecordList();
                    commintAction(PreUtils.getId(this), array);
                }
                break;
            case R.id.delAction:
                if (allNum == 0) {
                    showToast("请选择信息");
                } else {
                    deleteAction();
                }

                break;
            case R.id.selectAllAction:
                selectAll();
                break;
        }
    }

    @Override
    public void selectAction(int postion) {
        // Toggles one row and moves allNum one step the same way. For example, ticking a row of 5
        // with 3 already ticked gives 4, and setAllView then shows the unticked select-all icon
        // since 4 < 5.
        if (allList.get(postion).isSelect) {
            allNum--;
        } else {
            allNum++;
        }
        allList.get(postion).isSelect = !allList.get(postion).isSelect;
        adapter.notifyDataSetChanged();
        setAllView();

    }

    private void setAllView() {
        // The select-all icon shows ticked only when allNum reaches the list size; an empty list
        // with allNum 0 also shows it ticked.
        if (allNum < allList.size()) {
            selectAllAction.setCompoundDrawablesWithIntrinsicBounds(drawableUnselect, null, null, null);
        } else {
            selectAllAction.setCompoundDrawablesWithIntrinsicBounds(drawableSelect, null, null, null);
        }
    }

    private void updateEmptyView() {
        if (allList == null || allList.size() == 0) {
            nothing.setVisibility(View.VISIBLE);
            data.setVisibility(View.GONE);
        } else {
            nothing.setVisibility(View.GONE);
            data.setVisibility(View.VISIBLE);
        }
    }

    private void selectAll() {
        for (int i = 0; i < allList.size(); i++) {
            if (isSelect) {
                allList.get(i).isSelect = false;
            } else {
                allList.get(i).isSelect = true;
            }
        }
        // Sets allNum outright: 0 after clearing, or the list size after ticking all, so 5 rows
        // give 5 whatever was ticked before.
        if (isSelect) {
            allNum = 0;
            selectAllAction.setCompoundDrawablesWithIntrinsicBounds(drawableUnselect, null, null, null);
            selectAllAction.setCompoundDrawablePadding(5);
        } else {
            allNum = allList.size();
            selectAllAction.setCompoundDrawablesWithIntrinsicBounds(drawableSelect, null, null, null);
            selectAllAction.setCompoundDrawablePadding(5);
        }
        isSelect = !isSelect;
        adapter.notifyDataSetChanged();
    }

    private void deleteAction() {
        try {
            // Walks from the end so that removing a row does not shift the indices still to visit.
            // Each row is deleted from the database before it leaves the list.
            for (int i = allList.size() - 1; i >= 0; i--) {
                if (allList.get(i).isSelect) {
                    MyApplication.db.delete(allList.get(i));
                    allList.remove(allList.get(i));
                    allNum = allNum - 1;
                }
            }
            adapter.notifyDataSetChanged();
            updateEmptyView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getXunJianList() {
        try {
            // Replaces the initial empty list with the rows whose USERID equals the saved id. If
            // the query throws, allList keeps its old value and no adapter is set.
            allList = MyApplication.db.selector(DBxunJian.class).where("USERID", "=", PreUtils.getId(XunJianListActivity.this)).findAll();
            adapter = new XunJianAdapter(this, this, allList);
            equipmentLisasa.setAdapter(adapter);
            updateEmptyView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getsRecordList() {
        try {
            array = new JSONArray();
            selectList.clear();
            for (int i = 0; i < allList.size(); i++) {
                if (allList.get(i).isSelect) {
                    // Each selected record's getStrPare() text is parsed as one JSON object and
                    // appended. If one fails to parse, the loop ends, and array and selectList
                    // keep only the rows before it: a row joins selectList, whose rows are
                    // deleted after a successful submit, only once it is in array.
                    array.put(array.length(), new JSONObject(allList.get(i).getStrPare()));
                    selectList.add(allList.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交巡检记录
     */
    private void commintAction(String iClientID, JSONArray sRecordList) {
        try {
            // map is inherited rather than declared here, so it is cleared before the two request
            // fields go in.
            map.clear();
            map.put("iClientID", iClientID);
            map.put("sRecordList", sRecordList);
            showLoading();
            // The loading indicator shown above is dismissed by whichever callback answers;
            // neither callback checks tag 0.
            clientPost.post(0, "ins.adds", map);
        } catch (Exception e) {

        }
    }

    @Override
    public void successCallback(int tag, String result) {
        try {
            dismissLoading();
            JSONObject jsonObject = new JSONObject(result);
            boolean success = jsonObject.getBoolean("success");
            if (success) {//提交成功。。。删除还需要提交的已经提交的数据
                // Walks selectList backwards, deleting each posted row from the database and from
                // allList and lowering allNum by one.
                for (int i = selectList.size() - 1; i >= 0; i--) {
                    MyApplication.db.delete(selectList.get(i));
                    allList.remove(selectList.get(i));
                    allNum = allNum - 1;
                }
                adapter.notifyDataSetChanged();
                updateEmptyView();
                showToast(jsonObject.getString("message"));
            } else {
                showToast(jsonObject.getString("message"));
            }
        } catch (Exception e) {
            // A reply that is not JSON or lacks success or message is only logged; loading has
            // already been dismissed by then.
            e.printStackTrace();
        }
    }

    @Override
    public void errorCallback(int tag, String error) {
        try {
            dismissLoading();
            showToast("服务请求异常，请稍后再试");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
