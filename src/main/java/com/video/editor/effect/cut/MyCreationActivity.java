/*
 * Lists the MP4, PNG and JPG files in the folders named after the app under the public Movies and
 * Pictures directories, newest first, by file name. onCreate fills files, sorts it, and then
 * builds the names in that same order, so a row's position indexes straight into files. A tap
 * passes that file to open, which hands it to a chooser through a FileProvider uri with read
 * permission granted.
 */
package com.video.editor.effect.cut;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.video.editor.effect.cut.mainvideo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** My creation: the videos and pictures the app saved, newest first; a tap opens one. */
public class MyCreationActivity extends AppCompatActivity {

    /**
     * Kept in the order shown; a row position indexes it directly, so it must not be reordered
     * once the adapter is set.
     */
    public final List<File> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String appName = getString(R.string.app_name);
        addFiles(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), appName));
        addFiles(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), appName));
        // Descending: b is compared before a, so the file modified last comes first; the names
        // below are built after this sort so they stay aligned with files.
        Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        List<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getName());
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(files.get(position));
            }
        });
        setContentView(listView);
    }

    /** Adds the saved MP4 and PNG/JPG files of the folder. */
    public void addFiles(File folder) {
        File[] list = folder.listFiles();
        // listFiles gives null when the folder is missing or can't be read, for example before
        // anything was saved, and then nothing is added.
        if (list == null) {
            return;
        }
        for (File file : Arrays.asList(list)) {
            // Lowercased so that a name such as CLIP.MP4 also matches.
            String name = file.getName().toLowerCase();
            if (name.endsWith(".mp4") || name.endsWith(".png") || name.endsWith(".jpg")) {
                files.add(file);
            }
        }
    }

    /** Opens the file in the app the user picks. */
    public void open(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String type = file.getName().toLowerCase().endsWith(".mp4") ? "video/*" : "image/*";
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".utilcode.fileprovider", file), type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, file.getName()));
    }
}
