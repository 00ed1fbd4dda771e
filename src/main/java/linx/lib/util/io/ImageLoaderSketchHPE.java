/*
 * Loads images into ImageViews from a memory cache of soft references, then a file cache, and
 * otherwise from a download on a fixed thread pool. Each load first records the view-to-URL pair
 * in a map with weak keys. A download that finishes later updates the view only if that entry
 * still names the same URL, so a reused view shows only its latest request. Pool threads hand each
 * bitmap to a Handler, which sets it on the view and writes it to both caches on the Handler's
 * thread. Every download asks the server for the unreduced image and sends the requested height
 * and width.
 */
package linx.lib.util.io;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import linx.lib.util.net.HttpRequest;
import linx.lib.util.net.Service;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ImageLoaderSketchHPE {

    /**
     * Used whenever the requested pool size lies outside 1 to 5.
     */
    private static final byte DEFAULT_THREAD_POOL_SIZE = 3;

    private static final byte MAX_THREAD_POOL_SIZE = 5;

    private static final byte MIN_THREAD_POOL_SIZE = 1;

    /**
     * Initial capacity of the map inside BitmapCache; it does not limit how many entries are kept.
     */
    private static final byte SOFT_CACHE_CAPACITY = 10;

    private ExecutorService pool;

    /**
     * Kept so clearCache can build a new pool of the same size.
     */
    private byte poolSize;

    private Bitmap placeholder;

    /**
     * Weak keys let views that are no longer referenced drop out. Reads and writes are also
     * wrapped in synchronized blocks because the handler reads the map.
     */
    private Map<ImageView, String> imageViews;

    private BitmapCache memoryCache;

    private FileCache fileCache;

    private Context context;

    public ImageLoaderSketchHPE(Context context) {
        this(context, DEFAULT_THREAD_POOL_SIZE);
    }

    public ImageLoaderSketchHPE(Context context, byte threadPoolSize) {
        this.context = context;
        this.memoryCache = new BitmapCache(SOFT_CACHE_CAPACITY);
        this.fileCache = new FileCache(context);
        this.imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

        // Example: 0 or 9 becomes 3, while 1 through 5 are kept as given.
        if (threadPoolSize < MIN_THREAD_POOL_SIZE || threadPoolSize > MAX_THREAD_POOL_SIZE) {
            threadPoolSize = DEFAULT_THREAD_POOL_SIZE;
        }

        this.poolSize = threadPoolSize;
        this.pool = Executors.newFixedThreadPool(poolSize);
    }

    public void setPlaceholder(Bitmap placeholderBitmap) {
        this.placeholder = placeholderBitmap;
    }

    public Bitmap getPlaceholder() {
        return placeholder;
    }

    public void loadImage(String imgUrl, int imgHeight, int imgWidth, ImageView imageView) {
        synchronized (imageViews) {
            // Registering before the lookup means a job still queued for this view with an older
            // URL finds a mismatch and leaves the view alone.
            imageViews.put(imageView, imgUrl);
        }

        // May read and decode a file on the calling thread.
        Bitmap cachedBitmap = getBitmapFromCache(imgUrl);
        if (cachedBitmap != null) {
            imageView.setImageBitmap(cachedBitmap);
        } else {
            imageView.setImageBitmap(placeholder);
            queueJob(imgUrl, new WeakReference<ImageView>(imageView), imgHeight, imgWidth);
        }
    }

    @SuppressWarnings("deprecation")
    public void loadImageDrawable(String imgUrl, int imgHeight, int imgWidth, ImageView imageView, Activity activity) {
        Drawable drawableImageView = null;

        synchronized (imageViews) {
            imageViews.put(imageView, imgUrl);
        }

        try {
            // getIdentifier returns 0 when no drawable has this name, and getDrawable(0) throws.
            // The empty catch then leaves the drawable null, so the name is downloaded as an image
            // instead.
            int id = activity.getResources().getIdentifier(imgUrl, "drawable", activity.getPackageName());
            drawableImageView = activity.getResources().getDrawable(id);
        }catch (Exception ex){

        }

        if (drawableImageView != null) {
            imageView.setImageDrawable(drawableImageView);
        } else {
            imageView.setImageBitmap(placeholder);
            queueJob(imgUrl, new WeakReference<ImageView>(imageView), imgHeight, imgWidth);
        }

    }

    public void removeBitmapFromCache(String imgUrl) {
        // A null URL is ignored.
        if (imgUrl != null) {
            memoryCache.remove(imgUrl);
            fileCache.deleteFile(imgUrl);
        }
    }

    public void clearCache() {
        // Cancels pending downloads and starts a fresh pool of the same size for later requests.
        pool.shutdownNow();
        pool = Executors.newFixedThreadPool(poolSize);
        memoryCache.clear();
        fileCache.clear();
    }

    private Bitmap getBitmapFromCache(String url) {
        // First try the memory cache
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap != null) {
            return bitmap;
        }

        // memoryCache.get returns null both when there is no entry and when its bitmap was
        // collected; this drops a stale soft reference in the second case.
        memoryCache.remove(url);

        // Then try the file cache...
        synchronized (fileCache) {
            // Holds the same lock the handler uses while writing, so a read never overlaps a save
            // made by this loader.
            File bitmapFile = fileCache.getFile(url);
            if (bitmapFile.exists()) {
                // A file that exists but fails to decode gives null here, so the caller downloads
                // the image again.
                bitmap = ImageUtilities.readImage(bitmapFile);
                if (bitmap != null) {
                    memoryCache.put(url, bitmap);
                    return bitmap;
                }
            }
        }

        return null;
    }

    /**
     * new Handler() binds to the looper of the calling thread, so this must be called on a thread
     * that has one, such as the UI thread.
     */
    public void queueJob(final String url, final WeakReference<ImageView> imageView, final int height, final int width) {

        // This handler will receive a message from the job thread when the
        // bitmap is downloaded, and then update the ImageView...
        final Handler handler = new Handler() {

            @Override
            public void handleMessage(Message message) {
                String tag = null;
                synchronized (imageViews) {
                    tag = imageViews.get(imageView.get());
                }

                // If url was null, tag doesn't match the url or the weak reference was collected, don't display
                // bitmap...
                if (tag == null || !tag.equals(url)) {
                    return;
                }

                if (message.obj != null) {
                    Bitmap bitmap = (Bitmap) message.obj;
                    // Runs on the Handler's thread, which is where view updates happen.
                    imageView.get().setImageBitmap(bitmap);

                    // Add bitmap to file cache...
                    synchronized (fileCache) {
                        File bitmapFile = fileCache.getFile(url);
                        try {
                            // Saved as JPEG at quality 90. A failed save is ignored, and the
                            // bitmap still goes into the memory cache.
                            ImageUtilities.saveImage(bitmap, bitmapFile);
                        } catch (IOException ioe) {
                        }
                    }

                    // Add bitmap to memory cache...
                    memoryCache.put(url, bitmap);
                } else {
                    // A failed download, sent as a null bitmap, puts the placeholder back.
                    imageView.get().setImageBitmap(placeholder);
                }
            }

        };

        // Downloads the bitmap on a pool thread...
        pool.submit(new Runnable() {

            @Override
            public void run() {
                // Blocks this pool thread until the network request finishes.
                Bitmap bitmap = downloadBitmap(url, height, width);

                // Sends the bitmap to the handler...
                Message message = Message.obtain();
                message.obj = bitmap;
                // The message carries null when the download failed.
                handler.sendMessage(message);
            }

        });
    }

    private Bitmap downloadBitmap(String url, int height, int width) {
        List<NameValuePair> values = new ArrayList<NameValuePair>();

        values.add(new BasicNameValuePair("imagem", url));
        // Every request asks for the unreduced image, whatever the URL.
        values.add(new BasicNameValuePair("reduzido", "N"));
        values.add(new BasicNameValuePair("altura", String.valueOf(height)));
        values.add(new BasicNameValuePair("largura", String.valueOf(width)));

        try{

            // IOException results in null, which the handler turns into the placeholder.
            return ImageUtilities.readImage(HttpRequest.get(context, Service.Operation.RECUPERAR_FOTO_VEICULO, values));

        }catch( IOException e ){
            return null;
        }
    }

}
