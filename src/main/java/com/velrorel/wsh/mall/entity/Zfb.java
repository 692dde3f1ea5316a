/*
 * Gathers the string parameters of one Alipay payment request: service, partner, seller_id,
 * payment_type, two callback urls, anti_phishing_key, exter_invoke_ip, out_trade_no, subject,
 * total_fee, body, extra_common_param and input_charset. Everything is a plain string with no
 * checks, so required values, amount format and charset are the caller's job.
 */
package com.velrorel.wsh.mall.entity;

import java.io.Serializable;

/**
 * 支付宝支付参数
 */
public class Zfb implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Field names keep their snake_case spelling, which is why the accessors read getOut_trade_no
	 * and similar; renaming a field also renames its getter and setter.
	 */
	private String service;
	private String partner;
	private String seller_id;
	private String payment_type;
	/**
	 * notify_url and return_url are stored as given, with no check that they are absolute
	 * addresses.
	 */
	private String notify_url;
	private String return_url;
	private String anti_phishing_key;
	private String exter_invoke_ip;
	private String out_trade_no;
	private String subject;
	/**
	 * total_fee is a string, so its decimal format is whatever the caller puts in;
	 * NumberUtils.formatPrice yields two decimal places if used.
	 */
	private String total_fee;
	private String body;
	private String extra_common_param;
	private String input_charset;

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public String getPartner() {
		return partner;
	}

	public void setPartner(String partner) {
		this.partner = partner;
	}

	public String getSeller_id() {
		return seller_id;
	}

	public void setSeller_id(String seller_id) {
		this.seller_id = seller_id;
	}

	public String getPayment_type() {
		return payment_type;
	}

	public void setPayment_type(String payment_type) {
		this.payment_type = payment_type;
	}

	public String getNotify_url() {
		return notify_url;
	}

	public void setNotify_url(String notify_url) {
		this.notify_url = notify_url;
	}

	public String getReturn_url() {
		return return_url;
	}

	public void setReturn_url(String return_url) {
		this.return_url = return_url;
	}

	public String getAnti_phishing_key() {
		return anti_phishing_key;
	}

	public void setAnti_phishing_key(String anti_phishing_key) {
		this.anti_phishing_key = anti_phishing_key;
	}

	public String getExter_invoke_ip() {
		return exter_invoke_ip;
	}

	public void setExter_invoke_ip(String exter_invoke_ip) {
		this.exter_invoke_ip = exter_invoke_ip;
	}

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getTotal_fee() {
		return total_fee;
	}

	public void setTotal_fee(String total_fee) {
		this.total_fee = total_fee;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getExtra_common_param() {
		return extra_common_param;
	}

	public void setExtra_common_param(String extra_common_param) {
		this.extra_common_param = extra_common_param;
	}

	public String getInput_charset() {
		return input_charset;
	}

	public void setInput_charset(String input_charset) {
		this.input_charset = input_charset;
	}
}
