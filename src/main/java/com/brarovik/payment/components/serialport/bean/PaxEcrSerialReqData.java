/*
 * Holds the fields of one request sent over the serial link to a payment terminal, such as
 * transaction id, command, amount, reference numbers, password and tip amount. Every field is a
 * String tagged with @FieldName carrying its wire key, and Lombok generates the getters and
 * setters.
 */
package com.brarovik.payment.components.serialport.bean;

import annotation.FieldName;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public final class PaxEcrSerialReqData extends PaxEcrBaseData {
    /**
     * Each field's wire key comes from its annotation, not from the Java field name, so renaming a
     * field leaves the key unchanged.
     */
    @FieldName(name = "TXNID")
    //交易标识号
    private String txnId;

    @FieldName(name = "CMD")
    //执行指令
    private String cmd;

    @FieldName(name = "AMT")
    //交易金额
    private String amt;

    @FieldName(name = "FUNC")
    private String func;

    @FieldName(name = "STATUS")
    //交易状态
    private String status;

    @FieldName(name = "DETAIL")
    //交易详情标志
    private String detailFlag;

    @FieldName(name = "ECRREF")
    //ECR 参考号
    private String ecrRef;

    @FieldName(name = "TXNCONSEQUENTIALNO")
    //交易流水
    private String consequenceNum;

    @FieldName(name = "PWD")
    //ECR 密码
    private String pwd;

    @FieldName(name = "RRN")
    //检索参考号
    private String rrn;

    @FieldName(name = "APPCODE")
    //授权码
    private String approvalCode;

    @FieldName(name = "PLAN")
    private String plan;

    @FieldName(name = "ADJAMT")
    //小费
    private String adjustAmt;

    @FieldName(name = "MirrorMsg")
    private String mirrorMsg;

    @Override
    public String toString() {
        // Prints this class's own fields in declaration order, including pwd. Nothing from
        // PaxEcrBaseData is printed.
        return "PaxEcrSerialReqData(txnId=" + this.txnId + ", cmd=" + this.cmd + ", amt=" + this.amt + ", func=" + this.func + ", status=" + this.status + ", detailFlag=" + this.detailFlag + ", ecrRef=" + this.ecrRef + ", consequenceNum=" + this.consequenceNum + ", pwd=" + this.pwd + ", rrn=" + this.rrn + ", approvalCode=" + this.approvalCode + ", plan=" + this.plan + ", adjustAmt=" + this.adjustAmt + ", mirrorMsg=" + this.mirrorMsg + ")";
    }
}
