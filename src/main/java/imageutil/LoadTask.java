/*
 * Runs on the loader's executor to produce the bitmap. It copies context, Uri, size and source
 * type from the loader. For the default type it turns document and content Uris into file Uris,
 * reads the rotation from EXIF or the media store, decodes in two passes (bounds first, then
 * subsampled pixels) and rotates and scales through ImageLoader. Type 2 decodes a raw app resource
 * instead. Whatever the outcome, the result, which may be null, is posted to the loader's handler
 * and given to its listener there.
 */
package imageutil;

import android.content.ContentUris;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class LoadTask implements Runnable {

    /**
     * Inputs are read from the loader once at the start of run, but listener is read only when the
     * posted runnable executes, so it sees whatever listener the loader holds at that time.
     */
    public final ImageLoader loader;

    public LoadTask(ImageLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        Bitmap r = null;
        int sourceType = loader.sourceType;
        Context context = loader.context;
        Uri sourceUri = loader.uri;
        int size = loader.size;
        // Only 2 has its own case; every other value, including the 1 that loadBitmap sets, takes
        // the default branch.
        switch (sourceType) {
            default: {


                if (sourceUri != null) {
                    try {
                        if (DocumentsContract.isDocumentUri(context, sourceUri)) {
                            String docId = DocumentsContract.getDocumentId(sourceUri);
                            if ("com.android.providers.media.documents".equals(sourceUri.getAuthority())) {
                                // A media document id has the form "type:number" and the part
                                // after the colon is the row _ID; for example, "image:42" selects
                                // _id=42.
                                String id = docId.split(":")[1];
                                String selection = MediaStore.Images.Media._ID + "=" + id;
                                // If queryDataPath returns null, new File(null) throws
                                // NullPointerException, which the catch below absorbs, leaving
                                // sourceUri unchanged.
                                sourceUri = Uri.fromFile(new File(ImageLoader.queryDataPath(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection)));
                            } else if ("com.android.providers.downloads.documents".equals(sourceUri.getAuthority())) {
                                // Downloads document ids must be numeric here; otherwise
                                // Long.valueOf throws NumberFormatException, which is handled the
                                // same way.
                                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                                sourceUri = Uri.fromFile(new File(ImageLoader.queryDataPath(context, contentUri, null)));
                            }
                        } else if ("content".equalsIgnoreCase(sourceUri.getScheme())) {
                            // Other content Uris are queried directly for their own DATA column.
                            sourceUri = Uri.fromFile(new File(ImageLoader.queryDataPath(context, sourceUri, null)));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // -1 means the rotation is unknown; rotateAndScale treats it like 0 and leaves
                    // the bitmap unrotated.
                    int rotation = -1;
                    String scheme = sourceUri.getScheme();
                    if (scheme != null) {
                        try {
                            // After resolution most Uris carry the file scheme, so the EXIF
                            // orientation of the file at the Uri's path is used.
                            if (scheme.equalsIgnoreCase("file")) {
                                // file://
                                ExifInterface exifInterface = new ExifInterface(sourceUri.getPath());
                                int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                                rotation = (int) exifToDegrees(orientation);
                            } else if (scheme.equalsIgnoreCase("content")) {
                                // content://
                                Cursor cursor = null;
                                try {
                                    int orientation = -1;
                                    try {
                                        String[] orientationColumn = {MediaStore.Images.Media.ORIENTATION};
                                        // The media store ORIENTATION column already holds
                                        // degrees, so its value is used as the rotation without
                                        // exifToDegrees.
                                        cursor = context.getContentResolver().query(sourceUri, orientationColumn, null, null, null);
                                        if (cursor != null && cursor.moveToFirst()) {
                                            orientation = cursor.getInt(0);
                                        }
                                    } finally {
                                        if (cursor != null) {
                                            cursor.close();
                                        }
                                    }
                                    rotation = orientation;
                                } catch (Exception ex) {
                                    // A failed orientation query leaves the rotation unknown;
                                    // any other failure falls back to the EXIF data of the file
                                    if (ex instanceof SQLiteException && cursor == null) {
                                        throw ex;
                                    }
                                    String[] orientationColumn = new String[]{MediaStore.Images.Media.DATA};
                                    cursor = context.getContentResolver().query(sourceUri, orientationColumn, null, null, null);
                                    String imagePath = "";
                                    if (cursor != null && cursor.moveToFirst()) {
                                        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                                        imagePath = cursor.getString(columnIndex);
                                    }
                                    if (cursor != null) {
                                        cursor.close();
                                    }

                                    ExifInterface exifInterface = new ExifInterface(imagePath);
                                    int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                                    rotation = (int) exifToDegrees(orientation);
                                }
                            }
                        } catch (Exception e) {
                            // The rotation stays unknown when the orientation can't be read
                        }


                        try {


                            // The content resolver opens file, content and android.resource Uris
                            // alike, so this works whether or not resolution succeeded.
                            InputStream is = context.getContentResolver().openInputStream(sourceUri);

                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;


                            // The first pass with inJustDecodeBounds only fills outWidth and
                            // outHeight without allocating pixels; the consumed stream is closed
                            // and a fresh one is opened for the real decode.
                            BitmapFactory.decodeStream(is, null, options);
                            is.close();


                            InputStream is2 = context.getContentResolver().openInputStream(sourceUri);
                            // size is passed as both bounds, so the longer side of the image
                            // decides the sample size.
                            Bitmap unrotatedUnScaledBitmap = ImageLoader.decodeSampled(is2, options, size, size);
                            is2.close();

                            // If decodeSampled returns null for unreadable data, rotateAndScale
                            // throws NullPointerException; the catch below prints it and r stays
                            // null.
                            r = ImageLoader.rotateAndScale(unrotatedUnScaledBitmap, rotation, size);


                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    } else {
                        // Handles a Uri with no scheme, treating it as a plain filesystem path.
                        try {
                            int rotation1 = 0;
                            int orientation = -1;
                            try {
                                String accid = sourceUri.getPath();

                                ExifInterface exif = null;
                                try {
                                    exif = new ExifInterface(accid);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                                if (exif != null) {
                                    // The default of -1 marks a missing tag, which keeps rotation1
                                    // at 0, as do unlisted orientation values.
                                    orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);

                                    if (orientation != -1) {
                                        // We only recognize a subset of orientation tag values
                                        switch (orientation) {
                                            case ExifInterface.ORIENTATION_ROTATE_90:
                                                rotation1 = 90;
                                                break;
                                            case ExifInterface.ORIENTATION_ROTATE_180:
                                                rotation1 = 180;
                                                break;
                                            case ExifInterface.ORIENTATION_ROTATE_270:
                                                rotation1 = 270;
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }



                            InputStream is = new FileInputStream(sourceUri.toString());
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeStream(is, null, options);
                            is.close();

                            InputStream is2 = new FileInputStream(sourceUri.toString());

                            Bitmap unrotatedUnScaledBitmap = ImageLoader.decodeSampled(is2, options, size, size);
                            is2.close();

                            r = ImageLoader.rotateAndScale(unrotatedUnScaledBitmap, rotation1, size);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }


                }


                break;
            }

            // Decodes an app resource in the same two passes as the default branch, with no
            // rotation.
            case 2: {


                Bitmap unscaleBit;
                Bitmap inUnScaleBit;
                Resources resource = context.getResources();
                BitmapFactory.Options opt = new BitmapFactory.Options();

                opt.inJustDecodeBounds = true;
                // With inJustDecodeBounds set, decodeResource fills only opt and returns null, so
                // this recycle guard normally does nothing.
                inUnScaleBit = BitmapFactory.decodeResource(resource, 0, opt);
                if (inUnScaleBit != null && !inUnScaleBit.isRecycled()) {
                    inUnScaleBit.recycle();
                }

                try {
                    InputStream is = context.getResources().openRawResource(0);

                    unscaleBit = ImageLoader.decodeSampled(is, opt, size, size);


                    is.close();
                    r = ImageLoader.rotateAndScale(unscaleBit, 0, size);


                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;
            }

        }

        // Copied into a final local so that the anonymous Runnable can capture it.
        final Bitmap result = r;

        // A null result is delivered as well, so the listener must handle null.
        loader.handler.post(new Runnable() {
            @Override
            public void run() {
                if (loader.listener != null) {
                    loader.listener.onBitmapLoaded(result);
                }
            }
        });
    }

    private static float exifToDegrees(int exifOrientation) {
        return ImageLoader.exifToDegrees(exifOrientation);
    }
}
