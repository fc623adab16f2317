/*
 * Shows the available typefaces two per row as sample text, highlights the selected index, and
 * applies a clicked font to the attached text view's drawer. Row p maps to typeface indices 2p and
 * 2p+1. The same indices look up FontItem entries in the FontRepository, which mark a font as an
 * asset typeface or an online file. A background task downloads a font file into the cache
 * directory, adds the resulting Typeface to the list and refreshes the adapter, keeping the
 * downloading flag set while it runs.
 */
package app.text;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import fonts.FontItem;
import fonts.FontRepository;

import com.video.editor.effect.cut.instatextview.R;
import com.video.editor.effect.cut.lib.text.MvInstaTextView3;
import com.video.editor.effect.cut.lib.text.MvTextDrawer;
import com.video.editor.effect.cut.lib.text.MvTextFixedView3;
import com.video.editor.effect.cut.utils.base.MvBaseRes;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * 字体列表
 */
public class FontListAdapter extends BaseAdapter {

    public Context context;

    public MvTextFixedView3 textView;

    /**
     * List from MvInstaTextView3.getTfList(). Its indices are the font indices used by clicks,
     * fontIndex and selectedIndex, and the download task appends to it.
     */
    public List<Typeface> typefaces;

    public String sampleText;

    /**
     * Typeface index, not row index, of the highlighted font; 0 highlights the first font until a
     * click changes it.
     */
    public int selectedIndex = 0;

    public FontRepository fontRepository;

    /**
     * FontItem list from the repository; entries past the end of the typeface list are the ones
     * checked for downloaded online fonts in getView.
     */
    public List<FontItem> fontItems;

    /**
     * Set true in the download task's onPreExecute and false in its onPostExecute.
     */
    public boolean downloading = false;

    public FontListAdapter(Context context) {
        super();
        this.context = context;
        typefaces = MvInstaTextView3.getTfList();
        sampleText = "Video Editor";
        fontRepository = new FontRepository(context);
        fontRepository.context = context;
        this.fontItems = fontRepository.items;
    }

    @Override
    public int getCount() {
        // Two fonts per row, rounding up: 5 typefaces give 2 + 1 = 3 rows, the last with one empty
        // slot.
        return typefaces.size() % 2 == 0 ? typefaces.size() / 2 : (typefaces.size() / 2 + 1);
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView fontName1;
        TextView fontName2;
        // New rows cache both TextViews in a FontViewHolder tag; recycled rows read them back.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.mv_tx_font_item_view, null);
            fontName1 = convertView.findViewById(R.id.font_name1);
            fontName2 = convertView.findViewById(R.id.font_name2);

            FontViewHolder fontViewHolder = new FontViewHolder();
            fontViewHolder.firstView = fontName1;
            fontViewHolder.secondView = fontName2;
            convertView.setTag(fontViewHolder);
        } else {
            FontViewHolder holder = (FontViewHolder) convertView.getTag();
            fontName1 = holder.firstView;
            fontName2 = holder.secondView;
        }
        // The left slot shows typeface 2p and keeps that index in its tag for FontClickListener;
        // for example, row 3 holds indices 6 and 7.
        if (typefaces.size() > (position * 2)) {
            fontName1.setText(sampleText);
            fontName1.setTypeface(typefaces.get(position * 2));
            fontName1.setTag((position * 2));
            fontName1.setOnClickListener(new FontClickListener());
            fontName1.setBackgroundResource(R.drawable.ddd_bg11);
        }
        if (typefaces.size() > (position * 2 + 1)) {
            fontName2.setText(sampleText);
            fontName2.setTypeface(typefaces.get(position * 2 + 1));
            fontName2.setTag((position * 2 + 1));
            fontName2.setOnClickListener(new FontClickListener());
            fontName2.setBackgroundResource(R.drawable.ddd_bg11);
        } else {
            // A missing right slot is blanked and its tag and listener cleared, because a recycled
            // row may still carry a previous row's index.
            fontName2.setText("");
            fontName2.setTag(null);
            fontName2.setOnClickListener(null);
        }

