// Stands in for the code's servers (effect list, daily gifts, GIF groups, music list and their files): serves them from a folder.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Random;

/**
 * A small HTTP server answering the paths the code calls, built from the files of one folder:
 * effects/GROUP/NAME.zip with NAME.png (effect list), gifts/NAME.zip with NAME.png (daily gifts),
 * gif/GROUP/NAME.gif (GIF groups) and music/GROUP/NAME.wav (music list); /files/PATH serves the
 * files themselves. The code is pointed at it with the system property server.url.
 * Start: java -cp target/classes localserver.LocalServer [port] [folder]
 */
public class LocalServer {
    public final HttpServer http;
    public final File root;
    private final Random random = new Random();

    public LocalServer(int port, File root) throws IOException {
        this.root = root;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/V2/VideoEditorPro/getGroupMattingNews", ex -> answer(ex, true, () -> effectList(ex)));
        http.createContext("/V2/editor/getDailyMaterials", ex -> answer(ex, true, () -> dailyGifts(ex)));
        http.createContext("/V2/VideoEditorPro/getGroupGifs", ex -> answer(ex, true, () -> gifGroups(ex)));
        http.createContext("/V1/ScreenRecorder/getGroupAudio", ex -> answer(ex, false, () -> musicList(ex)));
        http.createContext("/files/", this::serveFile);
        http.start();
    }

    /**
     * Starts on port (0 picks a free one) serving folder.
     */
    public static LocalServer start(int port, File folder) throws IOException {
        return new LocalServer(port, folder);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File folder = new File(args.length > 1 ? args[1] : "stubs/localserver/files");
        LocalServer server = start(port, folder);
        System.out.println("serving " + folder.getAbsolutePath() + " at " + server.url()
                + " (run the app with -Dserver.url=" + server.url() + ")");
    }

    /** The base URL to give the code as server.url. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private interface Body {
        String json() throws IOException;
    }

    /**
     * Checks the request (a POST must carry the form field data holding one RSA-2048 block in
     * Base64, which is all the protocol needs of it) and sends the JSON answer.
     */
    private void answer(HttpExchange ex, boolean form, Body body) throws IOException {
        try {
            if (form) {
                String data = formField(ex, "data");
                byte[] block = data == null ? new byte[0] : Base64.getMimeDecoder().decode(data);
                if (!"POST".equals(ex.getRequestMethod()) || block.length != 256) {
                    send(ex, 400, "{\"status\":0,\"msg\":\"bad data\"}");
                    return;
                }
            }
            send(ex, 200, body.json());
        } catch (RuntimeException e) {
            send(ex, 500, "{\"status\":0,\"msg\":" + quote(String.valueOf(e)) + "}");
        }
    }

    private static String formField(HttpExchange ex, String name) throws IOException {
        String form = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }

    /** {"status":1,"server_time":..,"data":[group {name, sort_num, material:[effect..]}]} */
    private String effectList(HttpExchange ex) throws IOException {
        StringBuilder groups = new StringBuilder();
        List<File> dirs = sorted(new File(root, "effects"), null);
        for (int g = 0; g < dirs.size(); g++) {
            File dir = dirs.get(g);
            StringBuilder items = new StringBuilder();
            List<File> zips = sorted(dir, ".zip");
            for (int i = 0; i < zips.size(); i++) {
                join(items, effect(ex, zips.get(i), dir.getName() + "_", i + 1, g + 1));
            }
            join(groups, "{\"id\":" + (g + 1) + ",\"name\":" + quote(dir.getName()) + ",\"desc\":\"\",\"sort_num\":" + (g + 1)
                    + ",\"icon\":\"\",\"statue\":2,\"material\":[" + items + "]}");
        }
        return "{\"status\":1,\"server_time\":" + now() + ",\"data\":[" + groups + "]}";
    }

    /** One effect as the code's material beans have it, its picture beside its zip. */
    private String effect(HttpExchange ex, File zip, String idPrefix, int position, int sort) throws IOException {
        String name = zip.getName().substring(0, zip.getName().length() - 4);
        File png = new File(zip.getParentFile(), name + ".png");
        int[] size = pngSize(png);
        String image = fileUrl(ex, png);
        return "{\"id\":" + position + ",\"name\":" + quote(name) + ",\"desc\":\"\",\"uniqid\":" + quote(idPrefix + name)
                + ",\"image\":" + quote(image) + ",\"rawimg\":" + quote(image) + ",\"data_zip\":" + quote(fileUrl(ex, zip))
                + ",\"image_w_h\":\"" + size[0] + "_" + size[1] + "\",\"type\":\"Img\",\"position\":\"" + position
                + "\",\"sort_num\":" + sort + ",\"data_size\":" + zip.length() + ",\"data_number\":1,\"statue\":2"
                + ",\"min_version\":\"\",\"max_version\":\"\",\"country_code\":\"\""
                + ",\"is_new\":0,\"is_rec\":0,\"is_hot\":0,\"is_paid\":0,\"is_lock\":0}";
    }

