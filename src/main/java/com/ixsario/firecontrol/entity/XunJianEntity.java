/*
 * Plain in-memory record whose fields share their names with those of DBxunJian and DBdevice, with
 * ID held as a String and no persistence annotations, so nothing here is saved directly.
 */
package com.ixsario.firecontrol.entity;

import java.util.ArrayList;
import java.util.List;

public class XunJianEntity {
    public String ID;
    public String sName;
    public String userID;
    public String strAbnormal;//异常情况描述
    public String sDeviceTypeName;
    public String sLocation;
    public String sNumber;
    public boolean isSelect = false;
    public String sModel;
    public int iNumber;
    public int iExpiredYears;
    public int iForciblyScrappedYears;
    public String sManufacturer;
    public String sRepairDeptName;
    public String sUnitName;
    public String sClientName;
    public String sLastInspectionDate;
    public String sProductionDate ;
    public String sInstallDate ;
    public String sLastRepairDate ;
    public String sLastChangeDate ;
    public String sQRCode ;
    public String sOrganName ;
    /**
     * Starts as an empty list rather than null, so callers can add IndexNameEntity items right
     * away.
     */
    public List<IndexNameEntity> allList = new ArrayList<>();

}
