// Part of the stand-in for the remote services, written for this project.
package stubserver;

import static stubserver.StubServer.json;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.params;
import static stubserver.StubServer.send;

import com.sun.net.httpserver.HttpExchange;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the MediStore pharmacy services (data medistore.txt): the pincode SOAP operations on {@code /mobile/home.asmx}
 * and {@code /rx_android/home.asmx}, and the JSON endpoints of {@code /webservice/} and
 * {@code /rxwebservice/}: medicine search, prefill by mobile, prescription upload, save order, order
 * history and the uploaded images.
 */
public final class MediStoreService {
    private static List<Map<String, String>> seed;
    /** The orders saved, in order, each as the parameters the app sent plus "curdt". */
    public static final List<Map<String, String>> ORDERS = new CopyOnWriteArrayList<>();
    /** The uploaded prescription images by file name. */
    public static final Map<String, byte[]> IMAGES = new ConcurrentHashMap<>();

    static void register() {
        seed = StubServer.table("medistore.txt");
        for (String path : new String[] {"/mobile/home.asmx", "/rx_android/home.asmx"}) {
            StubServer.soap(path, "_GETPICODE", MediStoreService::pincodes);
            StubServer.soap(path, "Getpincode_city", MediStoreService::city);
        }
        StubServer.http("/webservice/med.php", MediStoreService::medicines);
        StubServer.http("/rxwebservice/userinfo_new.php", MediStoreService::customer);
        StubServer.http("/rxwebservice/upload_prescription.php", MediStoreService::upload);
        StubServer.http("/rxwebservice/saveuserinfo_canceled_new.php", MediStoreService::saveOrder);
        StubServer.http("/rxwebservice/order_history_pharmeasy.php", MediStoreService::history);
        StubServer.http("/rxwebservice/uploads/", MediStoreService::image);
        StubServer.http("/webservice/uploads/", MediStoreService::image);
    }

    private static List<Map<String, String>> rows(String kind) {
        List<Map<String, String>> r = new ArrayList<>();
        for (Map<String, String> row : seed) if (kind.equals(row.get("kind"))) r.add(row);
        return r;
    }

    /** [{"Pincode":...}, ...] of the serviced pincodes. */
    static String pincodes(Map<String, String> p) {
        List<Object> r = new ArrayList<>();
        for (Map<String, String> row : rows("pincode")) r.add(obj("Pincode", row.get("code")));
        return json(r.isEmpty() ? Collections.singletonList(obj("error", "No Data")) : r);
    }

    /** [{"city":...}] of a serviced pincode, else [{"error":...}]. */
    static String city(Map<String, String> p) {
        Map<String, String> row = StubServer.find(rows("pincode"), "code", p.get("pincode"));
        return json(Collections.singletonList(row == null ? obj("error", "City not found") : obj("city", row.get("city"))));
    }

    private static String root(boolean status, Object details) {
        return json(obj("root", obj("status", String.valueOf(status), "details", details)));
    }

    /** The medicines whose name contains searchValue (ignoring case). */
    static void medicines(HttpExchange ex) throws IOException {
        String q = String.valueOf(params(ex).get("searchValue")).trim().toLowerCase();
        List<Object> r = new ArrayList<>();
        for (Map<String, String> m : rows("medicine"))
            if (!q.isEmpty() && m.get("name").toLowerCase().contains(q))
                r.add(obj("Medicine", m.get("name"), "price", m.get("price"), "Discription", m.get("text"),
                        "qty", m.get("qty"), "entity_id", m.get("code")));
        send(ex, 200, "application/json; charset=utf-8", root(!r.isEmpty(), r));
    }

    /** The details of a mobile: its latest order, else the seeded customer. */
    static void customer(HttpExchange ex) throws IOException {
        String mob = params(ex).get("mob");
        Map<String, Object> d = null;
        for (Map<String, String> o : ORDERS)
            if (o.get("phn_no").equals(mob))
                d = obj("first_name", o.get("first_name"), "middle_name", o.get("middle_name"), "last_name", o.get("last_name"),
                        "address", o.get("address"), "city", o.get("city"), "pincode", o.get("pincode"), "phn_no", mob,
                        "email_id", o.get("email_id"));
        Map<String, String> c = StubServer.find(rows("customer"), "code", mob);
        if (d == null && c != null)
            d = obj("first_name", c.get("name"), "middle_name", c.get("middle"), "last_name", c.get("last"),
                    "address", c.get("text"), "city", c.get("city"), "pincode", c.get("pincode"), "phn_no", mob,
                    "email_id", c.get("email"));
        send(ex, 200, "application/json; charset=utf-8",
                root(d != null, d == null ? Collections.emptyList() : Collections.singletonList(d)));
    }

    /** Keeps the POSTed image under imgname. */
    static void upload(HttpExchange ex) throws IOException {
        String name = params(ex).get("imgname");
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) b.write(buf, 0, n);
        boolean ok = "POST".equals(ex.getRequestMethod()) && name != null && name.matches("[\\w.-]+") && b.size() > 0;
        if (ok) IMAGES.put(name, b.toByteArray());
        send(ex, ok ? 200 : 400, "application/json; charset=utf-8", json(obj("root", obj("status", String.valueOf(ok), "imgname", name))));
    }

    /** Stores the order (mobile and order id required); answers its order id. */
    static void saveOrder(HttpExchange ex) throws IOException {
        Map<String, String> o = params(ex);
        boolean ok = !o.getOrDefault("phn_no", "").isEmpty() && !o.getOrDefault("order_id", "").isEmpty();
        if (ok) {
            o.put("curdt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            ORDERS.add(o);
        }
        send(ex, 200, "application/json; charset=utf-8", json(obj("root", obj("status", String.valueOf(ok), "order_id", o.get("order_id")))));
    }

    /** The orders of a mobile, newest first. */
    static void history(HttpExchange ex) throws IOException {
        String mob = params(ex).get("mob");
        List<Object> r = new ArrayList<>();
        for (Map<String, String> o : ORDERS)
            if (o.get("phn_no").equals(mob))
                r.add(0, obj("order_id", o.get("order_id"), "image_path", o.get("imgname"), "email_id", o.get("email_id"),
                        "phn_no", mob, "order_status", o.get("recordxpert_order_status"), "first_name", o.get("first_name"),
                        "middle_name", o.get("middle_name"), "last_name", o.get("last_name"), "address", o.get("address"),
                        "city", o.get("city"), "pincode", o.get("pincode"), "curdt", o.get("curdt")));
        send(ex, 200, "application/json; charset=utf-8", root(!r.isEmpty(), r));
    }

    /** GET .../uploads/<name>: an uploaded image, else 404. */
    static void image(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] img = IMAGES.get(path.substring(path.lastIndexOf('/') + 1));
        if (img == null) {
            send(ex, 404, "text/plain; charset=utf-8", "no such image");
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "image/jpeg");
        ex.sendResponseHeaders(200, img.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(img); }
    }
}
