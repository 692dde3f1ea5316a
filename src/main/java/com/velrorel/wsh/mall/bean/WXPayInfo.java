/*
 * Holds a payment request's prepay response as twelve string fields, each read and written through
 * a plain getter and setter with no checks or conversion; every field stays null until set.
 */
package com.velrorel.wsh.mall.bean;

import java.io.Serializable;

/**
 * 微信支付的预支付信息
 */
public class WXPayInfo implements Serializable {

	/**
	 * The fixed serialVersionUID keeps already serialized instances readable after edits that
	 * leave the field set compatible, while renaming or retyping a field still breaks them.
	 */
	private static final long serialVersionUID = 1L;

	private String payid;
	private String body;
	private String code;
	private String appid;
	/**
	 * The snake_case names carry through to bean property names, so getMch_id exposes a property
	 * called mch_id, matching keys spelled that way.
	 */
	private String mch_id;
	private String nonce_str;
	private String prepay_id;
	private String sign;
	private String trade_type;
	/**
	 * result_code and return_code are separate strings; nothing here combines them into one
	 * outcome, so each has to be read on its own.
	 */
	private String result_code;
	private String return_code;
	private String return_msg;

	public String getPayid() {
		return payid;
	}

	public void setPayid(String payid) {
		this.payid = payid;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getMch_id() {
		return mch_id;
	}

	public void setMch_id(String mch_id) {
		this.mch_id = mch_id;
	}

	public String getNonce_str() {
		return nonce_str;
	}

	public void setNonce_str(String nonce_str) {
		this.nonce_str = nonce_str;
	}

	public String getPrepay_id() {
		return prepay_id;
	}

	public void setPrepay_id(String prepay_id) {
		this.prepay_id = prepay_id;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getTrade_type() {
		return trade_type;
	}

	public void setTrade_type(String trade_type) {
		this.trade_type = trade_type;
	}

	public String getResult_code() {
		return result_code;
	}

	public void setResult_code(String result_code) {
		this.result_code = result_code;
	}

	public String getReturn_code() {
		return return_code;
	}

	public void setReturn_code(String return_code) {
		this.return_code = return_code;
	}

	public String getReturn_msg() {
		return return_msg;
	}

	public void setReturn_msg(String return_msg) {
		this.return_msg = return_msg;
	}
}
