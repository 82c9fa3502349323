package com.aldevio.kiritsavla.kandivalikvo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The network check and the form POST that UpdateDatabase uses to talk to the server.
 */
public class MyNetwork {

    public MyNetwork(Context context) {
        this.context = context;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A null result means there is no default network. A network that exists but is not
        // connected also counts as unavailable.
        return info != null && info.isConnected();
    }

    /**
     * POSTs the form-encoded params to the url and returns the response body; a connection
     * failure or an error status throws IOException.
     */
    public String serverRequest(String url, String params) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            // params must already be form-encoded, because this only turns them into UTF-8 bytes.
            out.write(params.getBytes("UTF-8"));
            out.close();

            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder body = new StringBuilder();
            for (String line; (line = reader.readLine()) != null; ) {
                // Each line gets its '\n' back, so a non-empty body always ends in a newline.
                body.append(line).append('\n');
            }
            reader.close();
            return body.toString();
        } finally {
            // Runs on success and on a thrown IOException alike, so the connection is always
            // released.
            connection.disconnect();
        }
    }

    private Context context;
}