        // Slots past the end of the typeface list fall back to the repository's FontItem at the
        // same index, and only online entries are handled.
        if (fontItems.size() > (position * 2) && typefaces.size() <= (position * 2)) {
            FontItem fontItem = fontItems.get(position * 2);
            if (fontItem != null && fontItem.locationType == MvBaseRes.LocationType.ONLINE) {//在线字体
                // A downloaded online font is loaded from its file. A file that fails to load
                // leaves the slot's previous typeface in place, but the slot still becomes
                // clickable.
                if (fontItem.isDownloaded()) {
                    fontName1.setText(sampleText);
                    try {
                        fontName1.setTypeface(Typeface.createFromFile(fontItem.filePath));
                    } catch (Throwable t) {
                        //字体损坏了
                    }
                    fontName1.setTag((position * 2));
                    fontName1.setOnClickListener(new FontClickListener());
                } else if (!downloading) {//未下载的在线字体不支持
                    new FontDownloadTask(context);
                    throw new NullPointerException();
                }
            }
        }

        // Same fallback for the right slot at index 2p+1.
        if (fontItems.size() > (position * 2 + 1) && typefaces.size() <= (position * 2 + 1)) {
            FontItem fontItem = fontItems.get(position * 2 + 1);
            if (fontItem != null && fontItem.locationType == MvBaseRes.LocationType.ONLINE) {//在线字体
                if (fontItem.isDownloaded()) {
                    fontName2.setText(sampleText);
                    try {
                        fontName2.setTypeface(Typeface.createFromFile(fontItem.filePath));
                    } catch (Throwable t) {
                        //字体损坏了
                    }
                    fontName2.setTag((position * 2 + 1));
                    fontName2.setOnClickListener(new FontClickListener());
                } else if (!downloading) {//未下载的在线字体不支持
                    new FontDownloadTask(context);
                    throw new NullPointerException();
                }
            }
        }


        // Both slots are recoloured on every bind so a recycled row never keeps an old highlight;
        // at most one slot per row matches selectedIndex.
        if (selectedIndex == (position * 2)) {
            fontName1.setTextColor(context.getResources().getColor(R.color.fontselect_color));
            fontName2.setTextColor(context.getResources().getColor(R.color.text_color));
        } else if (selectedIndex == (position * 2 + 1)) {
            fontName1.setTextColor(context.getResources().getColor(R.color.text_color));
            fontName2.setTextColor(context.getResources().getColor(R.color.fontselect_color));
        } else {
            fontName1.setTextColor(context.getResources().getColor(R.color.text_color));
            fontName2.setTextColor(context.getResources().getColor(R.color.text_color));
        }

