package com.ixsario.weishiren.util;

import android.support.v4.content.FileProvider;

/**
 * The FileProvider behind "com.ixsario.weishiren.provider". Both apps share one manifest, and two
 * provider elements of one app can't name the same class, so this one stands under its own name.
 */
public class WeishirenFileProvider extends FileProvider {
}
