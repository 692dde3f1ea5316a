/*
 * Callback interface with one method, called when an animation finishes.
 */
package com.velrorel.wsh.mall.activity.makemoney;

public interface OnAnimListener {
	public void onAnimed();
}
