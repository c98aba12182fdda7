package com.meltatia.sdk.customerdisplay.impl;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.meltatia.sdk.util.Logger;

import java.io.ByteArrayOutputStream;

public class PngUtils {
	
	/**
	 * 将bitmap转为byte[] png图片格式
	 * @param imageBitmap  要转换的图片
	 * @return png字节数组, 失败时返回null
	 */
	public static byte[] bitmapToPngBytes( Bitmap imageBitmap){
		if(imageBitmap == null){
			return null;
		}
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 is ignored; a false return from compress
		// yields null.
		if (imageBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)) {
			byte[] byteArray = stream.toByteArray();
			return byteArray;
		}
		return null;
	}
	
	/**
	 * 把png图片转Bitmap
	 * 
	 * @param context   上下文(用于获取资源)
	 * @param pngLocalResId  图片资源id
	 * @return 解码后的Bitmap, 失败时返回null
	 */
	public static Bitmap loadPngAsBitmap(Context context,int pngLocalResId) {
		Bitmap bitmap = null;
		try {
			//drawable 方式获取 APK 中的资源
            Resources r = context.getResources();
            // decodeResource returns null for an undecodable resource, so null can come back
            // without any exception.
            bitmap = BitmapFactory.decodeResource(r, pngLocalResId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	


	/**
	 * 把资源中的png图片缩放为320x240后转为byte[] png
	 * 
	 * @param context   上下文(用于获取资源)
	 * @param pngLocalResId  图片资源id
	 * @return png字节数组, 失败时返回null
	 */
	
	public static byte[] loadPngAsBytes(Context context,int pngLocalResId) {
		Bitmap souBitmap  =PngUtils.loadPngAsBitmap(context, pngLocalResId);
		if (souBitmap == null) {
			return null;
		}
		// Scales to exactly 320x240 whatever the source aspect ratio, e.g. 640x480 is halved but
		// 480x480 is stretched wider; filtering smooths the result.
		Bitmap desBitmap = Bitmap.createScaledBitmap(souBitmap, 320, 240, true);
		Logger.debug("loadPngAsBytes(%s, %s)", desBitmap.getWidth(), desBitmap.getHeight());
		return PngUtils.bitmapToPngBytes(desBitmap);
	}
}
