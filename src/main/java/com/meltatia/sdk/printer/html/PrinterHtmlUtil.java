/*
 * Renders an HTML string into a bitmap by loading it in a WebView inside an invisible overlay
 * dialog, then either hands the bitmap to a PrinterHtmlListener or sends it to one of several
 * printer back ends chosen by terminal type. Each public entry point sets
 * PrinterDeviceImpl.htmlWorking and starts a fresh private instance, which builds the dialog and
 * WebView on the main thread, loads the content and counts onNewPicture callbacks. The picture
 * listener posts MSG_DRAW_WEBVIEW, handleWebViewDraw draws the full page into an ARGB_8888 bitmap,
 * and MSG_HANDLE_BITMAP passes it to a single-thread executor for printing or conversion. Results
 * go through listenerState, which clears htmlWorking and posts listener callbacks, and
 * releaseResources then tears down the WebView, dialog, executor and handler, so an instance
 * serves one job.
 */
package com.meltatia.sdk.printer.html;

import usb.driver.UsbDriver;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meltatia.POSTerminal;
import com.meltatia.apiadapter.aidl.IApiAdapterService;
import com.meltatia.jniinterface.PrinterInterface;
import com.meltatia.printer.PrinterHtmlListener;
import com.meltatia.sdk.common.Common;
import com.meltatia.sdk.impl.POSTerminalImpl;
import com.meltatia.sdk.printer.impl.PrinterDeviceImpl;
import com.meltatia.sdk.printer.impl.PrinterCommand;
import com.meltatia.sdk.util.Debug;
import com.meltatia.sdk.util.Logger;

import logging.ErrorLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.payment8.BaseCallback;
import hardware.usbprinter.UsbPrinter;

public class PrinterHtmlUtil implements PrintHtmlInterface {
    private static final String APP_VERSION = "PrinterHtmlUtil-V1.0.8";
    private static final String TAG = "PrinterHtmlUtil";

    /**
     * Largest chunk partPrint passes to one AIDL write call.
     */
    private static final int PART_LENGTH = 5400;
    private static final int MSG_DRAW_WEBVIEW = 1001;
    private static final int MSG_HANDLE_BITMAP = 1002;

    private WebView mWebView;
    private PrinterHtmlListener listener;
    private Context context;
    private boolean wvDrawing = false; // WebView可能反复OnNewPicture, 用这个标识防止反复创建bitmap
    /**
     * True for print jobs and false for convert-to-image jobs; it picks the branch in
     * handleBitmapProcessing and the failure state sent to the listener.
     */
    private boolean andPrint;
    private UsbPrinter usbPrinter;
    private byte[] htmlBytes;
    private IApiAdapterService apiAdapterService;
    private AlertDialog dialog;
    private long startTime;
    private long firstOnNewPictureTime;
    private UsbDriver msUsbPrinter;

	/**
	 * A single thread keeps the bitmap work off the main thread and runs tasks one at a time; it
	 * is shut down and set to null in releaseResources.
	 */
	private ExecutorService executor = Executors.newSingleThreadExecutor();
    
    /**
     * Bound to the main looper, so WebView and dialog work, draw requests from the timer thread
     * and listener callbacks all run on the UI thread in the order they were posted.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_DRAW_WEBVIEW:
                    WebView webView = (WebView) msg.obj;
                    handleWebViewDraw(webView);
                    break;
                case MSG_HANDLE_BITMAP:
                    Bitmap bitmap = msg.getData().getParcelable("bitmap");
                    handleBitmapProcessing(bitmap);
                    break;
            }
        }
    };
    
    /**
     * Builds no WebView or dialog; the interface methods called on this instance each start their
     * own private instance for the actual job.
     */
    public PrinterHtmlUtil() {
        Debug.debug(TAG, "PrinterHtmlUtil()," + "VERSION=" + APP_VERSION);
    }

