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

/**
 * This class is responsible for loading images. It will download images and cache it, both in memory and in disk.
 *
 * It does all the work in background threads so it does not block the UI.
 *
 * It uses a placeholder bitmap to display on ImageViews while it loads the actual images.
 *
 */
public class ImageLoader {

    private static final byte DEFAULT_THREAD_POOL_SIZE = 3;

    private static final byte MAX_THREAD_POOL_SIZE = 5;

    private static final byte MIN_THREAD_POOL_SIZE = 1;

    private static final byte SOFT_CACHE_CAPACITY = 10;

    private ExecutorService pool;

    private byte threadPoolSize;

    private Bitmap placeholder;

    /**
     * Maps each view to the URL it was last asked to show. The handler uses this to drop results
     * for views reused with another URL. Keys are weak, so views that are no longer referenced
     * drop out.
     */
    private Map<ImageView, String> imageViews;

    private BitmapCache memoryCache;

    private FileCache fileCache;

    private Context context;

    /**
     * Constructs a new ImageLoader, setting the number of threads to be used in the pool to the default value.
     *
     * @param context
     * @see ImageLoader
     */
    public ImageLoader(Context context) {
        this(context, DEFAULT_THREAD_POOL_SIZE);
    }

    /**
     * Constructs a new ImageLoader.
     *
     * @param context
     * @param threadPoolSize
     *            Number of threads to be used in the pool.
     * @see ImageLoader
     */
    public ImageLoader(Context context, byte threadPoolSize) {
        this.context = context;
        this.memoryCache = new BitmapCache(SOFT_CACHE_CAPACITY);
        this.fileCache = new FileCache(context);
        this.imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

        // Sizes outside 1..5 fall back to 3. For example, 0 and 8 both give 3.
        if (threadPoolSize < MIN_THREAD_POOL_SIZE || threadPoolSize > MAX_THREAD_POOL_SIZE) {
            threadPoolSize = DEFAULT_THREAD_POOL_SIZE;
        }

        this.threadPoolSize = threadPoolSize;
        this.pool = Executors.newFixedThreadPool(threadPoolSize);
    }

    /**
     * Sets the bitmap to be used in {@link ImageView}s while the real images are loaded.
     *
     * @param placeholderBitmap
     */
    public void setPlaceholder(Bitmap placeholderBitmap) {
        this.placeholder = placeholderBitmap;
    }

    /**
     * Gets the current placeholder bitmap used in {@link ImageView}s while the real images are loaded.
     *
     * @return placeholderBitmap Current bitmap used as placeholder.
     */
    public Bitmap getPlaceholder() {
        return placeholder;
    }

    /**
     * Loads the image specified by the URL in the {@link ImageView} .
     *
     * If the image is cached in memory, it will be displayed immediately. If it is not, it will load and cache the
     * image, both in memory and in disk.
     *
     * @param imgUrl
     *            Image url.
     * @param imgHeight
     *            The expected image height in pixels. All downloaded images will be resized to the provided height to
     *            avoid issues related to memory leaks and performance.
     * @param imgWidth
     *            The expected image width in pixels. All downloaded images will be resized to the provided width to
     *            avoid issues related to memory leaks and performance.
     * @param imageView
     *            ImageView to display the image.
     */
    public void loadImage(String imgUrl, int imgHeight, int imgWidth, ImageView imageView) {
        synchronized (imageViews) {
            // The URL is recorded before the job is queued, so the handler's tag check sees the
            // latest request.
            imageViews.put(imageView, imgUrl);
        }

        Bitmap cachedBitmap = getBitmapFromCache(imgUrl);
        if (cachedBitmap != null) {
            imageView.setImageBitmap(cachedBitmap);
        } else {
            imageView.setImageBitmap(placeholder);
            // Only a weak reference goes to the job, so a pending download does not keep the view
            // alive.
            queueJob(imgUrl, new WeakReference<ImageView>(imageView), imgHeight, imgWidth);
        }
    }

