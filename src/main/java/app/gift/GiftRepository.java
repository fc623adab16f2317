/*
 * Fetches the daily gift materials from the server and publishes them as a list of EffectRes
 * through giftsLiveData. The single instance keeps the application context and starts a fetch in
 * its constructor. Each fetch posts an RSA-encrypted JSON body as a form field. The reply sets the
 * server clock offset and carries a Base64 payload, which is parsed into DailyGiftRes items and
 * mapped to EffectOnlineRes. Failed requests are retried for up to three attempts in all, after
 * which an empty list is posted.
 */
package app.gift;

import android.content.Context;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;


import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.video.editor.effect.cut.dailygift.DailyGiftRes;
import com.video.editor.effect.cut.dailygift.RemoteResponse;
import com.video.editor.effect.cut.effectnew.resmanager.EffectManager;
import com.video.editor.effect.cut.effectnew.resmanager.EffectOnlineRes;
import com.video.editor.effect.cut.effectnew.resmanager.EffectRes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Request;

public class GiftRepository {

  public final String TAG = GiftRepository.class.getName();
  public final Context context;
  /**
   * Counts attempts in the current round; each fetch increments it, and success or the final
   * failure resets it to 0.
   */
  public int retryCount = 0;
  public MutableLiveData<List<EffectRes>> giftsLiveData = new MutableLiveData<>();
  public static volatile GiftRepository instance;

  public GiftRepository(Context context) {
    this.context = context;
    // Fetching starts in the constructor, so the first getInstance call sends the request.
    fetchGifts();
  }

  public static GiftRepository getInstance(Context context) {
    if (instance == null) {
      synchronized (GiftRepository.class) {
        if (instance == null) {
          // Only the application context is stored, so a passed-in Activity is not held by the
          // instance.
          instance = new GiftRepository(context.getApplicationContext());
        }
      }
    }
    return instance;
  }

  public final void fetchGifts() {
    retryCount++;
    JSONObject data = new JSONObject();
    try {
      // The body holds statue 2 and the package name; a JSONException is only printed.
      data.put("statue", 2);
      data.put("package", context.getPackageName());
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // If encryption throws, enStr stays null and the form is posted with a null data value.
    String enStr = null;
    try {
      enStr = RsaUtils.encryptWithPublicKey(data.toString(),
          "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAto4URLiN/OkTVcD1XNF8\nZ7Guj0TP6ZhsWb3qr9ycv6ZG4ZUI/781SmzKqJLYlb2xAXJj+6wqkiqwLWE/VYlI\n+42G3o466iZt2KCfu/ce+OAeJYbAcFUzkZFGnH+VorZ63YMWx6SHIpJHKYsFdCcg\nwcbPlXkOL37/f9VrzcD1DJAMPAFn7kMRWbWKqCzQskJzi3KyJmcnydbuP8bvXs4/\nYSKqTg0kH12aWZbeNVTGhNli7raOONeN4LTYcgaihER1Rkp0a1gb86bfoco2c3IA\njPp8D9NMeR8t7IRoy70Fhn9H2oJZ3o6RSMCiaSNokK+XYyxTUbdZfxwdy8l9P2CB\n1QIDAQAB");
    } catch (Exception e) {
      e.printStackTrace();
    }

    HashMap<String, String> postData = new HashMap<>();
    postData.put("data", enStr);

    // The system property "server.url" points it at another host, such as the local server replacement.
    FormPoster.postForm(System.getProperty("server.url", "http://api.example") + "/V2/editor/getDailyMaterials", postData,
        new FormPoster.ResultListener() {
          @Override
          public void onSuccess(String result) {
            // RemoteResponseType gives Gson the full generic type RemoteResponse<String>.
            RemoteResponse<String> remoteResponse = new Gson().fromJson(result,
                new RemoteResponseType(GiftRepository.this).getType());

            // 设置当前毫秒单位的服务器时间
            long milliseconds = remoteResponse.getServer_time() * 1000L;
            // Example: a server_time of 1000 s with 400000 ms since boot gives an offset of 600000
            // ms.
            ServerClock.Holder.INSTANCE.offset = milliseconds - SystemClock.elapsedRealtime();
            String et = remoteResponse.getData();
            String decoded;
            if (et.length() > 4) {
              // the payload is Base64 behind a five character prefix
              String payload = et.substring(5);
              // A data string of exactly five characters leaves an empty payload and so an empty
              // byte array; flag 2 is Base64.NO_WRAP.
              byte[] bytes = payload != null && payload.length() != 0
                  ? Base64.decode(payload, 2) : new byte[0];
              decoded = new String(bytes);
            } else {
              decoded = "";
            }
            com.blankj.utilcode.util.LogUtils.log(Log.DEBUG, TAG, decoded);

            // A null result from Gson is replaced by an empty list below.
            List gifts = new Gson().fromJson(decoded,
                new TypeToken<List<DailyGiftRes>>() {
                }.getType());
            // Only a non-empty result is passed, with the current time and the raw response, to
            // the calls keyed by the request URL.
            if (gifts != null && gifts.size() > 0) {
              com.blankj.utilcode.util.l_2.b("http://api.example/V2/editor/getDailyMaterials",
                  System.currentTimeMillis());
              com.blankj.utilcode.util.d_2.b("http://api.example/V2/editor/getDailyMaterials", result);
            } else if (gifts == null) {
              gifts = new ArrayList<>();
            }

            List<EffectRes> effects = new ArrayList<>();

            for (DailyGiftRes giftRes : (List<DailyGiftRes>) gifts) {
              EffectOnlineRes online = new EffectOnlineRes();
              online.setUniqid(giftRes.getUniqid());
              online.setName(giftRes.getName());
              online.setDisIconPath(giftRes.getImage());
              // Video items use the raw image as the icon; every other type uses the display image
              // for both icons.
              if ("Video".equalsIgnoreCase(giftRes.getType())) {
                online.setIconPath(giftRes.getRawimg());
              } else {
                online.setIconPath(giftRes.getImage());
              }
              online.setImg_w_h(giftRes.getImage_w_h());
              online.setZipUri(giftRes.getData_zip());

              // Every item goes into the Gift group; the server's sort_num becomes the group order
              // and position the item order.
              online.setGroupname("Gift");
              online.setGroupsort(giftRes.getSort_num());
              online.setSort(giftRes.getPosition());
              // The server sends these flags as integers, and any nonzero value means true.
              online.setHot(giftRes.getIs_hot() != 0);
              online.setNew(giftRes.getIs_new() != 0);
              online.setRec(giftRes.getIs_rec() != 0);
              online.setType(
                  EffectManager.getType(giftRes.getType()));
              effects.add(online);
            }

            // postValue may be called from any thread and delivers the list to observers on the
            // main thread.
            giftsLiveData.postValue(effects);
            retryCount = 0;
          }


          @Override
          public void onError(Request response, Exception e) {
            // Example: the first failure logs 1 and retries, and the third logs 3 and posts an
            // empty list.
            com.blankj.utilcode.util.LogUtils.log(Log.ERROR, TAG, retryCount + " ---  error:" + e.getMessage());
            if (retryCount >= 3) {
              // meaning no gift
              giftsLiveData.postValue(new ArrayList<>());
              retryCount = 0;
            } else {
              // Retries start immediately, with no delay between attempts.
              fetchGifts();
            }
          }
        });
  }
}
