// Stand-in for the Umeng social SDK (com.umeng.socialize), which no registry here serves:
// the error a sign-in reports (e.g. the platform was never configured).
package com.umeng.socialize.exception;

/**
 * 社会化操作的错误
 */
public class SocializeException extends Exception {

	public SocializeException(String msg) {
		super(msg);
	}
}
