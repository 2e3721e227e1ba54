/*
 * Lets a user inspect one device and its listed devices parameter by parameter, marking each
 * parameter normal or abnormal and adding a note per device. The form can then be cached locally
 * or submitted. Device data comes from the server's device.get call when a connection exists;
 * otherwise it comes from the local device row for iDeviceID. allList holds one XunJianEntity per
 * device with its parameter entries. The adapter callbacks edit those objects in place, and
 * saveData and getsRecordList read them back. Saving runs on a worker thread and reports through
 * handler, while submitting posts ins.adds and closes the screen on success.
 */
package com.ixsario.firecontrol.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixsario.firecontrol.R;
import com.ixsario.firecontrol.adapter.XunJianRecyclerViewAdapter;
import com.ixsario.firecontrol.command.MyApplication;
import com.ixsario.firecontrol.entity.DBxunJian;
import com.ixsario.firecontrol.entity.IndexNameEntity;
import com.ixsario.firecontrol.entity.XunJianEntity;
import com.ixsario.firecontrol.util.HttpClientPost;
import com.ixsario.firecontrol.util.PreUtils;
import com.ixsario.firecontrol.util.UtilJSONHelper;
import com.ixsario.firecontrol.util.Utils;

import crossoverone.statuslib.StatusUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.SqlInfo;
import org.xutils.db.table.DbModel;

public class XunJianActivity extends BaseServiceActivity implements XunJianRecyclerViewAdapter.XunJianOnClickListener, HttpClientPost.HttpUtilHelperCallback {

    @BindView(R.id.equipmentLisasa)
    RecyclerView equipmentLisasa;
    @BindView(R.id.titleBar)
    RelativeLayout titleBar;
    @BindView(R.id.view1)
    View view1;
    private XunJianRecyclerViewAdapter adapter;
    private HttpClientPost clientPost;
    /**
     * Device key from the intent; it selects both the server request and the local row.
     */
    private String iDeviceID;
    /**
     * Rebuilt by getsRecordList just before each submit.
     */
    private JSONArray sRecordList;