    /**
     * Splits the bytes into PART_LENGTH chunks for the AIDL service, which must be set. Example:
     * 12000 bytes gives restLength 1200 and loopTimes 2 + 1 = 3, so writes of 5400, 5400 and 1200
     * bytes from offsets 0, 5400 and 10800. For 10800 bytes restLength is 0, so only two full
     * parts are written; input of 5400 bytes or less goes out in one write.
     */
    private void partPrint(byte[] bytes) throws RemoteException {
        if (bytes == null || bytes.length == 0) {
            return;
        }
        int restLength = bytes.length % PART_LENGTH;
        ErrorLogger.logValue(restLength, "Print remainder: ");
        int loopTimes = bytes.length / PART_LENGTH;
        if (restLength != 0) {
            loopTimes++;
        }
        Debug.debug(TAG, "Total print parts: " + loopTimes);
        if (bytes.length > PART_LENGTH) {
            for (int index = 0; index < loopTimes; index++) {
                int partLen = (index + 1 == loopTimes && restLength != 0 ? restLength : PART_LENGTH);
                byte[] partBytes = new byte[partLen];
                System.arraycopy(bytes, index * PART_LENGTH, partBytes, 0, partLen);
                apiAdapterService.write(partBytes, partLen);
            }
        } else {
            apiAdapterService.write(bytes, bytes.length);
        }
    }

    @Override
    public void convert2Image(Context context, String content, PrinterHtmlListener listener) {
        // Set before the job starts and cleared again in listenerState once a result is reported.
        PrinterDeviceImpl.htmlWorking = true;
        new PrinterHtmlUtil(context, listener).convert2Image(content);
    }

    @Override
    public void printHTML(Context context, String content, PrinterHtmlListener listener) {
        PrinterDeviceImpl.htmlWorking = true;
        new PrinterHtmlUtil(context, listener).printHTML(content);
    }

    /**
     * The steps run in this order because enableSlow must come before any WebView is created, and
     * setDialog must create mWebView before initWebView reads its layout params.
     */
    private PrinterHtmlUtil(Context context, PrinterHtmlListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
        checkOverlayPermission();
        enableSlow();
        setDialog(context);
        dialogHide();
        Debug.debug(TAG, "PrinterHtmlUtil(Context, Listener)," + "VERSION=" + APP_VERSION);
    }
    
    private void convert2Image(String content) {
        startTime = System.currentTimeMillis();
        // With andPrint false the finished bitmap goes back to the listener with state 3 and is
        // not printed.
        andPrint = false;
        initWebView(content);
    }
    
    
    /**
     * The UsbDriver given here is used on Android versions above N_MR1, both to write raster data
     * and to query status.
     */
    public void printHTML(Context context, String content,
            PrinterHtmlListener listener, UsbDriver msUsbdriver) {
        PrinterDeviceImpl.htmlWorking = true;
        new PrinterHtmlUtil(context, listener, msUsbdriver).printHTML(content);
    }

    private PrinterHtmlUtil(Context context, PrinterHtmlListener listener,
            UsbDriver msUsbdriver) {
        this.msUsbPrinter=msUsbdriver;
        this.context = context.getApplicationContext();
        this.listener = listener;
        checkOverlayPermission();
        enableSlow();
        setDialog(context);
        dialogHide();
        Debug.debug(
                TAG,
                "PrinterHtmlUtil(Context, Listener, UsbDriver)," + "VERSION="
                        + APP_VERSION);
    }

    /**
     * The AIDL service given here is used on D3 and W22 terminals by partPrint and by the status
     * query.
     */
    public void printHTML(Context context, String content, PrinterHtmlListener l,
            IApiAdapterService iApiService) {
        PrinterDeviceImpl.htmlWorking = true;
        new PrinterHtmlUtil(context, l, iApiService).printHTML(content);
    }

    private PrinterHtmlUtil(Context context, PrinterHtmlListener listener, IApiAdapterService iApiService) {
        this.apiAdapterService = iApiService;
        this.context = context.getApplicationContext();
        this.listener = listener;
        checkOverlayPermission();
        enableSlow();
        setDialog(context);
        dialogHide();
        Debug.debug(TAG, "PrinterHtmlUtil(Context, Listener, IApiAdapterService)," + "VERSION=" + APP_VERSION);
    }

    /**
     * The UsbPrinter given here is used on Android N_MR1 and below to print a saved PNG by path
     * and to read printer status.
     */
    public void printHTML(Context context, String content, PrinterHtmlListener l, UsbPrinter usbPrinter) {
        PrinterDeviceImpl.htmlWorking = true;
        new PrinterHtmlUtil(context, l, usbPrinter).printHTML(content);
    }

