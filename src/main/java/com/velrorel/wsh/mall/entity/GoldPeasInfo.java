/*
 * Serializable data holder for gold-bean and bubble-coin account figures: ledger rows,
 * per-category income and payout totals, invitation counts and projected daily credits. It is only
 * private fields with matching getter and setter pairs. No method computes, converts or validates
 * anything, so each getter returns exactly what the last setter stored, and null or 0 if nothing
 * was set. Nearly every amount, count and date is held as a String. Only type, listindex,
 * isguanzhu and topnum are ints. Callers must parse any figure before doing arithmetic or
 * comparing it.
 */
package com.velrorel.wsh.mall.entity;

import java.io.Serializable;

public class GoldPeasInfo implements Serializable {
	/**
	 * Java serialization compares this value with the one recorded in the stream. Pinning it at 1L
	 * lets data written before a compatible change, such as an added field, still deserialize; the
	 * added field then comes back null or 0.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The id is text, so ordering by it is lexical rather than numeric: "10" sorts before "9".
	 */
	private String listid;//列表编号
	/**
	 * No check limits the value to the three documented categories, and a fresh instance reads 0,
	 * the first category.
	 */
	private int type;//类型 0奖励明细 1金豆明细 2领取明细
	/**
	 * Amounts arrive as strings. Summing two rows needs parsing first, for example new
	 * BigDecimal("1.50").add(new BigDecimal("2")) gives 3.50. An unset amount is null, not "0", so
	 * a parse without a null check fails.
	 */
	private String mone;//金额
	/**
	 * Both dates are plain strings whose format is whatever the producer sent. Sorting them as
	 * strings matches chronological order only when every value shares one zero-padded layout.
	 */
	private String createdate;//创建日期
	private String logdate;//日志日期
	private String incomez_zh;//总收入
	private String pay;//支出
	/**
	 * Year and month are separate strings with no link to createdate or logdate; nothing here
	 * keeps them consistent.
	 */
	private String year;//年份
	private String month;//月份
	private String id;
	private String ic_shopfx;//分销共享收入
	private String ic_ttask;//预览共享金豆
	private String income_qz;//圈子收入
	private String ic_jdprizex;//币币激活领取金额
	private String pay_shop;//领取明细-商家购物
	/**
	 * Stays 0 unless set, so a default instance cannot be told apart from one explicitly placed at
	 * index 0.
	 */
	private int listindex;//listindex
	private String nicheng;//昵称
	private String facepicurl;//头像图片
	private String ylmjindou_gz;//此时附加共享金豆数
	private String ylmjindou_y;//此时附加共享金豆数
	private String zongnum;
	/**
	 * An int flag rather than a boolean. Any value other than the ones the producer uses is
	 * accepted unchanged.
	 */
	private int isguanzhu;
	private String guanzhudate;
	private String incomenum;
	private String paynum;
	/**
	 * The zero-for-ordinary-role rule in these comments is not applied by this class; whoever
	 * fills the object must supply the 0.
	 */
	private String circleincomenum;//当前币币会共享的币币数，如果关注角色为普通则为0
	private String circlepaynum;//邀请一级成员共获得的币币数，如果关注角色为普通则为0
	/**
	 * Int counter defaulting to 0; nothing here ties it to zongnum or the other counts.
	 */
	private int topnum;
	private String num;//共享
	private String parentface;
	private String parentnicheng;
	private String forparent;//共享邀请人的泡币数，如果关注角色为普通用户，则为0，
	private String directnum;//直接邀请人数
	private String directgznum;//直接邀请关注人数
	private String indirectnum;//间接邀请人数
	private String indirectgznum;//间接邀请关注人数
	/**
	 * The role rule for these three daily and cumulative figures is likewise left to the producer.
	 * Unset values read as null.
	 */
	private String yesterdaynum;//昨日自动增长金豆数，如果关注的角色为普通角色，则为空
	private String todaynum;//今日自动增长金豆数，如果关注的角色为普通角色，则为空
	private String totalnum;//累计获得金豆数，如果关注的角色为普通角色，则为空
	private String quanziurl;
	private String myyong;//加油泡（现金）
	private String foryong;//这个圈子有您加油泡（现金）
	private String ylmjindou;//拥有泡币
	private String ylmjindouz;//总拥有泡币
	/**
	 * Each projected day keeps its income and its payout as separate strings. No net value is
	 * computed here, so a display of the net must parse and subtract them itself.
	 */
	private String yestodaydate;//预计昨日入账
	private String yestodayjdincome;//预计昨日入账-京东收入
	private String yestodayjdpay;//预计昨日入账-京东支出
	private String todaydate;//预计今日入账
	private String todayjdincome;//预计今日入账-京东收入
	private String todayjdpay;//预计今日入账-京东支出
	/**
	 * A single aggregate string with no link to the daily income and payout fields.
	 */
	private String jd30;//30天内京东购物支出
	private String jindoutype;//金豆类型
	private String pay_txmoney;//领取明细-提现金额
	private String pay_jdshop;//领取明细-京东购物
	private String pay_jdprize;//领取明细-京东抽奖
	private String icsyshuodong;//分销共享收入-此处为缘分活动奖励

