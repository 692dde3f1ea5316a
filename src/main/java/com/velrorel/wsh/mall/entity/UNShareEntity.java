/*
 * Declares no fields, only its serialVersionUID, so instances carry no data.
 */
package com.velrorel.wsh.mall.entity;

import java.io.Serializable;

/**
 * 积分商城的分享信息
 */
public class UNShareEntity implements Serializable {

	private static final long serialVersionUID = 1L;
}
