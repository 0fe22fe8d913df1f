// Stand-in for the forecast web service, which can't be had here: a small HTTP server on this
// machine that answers GET /forecast/<key>/<lat>,<lon> in the JSON format ForecastLoader parses,
// with every point computed from the place and the clock.
package forecast;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class ForecastServer {

    static final long MINUTE = 60 * 1000L;
    static final long HOUR = 60 * MINUTE;

    /**
     * Starts the server on the loopback address; port 0 picks a free one. Its base address is
     * "http://127.0.0.1:" + server.getAddress().getPort() + "/forecast".
     */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/forecast/", ForecastServer::answer);
        server.start();
        return server;
    }

    static void answer(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            // The key segment is never checked, whereas the real service refuses a request whose
            // key is not valid.
            String[] path = exchange.getRequestURI().getPath().split("/");
            String[] place = path[path.length - 1].split(",");
            String query = exchange.getRequestURI().getQuery();
            body = forecast(Double.parseDouble(place[0]), Double.parseDouble(place[1]),
                    System.currentTimeMillis(), query == null ? "" : query).toString();
        } catch (Exception ex) {
            status = 400;
            body = "{\"error\":\"expected /forecast/<key>/<lat>,<lon>\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static JSONObject forecast(double lat, double lon, long now, String query) throws Exception {
        String exclude = "";
        boolean extend = false;
        for (String pair : query.split("&")) {
            if (pair.startsWith("exclude=")) exclude = pair.substring(8).replace("%2C", ",");
            if (pair.equals("extend=hourly")) extend = true;
        }
        JSONObject json = new JSONObject();
        json.put("latitude", lat).put("longitude", lon);
        if (!exclude.contains("minutely")) {
            json.put("minutely", block(lat, lon, now - now % MINUTE, MINUTE, 61));
        }
        if (!exclude.contains("hourly")) {
            json.put("hourly", block(lat, lon, now - now % HOUR, HOUR, extend ? 169 : 49));
        }
        if (!exclude.contains("daily")) {
            JSONArray days = new JSONArray();
            // Days start at midnight in this machine's default time zone, while the real service
            // uses the requested place's own time zone.
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(now);
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);
            for (int i = 0; i < 8; i++) {
                long start = day.getTimeInMillis();
                day.add(Calendar.DAY_OF_MONTH, 1);
                JSONObject summary = block(lat, lon, start, HOUR,
                        (int) ((day.getTimeInMillis() - start) / HOUR));
                // Daily points keep only summary and time here; the real service's daily points
                // also carry precipitation and temperature fields.
                summary.remove("data");
                days.put(summary.put("time", start / 1000));
            }
            json.put("daily", new JSONObject().put("data", days));
        }
        return json;
    }

    /**
     * count points from start, step apart, and a summary naming the likeliest one.
     */
    static JSONObject block(double lat, double lon, long start, long step, int count)
            throws Exception {
        JSONArray data = new JSONArray();
        double most = 0;
        long mostTime = start;
        for (int i = 0; i < count; i++) {
            long time = start + i * step;
            double probability = probability(lat, lon, time);
            data.put(new JSONObject().put("time", time / 1000)
                    .put("precipIntensity", Math.round(probability * probability * 5000) / 1000.0)
                    .put("precipProbability", probability));
            if (probability > most) {
                most = probability;
                mostTime = time;
            }
        }
        String summary = most < 0.2 ? "No rain expected." : "Rain likely (" + Math.round(most * 100)
                + "%) around " + new SimpleDateFormat("H:mm").format(new Date(mostTime)) + ".";
        return new JSONObject().put("summary", summary).put("data", data);
    }

    /**
     * Two waves over time, shifted by the place: 0 to 1, in steps of 0.01.
     */
    static double probability(double lat, double lon, long time) {
        double hours = time / (double) HOUR;
        double phase = lat * 0.9 + lon * 0.4;
        double wave = Math.sin(hours / 5 + phase) + Math.sin(hours / 13 + 2 * phase);
        return Math.round(Math.max(0, Math.min(1, (wave + 0.6) / 2.6)) * 100) / 100.0;
    }
}
