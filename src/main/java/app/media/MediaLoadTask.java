/*
 * Loads device media on a worker thread and hands it to the picker screen on the handler's thread.
 * It queries image rows, then video rows, into one MediaDirectoryList, then sorts the directory
 * list and the selected directory's images and videos. A failure in either query nulls the whole
 * result. The posted runnable picks a directory to show, fills the three page adapters, sets the
 * title and empty states, and applies any preselected path. Finally it shuts down and clears the
 * static MediaLoaderHolder instance.
 */
package app.media;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.picker.ScanCallback;
import com.video.editor.effect.cut.picker.MediaPickerActivity;

import java.io.File;
import java.util.Collections;
import java.util.Iterator;

public class MediaLoadTask implements Runnable
{
    /**
     * Supplies the context for queries, the handler the result is posted to, and the listener that
     * leads to the activity.
     */
    public final MediaLoaderHolder owner;

    public MediaLoadTask(MediaLoaderHolder holder)
    {
        owner = holder;
    }

    @Override
    public void run()
    {
        MediaDirectoryList scanner;
        Context context = owner.context;
        Cursor cursor = null;
        String[] projection;
        Uri dbUri;
        MediaItem2 current;
        MediaDirectory selected;
        int idColumn;
        int nameColumn;
        int descColumn;
        int dataColumn;
        int dateColumn;
        int widthColumn;
        int heightColumn;
        int orientColumn;
        int durationColumn;
        int resolutionColumn;
        MediaDirectoryList result;

        // scanner is both the accumulator and the outcome. Later stages treat null as "loading
        // failed" and skip their work.
        scanner = new MediaDirectoryList(context);
        // any failure while reading the media store drops the whole result
        try
        {
            projection = new String[]{"_id", "_data", "datetaken", "bucket_id", "bucket_display_name", "orientation", "date_added", "date_modified", "width", "height"};
            // On Q and later, images come from the "external" volume, while videos below use
            // "external_primary".
            dbUri = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q ?
                    MediaStore.Images.Media.getContentUri("external") : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // A null cursor makes moveToFirst throw, which the catch turns into a null result.
            cursor = context.getContentResolver().query(dbUri, projection, null, null, "date_modified DESC");

            // An empty cursor skips the loop but keeps the empty scanner as a valid result.
            if (cursor.moveToFirst())
            {
				idColumn = cursor.getColumnIndexOrThrow("_id");
				// The bucket columns use getColumnIndex rather than the throwing variant. A
				// missing mandatory column throws and drops everything.
				nameColumn = cursor.getColumnIndex("bucket_id");
				descColumn = cursor.getColumnIndex("bucket_display_name");
				dataColumn = cursor.getColumnIndexOrThrow("_data");
				dateColumn = cursor.getColumnIndexOrThrow("date_modified");
				widthColumn = cursor.getColumnIndexOrThrow("width");
				heightColumn = cursor.getColumnIndexOrThrow("height");
				orientColumn = cursor.getColumnIndexOrThrow("orientation");
				do
                {
                    current = new MediaItem2();

                    current.id = cursor.getString(idColumn);
                    current.path = cursor.getString(dataColumn);
                    current.bucketId = cursor.getString(nameColumn);
                    current.bucketName = cursor.getString(descColumn);

                    // The content Uri is the external images Uri with the row's "_id" appended,
                    // looked up again for each row.
                    current.uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID)));

                    // date_modified is stored in seconds, so it is scaled to milliseconds: 5
                    // becomes 5000.
                    current.dateMillis = cursor.getLong(dateColumn) * 1000;
                    current.orientation = cursor.getInt(orientColumn);

                    current.width = cursor.getInt(widthColumn);
                    current.height = cursor.getInt(heightColumn);
                    result = scanner;
                    result.addItem(current);

                }
                while (cursor.moveToNext());
            }
            // Closing here and nulling the reference stops the finally block from closing the
            // cursor a second time.
            cursor.close();
            cursor = null;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            scanner = null;
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        // Videos are read only if the image pass succeeded.
        if (scanner != null)
        {
            try
            {
                // Video rows are ordered by date_added, though each item stores date_modified
                // below.
                cursor = context.getContentResolver().query(
                        android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q ?
                                MediaStore.Video.Media.getContentUri("external_primary") : MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        new String[]{"_id", "_data", "datetaken", "bucket_id", "bucket_display_name", "duration", "date_added", "date_modified", "width", "height", "resolution"},
                        null,
                        null,
                        "date_added DESC");

                if (cursor.moveToFirst())
                {
                    idColumn = cursor.getColumnIndexOrThrow("_id");
                    nameColumn = cursor.getColumnIndex("bucket_id");
                    descColumn = cursor.getColumnIndex("bucket_display_name");
                    dataColumn = cursor.getColumnIndexOrThrow("_data");
                    durationColumn = cursor.getColumnIndexOrThrow("duration");
                    dateColumn = cursor.getColumnIndexOrThrow("date_modified");
                    widthColumn = cursor.getColumnIndexOrThrow("width");
                    heightColumn = cursor.getColumnIndexOrThrow("height");
                    resolutionColumn = cursor.getColumnIndexOrThrow("resolution");
                    do
                    {
                    	long dur;
                    	String path;
                        dur = cursor.getLong(durationColumn);
                        path = cursor.getString(dataColumn);
                        // A video is kept only if it has a path, its file exists, and its duration
                        // is at least 1000, one second in MediaStore's millisecond units.
                        if (path != null && new File(path).exists() && dur >= 1000)
                        {
                        	String ext;
                            // The extension is the text after the last dot: "clip.Mp4" gives
                            // "Mp4", while a path with no dot is skipped.
                            int dotIndex = path.lastIndexOf(".");
                            if (dotIndex >= 0)
                            {
                                ext = path.substring(dotIndex + 1);

                                // This is a case-insensitive whitelist of seven container
                                // extensions; others are silently skipped.
                                if ((ext.equalsIgnoreCase("MP4") ||
                                        ext.equalsIgnoreCase("M4V") ||
                                        ext.equalsIgnoreCase("3GP") ||
                                        ext.equalsIgnoreCase("3GPP") ||
                                        ext.equalsIgnoreCase("3G2") ||
                                        ext.equalsIgnoreCase("3GPP2") ||
                                        ext.equalsIgnoreCase("WMV")))
                                {
                                	MediaItem2 item;
                                    item = new MediaItem2();

                                    item.isVideo = true;

                                    int w = cursor.getInt(widthColumn);
                                    int h = cursor.getInt(heightColumn);
                                    // When both stored dimensions are 0, they are recovered from
                                    // the resolution string. For example, "1280x720" gives w =
                                    // 1280 and h = 720. Any parse or lookup failure leaves them at
                                    // 0.
                                    if (w == 0 && h == 0)
                                    {
                                        try
                                        {
                                            String resolution = cursor.getString(resolutionColumn);
                                            try
                                            {
                                                String[] res = resolution.split("x");
                                                w = Integer.parseInt(res[0]);
                                                h = Integer.parseInt(res[1]);
                                            }
                                            catch (Exception ignored)
                                            {
                                            }
                                        }
                                        catch (Exception ignored)
                                        {
                                        }
                                    }
                                    item.width = w;
                                    item.height = h;

                                    // bucketName is set even on items that the size check below
                                    // then discards.
                                    item.bucketName = cursor.getString(descColumn);

                                    // Rows with a missing or non-positive width or height are
                                    // never added.
                                    if (w > 0 && h > 0)
                                    {
                                        item.id = cursor.getString(idColumn);
                                        item.path = path;
                                        item.bucketId = cursor.getString(nameColumn);

                                        // MediaStore.Images.Media._ID is the plain "_id" column
                                        // name, so this reads the video row's own id.
                                        item.uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                                cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID)));
                                        item.duration = dur;

                                        item.dateMillis = cursor.getLong(dateColumn) * 1000;
                                        scanner.addItem(item);
                                    }
                                }
                            }
                        }
                    }
                    while (cursor.moveToNext());
                }
                cursor.close();
                cursor = null;
            }
            catch (Exception e)
            {
                e.printStackTrace();
                Log.e("Test", "Read images db failed" + e.getMessage());
                // A video-pass failure also discards the images already gathered.
                scanner = null;
            }
            finally
            {
                if (cursor != null)
                {
                    cursor.close();
                    cursor = null;
                }
            }
        }
        // Sorting only runs on a complete result. A sort exception is printed and the partly
        // sorted result is still delivered.
        if (scanner != null)
        {
            try
            {
                Collections.sort(scanner.directoryList, new DirectoryComparator(scanner));

                // Only the selected directory's own lists are sorted here: images with a date
                // comparator, videos with a name comparator.
                if ((selected = scanner.selected) != null)
                {
                    if (selected.images != null)
                    {
                        Collections.sort(selected.images, new ItemDateComparator(selected));
                    }
                    if (selected.videos != null)
                    {
                        Collections.sort(selected.videos, new ItemNameComparator(selected));
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        result = scanner;

        // loaded is a single-assignment copy so the anonymous runnable can capture it.
        MediaDirectoryList loaded = result;
        // The handler was created with the holder, so this block runs on the thread that built the
        // holder, not the worker.
        owner.handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                // With no listener, nothing is shown and the static holder is not cleared.
                if (owner.listener != null)
				{
					// The listener must be a ScanCallback, whose activity receives the result.
					MediaPickerActivity activity = ((ScanCallback) owner.
							listener).activity;
					activity.scanner = loaded;
					if (activity.scanner != null)
					{
						// The directory shown is chosen in order: the scanner's selected
						// directory, then allDirectory, then the first entry the map yields. Each
						// step is taken only when the previous one is null or has no items. If all
						// three fail, pendingTask ends up null.
						activity.pendingTask = activity.scanner.selected;
						if (activity.pendingTask == null
								|| activity.pendingTask.items == null
								|| activity.pendingTask.items.size() == 0)
						{
							activity.pendingTask = activity.scanner.allDirectory;
						}
						if (activity.pendingTask == null
								|| activity.pendingTask.items == null
								|| activity.pendingTask.items.size() == 0)
						{
							// fall back to the first directory of the map
							Iterator<String> keys = activity.scanner.directoryMap.keySet().iterator();
							activity.pendingTask = keys.hasNext() ?
									activity.scanner.directoryMap.get(keys.next()) : null;
						}
						// Any open directory list is hidden and the arrow is reset whenever a
						// fresh result arrives.
						activity.dirRecycler.setVisibility(View.INVISIBLE);
                        activity.downArrow.setRotation(0);
						String text;

                        if (activity.pendingTask != null)
						{
							// Every page gets its list: page 0 videos, page 1 images, page 2 all. Images
							// take priority over videos for the page shown first.
							activity.secondImageAdapter.setItems(activity.pendingTask.videos);
							activity.firstImageAdapter.setItems(activity.pendingTask.images);
							activity.thirdImageAdapter.setItems(activity.pendingTask.items);
							// If the directory has images, page 1 opens first; otherwise page 0
							// opens when it has videos; otherwise the current page stays.
							if (activity.pendingTask.images.size() > 0)
							{
								if (activity.galleryPager != null)
									activity.galleryPager.setCurrentItem(1);
							}
							else if (activity.pendingTask.videos.size() > 0)
                            {
                                if (activity.galleryPager != null)
                                    activity.galleryPager.setCurrentItem(0);
                            }
                            text = activity.pendingTask.name;

                            // Each page's flag is true when its list is non-empty: page 0 for
                            // videos, page 1 for images, page 2 for all items.
                            if (activity.galleryPagerAdapter != null
									&& activity.pendingTask.videos != null) {
                                activity.galleryPagerAdapter.setEmptyVisible(0, activity.pendingTask.videos.size() > 0);
                            }
                            if (activity.galleryPagerAdapter != null
									&& activity.pendingTask.images != null) {
                                activity.galleryPagerAdapter.setEmptyVisible(1, activity.pendingTask.images.size() > 0);
                                activity.galleryPagerAdapter.setEmptyVisible(2, activity.pendingTask.items.size() > 0);
                            }


                            // A pending videoData path selects the first item with an equal path.
                            // videoType 0 then jumps to page 0 and 1 to page 1, while other values
                            // keep the page.
                            if (!TextUtils.isEmpty(activity.videoData))
							{
								for (MediaItem2 item : activity.pendingTask.items)
                                {
                                    if (activity.videoData.equals(item.path))
									{
										activity.addSelectedItem(item);
										if (activity.videoType == 0)
										{
											if (activity.galleryPager != null)
												activity.galleryPager.setCurrentItem(0);

                                        }
                                        else if (activity.videoType == 1)
                                        {
                                            if (activity.galleryPager != null)
                                                activity.galleryPager.setCurrentItem(1);

                                        }
                                        break;
                                    }
                                }
                                // videoData is cleared even without a match, so the preselection
                                // is attempted only once.
                                activity.videoData = null;
                            }
                        }
                        else
                        {
                            // With no directory at all, the adapters and empty flags are cleared
                            // and a prompt replaces the title.
                            activity.firstImageAdapter.setItems(null);
                            activity.secondImageAdapter.setItems(null);
                            activity.thirdImageAdapter.setItems(null);
                            if (activity.galleryPagerAdapter != null)
                            {
                                activity.galleryPagerAdapter.setEmptyVisible(1, false);
                                activity.galleryPagerAdapter.setEmptyVisible(0, false);
                                activity.galleryPagerAdapter.setEmptyVisible(2, false);
                            }
                            text = "Select Directory";
                        }
                        activity.topDirText.setText(text);
                    }
                    // The directory adapter is given the scanner even when it is null, so a failed
                    // load shows no directories.
                    activity.dirAdapter.directories = activity.scanner;
                    activity.dirAdapter.notifyDataSetChanged();
                    MediaLoaderHolder loader;
                    // Once delivered, the shared loader is torn down: its executor is shut down,
                    // its context reference dropped, and the static instance cleared.
                    if ((loader = MediaLoaderHolder.instance) != null)
					{
						if (loader.executor != null)
						{
							loader.executor.shutdown();
						}
						loader.context = null;
					}
					MediaLoaderHolder.instance = null;
				}
            }
        });
    }
}
