/*
 * Runnable that, when run (for example posted to a handler), asks the captured GoodDetailActivity
 * to build its share dialog; the handle is only stored.
 */
package com.velrorel.wsh.mall.activity.goods;

class GoodDetailActivityMyHandleClosure implements Runnable {
    final GoodDetailActivity.MyHandle handle;
    private final GoodDetailActivity activity;

    GoodDetailActivityMyHandleClosure(GoodDetailActivity.MyHandle handle, GoodDetailActivity goodDetailActivity) {
        this.handle = handle;
        this.activity = goodDetailActivity;
    }

    @Override
    public void run() {
        this.activity.initShareDialog();
    }
}
