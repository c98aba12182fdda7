/*
 * Renders a one-dimensional barcode into a white Android bitmap, optionally with the data drawn as
 * text under the bars. generateBarCodeBitmap reads optional Format parameters through
 * buildBarCodeBean and measures the text. It then has buildBitMatrix encode the data with the
 * ZXing writer chosen by bcType, in the height left above the text. The matrix is copied pixel by
 * pixel, drawn centred on the final canvas, and the text goes below it. Any failure is logged and
 * gives a null bitmap instead of an exception.
 */
package com.meltatia.sdk.printer.utils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.oned.CodaBarWriter;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.oned.Code39Writer;
import com.google.zxing.oned.Code93Writer;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.oned.EAN8Writer;
import com.google.zxing.oned.ITFWriter;
import com.google.zxing.oned.UPCEWriter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.meltatia.printer.Format;
import com.meltatia.sdk.printer.bean.BarCodeBean;
import com.meltatia.sdk.util.Debug;

import java.util.HashMap;
import java.util.Map;

public class BarCodeUtil {
	public static final int DEFAULT_BITMAP_WIDTH = 384;
	public static final int DEFAULT_BITMAP_HEIGHT = 120;
	public static final String DEFAULT_CHARACTER = "UTF-8";
	public static final float DEFAULT_TEXT_SIZE = 22;
	public static final int DEFAULT_TEXT_MARGIN_TOP = 6;
	
