/*
 * Callbacks for a completed login or a request to open account login.
 */
package com.velrorel.wsh.mall.view.autolayout;

public interface OnLoginSelected {
	public void onLogined();
	public void onGoAccountLogin();
}
