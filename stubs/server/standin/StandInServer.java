// Stand-in for the app's backend and for the outside hosts it names (TMDB API and images, YouTube
// thumbnails, the stream and subtitle files): the JDK's HTTP server on 127.0.0.1, answering from the
// small catalogue in stubs/catalogue.json. Replies are computed from the request (lookup by id, filter by
// genre, cast, season or collection, providers per title and country, latest and most-watched order,
// search by text) in the shapes the app parses. Report, request and support submissions are appended
// to a records file. The host names reach it through -Djdk.net.hosts.file=stubs/hosts; TLS uses the
// certificate made at build time.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StandInServer implements HttpHandler {
    /** The loopback address to serve on (-Dstandin.host, default 127.0.0.1); values naming 127.0.0.1 follow it. */
    public static final String HOST = System.getProperty("standin.host", "127.0.0.1");
    private static boolean started;
    private final JSONObject catalogue;
    private final String base;
    private final String records;

    StandInServer(JSONObject catalogue, String base, String records) {
        this.catalogue = catalogue;
        this.base = base;
        this.records = records;
    }

    /** Starts the listeners once per JVM; a port already bound means another class loader started them. */
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        Properties keys = new Properties();
        try (InputStream in = new FileInputStream(System.getProperty("apikeys.file", "stubs/apikeys.properties"))) {
            keys.load(in);
        }
        JSONObject catalogue = new JSONObject(new String(Files.readAllBytes(Paths.get(
                System.getProperty("standin.catalogue", "stubs/catalogue.json"))), StandardCharsets.UTF_8).replace("127.0.0.1", HOST));
        int port = Integer.parseInt(keys.getProperty("port", "18080"));
        StandInServer handler = new StandInServer(catalogue, "http://" + HOST + ":" + port, records());
        try {
            // Binding the main port first doubles as the already-running check; if that port is
            // taken, the HTTP and HTTPS ports are not tried.
            bind(HttpServer.create(new InetSocketAddress(HOST, port), 50), handler);
        } catch (BindException alreadyRunning) {
            started = true;
            return;
        }
        bind(HttpServer.create(new InetSocketAddress(HOST, Integer.parseInt(keys.getProperty("http.port", "80"))), 50), handler);
        HttpsServer tls = HttpsServer.create(new InetSocketAddress(HOST, Integer.parseInt(keys.getProperty("https.port", "443"))), 50);
        tls.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        bind(tls, handler);
        started = true;
    }

    public static String records() {
        return System.getProperty("standin.records", "target/standin-records.txt");
    }

    private static void bind(HttpServer server, StandInServer handler) {
        server.createContext("/", handler);
        // The threads are daemons, so the listeners never keep the JVM alive on their own.
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/standin.p12"))) {
            store.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
            if (path.startsWith("/media/")) {
                JSONObject item = mediaItem(path);
                if (item == null) {
                    send(exchange, 404, "not found".getBytes(), "text/plain");
                } else {
                    // An item with no rate gets 0 from optInt, so the file is not throttled; a
                    // name that is neither movie nor episode yields an empty item, so it still
                    // plays 3 s.
                    sendRange(exchange, wav(item.optInt("seconds", 3)), "audio/wav", item.optInt("rate"));
                }
            } else if (path.startsWith("/file/") || path.startsWith("/api/source/") || path.matches("/m\\d+\\.html")) {
                String page = filehost(path);
                send(exchange, page == null ? 404 : 200, (page == null ? "not found" : page).getBytes(StandardCharsets.UTF_8),
                        path.startsWith("/api/") ? "application/json" : "text/html");
            } else if (path.startsWith("/sub/")) {
                // The text after /sub/ becomes the single cue, shown from 0.5 s to 1.5 s.
                send(exchange, 200, ("1\n00:00:00,500 --> 00:00:01,500\n" + path.substring(5) + "\n\n").getBytes(StandardCharsets.UTF_8), "text/plain");
            } else if (path.startsWith("/3/")) {
                byte[] body = tmdb(path);
                send(exchange, body == null ? 404 : 200, body == null ? "{}".getBytes() : body, "application/json");
            } else if (path.equals("/api")) {
                String reply = api(q);
                send(exchange, reply == null ? 404 : 200, (reply == null ? "{}" : reply).getBytes(StandardCharsets.UTF_8), "application/json");
            } else if (path.endsWith(".png") || path.endsWith(".jpg") || path.startsWith("/t/p/") || path.startsWith("/vi/")) {
                send(exchange, 200, png(path), "image/png");
            } else {
                send(exchange, 404, "not found".getBytes(), "text/plain");
            }
        } catch (JSONException e) {
            send(exchange, 500, String.valueOf(e).getBytes(), "text/plain");
        }
    }

    // ---- backend actions -------------------------------------------------------------------

    String api(Map<String, String> q) throws JSONException, IOException {
        String action = q.getOrDefault("action", "");
        String id = q.getOrDefault("id", "");
        switch (action) {
            case "config": {
                JSONObject config = new JSONObject(catalogue.getJSONObject("config").toString());
                // -Dstandin.config.<key>=value overrides one config value (read per request, so tests can set it)
                for (java.util.Iterator<String> keys = catalogue.getJSONObject("config").keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    config.put(key, System.getProperty("standin.config." + key, config.getString(key)));
                }
                config.put("app_status", System.getProperty("standin.mode", config.getString("app_status")));
                return wrap(new JSONArray().put(config));
            }
            case "home":
                return wrap(movieHome());
            case "serieshome":
                return wrap(seriesHome());
            case "latest":
                return wrap(movieList(sorted(list("movies"), "added"), m -> true));
            case "most":
                return wrap(movieList(sorted(list("movies"), "views"), m -> true));
            case "genre":
                return wrap(movieList(list("movies"), m -> hasGenre(m, id)));
            case "castmovies":
                return wrap(movieList(list("movies"), m -> hasCast(m, id)));
            case "search":
                // The search text is q, falling back to id; it is matched as a case-insensitive
                // substring of the title, so an empty text keeps every movie.
                return wrap(movieList(list("movies"), m -> m.optString("title").toLowerCase().contains(q.getOrDefault("q", id).toLowerCase())));
            case "collection": {
                // Id 0 matches nothing here, rather than every movie without a collection.
                return wrap(movieList(list("movies"), m -> !id.equals("0") && String.valueOf(m.optInt("collection")).equals(id)));
            }
            case "detail": {
                JSONObject m = find("movies", "id", id);
                return m == null ? wrap(new JSONArray()) : wrap(new JSONArray().put(movieDetail(m)));
            }
            case "movieextra": {
                JSONObject m = find("movies", "id", id);
                JSONObject out = new JSONObject();
                out.put("trailerlist", trailers(m));
                out.put("getactor", actors(m));
                // Related movies share at least one genre with this one and exclude it; an unknown
                // id gives empty lists.
                out.put("channelid", movieList(list("movies"), o -> m != null && o != m && sharesGenre(o, m)));
                return wrap(out);
            }
            case "providers":
            case "seriesproviders": {
                JSONArray out = new JSONArray();
                JSONObject title = find(action.equals("providers") ? "movies" : "series", "id", id);
                String names = title == null ? "[]" : title.optJSONArray("providers").toString();
                for (JSONObject p : list("providers")) {
                    // Names are matched as quoted strings within the title's provider list, so
                    // they must equal an entry exactly. The country is compared
                    // case-insensitively.
                    if (names.contains(JSONObject.quote(p.getString("name")))
                            && p.getString("country").equalsIgnoreCase(q.getOrDefault("country", ""))) {
                        out.put(new JSONObject().put("network_name", p.getString("name")).put("link_image", p.getString("image"))
                                .put("link_network", p.getString("link")).put("subnetwork_name", p.getString("sub")).put("link_country", p.getString("country")));
                    }
                }
                return wrap(out);
            }
            case "genreseries":
                return wrap(seriesList(list("series"), s -> hasGenre(s, id)));
            case "castseries":
                return wrap(seriesList(list("series"), s -> hasCast(s, id)));
            case "newupdateseries":
                return wrap(seriesList(sorted(list("series"), "added"), s -> true));
            case "seriesdetail":
                return wrap(seriesDetail(find("series", "id", id)));
            case "seasoneps":
            case "playereps":
                return wrap(episodes(series(id), q.getOrDefault("season", "1")));
            case "subtitles": {
                JSONArray out = new JSONArray();
                JSONObject ep = episode(id);
                if (ep != null) {
                    for (int i = 0; i < ep.getJSONArray("subtitles").length(); i++) {
                        JSONArray s = ep.getJSONArray("subtitles").getJSONArray(i);
                        out.put(new JSONObject().put("language", s.getString(0)).put("linksubtitle", base + "/sub/" + s.getString(1)));
                    }
                }
                return wrap(out);
            }
            case "appinfo": {
                JSONObject info = catalogue.getJSONObject("appinfo");
                return wrap(new JSONArray().put(new JSONObject().put("app_privacy_policy", info.getString("privacy"))
                        .put("app_description", info.getString("description"))));
            }
            case "report":
            case "request":
                try (FileWriter w = new FileWriter(records(), true)) {
                    // Each submission is appended as one line: the action, a tab, then the query
                    // map as JSON.
                    w.write(action + "\t" + new JSONObject(q) + "\n");
                }
                return wrap(new JSONArray().put(new JSONObject().put("status", "ok")));
            default:
                return null;
        }
    }

    private JSONObject movieHome() throws JSONException {
        JSONObject out = new JSONObject();
        List<JSONObject> genres = list("genres");
        JSONArray titles = new JSONArray().put(new JSONObject().put("kategori", "").put("status_trend", "0"));
        JSONArray categories = new JSONArray();
        JSONArray hot = new JSONArray();
        JSONArray hotIds = catalogue.getJSONArray("hot");
        for (JSONObject g : genres) {
            JSONObject c = new JSONObject().put("cid", g.getInt("id")).put("category_name", g.getString("name")).put("category_image", g.getString("image"));
            categories.put(c);
            for (int i = 0; i < hotIds.length(); i++) {
                if (hotIds.getInt(i) == g.getInt("id")) {
                    hot.put(c);
                }
            }
        }
        out.put("categorylist", categories).put("hotlist", hot);
        out.put("mov0", movieList(sorted(list("movies"), "added").subList(0, 5), m -> true));
        out.put("new_channels", movieList(sorted(list("movies"), "added"), m -> true));
        out.put("mostwatch_channels", movieList(sorted(list("movies"), "views"), m -> true));
        // Rows 1 to 19 follow the genres in catalogue order; rows past the genre count are empty
        // with a blank name. status_trend is 1 only for a non-empty row, and entry 0 of list_title
        // is a blank placeholder.
        for (int i = 1; i < 20; i++) {
            JSONObject g = i <= genres.size() ? genres.get(i - 1) : null;
            JSONArray row = g == null ? new JSONArray() : movieList(list("movies"), m -> hasGenre(m, String.valueOf(g.optInt("id"))));
            titles.put(new JSONObject().put("kategori", g == null ? "" : g.getString("name")).put("status_trend", row.length() > 0 ? "1" : "0"));
            out.put("mov" + i, row);
        }
        return out.put("list_title", titles);
    }

    private JSONObject seriesHome() throws JSONException {
        JSONObject out = new JSONObject();
        List<JSONObject> genres = list("genres");
        JSONArray titles = new JSONArray().put(new JSONObject().put("kategori", "").put("status_trend", "0"));
        out.put("ser0", seriesList(list("series"), s -> true));
        out.put("new_update", seriesList(sorted(list("series"), "added"), s -> true));
        for (int i = 1; i < 20; i++) {
            JSONObject g = i <= genres.size() ? genres.get(i - 1) : null;
            JSONArray row = g == null ? new JSONArray() : seriesList(list("series"), s -> hasGenre(s, String.valueOf(g.optInt("id"))));
            titles.put(new JSONObject().put("kategori", g == null ? "" : g.getString("name")).put("status_trend", row.length() > 0 ? "1" : "0"));
            out.put("ser" + i, row);
        }
        return out.put("list_title", titles);
    }

    private JSONObject movieDetail(JSONObject m) throws JSONException {
        StringBuilder subs = new StringBuilder();
        JSONArray s = m.getJSONArray("subtitles");
        for (int i = 0; i < s.length(); i++) {
            subs.append(i == 0 ? "" : "~").append(s.getJSONArray(i).getString(0)).append('-').append(base).append("/sub/").append(s.getJSONArray(i).getString(1));
        }
        StringBuilder names = new StringBuilder();
        StringBuilder ids = new StringBuilder();
        JSONArray g = m.getJSONArray("genres");
        for (int i = 0; i < g.length(); i++) {
            JSONObject genre = find("genres", "id", String.valueOf(g.getInt(i)));
            names.append(i == 0 ? "" : ",").append(genre.getString("name"));
            ids.append(i == 0 ? "" : ",").append(g.getInt(i));
        }
        StringBuilder stars = new StringBuilder();
        for (int i = 0; i < m.getJSONArray("cast").length(); i++) {
            stars.append(i == 0 ? "" : ", ").append(find("people", "id", m.getJSONArray("cast").getJSONArray(i).getString(0)).getString("name"));
        }
        return new JSONObject().put("channel_title", m.getString("title")).put("channel_subtitle", subs.toString())
                .put("channel_desc", m.getString("overview")).put("year", m.getString("year")).put("imdbrating", m.getString("rating"))
                .put("rated", m.getString("rated")).put("runtime", m.getString("runtime"))
                .put("channel_urlembed", embeds(m.getInt("id"))).put("category_name", names.toString())
                .put("channel_url", media("movie", m.getInt("id"))).put("id_imdb", m.getString("imdb"))
                .put("id_collection", m.getInt("collection") == 0 ? "" : String.valueOf(m.getInt("collection"))).put("stars", stars.toString()).put("cat_id", ids.toString());
    }

    private JSONObject seriesDetail(JSONObject s) throws JSONException {
        JSONObject out = new JSONObject();
        if (s == null) {
            return out;
        }
        out.put("trailerlist", trailers(s)).put("getactor", actors(s));
        JSONArray seasons = new JSONArray();
        JSONArray all = s.getJSONArray("seasons");
        for (int i = 0; i < all.length(); i++) {
            JSONObject season = all.getJSONObject(i);
            seasons.put(new JSONObject().put("title", season.getString("title")).put("total_episode", String.valueOf(season.getJSONArray("episodes").length()))
                    .put("air_date", season.getString("air_date")).put("poster_path", season.getString("poster"))
                    .put("id_tmdb", s.getString("tmdb")).put("seasons", String.valueOf(season.getInt("number"))));
        }
        out.put("seasonlist", seasons);
        // playfirst is always the first episode of the first season listed.
        JSONObject first = all.getJSONObject(0);
        JSONObject ep = first.getJSONArray("episodes").getJSONObject(0);
        out.put("playfirst", new JSONArray().put(new JSONObject().put("title", ep.getString("title")).put("id_tmdb", s.getString("tmdb"))
                .put("id_episode", String.valueOf(ep.getInt("id"))).put("ep_link", media("episode", ep.getInt("id"))).put("ep_ke", "1")
                .put("season_ke", String.valueOf(first.getInt("number"))).put("number_season", String.valueOf(all.length()))
                .put("poster", ep.getString("image"))));
        JSONArray genres = new JSONArray();
        for (int i = 0; i < s.getJSONArray("genres").length(); i++) {
            JSONObject g = find("genres", "id", String.valueOf(s.getJSONArray("genres").getInt(i)));
            genres.put(new JSONObject().put("id_category", g.getInt("id")).put("category", g.getString("name")));
        }
        out.put("getgenre", genres);
        out.put("seriesdet", new JSONArray().put(new JSONObject().put("id_series", s.getInt("id")).put("deskripsi", s.getString("overview"))
                .put("year", s.getString("year")).put("rated", s.getString("rated")).put("rating", s.getString("rating"))
                .put("number_season", String.valueOf(all.length()))));
        out.put("getrecomend", seriesList(list("series"), o -> o != s && sharesGenre(o, s)));
        return out;
    }

    private JSONArray episodes(JSONObject s, String season) throws JSONException {
        JSONArray out = new JSONArray();
        if (s == null) {
            return out;
        }
        for (int i = 0; i < s.getJSONArray("seasons").length(); i++) {
            JSONObject se = s.getJSONArray("seasons").getJSONObject(i);
            if (!String.valueOf(se.getInt("number")).equals(season)) {
                continue;
            }
            for (int j = 0; j < se.getJSONArray("episodes").length(); j++) {
                JSONObject e = se.getJSONArray("episodes").getJSONObject(j);
                // numep is the episode's position in its season, counting from 1, not its id.
                out.put(new JSONObject().put("id_episode", String.valueOf(e.getInt("id"))).put("eptitle", e.getString("title"))
                        .put("description", e.getString("overview")).put("numep", String.valueOf(j + 1)).put("image", e.getString("image"))
                        .put("release", e.getString("release")).put("runtime", e.getString("runtime"))
                        .put("urlstream", media("episode", e.getInt("id"))).put("urldownload", media("episode", e.getInt("id")))
                        .put("number_season", String.valueOf(s.getJSONArray("seasons").length())));
            }
        }
        return out;
    }

    private JSONArray movieList(List<JSONObject> movies, Predicate<JSONObject> keep) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject m : movies) {
            if (!keep.test(m)) {
                continue;
            }
            StringBuilder names = new StringBuilder();
            for (int i = 0; i < m.getJSONArray("genres").length(); i++) {
                names.append(i == 0 ? "" : ",").append(find("genres", "id", String.valueOf(m.getJSONArray("genres").getInt(i))).getString("name"));
            }
            out.put(new JSONObject().put("id", m.getInt("id")).put("linkfile", media("movie", m.getInt("id")))
                    .put("image_tmdb", m.getString("poster")).put("image_backdrop", m.getString("backdrop"))
                    .put("image_backdrophome", m.getString("backdrop")).put("logo", "/logo" + m.getInt("id") + ".png")
                    .put("channel_title", m.getString("title")).put("imdbrating", m.getString("rating")).put("year", m.getString("year"))
                    .put("id_imdb", m.getString("imdb")).put("category_name", names.toString()).put("download", m.optBoolean("hosted") ? "" : media("movie", m.getInt("id"))));
        }
        return out;
    }

    private JSONArray seriesList(List<JSONObject> series, Predicate<JSONObject> keep) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject s : series) {
            if (keep.test(s)) {
                out.put(new JSONObject().put("id_series", s.getInt("id")).put("title", s.getString("title")).put("poster", s.getString("poster"))
                        .put("backdrop", s.getString("backdrop")).put("tipe_series", "tv").put("id_tmdb", s.getString("tmdb"))
                        .put("rating", s.getString("rating")).put("year", s.getString("year")).put("new_episode", s.getString("new_episode"))
                        .put("new_season", s.getString("new_season")).put("new_aded", s.getString("new_aded"))
                        .put("image_backdrophome", s.getString("backdrop")).put("logo", "/slogo" + s.getInt("id") + ".png"));
            }
        }
        return out;
    }

    private JSONArray trailers(JSONObject item) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; item != null && i < item.getJSONArray("trailers").length(); i++) {
            JSONArray t = item.getJSONArray("trailers").getJSONArray(i);
            out.put(new JSONObject().put("name_trailer", t.getString(0)).put("key_yt", t.getString(1)));
        }
        return out;
    }

    private JSONArray actors(JSONObject item) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; item != null && i < item.getJSONArray("cast").length(); i++) {
            JSONArray c = item.getJSONArray("cast").getJSONArray(i);
            JSONObject p = find("people", "id", c.getString(0));
            out.put(new JSONObject().put("nameartis", p.getString("name")).put("credit_id", p.getString("id"))
                    .put("img_artis", p.getString("profile")).put("character", c.getString(1)));
        }
        return out;
    }

    // ---- file hosts (the resolver's MediaFire, Fembed and Vudeo pages; the file id "m<id>" names the movie) ----

    /** The movie's pages on the three file hosts, "~"-separated as the backend lists embed links. */
    private static String embeds(int id) {
        return "https://www.mediafire.com/file/m" + id + "/file~https://www.fembed.com/v/m" + id + "~https://vudeo.net/m" + id + ".html";
    }

    String filehost(String path) throws JSONException {
        // The first /m<digits> in the path names the movie, so /file/m7/file, /api/source/m7 and
        // /m7.html all give movie 7.
        java.util.regex.Matcher id = java.util.regex.Pattern.compile("/m(\\d+)").matcher(path);
        JSONObject m = id.find() ? find("movies", "id", id.group(1)) : null;
        if (m == null) {
            return null;
        }
        String file = media("movie", m.getInt("id"));
        if (path.startsWith("/file/")) {
            return "<html><body><h1>" + m.getString("title") + "</h1><a class=\"input\" id=\"downloadButton\" href=\"" + file
                    + "\">Download</a></body></html>";
        }
        if (path.startsWith("/api/source/")) {
            JSONArray data = new JSONArray();
            // Both entries point at the same file and differ only in the ?q= suffix.
            for (String label : new String[] {"480p", "720p"}) {
                data.put(new JSONObject().put("file", file + "?q=" + label).put("label", label).put("type", "mp4"));
            }
            return new JSONObject().put("success", true).put("data", data).toString();
        }
        return "<html><script>var player = new Clappr.Player({sources: [\"" + file + "\"], poster: \"\"});</script></html>";
    }

    /** The catalogue item a /media/<kind>-<id>.wav (or <kind>/<id>.wav) path names, null if it names none; other names are plain files. */
    private JSONObject mediaItem(String path) throws JSONException {
        // substring(7) drops /media/, so /media/episode-12.wav splits into [episode, 12].
        String[] name = path.substring(7).replace(".wav", "").split("[-/]", 2);
        if (name.length < 2) {
            return new JSONObject();
        }
        return name[0].equals("movie") ? find("movies", "id", name[1]) : name[0].equals("episode") ? episode(name[1]) : new JSONObject();
    }

    // ---- TMDB ---------------------------------------------------------------------------------

    byte[] tmdb(String path) throws JSONException {
        String[] p = path.split("/");
        JSONObject out = null;
        // For /3/person/7, p is ["", "3", "person", "7"]; the id is tried as a catalogue id, then
        // as a tmdb id.
        if (p.length >= 4 && p[2].equals("person")) {
            JSONObject person = find("people", "id", p[3]);
            person = person != null ? person : find("people", "tmdb", p[3]);
            if (person != null && p.length == 5 && p[4].equals("external_ids")) {
                out = new JSONObject();
                for (String k : new String[] {"facebook_id", "instagram_id", "imdb_id", "tiktok_id", "twitter_id"}) {
                    out.put(k, person.get(k));
                }
            } else if (person != null && p.length == 4) {
                out = new JSONObject().put("id", person.getInt("tmdb")).put("name", person.getString("name"))
                        .put("biography", person.getString("biography")).put("birthday", person.getString("birthday"))
                        .put("place_of_birth", person.getString("place_of_birth")).put("profile_path", person.getString("profile"));
            }
        } else if (p.length == 5 && p[4].equals("images")) {
            // Movies are found by IMDb id and series by tmdb id. The first image is the catalogue
            // file; the other two add -1 and -2 before .jpg.
            JSONObject item = p[2].equals("movie") ? find("movies", "imdb", p[3]) : find("series", "tmdb", p[3]);
            if (item != null) {
                JSONArray posters = new JSONArray();
                JSONArray backdrops = new JSONArray();
                for (int i = 0; i < 3; i++) {
                    posters.put(new JSONObject().put("file_path", item.getString("poster").replace(".jpg", i == 0 ? ".jpg" : "-" + i + ".jpg")));
                    backdrops.put(new JSONObject().put("file_path", item.getString("backdrop").replace(".jpg", i == 0 ? ".jpg" : "-" + i + ".jpg")));
                }
                out = new JSONObject().put("posters", posters).put("backdrops", backdrops);
            }
        }
        return out == null ? null : out.toString().getBytes(StandardCharsets.UTF_8);
    }

    // ---- catalogue helpers ----------------------------------------------------------------------

    private String media(String kind, int id) {
        return base + "/media/" + kind + "-" + id + ".wav";
    }

    private static String wrap(Object data) throws JSONException {
        return new JSONObject().put("GTEMPAT", data).toString();
    }

    List<JSONObject> list(String name) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = catalogue.getJSONArray(name);
        for (int i = 0; i < a.length(); i++) {
            out.add(a.getJSONObject(i));
        }
        return out;
    }

    private List<JSONObject> sorted(List<JSONObject> items, String key) {
        // newest or most watched first: "added" is a date string, "views" a number
        items.sort(key.equals("views") ? Comparator.comparingInt((JSONObject o) -> o.optInt(key)).reversed()
                : Comparator.comparing((JSONObject o) -> o.optString(key)).reversed());
        return items;
    }

    private JSONObject find(String list, String key, String value) throws JSONException {
        for (JSONObject o : list(list)) {
            // optString compares numbers as text, so an id matches whether it is stored as 7 or
            // "7".
            if (o.optString(key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    private JSONObject series(String id) throws JSONException {
        JSONObject s = find("series", "tmdb", id);
        return s != null ? s : find("series", "id", id);
    }

    private JSONObject episode(String id) throws JSONException {
        for (JSONObject s : list("series")) {
            for (int i = 0; i < s.getJSONArray("seasons").length(); i++) {
                JSONArray eps = s.getJSONArray("seasons").getJSONObject(i).getJSONArray("episodes");
                for (int j = 0; j < eps.length(); j++) {
                    if (String.valueOf(eps.getJSONObject(j).getInt("id")).equals(id)) {
                        return eps.getJSONObject(j);
                    }
                }
            }
        }
        return null;
    }

    private static boolean hasGenre(JSONObject item, String genre) {
        JSONArray g = item.optJSONArray("genres");
        for (int i = 0; i < g.length(); i++) {
            if (String.valueOf(g.optInt(i)).equals(genre)) {
                return true;
            }
        }
        return false;
    }

    private static boolean sharesGenre(JSONObject a, JSONObject b) {
        JSONArray g = b.optJSONArray("genres");
        for (int i = 0; i < g.length(); i++) {
            if (hasGenre(a, String.valueOf(g.optInt(i)))) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasCast(JSONObject item, String credit) {
        JSONArray c = item.optJSONArray("cast");
        for (int i = 0; i < c.length(); i++) {
            if (c.optJSONArray(i).optString(0).equals(credit)) {
                return true;
            }
        }
        return false;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null) {
            return out;
        }
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            // The first value of a repeated key wins; a part with no = maps to an empty string.
            out.putIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    // ---- generated media ----------------------------------------------------------------------

    /**
     * Silent mono 8 kHz sound in a WAV file: 3 s (the default) of 16-bit PCM; a longer one (an item's "seconds", e.g.
     * a stream long enough for the players' watch history) in 8-bit A-law, which Robolectric has no decoder for, so a
     * player keeps to the test's clock instead of racing through it.
     */
    static byte[] wav(int seconds) {
        // 3 s gives 8000 * 2 * 3 = 48000 data bytes; 10 s of A-law gives 8000 * 1 * 10 = 80000.
        boolean alaw = seconds > 3;
        int width = alaw ? 1 : 2;
        int data = 8000 * width * seconds;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("RIFF".getBytes());
        le(out, 36 + data, 4);
        out.writeBytes("WAVEfmt ".getBytes());
        le(out, 16, 4);
        // Format tag 6 is A-law and 1 is PCM; 0xD5 is the A-law code for silence.
        le(out, alaw ? 6 : 1, 2);
        le(out, 1, 2);
        le(out, 8000, 4);
        le(out, 8000 * width, 4);
        le(out, width, 2);
        le(out, 8 * width, 2);
        out.writeBytes("data".getBytes());
        le(out, data, 4);
        byte[] silence = new byte[data];
        java.util.Arrays.fill(silence, (byte) (alaw ? 0xD5 : 0));
        out.writeBytes(silence);
        return out.toByteArray();
    }

    private static void le(ByteArrayOutputStream out, int v, int n) {
        for (int i = 0; i < n; i++) {
            out.write((v >> (8 * i)) & 0xff);
        }
    }

    /** A 40x60 PNG in one solid colour taken from the path, so different images look different. */
    static byte[] png(String path) {
        int w = 40;
        int h = 60;
        // The mask and the OR keep each channel between 0x30 and 0x7f.
        int rgb = path.hashCode() & 0x7f7f7f | 0x303030;
        // Each row is a filter byte (0, none) followed by 40 RGB pixels, so 121 bytes a row and
        // 7260 in all.
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int o = y * (1 + w * 3) + 1 + x * 3;
                raw[o] = (byte) (rgb >> 16);
                raw[o + 1] = (byte) (rgb >> 8);
                raw[o + 2] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buf = new byte[raw.length + 64];
        byte[] idat = java.util.Arrays.copyOf(buf, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        // Width 40 and height 60 each fit one byte. Bit depth is 8 and colour type 2 is RGB.
        chunk(out, "IHDR", new byte[] {0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        be(out, data.length);
        CRC32 crc = new CRC32();
        crc.update(type.getBytes());
        crc.update(data);
        out.writeBytes(type.getBytes());
        out.writeBytes(data);
        be(out, (int) crc.getValue());
    }

    private static void be(ByteArrayOutputStream out, int v) {
        for (int i = 3; i >= 0; i--) {
            out.write((v >> (8 * i)) & 0xff);
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Serves a file with Range support, so a paused download can resume; rate > 0 limits it to that many bytes a second. */
    private static void sendRange(HttpExchange exchange, byte[] body, String type, int rate) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range == null || !range.startsWith("bytes=")) {
            if (rate > 0) {
                sendSlowly(exchange, 200, body, type, rate);
                return;
            }
            send(exchange, 200, body, type);
            return;
        }
        // Only the start of the Range is read, so bytes=100-199 still sends from byte 100 to the
        // end. Content-Range reports that actual span, whereas an HTTP server honouring the range
        // would stop at 199.
        int from = Integer.parseInt(range.substring(6, range.indexOf('-')));
        byte[] part = java.util.Arrays.copyOfRange(body, Math.min(from, body.length), body.length);
        exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
        exchange.getResponseHeaders().set("Content-Type", type);
        if (rate > 0) {
            sendSlowly(exchange, 206, part, type, rate);
            return;
        }
        exchange.sendResponseHeaders(206, part.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(part);
        }
    }

    /** A slow mirror: the body in tenth-of-a-second pieces of rate/10 bytes. */
    private static void sendSlowly(HttpExchange exchange, int status, byte[] body, String type, int rate) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            // A rate of 8000 sends 800 bytes every 100 ms, so a 48000-byte file takes about 6 s.
            for (int from = 0; from < body.length; from += rate / 10) {
                out.write(body, from, Math.min(rate / 10, body.length - from));
                out.flush();
                Thread.sleep(100);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
