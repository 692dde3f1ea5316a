/*
 * Holds one order item's review state as a plain serializable value: the review's id and order id,
 * the goods it is about, two flags, a star score and the review text. The class has no logic of
 * its own: each field is set through the full constructor or a setter and read back unchanged.
 */
package com.velrorel.wsh.mall.bean;

import java.io.Serializable;

/**
 * @Purpose:这个类用来保存订单评价信息
 */
public class OrderCommentInfo implements Serializable {
    /**
     * Fixed at 1, so instances serialized earlier stay readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String orderId;
    //商品详情信息
    private CartGoodsInfo goodsInfo;
    //是否已经评价
    private boolean isComment;
    //是否是正在编辑评价页面
    private boolean isOpen;
    //评分星级数
    private float commentStar;
    //评价内容
    private String commentContent;

    public OrderCommentInfo(){}

    /**
     * Arguments are stored in the order given, with no checks, so null strings and null goods info
     * are kept as passed.
     */
    public OrderCommentInfo(String id,String orderId, CartGoodsInfo goodsInfo, boolean isComment, boolean isOpen, float commentStar, String commentContent) {
        this.id = id;
        this.orderId=orderId;
        this.goodsInfo = goodsInfo;
        this.isComment = isComment;
        this.isOpen = isOpen;
        this.commentStar = commentStar;
        this.commentContent = commentContent;
    }

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getOrderId() {
        return orderId;
    }
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public CartGoodsInfo getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(CartGoodsInfo goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    /**
     * The getter and setter follow the JavaBeans boolean form, so the bean property is "comment"
     * even though the field is isComment.
     */
    public boolean isComment() {
        return isComment;
    }

    public void setComment(boolean isComment) {
        this.isComment = isComment;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public float getCommentStar() {
        return commentStar;
    }

    /**
     * Any float is accepted, including negative values or values above the star count a view can
     * show.
     */
    public void setCommentStar(float commentStar) {
        this.commentStar = commentStar;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }
}
