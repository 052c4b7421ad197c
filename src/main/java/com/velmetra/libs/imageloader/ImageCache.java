/*
 * A single class that serves several unrelated roles, each one storing its own objects in the
 * three untyped fields dataSource, file and accessor. Which constructor or setter was used decides
 * what those fields hold. The roles are a bitmap loader, a reflective OAID provider, a disk cache
 * file, a reflective method finder, calendar style holders, and the ad-info getters. Each method
 * casts the fields to the types its role expects. Calling a method that belongs to a different
 * role than the one the object was built for fails with a ClassCastException, or with a
 * NullPointerException when a field is null.
 */
package com.velmetra.libs.imageloader;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;

import androidx.collection.LruCache;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.velmetra.libs.adrequest.ScreenInfo;
import com.velmetra.libs.adrequest.RequestProvider;
import com.velmetra.libs.ad.CacheCleaner;
import com.velmetra.libs.ad3.AdConfig;
import com.velmetra.libs.adview.ActionRouter;
import com.velmetra.libs.adview.AdInfoProvider;
import com.velmetra.libs.adview.AdSession;
import com.velmetra.libs.adview.OctopusAdController;
import com.velmetra.libs.banner.AdData;
import com.velmetra.libs.cache.CacheException;
import com.velmetra.libs.calendar.CalendarItemStyle;
import com.velmetra.libs.calendar.CalendarPicker;
import com.velmetra.libs.media.MediaDescriptor;
import com.velmetra.libs.oaid2.OaidException;
import com.velmetra.libs.oaid2.OaidListener;
import com.velmetra.libs.oaid2.OaidProvider;
import com.velmetra.libs.resources.AttrResolver;
import com.quatatix.gdt.R;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.ref.SoftReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLSocket;

public final class ImageCache implements OaidProvider, AdInfoProvider {
    /**
     * Set again on every getInstance call, so it holds whichever context the most recent caller
     * supplied or configured.
     */
    public static SoftReference contextRef;
    public Object dataSource;
    public Object file;
    public volatile static ImageCache instance = null; //双重锁定需要volatile 关键字
    public Object accessor;

    /**
     * Any value except 2 builds the loader: four worker threads, an LRU cache of bitmaps holding
     * up to 4194304 bytes (4 × 1024 × 1024) and a main-thread handler. A value of 2 leaves all
     * fields null.
     */
    public ImageCache(int kind) {
        switch (kind) {
            case 2:
                return;
            default:
                this.dataSource = Executors.newFixedThreadPool(4);
                // sizeOf counts bytes, so capacity is a byte budget. For example, a 100 × 100
                // ARGB_8888 bitmap takes 40000 bytes, so about 104 of them fit before the least
                // recently used entries are evicted.
                this.file = new LruCache<String, Bitmap>(4194304) {
                    @Override
                    protected int sizeOf(String url, Bitmap bitmap) {
                        return bitmap.getByteCount();
                    }
                };
                this.accessor = new Handler(Looper.getMainLooper());
                return;
        }
    }

    public ImageCache(Object dataSource, Object file, Object accessor) {
        this.dataSource = dataSource;
        this.file = file;
        this.accessor = accessor;
    }

    public final boolean hasValues() {
        // In this role dataSource holds a ValueSet; both a null and an empty set give false.
        ValueSet valueSet = (ValueSet) this.dataSource;
        return valueSet != null && !valueSet.isEmpty();
    }

    /**
     * Every call replaces contextRef, preferring the configured application context over the
     * argument. Only the first call creates the instance.
     */
    public static ImageCache getInstance(Context context) {
        if (AdConfig.getInstance().context != null) {
            contextRef = new SoftReference(AdConfig.getInstance().context);
        } else {
            contextRef = new SoftReference(context);
        }
        // The check is repeated inside the lock because another thread may have created the
        // instance while this one waited. Kind 0 builds the bitmap loader.
        if (instance == null) {
            synchronized (ImageCache.class) {
                if (instance == null) {
                    instance = new ImageCache(0);
                }
            }
        }
        return instance;
    }

    @Override
    public final boolean isSupported() {
        // True only when the OAID provider instance was created by the context constructor.
        return this.accessor != null;
    }

    @Override
    public final AdData getAdData() {
        // Valid only when file holds an AdSession.
        return (AdSession) this.file;
    }

    @Override
    public final int getPrice() {
        // Valid only when accessor holds an ActionRouter; getTimeout and getAppId read the same
        // object.
        return ((ActionRouter) this.accessor).price;
    }

