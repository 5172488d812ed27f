// Part of the stand-in for the remote services, written for this project.
package stubserver;

import static stubserver.StubServer.json;
import static stubserver.StubServer.obj;

import com.sun.net.httpserver.HttpExchange;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.imageio.ImageIO;

/**
 * Stand-in for RecordXpert ({@code /rx_android/home.asmx}, data recordxpert.txt): hospital patient search, folders
 * and documents for a hospital and for the patient, both registrations and the pincode lookup;
 * the document pictures ({@code /rx_android/image/<RecordId>.gif}, {@code image_large/<RecordId>.png})
 * and PDFs ({@code image_patient_large/<RecordId>.pdf}) are made from each document's row.
 */
public final class RecordXpertService {
    private static final String RX = "/rx_android/home.asmx";
    /** The seed rows, then the hospitals and patients the app registered (same columns). */
    public static final List<Map<String, String>> ROWS = new CopyOnWriteArrayList<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register() {
        ROWS.addAll(StubServer.table("recordxpert.txt"));
        StubServer.soap(RX, "_Getpatient", RecordXpertService::patients);
        StubServer.soap(RX, "_GetpatientDetails", p -> folders(p.get("PatientId"), false));
        StubServer.soap(RX, "Patientfolder", p -> folders(p.get("UserId"), true));
        StubServer.soap(RX, "_getimage_byte", p -> documents(p.get("PatientId"), p.get("fid"), false));
        StubServer.soap(RX, "patientfolderimage", p -> documents(p.get("UserId"), p.get("FolderId"), true));
        StubServer.soap(RX, "Patientregistration", RecordXpertService::patientRegistration);
        StubServer.soap(RX, "Getdetails_pincode", RecordXpertService::pincode);
        StubServer.soap(RX, "hospitalregistration", RecordXpertService::hospitalRegistration);
        StubServer.http("/rx_android/image/", ex -> picture(ex, "gif", 48, 48));
        StubServer.http("/rx_android/image_large/", ex -> picture(ex, "png", 160, 120));
        StubServer.http("/rx_android/image_patient_large/", RecordXpertService::pdf);
    }

    private static List<Map<String, String>> rows(String kind, String column, String value) {
        List<Map<String, String>> r = new ArrayList<>();
        for (Map<String, String> row : ROWS)
            if (row.get("kind").equals(kind) && (column == null || row.get(column).equalsIgnoreCase(String.valueOf(value))))
                r.add(row);
        return r;
    }

    private static Map<String, String> row(String kind, String id) {
        List<Map<String, String>> r = rows(kind, "id", id);
        return r.isEmpty() ? null : r.get(0);
    }

    private static boolean blank(String s) { return s == null || s.trim().isEmpty(); }

    private static String error(String key, String text) { return json(Collections.singletonList(obj(key, text))); }

    private static List<Map<String, String>> docsOfPatient(String patientId) {
        List<Map<String, String>> docs = new ArrayList<>();
        for (Map<String, String> f : rows("folder", "of", patientId)) docs.addAll(rows("doc", "of", f.get("id")));
        return docs;
    }

    private static double megabytes(List<Map<String, String>> docs) {
        double kb = 0;
        for (Map<String, String> d : docs) kb += Double.parseDouble(d.get("b"));
        return kb / 1024;
    }

    private static String mb(double v) { return String.format(Locale.ROOT, "%.2f", v); }

    private static String latest(List<Map<String, String>> docs) {
        SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy", Locale.ROOT);
        String best = "";
        try {
            for (Map<String, String> d : docs)
                if (best.isEmpty() || f.parse(d.get("a")).after(f.parse(best))) best = d.get("a");
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
        return best;
    }

    /** S5: the patients of a known hospital, narrowed by each of refno, PatientName (part), PatientId given. */
    static String patients(Map<String, String> p) {
        if (blank(p.get("HospitalId")) || row("hospital", p.get("HospitalId")) == null)
            return error("error", "Unknown Hospital Id");
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> pt : rows("patient", "of", p.get("HospitalId"))) {
            if (!blank(p.get("refno")) && !pt.get("a").equalsIgnoreCase(p.get("refno").trim())) continue;
            if (!blank(p.get("PatientId")) && !pt.get("id").equalsIgnoreCase(p.get("PatientId").trim())) continue;
            if (!blank(p.get("PatientName"))
                    && !pt.get("name").toLowerCase(Locale.ROOT).contains(p.get("PatientName").trim().toLowerCase(Locale.ROOT))) continue;
            found.add(pt);
        }
        if (found.isEmpty()) return error("error", "No Record Found");
        int totalFiles = 0;
        double totalMb = 0;
        for (Map<String, String> pt : found) {
            List<Map<String, String>> docs = docsOfPatient(pt.get("id"));
            totalFiles += docs.size();
            totalMb += megabytes(docs);
        }
        List<Object> out = new ArrayList<>();
        for (Map<String, String> pt : found) {
            List<Map<String, String>> docs = docsOfPatient(pt.get("id"));
            out.add(obj("SNO", String.valueOf(out.size() + 1), "PatientId", pt.get("id"), "PatientIdS", pt.get("id"),
                    "HospitalId", pt.get("of"), "Active", "1", "PatientName", pt.get("name"), "DoctorId", pt.get("b"),
                    "RefNo", pt.get("a"), "ICDCode", pt.get("c"), "LengthMB", mb(megabytes(docs)),
                    "NoOfFiles", String.valueOf(docs.size()), "LengthMBT", mb(totalMb),
                    "NoOfFilesT", String.valueOf(totalFiles), "NoOfRecords", String.valueOf(found.size())));
        }
        return json(out);
    }