    /**
     * Loads the drawable resource with the given name in the {@link ImageView} .
     *
     * If no such drawable exists, the placeholder is displayed and the image is downloaded instead.
     *
     * @param imgUrl
     *            Drawable resource name, also used as image url.
     * @param imgHeight
     *            The expected image height in pixels. All downloaded images will be resized to the provided height to
     *            avoid issues related to memory leaks and performance.
     * @param imgWidth
     *            The expected image width in pixels. All downloaded images will be resized to the provided width to
     *            avoid issues related to memory leaks and performance.
     * @param imageView
     *            ImageView to display the image.
     */
    public void loadImageDrawable(String imgUrl, int imgHeight, int imgWidth, ImageView imageView, Activity activity) {
        Drawable drawableImageView = null;

        synchronized (imageViews) {
            imageViews.put(imageView, imgUrl);
        }

        try {
            // getIdentifier returns 0 when no drawable has that name. getDrawable(0) then throws,
            // the exception is ignored, and the image is downloaded instead.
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

    /**
     * Removes the bitmap specified by the URL from both memory and disk caches.
     *
     * @param imgUrl
     *            Image url.
     */
    public void removeBitmapFromCache(String imgUrl) {
        if (imgUrl != null) {
            memoryCache.remove(imgUrl);
            fileCache.deleteFile(imgUrl);
        }
    }

    /**
     * Clears both the memory and disk caches.
     */
    public void clearCache() {
        // shutdownNow stops pending and running jobs. A new pool of the same size takes its
        // place, so later loads on this loader still run.
        pool.shutdownNow();
        pool = Executors.newFixedThreadPool(threadPoolSize);
        memoryCache.clear();
        fileCache.clear();
    }

    /**
     * Retrieves the bitmap specified by the URL from the memory cache if available. If it's not, it checks the file
     * cache.
     *
     * @param url
     *            Image url.
     * @return Cached image if present, null otherwise.
     */
    private Bitmap getBitmapFromCache(String url) {
        // First try the memory cache
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap != null) {
            return bitmap;
        }

        // Removes a key whose soft reference was cleared, so it does not linger in the map.
        memoryCache.remove(url);

        // Then try the file cache...
        synchronized (fileCache) {
            File bitmapFile = fileCache.getFile(url);
            if (bitmapFile.exists()) {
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
     * Asynchronously loads the image specified by the URL in the provided ImageView.
     *
     * @param url
     *            Image url.
     * @param imageView
     *            ImageView to display image.
     * @param height
     *            The expected image height in pixels. All downloaded images will be resized to the provided height to
     *            avoid issues related to memory leaks and performance.
     * @param width
     *            The expected image width in pixels. All downloaded images will be resized to the provided width to
     *            avoid issues related to memory leaks and performance.
     * @see #loadImage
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
                    imageView.get().setImageBitmap(bitmap);

                    // Add bitmap to file cache...
                    synchronized (fileCache) {
                        File bitmapFile = fileCache.getFile(url);
                        try {
                            // A failed save is ignored. The bitmap is still shown and kept in
                            // memory.
                            ImageUtilities.saveImage(bitmap, bitmapFile);
                        } catch (IOException ioe) {
                        }
                    }

                    // Add bitmap to memory cache...
                    memoryCache.put(url, bitmap);
                } else {
                    // A null result, from a failed download or decode, puts the placeholder back.
                    imageView.get().setImageBitmap(placeholder);
                }
            }

        };

        // Downloads the bitmap on a pool thread...
        pool.submit(new Runnable() {

            @Override
            public void run() {
                // Blocks this pool thread until the download and decode finish.
                Bitmap bitmap = downloadBitmap(url, height, width);

                // Sends the bitmap to the handler...
                Message message = Message.obtain();
                message.obj = bitmap;
                handler.sendMessage(message);
            }

        });
    }

    /**
     * Downloads the image specified by the URL. This is synchronous, meaning that it will block until the bitmap is
     * fully downloaded.
     *
     * @param url
     *            Image url.
     * @param imageHeight
     *            The expected image height in pixels, sent with the request.
     * @param imageWidth
     *            The expected image width in pixels, sent with the request.
     * @return Downloaded bitmap.
     */
    public Bitmap downloadBitmap(String url, int imageHeight, int imageWidth) {
        List<NameValuePair> values = new ArrayList<NameValuePair>();

        values.add(new BasicNameValuePair("imagem", url));
        // The url must have at least three characters, or substring throws. The match is
        // case-sensitive: "foto.PNG" sends "N", while "foto.png" and "foto.jpg" send "S".
        if(url.substring(url.length() - 3, url.length()).equals("PNG")) {
            values.add(new BasicNameValuePair("reduzido", "N"));
        }else{
            values.add(new BasicNameValuePair("reduzido", "S"));
        }
        values.add(new BasicNameValuePair("altura", String.valueOf(imageHeight)));
        values.add(new BasicNameValuePair("largura", String.valueOf(imageWidth)));
        try{

            return ImageUtilities.readImage(HttpRequest.get(context, Service.Operation.RECUPERAR_FOTO_VEICULO, values));

        }catch( IOException e ){
            return null;
        }
    }

    /**
     * Loads the image specified by the URL in the {@link ImageView} .
     *
     * The caches are not checked: the placeholder is displayed and the image is always downloaded and cached, both
     * in memory and in disk.
     *
     * @param imgUrl
     *            Image url.
     * @param imgHeight
     *            The expected image height in pixels. All downloaded images will be resized to the provided height to
     *            avoid issues related to memory leaks and performance.
     * @param imgWidth
     *            The expected image width in pixels. All downloaded images will be resized to the provided width to
     *            avoid issues related to memory leaks and performance.
     * @param imageView
     *            ImageView to display the image.
     */
    public void loadImageDirect(String imgUrl, int imgHeight, int imgWidth, ImageView imageView) {
        synchronized (imageViews) {
            imageViews.put(imageView, imgUrl);
        }

        // The caches are not read here, but the handler still writes the result to both caches.
        imageView.setImageBitmap(placeholder);
        queueJob(imgUrl, new WeakReference<ImageView>(imageView), imgHeight, imgWidth);
    }
}