    @Override
    public final void register(OaidListener oaidListener) {
        // With a null context the listener is never called at all.
        Object provider = this.accessor;
        Context context = (Context) this.dataSource;
        if (context != null) {
            Class cls = (Class) this.file;
            if (cls != null && provider != null) {
                try {
                    // Calls the provider's public getOAID(Context) method reflectively; a null or
                    // empty result counts as a failure.
                    String oaid = (String) cls.getMethod("getOAID", Context.class).invoke(provider, context);
                    if (oaid == null || oaid.length() == 0) {
                        throw new OaidException("OAID query failed");
                    }
                    oaidListener.onSuccess(oaid);
                    return;
                } catch (Exception e) {
                    oaidListener.onError(e);
                    return;
                }
            }
            // Reached when the provider class or its instance could not be created in the
            // constructor.
            oaidListener.onError(new OaidException("Xiaomi IdProvider not exists"));
        }
    }

    @Override
    public final long getTimeout() {
        return ((ActionRouter) this.accessor).timeout;
    }

    public final synchronized long getFileLength() throws CacheException {
        long length;
        try {
            length = ((RandomAccessFile) this.accessor).length();
        } catch (Exception e) {
            throw new CacheException("Error reading length of file " + this.file, e);
        }
        // The narrowing cast to int happens before the value is widened back to long.
        return (int) length;
    }

    public final void setDescriptor(MediaDescriptor descriptor) {
        this.file = descriptor;
    }

    public final void setProvider(RequestProvider provider) {
        this.dataSource = provider;
    }

    public final void setAccessor(ScreenInfo screenInfo) {
        this.accessor = screenInfo;
    }

    /**
     * The write position is moved to the current file length first, so each call appends after the
     * earlier data. A file that is already completed is rejected, and that rejection is wrapped
     * again by the catch below.
     */
    public final synchronized void appendBytes(byte[] buffer, int length) throws CacheException {
        try {
            if (isCompleted()) {
                throw new CacheException("Error append cache: cache file " + this.file + " is completed!");
            }
            ((RandomAccessFile) this.accessor).seek(getFileLength());
            ((RandomAccessFile) this.accessor).write(buffer, 0, length);
        } catch (Exception e) {
            throw new CacheException(String.format("Error writing %d bytes to %s from buffer with size %d", Integer.valueOf(length), this.accessor, Integer.valueOf(buffer.length)), e);
        }
    }

    public final synchronized void closeFile() throws CacheException {
        try {
            ((RandomAccessFile) this.accessor).close();
            // After the file is closed, a UsageTask for the file is queued on the cleaner's
            // executor.
            CacheCleaner cleaner = (CacheCleaner) this.dataSource;
            File file = (File) this.file;
            ((ExecutorService) cleaner.executor).submit(new com.velmetra.libs.diskcache.UsageTask(cleaner, file));
        } catch (Exception e) {
            throw new CacheException("Error closing file " + this.file, e);
        }
    }

    public final synchronized void completeFile() throws CacheException {
        // Calling this again on a completed file does nothing, so it is idempotent.
        if (isCompleted()) {
            return;
        }
        // The file must be closed before it is renamed. If the rename then fails, the object is
        // left holding a closed handle under the old name.
        closeFile();
        // Drops the ".download" suffix.
        File file = new File(((File) this.file).getParentFile(), ((File) this.file).getName().substring(0, ((File) this.file).getName().length() - 9));
        if (!((File) this.file).renameTo(file)) {
            throw new CacheException("Error renaming file " + this.file + " to " + file + " for completion!");
        }
        this.file = file;
        try {
            // The renamed file is reopened read-only, so no more bytes can be appended after
            // completion.
            this.accessor = new RandomAccessFile((File) this.file, "r");
            CacheCleaner cleaner = (CacheCleaner) this.dataSource;
            ((ExecutorService) cleaner.executor).submit(new com.velmetra.libs.diskcache.UsageTask(cleaner, (File) this.file));
        } catch (Exception e) {
            throw new CacheException("Error opening " + this.file + " as disc cache", e);
        }
    }

    public final synchronized boolean isCompleted() {
        return !((File) this.file).getName().endsWith(".download");
    }

    /**
     * Uses file as the method name, accessor as the parameter types and dataSource as an optional
     * required return type.
     */
    public final Method findMethod(Class<?> cls) {
        Method method = null;
        try {
            Method candidate = cls.getMethod((String) this.file, (Class[]) this.accessor);
            // Only public methods are accepted.
            if ((candidate.getModifiers() & Modifier.PUBLIC) == 0) {
                candidate = null;
            }
            method = candidate;
        } catch (NoSuchMethodException unused) {
        }
        // A null dataSource accepts any return type. For example, if dataSource is String.class, a
        // method returning Object gives null.
        if (method != null) {
            if (this.dataSource != null) {
                if (!((Class) this.dataSource).isAssignableFrom(method.getReturnType())) {
                    return null;
                }
            }
            return method;
        }
        return method;
    }

