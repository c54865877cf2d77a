package com.platform.manager;

import com.platform.utility.Utility;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts form fields to one URL and gives back the answer's text.
 */
public class JsonParser {

    private String url;

    public JsonParser(String url) {
        this.url = url;
    }

    /**
     * Posts the pairs form-encoded in UTF-8; a failed request gives an empty string.
     */
    public String getJsonFromURLPostNameValuePair(HashMap<String, String> values) {
        HttpURLConnection connection = null;
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> entry : values.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream output = connection.getOutputStream();
            output.write(body.toString().getBytes("UTF-8"));
            output.close();

            InputStream input = connection.getInputStream();
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int read; (read = input.read(buffer)) != -1; ) {
                result.write(buffer, 0, read);
            }
            input.close();
            return result.toString("UTF-8");
        } catch (Exception ex) {
            Utility.printStackTrace(ex);
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
