/*
 * Stand-in for the app's content and weather servers (wallpapers, classify, home, notify, report, weather)
 * and the image / live-wallpaper package hosts. Plain JDK HTTP server on 127.0.0.1. Answers are built
 * from the request's parameters and the JSON files in stubs/server/data (property "stub.data" overrides);
 * relative paths there ("img/..", "pkg/..") are prefixed with http://<Host>/ so URLs point back here.
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class StubServer {
    private final HttpServer server;
    private final Map<String, Object> data = new HashMap<>();
    private final List<String> reports = Collections.synchronizedList(new ArrayList<String>());
    private final Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER).create();

    private StubServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        String dir = System.getProperty("stub.data", "stubs/server/data");
        for (String name : new String[]{"wallpapers", "classify", "home", "notify", "weather"}) {
            data.put(name, gson.fromJson(Files.newBufferedReader(Paths.get(dir, name + ".json")), Object.class));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public List<String> reports() {
        return new ArrayList<>(reports);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        start(port);
        System.out.println("stub server on http://127.0.0.1:" + port + "/");
    }

    private void handle(HttpExchange x) throws IOException {
        try {
            Map<String, String> q = new HashMap<>();
            String raw = x.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String p : raw.split("&")) {
                    int e = p.indexOf('=');
                    if (e > 0) q.put(p.substring(0, e), URLDecoder.decode(p.substring(e + 1), StandardCharsets.UTF_8));
                }
            }
            String path = x.getRequestURI().getPath();
            String pkg = q.get("pkgName");
            String type = q.get("type");
            String file = path.substring(path.lastIndexOf('/') + 1);
            String name = file.substring(0, Math.max(0, file.lastIndexOf('.')));
            Object out;
            if (path.equals("/wallpapers")) {
                out = or(find("wallpapers", pkg), new ArrayList<>());
            } else if (path.equals("/classify")) {
                out = or(find("classify", pkg, type), new ArrayList<>());
            } else if (path.equals("/home")) {
                out = map("recommend", or(find("home", pkg, type), new ArrayList<>()));
            } else if (path.equals("/notify")) {
                out = or(find("notify", pkg), map("wallpaper", new ArrayList<>(), "icon", new ArrayList<>(),
                        "emoji", new ArrayList<>(), "app", new ArrayList<>()));
            } else if (path.equals("/weather")) {
                out = weather(Double.parseDouble(q.get("lat")), Double.parseDouble(q.get("lon")));
            } else if (path.equals("/report") && pkg != null) {
                reports.add(pkg);
                out = map("code", 0);
            } else if ((path.startsWith("/img/") || path.startsWith("/weather/icons/")) && file.endsWith(".png")) {
                send(x, 200, "image/png", png(name));
                return;
            } else if (path.startsWith("/pkg/") && file.endsWith(".zip")) {
                send(x, 200, "application/zip", zip(name));
                return;
            } else {
                send(x, 404, "text/plain", new byte[0]);
                return;
            }
            String base = "\"http://" + x.getRequestHeaders().getFirst("Host") + "/";
            String json = gson.toJson(out).replace("\"img/", base + "img/").replace("\"pkg/", base + "pkg/");
            send(x, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(x, 400, "text/plain", new byte[0]);
        }
    }

    /** Nearest place in data/weather.json (haversine), with forecast days named from today. */
    private Object weather(double lat, double lon) {
        Map<?, ?> best = null;
        double min = Double.MAX_VALUE;
        for (Object o : (List<?>) data.get("weather")) {
            Map<?, ?> p = (Map<?, ?>) o;
            double pLat = Math.toRadians(((Number) p.get("lat")).doubleValue());
            double dLat = pLat - Math.toRadians(lat);
            double dLon = Math.toRadians(((Number) p.get("lon")).doubleValue() - lon);
            double h = Math.pow(Math.sin(dLat / 2), 2)
                    + Math.cos(pLat) * Math.cos(Math.toRadians(lat)) * Math.pow(Math.sin(dLon / 2), 2);
            if (h < min) {
                min = h;
                best = p;
            }
        }
        List<Object> forecasts = new ArrayList<>();
        LocalDate day = LocalDate.now();
        for (Object f : (List<?>) best.get("forecasts")) {
            Map<Object, Object> m = new LinkedHashMap<>((Map<?, ?>) f);
            m.put("day", day.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.US));
            forecasts.add(m);
            day = day.plusDays(1);
        }
        return map("location", map("lat", best.get("lat"), "lon", best.get("lon"), "city", best.get("city")),
                "current_observation", map("condition", best.get("condition")), "forecasts", forecasts);
    }

    private Object find(String file, String... keys) {
        Object v = data.get(file);
        for (String k : keys) v = v instanceof Map ? ((Map<?, ?>) v).get(k) : null;
        return v;
    }

    private static Object or(Object v, Object fallback) {
        return v != null ? v : fallback;
    }

    private static Map<Object, Object> map(Object... kv) {
        Map<Object, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    private static void send(HttpExchange x, int code, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        x.getResponseBody().write(body);
        x.close();
    }

    /** A 64x64 PNG of one colour derived from the name. */
    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int[] px = new int[64 * 64];
        Arrays.fill(px, name.hashCode() & 0xFFFFFF);
        img.setRGB(0, 0, 64, 64, px, 0, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** Live-wallpaper package: folder lwp/ holding the scene image for the engine stand-in. */
    private static byte[] zip(String name) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            z.putNextEntry(new ZipEntry("lwp/"));
            z.closeEntry();
            z.putNextEntry(new ZipEntry("lwp/scene.png"));
            z.write(png(name));
            z.closeEntry();
        }
        return out.toByteArray();
    }
}
