/*
 * Stands in for the vendor's web services that the app calls (product tree, product folders,
 * new products, applications, searches, block-diagram images, announcements): a small local
 * replacement for local runs and tests, built on the JDK only. Every answer is computed from one
 * data file (stubs/webservices/data.json, or the path in the system property ti.stub.data).
 * The app sends every request here with scheme and host replaced (system property ti.server);
 * routing uses the path and query only, never the Host header.
 * The request and answer shapes follow what the app's parsing code expects.
 *
 * Standalone: java -cp target/classes webservices.WebServicesStub [port]   (default 8089)
 */
package webservices;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class WebServicesStub {
    private static final String JSON = "application/json; charset=utf-8", JS = "application/javascript; charset=utf-8",
            TEXT = "text/plain; charset=utf-8", ANNOUNCE = "/mobileapp/semiconductorApp/android/universal/";

    private record Reply(int status, String type, byte[] body) {}

    private final HttpServer server;
    private final ExecutorService pool;
    private final Map<String, Object> data;
    private final Map<String, Map<String, Object>> families = new LinkedHashMap<>(); // id -> family
    private final Map<String, String> rootOf = new HashMap<>();                      // family id -> level-1 id
    private final Map<String, Map<String, Object>> parts = new LinkedHashMap<>();    // upper-case gpn -> part
    private final Map<String, Map<String, Object>> docs = new LinkedHashMap<>();     // doc id -> doc
    private final Map<String, Map<String, Object>> apps = new LinkedHashMap<>();     // block diagram id -> app
    private final Map<String, String[]> appPath = new HashMap<>();                   // app id -> {segment, sub-segment}
    private final Set<String> images = new HashSet<>();                              // URL paths of served PNGs
    private volatile boolean log;

    private WebServicesStub(Path dataFile, int port) throws IOException {
        data = m(new JsonReader(Files.readString(dataFile)).value());
        index();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "ws-stub"); t.setDaemon(true); return t; });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    public static WebServicesStub start(int port) throws IOException {
        return new WebServicesStub(Path.of(System.getProperty("ti.stub.data", "stubs/webservices/data.json")), port);
    }

    public int port() { return server.getAddress().getPort(); }

    public void stop() { server.stop(0); pool.shutdownNow(); }

    public static void main(String[] args) throws IOException {
        WebServicesStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        stub.log = true;
        System.out.println("WebServicesStub listening on http://127.0.0.1:" + stub.port());
    }

    // ---------------------------------------------------------------- data indexes and checks

    private void index() {
        walkFamilies(l(data.get("families")), null);
        for (Object o : l(data.get("docs"))) docs.put(s(o, "id"), m(o));
        for (Object o : l(data.get("parts"))) {
            Map<String, Object> p = m(o);
            String gpn = s(p, "gpn");
            check(gpn.matches("[A-Za-z0-9._-]+") && parts.put(gpn.toUpperCase(Locale.ROOT), p) == null, "bad or duplicate gpn " + gpn);
            check(families.containsKey(s(p, "family")), gpn + ": unknown family");
            for (Object d : l(p.get("diagrams"))) images.add(path(str(data, "diagramDir") + d));
        }
        for (Object seg : l(data.get("segments")))
            for (Object sub : l(m(seg).get("children")))
                for (Object a : l(m(sub).get("apps"))) {
                    apps.put(s(a, "id"), m(a));
                    appPath.put(s(a, "id"), new String[]{s(seg, "id"), s(sub, "id")});
                    images.add(path(str(data, "graphicsDir") + s(a, "image")));
                    for (Object b : l(m(a).get("blocks"))) for (Object g : l(m(b).get("gpns"))) part((String) g);
                }
        for (Map<String, Object> p : parts.values()) {
            for (Object g : l(p.get("related"))) part((String) g);
            for (Object d : l(p.get("docs"))) check(docs.containsKey(d), "unknown doc " + d);
            for (Object opn : l(p.get("opns"))) check(l(opn).size() == 8, s(p, "gpn") + ": an OPN needs a name and 7 values");
        }
    }

    private void walkFamilies(List<Object> list, String root) {
        for (Object o : list) {
            String id = s(o, "id");
            check(id.matches("[0-9-]+") && families.put(id, m(o)) == null, "bad or duplicate family id " + id);
            rootOf.put(id, root == null ? id : root);
            walkFamilies(l(m(o).get("children")), root == null ? id : root);
        }
    }

    private Map<String, Object> part(String gpn) {
        Map<String, Object> p = parts.get(gpn.toUpperCase(Locale.ROOT));
        check(p != null, "no product folder for gpn " + gpn);
        return p;
    }

    private static void check(boolean ok, String message) {
        if (!ok) throw new IllegalStateException("data.json: " + message);
    }

    // ---------------------------------------------------------------- HTTP and routing

    private void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            String method = ex.getRequestMethod();
            r = method.equals("GET") || method.equals("HEAD")
                    ? route(ex.getRequestURI().getPath(), query(ex.getRequestURI().getRawQuery()))
                    : new Reply(405, TEXT, "Method not allowed\n".getBytes(StandardCharsets.UTF_8));
            if (r == null) r = new Reply(404, TEXT, "Not found\n".getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            r = new Reply(500, TEXT, (e + "\n").getBytes(StandardCharsets.UTF_8));
        }
        if (log) System.out.println(r.status + " " + ex.getRequestURI());
        ex.getResponseHeaders().set("Content-Type", r.type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(r.status, head || r.body.length == 0 ? -1 : r.body.length);
        try (OutputStream out = ex.getResponseBody()) { if (!head) out.write(r.body); }
    }

    private Reply route(String path, Map<String, String> q) {
        if (images.contains(path)) return new Reply(200, "image/png", png(path.substring(path.lastIndexOf('/') + 1)));
        String p = path.replaceAll("/+$", "");
        switch (p) {
            case "/wsapi/producttree/family/0": return json(obj("ProductTree", tree(l(data.get("families")), 1, "0", new ArrayList<>())));
            case "/sitesearch/docs/partnumsearch.tsp": return partSearch(q);
            case "/sitesearch/docs/keywordsearchresults.tsp": return keywordSearch(q);
            case ANNOUNCE + "mobile_announce.txt": return text(announcements());
            case ANNOUNCE + "announceDate.txt": return text(str(data, "announceDate"));
            default:
        }
        String[] s = p.split("/");                          // "", "mobileapi", "<service>", args...
        if (s.length < 3 || !s[1].equals("mobileapi")) return null;
        List<String> a = Arrays.asList(s).subList(3, s.length);
        switch (s[2] + "/" + a.size()) {
            case "newproducts/0": return envelope(newProducts(q.get("pageSize")));
            case "newproducts/1": return a.get(0).equals("grouped") ? envelope(groupedNewProducts()) : null;
            case "producttree/0": return envelope(rootFamilies());
            case "quasiproduct/1": return envelope(quasiProducts(a.get(0)));
            case "generic_part/1": return envelope(productFolder(a.get(0)));
            case "application/0": return envelope(segments(null));
            case "application/1": return envelope(segments(a.get(0)));
            case "application/2": return envelope(applications(a.get(0), a.get(1)));
            case "blockdiagram/1": return envelope(solutionFolder(a.get(0)));
            default: return null;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            q.putIfAbsent(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
        }
        return q;
    }

    private static String decode(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    private static Reply envelope(Object responseObject) {
        if (responseObject == null) return null;
        String ro = write(responseObject);
        return json(obj("md5", md5(ro), "responseObject", responseObject));
    }

    private static Reply json(Object o) { return new Reply(200, JSON, write(o).getBytes(StandardCharsets.UTF_8)); }

    private static Reply text(String t) { return new Reply(200, TEXT, t.getBytes(StandardCharsets.UTF_8)); }

    /** JSONP: parentheses can only occur inside JSON strings, so escaping them keeps "partnum(" and ");" out of the data. */
    private static Reply jsonp(String callback, Object o) {
        String body = write(o).replace("(", "\\u0028").replace(")", "\\u0029");
        return new Reply(200, JS, (callback + "(" + body + ");").getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- products

    private List<Map<String, Object>> newest(Predicate<Map<String, Object>> filter) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> p : parts.values()) if (p.containsKey("released") && filter.test(p)) list.add(p);
        list.sort(Comparator.comparing((Map<String, Object> p) -> str(p, "released")).reversed());
        return list;
    }

    private static Map<String, Object> newProduct(Map<String, Object> p) {
        return obj("gpn", str(p, "gpn"), "description", str(p, "desc"), "releaseDate", str(p, "released"), "status", str(p, "status"));
    }

    private List<Object> newProducts(String pageSize) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : newest(p -> true)) out.add(newProduct(p));
        int n = pageSize != null && pageSize.matches("[0-9]{1,9}") ? Integer.parseInt(pageSize) : 0;
        return n > 0 && n < out.size() ? new ArrayList<>(out.subList(0, n)) : out;
    }

    private List<Object> groupedNewProducts() {
        List<Object> groups = new ArrayList<>();
        for (Object root : l(data.get("families"))) {
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> p : newest(p -> rootOf.get(str(p, "family")).equals(s(root, "id")))) items.add(newProduct(p));
            if (!items.isEmpty()) groups.add(obj("name", s(root, "name"), "items", items));
        }
        return groups;
    }

    private List<Object> rootFamilies() {
        List<Object> out = new ArrayList<>();
        boolean more = false;
        for (Object f : l(data.get("families"))) {
            String inGroup = Objects.requireNonNullElse((String) m(f).get("inGroup"), "-1");
            more |= inGroup.equals("-1000");
            out.add(obj("familyID", s(f, "id"), "familyName", s(f, "name"), "inGroup", inGroup));
        }
        if (more) out.add(obj("familyID", "-1000", "familyName", str(data, "moreProducts"), "inGroup", "-1"));
        return out;
    }

    /** The family tree flattened in pre-order; the parser rebuilds it from the levels. */
    private List<Object> tree(List<Object> list, int level, String parentId, List<Object> out) {
        for (Object o : list) {
            Map<String, Object> f = m(o);
            boolean leaf = l(f.get("children")).isEmpty();
            out.add(obj("id", str(f, "id"), "name", str(f, "name"), "parentId", parentId, "level", String.valueOf(level),
                    "isLeaf", leaf ? "Y" : "N", "count", leaf ? String.valueOf(partsOf(str(f, "id")).size()) : "",
                    "type", Objects.requireNonNullElse((String) f.get("type"), "F")));
            tree(l(f.get("children")), level + 1, str(f, "id"), out);
        }
        return out;
    }

    private List<Map<String, Object>> partsOf(String familyId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : parts.values()) if (str(p, "family").equals(familyId)) out.add(p);
        return out;
    }

    /** Parts of a family, none for a family without parts; 404 for an unknown family. */
    private List<Object> quasiProducts(String familyId) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : partsOf(familyId))
            out.add(obj("gpn", str(p, "gpn"), "qgpn", str(p, "gpn"), "status", str(p, "status"), "qDescription", str(p, "desc")));
        return families.containsKey(familyId) ? out : null;
    }

    private Map<String, Object> productFolder(String gpnIn) {
        Map<String, Object> p = parts.get(gpnIn.toUpperCase(Locale.ROOT));
        if (p == null) return null;
        String gpn = str(p, "gpn");
        StringBuilder features = new StringBuilder("<ul>");
        for (Object f : l(p.get("features"))) features.append("<li>").append(f).append("</li>");
        Map<String, Object> ds = m(p.get("datasheet"));
        List<Object> diagrams = new ArrayList<>(), params = new ArrayList<>(), opns = new ArrayList<>(),
                docList = new ArrayList<>(), equips = new ArrayList<>(), related = new ArrayList<>();
        for (Object d : l(p.get("diagrams"))) diagrams.add(obj("url", str(data, "diagramDir") + d));
        m(p.get("params")).forEach((k, v) -> params.add(obj("name", k, "value", v)));
        List<Object> propNames = l(data.get("opnProps"));
        for (Object o : l(p.get("opns"))) {
            List<Object> props = new ArrayList<>();
            for (int i = 0; i < 7; i++) props.add(obj("propertyName", propNames.get(i), "value", l(o).get(i + 1)));
            opns.add(obj("OPN", l(o).get(0), "properties", props));
        }
        Map<String, List<Object>> byCategory = new LinkedHashMap<>();
        for (Object id : l(p.get("docs"))) byCategory.computeIfAbsent(s(docs.get(id), "category"), k -> new ArrayList<>()).add(doc(docs.get(id)));
        byCategory.forEach((c, list) -> docList.add(obj("category", c, "docsCount", String.valueOf(list.size()), "docs", list)));
        apps.forEach((id, a) -> {
            if (appParts(a).contains(gpn)) equips.add(obj("appName", str(a, "name"), "appDesc", str(a, "desc"),
                    "blockDiagramId", id, "blockDiagramImageFileUrl", str(data, "graphicsDir") + str(a, "image")));
        });
        for (Object g : l(p.get("related"))) {
            Map<String, Object> r = part((String) g);
            related.add(obj("relPartNumber", str(r, "gpn"), "relPartName", str(r, "desc"),
                    "relParentFamilyName", str(families.get(str(r, "family")), "name"), "relPartComments", ""));
        }
        Map<String, Object> base = obj("gpn", gpn, "status", str(p, "status"), "shortDesc", str(p, "desc"),
                "descriptions", "<p>" + str(p, "about") + "</p>", "features", features + "</ul>",
                "datasheet", ds.isEmpty() ? obj("datasheetExist", "N") : obj("datasheetExist", "Y", "datasheetDetails",
                        doc(obj("title", gpn + " datasheet", "size", str(ds, "size"), "date", str(ds, "date"),
                                "url", str(data, "datasheetDir") + gpn.toLowerCase(Locale.ROOT) + ".pdf", "docNumber", "DS-" + gpn))),
                "functionalBlockDiagrams", section("funcBlkDiagramExist", "funcBlkDiagramURLs", diagrams));
        return obj("baseInfo", base,
                "parametrics", section("parametricsExist", "parametricList", params.isEmpty() ? params : List.of(obj("partNumber", gpn, "parametric", params))),
                "pricePackagingInventory", section("pricePackagingInventoryExist", "pricePackagingList", opns),
                "technicalDocs", section("technicalDocsExist", "technicalDocList", docList),
                "relatedEndEquips", section("relatedEndEquipsExist", "relatedEndEquipList", equips),
                "relatedProducts", section("relatedProductsExist", "relatedProductList", related));
    }

    private static Map<String, Object> section(String flag, String key, List<Object> list) {
        return list.isEmpty() ? obj(flag, "N") : obj(flag, "Y", key, list);
    }

    private static String fileType(Map<String, Object> d) { String u = str(d, "url"); return u.substring(u.lastIndexOf('.') + 1); }

    private static Map<String, Object> doc(Map<String, Object> d) {
        Map<String, Object> o = obj("title", str(d, "title"), "size", str(d, "size"), "url", str(d, "url"),
                "fileType", fileType(d), "creationDate", str(d, "date"));
        if (d.containsKey("docNumber")) o.put("docNumber", str(d, "docNumber"));
        return o;
    }

    // ---------------------------------------------------------------- applications

    private List<Object> segments(String id) {
        List<Object> out = new ArrayList<>();
        for (Object seg : l(data.get("segments"))) {
            List<Object> subs = l(m(seg).get("children"));
            if (id == null) {
                int count = 0;
                for (Object sub : subs) count += l(m(sub).get("apps")).size();
                out.add(segment(seg, count, "1", "N"));
            } else if (s(seg, "id").equals(id)) {
                for (Object sub : subs) out.add(segment(sub, l(m(sub).get("apps")).size(), "2", "Y"));
                return out;
            }
        }
        return id == null ? out : null;
    }

    private static Map<String, Object> segment(Object seg, int apps, String level, String leaf) {
        return obj("CATEGORY_ID", s(seg, "id"), "CATEGORY_NAME", s(seg, "name"), "APPS_COUNT", String.valueOf(apps),
                "SEGMENT_LEVEL", level, "IS_LEAF", leaf);
    }

    /** Apps of a sub-segment. A segment id of "null" is accepted: the tablet flow can lose its root path. */
    private Map<String, Object> applications(String segId, String subId) {
        for (Object seg : l(data.get("segments")))
            for (Object sub : l(m(seg).get("children")))
                if (s(sub, "id").equals(subId) && (s(seg, "id").equals(segId) || segId.equals("null"))) {
                    List<Object> list = new ArrayList<>();
                    for (Object a : l(m(sub).get("apps")))
                        list.add(obj("APP_NAME", s(a, "name"), "APP_DESC", s(a, "desc"), "GRAPHIC_FILE_NAME", s(a, "image"), "BLOCK_DIAGRAM_ID", s(a, "id")));
                    return obj("PARENT_ID", s(seg, "id"), "GRAPHIC_FILES_DIR", str(data, "graphicsDir"), "CATEGORY_ID", subId, "IS_LEAF", "Y", "APPS", list);
                }
        return null;
    }

    private Map<String, Object> solutionFolder(String id) {
        Map<String, Object> a = apps.get(id);
        if (a == null) return null;
        List<Object> components = new ArrayList<>();
        for (Object b : l(a.get("blocks"))) {
            List<Object> list = new ArrayList<>();
            for (Object g : l(m(b).get("gpns"))) {
                Map<String, Object> p = part((String) g);
                list.add(obj("GPN", str(p, "gpn"), "GPN_STATUS", str(p, "status"), "GPN_DESC", str(p, "desc")));
            }
            components.add(obj("BLOCK_NAME", s(b, "name"), "PARTS", list));
        }
        return obj("APP_NAME", str(a, "name"), "APP_DESC", str(a, "desc"), "GRAPHIC_FILES_DIR", str(data, "graphicsDir"),
                "GRAPHIC_FILE_NAME", str(a, "image"), "BLOCK_DIAGRAM_ID", id, "COMPONENTS", components);
    }

    private static Set<String> appParts(Map<String, Object> app) {
        Set<String> out = new HashSet<>();
        for (Object b : l(app.get("blocks"))) for (Object g : l(m(b).get("gpns"))) out.add((String) g);
        return out;
    }

    // ---------------------------------------------------------------- searches

    private static boolean contains(String text, String keyword) {
        return text.toLowerCase(Locale.ROOT).contains(keyword.trim().toLowerCase(Locale.ROOT));
    }

    private static int intParam(Map<String, String> q, String key, int def) {
        String v = q.get(key);
        return v != null && v.matches("[0-9]{1,9}") ? Integer.parseInt(v) : def;
    }

    private static <T> List<T> page(List<T> list, int start, int count) {
        return new ArrayList<>(list.subList(Math.min(start, list.size()), (int) Math.min((long) start + count, list.size())));
    }

    private Reply partSearch(Map<String, String> q) {
        String kw = q.getOrDefault("partNumber", "");
        List<Object> hits = new ArrayList<>();
        for (Map<String, Object> p : parts.values())
            if (contains(str(p, "gpn"), kw)) hits.add(obj("PartNumber", str(p, "gpn"), "PartType", "device",
                    "FamilyId", str(p, "family"), "MarketingDescription", str(p, "status"), "DeviceDescription", str(p, "desc")));
        for (Object t : l(data.get("tools")))                // tools and software: found by part number, typed "toolSw"
            if (contains(s(t, "gpn"), kw)) hits.add(obj("PartNumber", s(t, "gpn"), "PartType", "toolSw",
                    "FamilyId", "0", "MarketingDescription", s(t, "status"), "DeviceDescription", s(t, "desc")));
        int start = intParam(q, "startingPosition", 0);
        List<Object> shown = page(hits, start, intParam(q, "noOfResults", 200));
        String callback = q.getOrDefault("callbackFn", "partnum");
        return jsonp(callback.matches("\\w+") ? callback : "partnum", obj("response", obj("searchResults", obj(
                "filter", obj("start", start, "NoOfResults", shown.size(), "MaxRecordCount", hits.size()), "PartNoArray", shown))));
    }

    /** en_techdoc answers plain JSON; en_app answers JSONP "callback(...)". */
    private Reply keywordSearch(Map<String, String> q) {
        String topic = q.getOrDefault("selectedTopic", ""), kw = q.getOrDefault("searchTerm", "");
        int start = intParam(q, "startNum", 0), num = intParam(q, "num", 50);
        List<Object> hits = new ArrayList<>();
        if (topic.endsWith("_techdoc")) {
            List<Map<String, Object>> all = new ArrayList<>(docs.values());
            for (Map<String, Object> p : parts.values()) if (!m(p.get("datasheet")).isEmpty())
                all.add(obj("title", str(p, "gpn") + " datasheet", "snippet", str(p, "desc"),
                        "url", str(data, "datasheetDir") + str(p, "gpn").toLowerCase(Locale.ROOT) + ".pdf"));
            for (Map<String, Object> d : all)
                if (contains(str(d, "title"), kw) || contains(str(d, "snippet"), kw))
                    hits.add(obj("title", str(d, "title"), "snippet", str(d, "snippet"), "url", str(d, "url"),
                            "mimeType", fileType(d).equals("pdf") ? "application/pdf" : "text/" + fileType(d)));
            return json(keywordResults(page(hits, start, num)));
        }
        if (!topic.endsWith("_app")) return null;
        apps.forEach((id, a) -> { if (contains(str(a, "name"), kw) || contains(str(a, "desc"), kw)) hits.add(id); });
        List<Object> shown = new ArrayList<>();
        for (Object id : page(hits, start, num)) {
            Map<String, Object> a = apps.get(id);
            String[] path = appPath.get(id);
            shown.add(obj("title", str(a, "name"), "appDscrpt", str(a, "desc"), "appName", str(a, "name"), "appId", path[1],
                    "blockDiagramId", id, "blockDiagramImage", str(data, "graphicsDir") + str(a, "image"),
                    "mimeType", "text/html", "parentId", path[0], "totalResults", hits.size()));
        }
        return jsonp("callback", keywordResults(shown));
    }

    private static Map<String, Object> keywordResults(List<Object> results) {
        return obj("response", obj("responseStatus", "success", "KeyWordFinalResultValue", obj("keywordResult", results)));
    }

    private String announcements() {
        StringBuilder b = new StringBuilder();
        for (Object line : l(data.get("announcements"))) b.append(String.join("\t", l(line).stream().map(String::valueOf).toList())).append('\n');
        return b.toString();
    }

    // ---------------------------------------------------------------- placeholder PNG (no java.awt)

    /** A solid 320x200 RGB rectangle whose light colour derives from the file name. */
    static byte[] png(String name) {
        int w = 320, h = 200, c = name.hashCode();
        byte[] rgb = {(byte) (0x80 | c >> 16 & 0x7f), (byte) (0x80 | c >> 8 & 0x7f), (byte) (0x80 | c & 0x7f)};
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
                byte[] row = new byte[1 + 3 * w];                       // filter byte 0, then RGB triples
                for (int x = 0; x < w; x++) System.arraycopy(rgb, 0, row, 1 + 3 * x, 3);
                for (int y = 0; y < h; y++) z.write(row);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(out);
            d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            new DataOutputStream(ihdr).write(new byte[]{0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
            chunk(d, "IHDR", ihdr.toByteArray());
            chunk(d, "IDAT", pixels.toByteArray());
            chunk(d, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream d, String type, byte[] body) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        d.writeInt(body.length);
        d.write(t);
        d.write(body);
        d.writeInt((int) crc.getValue());
    }

    // ---------------------------------------------------------------- minimal JSON

    @SuppressWarnings("unchecked")
    private static Map<String, Object> m(Object o) { return o == null ? Map.of() : (Map<String, Object>) o; }

    @SuppressWarnings("unchecked")
    private static List<Object> l(Object o) { return o == null ? List.of() : (List<Object>) o; }

    private static String s(Object map, String key) { return str(m(map), key); }

    private static String str(Map<String, Object> map, String key) {
        Object v = map.get(key);
        check(v != null, "missing \"" + key + "\" in " + map);
        return v.toString();
    }

    private static String path(String url) { return java.net.URI.create(url).getPath(); }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> o = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static String md5(String s) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String write(Object o) { StringBuilder b = new StringBuilder(); write(o, b); return b.toString(); }

    private static void write(Object o, StringBuilder b) {
        if (o instanceof Map<?, ?> map) {
            b.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : map.entrySet()) { b.append(sep); write(String.valueOf(e.getKey()), b); b.append(':'); write(e.getValue(), b); sep = ","; }
            b.append('}');
        } else if (o instanceof Collection<?> list) {
            b.append('[');
            String sep = "";
            for (Object e : list) { b.append(sep); write(e, b); sep = ","; }
            b.append(']');
        } else if (o instanceof String str) {
            b.append('"');
            for (char c : str.toCharArray()) {
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            }
            b.append('"');
        } else {
            b.append(o);                                        // numbers, booleans, null
        }
    }

    /** Reads objects (as LinkedHashMap), arrays, strings, numbers, true/false/null. */
    static final class JsonReader {
        private final String s;
        private int i;

        JsonReader(String s) { this.s = s; }

        Object value() {
            ws();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> o = new LinkedHashMap<>();
                i++;
                if (ws() == '}') { i++; return o; }
                do { ws(); String k = string(); expect(':'); o.put(k, value()); } while (eat(','));
                expect('}');
                return o;
            }
            if (c == '[') {
                List<Object> a = new ArrayList<>();
                i++;
                if (ws() == ']') { i++; return a; }
                do a.add(value()); while (eat(','));
                expect(']');
                return a;
            }
            if (c == '"') return string();
            for (String lit : new String[]{"true", "false", "null"})
                if (s.startsWith(lit, i)) { i += lit.length(); return lit.equals("null") ? null : Boolean.valueOf(lit); }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(start, i);
            if (n.isEmpty()) throw new IllegalStateException("JSON: unexpected '" + c + "' at " + start);
            return n.matches("-?[0-9]+") ? (Object) Long.valueOf(n) : (Object) Double.valueOf(n);
        }

        private String string() {
            expect('"');
            StringBuilder b = new StringBuilder();
            for (char c; (c = s.charAt(i++)) != '"'; ) {
                if (c != '\\') { b.append(c); continue; }
                char e = s.charAt(i++);
                switch (e) {
                    case 'u' -> { b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; }
                    case 'n' -> b.append('\n');
                    case 't' -> b.append('\t');
                    case 'r' -> b.append('\r');
                    case 'b' -> b.append('\b');
                    case 'f' -> b.append('\f');
                    default -> b.append(e);                     // \" \\ \/
                }
            }
            return b.toString();
        }

        private char ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
            return i < s.length() ? s.charAt(i) : 0;
        }

        private boolean eat(char c) { if (ws() == c) { i++; return true; } return false; }

        private void expect(char c) { if (!eat(c)) throw new IllegalStateException("JSON: expected '" + c + "' at " + i); }
    }
}
