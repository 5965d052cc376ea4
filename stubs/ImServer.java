/*
 * Stand-in for the IM server: what the member picker calls, on 127.0.0.1. Usage in README.md.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;

public class ImServer {
    static final Map<String, List<String[]>> rooms = new HashMap<>();

    public static void main(String[] args) throws IOException {
        for (String line : Files.readAllLines(Paths.get(args[1]))) {
            String[] member = (line + "\t\t\t").split("\t", -1);
            if (!line.isEmpty()) rooms.computeIfAbsent(member[0], k -> new ArrayList<>()).add(member);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/room/get", exchange -> {
            List<String[]> members = rooms.get(param(exchange, "roomId"));
            StringJoiner json = new StringJoiner(",", "{\"resultCode\":1,\"data\":{\"members\":[", "]}}");
            for (int i = 0; members != null && i < Math.min(members.size(), Integer.parseInt(param(exchange, "pageSize"))); i++) {
                String[] m = members.get(i);
                json.add("{\"userId\":" + quote(m[1]) + ",\"nickName\":" + quote(m[2]) + ",\"remarkName\":" + quote(m[3]) + "}");
            }
            send(exchange, (members == null ? "{\"resultCode\":0}" : json.toString()).getBytes("UTF-8"));
        });
        server.createContext("/room/member/delete", exchange -> {
            List<String> ids = Arrays.asList(param(exchange, "userId").split(","));
            boolean removed = rooms.getOrDefault(param(exchange, "roomId"), new ArrayList<>()).removeIf(m -> ids.contains(m[1]));
            send(exchange, ("{\"resultCode\":" + (removed ? 1 : 0) + "}").getBytes());
        });
        server.createContext("/avatar/", exchange -> {
            Path file = Paths.get(args[2], exchange.getRequestURI().getPath().substring(8));
            send(exchange, Files.isRegularFile(file) ? Files.readAllBytes(file) : new byte[0]);
        });
        server.start();
    }

    static String param(HttpExchange exchange, String name) throws IOException {
        Matcher m = Pattern.compile("(?:^|&)" + name + "=([^&]*)").matcher(exchange.getRequestURI().getRawQuery());
        return m.find() ? URLDecoder.decode(m.group(1), "UTF-8") : null;
    }

    static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
