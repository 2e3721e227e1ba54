/*
 * Pairs a string tag with a Class object in two public mutable fields.
 */
package com.ixsario.firecontrol.entity;

public class ActivityEntity {
	public ActivityEntity(String strTag,Class aClass) {
		this.strTag = strTag;
		this.aClass = aClass;
	}
	public String strTag;
	public Class aClass;

}
