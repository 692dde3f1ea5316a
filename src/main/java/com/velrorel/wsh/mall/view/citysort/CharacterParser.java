/*
 * Converts Chinese text to toneless lowercase pinyin, one character at a time. It uses a single
 * pinyin4j output format built in the private constructor. Callers get the one eagerly created
 * instance through getInstance().
 */
package com.velrorel.wsh.mall.view.citysort;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * 汉字转拼音（pinyin4j），用于城市按首字母排序
 */
public class CharacterParser {

	private static CharacterParser characterParser = new CharacterParser();

	private HanyuPinyinOutputFormat mFormat;

	public static CharacterParser getInstance() {
		return characterParser;
	}

	private CharacterParser() {
		mFormat = new HanyuPinyinOutputFormat();
		mFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		mFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		mFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	/**
	 * 把一个字符串转成拼音（小写，无声调），非汉字原样保留
	 * 例如 "北京市" → "beijingshi"
	 */
	public String getSelling(String chs) {
		StringBuilder buffer = new StringBuilder();
		// Null gives an empty string instead of throwing.
		if (chs == null) {
			return "";
		}
		for (int i = 0; i < chs.length(); i++) {
			char c = chs.charAt(i);
			String[] pinyins = null;
			try {
				// A character with several readings contributes only its first one. Characters
				// pinyin4j cannot convert, such as Latin letters and digits, are appended
				// unchanged, and so is any character whose conversion fails.
				pinyins = PinyinHelper.toHanyuPinyinStringArray(c, mFormat);
			} catch (Exception e) {
				pinyins = null;
			}
			if (pinyins != null && pinyins.length > 0) {
				buffer.append(pinyins[0]);
			} else {
				buffer.append(c);
			}
		}
		return buffer.toString();
	}
}