	public String getYlmjindou() {
		return ylmjindou;
	}

	public void setYlmjindou(String ylmjindou) {
		this.ylmjindou = ylmjindou;
	}

	public String getYlmjindouz() {
		return ylmjindouz;
	}

	public void setYlmjindouz(String ylmjindouz) {
		this.ylmjindouz = ylmjindouz;
	}

	public String getMyyong() {
		return myyong;
	}

	public void setMyyong(String myyong) {
		this.myyong = myyong;
	}

	public String getForyong() {
		return foryong;
	}

	public void setForyong(String foryong) {
		this.foryong = foryong;
	}

	public String getYestodaydate() {
		return yestodaydate;
	}

	public void setYestodaydate(String yestodaydate) {
		this.yestodaydate = yestodaydate;
	}

	public String getYestodayjdincome() {
		return yestodayjdincome;
	}

	public void setYestodayjdincome(String yestodayjdincome) {
		this.yestodayjdincome = yestodayjdincome;
	}

	public String getYestodayjdpay() {
		return yestodayjdpay;
	}

	public void setYestodayjdpay(String yestodayjdpay) {
		this.yestodayjdpay = yestodayjdpay;
	}

	public String getTodaydate() {
		return todaydate;
	}

	public void setTodaydate(String todaydate) {
		this.todaydate = todaydate;
	}

	public String getTodayjdincome() {
		return todayjdincome;
	}

	public void setTodayjdincome(String todayjdincome) {
		this.todayjdincome = todayjdincome;
	}

	public String getTodayjdpay() {
		return todayjdpay;
	}

	public void setTodayjdpay(String todayjdpay) {
		this.todayjdpay = todayjdpay;
	}

	public String getJd30() {
		return jd30;
	}

	public void setJd30(String jd30) {
		this.jd30 = jd30;
	}

	public String getListid() {
		return listid;
	}

	public void setListid(String listid) {
		this.listid = listid;
	}

	public String getJindoutype() {
		return jindoutype;
	}

