package app.gift;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class FormPoster {

    /**
     * Sends params as a form-encoded POST and reports the result to resultListener asynchronously.
     */
    public static void postForm(String url, Map<String, String> params, ResultListener resultListener) {
        ra.t_2.a_2 builder = new ra.t_2.a_2();
        builder.d(url);
        // 表单的名字和值, 按表单编码规则转义
        ArrayList<String> names = new ArrayList<>();
        // names and values stay index-aligned, one pair per map entry, in the map's iteration
        // order. An empty map sends an empty form.
        ArrayList<String> values = new ArrayList<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String name = entry.getKey();
            String value = entry.getValue();
            ra.p_2.b_2 urlCompanion = ra.p_2.l;
            names.add(ra.p_2.b_2.a(urlCompanion, name, 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null, 91));
            values.add(ra.p_2.b_2.a(urlCompanion, value, 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null, 91));
        }
        builder.c("POST", new ra.n_2(names, values));
        ra.t_2 request = builder.a();
        //设置超时  timeout 15  s
        ra.s_2.a_2 httpBuilder = new ra.s_2.a_2();
        // All three timeouts are set to 15 seconds each.
        httpBuilder.b(15L, TimeUnit.SECONDS);
        httpBuilder.c(15L, TimeUnit.SECONDS);
        httpBuilder.a(15L, TimeUnit.SECONDS);
        ra.s_2 client=new ra.s_2(httpBuilder);
        ra.d_2 call = client.a(request);
        FormCallback callback=new FormCallback(request,resultListener);
        ((va.e_2) call).g(callback);
    }


    public interface ResultListener {
        /**
         * This will be called with the body of the response.
         */
        void onSuccess(String responseBody);

        /**
         * This will be called when the request fails or the body cannot be read.
         */
        void onError(ra.t_2 okRequest, Exception exception);
    }

    /**
     * With a null listener, both success and failure are dropped silently.
     */
    public static class FormCallback implements ra.e_2 {
        public ra.t_2 request;
        public ResultListener listener;

        public FormCallback(ra.t_2 request, ResultListener listener){
            this.request=request;
            this.listener=listener;
        }

        @Override
        public void onFailure(@NonNull ra.d_2 call, @NonNull IOException exception) {
            if (listener != null) {
                listener.onError(request, exception);
            }
        }

        @Override
        public void onResponse(@NonNull ra.d_2 call, @NonNull ra.w_2 response) throws IOException {
            // The status code is not checked. Any response whose body can be read reaches
            // onSuccess.
            if (listener != null) {
                try {
                    //这里获得的就是返回的bodyString()
                    String responseBody = response.x.f();
                    listener.onSuccess(responseBody);
                } catch (Exception e) {
                    // A failure while reading the body goes to onError instead of propagating.
                    listener.onError(response.r, e);
                }
            }
        }
    }
}
