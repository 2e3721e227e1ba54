/*
 * Shows one device's details, picked by the "iDeviceID" intent extra, read either from the server
 * or from the local device table. getDataType chooses the source from connectivity. The server
 * path posts "device.get" through clientPost and gets its answer in successCallback or
 * errorCallback. The offline path reads one DbModel row and converts it in analysisData. Both
 * paths store the result in xunJianEntity and pass it to setView, which fills the bound views,
 * loads the QR image and rebuilds the indicator rows. clientPost must exist before getDataType
 * runs, and inintView creates it first.
 */
package com.ixsario.firecontrol.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ixsario.firecontrol.R;
import com.ixsario.firecontrol.command.MyApplication;
import com.ixsario.firecontrol.entity.IndexNameEntity;
import com.ixsario.firecontrol.entity.XunJianEntity;
import com.ixsario.firecontrol.util.HttpClientPost;
import com.ixsario.firecontrol.util.PreUtils;
import com.ixsario.firecontrol.util.UtilJSONHelper;
import com.ixsario.firecontrol.util.Utils;
import com.example.weight.utils.StringUtils;

import crossoverone.statuslib.StatusUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.SqlInfo;
import org.xutils.db.table.DbModel;

/**
 * 设备详情
 */
public class DeviceDetailsActivity extends BaseServiceActivity implements HttpClientPost.HttpUtilHelperCallback {
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.titleBar)
    RelativeLayout titleBar;
    /**
     * Read from the intent in inintView before any load starts, and passed unchanged to both the
     * server request and the local query.
     */
    private String iDeviceID;
    @BindView(R.id.noLogin)
    TextView noLogin;
    @BindView(R.id.deviceType)
    TextView deviceType;
    @BindView(R.id.deviceCode)
    TextView deviceCode;
    @BindView(R.id.deviceModel)
    TextView deviceModel;
    @BindView(R.id.deviceName)
    TextView deviceName;
    @BindView(R.id.deviceNum)
    TextView deviceNum;
    @BindView(R.id.deviceAddress)
    TextView deviceAddress;
    @BindView(R.id.createTime)
    TextView createTime;
    @BindView(R.id.anZhuangTime)
    TextView anZhuangTime;
    @BindView(R.id.guoQiTime)
    TextView guoQiTime;
    @BindView(R.id.baoFeiTime)
    TextView baoFeiTime;
    @BindView(R.id.shenCanChangJia)
    TextView shenCanChangJia;
    @BindView(R.id.weiHuGongSi)
    TextView weiHuGongSi;
    @BindView(R.id.sUnitName)
    TextView sUnitName;
    @BindView(R.id.zeRenRen)
    TextView zeRenRen;
    @BindView(R.id.scxjTime)
    TextView scxjTime;
    @BindView(R.id.rlxj)
    RelativeLayout rlxj;
    @BindView(R.id.scwxTime)
    TextView scwxTime;
    @BindView(R.id.rlwx)
    RelativeLayout rlwx;
    @BindView(R.id.scgxTime)
    TextView scgxTime;
    @BindView(R.id.rlgx)
    RelativeLayout rlgx;
    @BindView(R.id.erWeiMa)
    ImageView erWeiMa;
    @BindView(R.id.zhiBiaoList)
    LinearLayout zhiBiaoList;
    /**
     * Created in inintView with this activity as both context and callback, so replies reach
     * successCallback and errorCallback.
     */
    private HttpClientPost clientPost;
    /**
     * Holds the device currently on screen; the record button reads its ID.
     */
    private XunJianEntity xunJianEntity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_details);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind, because it writes to the bound views and their layout
        // params.
        inintView();
    }

    private void inintView() {
        iDeviceID = getIntent().getStringExtra("iDeviceID");
        StatusUtil.setUseStatusBarColor(this, 0, Color.parseColor("#33000000"));
        StatusUtil.setSystemStatus(this, true, false);
        // The title bar is the status bar height plus 50 dp tall, and view1 is exactly the status
        // bar height. For example, a 72 px status bar with 50 dp converting to 150 px gives a 222
        // px bar.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        params.height = Utils.getStatusBar(this) + Utils.dp2px(this, 50);
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) view1.getLayoutParams();
        params1.height = Utils.getStatusBar(this);
        // The not-logged-in notice shows only when no user ID is stored; loading goes ahead either
        // way.
        if (StringUtils.isEmpty(PreUtils.getId(this))) {
            noLogin.setVisibility(View.VISIBLE);
        } else {
            noLogin.setVisibility(View.GONE);
        }
        // Created before getDataType because the online path posts through it at once.
        clientPost = new HttpClientPost(this, this);
        getDataType();
    }

    @OnClick({R.id.backAction, R.id.xunJianRecordAction})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backAction:
                finish();
                break;
            // xunJianEntity is set only after analysisData or successCallback has run, so before
            // the data has loaded, or after a request error, the tap does nothing. The device ID
            // is appended raw after "?" as the whole query string.
            case R.id.xunJianRecordAction:
                if (xunJianEntity == null) {
                    break;
                }
                Intent intent = new Intent(this, InspectionRecordActivity.class);
                intent.putExtra("strUrl", "file:///android_asset/mobile/html/InspectionRecord.html?" + xunJianEntity.ID);
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds one row per entry of entity.allList, in list order. removeAllViews runs first so a
     * second load does not stack duplicate rows. Rows are inflated with attachToRoot false and
     * then added explicitly. An iStatus of true gives the abnormal label "异常" in one colour, and
     * false gives "正常" in the other. For example, three entries with one true give three rows, one
     * of them abnormal.
     */
    private void addZhiBiao(XunJianEntity entity) {
        zhiBiaoList.removeAllViews();
        for (int i = 0; i < entity.allList.size(); i++) {
            View v = LayoutInflater.from(this).inflate(R.layout.item_zhibiao, zhiBiaoList, false);
            TextView zhiBiaoName = v.findViewById(R.id.zhiBiaoName);
            zhiBiaoName.setText(entity.allList.get(i).sName);
            TextView zhiBiaoType = v.findViewById(R.id.zhiBiaoType);
            if (entity.allList.get(i).iStatus) {
                zhiBiaoType.setTextColor(getResources().getColor(R.color.ce8252a));
                zhiBiaoType.setText("异常");
            } else {
                zhiBiaoType.setTextColor(getResources().getColor(R.color.c6fa2fd));
                zhiBiaoType.setText("正常");
            }
            zhiBiaoList.addView(v);
        }
    }

    /**
     * Does nothing for a null entity. Plain text fields fall back to "" when empty; the date rows
     * and the QR image are handled case by case below.
     */
    private void setView(XunJianEntity entity) {
        if (entity != null) {
            deviceType.setText(StringUtils.isEmpty(entity.sDeviceTypeName) ? "" : entity.sDeviceTypeName);
            deviceCode.setText(StringUtils.isEmpty(entity.sNumber) ? "" : entity.sNumber);
            deviceModel.setText(StringUtils.isEmpty(entity.sModel) ? "" : entity.sModel);
            deviceName.setText(StringUtils.isEmpty(entity.sName) ? "" : entity.sName);
            // Concatenating with "" turns the int into text, so a 0 shows as "0".
            deviceNum.setText(entity.iNumber + "");
            deviceAddress.setText(StringUtils.isEmpty(entity.sLocation) ? "" : entity.sLocation);
            // The install-date label always shows, with nothing after it when the date is empty.
            anZhuangTime.setText("安装日期：" + (StringUtils.isEmpty(entity.sInstallDate) ? "" : entity.sInstallDate));
            // All three date rows depend only on sProductionDate. When it is empty, the
            // production, expiry and forced-scrap rows all hide, even if the year counts are set.
            if (StringUtils.isEmpty(entity.sProductionDate)) {
                createTime.setVisibility(View.GONE);
            } else {
                createTime.setText("生产日期：" + entity.sProductionDate);
                createTime.setVisibility(View.VISIBLE);
            }
            if (StringUtils.isEmpty(entity.sProductionDate)) {
                guoQiTime.setText("");
                guoQiTime.setVisibility(View.GONE);
            } else {
                // Expiry and forced-scrap dates both come from Utils.getData, given the production
                // date and a year count (iExpiredYears or iForciblyScrappedYears).
                guoQiTime.setText("过期日期：" + Utils.getData(entity.sProductionDate,entity.iExpiredYears));
                guoQiTime.setVisibility(View.VISIBLE);
            }
            if (StringUtils.isEmpty(entity.sProductionDate)) {
                baoFeiTime.setText("");
                baoFeiTime.setVisibility(View.GONE);
            } else {
                baoFeiTime.setText("强制报废日期：" +Utils.getData(entity.sProductionDate,entity.iForciblyScrappedYears));
                baoFeiTime.setVisibility(View.VISIBLE);
            }
            shenCanChangJia.setText(StringUtils.isEmpty(entity.sManufacturer) ? "" : entity.sManufacturer);
            weiHuGongSi.setText(StringUtils.isEmpty(entity.sRepairDeptName) ? "" : entity.sRepairDeptName);
            // Joins unit, optional organ and client with tabs. Unit "A", organ "B" and client "C"
            // give "A\t·\tB\t\tC"; with an empty organ the result is "A\t·\t\tC".
            sUnitName.setText(entity.sUnitName +"\t·" + (StringUtils.isEmpty(entity.sOrganName) ? "" :"\t"+ entity.sOrganName) + "\t\t" + entity.sClientName);
            // Each of the last-inspection, repair and change rows hides when its date is empty,
            // and otherwise shows that date.
            if (StringUtils.isEmpty(entity.sLastInspectionDate)) {
                rlxj.setVisibility(View.GONE);
            } else {
                scxjTime.setText(entity.sLastInspectionDate);
                rlxj.setVisibility(View.VISIBLE);
            }
            if (StringUtils.isEmpty(entity.sLastRepairDate)) {
                rlwx.setVisibility(View.GONE);
            } else {
                rlwx.setVisibility(View.VISIBLE);
                scwxTime.setText(entity.sLastRepairDate);
            }
            if (StringUtils.isEmpty(entity.sLastChangeDate)) {
                rlgx.setVisibility(View.GONE);
            } else {
                rlgx.setVisibility(View.VISIBLE);
                scgxTime.setText(entity.sLastChangeDate);
            }
            // sQRCode is appended straight to a fixed host prefix, so it is expected to begin with
            // a path.
            Glide.with(this).load("http://203.0.113.10" + entity.sQRCode).into(erWeiMa);
            // Runs last, so the indicator rows come from the same entity as the fields above.
            addZhiBiao(entity);
        }
    }

    /**
     * Only a connected Wi-Fi or mobile network goes to the server. No network at all, or a network
     * of any other kind, falls back to the local table.
     */
    private void getDataType() {
        if (!Utils.isNetworkConnected(this)) {  //   没有网
            getDeviceDetailsNoConnected(iDeviceID);
        } else {
            if (Utils.isWifiConnected(this) || Utils.isMobileConnected(this)) {
                getDeviceDetails(iDeviceID);
            } else {
                getDeviceDetailsNoConnected(iDeviceID);
            }
        }
    }
    /** 解析数据 */
    private void analysisData(DbModel dbModel){
        // Maps one device-table row, column by column, onto a fresh XunJianEntity and then shows
        // it. xunJianEntity is replaced before the reads. An exception partway through therefore
        // leaves a partly filled entity in the field, skips setView and is only logged.
        try {
            xunJianEntity = new XunJianEntity();
            xunJianEntity.ID = dbModel.getString("IDEVICEID");
            xunJianEntity.sNumber = dbModel.getString("SNUMBER");
            xunJianEntity.sDeviceTypeName = dbModel.getString("SDEVICETYPENAME");
            xunJianEntity.iNumber = dbModel.getInt("INUMBER");
            xunJianEntity.sName = dbModel.getString("SNAME");
            xunJianEntity.sLocation = dbModel.getString("SLOCATION");
            xunJianEntity.sModel = dbModel.getString("SMODEL");
            xunJianEntity.sProductionDate = dbModel.getString("SPRODUCTIONDATE");
            xunJianEntity.sInstallDate = dbModel.getString("SINSTALLDATE");
            xunJianEntity.iExpiredYears = dbModel.getInt("IEXPIREDYEARS");
            xunJianEntity.iForciblyScrappedYears = dbModel.getInt("IFORCIBLYSCRAPPEDYEARS");
            xunJianEntity.sManufacturer = dbModel.getString("SMANUFACTURER");
            xunJianEntity.sRepairDeptName = dbModel.getString("SREPAIRDEPTNAME");
            xunJianEntity.sUnitName = dbModel.getString("SUNITNAME");
            xunJianEntity.sClientName = dbModel.getString("SCLIENTNAME");
            xunJianEntity.sLastInspectionDate = dbModel.getString("SLASTINSPECTIONDATE");
            xunJianEntity.sLastRepairDate = dbModel.getString("SLASTREPAIRDATE");
            xunJianEntity.sLastChangeDate = dbModel.getString("SLASTCHANGEDATE");
            xunJianEntity.sQRCode = dbModel.getString("SQRCODE");
            xunJianEntity.sOrganName = dbModel.getString("SORGANNAME");
            // DETAILLIST holds a JSON array as text. Each element is parsed into an
            // IndexNameEntity and appended to allList, which addZhiBiao later shows in the same
            // order.
            JSONArray array = new JSONArray(dbModel.getString("DETAILLIST"));
            for (int i = 0; i < array.length(); i++) {
                xunJianEntity.allList.add(UtilJSONHelper.getSingleBean(array.getString(i), IndexNameEntity.class));
            }
            setView(xunJianEntity);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 本地数据库获取
     */
    private void getDeviceDetailsNoConnected(String iDeviceID) {
        try {
            // Looks up the row by IDEVICEID using a bound argument instead of putting the ID into
            // the SQL text. A failure here is logged and the screen stays unfilled.
            SqlInfo sqlInfo = new SqlInfo("select * from device where IDEVICEID = ?");
            sqlInfo.addBindArg(new KeyValue("IDEVICEID", iDeviceID));
            DbModel dbModel = MyApplication.db.findDbModelFirst(sqlInfo);
            analysisData(dbModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取数据
     */
    private void getDeviceDetails(String iDeviceID) {
        try {
            // map is state shared from the base class. Clearing it drops parameters left by an
            // earlier request before iDeviceID is added as the only one.
            map.clear();
            map.put("iDeviceID", iDeviceID);
            // The loading indicator shown here is dismissed in successCallback or errorCallback.
            // Tag 0 is not checked by either callback.
            showLoading();
            clientPost.post(0, "device.get", map);
        } catch (Exception ex) {

        }
    }

    @Override
    public void successCallback(int tag, String data) {
        // A true "success" flag turns "data" into xunJianEntity and shows it. A false flag shows
        // the server's "message" as a toast and closes the screen, and any parsing exception
        // closes it as well.
        try {
            dismissLoading();
            JSONObject jsonObject = new JSONObject(data);
            boolean success = jsonObject.getBoolean("success");
            if (success) {
                xunJianEntity = UtilJSONHelper.getXunJian(jsonObject.getJSONObject("data"));
                setView(xunJianEntity);
            } else {
                showToast(jsonObject.getString("message"));
                finish();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            finish();
        }

    }

    @Override
    public void errorCallback(int tag, String error) {
        try {
            dismissLoading();
            // On a request error the screen stays open with empty fields, unlike a false success
            // flag, which closes it.
            showToast("服务请求异常，请稍后再试");
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }
}