	public void setJindoutype(String jindoutype) {
		this.jindoutype = jindoutype;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getMone() {
		return mone;
	}

	public void setMone(String mone) {
		this.mone = mone;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getLogdate() {
		return logdate;
	}

	public void setLogdate(String logdate) {
		this.logdate = logdate;
	}

	public String getIncomez_zh() {
		return incomez_zh;
	}

	public void setIncomez_zh(String incomez_zh) {
		this.incomez_zh = incomez_zh;
	}

	public String getPay() {
		return pay;
	}

	public void setPay(String pay) {
		this.pay = pay;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIc_shopfx() {
		return ic_shopfx;
	}

	public void setIc_shopfx(String ic_shopfx) {
		this.ic_shopfx = ic_shopfx;
	}

	public String getIc_ttask() {
		return ic_ttask;
	}

	public void setIc_ttask(String ic_ttask) {
		this.ic_ttask = ic_ttask;
	}

	public String getIncome_qz() {
		return income_qz;
	}

	public void setIncome_qz(String income_qz) {
		this.income_qz = income_qz;
	}

	public String getIc_jdprizex() {
		return ic_jdprizex;
	}

	public void setIc_jdprizex(String ic_jdprizex) {
		this.ic_jdprizex = ic_jdprizex;
	}

	public String getPay_shop() {
		return pay_shop;
	}

	public void setPay_shop(String pay_shop) {
		this.pay_shop = pay_shop;
	}

	public int getListindex() {
		return listindex;
	}

	public void setListindex(int listindex) {
		this.listindex = listindex;
	}

	public String getNicheng() {
		return nicheng;
	}

	public void setNicheng(String nicheng) {
		this.nicheng = nicheng;
	}

	public String getFacepicurl() {
		return facepicurl;
	}

	public void setFacepicurl(String facepicurl) {
		this.facepicurl = facepicurl;
	}

	public String getYlmjindou_gz() {
		return ylmjindou_gz;
	}

	public void setYlmjindou_gz(String ylmjindou_gz) {
		this.ylmjindou_gz = ylmjindou_gz;
	}

	public String getYlmjindou_y() {
		return ylmjindou_y;
	}

	public void setYlmjindou_y(String ylmjindou_y) {
		this.ylmjindou_y = ylmjindou_y;
	}

	public String getZongnum() {
		return zongnum;
	}

	public void setZongnum(String zongnum) {
		this.zongnum = zongnum;
	}

	public int getIsguanzhu() {
		return isguanzhu;
	}

	public void setIsguanzhu(int isguanzhu) {
		this.isguanzhu = isguanzhu;
	}

	public String getGuanzhudate() {
		return guanzhudate;
	}

	public void setGuanzhudate(String guanzhudate) {
		this.guanzhudate = guanzhudate;
	}

	public String getIncomenum() {
		return incomenum;
	}

	public void setIncomenum(String incomenum) {
		this.incomenum = incomenum;
	}

	public String getPaynum() {
		return paynum;
	}

	public void setPaynum(String paynum) {
		this.paynum = paynum;
	}

	public String getCircleincomenum() {
		return circleincomenum;
	}

	public void setCircleincomenum(String circleincomenum) {
		this.circleincomenum = circleincomenum;
	}

	public String getCirclepaynum() {
		return circlepaynum;
	}

	public void setCirclepaynum(String circlepaynum) {
		this.circlepaynum = circlepaynum;
	}

	public int getTopnum() {
		return topnum;
	}

	public void setTopnum(int topnum) {
		this.topnum = topnum;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getParentface() {
		return parentface;
	}

	public void setParentface(String parentface) {
		this.parentface = parentface;
	}

	public String getParentnicheng() {
		return parentnicheng;
	}

	public void setParentnicheng(String parentnicheng) {
		this.parentnicheng = parentnicheng;
	}

	public String getForparent() {
		return forparent;
	}

	public void setForparent(String forparent) {
		this.forparent = forparent;
	}

	public String getDirectnum() {
		return directnum;
	}

	public void setDirectnum(String directnum) {
		this.directnum = directnum;
	}

	public String getDirectgznum() {
		return directgznum;
	}

	public void setDirectgznum(String directgznum) {
		this.directgznum = directgznum;
	}

	public String getIndirectnum() {
		return indirectnum;
	}

	public void setIndirectnum(String indirectnum) {
		this.indirectnum = indirectnum;
	}

	public String getIndirectgznum() {
		return indirectgznum;
	}

	public void setIndirectgznum(String indirectgznum) {
		this.indirectgznum = indirectgznum;
	}

	public String getYesterdaynum() {
		return yesterdaynum;
	}

	public void setYesterdaynum(String yesterdaynum) {
		this.yesterdaynum = yesterdaynum;
	}

	public String getTodaynum() {
		return todaynum;
	}

	public void setTodaynum(String todaynum) {
		this.todaynum = todaynum;
	}

	public String getTotalnum() {
		return totalnum;
	}

	public void setTotalnum(String totalnum) {
		this.totalnum = totalnum;
	}

	public String getQuanziurl() {
		return quanziurl;
	}

	public void setQuanziurl(String quanziurl) {
		this.quanziurl = quanziurl;
	}

	/**
	 * Exposes the serialization constant through a static getter. Bean introspection considers
	 * only instance getters, so it is not treated as a property.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * The payout categories sit in separate fields alongside pay; nothing here sums them into pay.
	 */
	public String getPay_txmoney() {
		return pay_txmoney;
	}

	public void setPay_txmoney(String pay_txmoney) {
		this.pay_txmoney = pay_txmoney;
	}

	public String getPay_jdshop() {
		return pay_jdshop;
	}

	public void setPay_jdshop(String pay_jdshop) {
		this.pay_jdshop = pay_jdshop;
	}

	public String getPay_jdprize() {
		return pay_jdprize;
	}

	public void setPay_jdprize(String pay_jdprize) {
		this.pay_jdprize = pay_jdprize;
	}

	public String getIcsyshuodong() {
		return icsyshuodong;
	}

	public void setIcsyshuodong(String icsyshuodong) {
		this.icsyshuodong = icsyshuodong;
	}
}
