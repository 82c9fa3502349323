/*
 * Stand-in for the phonebook's update server, which can't be had here. It answers the two pages
 * that UpdateDatabase posts to, from two data files:
 *   get_updated_records.php: the form field lastRecordID=N; a JSON array of the records in
 *     records.tsv whose id is above N (keys from its header line).
 *   get_old_id_for_delete.php: a JSON array of {"oldID": n} for each id in old_ids.txt.
 * The data files are in stubs/server. Start, from the project's root:
 *   java stubs/server/updateserver/UpdateServer.java [port] [data folder]   (18080, stubs/server)
 */
package updateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.StringJoiner;

public class UpdateServer {

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18080, Paths.get(args.length > 1 ? args[1] : "stubs/server"));
    }

    public static HttpServer start(int port, Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/kandivalikvo/get_updated_records.php", exchange -> {
            int lastID = 0;
            for (String field : body(exchange).split("&")) {
                String[] pair = field.split("=", 2);
                if (URLDecoder.decode(pair[0], StandardCharsets.UTF_8).equals("lastRecordID")) {
                    lastID = Integer.parseInt(URLDecoder.decode(pair[1], StandardCharsets.UTF_8));
                }
            }
            List<String> lines = Files.readAllLines(data.resolve("records.tsv"));
            String[] keys = lines.get(0).split("\t");
            StringJoiner records = new StringJoiner(",", "[", "]");
            int count = 0;
            for (String line : lines.subList(1, lines.size())) {
                String[] values = line.split("\t", -1);
                if (Integer.parseInt(values[0]) > lastID) {
                    StringJoiner record = new StringJoiner(",", "{", "}");
                    for (int i = 0; i < keys.length; i++) {
                        record.add(quote(keys[i]) + ":" + quote(values[i]));
                    }
                    records.add(record.toString());
                    count++;
                }
            }
            System.out.println("get_updated_records.php lastRecordID=" + lastID + ": " + count + " records");
            answer(exchange, records.toString());
        });
        server.createContext("/kandivalikvo/get_old_id_for_delete.php", exchange -> {
            body(exchange);
            StringJoiner oldIDs = new StringJoiner(",", "[", "]");
            for (String id : Files.readAllLines(data.resolve("old_ids.txt"))) {
                oldIDs.add("{\"oldID\":" + Integer.parseInt(id.trim()) + "}");
            }
            System.out.println("get_old_id_for_delete.php: " + oldIDs);
            answer(exchange, oldIDs.toString());
        });
        server.start();
        System.out.println("Update server on http://127.0.0.1:" + port + "/kandivalikvo");
        return server;
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static String quote(String value) {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
