// Stand-in for the station's content server (a server that can't be had here): serves, over HTTPS on
// localhost:18443, the sample data of stubs/station/data (feeds, Spreaker-shaped shows and episodes, live and
// podcast audio, the vision stream) and what depends on the time of day (the EPG, now playing, the playlists),
// with images made on the fly. Its certificate is stubs/station/localhost.p12, which the app's JVM is set to
// trust (javax.net.ssl.trustStore).
package station;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StationServer {
    public static final int PORT = 18443;
    public static final String BASE = "https://localhost:" + PORT;
    static final Path HOME = Paths.get("stubs", "station");

    /** The EPG's shows, two hours each from midnight UTC. */
    static final String[] SHOWS = {"La Nuit", "Les Nuits", "Bonjour", "Le Morning", "La Matinale", "Le Midi",
            "Les Grosses Têtes", "Le Drive", "Le Retour", "La Soirée", "Le Club", "La Nuit bel RTL"};
    /** Now playing per radio id: artist, title; the main radio is -1. */
    static final String[][] TRACKS = {{"-1", "Angèle", "Balance ton quoi"}, {"11", "Stromae", "Santé"},
            {"12", "Indochine", "L'aventurier"}, {"13", "Norah Jones", "Sunrise"}};

    private static HttpsServer server = null;

    /** Starts the server once for this JVM; later calls return at once. */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        server = https(PORT);
        server.createContext("/", StationServer::handle);
        server.start();
    }

    /**
     * An HTTPS server on localhost with the certificate localhost.p12, a thread per exchange (a live stream
     * holds its own until the player closes it).
     */
    public static HttpsServer https(int port) throws Exception {
        char[] password = "station".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(HOME.resolve("localhost.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("localhost", port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.setExecutor(Executors.newCachedThreadPool());
        return https;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Station stand-in on " + BASE);
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.equals("/config/main.json")) {
                file(exchange, "main.json", "application/json");
            } else if (path.matches("/(webradios|news|concours|agenda)\\.json")) {
                file(exchange, path.substring(1), "application/json");
            } else if (path.startsWith("/replays/")) {
                file(exchange, "replays/" + path.substring(path.lastIndexOf('/') + 1), "text/xml");
            } else if (path.equals("/spreaker/shows")) {
                // Spreaker's shape: the show list asks for the app's bearer token.
                if ("Bearer station-token".equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                    file(exchange, "spreaker/shows.json", "application/json");
                } else {
                    send(exchange, 401, "application/json", "{\"error\":\"unauthorized\"}".getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.matches("/spreaker/shows/\\d+/episodes")) {
                file(exchange, "spreaker/" + path.split("/")[3] + ".json", "application/json");
            } else if (path.equals("/epg.json")) {
                send(exchange, 200, "application/json", epg(new Date()));
            } else if (path.matches("/playnow/-?\\d+\\.json")) {
                send(exchange, 200, "application/json", nowPlaying(id(path), new Date()));
            } else if (path.matches("/playlist/-?\\d+\\.json")) {
                send(exchange, 200, "application/json", playlist(id(path), new Date()));
            } else if (path.matches("/live/[\\w-]+\\.mp3")) {
                live(exchange);
            } else if (path.matches("/podcast/[\\w-]+\\.mp3")) {
                file(exchange, "media/podcast.mp3", "audio/mpeg");
            } else if (path.equals("/vision/live.mp4")) {
                file(exchange, "media/vision.mp4", "video/mp4");
            } else if (path.matches("/img/[\\w-]+\\.png")) {
                send(exchange, 200, "image/png", png(path));
            } else if (path.startsWith("/articles/") || path.equals("/whatsapp")) {
                String title = path.substring(path.lastIndexOf('/') + 1);
                send(exchange, 200, "text/html; charset=utf-8", ("<html><body><h1>" + title
                        + "</h1><p>Page de la station.</p></body></html>").getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static int id(String path) {
        return Integer.parseInt(path.substring(path.lastIndexOf('/') + 1, path.length() - ".json".length()));
    }

    static void file(HttpExchange exchange, String name, String type) throws IOException {
        Path file = HOME.resolve("data").resolve(name);
        if (!Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, type, Files.readAllBytes(file));
    }

    /** A live radio: the sample's MP3 frames over and over, with no end and no length, until the player leaves. */
    static void live(HttpExchange exchange) throws IOException {
        byte[] frames = Files.readAllBytes(HOME.resolve("data").resolve("media").resolve("live.mp3"));
        exchange.getResponseHeaders().set("Content-Type", "audio/mpeg");
        exchange.sendResponseHeaders(200, 0);
        try (OutputStream out = exchange.getResponseBody()) {
            while (true) {
                out.write(frames);
            }
        } catch (IOException left) {
            exchange.close();
        }
    }

    public static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Today's programme in UTC, sorted, as the app reads it: datetime, start, stop, title, background. */
    static byte[] epg(Date now) {
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        day.setTime(now);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'.000Z'", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat hours = new SimpleDateFormat("HH'h'mm", Locale.US);
        StringBuilder json = new StringBuilder("{\"items\":[");
        for (int i = 0; i < SHOWS.length; i++) {
            Date start = new Date(day.getTimeInMillis() + i * 7_200_000L);
            Date stop = new Date(start.getTime() + 7_200_000L);
            json.append(i == 0 ? "" : ",").append("{\"datetime\":\"").append(utc.format(start))
                    .append("\",\"start\":\"").append(hours.format(start)).append("\",\"stop\":\"")
                    .append(hours.format(stop)).append("\",\"title\":\"").append(SHOWS[i])
                    .append("\",\"background\":\"//localhost:").append(PORT).append("/img/show").append(i)
                    .append(".png\"}");
        }
        return json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The show on air now, as the EPG gives it. */
    public static String currentShow() {
        return SHOWS[Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) / 2];
    }

    static String[] track(int id) {
        for (String[] track : TRACKS) {
            if (Integer.parseInt(track[0]) == id) {
                return track;
            }
        }
        return new String[]{String.valueOf(id), "bel RTL", "En direct"};
    }

    /** The main radio's shape ("track" with its local diffusion time) or a webradio's (epoch timestamp). */
    static byte[] nowPlaying(int id, Date now) {
        String[] track = track(id);
        String cover = BASE + "/img/cover" + Math.abs(id) + ".png";
        long started = now.getTime() - 120_000L;
        String json = id == -1
                ? "{\"track\":[{\"title\":\"" + track[2] + "\",\"artist\":\"" + track[1] + "\",\"coveroriginal\":\""
                        + cover + "\",\"diffusion\":\"" + local(started) + "\"}]}"
                : "{\"title\":\"" + track[2] + "\",\"artist\":\"" + track[1] + "\",\"timestamp\":" + started / 1000
                        + ",\"cover\":{\"200\":\"" + cover + "\"}}";
        return json.getBytes(StandardCharsets.UTF_8);
    }

    /** Recent tracks: the main radio's oldest first ("track"), a webradio's newest first ("items"). */
    static byte[] playlist(int id, Date now) {
        String[] artists = {"Angèle", "Stromae", "Indochine", "Christine and the Queens"};
        String[] titles = {"Balance ton quoi", "Santé", "L'aventurier", "Tilted"};
        StringBuilder json = new StringBuilder(id == -1 ? "{\"track\":[" : "{\"items\":[");
        for (int i = 0; i < artists.length; i++) {
            int age = id == -1 ? artists.length - i : i + 1;
            long time = now.getTime() - age * 240_000L;
            String cover = BASE + "/img/track" + i + ".png";
            json.append(i == 0 ? "" : ",").append("{\"artist\":\"").append(artists[i]).append("\",\"title\":\"")
                    .append(titles[i]).append("\",");
            if (id == -1) {
                json.append("\"cover\":\"").append(cover).append("\",\"diffusion\":\"").append(local(time)).append("\"}");
            } else {
                json.append("\"cover\":{\"600\":\"").append(cover).append("\"},\"timestamp\":").append(time / 1000).append('}');
            }
        }
        return json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
    }

    static String local(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }

    /** A 64x64 image of one colour, taken from the image's name. */
    static byte[] png(String name) throws IOException {
        int rgb = name.hashCode() & 0xFFFFFF;
        int size = 64;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflate = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < size; y++) {
                deflate.write(0);
                for (int x = 0; x < size; x++) {
                    deflate.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        byte[] header = {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0};
        chunk(png, "IHDR", header);
        chunk(png, "IDAT", pixels.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[]{(byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8),
                (byte) data.length});
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        long value = crc.getValue();
        out.write(new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value});
    }
}
