/*
 * Holds one mutable value saying which kind of card binding an event concerns: an Alipay account
 * or a bank card.
 */
package com.velrorel.wsh.mall.entity.event;

public class BindCardEvent {

    public enum BindCardTypeEnum {
        BINDALIPAY, BINDBANKCARD
    }

    private BindCardTypeEnum type;

    public BindCardEvent(BindCardTypeEnum type) {
        this.type = type;
    }

    public BindCardTypeEnum getType() {
        return type;
    }

    public void setType(BindCardTypeEnum type) {
        this.type = type;
    }
}
