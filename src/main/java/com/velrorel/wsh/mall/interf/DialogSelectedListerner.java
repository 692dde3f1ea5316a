/*
 * Callback reporting a dialog selection as a type string and a payload object.
 */
package com.velrorel.wsh.mall.interf;

public interface DialogSelectedListerner {
    void onSelected(String type, Object obj);
}