    /** S6 (hospital, by PatientId) and S8 (the patient, by UserId): the patient's folders. */
    static String folders(String patientId, boolean portal) {
        Map<String, String> pt = row("patient", patientId);
        List<Object> out = new ArrayList<>();
        for (Map<String, String> f : pt == null ? Collections.<Map<String, String>>emptyList() : rows("folder", "of", pt.get("id"))) {
            List<Map<String, String>> docs = rows("doc", "of", f.get("id"));
            String size = mb(megabytes(docs)) + " MB", n = String.valueOf(docs.size());
            out.add(portal
                    ? obj("UserId", pt.get("id"), "FolderId", f.get("id"), "FolderName", f.get("name"), "SizeS", size,
                            "NOF", n, "LatestUploadDate", latest(docs))
                    : obj("PatientId", pt.get("id"), "RefNo", pt.get("a"), "FolderId", f.get("id"), "FolderName", f.get("name"),
                            "SizeS", size, "NoOfFiles", n, "LatestUpload", latest(docs)));
        }
        return out.isEmpty() ? error("error", "No Record Found") : json(out);
    }

    /** S7 (hospital) and S9 (the patient): the documents of a folder of that patient; [] when none. */
    static String documents(String patientId, String folderId, boolean portal) {
        Map<String, String> f = row("folder", folderId);
        List<Object> out = new ArrayList<>();
        if (f != null && f.get("of").equalsIgnoreCase(String.valueOf(patientId)))
            for (Map<String, String> d : rows("doc", "of", f.get("id")))
                out.add(portal
                        ? obj("RecordId", d.get("id"), "FileName", d.get("name"), "EditDate", d.get("a"), "ContentType", d.get("c"))
                        : obj("RecordId", d.get("id"), "IPDFileName", d.get("name"), "ReportDateS", d.get("a")));
        return json(out);
    }

    private static String newId(String prefix, String kind) {
        return prefix + (1000 + rows(kind, null, null).size() + 1);
    }

