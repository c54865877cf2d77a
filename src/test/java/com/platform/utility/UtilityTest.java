/*
 * Checks, under Robolectric, the platform helpers the radio code leans on: lenient JSON readers,
 * joining that keeps empty slots, and JsonParser's form POST. The POST test runs a local
 * HttpServer and records what reaches it. It then stops the server and posts again to show that a
 * failed request yields empty text.
 */
package com.platform.utility;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.platform.manager.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    @Test
    public void jsonReadsAreLenient() throws JSONException {
        // ID holds a quoted number and NAME an unquoted one, so getInt and getString must convert
        // across JSON types; ICON is JSON null.
        JSONObject row = new JSONObject("{\"ID\":\"12\",\"NAME\":7,\"DETAIL\":[{\"ID\":1}],\"ICON\":null}");
        assertEquals(12, Utility.getInt(row, "ID"));
        // An absent key gives 0 from getInt, and below, a null or absent key gives empty text from
        // getString instead of throwing.
        assertEquals(0, Utility.getInt(row, "CATID"));
        assertEquals("7", Utility.getString(row, "NAME"));
        assertEquals("", Utility.getString(row, "ICON"));
        assertEquals("", Utility.getString(row, "LOCATIONFM"));
        // A nested array comes back as its compact JSON text.
        assertEquals("[{\"ID\":1}]", Utility.getString(row, "DETAIL"));
    }

    @Test
    public void emptyValuesKeepTheirSlotsWhenJoined() {
        // appendSpaceIfEmpty turns empty and null into non-empty text, so the joined string still
        // splits into three parts; without it "06:00####" would split to just ["06:00"], since
        // Java's split drops trailing empty strings.
        List<String> values = List.of("06:00", Utility.appendSpaceIfEmpty(""), Utility.appendSpaceIfEmpty(null));
        assertEquals(3, Utility.join("##", values).split("##").length);
        assertEquals("06:00", Utility.appendSpaceIfEmpty("06:00"));
    }

    @Test
    public void jsonParserPostsTheFormInUtf8AndAFailureGivesEmptyText() throws IOException {
        List<String> seen = new ArrayList<>();
        // Port 0 lets the system pick a free port, which getAddress reads back when the URL is
        // built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen.add(exchange.getRequestMethod());
            seen.add(exchange.getRequestHeaders().getFirst("Content-Type"));
            // Entries are recorded as method, content type, then body, and the assertions after
            // the try read them by those indexes.
            seen.add(new String(exchange.getRequestBody().readAllBytes(), UTF_8));
            byte[] body = "{\"result\":\"norow\"}".getBytes(UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/Radio_online.php";
        HashMap<String, String> values = new HashMap<>();
        // Cyrillic letters, a space, & and = check the form encoding: a raw & or = would break the
        // body into extra fields, and the decode uses UTF-8.
        values.put("keyword", "Радио & FM=1");
        try {
            assertEquals("{\"result\":\"norow\"}", new JsonParser(url).getJsonFromURLPostNameValuePair(values));
        } finally {
            // Stopping in finally frees the port even when the assertion fails.
            server.stop(0);
        }
        assertEquals("POST", seen.get(0));
        assertTrue(seen.get(1).startsWith("application/x-www-form-urlencoded"));
        assertEquals("keyword", seen.get(2).split("=", 2)[0]);
        assertEquals("Радио & FM=1", URLDecoder.decode(seen.get(2).split("=", 2)[1], UTF_8));
        // The server is stopped by now, so the connection fails and the parser returns empty text
        // rather than throwing.
        assertEquals("", new JsonParser(url).getJsonFromURLPostNameValuePair(values));
    }
}
