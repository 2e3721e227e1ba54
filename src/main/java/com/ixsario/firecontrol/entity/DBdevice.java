/*
 * Maps one row of the xUtils table "device" to a bean: each private field carries an @Column
 * annotation naming its upper-case column, and a public getter and setter pair exposes it. The id
 * field is the primary key that the database generates, and every other field is plain data. Dates
 * and the three list fields are held as Strings, so any parsing or formatting happens outside this
 * class. toString prints every mapped field for logging.
 */
package com.ixsario.firecontrol.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * xUtils builds its SQL from this table name, so changing it points the class at a different table
 * and no longer reads rows stored under the old name.
 */
@Table(name = "device")
public class DBdevice {
    public String getsOrganName() {
        return sOrganName;
    }

    public void setsOrganName(String sOrganName) {
        this.sOrganName = sOrganName;
    }



    /**
     * Column names are given explicitly, so renaming a Java field leaves the stored column alone,
     * but editing the name in an annotation makes the class read a different column than existing
     * rows were written to.
     */
    @Column(name = "SORGANNAME")
    private String sOrganName;
    public String getsQRCode() {
        return sQRCode;
    }

    public void setsQRCode(String sQRCode) {
        this.sQRCode = sQRCode;
    }

    @Column(name = "SQRCODE")
    private String sQRCode;
    public String getsModel() {
        return sModel;
    }

    public void setsModel(String sModel) {
        this.sModel = sModel;
    }

    @Column(name = "SMODEL")
    private String sModel;
    public int getiNumber() {
        return iNumber;
    }

    public void setiNumber(int iNumber) {
        this.iNumber = iNumber;
    }

    /**
     * INUMBER is an int column, 0 when never set, and is separate from the String column SNUMBER
     * held in sNumber.
     */
    @Column(name = "INUMBER")
    private int iNumber;
    public String getsLocation() {
        return sLocation;
    }

    public void setsLocation(String sLocation) {
        this.sLocation = sLocation;
    }

    @Column(name = "SLOCATION")
    private String sLocation;
    public String getsProductionDate() {
        return sProductionDate;
    }

    public void setsProductionDate(String sProductionDate) {
        this.sProductionDate = sProductionDate;
    }

    /**
     * Kept as free text; nothing in this class checks or parses the date format.
     */
    @Column(name = "SPRODUCTIONDATE")
    private String sProductionDate;
    public String getsInstallDate() {
        return sInstallDate;
    }

    public void setsInstallDate(String sInstallDate) {
        this.sInstallDate = sInstallDate;
    }

    @Column(name = "SINSTALLDATE")
    private String sInstallDate;
    public int getiExpiredYears() {
        return iExpiredYears;
    }

    public void setiExpiredYears(int iExpiredYears) {
        this.iExpiredYears = iExpiredYears;
    }

    /**
     * A plain int count; like every int field here, it is 0 when unset.
     */
    @Column(name = "IEXPIREDYEARS")
    private int iExpiredYears;
    public int getiForciblyScrappedYears() {
        return iForciblyScrappedYears;
    }

    public void setiForciblyScrappedYears(int iForciblyScrappedYears) {
        this.iForciblyScrappedYears = iForciblyScrappedYears;
    }

    @Column(name = "IFORCIBLYSCRAPPEDYEARS")
    private int iForciblyScrappedYears;
    public String getsManufacturer() {
        return sManufacturer;
    }

    public void setsManufacturer(String sManufacturer) {
        this.sManufacturer = sManufacturer;
    }

    @Column(name = "SMANUFACTURER")
    private String sManufacturer;
    public String getsRepairDeptName() {
        return sRepairDeptName;
    }

    public void setsRepairDeptName(String sRepairDeptName) {
        this.sRepairDeptName = sRepairDeptName;
    }

    @Column(name = "SREPAIRDEPTNAME")
    private String sRepairDeptName;
    public String getsUnitName() {
        return sUnitName;
    }

    public void setsUnitName(String sUnitName) {
        this.sUnitName = sUnitName;
    }

    @Column(name = "SUNITNAME")
    private String sUnitName;
    public String getsClientName() {
        return sClientName;
    }

    public void setsClientName(String sClientName) {
        this.sClientName = sClientName;
    }

    @Column(name = "SCLIENTNAME")
    private String sClientName;
    public String getsLastInspectionDate() {
        return sLastInspectionDate;
    }

    public void setsLastInspectionDate(String sLastInspectionDate) {
        this.sLastInspectionDate = sLastInspectionDate;
    }

    @Column(name = "SLASTINSPECTIONDATE")
    private String sLastInspectionDate;
    public String getsLastRepairDate() {
        return sLastRepairDate;
    }

    public void setsLastRepairDate(String sLastRepairDate) {
        this.sLastRepairDate = sLastRepairDate;
    }

    @Column(name = "SLASTREPAIRDATE")
    private String sLastRepairDate;
    public String getsLastChangeDate() {
        return sLastChangeDate;
    }

    public void setsLastChangeDate(String sLastChangeDate) {
        this.sLastChangeDate = sLastChangeDate;
    }

    @Column(name = "SLASTCHANGEDATE")
    private String sLastChangeDate;
    public String getParamList() {
        return paramList;
    }

    public void setParamList(String paramList) {
        this.paramList = paramList;
    }

    /**
     * PARAMLIST, DETAILLIST and DEVICELIST each hold a single String, and this class neither
     * splits nor parses them, so any structure inside is up to the code that writes them.
     */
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

    /**
     * Reads the generated key, which stays 0 until the row has been saved.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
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


    /**
     * isId makes this the primary key and autoGen lets the database assign its value on insert.
     */
    @Column(name = "ID", isId = true, autoGen = true)
    private int id;
    /**
     * Unlike the int fields with the same prefix, this is a String column.
     */
    @Column(name = "IDEVICEID")
    private String iDeviceID;

    @Column(name = "SNUMBER")
    private String sNumber;

    @Column(name = "SDEVICETYPENAME")
    private String sDeviceTypeName;

	@Override
	public String toString() {
		// getClass().getName() gives the fully qualified class name, and null String fields print
		// as "null", so the result suits logs rather than parsing back.
		return this.getClass().getName() + "{id=" + id + ",iDeviceID=" + iDeviceID
				+ ",sNumber=" + sNumber + ",sDeviceTypeName="
				+ sDeviceTypeName+ ",sName=" + sName
                + ",paramList=" + paramList + ",detailList=" + detailList
                + ",deviceList=" + deviceList+ ",sModel=" + sModel
                + ",iNumber=" + iNumber + ",sLocation=" + sLocation
                + ",sProductionDate=" + sProductionDate+ ",sInstallDate=" + sInstallDate
                + ",iExpiredYears=" + iExpiredYears + ",iForciblyScrappedYears=" + iForciblyScrappedYears
                + ",sManufacturer=" + sManufacturer
                + ",sRepairDeptName=" + sRepairDeptName+ ",sUnitName=" + sUnitName
                + ",sClientName=" + sClientName + ",sLastInspectionDate=" + sLastInspectionDate
                + ",sLastRepairDate=" + sLastRepairDate+ ",sLastChangeDate=" + sLastChangeDate
                + ",sQRCode=" + sQRCode + ",sOrganName="+ sOrganName + "}";
	}
}
