/*
 * Formats a price to exactly two decimals.
 */
package com.velrorel.wsh.mall.utils;

import java.text.DecimalFormat;

/**
 * 数字格式化
 */
public class NumberUtils {

	/**
	 * 价格保留两位小数
	 */
	public static String formatPrice(double price) {
		// "0.00" pads and rounds half-even: 5 gives 5.00, 3.456 gives 3.46 and 0.125 gives 0.12;
		// the decimal separator follows the default locale.
		return new DecimalFormat("0.00").format(price);
	}
}
