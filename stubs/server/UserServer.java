// Stand-in for the app's own server, which can't be had: a small HTTP server on this machine,
// JDK only. It loads users, remarks, feedback and past vip charges from users.txt, keeps them in
// memory and answers the user admin list's calls (GET, query parameters, JSON or plain text),
// and the about page's latest version and its apk download.
// Start from the project root: java stubs/server/UserServer.java [port] [data file]
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Function;

public class UserServer {
    // uid to {uid, name, online time in seconds, vip days, platform, remark}
    static final Map<String, String[]> users = new LinkedHashMap<>();
    static final List<String> feedback = new ArrayList<>();
    // vip charges: "uid name N个月 yyyy-MM-dd HH:mm"
    static final List<String> orders = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18089;
        for (String line : Files.readAllLines(Paths.get(args.length > 1 ? args[1] : "stubs/server/users.txt"))) {
            String[] f = line.split("\t", -1);
            if (f[0].equals("user")) {
                users.put(f[1], new String[] {f[1], f[2], f[3], f[4], f[5], ""});
            } else if (f[0].equals("mark")) {
                users.get(f[1])[5] = f[2];
            } else if (f[0].equals("feedback")) {
                feedback.add(f[1]);
            } else if (f[0].equals("order")) {
                orders.add(f[1] + " " + f[2] + " " + f[3] + "个月 " + f[4]);
            }
        }
        // No executor: requests are answered one at a time, so the data needs no locks.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        route(server, "/users", q -> {
            StringJoiner list = new StringJoiner(",", "[", "]");
            for (String[] u : users.values()) {
                list.add("{\"uid\":" + str(u[0]) + ",\"name\":" + str(u[1]) + ",\"time\":" + u[2] + ",\"days\":" + u[3]
                        + ",\"platform\":" + str(u[4]) + ",\"mark\":" + str(u[5]) + "}");
            }
            return list.toString();
        });
        route(server, "/names", q -> {
            List<String> names = new ArrayList<>();
            for (String[] u : users.values()) {
                if (u[4].equals(q.get("platform"))) {
                    names.add(u[1]);
                }
            }
            return array(names);
        });
        route(server, "/feedback", q -> array(feedback));
        route(server, "/order", q -> array(today()));
        route(server, "/statistic", q -> {
            int vip = 0, ios = 0;
            for (String[] u : users.values()) {
                vip += Integer.parseInt(u[3]) >= 30 ? 1 : 0;
                ios += u[4].equals("ios") ? 1 : 0;
            }
            return array(List.of("用户总数: " + users.size(), "vip用户: " + vip, "ios用户: " + ios, "今日订单: " + today().size()));
        });
        // months -1 ends the vip; a charge of some months is an order
        route(server, "/vip", q -> {
            String[] u = users.get(q.get("uid"));
            if (u == null) {
                return "没有该用户";
            }
            int months = Integer.parseInt(q.get("months"));
            u[3] = "" + (months == -1 ? 0 : Integer.parseInt(u[3]) + months * 30);
            if (months > 0) {
                orders.add(u[0] + " " + q.get("name") + " " + months + "个月 "
                        + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            }
            return u[1] + " vip " + u[3] + "天";
        });
        route(server, "/mark", q -> {
            String[] u = users.get(q.get("uid"));
            if (u != null) {
                u[5] = q.get("mark");
            }
            return u == null ? "没有该用户" : "备注已保存";
        });
        route(server, "/delete", q -> users.remove(q.get("uid")) == null ? "没有该用户" : "已删除 " + q.get("uid"));
        // the about page: the latest version, and its apk (a stand-in of 10000 bytes made here)
        String version = "2.0";
        route(server, "/version", q -> version);
        server.createContext("/download/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/download/" + version + ".apk");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? 10000 : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(new byte[found ? 10000 : 0]);
            }
        });
        server.start();
    }

    /** Answers path with what answer makes of the query parameters. */
    static void route(HttpServer server, String path, Function<Map<String, String>, String> answer) {
        server.createContext(path, exchange -> {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8));
            }
            byte[] body = answer.apply(query).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    static List<String> today() {
        List<String> list = new ArrayList<>();
        String day = LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE);
        for (String order : orders) {
            if (order.contains(" " + day + " ")) {
                list.add(order);
            }
        }
        return list;
    }

    static String array(List<String> texts) {
        StringJoiner list = new StringJoiner(",", "[", "]");
        for (String text : texts) {
            list.add(str(text));
        }
        return list.toString();
    }

    static String str(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
    }
}
