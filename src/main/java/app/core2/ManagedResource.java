package app.core2;

import app.disk.CacheEntry;
import app.disk.DiskCache;
import app.eventhub.EventHub;
import app.events.EventSubscriber;
import app.firebase.FirebaseAppHandle;
import app.lazy.ValueSupplier;
import app.payment.AppCallbacks;
import app.resource.ConnectivitySupplier;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.opengl.GLES20;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.TextView;

import com.bumptech.glide.manager.o_2;
import com.bumptech.glide.manager.p_2;
import com.bumptech.glide.manager.r_2;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.locks.ReentrantLock;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLSurface;

import jp.co.cyberagent.android.gpuimage.GPUImageNativeLibrary;

import app.dex.DexTask;
import app.gpu.SetImageTask;
import app.gpu.TextureHolder;
import app.gpu.filter.ImageFilter;
import app.core.CallbackTask;

/**
 * The four fields are reused with a different meaning by each constructor. Only the methods that
 * match the constructor used may be called.
 */
public final class ManagedResource implements p_2 {
    public final Object owner;
    public Object state;
    public Object target;
    public boolean active;

    public ManagedResource(int size) {
        this.owner = new ReentrantLock();
        this.state = new long[size];
        this.target = new boolean[size];
    }

    @Override
    public void a() {
        ((ConnectivityManager) ((ValueSupplier) this.state).get()).unregisterNetworkCallback((r_2) this.target);
    }

    @Override
    public boolean b() {
        ValueSupplier holder = (ValueSupplier) this.state;
        // Records whether a network is active before listening for changes. A RuntimeException
        // from registration is logged and reported as false.
        this.active = ((ConnectivityManager) holder.get()).getActiveNetwork() != null;
        try {
            ((ConnectivityManager) holder.get()).registerDefaultNetworkCallback((r_2) this.target);
            return true;
        } catch (RuntimeException e) {
            if (Log.isLoggable("ConnectivityMonitor", 5)) {
                Log.w("ConnectivityMonitor", "Failed to register callback", e);
            }
            return false;
        }
    }

    public void commit() throws IOException {
        DiskCache.completeEdit((DiskCache) this.target, this, false);
    }

