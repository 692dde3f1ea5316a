/*
 * Carries one ticket's qrcode string, ticket number and status through plain accessors with no
 * validation.
 */
package com.velrorel.wsh.mall.entity;

import java.io.Serializable;

/**
 * 到店消费券
 */
public class TicketEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String qrcode;
	/**
	 * Kept as an int, unlike the string fields, so an unset status reads as 0.
	 */
	private int status;
	private String ticketno;

	public String getQrcode() {
		return qrcode;
	}

	public void setQrcode(String qrcode) {
		this.qrcode = qrcode;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getTicketno() {
		return ticketno;
	}

	public void setTicketno(String ticketno) {
		this.ticketno = ticketno;
	}
}
