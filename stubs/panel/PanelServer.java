// Stand-in for the IPTV provider's panel and the speed-test server, used by runs and tests.
// From the project root: java stubs/panel/PanelServer.java <port> [dataFile]; data format: see panel.tsv
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.stream.*;
import static java.nio.charset.StandardCharsets.UTF_8;

public class PanelServer {
  static List<String[]> rows = new ArrayList<>();
  static Path dir; static int port;

  public static void main(String[] a) throws Exception {
    port = Integer.parseInt(a[0]);
    Path f = Path.of(a.length > 1 ? a[1] : "stubs/panel/panel.tsv").toAbsolutePath();
    dir = f.getParent();
    for (String l : Files.readAllLines(f)) if (!l.isBlank() && !l.startsWith("#")) rows.add(l.split("\t", -1));
    HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
    s.createContext("/", e -> { try (e) { route(e); } catch (Exception x) { x.printStackTrace(); } });
    s.setExecutor(Executors.newFixedThreadPool(8));
    s.start();
    System.out.println("panel on http://127.0.0.1:" + port);
  }
  static String g(String[] r, int i) { return r != null && i < r.length ? r[i] : ""; }
  static Stream<String[]> all(String... k) {
    return rows.stream().filter(r -> IntStream.range(0, k.length).allMatch(i -> k[i].equals(g(r, i))));
  }
  static String[] find(String... k) { return all(k).findFirst().orElse(null); }
  static String j(String s) {
    StringBuilder b = new StringBuilder("\"");
    for (char c : s.toCharArray())
      if (c == '"' || c == '\\') b.append('\\').append(c);
      else if (c < 32) b.append(String.format("\\u%04x", (int) c));
      else b.append(c);
    return b.append('"').toString();
  }