	/**
	 * Despite its name, this caps both the width and the height in generateBarCodeBitmap.
	 */
	public static final int DEFAULT_BITMAP_MAX_HEIGHT = 384;
    /**
     * Generating BarCode bitmap
     * @param format barcode bitmap settings, may be null
     * @param bcType barcode type
     * @param data barcode data
     * @return Bitmap
     */
    public static Bitmap generateBarCodeBitmap(Format format, int bcType, String data) {
    	// Stays null if any later step throws; null is the only failure signal callers get.
    	Bitmap barcodeBitmap = null;
        try {
        	// buildBarCodeBean always returns a bean, even when the Format is null or a number
        	// fails to parse.
        	BarCodeBean barCodeBean = buildBarCodeBean(format);
        	Debug.debug("barCodeBean : " + barCodeBean.toString());
        	
        	HashMap<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
			hints.put(EncodeHintType.CHARACTER_SET, barCodeBean.getCharacter());
			
			// A requested width of 500 becomes 384, while 200 stays 200; the height is capped the
			// same way.
			int bitmapWidth = Math.min(barCodeBean.getWidth(), DEFAULT_BITMAP_MAX_HEIGHT);
			int bitmapHeight = Math.min(barCodeBean.getHeight(), DEFAULT_BITMAP_MAX_HEIGHT);
			
			Paint paint = new Paint();
			// Stays 0 when text is hidden, so the whole height goes to the bars.
			float paintTextHeight = 0;
			if (barCodeBean.isShowText()) {
				paint.setColor(Color.BLACK);
	            paint.setTextSize(barCodeBean.getTextSize());
	            paint.setAntiAlias(true);
	            paint.setTextAlign(Paint.Align.CENTER);
	            paint.setTypeface(barCodeBean.isTextBold() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
	            Paint.FontMetrics fm = paint.getFontMetrics();
	            paintTextHeight = fm.descent - fm.ascent;
	            Debug.debug("barcode bitmap paintTextHeight : " + paintTextHeight);
			}
			// The cast drops the fraction of the font height, so a measured 25.8 reserves 25 rows
			// before the margin is added.
			int textHeight = (int)paintTextHeight;
			// The top margin is reserved only when text is shown; with a height of 25 and a margin
			// of 6, the bars get bitmapHeight minus 31 rows.
			if (paintTextHeight > 0) {
				textHeight += barCodeBean.getTextMarginTop();
			}

			// ZXing one-dimensional writers can return a matrix wider than requested when the
			// symbol needs more modules, so the real size is read back from the matrix.
			BitMatrix bitMatrix = buildBitMatrix(data, bcType, bitmapWidth, bitmapHeight, textHeight, hints);
			int width = bitMatrix.getWidth();
			int height = bitMatrix.getHeight();
			
			Debug.debug("barcode bitmap bitMatrix width : " + width + " height: " + height + " textHeight: " + textHeight + " paintTextHeight: " + paintTextHeight);
			// Bars wider than the bitmap cannot be printed whole, so the bitmap stays null.
			int[] bars = bitMatrix.getEnclosingRectangle();
			// The enclosing rectangle holds left, top, width and height of the black region, or is
			// null when nothing is set, so index 2 is the width of the bars alone; the throw is
			// caught below.
			if (bars != null && bars[2] > bitmapWidth) {
				throw new IllegalArgumentException("barcode bars " + bars[2] + " wider than bitmap " + bitmapWidth);
			}
			
			// Intermediate bitmap with the matrix's own size, drawn onto the fixed-size canvas
			// afterwards.
			Bitmap bitMapCode = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			for (int i = 0; i < width; i++) {
				for (int j = 0; j < height; j++) {
					bitMapCode.setPixel(i, j, bitMatrix.get(i, j) ? Color.BLACK : Color.WHITE);
				}
			}
			barcodeBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(barcodeBitmap);
			// Fills the background, so the area outside the bars and text is white rather than
			// transparent.
			canvas.drawColor(Color.WHITE);
			// Centres the bars horizontally. A 300-wide matrix in 384 starts at x = 42. A wider
			// matrix gets a negative offset and only its white margins are cropped.
			canvas.drawBitmap(bitMapCode, (bitmapWidth - width)/2, 0, null);
			
			Rect bounds = new Rect();
			// The bounds are measured even when text is hidden; only their height is used, to
			// place the baseline.
			paint.getTextBounds(data, 0, data.length(), bounds);
			float textX = (float)bitmapWidth / 2;
			// Baseline below the bars: a matrix 89 rows high, text bounds 16 high and a margin of
			// 6 give y = 111.
			float textY = (float)height + bounds.height() + barCodeBean.getTextMarginTop();
			if (barCodeBean.isShowText()) {
				canvas.drawText(data, textX, textY, paint);
			}
        } catch (Exception e) {
            // Catches the IllegalArgumentException from the width check and from buildBitMatrix,
            // as well as bitmap errors.
            Debug.level4(e.getMessage());
        }

        return barcodeBitmap;
    }
    
    private static BitMatrix buildBitMatrix(String data, int bcType, int width, int height, int textHeight, Map<EncodeHintType, Object> hints) {
    	// If encoding throws, the failure is passed to the caller and no matrix is returned.
    	BitMatrix b = new BitMatrix(width, height);
    	try {
	    	// Any bcType outside 0 to 7, including 8 and negative values, encodes as CODE128.
	    	switch (bcType) {
	        case 0:	{
	        	// UPC-A is encoded as EAN-13 with a leading zero
	        	b = new EAN13Writer().encode("0" + data, BarcodeFormat.EAN_13, width, height - textHeight, hints);
	        	break;
	        }
	        case 1:	{
	        	// Every branch passes height minus textHeight, so a 120-row bitmap with 31 rows of
	        	// text asks for 89 rows of bars.
	        	b = new UPCEWriter().encode(data, BarcodeFormat.UPC_E, width, height - textHeight, hints);
	        	break;
	        }
	        case 2:	{
	        	b = new EAN13Writer().encode(data, BarcodeFormat.EAN_13, width, height - textHeight, hints);
	        	break;
	        }
	        case 3:	{
	        	b = new EAN8Writer().encode(data, BarcodeFormat.EAN_8, width, height - textHeight, hints);
	        	break;
	        }
	        case 4:	{
	        	b = new Code39Writer().encode(data, BarcodeFormat.CODE_39, width, height - textHeight, hints);
	        	break;
	        }
	        case 5:	{
	        	b = new ITFWriter().encode(data, BarcodeFormat.ITF, width, height - textHeight, hints);
	        	break;
	        }
	        case 6:	{
	        	b = new CodaBarWriter().encode(data, BarcodeFormat.CODABAR, width, height - textHeight, hints);
	        	break;
	        }
	        case 7:	{
	        	b = new Code93Writer().encode(data, BarcodeFormat.CODE_93, width, height - textHeight, hints);
	        	break;
	        }
	        default:
	        	b = new Code128Writer().encode(data, BarcodeFormat.CODE_128, width, height - textHeight, hints);
	    	}
	    	
    	} catch(Exception e) {
    		Debug.level4(e.getMessage());
    		// Rethrows as IllegalArgumentException with the original cause, which
    		// generateBarCodeBitmap catches and logs.
    		throw new IllegalArgumentException(e.getMessage(), e);
    	}
    	
    	return b;
    }
    
    /**
     * Each parameter is applied only when the Format is non-null and the value is non-empty;
     * otherwise the bean keeps its own defaults.
     */
    private static BarCodeBean buildBarCodeBean(Format format) {
    	BarCodeBean barCodeBean = new BarCodeBean();
    	// One try wraps every parse, so a width that is not a number also leaves the height,
    	// margin, size, visibility, bold and character set at their defaults.
    	try {
    		if (format != null && !TextUtils.isEmpty(format.getParameter("FORMAT_BARCODE_BITMAP_WIDTH"))) {
	    		int width = Integer.parseInt(format.getParameter("FORMAT_BARCODE_BITMAP_WIDTH"));
	    		barCodeBean.setWidth(width);
	    		
	    		Debug.debug("barcode bitmap custom width : " + barCodeBean.getWidth());
		    }
	    	if (format != null && !TextUtils.isEmpty(format.getParameter("FORMAT_BARCODE_BITMAP_HEIGHT"))) {
	    		int height = Integer.parseInt(format.getParameter("FORMAT_BARCODE_BITMAP_HEIGHT"));
	    		barCodeBean.setHeight(height);
	    		
	    		Debug.debug("barcode bitmap custom height : " + barCodeBean.getHeight());
		    }
	    	if (format != null && !TextUtils.isEmpty(format.getParameter("FORMAT_BARCODE_BITMAP_TEXT_MARGIN_TOP"))) {
	    		int textMarginTop = Integer.parseInt(format.getParameter("FORMAT_BARCODE_BITMAP_TEXT_MARGIN_TOP"));
	    		barCodeBean.setTextMarginTop(textMarginTop);
	    		
	    		Debug.debug("barcode bitmap text margin top : " + barCodeBean.getTextMarginTop());
		    }
	    	if (format != null && !TextUtils.isEmpty(format.getParameter("FORMAT_BARCODE_BITMAP_TEXT_SIZE"))) {
	    		float textSize = Float.parseFloat(format.getParameter("FORMAT_BARCODE_BITMAP_TEXT_SIZE"));
	    		barCodeBean.setTextSize(textSize);

	    		Debug.debug("barcode bitmap text size : " + barCodeBean.getTextSize());
		    }
	    	if (format != null && !TextUtils.isEmpty(format.getParameter("FORMAT_BARCODE_BITMAP_TEXT_VISIBLE"))) {
	    		String textVisible = format.getParameter("FORMAT_BARCODE_BITMAP_TEXT_VISIBLE");
	    		// Values other than true or false, in any case, leave the bean's setting
	    		// unchanged.
	    		if (textVisible.equalsIgnoreCase("true")) {
	    			barCodeBean.setShowText(true);
	    		} else if (textVisible.equalsIgnoreCase("false")){
	    			barCodeBean.setShowText(false);
	    		} 
	    		Debug.debug("barcode bitmap textVisible : " + barCodeBean.isShowText());
		    }
	    	if (format != null && !TextUtils.isEmpty(format.getParameter("FORMAT_BARCODE_BITMAP_TEXT_BOLD"))) {
	    		String textBold = format.getParameter("FORMAT_BARCODE_BITMAP_TEXT_BOLD");
	    		if (textBold.equalsIgnoreCase("true")) {
	    			barCodeBean.setTextBold(true);
	    		} else if (textBold.equalsIgnoreCase("false")){
	    			barCodeBean.setTextBold(false);
	    		} 
	    		Debug.debug("barcode bitmap text bold : " + barCodeBean.isTextBold());
		    }
	    	if (format != null && !TextUtils.isEmpty(format.getParameter("FORMAT_BARCODE_BITMAP_CHARACTER"))) {
	    		// The string is passed unchanged into the ZXing character-set hint.
	    		barCodeBean.setCharacter(format.getParameter("FORMAT_BARCODE_BITMAP_CHARACTER"));
	    		Debug.debug("barcode bitmap characterStr : " + barCodeBean.getCharacter());
		    }
    	} catch (NumberFormatException e) {
    		Debug.level4(e.getMessage());
    	}
    	return barCodeBean;
    }
}
