package linx.lib.util.io;

import android.content.Context;

import java.io.File;

/**
 * This class keeps cached files in a folder of the application's cache directory, one file per URL.
 */
public class FileCache {

    private static final String CACHE_FOLDER = "images";

    private File cacheDir;

    /**
     * Constructs a new file cache, creating its folder if needed.
     *
     * @param context
     */
    public FileCache(Context context) {
        cacheDir = new File(context.getCacheDir(), CACHE_FOLDER);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    /**
     * Returns the file that holds (or will hold) the content of the URL. The file may not exist yet.
     *
     * @param url
     *            Content url.
     * @return File named after the URL's hash code.
     */
    public File getFile(String url) {
        return new File(cacheDir, String.valueOf(url.hashCode()));
    }

    /**
     * Deletes the cached file of the URL, if present.
     *
     * @param url
     *            Content url.
     */
    public void deleteFile(String url) {
        File file = getFile(url);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Deletes every cached file.
     */
    public void clear() {
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
