package linx.lib.util.io;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import br.linx.dmscore.util.IOUtilities;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Utility class for reading, decoding and saving images.
 *
 */
public class ImageUtilities {

    /**
     * Used only by compressImage(File). saveImage always uses 90.
     */
    private static final int DEFAULT_COMPRESSION_QUALITY = 75;

    public static Bitmap readImage(InputStream inputStream) {
        try {

            byte[] inputStreamBytes = IOUtilities.toByteArray(inputStream);

            BitmapFactory.Options options = new BitmapFactory.Options();
            // inPurgeable and inInputShareable only take effect before API 21 and are ignored on
            // later versions.
            options.inPurgeable = true;
            options.inInputShareable = true;

            Bitmap bitmapImage = BitmapFactory.decodeByteArray(inputStreamBytes, 0, inputStreamBytes.length, options);

            return bitmapImage;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Decodes a bitmap from a byte array.
     *
     * @param image
     *            byte array to be decoded.
     * @return Decoded bitmap.
     */
    public static Bitmap readImage(byte[] image) {
        // Simply decodes a byte array into a bitmap...
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inInputShareable = true;
        Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length, options);
        return bitmap;
    }

    public static Bitmap readImage(File imageFile) {
        // Simply decodes a file into a bitmap...
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inInputShareable = true;
        // Returns null for a missing or undecodable file.
        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        return bitmap;
    }

    /**
     * Decodes a bitmap from a stream after resizing it to the specified dimension.
     *
     * @param inputStream
     *            stream to be decoded.
     * @param reqHeight
     *            resize height.
     * @param reqWidth
     *            resize width.
     * @return Decoded bitmap.
     */
    public static Bitmap shrinkImage(InputStream inputStream, int reqHeight, int reqWidth) {
        try {

            byte[] imageBytes = IOUtilities.toByteArray(inputStream);

            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions and allocates no pixels.
            options.inJustDecodeBounds = true;

            BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);

            // reqHeight and reqWidth must be positive, because the integer divisions below throw
            // on zero. Sources with fewer pixels than requested are decoded at full size.
            if (options.outHeight * options.outWidth >= reqHeight * reqWidth) {
                // Calculate the largest inSampleSize value that is a power of 2
                // and keeps both
                // height and width larger than the requested height and width.
                // Height and width are calculated so that they are the
                // closest to the
                // requested value and there is no distortion (one of them is
                // exactly the
                // requested value).
                boolean thinnerThanImage = (double) options.outHeight / reqHeight < (double) options.outWidth
                        / reqWidth;
                // Integer division happens before any widening. Example: a 2000x1500 source
                // (height x width) with 480x640 requested gives 2000/480 = 4.2 against
                // 1500/640 = 2.3, so width is used: 1500/640 = 2, and sampleSize = 2. If the
                // chosen ratio is 0, log gives -infinity and sampleSize is 0, which BitmapFactory
                // treats as 1.
                double candidate = thinnerThanImage ? (double) (options.outHeight / reqHeight) : (options.outWidth
                        / reqWidth);
                // Rounds down to a power of two: a candidate of 5 gives 4, and 2 gives 2.
                int sampleSize = (int) Math.pow(2, Math.floor(Math.log(candidate) / Math.log(2)));

                options.inSampleSize = sampleSize;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            }

            // Must be reset, or the second decode returns only bounds and no bitmap.
            options.inJustDecodeBounds = false;
            options.inPurgeable = true;
            options.inInputShareable = true;
            return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);

        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Saves the specified bitmap to a file.
     *
     * @param bitmap
     *            Bitmap to be saved.
     * @param f
     *            Output file.
     * @throws IOException
     */
    public static void saveImage(Bitmap bitmap, File f) throws IOException {
        OutputStream outStream = new FileOutputStream(f);
        // Always JPEG at quality 90, whatever the file name. JPEG has no alpha channel, so
        // transparent areas are not kept.
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outStream);
            outStream.flush();
        } finally {
            outStream.close();
        }
    }

    public static void compressImage(File f) throws IOException {
        compressImage(f, DEFAULT_COMPRESSION_QUALITY);
    }

    public static void compressImage(File file, int compressionQuality) throws IOException {
        // The file must hold a decodable image, because decodeFile returns null otherwise.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());

        // Opening the stream truncates the file, so the bitmap must be decoded before this.
        OutputStream outStream = new BufferedOutputStream(new FileOutputStream(file));
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, compressionQuality, outStream);
            outStream.flush();
        } finally {
            outStream.close();
        }

        // The bitmap is recycled only after it has been written, and is unusable afterwards.
        bitmap.recycle();
    }

    public static Uri getOutputImageFileUri(Context context, final String imageName) {
        return Uri.fromFile(getOutputImageFile(context, imageName));
    }

    public static File getOutputImageFile(Context context, final String imageName) {
        File mediaStorageDir = null;
        // Uses the "dealer-mobile" folder on external storage when it is mounted, otherwise the
        // app cache directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "dealer-mobile");
        } else {
            mediaStorageDir = context.getCacheDir();
        }

        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }

        // The image file itself is not created here, only its parent directory.
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + imageName);
        return mediaFile;
    }

}
