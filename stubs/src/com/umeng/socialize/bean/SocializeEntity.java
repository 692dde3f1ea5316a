// Stand-in for the Umeng social SDK (com.umeng.socialize), which no registry here serves:
// the entity handed back with share and sign-out results.
package com.umeng.socialize.bean;

/**
 * 一次社会化操作所属的服务（调用方只传递它，不读内容）
 */
public class SocializeEntity {

	private final String mDescriptor;

	public SocializeEntity(String descriptor) {
		mDescriptor = descriptor;
	}

	@Override
	public String toString() {
		return "SocializeEntity[" + mDescriptor + "]";
	}
}
