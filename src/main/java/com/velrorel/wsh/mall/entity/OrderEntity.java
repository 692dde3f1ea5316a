/*
 * Serializable holder for one order as shown in an order list or detail view. It carries the
 * status and type codes, money figures held as doubles, and receiver details. It also holds the
 * goods list, delivery, date-log and prize sub-objects, and a set of int flags that say which
 * action buttons to show. Every accessor stores or returns the field directly with no validation
 * or derived values. The one exception is exprprice, which is reachable through two differently
 * named getter and setter pairs.
 */
package com.velrorel.wsh.mall.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 订单实体
 */
public class OrderEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * No check limits status to the listed codes, and a new instance reads 0, the first listed
     * state.
     */
    private int status;//状态 0待付款,1待发货
    // 2待收货,3已完成,4订单关闭,5申请退款,6关闭退款
    // 7申请售后 30申请售后发货
    private int ordertype;//订单类型 1普通订单, 2拼团订单, 3秒杀订单,4进货订单
    /**
     * Every isshow flag is an int defaulting to 0. An entity whose flags were never filled
     * therefore has every button hidden.
     */
    private int isshowcommentbtn;//是否显示评论按钮,0不显示 1显示
    private int isshowafterbtn;//是否显示售后按钮,0不显示 1显示
    private String createdate;//下单时间
    /**
     * getExpprice/setExpprice and getExprprice/setExprprice all read and write this one field.
     * Bean tools see two properties, expprice and exprprice, so whichever setter runs last wins.
     */
    private double exprprice;//邮费
    /**
     * Prices are binary doubles, so sums can show tiny errors; for example, 0.1 + 0.2 yields
     * 0.30000000000000004. Round or format before display or comparison.
     */
    private double shopprice;//商家抵扣
    private double rebateprice;//应返现金额
    private double sysprice;//平台抵消
    private int paytype;//支付方式
    private int exptype;//快递类型 0无 1快递.2物流
    /**
     * A separate double alongside price and goodsprice; nothing here derives one from the others.
     */
    private double prices;//用户自期结果放点
    /**
     * Plain strings with no parsing or ordering check between start and end.
     */
    private String startdate;
    private String enddate;
    private int expismore;//是否多个快递 0否，1是
    private int isshowpaybtn;//是否显示付款按钮,0不显示 1显示
    private int isshowcancelbtn;//是否显示取消按钮,0不显示 1显示
    private int isshowexpbtn;//是否显示查看物流按钮,0不显示 1显示

    private String shopname;//店铺名称
    /**
     * listid and orderno are independent strings; setting one does not touch the other.
     */
    private String listid;// 订单编号
    /**
     * Defaults to 0, the documented default value.
     */
    private int paystatus;// 默认0,  商家推荐2
    private int isshowdeletebtn;//是否显示删除按钮,0不显示 1显示

    /**
     * Null until set, and the getter hands out the live list. goodsnum is stored separately and is
     * not computed from this list's size.
     */
    private List<OrderGoodEntity> goods;
    private double goodsprice;//商品金额
    private double price;//订单实现金额

    private int isshowrebatebtn;//是否显示返现按钮,0不显示 1显示
    private int isshowrefundbtn;//是否显示退款按钮,0不显示 1显示

    private String recname;//收货联系人
    private String recmobile;//收货联系电话
    private String recaddr;//收货地址
    private String orderno;//订单编号
    private String shopid;//店铺编号
    /**
     * Null until set; a caller reading delivery details must check for null.
     */
    private ExpInfo expinfo;//物流信息

    /**
     * Both fields share one description but differ in type, with a double for priceacc and an int
     * for ylmjindou. They are set independently.
     */
    private double priceacc;//加油泡
    private int ylmjindou;//加油泡

    private String usermsg;

    /**
     * Null until set.
     */
    private OrderDateLog datelog;
    private int isshowreceivebtn;//'是否显示确认收货按钮,0不显示 1显示'

    /**
     * Int code with no range check; a new instance reads 0.
     */
    private int prizestatus;//活动摇奖结果 0中奖 1，真实中奖，2 虚拟中奖
    private int isshowprize;//'是否显示活动结果按钮,0不显示 1显示'

    /**
     * Undocumented int flag defaulting to 0, like the other display flags.
     */
    private int isshowprizepic;
    private int isshowprizebtn;//判断是否按钮中奖
    private Prizeinfo prizeinfo;//中奖详情

    public String getListid() {
        return listid;
    }

    public void setListid(String listid) {
        this.listid = listid;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public int getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(int ordertype) {
        this.ordertype = ordertype;
    }

    /**
     * Though declared between methods, it is an ordinary instance field. Having no initializer,
     * its position changes nothing, and it reads 0 until set.
     */
    private int goodsnum;//商品总数量

    public int getGoodsnum() {
        return goodsnum;
    }

    public void setGoodsnum(int goodsnum) {
        this.goodsnum = goodsnum;
    }

    public double getGoodsprice() {
        return goodsprice;
    }

    public void setGoodsprice(double goodsprice) {
        this.goodsprice = goodsprice;
    }

    /**
     * Same field as getExprprice; the two getters always return the same value.
     */
    public double getExpprice() {
        return exprprice;
    }

    public void setExpprice(double exprprice) {
        this.exprprice = exprprice;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsshowpaybtn() {
        return isshowpaybtn;
    }

    public void setIsshowpaybtn(int isshowpaybtn) {
        this.isshowpaybtn = isshowpaybtn;
    }

    public int getIsshowcancelbtn() {
        return isshowcancelbtn;
    }

    public void setIsshowcancelbtn(int isshowcancelbtn) {
        this.isshowcancelbtn = isshowcancelbtn;
    }

    public int getIsshowdeletebtn() {
        return isshowdeletebtn;
    }

    public void setIsshowdeletebtn(int isshowdeletebtn) {
        this.isshowdeletebtn = isshowdeletebtn;
    }

    public int getIsshowcommentbtn() {
        return isshowcommentbtn;
    }

    public void setIsshowcommentbtn(int isshowcommentbtn) {
        this.isshowcommentbtn = isshowcommentbtn;
    }

    public int getIsshowafterbtn() {
        return isshowafterbtn;
    }

    public void setIsshowafterbtn(int isshowafterbtn) {
        this.isshowafterbtn = isshowafterbtn;
    }

    public int getIsshowexpbtn() {
        return isshowexpbtn;
    }

    public void setIsshowexpbtn(int isshowexpbtn) {
        this.isshowexpbtn = isshowexpbtn;
    }

    public int getIsshowrebatebtn() {
        return isshowrebatebtn;
    }

    public void setIsshowrebatebtn(int isshowrebatebtn) {
        this.isshowrebatebtn = isshowrebatebtn;
    }

    public int getIsshowreceivebtn() {
        return isshowreceivebtn;
    }

    public void setIsshowreceivebtn(int isshowreceivebtn) {
        this.isshowreceivebtn = isshowreceivebtn;
    }

    public List<OrderGoodEntity> getGoods() {
        return goods;
    }

    public void setGoods(List<OrderGoodEntity> goods) {
        this.goods = goods;
    }

    public int getIsshowrefundbtn() {
        return isshowrefundbtn;
    }

    public void setIsshowrefundbtn(int isshowrefundbtn) {
        this.isshowrefundbtn = isshowrefundbtn;
    }

    public ExpInfo getExpinfo() {
        return expinfo;
    }

    public void setExpinfo(ExpInfo expinfo) {
        this.expinfo = expinfo;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getRecname() {
        return recname;
    }

    public void setRecname(String recname) {
        this.recname = recname;
    }

    public String getRecmobile() {
        return recmobile;
    }

    public void setRecmobile(String recmobile) {
        this.recmobile = recmobile;
    }

    public String getRecaddr() {
        return recaddr;
    }

    public void setRecaddr(String recaddr) {
        this.recaddr = recaddr;
    }

    public double getRebateprice() {
        return rebateprice;
    }

    public void setRebateprice(double rebateprice) {
        this.rebateprice = rebateprice;
    }

    public double getShopprice() {
        return shopprice;
    }

    public void setShopprice(double shopprice) {
        this.shopprice = shopprice;
    }

    public double getSysprice() {
        return sysprice;
    }

    public void setSysprice(double sysprice) {
        this.sysprice = sysprice;
    }

    public double getPriceacc() {
        return priceacc;
    }

    public void setPriceacc(double priceacc) {
        this.priceacc = priceacc;
    }

    public int getYlmjindou() {
        return ylmjindou;
    }

    public void setYlmjindou(int ylmjindou) {
        this.ylmjindou = ylmjindou;
    }

    public double getPrices() {
        return prices;
    }

    public void setPrices(double prices) {
        this.prices = prices;
    }

    public int getPaystatus() {
        return paystatus;
    }

    public void setPaystatus(int paystatus) {
        this.paystatus = paystatus;
    }

    public int getPaytype() {
        return paytype;
    }

    public void setPaytype(int paytype) {
        this.paytype = paytype;
    }

    public String getUsermsg() {
        return usermsg;
    }

    public void setUsermsg(String usermsg) {
        this.usermsg = usermsg;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public OrderDateLog getDatelog() {
        return datelog;
    }

    public void setDatelog(OrderDateLog datelog) {
        this.datelog = datelog;
    }

    /**
     * Duplicate accessor for exprprice, sharing storage with getExpprice and setExpprice.
     */
    public double getExprprice() {
        return exprprice;
    }

    public void setExprprice(double exprprice) {
        this.exprprice = exprprice;
    }

    public int getExptype() {
        return exptype;
    }

    public void setExptype(int exptype) {
        this.exptype = exptype;
    }

    public int getExpismore() {
        return expismore;
    }

    public void setExpismore(int expismore) {
        this.expismore = expismore;
    }

    public int getIsshowprizebtn() {
        return isshowprizebtn;
    }

    public void setIsshowprizebtn(int isshowprizebtn) {
        this.isshowprizebtn = isshowprizebtn;
    }

    public int getIsshowprizepic() {
        return isshowprizepic;
    }

    public void setIsshowprizepic(int isshowprizepic) {
        this.isshowprizepic = isshowprizepic;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public int getPrizestatus() {
        return prizestatus;
    }

    public void setPrizestatus(int prizestatus) {
        this.prizestatus = prizestatus;
    }

    public int getIsshowprize() {
        return isshowprize;
    }

    public void setIsshowprize(int isshowprize) {
        this.isshowprize = isshowprize;
    }

    public Prizeinfo getPrizeinfo() {
        return prizeinfo;
    }

    public void setPrizeinfo(Prizeinfo prizeinfo) {
        this.prizeinfo = prizeinfo;
    }
}
