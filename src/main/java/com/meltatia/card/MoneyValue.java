package com.meltatia.card;

/**
 * The amount kept in a value block of a memory card, with its user data byte.
 */
public class MoneyValue {
    private final byte[] userData;
    private final int money;

    public MoneyValue(byte[] userData, int money) {
        this.userData = userData;
        this.money = money;
    }

    public int getMoney() {
        return money;
    }

    public byte[] getUserData() {
        return userData;
    }
}