    public Bitmap getBitmap() {
        // Key/value attribute list for the offscreen surface. The width goes in slot 1 and the
        // height in slot 3, both taken from the bitmap.
        int[] surfaceAttribs = new int[5];
        surfaceAttribs[0] = 12375;
        Bitmap bitmap = (Bitmap) this.target;
        TextureHolder renderer = new TextureHolder((ImageFilter) this.state);
        renderer.enabled = this.active;
        TextureHolder sourceRenderer = (TextureHolder) this.owner;
        boolean sourceFlipped = sourceRenderer.flipHorizontal;
        renderer.flipHorizontal = false;
        renderer.flipVertical = false;
        renderer.rotation = 1;
        renderer.updateScaling();
        renderer.scaleType = 2;
        int width = bitmap.getWidth();
        surfaceAttribs[1] = width;
        surfaceAttribs[2] = 12374;
        int height = bitmap.getHeight();
        surfaceAttribs[3] = height;
        surfaceAttribs[4] = 12344;
        int[] version = new int[2];
        javax.microedition.khronos.egl.EGL10 egl10 = (javax.microedition.khronos.egl.EGL10) javax.microedition.khronos.egl.EGLContext.getEGL();
        javax.microedition.khronos.egl.EGLDisplay display = egl10.eglGetDisplay(javax.microedition.khronos.egl.EGL10.EGL_DEFAULT_DISPLAY);
        egl10.eglInitialize(display, version);
        int[] attrib_list = {12325, 0, 12326, 0, 12324, 8, 12323, 8, 12322, 8, 12321, 8, 12352, 4, 12344};
        int[] num_config = new int[1];
        // The first call only counts matching configs and the second one fills them in. With zero
        // matches the array is empty and taking element 0 throws.
        egl10.eglChooseConfig(display, attrib_list, null, 0, num_config);
        EGLConfig[] config_size = new EGLConfig[num_config[0]];
        egl10.eglChooseConfig(display, attrib_list, config_size, num_config[0], num_config);
        EGLConfig config = config_size[0];
        int[] attrib_list2 = {12440, 2, 12344};
        EGLContext EGL_NO_CONTEXT = javax.microedition.khronos.egl.EGL10.EGL_NO_CONTEXT;
        EGLContext EGLContext2 = egl10.eglCreateContext(display, config, EGL_NO_CONTEXT, attrib_list2);
        EGLSurface EGLSurface2 = egl10.eglCreatePbufferSurface(display, config, surfaceAttribs);
        egl10.eglMakeCurrent(display, EGLSurface2, EGLSurface2, EGLContext2);
        javax.microedition.khronos.opengles.GL10 gl10 = (javax.microedition.khronos.opengles.GL10) EGLContext2.getGL();
        String name = Thread.currentThread().getName();
        if (!Thread.currentThread().getName().equals(name)) {
            Log.e("PixelBuffer", "setRenderer: This thread does not own the OpenGL context.");
        } else {
            renderer.onSurfaceCreated(gl10, config);
            renderer.onSurfaceChanged(gl10, width, height);
        }
        // Draw tasks are queued and only run on the frame draws below.
        renderer.runOnDraw(new SetImageTask(renderer, bitmap));
        Bitmap result = null;
        if (!Thread.currentThread().getName().equals(name)) {
            Log.e("PixelBuffer", "getBitmap: This thread does not own the OpenGL context.");
        } else {
            renderer.onDrawFrame(gl10);
            renderer.onDrawFrame(gl10);
            // The readback bitmap has the same size as the source bitmap.
            Bitmap bitmapCreateBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            GPUImageNativeLibrary.adjustBitmap(bitmapCreateBitmap);
            result = bitmapCreateBitmap;
        }
        ImageFilter filter = (ImageFilter) this.state;
        // The filter program belongs to the context destroyed below. It is marked uninitialized
        // and deleted so the source renderer can set it up again on its own context.
        filter.initialized = false;
        GLES20.glDeleteProgram(filter.programId);
        renderer.runOnDraw(new DexTask(3, renderer));
        renderer.onDrawFrame(gl10);
        renderer.onDrawFrame(gl10);
        EGLSurface EGL_NO_SURFACE = javax.microedition.khronos.egl.EGL10.EGL_NO_SURFACE;
        // The context is released from the thread before the surface and context are destroyed.
        egl10.eglMakeCurrent(display, EGL_NO_SURFACE, EGL_NO_SURFACE, EGL_NO_CONTEXT);
        egl10.eglDestroySurface(display, EGLSurface2);
        egl10.eglDestroyContext(display, EGLContext2);
        egl10.eglTerminate(display);
        ImageFilter currentFilter = (ImageFilter) this.state;
        // The filter and the original bitmap are handed back to the source renderer.
        sourceRenderer.runOnDraw(new CallbackTask(sourceRenderer, currentFilter, 7, false));
        Bitmap bitmap3 = (Bitmap) this.target;
        if (bitmap3 == null) {
            return result;
        }
        sourceRenderer.runOnDraw(new SetImageTask(sourceRenderer, bitmap3));
        return result;
    }

    public File getFile() {
        File fileA;
        synchronized (((DiskCache) this.target)) {
            CacheEntry entry = (CacheEntry) this.owner;
            // Only the editor that currently owns the entry may get its file; any other caller
            // gets IllegalStateException.
            if (entry.currentEditor != this) {
                throw new IllegalStateException();
            }
            // For an entry that has never been readable, value 0 is flagged as written.
            if (!entry.readable) {
                ((boolean[]) this.state)[0] = true;
            }
            fileA = entry.dirtyFiles[0];
            ((DiskCache) this.target).directory.mkdirs();
        }
        return fileA;
    }

