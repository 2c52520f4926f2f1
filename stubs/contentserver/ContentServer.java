// Stand-in for the app's content server (http://api.vendor.example) and parse server
// (http://content.cityapp.example), which can't be had here. It answers the app's requests from a folder
// of content files and checks each request's signature the way ContentApi.buildSignedParams makes it.
//
// Folder layout (e.g. stubs/content/sample):
//   settings.json              {"apiKey", "apiSecret", "pageSize", "viewDefaults"}
//   cities.json                answer of /api/cities/{app}/
//   {app}/app.json             answer of /api/app/{app}/ (the views with their types; a view gets the
//                              viewDefaults it lacks and, without one, the url /api/get/{app}/{view}/)
//   {app}/languages.json, {app}/alert.json
//   {app}/views/{view}.json    answer of /api/get/{app}/{view}/; a file holding "lastPage" is paged
//                              (pageSize items a page, page 0-based); in a VANDAAG file a value "@{view}"
//                              stands for page 0 of that view. A view without a file is answered with
//                              its location, or by parsing its sourceUrl when that is one of pages/.
//   pages/**, images/**        served on GET (source pages, web pages, images)
//   push/, applications/       written: push registrations and vacancy applications
// Requests: POST /api/{app|languages|cities|alert|get|push|push_config}/{app}/[{view}/]; POST /parse/{app}/{view}/
// with part "data" holding a source page, answered with the items read from it (HtmlParser); POST
// /apply/{app}/{kind}/, a vacancy application (recorded, answered with page 0 of the view named in "view", which the
// app stores as that view's content); GET /pages/**, /images/**. A wrong api_key or hash gets 403.
// GET /linkedin/authorize?oauth_token=T&oauth_callback=C is a LinkedIn sign-in form; its submission (GET
// /linkedin/grant) redirects to C?oauth_token=T&oauth_verifier=V, V being URL-safe Base64 of the profile JSON made of
// the form's fields ("location.name" nests), as the LinkedIn client stand-in reads it.
// A file missing under {app} is looked up under the city part of a language variant ("zaandam-en" ->
// "zaandam"), then at the top. "{today}", "{today+N}" and "{today-N}" in the files become ISO dates.
package contentserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContentServer implements HttpHandler {

    static final String API_HOST = "http://api.vendor.example";
    static final String CONTENT_HOST = "http://content.cityapp.example";

    // Fields the app adds after signing
    private static final List<String> UNSIGNED = Arrays.asList("hash", "version", "page", "language");
    private static final Pattern TODAY = Pattern.compile("\\{today([+-]\\d+)?\\}");

    private final File folder;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer server;
    private ExecutorService executor;

    ContentServer(File folder) {
        this.folder = folder;
    }

    /** Starts a server for the content folder on a free port of 127.0.0.1. */
    public static ContentServer start(File folder) throws IOException {
        return start(folder, 0);
    }

    public static ContentServer start(File folder, int port) throws IOException {
        ContentServer contentServer = new ContentServer(folder);
        contentServer.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        contentServer.server.createContext("/", contentServer);
        contentServer.executor = Executors.newCachedThreadPool();
        contentServer.server.setExecutor(contentServer.executor);
        contentServer.server.start();
        return contentServer;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The content folder served, where push/ and applications/ are written. */
    public File getFolder() {
        return folder;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Arguments: content folder (default stubs/content/sample), port (default 8123). */
    public static void main(String[] args) throws IOException {
        File folder = new File(args.length > 0 ? args[0] : "stubs/content/sample");
        ContentServer contentServer = start(folder, args.length > 1 ? Integer.parseInt(args[1]) : 8123);
        System.out.println("Content server for " + folder + " at " + contentServer.getBaseUrl());
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        String[] parts = path.replaceAll("^/+|/+$", "").split("/");
        // A request for view content gets its refusals as a bare JSON string: the app parses any answer of
        // that request as view content, and a string leaves its stored content as it was.
        boolean bare = "api".equals(parts[0]) && parts.length > 1 && "get".equals(parts[1]);
        try {
            if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/linkedin/")) {
                signIn(exchange, path);
                return;
            } else if ("GET".equals(exchange.getRequestMethod())) {
                serveFile(exchange, URLDecoder.decode(path, "UTF-8"));
                return;
            }
            Request request = new Request(exchange);
            JsonObject settings = readJson(new File(folder, "settings.json")).getAsJsonObject();
            if (!settings.get("apiKey").getAsString().equals(request.fields.get("api_key"))
                    || !sign(path, request.fields, settings.get("apiSecret").getAsString()).equals(request.fields.get("hash"))) {
                sendError(exchange, 403, "invalid signature", bare);
                return;
            }
            if (parts.length < 3) {
                sendError(exchange, 404, "unknown request", bare);
                return;
            }
            // /api/{kind}/{app}/[{view}/], /parse/{app}/{view}/, /apply/{app}/{kind}/
            String app = "api".equals(parts[0]) ? parts[2] : parts[1];
            String kind = "api".equals(parts[0]) ? parts[1] : parts[2];
            JsonElement answer = null;
            if ("parse".equals(parts[0])) {
                JsonObject view = findView(app, request.fields.containsKey("view") ? request.fields.get("view") : kind);
                Part data = request.files.get("data");
                if (view != null && data != null) {
                    answer = HtmlParser.parse(new String(data.bytes, "UTF-8"), view, request.intField("page"));
                }
            } else if ("apply".equals(parts[0])) {
                answer = find(app, "app.json") != null ? recordApplication(app, kind, request, settings) : null;
            } else if ("api".equals(parts[0])) {
                if ("get".equals(kind)) {
                    answer = parts.length > 3 ? viewContent(app, parts[3], request.intField("page"), settings) : null;
                } else if ("push".equals(kind) || "push_config".equals(kind)) {
                    answer = find(app, "app.json") != null ? recordPush(app, kind, request) : null;
                } else if (find(app, "app.json") != null && Arrays.asList("app", "languages", "cities", "alert").contains(kind)) {
                    File file = find(app, kind + ".json");
                    // An app without an alert file has no alert
                    answer = file != null ? readJson(file) : "alert".equals(kind) ? new JsonObject() : null;
                    if ("app".equals(kind)) {
                        completeViews(answer, app, settings.getAsJsonObject("viewDefaults"));
                    }
                }
            }
            if (answer == null) {
                sendError(exchange, 404, "no content for " + path, bare);
            } else {
                send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes("UTF-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendError(exchange, 500, String.valueOf(e), bare);
        }
    }

    /** Lowercase hex SHA-256 of the signed string, made as in ContentApi.buildSignedParams. */
    static String sign(String path, Map<String, String> fields, String secret) throws Exception {
        StringBuilder checkString = new StringBuilder(API_HOST + path + "_api_secret:" + secret);
        for (String key : new TreeSet<String>(fields.keySet())) {
            if (!UNSIGNED.contains(key)) {
                checkString.append('_').append(key).append(':').append(fields.get(key));
            }
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(checkString.toString().getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** The answer of /api/get/{app}/{view}/ for a page, or null when the view is unknown. */
    JsonElement viewContent(String app, String identifier, int page, JsonObject settings) throws IOException {
        JsonObject view = findView(app, identifier);
        if (view == null) {
            return null;
        }
        File file = find(app, "views/" + identifier + ".json");
        JsonObject content;
        if (file != null) {
            content = readJson(file).getAsJsonObject();
        } else if (view.has("location")) {
            // A view's own place is its content
            content = new JsonObject();
            content.addProperty("lastPage", true);
            content.add("coupons", new JsonArray());
            content.add("items", new JsonArray());
            content.getAsJsonArray("items").add(view.get("location"));
        } else {
            String sourceUrl = string(view, "sourceUrl");
            File source = sourceUrl != null && sourceUrl.startsWith(CONTENT_HOST + "/pages/")
                    ? new File(folder, sourceUrl.substring(CONTENT_HOST.length())) : null;
            if (source == null || !source.isFile()) {
                return new JsonObject();
            }
            content = HtmlParser.parse(readText(source), view, page);
        }
        if ("vandaag".equals(HtmlParser.type(view))) {
            for (Map.Entry<String, JsonElement> entry : content.entrySet()) {
                if (entry.getValue().isJsonPrimitive() && entry.getValue().getAsString().startsWith("@")) {
                    JsonElement sub = viewContent(app, entry.getValue().getAsString().substring(1), 0, settings);
                    entry.setValue(sub != null ? sub : new JsonObject());
                }
            }
        } else if (content.has("lastPage") && content.has("items")) {
            int pageSize = settings.has("pageSize") ? settings.get("pageSize").getAsInt() : 2;
            JsonArray items = content.getAsJsonArray("items");
            JsonArray pageItems = new JsonArray();
            for (int i = page * pageSize; i < Math.min(items.size(), (page + 1) * pageSize); i++) {
                pageItems.add(items.get(i));
            }
            content.add("items", pageItems);
            content.addProperty("page", page);
            content.addProperty("lastPage", (page + 1) * pageSize >= items.size());
        }
        return content;
    }

    /** Gives the views the settings' viewDefaults they lack and, without one, their content URL. */
    private static void completeViews(JsonElement appConfig, String app, JsonObject defaults) {
        for (JsonObject view : views(appConfig)) {
            if (!view.has("url")) {
                view.addProperty("url", API_HOST + "/api/get/" + app + "/" + string(view, "identifier") + "/");
            }
            for (Map.Entry<String, JsonElement> value : defaults.entrySet()) {
                if (!view.has(value.getKey())) {
                    view.add(value.getKey(), value.getValue());
                }
            }
        }
    }

    /** The view of the app's config with this identifier, or null. */
    JsonObject findView(String app, String identifier) throws IOException {
        File file = find(app, "app.json");
        for (JsonObject view : file != null ? views(readJson(file)) : new ArrayList<JsonObject>()) {
            if (identifier.equalsIgnoreCase(string(view, "identifier"))) {
                return view;
            }
        }
        return null;
    }

    /** All views of an app config, each followed by its children. */
    private static List<JsonObject> views(JsonElement appConfig) {
        List<JsonObject> views = new ArrayList<JsonObject>();
        for (Map.Entry<String, JsonElement> entry : appConfig.getAsJsonObject().getAsJsonObject("app").getAsJsonObject("views").entrySet()) {
            addView(entry.getValue().getAsJsonObject(), views);
        }
        return views;
    }

    private static void addView(JsonObject view, List<JsonObject> views) {
        views.add(view);
        if (view.has("children")) {
            for (JsonElement child : view.getAsJsonArray("children")) {
                addView(child.getAsJsonObject(), views);
            }
        }
    }

    /** Push registration (push_id) and push config (identifiers), kept per app and device in push/. */
    private JsonElement recordPush(String app, String kind, Request request) throws IOException {
        String deviceId = String.valueOf(request.fields.get("uid"));
        File file = new File(folder, "push/" + app + "-" + deviceId.replaceAll("[^A-Za-z0-9]", "_") + ".json");
        JsonObject record = file.isFile() ? readJson(file).getAsJsonObject() : new JsonObject();
        record.addProperty("app", app);
        record.addProperty("deviceId", deviceId);
        for (String key : new String[]{"device", "os", "os_version"}) {
            record.addProperty(key, request.fields.get(key));
        }
        JsonObject answer = new JsonObject();
        if ("push".equals(kind)) {
            record.addProperty("pushId", request.fields.get("push_id"));
            answer.addProperty("deviceId", deviceId);
            answer.addProperty("registeredPush", request.fields.get("push_id") != null);
        } else {
            JsonArray identifiers = new JsonArray();
            for (String identifier : String.valueOf(request.fields.get("identifiers")).split(",")) {
                if (identifier.length() > 0) {
                    identifiers.add(identifier);
                }
            }
            record.add("identifiers", identifiers);
            answer.add("identifiers", identifiers);
        }
        write(file, gson.toJson(record).getBytes("UTF-8"));
        return answer;
    }

    /** A vacancy application: the fields and the parsed LinkedIn profile in applications/{time}-{item}.json, files beside it. */
    private JsonElement recordApplication(String app, String kind, Request request, JsonObject settings) throws IOException {
        String name = System.currentTimeMillis() + "-" + String.valueOf(request.fields.get("item")).replaceAll("[^0-9]", "");
        JsonObject record = new JsonObject();
        record.addProperty("app", app);
        record.addProperty("kind", kind);
        for (Map.Entry<String, String> field : request.fields.entrySet()) {
            if (!"hash".equals(field.getKey())) {
                record.addProperty(field.getKey(), field.getValue());
            }
        }
        JsonArray files = new JsonArray();
        for (Map.Entry<String, Part> file : request.files.entrySet()) {
            String fileName = name + "-" + file.getValue().fileName.replaceAll("[^A-Za-z0-9.]", "_");
            write(new File(folder, "applications/" + fileName), file.getValue().bytes);
            files.add(fileName);
            if (file.getValue().fileName.endsWith(".json")) {
                record.add("person", new JsonParser().parse(new String(file.getValue().bytes, "UTF-8")));
            }
        }
        record.add("files", files);
        write(new File(folder, "applications/" + name + ".json"), gson.toJson(record).getBytes("UTF-8"));
        return viewContent(app, String.valueOf(request.fields.get("view")), 0, settings);
    }

    /** The LinkedIn sign-in form (/linkedin/authorize) and its submission (/linkedin/grant), see the top. */
    private void signIn(HttpExchange exchange, String path) throws IOException {
        Map<String, String> query = Request.form(String.valueOf(exchange.getRequestURI().getRawQuery()));
        // Any token is taken and handed back; LinkedIn accepts only a request token it issued.
        String token = String.valueOf(query.remove("oauth_token")), callback = String.valueOf(query.remove("oauth_callback"));
        // LinkedIn's authorize page signs the member in and asks for consent; this form checks no
        // password and takes the profile fields as typed.
        if (path.equals("/linkedin/authorize")) {
            StringBuilder form = new StringBuilder("<html><body><form method=\"get\" action=\"/linkedin/grant\">");
            for (String field : new String[]{"firstName", "lastName", "headline", "industry", "location.name", "location.country.code"}) {
                form.append("<label>").append(field).append(" <input name=\"").append(field).append("\"></label><br>");
            }
            form.append("<input type=\"hidden\" name=\"oauth_token\" value=\"").append(token.replaceAll("[\"<>&]", ""))
                    .append("\"><input type=\"hidden\" name=\"oauth_callback\" value=\"").append(callback.replaceAll("[\"<>&]", ""))
                    .append("\"><input type=\"submit\" value=\"Sign in\"></form></body></html>");
            send(exchange, 200, "text/html; charset=utf-8", form.toString().getBytes("UTF-8"));
            return;
        }
        JsonObject profile = new JsonObject();
        for (Map.Entry<String, String> field : query.entrySet()) {
            if (field.getValue().isEmpty()) {
                continue;
            }
            JsonObject object = profile;
            String[] keys = field.getKey().split("\\.");
            for (int i = 0; i < keys.length - 1; i++) {
                if (!object.has(keys[i])) {
                    object.add(keys[i], new JsonObject());
                }
                object = object.getAsJsonObject(keys[i]);
            }
            object.addProperty(keys[keys.length - 1], field.getValue());
        }
        if (!path.equals("/linkedin/grant") || !profile.has("location")) {
            sendError(exchange, 400, "sign-in needs a location", false);
            return;
        }
        // A verifier from LinkedIn's OAuth 1.0a is an opaque code, and the profile then comes from
        // a signed API call; this one carries the profile itself.
        String verifier = Base64.getUrlEncoder().withoutPadding().encodeToString(gson.toJson(profile).getBytes("UTF-8"));
        exchange.getResponseHeaders().set("Location", callback + "?oauth_token=" + URLEncoder.encode(token, "UTF-8") + "&oauth_verifier=" + verifier);
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    private void serveFile(HttpExchange exchange, String path) throws IOException {
        File file = new File(folder, path);
        if (!(path.startsWith("/pages/") || path.startsWith("/images/")) || path.contains("..") || !file.isFile()) {
            sendError(exchange, 404, "no file " + path, false);
        } else if (path.endsWith(".html")) {
            send(exchange, 200, "text/html; charset=utf-8", readText(file).getBytes("UTF-8"));
        } else {
            send(exchange, 200, path.endsWith(".png") ? "image/png" : path.endsWith(".m3u") ? "audio/x-mpegurl" : "application/octet-stream",
                    Files.readAllBytes(file.toPath()));
        }
    }

    /** The file in the app's folder, in its city's folder for a language variant, or at the top; null if none. */
    File find(String app, String name) {
        String[] places = {app + "/", app.replaceAll("-.*", "") + "/", ""};
        for (String place : places) {
            File file = new File(folder, place + name);
            if (!app.contains("..") && !app.contains("/") && file.isFile()) {
                return file;
            }
        }
        return null;
    }

    JsonElement readJson(File file) throws IOException {
        return new JsonParser().parse(readText(file));
    }

    /** The file's text with its {today+N} marks put as dates. */
    static String readText(File file) throws IOException {
        Matcher matcher = TODAY.matcher(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        StringBuffer text = new StringBuffer();
        while (matcher.find()) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, matcher.group(1) == null ? 0 : Integer.parseInt(matcher.group(1).replace("+", "")));
            matcher.appendReplacement(text, new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()));
        }
        matcher.appendTail(text);
        return text.toString();
    }

    static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static void write(File file, byte[] bytes) throws IOException {
        file.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
    }

    private void sendError(HttpExchange exchange, int status, String message, boolean bare) throws IOException {
        JsonElement error = new JsonPrimitive(message);
        if (!bare) {
            JsonObject object = new JsonObject();
            object.addProperty("error", message);
            error = object;
        }
        send(exchange, status, "application/json; charset=utf-8", gson.toJson(error).getBytes("UTF-8"));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        return out.toByteArray();
    }

    /** A file part of a multipart request. */
    static class Part {
        final String fileName;
        final byte[] bytes;

        Part(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    /** The fields and file parts of a POST, form-urlencoded or multipart/form-data. */
    static class Request {
        final Map<String, String> fields = new HashMap<String, String>();
        final Map<String, Part> files = new HashMap<String, Part>();

        Request(HttpExchange exchange) throws IOException {
            String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            byte[] body = readAll(exchange.getRequestBody());
            Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
            if (contentType.startsWith("multipart/") && boundary.find()) {
                // ISO-8859-1 keeps one char per byte, so file parts come back byte for byte
                String text = new String(body, "ISO-8859-1");
                String delimiter = "--" + boundary.group(1);
                for (String part : text.split(Pattern.quote(delimiter))) {
                    int headerEnd = part.indexOf("\r\n\r\n");
                    if (headerEnd < 0) {
                        continue;
                    }
                    String headers = part.substring(0, headerEnd);
                    String value = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
                    Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                    Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                    if (!name.find()) {
                        continue;
                    }
                    if (fileName.find()) {
                        files.put(name.group(1), new Part(fileName.group(1), value.getBytes("ISO-8859-1")));
                    } else {
                        fields.put(name.group(1), new String(value.getBytes("ISO-8859-1"), "UTF-8"));
                    }
                }
            } else {
                fields.putAll(form(new String(body, "UTF-8")));
            }
        }

        /** The fields of a form-urlencoded text. */
        static Map<String, String> form(String text) throws IOException {
            Map<String, String> fields = new HashMap<String, String>();
            for (String pair : text.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    fields.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
            return fields;
        }

        int intField(String key) {
            try {
                return Integer.parseInt(fields.get(key));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }
}
