/*
 * Loads the list of GIF groups and publishes it through the gifGroups LiveData, so callers observe
 * that field rather than a return value. The constructor checks a long stored under the endpoint
 * key. If it is less than 86400000 ms (24 hours) old, a saved response is read and parsed on a
 * background thread; otherwise, or when that read fails, fetchGifGroups posts an RSA-encrypted
 * form to the endpoint. A non-empty network reply is passed on under the endpoint key with the
 * current time, and failed posts retry until retryCount reaches three.
 */
package app.gif;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.d_2;
import com.blankj.utilcode.util.e_2;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.l_2;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.video.editor.effect.cut.material.bean.gif.GIFGroupBean;
import com.video.editor.effect.cut.material.bean.gif.GIFResponse;

import app.gift.FormPoster;
import app.gift.RsaUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Request;

public class GifGroupRepository {
    public final String tag = GifGroupRepository.class.getName();
    public final Context context;
    /**
     * Counts network attempts across the recursive retries in fetchGifGroups. It is reset to 0
     * after a success or after the third failure.
     */
    public int retryCount = 0;
    /**
     * Written with postValue, which can be called from the background and callback threads that
     * produce results.
     */
    public MutableLiveData<List<GIFGroupBean>> gifGroups = new MutableLiveData<>();
    public static GifGroupRepository instance;