    private static String password() {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 8; i++) b.append("abcdefghjkmnpqrstuvwxyz23456789".charAt(RANDOM.nextInt(31)));
        return b.toString();
    }

    /** S10: stores the patient; [] (refused) for a missing field, unaccepted terms or a known e-mail or mobile. */
    static String patientRegistration(Map<String, String> p) {
        for (String k : new String[] {"fname", "lname", "gender", "dob", "email", "mobile"})
            if (blank(p.get(k))) return "[]";
        if (!"1".equals(p.get("privacypolicy")) || !"1".equals(p.get("termandconditions"))
                || !rows("patient", "d", p.get("email").trim()).isEmpty() || !rows("patient", "e", p.get("mobile").trim()).isEmpty())
            return "[]";
        Map<String, String> r = new LinkedHashMap<>();
        r.put("kind", "patient");
        r.put("id", newId("RX", "patient"));
        r.put("of", "");
        r.put("name", p.get("fname").trim() + " " + p.get("lname").trim());
        for (String k : new String[] {"a", "b", "c"}) r.put(k, "");
        r.put("d", p.get("email").trim());
        r.put("e", p.get("mobile").trim());
        r.put("password", password());
        for (Map.Entry<String, String> e : p.entrySet()) r.putIfAbsent(e.getKey(), String.valueOf(e.getValue()));
        ROWS.add(r);
        return json(Collections.singletonList(obj("UserId", r.get("id"), "Email", r.get("d"))));
    }

    /** S11: country, state and city of a known pincode. */
    static String pincode(Map<String, String> p) {
        Map<String, String> r = row("pincode", blank(p.get("pincode")) ? "" : p.get("pincode").trim());
        if (r == null) return error("Error", "Invalid Pincode");
        return json(Collections.singletonList(obj("pincode", r.get("id"), "Country", r.get("a"), "state", r.get("b"),
                "city", r.get("name"), "CountryId", r.get("c"), "StateId", r.get("d"), "CityId", r.get("e"))));
    }

    /** S12: stores the hospital; its ids must be those of its pincode, its e-mail new. */
    static String hospitalRegistration(Map<String, String> p) {
        for (String k : new String[] {"email", "hname", "adminname", "address", "pincode", "mobile"})
            if (blank(p.get(k))) return error("Error", "Missing " + k);
        Map<String, String> pin = row("pincode", p.get("pincode").trim());
        if (pin == null || !pin.get("c").equals(p.get("countryid")) || !pin.get("d").equals(p.get("stateid"))
                || !pin.get("e").equals(p.get("cityid")))
            return error("Error", "Invalid Pincode");
        if (!rows("hospital", "a", p.get("email").trim()).isEmpty()) return error("Error", "Email Id already registered");
        Map<String, String> h = new LinkedHashMap<>();
        h.put("kind", "hospital");
        h.put("id", newId("H", "hospital"));
        h.put("of", "");
        h.put("name", p.get("hname").trim());
        h.put("a", p.get("email").trim());
        for (String k : new String[] {"b", "c", "d", "e"}) h.put(k, "");
        h.put("password", password());
        for (Map.Entry<String, String> e : p.entrySet()) h.putIfAbsent(e.getKey(), String.valueOf(e.getValue()));
        ROWS.add(h);
        return json(Collections.singletonList(obj("HospitalId", h.get("id"), "Email", h.get("a"), "Password", h.get("password"),
                "HName", h.get("name"), "EmailVerified", "0")));
    }

    /** The record the last path segment names (without extension), or null. */
    private static Map<String, String> document(HttpExchange ex) {
        String name = StubServer.path(ex).replaceAll(".*/", "").replaceAll("\\.[^.]*$", "");
        return row("doc", name);
    }

    /**
     * A placeholder picture of an image document: filled with a colour from its file name, with a
     * frame whose width grows with its size. A PDF's picture (by RecordId, or "pdf.gif" as the
     * patient's list names it) is plain red.
     */
    static void picture(HttpExchange ex, String format, int w, int h) throws IOException {
        String last = StubServer.path(ex).replaceAll(".*/", "");
        Map<String, String> d = document(ex);
        int colour, frame;
        if (d != null && d.get("c").startsWith("image/")) {
            colour = d.get("name").hashCode() & 0x7f7f7f;
            frame = 1 + (int) Math.min(8, Double.parseDouble(d.get("b")) / 200);
        } else if (d != null || last.equals("pdf.gif")) { // a PDF
            colour = 0xb71c1c;
            frame = 2;
        } else {
            StubServer.send(ex, 404, "text/plain; charset=utf-8", "no picture " + last);
            return;
        }
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                img.setRGB(x, y, x < frame || y < frame || x >= w - frame || y >= h - frame ? 0x202020 : colour);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(img, format, b);
        bytes(ex, "image/" + format, b.toByteArray());
    }

    /** A one-page PDF naming a PDF document's file, record and date. */
    static void pdf(HttpExchange ex) throws IOException {
        Map<String, String> d = document(ex);
        if (d == null || !d.get("c").equals("application/pdf")) {
            StubServer.send(ex, 404, "text/plain; charset=utf-8", "no PDF " + StubServer.path(ex));
            return;
        }
        String text = "BT /F1 14 Tf 20 100 Td (" + pdfText(d.get("name")) + ") Tj 0 -20 Td (Record " + pdfText(d.get("id"))
                + ", " + pdfText(d.get("a")) + ") Tj ET";
        String[] objects = {
            "<</Type/Catalog/Pages 2 0 R>>",
            "<</Type/Pages/Kids[3 0 R]/Count 1>>",
            "<</Type/Page/Parent 2 0 R/MediaBox[0 0 300 144]/Contents 4 0 R/Resources<</Font<</F1 5 0 R>>>>>>",
            "<</Length " + text.length() + ">>\nstream\n" + text + "\nendstream",
            "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>"};
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        int[] at = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            at[i] = b.length();
            b.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = b.length();
        b.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int o : at) b.append(String.format(Locale.ROOT, "%010d 00000 n \n", o));
        b.append("trailer\n<</Size ").append(objects.length + 1).append("/Root 1 0 R>>\nstartxref\n").append(xref).append("\n%%EOF\n");
        bytes(ex, "application/pdf", b.toString().getBytes(StandardCharsets.ISO_8859_1));
    }

    private static String pdfText(String s) {
        return s.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
    }

    private static void bytes(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(body); }
    }
}