        return convertView;
    }


    /**
     * Tag object pairing a row's two TextViews.
     */
    public static class FontViewHolder {
        public TextView firstView;
        public TextView secondView;
    }

    /**
     * 下载任务
     */
    public class FontDownloadTask extends AsyncTask<String, Integer, String> {

        /**
         * Weak reference so the task does not keep the Context alive; doInBackground reads it to
         * find the cache directory.
         */
        public WeakReference<Context> contextRef;

        /**
         * Destination file, kept as a field so the error paths can delete a partial download.
         */
        public File cacheFile;

        public FontDownloadTask(Context context) {
            contextRef = new WeakReference<>(context);
        }

        @Override
        public String doInBackground(String... args) {

            // Takes the font URL as args[0] and streams it to cacheDir/textfonts/<last path
            // segment>. Returns the absolute path, or an empty string when an IOException occurs.
            HttpURLConnection connection = null;
            BufferedInputStream bis = null;
            FileOutputStream fos = null;

            long totalRead = 0;

            try {
                URL url = new URL(args[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(5000);
                // Can be -1 when the server sends no length; progress is then not published.
                int fileLength = connection.getContentLength();
                bis = new BufferedInputStream(connection.getInputStream());
                // The file name is the URL's last '/' segment, so .../fonts/a.ttf becomes
                // textfonts/a.ttf; an existing file of that name is overwritten.
                String cachePath = contextRef.get().getCacheDir() + "/textfonts/" + args[0].split("/")[args[0].split("/").length - 1];
                cacheFile = new File(cachePath);
                // Parent directories are created first, because createNewFile throws when the
                // textfonts directory is missing.
                if (!cacheFile.exists()) {
                    if (!cacheFile.getParentFile().exists())
                        cacheFile.getParentFile().mkdirs();
                    cacheFile.createNewFile();
                }
                fos = new FileOutputStream(cacheFile);
                byte[] buffer = new byte[4096];
                int len;
                while ((len = bis.read(buffer)) != -1) {
                    totalRead += len;
                    if (fileLength > 0) {
                        // Percentage of bytes read so far: 2048 of 8192 gives 2048*100/8192 = 25.
                        // totalRead is a long, so the product does not overflow an int.
                        this.publishProgress((int) ((totalRead * 100) / fileLength));
                    }
                    fos.write(buffer, 0, len);
                    fos.flush();
                }
                fos.flush();
                return cacheFile.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
                // Removes the partial file after a failed read or write.
                if (cacheFile != null && cacheFile.exists()) {
                    cacheFile.delete();
                }
            } finally {
                // Streams are closed on both the success and error paths; a failing close also
                // deletes the cached file.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (cacheFile != null && cacheFile.exists()) {
                            cacheFile.delete();
                        }
                    }
                }
                if (bis != null) {
                    try {
                        bis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (cacheFile != null && cacheFile.exists()) {
                            cacheFile.delete();
                        }
                    }
                }
            }
            // Reached only when the try block threw an IOException, so the empty string signals
            // failure to onPostExecute.
            return "";
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // Only a non-empty path is loaded. A Typeface equal to one already listed is not added
            // again; otherwise it is appended and the list refreshed.
            if (!result.isEmpty()) {
                Typeface tf = Typeface.createFromFile(result);
                if (tf != null && !typefaces.contains(tf)) {//添加字体到列表
                    typefaces.add(tf);
                    FontListAdapter.this.notifyDataSetChanged();
                }
            }
            // Cleared on both success and failure.
            downloading = false;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground.
            downloading = true;
        }
    }

    /**
     * 字体选中监听
     */
    public class FontClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The tag holds the typeface index set in getView; blank slots have a null tag and no
            // listener, so they never reach here.
            int position = (int) v.getTag();
            // Clicks are ignored when the repository has no FontItem at that index.
            if (fontRepository.getFontItem(position) != null) {
                FontItem fontItem = fontRepository.getFontItem(position);
                MvTextDrawer textDrawer = textView.textDrawer;
                // The drawer's font source is reset to the clicked item's file path, with
                // fontLocation 0 for asset fonts and 1 for any other location.
                textDrawer.fontRes = null;
                textDrawer.fontPath = fontItem.filePath;
                textDrawer.fontLocation = fontItem.locationType == MvBaseRes.LocationType.ASSERT ? 0 : 1;
                if (fontItem.locationType == MvBaseRes.LocationType.ASSERT) {//assert字体
                    // Asset fonts reuse the already-loaded typeface at the same index and also
                    // store that index as the drawer's fontIndex.
                    textView.setTextTypeface(typefaces.get(position));
                    textView.getTextDrawer().fontIndex = position;
                    selectedIndex = position;
                    // notifyDataSetChanged rebinds the rows so the highlight moves to the new
                    // selectedIndex.
                    FontListAdapter.this.notifyDataSetChanged();
                } else if (fontItem.locationType == MvBaseRes.LocationType.ONLINE) {//在线字体
                    if (fontItem.isDownloaded()) {//已下载
                        // A downloaded online font is loaded from its file on each click; this
                        // branch leaves fontIndex unchanged.
                        Typeface tf = Typeface.createFromFile(fontItem.filePath);
                        textView.setTextTypeface(tf);
                        selectedIndex = position;
                        FontListAdapter.this.notifyDataSetChanged();
                    } else {//未下载的在线字体不支持
                        context.getCacheDir();
                        throw new NullPointerException();
                    }
                }
            }
        }
    }
}
