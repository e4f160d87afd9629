/*
 * Carries an int kind code to EventBus subscribers; WalletActivity refetches on any.
 */
package com.zj.fennetor.modules.wallet.event;

/**
 * 支付成功页返回时发出：1 为充值，2 为支付。
 */
public class PaySuccessEvent {
    private int type;

    public PaySuccessEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
