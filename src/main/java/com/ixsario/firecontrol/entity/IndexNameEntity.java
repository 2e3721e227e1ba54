/*
 * Mutable holder of a name, an ID, an int flag and a boolean status.
 */
package com.ixsario.firecontrol.entity;

public class IndexNameEntity {
    public int isNormal = 0;
    public String sName = "";
    public String ID;
    public boolean iStatus;
}
