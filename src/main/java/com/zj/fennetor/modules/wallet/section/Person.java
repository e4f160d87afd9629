/*
 * Holds one recharge target's balance, name, avatar url and user id; being Serializable lets it
 * travel as an intent extra. Only the last three have getters.
 */
package com.zj.fennetor.modules.wallet.section;

import java.io.Serializable;

/**
 * 充值对象：余额、姓名、头像和用户 id。
 */
public class Person implements Serializable {

    private static final long serialVersionUID = 1L;

    private double amount;
    private String name;
    private String headUrl;
    private String userId;

    public Person(double amount, String name, String headUrl, String userId) {
        this.amount = amount;
        this.name = name;
        this.headUrl = headUrl;
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getUserId() {
        return userId;
    }
}
