package com.brarovik.payment.components.serialport.bean;

/**
 * PaxEcr协议数据基类
 */
public class PaxEcrBaseData {
}