    private PrinterHtmlUtil(Context context, PrinterHtmlListener listener, UsbPrinter usbPrinter) {
        this.usbPrinter = usbPrinter;
        this.context = context.getApplicationContext();
        this.listener = listener;
        checkOverlayPermission();
        enableSlow();
        setDialog(context);
        dialogHide();
        Debug.debug(TAG, "PrinterHtmlUtil(Context, Listener, UsbPrinter)," + "VERSION=" + APP_VERSION);
    }

    private void printHTML(String content) {
        startTime = System.currentTimeMillis();
        andPrint = true;
        initWebView(content);
    }

    /**
     * The dialog uses an overlay window type, so when the context is an Activity without overlay
     * permission, the system settings screen for that permission is opened.
     */
    private void checkOverlayPermission() {
        if (context instanceof Activity) {
            if (!Settings.canDrawOverlays(context)) {
                Debug.debug(TAG, "Requesting system alert window permission");
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ((Activity)context).startActivityForResult(intent, 1);
            }
        }
    }

    /**
     * The WebView is hosted in a dialog shown in an overlay window so that it is attached, laid
     * out and drawn without an Activity; without being shown, no picture callbacks would arrive.
     * The dialog is not cancelable, so touch or back cannot dismiss it during rendering.
     */
    private void createDialogAndWebView(Context context) {
        mWebView = new WebView(context.getApplicationContext());
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        dialog = new AlertDialog.Builder(context.getApplicationContext()).create();
        dialog.setView(mWebView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Android O and later require TYPE_APPLICATION_OVERLAY for app overlay windows; older
        // versions use TYPE_SYSTEM_ALERT.
        int type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        dialog.getWindow().setType(type);
        dialog.show();
    }
    
    /**
     * Alpha 0 and dim 0 keep the window invisible on screen while the WebView still renders; with
     * dimAmount at 0 the FLAG_DIM_BEHIND flag causes no visible dimming.
     */
    private void dialogHide() {
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.alpha = 0.0f;
        attributes.dimAmount = 0.0f;
        dialog.getWindow().setAttributes(attributes);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
    
    /**
     * Makes WebView draw the whole document rather than only its visible area, so draw() into a
     * tall bitmap captures the full page; Android requires this call before any WebView is
     * created.
     */
    private void enableSlow() {
        WebView.enableSlowWholeDocumentDraw();
    }

    /**
     * Returns true when paper is judged present. D3 and W22 ask the AIDL service, where status 0
     * counts as present. The USB group uses UsbDriver above N_MR1, where 0 or 8 counts as present,
     * and UsbPrinter otherwise, where any status but 24 counts as present. Other types use
     * PrinterInterface, where a nonzero result counts as present. A missing device or a
     * RemoteException falls through to true.
     */
    private boolean existPrinterPage() {
        String type = Common.getType();
        String serialNumber = POSTerminal.getInstance(POSTerminalImpl.getAndoridContext()).getTerminalSpec().getSerialNumber();
        if ("D3".equalsIgnoreCase(type) || "W22".equalsIgnoreCase(type)) {
            // 执行AIDL的查询
            try {
                if (apiAdapterService != null) {
                    return apiAdapterService.queryStatus() == 0;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else if ("D22".equalsIgnoreCase(type)
                || "rk3288".equalsIgnoreCase(type)
                || "03H1".equalsIgnoreCase(type)
                || serialNumber.contains("02H1")
                || "02H2".equalsIgnoreCase(type)
                || "04H2".equalsIgnoreCase(type)
                || type.equalsIgnoreCase("01H2")
                || type.equalsIgnoreCase("03H2")) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                if (msUsbPrinter != null) {
                    int result = msUsbPrinter.queryStatus();
                    if (result == 0||result==8) {
                        Debug.debug("printer paper exist queryStatus>>>>>");
                        return true;
                    } else {
                        return false;
                    }
                }
            }else {
                if (usbPrinter != null) {
                    return usbPrinter.getPrinterStatus() != 24;
                }
            }
        } else {
            return PrinterInterface.queryStatus() != 0;
        }
        return true;
    }

    /**
     * Runs on the executor. When printing, D3 and W22 turn the bitmap into image bytes and send
     * them in parts over AIDL; the USB group either saves a PNG and prints it by path or dithers
     * and writes raster bytes; other types call PrinterBitmapUtil.printBitmap. A null bitmap
     * reports state 0, and an exception reports 0 when printing or 2 when converting; the finally
     * block always releases resources.
     */
    private void handleBitmapProcessing(Bitmap bitmap) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (bitmap != null) {
                        Debug.debug(TAG, "Bitmap size: " + bitmap.getWidth() + "x" + bitmap.getHeight());
                        String type = Common.getType();
                        String serialNumber = POSTerminal.getInstance(POSTerminalImpl.getAndoridContext()).getTerminalSpec().getSerialNumber();
                    
                        if (andPrint) {
                            if ("D3".equalsIgnoreCase(type) || "W22".equalsIgnoreCase(type)) {
                                htmlBytes = PrinterBitmapUtil.getImageBytes(bitmap);
                                Debug.debug(TAG, "Image bytes length: " + htmlBytes.length);
                                partPrint(htmlBytes);
                            } else if ("D22".equalsIgnoreCase(type)
                                        || "rk3288".equalsIgnoreCase(type)
                                        || "03H1".equalsIgnoreCase(type)
                                        || serialNumber.contains("02H1")
                                        || "02H2".equalsIgnoreCase(type)
                                        || "04H2".equalsIgnoreCase(type)
                                        || type.equalsIgnoreCase("01H2")
                                        || type.equalsIgnoreCase("03H2")) {
                                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                                    // On N_MR1 and below the USB printer takes a file path, so the
                                    // bitmap is first written to app storage.
                                    String bitmapFilePath = saveBitmap(bitmap);
                                    usbPrinter.printText(bitmapFilePath);
                                } else {
									Bitmap ditherBitmap =  BaseCallback.ditherBitmap(bitmap);
                                    int w = ditherBitmap.getWidth(); 
                                    int h = ditherBitmap.getHeight(); 
                                    // One ARGB int per pixel, for example 576 x 2000 gives
                                    // 1,152,000 ints that PrinterCommand turns into raster command
                                    // bytes.
                                    int[] pixels = new int[w * h]; 
                                    ditherBitmap.getPixels(pixels, 0, w, 0, 0, w, h); 
                                    final byte[] data = PrinterCommand.getRasterImage(w, h, pixels);
									Logger.debug("Print data length: "+data.length);
                                    msUsbPrinter.writeData(data);   
                                    // The raster bytes are already built at this point, so the
                                    // dithered bitmap is no longer needed.
                                    ditherBitmap.recycle();
								}
                            } else {
                                PrinterBitmapUtil.printBitmap(bitmap, 0, 0, true, 200);
                            }
                            Debug.debug(TAG, "Print completed, total time: " 
                                       + (System.currentTimeMillis() - startTime) + "ms");
                            // State 1 is turned into 1 or 0 on the main thread, depending on the
                            // paper check in existPrinterPage.
                            listenerState(1, bitmap);
                        } else {
                            Debug.debug(TAG, "Image conversion completed, time: " 
                                       + (System.currentTimeMillis() - startTime) + "ms");
                            listenerState(3, bitmap);
                        }
                    } else {
                        listenerState(0, null);
                        releaseResources();
                    }
                } catch (Exception e) {
                    Debug.level4("Bitmap processing error: " + e.getMessage());
                    // listenerState is called before the finally block's releaseResources, so its
                    // posted callback runs ahead of the teardown that clears listener.
                    listenerState(andPrint ? 0 : 2, bitmap);
                } finally {
                    releaseResources();
                }
            }
        });
    }

    /**
     * Runs on the main thread for MSG_DRAW_WEBVIEW. Both the fallback timer and the third picture
     * callback can post a draw, so the wvDrawing check lets only the first one build a bitmap. The
     * width is the layout width set in initWebView, and measuring with an unspecified spec gives
     * the full content height.
     */
    private void handleWebViewDraw(WebView webView) {
        if (wvDrawing) {
            return;
        }        
        if (webView == null) {
            return;
        }        
        
        wvDrawing = true;
        long webViewDrawTime = System.currentTimeMillis();
        int width = webView.getWidth();
        webView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int contentHeight = webView.getMeasuredHeight();   
        Debug.debug(TAG, "WebView measured height: " + contentHeight);
        Bitmap bitmap = null;
        try {
            // A width or height of 0 makes createBitmap throw, which lands in the catch and
            // reports state 0.
            bitmap = Bitmap.createBitmap(width, contentHeight, Bitmap.Config.ARGB_8888);
            webView.draw(new Canvas(bitmap));
            Debug.debug(TAG, "Bitmap created, time: " + (System.currentTimeMillis() - webViewDrawTime) + "ms");
        } catch (Exception e) {
            Debug.level4("WebView draw error: " + e.getMessage());
            listenerState(0, null);
            releaseResources();
            return;
        }

        // The bitmap goes back through the handler as a separate message, and its handler moves
        // the work onto the executor.
        Message bitmapMsg = mainHandler.obtainMessage(MSG_HANDLE_BITMAP);
        Bundle data = new Bundle();
        data.putParcelable("bitmap", bitmap);
        bitmapMsg.setData(data);
        mainHandler.sendMessage(bitmapMsg);
    }
    
    /**
     * WebView must be used on the main thread, so a call from another thread re-posts itself;
     * since setDialog posted its creation step earlier, that step runs first and mWebView exists
     * by then.
     */
    private void initWebView(String content) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    initWebView(content);
                }
            });
            return;
        }
        try {
            Debug.debug(TAG, "initWebView on thread: "+Thread.currentThread().getName());

            ViewGroup.LayoutParams lp = mWebView.getLayoutParams();
            // The layout width becomes the bitmap width: 384 by default and 576 for the listed
            // terminal types.
            lp.width = 384;
            String type = Common.getType();
            String serialNumber = POSTerminal.getInstance(POSTerminalImpl.getAndoridContext()).getTerminalSpec().getSerialNumber();
            if ("D3".equalsIgnoreCase(type) || "D22".equalsIgnoreCase(type) || "rk3288".equalsIgnoreCase(type)
                        || "W22".equalsIgnoreCase(type)|| "03H1".equalsIgnoreCase(type)
                        || serialNumber.contains("02H1")
                        || "02H2".equalsIgnoreCase(type)
                        || "04H2".equalsIgnoreCase(type)
                        || type.equalsIgnoreCase("01H2")
                        || type.equalsIgnoreCase("03H2")) {
                lp.width = 576;
            }
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mWebView.setLayoutParams(lp);

            WebSettings settings = mWebView.getSettings();
            // Fixed text zoom, no zoom controls and an initial scale of 100 make the page render
            // at 1:1 against the layout width, so the width of the content matches the bitmap
            // width.
            settings.setTextZoom(100);
            settings.setSupportZoom(false);
            settings.setBuiltInZoomControls(false);
            settings.setDisplayZoomControls(false);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

            mWebView.setInitialScale(100);

            mWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                     // Forces a measure after loading so the view has an up-to-date content height
                     // before drawing.
                     view.measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED),
                                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                }
            });
            // Cleared before the listener is attached, so the first draw request for this page is
            // not skipped.
            wvDrawing = false;
            // Counts picture callbacks. The first records the time, the second starts a 500 ms
            // fallback timer that posts a draw for the WebView seen then, and the third cancels
            // that timer and posts a draw at once. Later callbacks only increase the count, and no
            // draw is posted until at least two callbacks arrive.
            mWebView.setPictureListener(new WebView.PictureListener() {
                private int actionCount = 0;
                private Timer timer;
                private WebView realtimeWebView = null;

                @Override
                public void onNewPicture(WebView webView, Picture picture) {
                    Debug.debug(TAG, "onNewPicture, actionCount=" + actionCount
                                                + ", width=" + webView.getWidth()
                                                + ", contentHeight=" + webView.getContentHeight());
                    if (actionCount == 0) {
                        firstOnNewPictureTime = System.currentTimeMillis();
                    }
                    if (actionCount == 1) {
                        realtimeWebView = webView;
                        final Timer fallbackTimer = new Timer();
                        timer = fallbackTimer;
                        timer.schedule(new TimerTask() {
                              @Override
                              public void run() {
                                  // The Timer cancels itself once it fires so its background
                                  // thread ends; the draw goes through the handler because this
                                  // runs off the main thread.
                                  fallbackTimer.cancel();
                                  Debug.debug(TAG, "Timer task trigger, delay: " 
                                    + (System.currentTimeMillis() - firstOnNewPictureTime) + "ms");
                                  // 使用Handler将任务发送到主线程执行
                                  Message msg = mainHandler.obtainMessage(MSG_DRAW_WEBVIEW, realtimeWebView);
                                  mainHandler.sendMessage(msg);
                              }
                        }, 500);
                    }
                    if (actionCount == 2) {
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        Debug.debug(TAG, "onNewPicture complete, time: " 
                            + (System.currentTimeMillis() - startTime) + "ms");
                        
                        Message msg = mainHandler.obtainMessage(MSG_DRAW_WEBVIEW, webView);
                        mainHandler.sendMessage(msg);
                    }
                    actionCount++;
                }
            });
        } catch (Exception e) {
              Debug.level4("initWebView error: " + e.getMessage());
              listenerState(0, null);
              releaseResources();
        }
    }

    /**
     * States: 0 reports print failure, 1 reports print success or failure based on the paper
     * check, 2 and 3 pass the bitmap for a failed or finished conversion, and 4 passes 4 to
     * onFinishPrinting. htmlWorking is cleared even when there is no listener.
     */
    private void listenerState(final int state, final Bitmap bitmap) {
        PrinterDeviceImpl.htmlWorking = false;
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    switch (state) {
                        case 0:
                            listener.onFinishPrinting(0);
                            break;
                        case 1:
                            if (existPrinterPage()) {
                                listener.onFinishPrinting(1);
                            } else {
                                listener.onFinishPrinting(0);
                            }
                            break;
                        case 2:
                            listener.onGet(bitmap, 2);
                            break;
                        case 3:
                            listener.onGet(bitmap, 3);
                            break;
                        case 4:
                            listener.onFinishPrinting(4);
                            break;
                    }
                }
            });
        }
    }
    
    /**
     * Runs on the main thread after earlier posted callbacks, so listener calls queued by
     * listenerState still see the listener. Setting mainHandler and executor to null means the
     * instance cannot start another job after this.
     */
    private void releaseResources() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // 释放WebView资源
                if (mWebView != null) {
                    mWebView.stopLoading();
                    mWebView.removeAllViews();
                    
                    // 从父容器中移除
                    if (mWebView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) mWebView.getParent()).removeView(mWebView);
                    }
                    
                    // 销毁WebView
                    mWebView.destroy();
                    mWebView = null;
                }
                
                // 释放Dialog资源
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
                
                // 关闭线程池
                if (executor != null && !executor.isShutdown()) {
                    executor.shutdownNow();
                    executor = null;
                }
                
                // 清空Handler消息
                if (mainHandler != null) {
                    // Drops pending draw or bitmap messages, so a late timer draw does not act on
                    // a destroyed WebView.
                    mainHandler.removeCallbacksAndMessages(null);
                    mainHandler = null;
                }
                
                // 清空引用
                context = null;
                listener = null;
                htmlBytes = null;
                apiAdapterService = null;
                usbPrinter = null;
                msUsbPrinter = null;
                
                Debug.debug(TAG, "All resources released completely");
            }
        });
    }

    /**
     * Dialog and WebView must be created on the main thread, so creation is posted there when
     * called from another thread.
     */
    private void setDialog(final Context context) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    createDialogAndWebView(context);
                }
            });
        } else {
            createDialogAndWebView(context);
        }
    }

    /**
     * On an instance made by the public constructor this only shuts down its own executor and
     * handler, since there is no WebView or dialog.
     */
    public void destroy() {
        Debug.debug(TAG, "destroy() called, releasing resources");
        releaseResources();
    }
    
    /**
     * Writes to a fixed file, printimg.png, in the app files directory, replacing any earlier one,
     * so each job overwrites the last image. Returns the file path, or null if compressing or
     * writing fails.
     */
    public String saveBitmap(Bitmap bitmap) {
        File file = new File(context.getFilesDir() + "/printimg.png");
        if (file.exists()) {
            file.delete();
        }      
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            Debug.debug("saveBitmap error: " + e.getMessage());
            return null;
        }
        String path = file.getPath();
        Debug.debug("Bitmap saved to: " + path);
        return path;
    }

}