    /**
     * {"status":1,"server_time":..,"data":"xxxxx" + Base64(JSON list of gifts)}: the list goes
     * behind a five character prefix, as the code reads it.
     */
    private String dailyGifts(HttpExchange ex) throws IOException {
        StringBuilder gifts = new StringBuilder();
        List<File> zips = sorted(new File(root, "gifts"), ".zip");
        for (int i = 0; i < zips.size(); i++) {
            join(gifts, effect(ex, zips.get(i), "gift_", i + 1, 1));
        }
        StringBuilder prefix = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            prefix.append((char) ('a' + random.nextInt(26)));
        }
        String data = prefix + Base64.getEncoder().encodeToString(("[" + gifts + "]").getBytes(StandardCharsets.UTF_8));
        return "{\"status\":1,\"msg\":\"\",\"server_time\":" + now() + ",\"data\":" + quote(data) + "}";
    }

    /** {"status":1,"server_time":..,"data":[group {id, name, sort_num, conf:[gif {material}]}]} */
    private String gifGroups(HttpExchange ex) throws IOException {
        StringBuilder groups = new StringBuilder();
        List<File> dirs = sorted(new File(root, "gif"), null);
        for (int g = 0; g < dirs.size(); g++) {
            StringBuilder gifs = new StringBuilder();
            List<File> files = sorted(dirs.get(g), ".gif");
            for (int i = 0; i < files.size(); i++) {
                File gif = files.get(i);
                String name = gif.getName().substring(0, gif.getName().length() - 4);
                join(gifs, "{\"g_id\":" + (g + 1) + ",\"uniqid\":" + quote(dirs.get(g).getName() + "_" + name)
                        + ",\"sort_num\":" + (i + 1) + ",\"is_hot\":0,\"is_new\":0,\"is_rec\":0,\"is_paid\":0,\"is_lock\":0"
                        + ",\"min_version\":\"\",\"update_time\":" + (gif.lastModified() / 1000)
                        + ",\"material\":{\"name\":" + quote(name) + ",\"icon\":" + quote(fileUrl(ex, gif))
                        + ",\"image\":" + quote(fileUrl(ex, gif)) + "}}");
            }
            join(groups, "{\"id\":" + (g + 1) + ",\"name\":" + quote(dirs.get(g).getName()) + ",\"sort_num\":" + (g + 1)
                    + ",\"conf\":[" + gifs + "]}");
        }
        return "{\"status\":1,\"msg\":\"\",\"server_time\":" + now() + ",\"data\":[" + groups + "]}";
    }

    /** {"status":1,"data":[group {name, conf:[{material {album, name, time, data_url}}]}]}, time in seconds. */
    private String musicList(HttpExchange ex) throws IOException {
        StringBuilder groups = new StringBuilder();
        for (File dir : sorted(new File(root, "music"), null)) {
            StringBuilder conf = new StringBuilder();
            for (File wav : sorted(dir, ".wav")) {
                String name = wav.getName().substring(0, wav.getName().length() - 4);
                join(conf, "{\"material\":{\"album\":" + quote(name) + ",\"name\":" + quote(wav.getName())
                        + ",\"time\":\"" + wavSeconds(wav) + "\",\"data_url\":" + quote(fileUrl(ex, wav)) + "}}");
            }
            join(groups, "{\"name\":" + quote(dir.getName()) + ",\"conf\":[" + conf + "]}");
        }
        return "{\"status\":1,\"server_time\":" + now() + ",\"data\":[" + groups + "]}";
    }

    /** Sends a file under the folder with its length, so downloads can show progress. */
    private void serveFile(HttpExchange ex) throws IOException {
        String path = URLDecoder.decode(ex.getRequestURI().getRawPath().substring("/files/".length()), "UTF-8");
        File file = new File(root, path);
        if (!file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator) || !file.isFile()) {
            send(ex, 404, "{\"status\":0,\"msg\":\"not found\"}");
            return;
        }
        ex.sendResponseHeaders(200, file.length());
        try (OutputStream out = ex.getResponseBody()) {
            Files.copy(file.toPath(), out);
        }
    }

    private String fileUrl(HttpExchange ex, File file) throws IOException {
        String relative = root.getCanonicalFile().toPath().relativize(file.getCanonicalFile().toPath()).toString();
        return "http://" + ex.getRequestHeaders().getFirst("Host") + "/files/" + relative.replace(File.separatorChar, '/');
    }

    private static void send(HttpExchange ex, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The folder's entries in name order: directories when suffix is null, else files with it. */
    private static List<File> sorted(File dir, String suffix) {
        File[] files = dir.listFiles(f -> suffix == null ? f.isDirectory() : f.isFile() && f.getName().endsWith(suffix));
        List<File> list = new ArrayList<>(Arrays.asList(files == null ? new File[0] : files));
        list.sort(null);
        return list;
    }

    /** Width and height from a PNG's header; 1_1 when the file is missing or not a PNG. */
    private static int[] pngSize(File png) throws IOException {
        if (!png.isFile() || png.length() < 24) {
            return new int[]{1, 1};
        }
        try (RandomAccessFile in = new RandomAccessFile(png, "r")) {
            in.seek(16);
            return new int[]{in.readInt(), in.readInt()};
        }
    }

    /** Whole seconds of a PCM WAV file from its header (at least 1). */
    private static long wavSeconds(File wav) throws IOException {
        try (RandomAccessFile in = new RandomAccessFile(wav, "r")) {
            in.seek(28);
            long byteRate = Integer.reverseBytes(in.readInt()) & 0xffffffffL;
            return byteRate == 0 ? 1 : Math.max(1, (wav.length() - 44) / byteRate);
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    private static void join(StringBuilder list, String item) {
        if (list.length() > 0) {
            list.append(',');
        }
        list.append(item);
    }

    private static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                b.append('\\').append(c);
            } else if (c < 0x20) {
                b.append(String.format("\\u%04x", (int) c));
            } else {
                b.append(c);
            }
        }
        return b.append('"').toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }
}
