/*
 * Holds barcode rendering settings with defaults of width 384, height 120, no text, text margin 6,
 * text size 22, regular weight and the "UTF-8" charset name. The getters and setters are plain
 * field access with no range or null checks, and toString lists every field for logging.
 */
package com.meltatia.sdk.printer.bean;

public class BarCodeBean {


    private int width = 384;
    private int height = 120;
    private boolean showText = false;
    private int textMarginTop = 6;
    private float textSize = 22;
    private boolean textBold = false;
    /**
     * Stores a charset name as a string; the setter accepts any value, including null.
     */
    private String character = "UTF-8";

    @Override
    public String toString() {
        // The character value is wrapped in single quotes, so an empty name shows up as ''.
        return "BarCodeBean{" +
                "width=" + width +
                ", height=" + height +
                ", showText=" + showText +
                ", textMarginTop=" + textMarginTop +
                ", textSize=" + textSize +
                ", textBold=" + textBold +
                ", character='" + character + '\'' +
                '}';
    }

    public String getCharacter() {
        return character;
    }

    public int getHeight() {
        return height;
    }

    public int getTextMarginTop() {
        return textMarginTop;
    }

    public float getTextSize() {
        return textSize;
    }

    public int getWidth() {
        return width;
    }

    public boolean isShowText() {
        return showText;
    }

    public boolean isTextBold() {
        return textBold;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setShowText(boolean showText) {
        this.showText = showText;
    }

    public void setTextBold(boolean textBold) {
        this.textBold = textBold;
    }

    public void setTextMarginTop(int textMarginTop) {
        this.textMarginTop = textMarginTop;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
