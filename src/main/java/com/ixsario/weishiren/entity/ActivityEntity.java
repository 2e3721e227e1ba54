/*
 * Pairs a string tag with a class object, both public and set by the constructor.
 */
package com.ixsario.weishiren.entity;

public class ActivityEntity {
    public String strTag;
    public Class aClass;

    public ActivityEntity(String strTag, Class aClass) {
        this.strTag = strTag;
        this.aClass = aClass;
    }
}
