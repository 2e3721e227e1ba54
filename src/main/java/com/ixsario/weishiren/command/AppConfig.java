/*
 * Holds the server base address and the login page URL built from it.
 */
package com.ixsario.weishiren.command;

public class AppConfig {

	// 服务器地址
	public static final String URL_SERVICE = "https://www.gallery.example";

	public static final String URL_LOGIN = AppConfig.URL_SERVICE + "/html/login.html";


}