  // key,value pairs; Integer value = column of r, String = raw JSON; xml gives k="v"
  static String kv(boolean xml, String[] r, Object... p) {
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < p.length; i += 2) {
      Object o = p[i + 1];
      String v = o instanceof Integer n ? g(r, n) : (String) o;
      if (xml) b.append(' ').append(p[i]).append("=\"").append(v.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;")).append('"');
      else b.append(i > 0 ? "," : "").append(j((String) p[i])).append(':').append(o instanceof Integer ? j(v) : v);
    }
    return b.toString();
  }
  static String img(String base, String n) { return n.isEmpty() ? "" : base + "/images/" + n; }
  static void send(HttpExchange e, int code, String type, Object o) throws IOException {
    byte[] b = o instanceof byte[] x ? x : o.toString().getBytes(UTF_8);
    e.getResponseHeaders().set("Content-Type", type);
    e.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
    e.getResponseBody().write(b);
  }
  static void route(HttpExchange e) throws IOException {
    String p = e.getRequestURI().getPath(), h = e.getRequestHeaders().getFirst("Host"), J = "application/json";
    String base = "http://" + (h == null ? "127.0.0.1:" + port : h), rq = e.getRequestURI().getRawQuery();
    Map<String, String> q = new HashMap<>();
    if (rq != null) for (String s : rq.split("&")) {
      String[] t = s.split("=", 2);
      q.put(URLDecoder.decode(t[0], UTF_8), t.length > 1 ? URLDecoder.decode(t[1], UTF_8) : "");
    }
    String n = p.replaceAll("^/speedtest/random([1-9]\\d{0,3})x\\1\\.jpg$", "$1");
    if (p.equals("/get.php") || p.equals("/player_api.php")) {
      String[] acc = find("account"), r;
      String u = q.get("username"), pw = q.get("password"), act = q.get("action"), id;
      if (acc == null || !g(acc, 1).equals(u) || !g(acc, 2).equals(pw)) {
        send(e, 401, J, "{\"user_info\":{\"auth\":0}}");
      } else if (p.equals("/get.php")) {
        StringBuilder b = new StringBuilder("#EXTM3U\n");
        for (String k : new String[]{"live", "movie", "series"})
          all(k).forEach(s -> b.append("#EXTINF:-1 tvg-id=\"\" tvg-name=\"" + s[2] + "\" tvg-logo=\"" + img(base, g(s, 4))
              + "\" group-title=\"" + g(find("cat", k, g(s, 3)), 3) + "\"," + s[2] + "\n" + base + "/" + k + "/" + u + "/" + pw
              + "/" + s[1] + (k.equals("live") ? ".ts\n" : ".mp4\n")));
        send(e, 200, "text/plain; charset=utf-8", b);
      } else if (act == null) {
        send(e, 200, J, "{\"user_info\":{" + kv(false, acc, "username", 1, "password", 2, "auth", "1", "status", 3, "exp_date", 4,
            "is_trial", "\"0\"", "active_cons", 5, "created_at", 7, "max_connections", 6)
            + "},\"server_info\":{\"url\":\"127.0.0.1\",\"port\":\"" + port + "\",\"server_protocol\":\"http\"}}");
      } else if ((r = find(id = act.equals("get_vod_info") ? "movie" : act.equals("get_series_info") ? "series" : "-",
          "" + q.get(id.equals("movie") ? "vod_id" : "series_id"))) != null) {
        String bd = Arrays.stream(g(r, 5).split(",")).filter(s -> !s.isBlank()).map(s -> j(img(base, s)))
            .collect(Collectors.joining(",", "[", "]")), cov = j(img(base, g(r, 4)));
        // Series info here always has an empty episodes object, while a real panel lists a series'
        // episodes grouped by season.
        send(e, 200, J, r[0].equals("movie")
            ? "{\"info\":{" + kv(false, r, "name", 2, "director", 7, "duration", 8, "rating", 9, "releasedate", 10, "genre", 11,
                "cast", 12, "plot", 13, "movie_image", cov, "backdrop_path", bd, "youtube_trailer", 6) + "},\"movie_data\":{"
                + kv(false, r, "stream_id", r[1], "name", 2, "category_id", 3, "container_extension", "\"mp4\"") + "}}"
            : "{\"info\":{" + kv(false, r, "name", 2, "plot", 13, "cover", cov, "backdrop_path", bd, "genre", 11, "cast", 12,
                "director", 7, "releaseDate", 10, "rating", 9, "youtube_trailer", 6, "category_id", 3) + "},\"episodes\":{}}");
      } else send(e, 404, J, "{}");
    } else if (p.equals("/speedtest/servers")) {
      send(e, 200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><settings><client" + kv(true, find("client"), "lat", 1, "lon", 2)
          + "/><servers>" + all("server").map(r -> "<server" + kv(true, r, "url", base + "/speedtest/upload.php", "lat", 5,
          "lon", 6, "name", 2, "country", 3, "sponsor", 4, "id", 1, "host", 7) + "/>").collect(Collectors.joining())
          + "</servers></settings>");
    } else if (!n.equals(p) && Integer.parseInt(n) <= 4000) {
      // A real speed-test server serves actual image files under these names, while this reply is
      // n×n random bytes sent as octet-stream; for example, random350x350.jpg gives 122500 bytes.
      long left = Long.parseLong(n) * Long.parseLong(n);
      byte[] buf = new byte[1 << 16];
      e.getResponseHeaders().set("Content-Type", "application/octet-stream");
      e.sendResponseHeaders(200, left);
      for (int k; left > 0; left -= k) {
        ThreadLocalRandom.current().nextBytes(buf);
        e.getResponseBody().write(buf, 0, k = (int) Math.min(left, buf.length));
      }
    } else if (p.equals("/speedtest/upload.php") && e.getRequestMethod().equals("POST")) {
      send(e, 200, "text/plain", "size=" + e.getRequestBody().transferTo(OutputStream.nullOutputStream()));
    } else if (p.matches("/images/[\\w.-]+\\.png") && !p.contains("..") && Files.isRegularFile(dir.resolve(p.substring(8)))) {
      send(e, 200, "image/png", Files.readAllBytes(dir.resolve(p.substring(8))));
    } else send(e, 404, "text/plain", "not found");
  }
}