    public final Object invokeMethod(Object target, Object... args) {
        // A missing method throws an AssertionError below. An InvocationTargetException is
        // rethrown unchecked, as the wrapper itself and not as its cause.
        Method method = findMethod(target.getClass());
        if (method != null) {
            try {
                return method.invoke(target, args);
            } catch (IllegalAccessException e) {
                AssertionError assertionError = new AssertionError("Unexpectedly could not call: " + method);
                assertionError.initCause(e);
                throw assertionError;
            } catch (InvocationTargetException e) {
                throw sneakyThrow(e);
            }
        }
        throw new AssertionError("Method " + this.file + " not supported for object " + target);
    }

    public final void invokeSocketMethod(SSLSocket socket, Object... args) {
        try {
            // Unlike invokeMethod, a missing method or an access failure is silently ignored here.
            Method method = findMethod(socket.getClass());
            if (method != null) {
                try {
                    method.invoke(socket, args);
                } catch (IllegalAccessException unused) {
                }
            }
        } catch (InvocationTargetException e) {
            // A RuntimeException thrown by the socket method propagates unchanged; any other
            // exception is wrapped in an AssertionError.
            Throwable targetException = e.getTargetException();
            if (targetException instanceof RuntimeException) {
                throw ((RuntimeException) targetException);
            }
            AssertionError assertionError = new AssertionError("Unexpected exception");
            assertionError.initCause(targetException);
            throw assertionError;
        }
    }

    public ImageCache(Context context, int kind) {
        // Any kind other than 8 builds the OAID provider. If the class cannot be loaded or
        // instantiated, file and accessor stay null, and isSupported then returns false.
        if (kind != 8) {
            this.dataSource = context;
            try {
                Class<?> cls = Class.forName("com.android.id.impl.IdProviderImpl");
                this.file = cls;
                this.accessor = cls.newInstance();
                return;
            } catch (Exception unused) {
                return;
            }
        }
        // Kind 8 resolves the calendar theme attribute, which must exist or an exception is
        // thrown, and then reads the calendar style attributes from it.
        TypedArray array = context.obtainStyledAttributes(AttrResolver.resolveOrThrow(context, R.attr.materialCalendarStyle, CalendarPicker.class.getCanonicalName()).data, com.velmetra.libs.attrs.Styleables.calendarStyle);
        CalendarItemStyle.create(context, array.getResourceId(R.styleable.MaterialCalendar_dayStyle, 0));
        // Only the invalid-day, year and year-today styles are stored, in accessor, dataSource and
        // file; the other styles are created but not kept.
        this.accessor = CalendarItemStyle.create(context, array.getResourceId(R.styleable.MaterialCalendar_dayInvalidStyle, 0));
        CalendarItemStyle.create(context, array.getResourceId(R.styleable.MaterialCalendar_daySelectedStyle, 0));
        CalendarItemStyle.create(context, array.getResourceId(R.styleable.MaterialCalendar_dayTodayStyle, 0));
        ColorStateList colorList = com.velmetra.libs.resources.ColorResources.getColorStateList(context, array, R.styleable.MaterialCalendar_rangeFillColor);
        this.dataSource = CalendarItemStyle.create(context, array.getResourceId(R.styleable.MaterialCalendar_yearStyle, 0));
        CalendarItemStyle.create(context, array.getResourceId(R.styleable.MaterialCalendar_yearSelectedStyle, 0));
        this.file = CalendarItemStyle.create(context, array.getResourceId(R.styleable.MaterialCalendar_yearTodayStyle, 0));
        new Paint().setColor(colorList.getDefaultColor());
        // The styled array is recycled only after every attribute has been read.
        array.recycle();
    }

    /**
     * Leaves all three fields null until setDescriptor, setProvider or setAccessor fill them.
     */
    public ImageCache() {
    }

    @Override
    public final com.velmetra.libs.ad3.MediaType getMediaType() {
        // Valid only when dataSource holds an OctopusAdController.
        return ((OctopusAdController) this.dataSource).adInfo.mediaType;
    }

    @Override
    public final String getAppId() {
        return ((ActionRouter) this.accessor).appId;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so nothing is checked. The RuntimeException return
        // type lets callers write "throw sneakyThrow(e)" even though the method never returns.
        throw (T) thrown;
    }
}
