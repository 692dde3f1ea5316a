/*
 * Serializable holder of six string settings, namely a send type, a music switch and four URL or
 * picture values, each read and written through plain accessors with no checks.
 */
package com.velrorel.wsh.mall.entity;

import java.io.Serializable;

public class SetEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String sendtype;
	/**
	 * musicopen is a String rather than a boolean, so the callers decide which string values mean
	 * on; the class imposes none.
	 */
	private String musicopen;
	private String startpicurl;
	private String abouturl;
	private String helpurl;
	private String userpic;
	public String getHelpurl() {
		return helpurl;
	}
	public void setHelpurl(String helpurl) {
		this.helpurl = helpurl;
	}
	public String getUserpic() {
		return userpic;
	}
	public void setUserpic(String userpic) {
		this.userpic = userpic;
	}
	public String getSendtype() {
		return sendtype;
	}
	public void setSendtype(String sendtype) {
		this.sendtype = sendtype;
	}
	public String getMusicopen() {
		return musicopen;
	}
	public void setMusicopen(String musicopen) {
		this.musicopen = musicopen;
	}
	public String getStartpicurl() {
		return startpicurl;
	}
	public void setStartpicurl(String startpicurl) {
		this.startpicurl = startpicurl;
	}
	public String getAbouturl() {
		return abouturl;
	}
	public void setAbouturl(String abouturl) {
		this.abouturl = abouturl;
	}
	
}