    /**
     * The context is kept for its package name, which fetchGifGroups sends in the request body.
     */
    public GifGroupRepository(Context context) {
        this.context = context;
        // Both checks must pass. A missing key would read as -1, giving an age far above the
        // one-day limit.
        if (l_2.a().a.contains("http://api.example/V2/VideoEditorPro/getGroupGifs") &&
                System.currentTimeMillis() - l_2.a().a.getLong("http://api.example/V2/VideoEditorPro/getGroupGifs", -1L) < 86400000L) {
            // The cache is read off the main thread. Any exception thrown in doInBackground(),
            // including a failed parse or an empty list, goes to onFail(), which falls back to the
            // network.
            ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<List<GIFGroupBean>>() {
                @Override
                public List<GIFGroupBean> doInBackground() throws Throwable {
                    String res = null;
                    // If no cache object or file is available, encryptData stays null and the
                    // parse below fails into onFail.
                    e_2.c_2 diskCache = d_2.a().a();
                    byte[] encryptData = null;
                    if (diskCache != null) {
                        File file = diskCache.c("st_http://api.example/V2/VideoEditorPro/getGroupGifs");
                        if (file != null) {
                            if (FileUtils.isFileExists(file)) {
                                // Read the whole cache file through a channel
                                FileChannel channel = null;
                                try {
                                    channel = new RandomAccessFile(file, "r").getChannel();
                                    if (channel == null) {
                                        Log.e("FileIOUtils", "fc is null.");
                                        encryptData = new byte[0];
                                    } else {
                                        // The buffer is sized to the whole file, and the loop
                                        // reads until read returns 0 (buffer full) or -1 (end of
                                        // file).
                                        ByteBuffer buffer = ByteBuffer.allocate((int) channel.size());
                                        while (channel.read(buffer) > 0) {
                                        }
                                        encryptData = buffer.array();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    // A read error leaves encryptData null, which later makes the
                                    // parse fail and sends control to onFail.
                                    encryptData = null;
                                } finally {
                                    if (channel != null) {
                                        try {
                                            channel.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                            boolean isExpired = false;
                            // -1 means no deadline was found, so the entry is treated as
                            // unexpired.
                            long dueMillis = -1;
                            if (e_2.b_2.b(encryptData)) {
                                byte[] dueData = e_2.b_2.a(encryptData, 2, 12);
                                String dueMillisStr = new String(dueData);
                                try {
                                    // The stored deadline is in seconds and is scaled to
                                    // milliseconds, so 60 becomes 60000. Text that is not a number
                                    // leaves it at -1.
                                    dueMillis = Long.parseLong(dueMillisStr) * 1000;
                                } catch (NumberFormatException e) {
                                    dueMillis = -1;
                                }
                            }
                            if (dueMillis != -1 && System.currentTimeMillis() > dueMillis) {
                                isExpired = true;
                            }
                            // Only an unexpired entry keeps its data. An expired one is deleted
                            // below and handled as a cache miss.
                            if (!isExpired) {
                                e_2.c_2.a(diskCache, file);
                                if (e_2.b_2.b(encryptData)) {
                                    encryptData = e_2.b_2.a(encryptData, 14, encryptData.length);
                                }
                            } else {
                                file = diskCache.c("st_http://api.example/V2/VideoEditorPro/getGroupGifs");
                                long fileLength = file != null ? file.length() : 0L;
                                // The length is taken before deleting because a deleted file
                                // reports 0, and the three fields are updated only when delete
                                // returns true.
                                if (file != null && file.delete()) {
                                    diskCache.a.addAndGet(-fileLength);
                                    diskCache.b.addAndGet(-1);
                                    diskCache.e.remove(file);
                                }
                                encryptData = null;
                            }
                        }
                    }

                    // Decodes the bytes as text, falling back to the platform default charset if
                    // the named charset is rejected.
                    if (encryptData != null) {
                        if (StringUtils.isSpace("") || !Charset.isSupported("")) {
                            try {
                                res = new String(encryptData, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                                res = new String(encryptData);
                            }
                        } else {
                            try {
                                res = new String(encryptData, "");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                                res = new String(encryptData);
                            }
                        }
                    }
                    // A null res makes Gson return null and getData throw. A reply without data
                    // hits the throw below. Either way control goes to onFail and a network fetch.
                    List<GIFGroupBean> beans = new Gson().fromJson(res, GIFResponse.class).getData();
                    if (beans !=null && beans.size() >0){
                        return beans;
                    }else {
                        throw new Exception("data empty");
                    }

                }

                @Override
                public void onFail(Throwable t) {
                    LogUtils.log(Log.ERROR, tag,t.getMessage());
                    fetchGifGroups();
                }

                @Override
                public void onSuccess(List<GIFGroupBean> gifGroupBeans) {
                    gifGroups.postValue(gifGroupBeans);
                }
            });
        } else {
            // No recent stored time, so go straight to the network.
            fetchGifGroups();
        }
    }

    /**
     * Each call counts as one attempt. It builds the body {"statue":2,"package":<app package>},
     * encrypts it with the embedded RSA public key and posts it as the form field "data". If
     * encryption throws, the form is sent with a null "data" value.
     */
    public final void fetchGifGroups() {
        retryCount++;
        JSONObject data = new JSONObject();
        try {
            data.put("statue", 2);
            data.put("package", context.getPackageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String encryptData = null;
        try {
            encryptData = RsaUtils.encryptWithPublicKey(data.toString(),
                    "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAto4URLiN/OkTVcD1XNF8\nZ7Guj0TP6ZhsWb3qr9ycv6ZG4ZUI/781SmzKqJLYlb2xAXJj+6wqkiqwLWE/VYlI\n+42G3o466iZt2KCfu/ce+OAeJYbAcFUzkZFGnH+VorZ63YMWx6SHIpJHKYsFdCcg\nwcbPlXkOL37/f9VrzcD1DJAMPAFn7kMRWbWKqCzQskJzi3KyJmcnydbuP8bvXs4/\nYSKqTg0kH12aWZbeNVTGhNli7raOONeN4LTYcgaihER1Rkp0a1gb86bfoco2c3IA\njPp8D9NMeR8t7IRoy70Fhn9H2oJZ3o6RSMCiaSNokK+XYyxTUbdZfxwdy8l9P2CB\n1QIDAQAB");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, String> formParams = new HashMap<>();
        formParams.put("data", encryptData);
        // The system property "server.url" points it at another host, such as the local server replacement.
        FormPoster.postForm(System.getProperty("server.url", "http://api.example") + "/V2/VideoEditorPro/getGroupGifs", formParams, new FormPoster.ResultListener() {
            @Override
            public void onError(Request localHttpResponse, Exception e) {
                LogUtils.log(Log.ERROR, tag, retryCount + " ---  error:" + e.getMessage());
                // Because the counter is incremented at the top of each call, this stops on the
                // third consecutive failure. Attempts 1 and 2 retry, and attempt 3 posts an empty
                // list and resets the counter so a later fetch starts fresh.
                if (retryCount >= 3) {
                    gifGroups.postValue(new ArrayList<GIFGroupBean>());
                    retryCount =0;
                } else {
                    fetchGifGroups();
                }
            }

            @Override
            public void onSuccess(String result) {
                Log.e("fdasbdasfcx", result);
                List<GIFGroupBean> beans = new Gson().fromJson(result, GIFResponse.class).getData();
                // Only a non-empty list is passed on under the endpoint key along with the current
                // time and the raw reply. An empty or missing list is still posted but not kept.
                if (beans != null && beans.size() > 0) {
                    l_2.b("http://api.example/V2/VideoEditorPro/getGroupGifs", System.currentTimeMillis());
                    d_2.b("http://api.example/V2/VideoEditorPro/getGroupGifs", result);
                } else {
                    if (beans == null) {
                        // A reply without data becomes an empty list, so observers never receive
                        // null from this path.
                        beans = new ArrayList<>();
                    }
                }
                Log.e("fdasbdasfcx", "postValue:   " + beans.size());
                gifGroups.postValue(beans);
                retryCount = 0;
            }
        });
    }

}
