/*
 * Maps one row of the xUtils table "xunjian" in the same way as DBdevice: annotated private fields
 * with getter and setter pairs and an int id that the database generates. Several columns reuse
 * the names found in DBdevice (IDEVICEID, SNUMBER, SDEVICETYPENAME, SLOCATION, SNAME and the three
 * list columns), alongside this table's own USERID, STRTIME, STRPARE and strabnormal columns. The
 * public isSelect flag has no annotation and is not one of the columns.
 */
package com.ixsario.firecontrol.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "xunjian")
public class DBxunJian {
    public String getUserID() {
        return userID;
    }


    public void setUserID(String userID) {
        this.userID = userID;
    }

    @Column(name = "USERID")
    private String userID;
    public String getParamList() {
        return paramList;
    }

    public void setParamList(String paramList) {
        this.paramList = paramList;
    }

    @Column(name = "PARAMLIST")
    private String paramList;
    public String getDetailList() {
        return detailList;
    }

    public void setDetailList(String detailList) {
        this.detailList = detailList;
    }

    @Column(name = "DETAILLIST")
    private String detailList;
    public String getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(String deviceList) {
        this.deviceList = deviceList;
    }

    @Column(name = "DEVICELIST")
    private String deviceList;
    public String getsName() {
        return sName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    @Column(name = "SNAME")
    private String sName;

    public String getStrTime() {
        return strTime;
    }

    public void setStrTime(String strTime) {
        this.strTime = strTime;
    }

    /**
     * Time is stored as a String, and no format is enforced here.
     */
    @Column(name = "STRTIME")
    private String strTime;

    public String getStrPare() {
        return strPare;
    }

    public void setStrPare(String strPare) {
        this.strPare = strPare;
    }

    @Column(name = "STRPARE")
    private String strPare;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStrAbnormal() {
        return strAbnormal;
    }

    public void setStrAbnormal(String strAbnormal) {
        this.strAbnormal = strAbnormal;
    }


    /**
     * Primary key that the database assigns on insert; it holds 0 until the row is saved.
     */
    @Column(name = "ID", isId = true, autoGen = true)
    private int id;
    /**
     * Its column name is written in lower case, unlike the others; the annotation string is the
     * name the table uses.
     */
    @Column(name = "strabnormal")
    private String strAbnormal;

    public String getiDeviceID() {
        return iDeviceID;
    }

    public void setiDeviceID(String iDeviceID) {
        this.iDeviceID = iDeviceID;
    }
    public String getsNumber() {
        return sNumber;
    }

    public void setsNumber(String sNumber) {
        this.sNumber = sNumber;
    }
    public String getsDeviceTypeName() {
        return sDeviceTypeName;
    }

    public void setsDeviceTypeName(String sDeviceTypeName) {
        this.sDeviceTypeName = sDeviceTypeName;
    }
    public String getsLocation() {
        return sLocation;
    }

    public void setsLocation(String sLocation) {
        this.sLocation = sLocation;
    }
    @Column(name = "IDEVICEID")
    private String iDeviceID;

    @Column(name = "SNUMBER")
    private String sNumber;

    @Column(name = "SDEVICETYPENAME")
    private String sDeviceTypeName;
    @Column(name = "SLOCATION")
    private String sLocation;

    @Override
    public String toString() {
        // Prints every annotated field, with strAbnormal right after id, and leaves out isSelect.
        return this.getClass().getName() + "{id=" + id + ",strAbnormal=" + strAbnormal + ",iDeviceID=" + iDeviceID
                + ",sNumber=" + sNumber + ",sDeviceTypeName="
                + sDeviceTypeName+ ",sLocation=" + sLocation
                + ",strPare=" + strPare+ ",strTime=" + strTime
                + ",sName=" + sName+ ",paramList=" + paramList + ",detailList=" + detailList
                + ",deviceList=" + deviceList + ",userID=" + userID + "}";
    }
    public boolean isSelect;
}