    /**
     * One entry per device; postion in the adapter callbacks indexes this list, and each entry's
     * own allList holds its parameters.
     */
    private List<XunJianEntity> allList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xunjian);
        ButterKnife.bind(this);
        inintView();
    }

    private void inintView() {
        ButterKnife.bind(this);
        iDeviceID = getIntent().getStringExtra("iDeviceID");
        StatusUtil.setUseStatusBarColor(this, 0, Color.parseColor("#33000000"));
        StatusUtil.setSystemStatus(this, true, false);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        // The title bar draws under the status bar, so its height adds the status bar to 50dp.
        layoutParams.height = Utils.getStatusBar(this) + Utils.dp2px(this, 50.0F);

        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) view1.getLayoutParams();
        // The spacer view gets exactly the status bar height, matching the part added to the title
        // bar above.
        layoutParams1.height = Utils.getStatusBar(this);

        clientPost = new HttpClientPost(this, this);
        getDataType();
    }

    @OnClick({R.id.addAction, R.id.backAction, R.id.commintAction})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.addAction:
                handlerSaveAction();
                break;
            case R.id.backAction:
                finish();
                break;
            case R.id.commintAction:
                // Order matters: sRecordList must be rebuilt from the current edits before
                // commintAction reads the field.
                getsRecordList();
                commintAction(PreUtils.getId(this), sRecordList);
                break;
        }
    }

    /**
     * 点击选择异常状态
     */
    @Override
    public void selectAction(int item, int type, int postion) {
        // item picks the parameter and postion the device; type becomes that parameter's isNormal,
        // which is later saved and sent as iStatus, and the full refresh redraws the choice.
        allList.get(postion).allList.get(item).isNormal = type;
        adapter.notifyDataSetChanged();
    }

    /**
     * 得到异常文字信息
     */
    @Override
    public void onTextChanged(int postion, String str) {
        // Stores the note without a refresh; it is later cached as StrAbnormal and submitted as
        // sDesc.
        allList.get(postion).strAbnormal = str;
    }


    /**
     * 处理保存数据
     */
    private void handlerSaveAction() {
        try {
            showLoading();
            // The database writes run off the main thread, and their outcome reaches handler as
            // arg1.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // arg1 tells the handler whether saving worked.
                    Message message = new Message();
                    message.arg1 = saveData() ? 1 : 0;
                    handler.sendMessage(message);
                }
            }.start();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dismissLoading();
        }
    }

    /**
     * 存储数据到数据库
     */
    private boolean saveData() {
        try {
            // Each device becomes one DBxunJian row; if a write fails part way, false is returned
            // and rows already written stay in the database.
            for (int i = 0; i < allList.size(); i++) {
                DBxunJian dBxunJian = new DBxunJian();
                dBxunJian.setiDeviceID(allList.get(i).ID);
                dBxunJian.setsDeviceTypeName(allList.get(i).sDeviceTypeName);
                dBxunJian.setsLocation(allList.get(i).sLocation);
                dBxunJian.setsNumber(allList.get(i).sNumber);
                dBxunJian.setStrAbnormal(allList.get(i).strAbnormal);
                dBxunJian.setUserID(allList.get(i).userID);
                dBxunJian.setsName(allList.get(i).sName);
                dBxunJian.setStrTime(Utils.getNowTime());

                // strPare has the same iDeviceID and DetailList shape as a submitted record but no
                // sDesc, since the note is stored separately as StrAbnormal.
                JSONObject object = new JSONObject();
                object.put("iDeviceID", allList.get(i).ID);
                JSONArray array = new JSONArray();
                for (int j = 0; j < allList.get(i).allList.size(); j++) {
                    JSONObject itme = new JSONObject();
                    itme.put("iDeviceParamID", allList.get(i).allList.get(j).ID);
                    itme.put("iStatus", allList.get(i).allList.get(j).isNormal);
                    array.put(j, itme);
                }
                object.put("DetailList", array);
                dBxunJian.setStrPare(object.toString());

                // An earlier row for the same user and device is deleted before saving, so saving
                // the form again replaces the cached copy instead of adding a second one.
                DBxunJian d = MyApplication.db.selector(DBxunJian.class).where("USERID", "=", dBxunJian.getUserID()).and("IDEVICEID", "=", dBxunJian.getiDeviceID()).findFirst();
                if (d == null) {
                    MyApplication.db.save(dBxunJian);
                } else {
                    MyApplication.db.delete(d);
                    MyApplication.db.save(dBxunJian);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * 得到sRecordList
     */
    private void getsRecordList() {
        try {
            JSONArray array = new JSONArray();
            // Example: device "7" with parameter 3 at isNormal 1, parameter 4 at isNormal 0 and
            // note "leak" gives
            // [{"iDeviceID":"7","DetailList":[{"iDeviceParamID":3,"iStatus":1},{"iDeviceParamID":4,"iStatus":0}],"sDesc":"leak"}].
            for (int i = 0; i < allList.size(); i++) {
                JSONObject object = new JSONObject();
                object.put("iDeviceID", allList.get(i).ID);
                JSONArray DetailList = new JSONArray();
                for (int j = 0; j < allList.get(i).allList.size(); j++) {
                    JSONObject item = new JSONObject();
                    item.put("iDeviceParamID", allList.get(i).allList.get(j).ID);
                    item.put("iStatus", allList.get(i).allList.get(j).isNormal);
                    DetailList.put(j, item);
                }
                object.put("DetailList", DetailList);
                object.put("sDesc", allList.get(i).strAbnormal);
                array.put(i, object);

            }
            // Assigned only when every entry serializes; on an exception the field keeps its
            // previous value, which is null before the first successful build.
            sRecordList = array;
        } catch (Exception e) {

        }
    }

    private void getDataType() {
        // The local table is used both with no network and when the connection is neither Wi-Fi
        // nor mobile.
        if (!Utils.isNetworkConnected(this)) {
            getDataNoConnected(iDeviceID);
        } else {
            if (Utils.isWifiConnected(this) || Utils.isMobileConnected(this)) {
                getData(iDeviceID);
            } else {
                getDataNoConnected(iDeviceID);
            }
        }
    }

    /**
     * 解析数据
     */
    private void analysisData(DbModel dbModel) {
        try {
            XunJianEntity xunJianEntity = new XunJianEntity();
            // The row's own columns describe the main device, and its parameters come from the
            // PARAMLIST JSON text, each element parsed into an IndexNameEntity.
            xunJianEntity.ID = dbModel.getString("IDEVICEID");
            xunJianEntity.sNumber = dbModel.getString("SNUMBER");
            xunJianEntity.sDeviceTypeName = dbModel.getString("SDEVICETYPENAME");
            xunJianEntity.sName = dbModel.getString("SNAME");
            xunJianEntity.userID = PreUtils.getId(this);
            List<IndexNameEntity> indexNameEntities = new ArrayList<>();
            JSONArray zhiBiao = new JSONArray(dbModel.getString("PARAMLIST"));
            for (int i = 0; i < zhiBiao.length(); i++) {
                indexNameEntities.add(UtilJSONHelper.getSingleBean(zhiBiao.getString(i), IndexNameEntity.class));
            }
            xunJianEntity.allList = indexNameEntities;
            // Appended rather than replaced, so the main device is entry 0 and the DEVICELIST
            // devices follow in their array order.
            allList.add(xunJianEntity);


            // DEVICELIST carries the further devices as JSON objects, each with its own ParamList;
            // a missing key throws, skips the rest and leaves no adapter attached.
            JSONArray DeviceList = new JSONArray(dbModel.getString("DEVICELIST"));
            for (int i = 0; i < DeviceList.length(); i++) {
                XunJianEntity xunJianEntity1 = new XunJianEntity();
                xunJianEntity1.ID = DeviceList.getJSONObject(i).getString("ID");
                xunJianEntity1.sNumber = DeviceList.getJSONObject(i).getString("sNumber");
                xunJianEntity1.sDeviceTypeName = DeviceList.getJSONObject(i).getString("sDeviceTypeName");
                xunJianEntity1.iNumber = DeviceList.getJSONObject(i).getInt("iNumber");
                xunJianEntity1.sName = DeviceList.getJSONObject(i).getString("sName");
                xunJianEntity1.sLocation = DeviceList.getJSONObject(i).getString("sLocation");
                xunJianEntity1.sModel = DeviceList.getJSONObject(i).getString("sModel");
                xunJianEntity1.userID = PreUtils.getId(this);
                List<IndexNameEntity> indexNameEntities1 = new ArrayList<>();
                JSONArray zhiBiao1 = DeviceList.getJSONObject(i).getJSONArray("ParamList");
                for (int j = 0; j < zhiBiao1.length(); j++) {
                    indexNameEntities1.add(UtilJSONHelper.getSingleBean(zhiBiao1.getString(j), IndexNameEntity.class));
                }
                xunJianEntity1.allList = indexNameEntities1;
                allList.add(xunJianEntity1);
            }

            adapter = new XunJianRecyclerViewAdapter(allList, this, this);
            adapter.setHasStableIds(true);
            equipmentLisasa.setLayoutManager(new LinearLayoutManager(this));
            equipmentLisasa.setAdapter(adapter);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取本地存储数
     */
    private void getDataNoConnected(String iDeviceID) {
        try {
            SqlInfo sqlInfo = new SqlInfo("select * from device where IDEVICEID = ?");
            // The device id is bound as a query argument instead of being spliced into the SQL
            // text.
            sqlInfo.addBindArg(new KeyValue("IDEVICEID", iDeviceID));
            DbModel dbModel = MyApplication.db.findDbModelFirst(sqlInfo);
            analysisData(dbModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取单个数据
     */
    private void getData(String iDeviceID) {
        try {
            // map is inherited and shared by both requests, so it is cleared before each one is
            // filled.
            map.clear();
            map.put("iDeviceID", iDeviceID);
            showLoading();
            // Tag 0 tells successCallback that the reply carries device data; tag 1 marks the
            // submit.
            clientPost.post(0, "device.get", map);
        } catch (Exception e) {
        }
    }

    /**
     * 标记巡检记录
     *
     * @param iClientID
     * @param sRecordLis
     */
    private void commintAction(String iClientID, JSONArray sRecordLis) {
        try {
            map.clear();
            map.put("iClientID", iClientID);
            map.put("sRecordList", sRecordLis);
            showLoading();
            clientPost.post(1, "ins.adds", map);
        } catch (Exception e) {
        }
    }

    @Override
    public void successCallback(int tag, String result) {
        try {
            dismissLoading();
            JSONObject object = new JSONObject(result);
            // A reply with success false shows the server's message for either tag and leaves the
            // screen as it is.
            if (!object.getBoolean("success")) {
                showToast(object.getString("message"));
            } else {
                switch (tag) {
                    case 0:
                        // Replaces allList and the adapter together, so later callbacks, saves and
                        // submits all work on the parsed server data.
                        allList = UtilJSONHelper.getXunJianList(object.getJSONObject("data"), this);
                        adapter = new XunJianRecyclerViewAdapter(allList, this, this);
                        adapter.setHasStableIds(true);
                        equipmentLisasa.setLayoutManager(new LinearLayoutManager(this));
                        equipmentLisasa.setAdapter(adapter);
                        break;
                    case 1:
                        showToast("提交成功");
                        // Closing after a successful submit discards the in-memory form; nothing
                        // cached locally is removed here.
                        finish();
                        break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void errorCallback(int tag, String error) {
        try {
            dismissLoading();
             // Covers both the load and the submit request, since the tag is not checked.
             showToast("服务请求异常，请稍后再试");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created on the main thread, so handleMessage runs there. A saved form shows the toast and
     * closes the screen; a failed save says so and keeps the screen open with the edits.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (msg.arg1 == 0) {
                    showToast("保存失败，请重试");
                    return;
                }
                showToast("已加入巡检缓存");
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