    /**
     * Runs only once; active marks that the flag has been read.
     */
    public synchronized void ensureInitialized() {
        if (this.active) {
            return;
        }
        this.state = readAutoInitFlag();
        // With no explicit setting a subscriber is registered for changes, and isEnabled falls
        // back to the app-level setting.
        if (((Boolean) this.state) == null) {
            AppCallbacks callbacks = new AppCallbacks(5);
            ((EventHub) (EventSubscriber) this.owner).subscribe(callbacks);
        }
        this.active = true;
    }

    public synchronized boolean isEnabled() {
        ensureInitialized();
        Boolean autoInit = (Boolean) this.state;
        // An explicit flag wins; otherwise the app's collection setting decides.
        return autoInit != null ? autoInit.booleanValue() : ((FirebaseMessaging) this.target).a.isCollectionEnabled();
    }

    public void cancelUpdate() {
        ((Handler) this.state).removeCallbacks((DexTask) this.target);
    }

    /**
     * The text is updated right away, and then the task is posted to the main looper.
     */
    public void scheduleUpdate() {
        updateTimeText();
        ((Handler) this.state).post((DexTask) this.target);
    }

    /**
     * Precedence is the stored preference, then the manifest meta-data key, then null when neither
     * is set or the package lookup fails.
     */
    public Boolean readAutoInitFlag() {
        FirebaseAppHandle app = ((FirebaseMessaging) this.target).a;
        app.ensureAlive();
        SharedPreferences sharedPreferences = app.context.getSharedPreferences("com.google.firebase.messaging", 0);
        if (sharedPreferences.contains("auto_init")) {
            return Boolean.valueOf(sharedPreferences.getBoolean("auto_init", false));
        }
        try {
            PackageManager packageManager = app.context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(app.context.getPackageName(), 128);
                if (applicationInfo != null) {
                    BaseBundle bundle = applicationInfo.metaData;
                    if (bundle != null) {
                        if (bundle.containsKey("firebase_messaging_auto_init_enabled")) {
                            return Boolean.valueOf(applicationInfo.metaData.getBoolean("firebase_messaging_auto_init_enabled"));
                        }
                        return null;
                    }
                    return null;
                }
                return null;
            }
            return null;
        } catch (PackageManager.NameNotFoundException unused) {
            return null;
        }
    }

    public void updateTimeText() {
        // While active is true, the text is left unchanged.
        if (this.active) {
            return;
        }
        ((TextView) this.owner).setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
    }

    public ManagedResource(int kind, Context context) {
        switch (kind) {
            case 2:
                ActivityManager am = (ActivityManager) context.getSystemService("activity");
                // The device must report GL ES 2.0 or newer, as the exception message states;
                // otherwise construction fails.
                if (am.getDeviceConfigurationInfo().reqGlEsVersion >= 131072) {
                    ImageFilter filter = new ImageFilter("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", "varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}");
                    this.state = filter;
                    this.owner = new TextureHolder(filter);
                    return;
                }
                throw new IllegalStateException("OpenGL ES 2.0 is not supported on this phone.");
            default:
                this.active = false;
                // The queue holds up to 32768 items. active is set only after the worker thread
                // has started.
                this.state = new ArrayBlockingQueue<>(32768);
                this.target = new WorkerContext(context);
                Thread thread = new QueueDrainThread(this);
                this.owner = thread;
                thread.start();
                this.active = true;
                return;
        }
    }

    public ManagedResource(DiskCache cache, CacheEntry entry) {
        this.target = cache;
        this.owner = entry;
        // A readable entry needs no written flags; otherwise there is one flag per value of the
        // cache.
        this.state = entry.readable ? null : new boolean[cache.valueCount];
    }

    public ManagedResource(ConnectivitySupplier supplier, o_2 listener) {
        this.target = new r_2(this);
        this.state = supplier;
        this.owner = listener;
    }

    public ManagedResource(TextView textView) {
        this.owner = textView;
        // Bound to the main looper, so posted updates touch the TextView on the UI thread.
        this.state = new Handler(Looper.getMainLooper());
        this.target = new DexTask(16, this);
    }

    public ManagedResource(FirebaseMessaging messaging, EventSubscriber subscriber) {
        this.target = messaging;
        this.owner = subscriber;
    }
}
