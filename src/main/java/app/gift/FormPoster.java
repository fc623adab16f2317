/*
 * Sends an HTTP POST with a URL-encoded form body built from a string map, asynchronously through
 * OkHttp, and reports the outcome to a ResultListener. postForm builds the request and a fresh
 * client with 15-second connect, read and write timeouts. It then enqueues the call with a
 * FormCallback that holds the request and the listener. The callback passes network failures and
 * body-read errors to onError, and the body text to onSuccess.
 */
package app.gift;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FormPoster {

    public static void postForm(String url, Map<String, String> params, ResultListener resultListener) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        // 表单的名字和值, 按表单编码规则转义
        // One pair per map entry, in the map's iteration order. An empty map sends an empty form.
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String name = entry.getKey();
            String value = entry.getValue();
            form.add(name, value);
        }
        builder.method("POST", form.build());
        Request request = builder.build();
        //设置超时  timeout 15  s
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        httpBuilder.readTimeout(15L, TimeUnit.SECONDS);
        httpBuilder.writeTimeout(15L, TimeUnit.SECONDS);
        httpBuilder.connectTimeout(15L, TimeUnit.SECONDS);
        OkHttpClient client=httpBuilder.build();
        Call call = client.newCall(request);
        FormCallback callback=new FormCallback(request,resultListener);
        // enqueue returns at once; the listener is called later on an OkHttp worker thread, not on
        // the thread that called postForm.
        call.enqueue(callback);
    }


    public interface ResultListener {
        /**
         * This will be called with the body of the response.
         */
        void onSuccess(String responseBody);

        /**
         * This will be called when the request fails or the body cannot be read.
         */
        void onError(Request okRequest, Exception exception);
    }

    /**
     * The request is kept so that a network failure can report which request failed.
     */
    public static class FormCallback implements Callback {
        public Request request;
        public ResultListener listener;

        public FormCallback(Request request, ResultListener listener){
            this.request=request;
            this.listener=listener;
        }

        @Override
        public void onFailure(@NonNull Call call, @NonNull IOException exception) {
            // With a null listener a failure is dropped without any report.
            if (listener != null) {
                listener.onError(request, exception);
            }
        }

        @Override
        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
            if (listener != null) {
                try {
                    //这里获得的就是返回的bodyString()
                    String responseBody = response.body().string();
                    listener.onSuccess(responseBody);
                } catch (Exception e) {
                    listener.onError(response.request(), e);
                }
            } else {
                // With no listener the body is never read, so the response is closed here to
                // release its connection.
                response.close();
            }
        }
    }
}
