// Stands in for OkGo's com.lzy.okgo.request.GetRequest (not served): a GET of one URL over HttpURLConnection.
package com.lzy.okgo.request;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A GET request whose response body is read as T (a File for downloads).
 */
public class GetRequest<T> {
    public final String url;

    public GetRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Opens the connection and sends the request; redirects are followed.
     */
    public HttpURLConnection execute() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(20000);
        connection.setRequestProperty("Accept-Encoding", "identity");
        connection.setInstanceFollowRedirects(true);
        connection.connect();
        return connection;
    }
}
