/*
 * Stand-in for the app's backend servers: the REST API (api.example), the chat server
 * (chat-server.example), the search service (service.example), the avatar and image store
 * (avatars.example), the web pages and APK download (app.example) and the payment host
 * (pay.example). All of them are mapped to 127.0.0.1 by stubs/hosts and answered here, by path.
 * It keeps its own state in memory (Backend) and reads its catalogue from stubs/server/seed.json.
 * Only the JDK's com.sun.net.httpserver, Gson and ZXing core (for the users' QR codes) are used.
 */
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class BackendServer {
    private static BackendServer sInstance;
    /** The seed file; the ad clip (ad.mp4, a short playable placeholder) lies beside it. */
    private static Path sSeedFile;

    private final HttpServer mServer;
    private final ExecutorService mExecutor;
    private final Backend mBackend;
    private final Map<String, byte[]> mPngCache = new HashMap<>();

    private BackendServer(int port, JsonObject seed) throws IOException {
        mBackend = new Backend(seed);
        String host = System.getProperty("stub.host", "127.0.0.1");
        mServer = HttpServer.create(new InetSocketAddress(host, port), 0);
        mExecutor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", this::handle);
        mServer.start();
        log("listening on " + host + ":" + mServer.getAddress().getPort());
    }

    /**
     * Starts the server once per JVM on 127.0.0.1 and the port of -Dstub.port (80 by default).
     * Later calls return the running instance.
     */
    public static synchronized BackendServer start() {
        if (sInstance == null) {
            try {
                sInstance = new BackendServer(Integer.getInteger("stub.port", 80), loadSeed());
            } catch (IOException e) {
                throw new IllegalStateException("stub server could not start: " + e, e);
            }
        }
        return sInstance;
    }

    public void stop() {
        synchronized (BackendServer.class) {
            mServer.stop(0);
            mExecutor.shutdownNow();
            if (sInstance == this) {
                sInstance = null;
            }
        }
    }

    public int port() {
        return mServer.getAddress().getPort();
    }

    /** The last SMS code sent to this phone (what the user would read on the phone), or null. */
    public String smsCode(String phone) {
        return mBackend.lastSms(phone);
    }

    /** A copy of the release that api/version offers: version code, release notes and APK url. */
    public JsonObject version() {
        synchronized (mBackend) {
            return mBackend.seed.getAsJsonObject("version").deepCopy();
        }
    }

    /** Publishes a release: from now on api/version answers with this version code and these notes. */
    public void publishVersion(int version, String content) {
        synchronized (mBackend) {
            JsonObject release = mBackend.seed.getAsJsonObject("version");
            release.addProperty("version", version);
            release.addProperty("content", content);
        }
    }

    /** The feedback this phone's user sent, oldest first, as the operator reads it. */
    public List<String> feedback(String phone) {
        synchronized (mBackend) {
            return mBackend.feedbackOf(phone);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        Thread.sleep(Long.MAX_VALUE);
    }

    static void log(String text) {
        System.out.println("[stub-server] " + text);
    }

    /** seed.json from -Dstub.seed, else stubs/server/seed.json in the working directory or a parent of it. */
    private static JsonObject loadSeed() throws IOException {
        String given = System.getProperty("stub.seed");
        Path file = given != null ? Paths.get(given) : null;
        for (Path dir = Paths.get("").toAbsolutePath(); file == null && dir != null; dir = dir.getParent()) {
            Path candidate = dir.resolve("stubs/server/seed.json");
            if (Files.exists(candidate)) {
                file = candidate;
            }
        }
        if (file == null) {
            throw new IOException("stubs/server/seed.json not found (set -Dstub.seed)");
        }
        sSeedFile = file;
        return JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    // ------------------------------------------------------------------ HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        Backend.Res res;
        try {
            Backend.Req req = new Backend.Req();
            req.method = ex.getRequestMethod();
            req.path = ex.getRequestURI().getRawPath();
            req.query = parseQuery(ex.getRequestURI().getRawQuery());
            req.sid = cookie(ex.getRequestHeaders().getFirst("Cookie"), Backend.COOKIE);
            req.body = readBody(ex.getRequestBody());
            res = files(req);
            if (res == null) {
                synchronized (mBackend) {
                    res = mBackend.handle(req);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            res = Backend.Res.json(500, "{\"code\":500,\"msg\":\"服务器内部错误\",\"data\":null}");
        }
        ex.getResponseHeaders().set("Content-Type", res.type);
        if (res.cookie != null) {
            ex.getResponseHeaders().add("Set-Cookie", res.cookie);
        }
        byte[] bytes = res.bytes;
        ex.sendResponseHeaders(res.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buf.write(chunk, 0, n);
        }
        String text = buf.toString("UTF-8").trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (Exception e) {
                map.put(key, value);
            }
        }
        return map;
    }

    private static String cookie(String header, String name) {
        if (header == null) {
            return null;
        }
        for (String part : header.split(";")) {
            String p = part.trim();
            if (p.startsWith(name + "=")) {
                return p.substring(name.length() + 1);
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ files: images, video, APK, pages

    /** Answers the non-JSON paths, or returns null for the API. */
    private Backend.Res files(Backend.Req req) throws IOException {
        String p = req.path;
        if (p.startsWith("/store/image/") || p.startsWith("/store/avatar/")) {
            boolean avatar = p.startsWith("/store/avatar/");
            String name = p.substring(p.lastIndexOf('/') + 1);
            byte[] stored;
            int[] rgb;
            synchronized (mBackend) {
                stored = avatar ? mBackend.avatars.get(name) : mBackend.uploads.get(name);
                rgb = mBackend.placeholderColor(name, avatar);
            }
            if (stored != null) {
                return Backend.Res.bytes(imageType(stored), stored);
            }
            if (rgb != null && name.matches("qrcode_\\d+\\.png")) {
                return Backend.Res.bytes("image/png", qrPng(Backend.shareLink(name.replaceAll("\\D", ""))));
            }
            return rgb == null ? notFound() : Backend.Res.bytes("image/png", png(name, rgb));
        }
        if (p.equals("/store/video/ad.mp4")) {
            return Backend.Res.bytes("video/mp4", Files.readAllBytes(sSeedFile.resolveSibling("ad.mp4")));
        }
        if (p.equals("/download/app.apk")) {
            return Backend.Res.bytes("application/vnd.android.package-archive", placeholderApk());
        }
        if (p.equals("/yingsi.html")) {
            return html(mBackend.seed.get("privacyHtml").getAsString());
        }
        if (p.equals("/invite")) {
            return html("<html><head><meta charset=\"utf-8\"><title>邀请</title></head><body><p>您的好友（ID "
                    + escape(req.query.getOrDefault("u", "")) + "）邀请您下载本应用。</p>"
                    + "<p><a href=\"http://app.example/download/app.apk\">下载</a></p></body></html>");
        }
        if (p.startsWith("/news/")) {
            String page;
            synchronized (mBackend) {
                page = mBackend.newsPage(p.substring("/news/".length()));
            }
            return page == null ? notFound() : html(page);
        }
        return null;
    }

    private static Backend.Res notFound() {
        return Backend.Res.json(404, "{\"code\":404,\"msg\":\"资源不存在\",\"data\":null}");
    }

    private static Backend.Res html(String page) {
        return Backend.Res.bytes("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String imageType(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) {
            return "image/jpeg";
        }
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P') {
            return "image/png";
        }
        return "application/octet-stream";
    }

    /** A small solid-colour PNG, made once per name. */
    private byte[] png(String name, int[] rgb) {
        synchronized (mPngCache) {
            byte[] cached = mPngCache.get(name);
            if (cached == null) {
                BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = img.createGraphics();
                g.setColor(new Color(rgb[0], rgb[1], rgb[2]));
                g.fillRect(0, 0, 64, 64);
                g.dispose();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try {
                    ImageIO.write(img, "png", out);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                cached = out.toByteArray();
                mPngCache.put(name, cached);
            }
            return cached;
        }
    }

    /** A QR code (black on white PNG) of the text. */
    private static byte[] qrPng(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 256, 256);
            BufferedImage img = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    img.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Placeholder APK: a zip holding one text entry, not an installable package. */
    private byte[] placeholderApk() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write(("placeholder for version " + mBackend.seed.getAsJsonObject("version").get("version"))
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
