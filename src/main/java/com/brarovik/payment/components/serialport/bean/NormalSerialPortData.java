/*
 * Holds the parts of a framed serial message and builds its bytes through native code. Only
 * version, ctrl and content reach generateBytes. stx, etx and bcc are stored and exposed but are
 * not passed to the builder.
 */
package com.brarovik.payment.components.serialport.bean;

import com.brarovik.payment.components.serialport.jni.NormalSerialProtocolNative;

/**
 * Java端抽象的串口数据实体类
 * 数据处理由Native代码完成
 */
public class NormalSerialPortData {
    
    private byte stx = (byte) 0x02;
    private byte version = (byte) 0x01;
    /**
     * The array is never replaced, so it stays four bytes long. getCtrl hands out this same array,
     * so writes through it change this object.
     */
    private byte[] ctrl = new byte[4];
    private byte[] content;
    private byte etx = (byte) 0x03;
    private byte bcc = 0;
    
    /**
     * 构建发送数据的字节数组
     * 调用Native代码生成完整帧
     */
    public byte[] generateBytes() {
        byte[] bytes = NormalSerialProtocolNative.generateFrameBytes(version, ctrl, content);
        if (bytes == null) {
            throw new IllegalStateException("Failed to generate Normal serial frame bytes");
        }
        return bytes;
    }
    
    // Getter methods
    public byte getStx() {
        return stx;
    }
    
    public byte getVersion() {
        return version;
    }
    
    public byte[] getCtrl() {
        return ctrl;
    }
    
    public int getSeq() {
        // ctrl[2] is the high byte and ctrl[3] the low byte. Masking stops sign extension: 0x01
        // and 0xFF give 0x01FF = 511 rather than 255.
        return ((ctrl[2] << 8) & 0xFF00) + (ctrl[3] & 0xFF);
    }
    
    public byte[] getContent() {
        return content;
    }
    
    public byte getEtx() {
        return etx;
    }
    
    public byte getBcc() {
        return bcc;
    }
    
    // Setter methods
    public void setStx(byte stx) {
        this.stx = stx;
    }
    
    public void setVersion(byte version) {
        this.version = version;
    }
    
    public void setCtrl(byte[] ctrl) {
        // Arrays that are null or not exactly four bytes long are ignored without any error.
        if (ctrl != null && ctrl.length == 4) {
            System.arraycopy(ctrl, 0, this.ctrl, 0, 4);
        }
    }
    
    public void setCtrlByte(int index, byte value) {
        if (index >= 0 && index < 4) {
            this.ctrl[index] = value;
        }
    }
    
    public byte getCtrlByte(int index) {
        if (index >= 0 && index < 4) {
            return this.ctrl[index];
        }
        // An out-of-range index returns 0, which looks the same as a stored zero byte.
        return 0;
    }
    
    public void setContent(byte[] content) {
        this.content = content;
    }
    
    public void setEtx(byte etx) {
        this.etx = etx;
    }
    
    public void setBcc(byte bcc) {
        this.bcc = bcc;
    }
}
