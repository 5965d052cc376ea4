/*
 * Stand-in for the IM server, which can't be had here: only what the member picker calls, on 127.0.0.1.
 * java stubs/ImServer.java PORT ROOMS AVATARS; ROOMS: one member a line, tab-separated:
 * room id, user id, nickname, remark name. Access tokens are not checked.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.*;
import java.util.*;

public class ImServer {
    static final Map<String, List<String[]>> rooms = new HashMap<>();

    public static void main(String[] args) throws IOException {
        for (String line : Files.readAllLines(Paths.get(args[1]))) {
            String[] member = Arrays.copyOf(line.split("\t", -1), 4);
            if (!line.isEmpty()) rooms.computeIfAbsent(member[0], k -> new ArrayList<>()).add(member);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/room/get", exchange -> {
            Map<String, String> query = query(exchange);
            List<String[]> members = rooms.get(query.get("roomId"));
            StringJoiner json = new StringJoiner(",", "{\"resultCode\":1,\"data\":{\"members\":[", "]}}");
            for (int i = 0; members != null && i < Math.min(members.size(), Integer.parseInt(query.get("pageSize"))); i++) {
                String[] m = members.get(i);
                json.add("{\"userId\":" + quote(m[1]) + ",\"nickName\":" + quote(m[2]) + ",\"remarkName\":" + quote(m[3]) + "}");
            }
            send(exchange, 200, (members == null ? "{\"resultCode\":0}" : json.toString()).getBytes("UTF-8"));
        });
        server.createContext("/room/member/delete", exchange -> {
            Map<String, String> query = query(exchange);
            List<String> ids = Arrays.asList(query.get("userId").split(","));
            List<String[]> members = rooms.getOrDefault(query.get("roomId"), new ArrayList<>());
            send(exchange, 200, ("{\"resultCode\":" + (members.removeIf(m -> ids.contains(m[1])) ? 1 : 0) + "}").getBytes());
        });
        server.createContext("/avatar/", exchange -> {
            Path file = Paths.get(args[2], exchange.getRequestURI().getPath().substring(8));
            boolean found = Files.isRegularFile(file);
            send(exchange, found ? 200 : 404, found ? Files.readAllBytes(file) : new byte[0]);
        });
        server.start();
    }

    static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv.length > 1 ? kv[1] : "", "UTF-8"));
        }
        return query;
    }

    static String quote(String s) {
        return "\"" + (s == null ? "" : s.replace("\\", "\\\\").replace("\"", "\\\"")) + "\"";
    }

    static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
