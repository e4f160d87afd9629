// Stands in for the app's backend server: a small local HTTP server that answers from data files and logs each request.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The backend stand-in, on 127.0.0.1.
 * <p>
 * Data files: each URL path is answered with the file {@code data/<path>.json} under the root
 * folder (default {@code stubs/server}, or the system property {@code backend.root}); the path's
 * segments are folders, e.g. {@code /lwbaoproSvc/gwn/s/user/loginByCompanyToken} reads
 * {@code data/lwbaoproSvc/gwn/s/user/loginByCompanyToken.json}. The file is sent as it is, for any
 * method and any query. Where the request's JSON body names a {@code "type"} and the file
 * {@code data/<path>/<type>.json} exists, that file answers instead (the device search answers with
 * the devices of the type asked for), and so does the query's {@code type} (the monitors' statistics); where
 * neither does, {@code data/<path>/<id>.json} by the body's
 * {@code "id"} (a workflow searched by id answers with that workflow), then {@code data/<path>/<ids>.json}
 * by the query's {@code ids} (the workflow batch search answers with the workflows asked for), then by the
 * query's {@code id} and {@code month}, then by the other values whose name ends in "Id" (the body's, then the
 * query's: a contract asked for by its {@code contractId}). A folder beside the file that a value picks, named
 * as that file, may hold a file for a value after it, which answers instead ({@code data/<path>/WATER/d1.json}: a
 * meter's own figures). The lists in a reply keep the entries that the
 * request's tabs, filters and searches ask for ({@link #filter}). A path without a file gets
 * {@code {"code":1,"errMsg":"ok","data":null}}.
 * A path that names a file under {@code data/} as it is (a download, e.g. {@code data/app/x.apk})
 * gets that file's bytes. Every reply carries a request id header, {@code X-Reqid}, as upload
 * servers send (the qiniu SDK takes a reply without one for another server's).
 * <p>
 * Sign-in: {@link #LOGIN_PATH} checks the query's userName and password against
 * {@code users.json} in the root folder (a list of {"userName", "password", "data"}); a match
 * answers {"code":1, "data": that user's data}, anything else {"code":-2} with a message.
 * <p>
 * Every request is kept in {@link #requests()} and, when the system property {@code backend.log}
 * (or main's second argument) names a file, appended to it as one line: method, path, query and
 * body separated by tabs, with line breaks in the body written as \n.
 */
public class BackendStandIn {

    public static final String LOGIN_PATH = "/lwbaoproSvc/gwn/user/loginByCompany";

    static final String DEFAULT_REPLY = "{\"code\":1,\"errMsg\":\"ok\",\"data\":null}";

    static final String REFUSAL = "{\"code\":-2,\"errMsg\":\"用户名或密码错误\",\"data\":null}";

    /** One request as the stand-in received it; query and body are the raw text ("" if none). */
    public static final class LoggedRequest {
        public final String method;
        public final String path;
        public final String query;
        public final String body;

        LoggedRequest(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + "\t" + path + "\t" + query + "\t" + body.replace("\r", "").replace("\n", "\\n");
        }
    }

    private final HttpServer server;
    private final File root;
    private final File logFile;
    private final List<LoggedRequest> requests = Collections.synchronizedList(new ArrayList<LoggedRequest>());

    private BackendStandIn(int port, File root, File logFile) throws IOException {
        this.root = root;
        this.logFile = logFile;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on the port (0 = any free one), root and log file from the system properties. */
    public static BackendStandIn start(int port) throws IOException {
        String log = System.getProperty("backend.log");
        return start(port, new File(System.getProperty("backend.root", "stubs/server")),
                log == null || log.isEmpty() ? null : new File(log));
    }

    public static BackendStandIn start(int port, File root, File logFile) throws IOException {
        return new BackendStandIn(port, root, logFile);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The value for the app's fennetor.server setting, e.g. http://127.0.0.1:8765. */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    /** The requests received so far, oldest first. */
    public List<LoggedRequest> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        LoggedRequest request = new LoggedRequest(method, path, query == null ? "" : query, body);
        requests.add(request);
        appendLog(request);

        File download = dataFile(path, "");
        byte[] bytes = download != null ? Files.readAllBytes(download.toPath())
                : (LOGIN_PATH.equals(path) ? signIn(request.query) : readDataFile(path, body, request.query)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                download != null ? "application/octet-stream" : "application/json; charset=utf-8");
        exchange.getResponseHeaders().set("X-Reqid", Integer.toHexString(request.hashCode()));
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String readDataFile(String path, String body, String query) throws IOException {
        List<String> keys = new ArrayList<>(Arrays.asList(typeField(body), queryValue(query, "type"), idField(body),
                queryValue(query, "ids"), queryValue(query, "id"), queryValue(query, "month")));
        keys.addAll(idValues(body, query));
        File file = pick(path, keys);
        if (file == null) {
            file = dataFile(path, ".json");
        }
        if (file == null) {
            return DEFAULT_REPLY;
        }
        return filter(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), body, query,
                account(queryValue(query, "token")));
    }

    /**
     * The file data/<path>/<key>.json of the first key that has one; where the folder data/<path>/<key> holds a
     * file for one of the keys after it, that file instead (a meter's own figures under its type, a draft's own
     * reply under its kind).
     */
    private File pick(String path, List<String> keys) throws IOException {
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            File file = key == null || key.contains("/") ? null : dataFile(path + "/" + key, ".json");
            if (file != null) {
                File own = pick(path + "/" + key, keys.subList(i + 1, keys.size()));
                return own != null ? own : file;
            }
        }
        return null;
    }

    /**
     * The values of the body's top-level fields and then of the query's names that end in "Id" (a contract's
     * contractId, a group's groupId), except those that say who asks or where ({@link #UNFILTERED}).
     */
    private static List<String> idValues(String body, String query) throws IOException {
        List<String> keys = new ArrayList<>();
        try {
            JsonElement request = JsonParser.parseString(body);
            if (request.isJsonObject()) {
                for (Map.Entry<String, JsonElement> field : request.getAsJsonObject().entrySet()) {
                    if (field.getValue().isJsonPrimitive() && isOtherId(field.getKey())) {
                        keys.add(field.getValue().getAsString());
                    }
                }
            }
        } catch (JsonParseException e) {
            // not a JSON body: only the query's values pick a file
        }
        for (Map.Entry<String, String> value : queryValues(query).entrySet()) {
            if (isOtherId(value.getKey())) {
                keys.add(value.getValue());
            }
        }
        return keys;
    }

    private static boolean isOtherId(String name) {
        return name.endsWith("Id") && !UNFILTERED.matcher(name).matches();
    }

    /** The query's values by name, decoded. */
    private static Map<String, String> queryValues(String query) throws IOException {
        Map<String, String> values = new LinkedHashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return values;
    }

    /** The id of the account that users.json gives the token to, or null. */
    private String account(String token) throws IOException {
        File file = new File(root, "users.json");
        if (token == null || !file.isFile()) {
            return null;
        }
        for (JsonElement user : JsonParser.parseString(new String(Files.readAllBytes(file.toPath()),
                StandardCharsets.UTF_8)).getAsJsonArray()) {
            JsonObject data = user.getAsJsonObject().getAsJsonObject("data");
            if (data != null && data.has("token") && token.equals(data.get("token").getAsString())) {
                return data.getAsJsonObject("user").get("id").getAsString();
            }
        }
        return null;
    }

    /**
     * Keeps, of the lists of records (objects with an "id") at the reply's top level or in its data, the
     * entries that the request's values ask for: a search value ({@link #SEARCH_NAMES}) keeps the entries whose
     * text contains it, any other value the entries whose field of that name equals it (an entry without that
     * field stays; "!null" keeps the entries that hold the field). A value in the server's pattern form ("?.*x.*",
     * "?a|b") is found as that pattern. Values that say who asks, where or when, pick the file, page the list, are
     * empty or stand for 全部 ({@link #ALL_VALUES}) don't filter. A userId that names someone other than the
     * account (a worker's 违规记录) filters; an empty parent value ({@link #PARENT_NAMES}) keeps the top entries.
     * A typeStr (the approval lists' kinds, several joined by "|") keeps the entries whose type is one of them.
     * A howmany above 0 keeps, of the entries kept, that many from the from'th on (a page of the list).
     */
    static String filter(String reply, String body, String query, String account) throws IOException {
        Map<String, String> values = queryValues(query);
        JsonElement request;
        try {
            request = JsonParser.parseString(body);
        } catch (JsonParseException e) {
            request = JsonNull.INSTANCE; // not a JSON body: only the query's values filter
        }
        if (request.isJsonObject()) {
            putValues(request.getAsJsonObject(), values);
        }
        int from = Math.max(count(values.get("from")), 0);
        int howmany = count(values.get("howmany"));
        values.entrySet().removeIf(e -> e.getValue().isEmpty() && !PARENT_NAMES.contains(e.getKey())
                || "null".equals(e.getValue()) || "?".equals(e.getValue())
                || UNFILTERED.matcher(e.getKey()).matches() && !("userId".equals(e.getKey()) && account != null
                        && !account.equals(e.getValue()))
                || ALL_VALUES.contains(e.getKey() + "=" + e.getValue()));
        if (values.isEmpty() && howmany <= 0) {
            return reply;
        }
        JsonElement tree;
        try {
            tree = JsonParser.parseString(reply);
        } catch (JsonParseException e) {
            return reply;
        }
        boolean changed = filterLists(tree, values, from, howmany);
        if (tree.isJsonObject() && tree.getAsJsonObject().get("data") != null) {
            changed |= filterLists(tree.getAsJsonObject().get("data"), values, from, howmany);
        }
        return changed ? new GsonBuilder().disableHtmlEscaping().serializeNulls().create().toJson(tree) : reply;
    }

    /** The names whose values search the entries' text. */
    static final Set<String> SEARCH_NAMES = new HashSet<>(Arrays.asList("comment", "keyWord", "keyword", "keywords",
            "name", "userName", "textValue", "pinJieString", "context", "fromName"));

    /**
     * Names that say who asks, where or when, pick the file or page the list, and the line and new state that a
     * switch command (onOrOffElectric) sends, whose reply is the box's every line. The body's type, which picks the
     * file, is left out where the body is read; the query's filters (the stock tabs send type=TOOL).
     */
    static final Pattern UNFILTERED = Pattern.compile("token|userId|executorUserId|projectId|companyId|id|ids"
            + "|page\\w*|size|pageSize|limit|offset|from|howmany|sort|.*(?i:date|time|year|month|day)\\w*"
            + "|circuitBreakerCode|lineStatus");

    /**
     * The values that a caller sends for 全部: the staff search's workerStatus 0, the shared documents' folder type
     * (every shared file, whatever its own type).
     */
    static final Set<String> ALL_VALUES = new HashSet<>(Arrays.asList("workerStatus=0", "type=UPLOAD_SHARE_ALL",
            "roleType=0"));

    /** The parent values whose empty value asks for the top level: the entries whose field is empty. */
    static final Set<String> PARENT_NAMES = new HashSet<>(Arrays.asList("docFolderId", "parentRoleId"));

    /**
     * The labour lists' status codes (searchLaborInfo) and the role status names that they stand for; 0 (所有) and
     * the codes that no caller names don't filter.
     */
    static final Map<String, String> LABOUR_STATUS = new LinkedHashMap<>();

    static {
        LABOUR_STATUS.put("1", "ENTER");
        LABOUR_STATUS.put("2", "ENTER_APPLY");
        LABOUR_STATUS.put("3", "LEAVE");
    }

    /** The role status names (UserProjectRoleStatus) that a labour status code is compared with. */
    static final Set<String> ROLE_STATUSES = new HashSet<>(Arrays.asList("NEW", "ENTER_APPLY", "ENTER",
            "LEAVE_APPLY", "LEAVE", "FINISH"));

    /**
     * The body's values, those of nested objects under their own names, a dotted name ("roleInfo.userName")
     * under its last part; arrays and the type, which picks the file, are left out.
     */
    private static void putValues(JsonObject object, Map<String, String> values) {
        for (Map.Entry<String, JsonElement> field : object.entrySet()) {
            if (field.getValue().isJsonObject()) {
                putValues(field.getValue().getAsJsonObject(), values);
            } else if (field.getValue().isJsonPrimitive() && !"type".equals(field.getKey())) {
                values.put(field.getKey().substring(field.getKey().lastIndexOf('.') + 1), field.getValue().getAsString());
            }
        }
    }

    /** Filters the element if it is a list of records, else the lists of records among its fields. */
    private static boolean filterLists(JsonElement element, Map<String, String> values, int from, int howmany) {
        boolean changed = false;
        if (element.isJsonArray()) {
            changed = filterRecords(element.getAsJsonArray(), values, from, howmany);
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : element.getAsJsonObject().entrySet()) {
                if (field.getValue().isJsonArray()) {
                    changed |= filterRecords(field.getValue().getAsJsonArray(), values, from, howmany);
                }
            }
        }
        return changed;
    }

    /** Keeps the records that the values ask for and, where howmany is above 0, of those the page from from. */
    private static boolean filterRecords(JsonArray list, Map<String, String> values, int from, int howmany) {
        boolean changed = false;
        int index = 0;
        for (Iterator<JsonElement> it = list.iterator(); it.hasNext(); ) {
            JsonElement entry = it.next();
            if (entry.isJsonObject() && entry.getAsJsonObject().has("id")) {
                boolean kept = keeps(entry.getAsJsonObject(), values);
                if (kept && howmany > 0) {
                    kept = index >= from && index < from + howmany;
                    index++;
                }
                if (!kept) {
                    it.remove();
                    changed = true;
                }
            }
        }
        return changed;
    }

    /** A whole number that the request sends (a page's start or size), or -1. */
    private static int count(String value) {
        try {
            return value == null ? -1 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static boolean keeps(JsonObject entry, Map<String, String> values) {
        for (Map.Entry<String, String> value : values.entrySet()) {
            if (SEARCH_NAMES.contains(value.getKey())) {
                if (!textMatches(entry, value.getValue())) {
                    return false;
                }
            } else if ("typeStr".equals(value.getKey())) {
                JsonElement type = entry.get("type");
                if (type != null && type.isJsonPrimitive()
                        && !Arrays.asList(value.getValue().split("\\|")).contains(type.getAsString())) {
                    return false;
                }
            } else if ("toWarehouseId".equals(value.getKey()) && values.containsKey("warehouseId")) {
                if (!betweenWarehouses(entry, values.get("warehouseId"), value.getValue())) {
                    return false;
                }
            } else {
                JsonElement field = entry.get(value.getKey());
                String wanted = "status".equals(value.getKey()) && field != null && field.isJsonPrimitive()
                        && ROLE_STATUSES.contains(field.getAsString())
                        ? LABOUR_STATUS.getOrDefault(value.getValue(), value.getValue()) : value.getValue();
                if ("!null".equals(wanted) ? field == null || field.isJsonNull()
                        : field != null && field.isJsonPrimitive() && !matches(field.getAsString(), wanted)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The dealings between two warehouses (searchByMaterial's warehouseId and toWarehouseId) go either way: an entry
     * stays when its ownerWarehouseId and toWarehouseId are the two, in either order, or when it lacks one of them.
     */
    private static boolean betweenWarehouses(JsonObject entry, String warehouse, String other) {
        JsonElement owner = entry.get("ownerWarehouseId");
        JsonElement to = entry.get("toWarehouseId");
        if (owner == null || to == null || !owner.isJsonPrimitive() || !to.isJsonPrimitive()) {
            return true;
        }
        return owner.getAsString().equals(warehouse) && to.getAsString().equals(other)
                || owner.getAsString().equals(other) && to.getAsString().equals(warehouse);
    }

    /** Whether a text of the element (any value in it) contains the searched value or its pattern. */
    private static boolean textMatches(JsonElement element, String searched) {
        if (element.isJsonPrimitive()) {
            String text = element.getAsString();
            return searched.startsWith("?") ? matches(text, searched) : text.contains(searched);
        }
        if (element.isJsonArray()) {
            for (JsonElement child : element.getAsJsonArray()) {
                if (textMatches(child, searched)) {
                    return true;
                }
            }
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : element.getAsJsonObject().entrySet()) {
                if (textMatches(field.getValue(), searched)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Equal values (numbers by value), or the pattern form's match somewhere in the value ("?x" finds x). A number
     * and a name (a code such as 0 against a status such as "ENTER") aren't compared: the server maps one to the
     * other, and the entry stays.
     */
    private static boolean matches(String field, String value) {
        if (value.startsWith("?")) {
            return Pattern.compile(value.substring(1), Pattern.DOTALL).matcher(field).find();
        }
        boolean fieldIsNumber = NUMBER.matcher(field).matches();
        if (fieldIsNumber != NUMBER.matcher(value).matches()) {
            return true;
        }
        return fieldIsNumber ? new BigDecimal(field).compareTo(new BigDecimal(value)) == 0 : field.equals(value);
    }

    private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?");

    /** The file data/<path><suffix>, or null if there is none. */
    private File dataFile(String path, String suffix) throws IOException {
        String decoded = URLDecoder.decode(path, "UTF-8");
        if (decoded.contains("..")) {
            return null;
        }
        File file = new File(new File(root, "data"), decoded + suffix);
        return file.isFile() ? file : null;
    }

    /**
     * Finds the user whose userName and password both match and answers with that entry's data
     * (the JSON text after "data": in users.json, up to the entry's end).
     */
    private String signIn(String query) throws IOException {
        String userName = queryValue(query, "userName");
        String password = queryValue(query, "password");
        File file = new File(root, "users.json");
        if (userName == null || password == null || !file.isFile()) {
            return REFUSAL;
        }
        String users = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        for (String entry : topLevelObjects(users)) {
            if (userName.equals(stringField(entry, "userName")) && password.equals(stringField(entry, "password"))) {
                String data = objectField(entry, "data");
                return "{\"code\":1,\"errMsg\":\"\",\"data\":" + (data == null ? "null" : data) + "}";
            }
        }
        return REFUSAL;
    }

    private static String queryValue(String query, String name) throws IOException {
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }

    /** The objects of a JSON array, as text. */
    private static List<String> topLevelObjects(String array) {
        List<String> objects = new ArrayList<>();
        int depth = 0;
        int start = -1;
        boolean inString = false;
        for (int i = 0; i < array.length(); i++) {
            char c = array.charAt(i);
            if (inString) {
                if (c == '\\') {
                    i++;
                } else if (c == '"') {
                    inString = false;
                }
            } else if (c == '"') {
                inString = true;
            } else if (c == '{' || c == '[') {
                if (depth == 1 && c == '{') {
                    start = i;
                }
                depth++;
            } else if (c == '}' || c == ']') {
                depth--;
                if (depth == 1 && c == '}') {
                    objects.add(array.substring(start, i + 1));
                }
            }
        }
        return objects;
    }

    /** A string field at the object's top level (read before any nested object). */
    private static String stringField(String object, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(object);
        return m.find() ? m.group(1) : null;
    }

    /** The body's "type", written as a string or as a number (the purchase contracts' tabs send 1 and 2). */
    private static String typeField(String object) {
        Matcher m = Pattern.compile("\"type\"\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|(\\d+))").matcher(object);
        return !m.find() ? null : m.group(1) != null ? m.group(1) : m.group(2);
    }

    /** The body's "id", written as a string or as a number. */
    private static String idField(String object) {
        Matcher m = Pattern.compile("\"id\"\\s*:\\s*\"?([\\w-]+)").matcher(object);
        return m.find() ? m.group(1) : null;
    }

    /** The text of an object-valued field. */
    private static String objectField(String object, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\\{").matcher(object);
        if (!m.find()) {
            return null;
        }
        int start = m.end() - 1;
        List<String> one = topLevelObjects("[" + object.substring(start));
        return one.isEmpty() ? null : one.get(0);
    }

    private synchronized void appendLog(LoggedRequest request) {
        if (logFile == null) {
            return;
        }
        try (Writer w = new OutputStreamWriter(new FileOutputStream(logFile, true), StandardCharsets.UTF_8)) {
            w.write(request.toString());
            w.write("\n");
        } catch (IOException e) {
            System.err.println("backend stand-in: cannot write " + logFile + ": " + e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Arguments: port (0 = any free one), then optionally the log file. Prints the port. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        String log = args.length > 1 ? args[1] : System.getProperty("backend.log");
        BackendStandIn standIn = start(port, new File(System.getProperty("backend.root", "stubs/server")),
                log == null || log.isEmpty() ? null : new File(log));
        System.out.println(standIn.port());
        System.out.flush();
    }
}
