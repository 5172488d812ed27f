// Part of the stand-in for the remote services, written for this project.
package stubserver;

import static stubserver.StubServer.json;
import static stubserver.StubServer.obj;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the branch locator's office lists and the upload of meeting videos on {@code /UniverseService/login.asmx},
 * and the GST portal's {@code /gst.portal.example/webservice.asmx} (states, migration enquiry, ASP
 * registration). Data: locator_gst.txt (offices and states); what the app submits is kept in memory.
 */
public final class LocatorGstService {
    private static final String UNI = "/universeservice/login.asmx", GST = "/gst.portal.example/webservice.asmx";
    private static List<Map<String, String>> rows;
    /** Migration enquiries registered: their fields plus "RegNo". */
    public static final List<Map<String, String>> MIGRATIONS = new CopyOnWriteArrayList<>();
    /** ASP registrations saved: the fields SaveASPRegistration received plus "RegNo". */
    public static final List<Map<String, String>> ASP_REGISTRATIONS = new CopyOnWriteArrayList<>();
    /** Uploads received: empCode, videoDate, extension and the decoded size ("bytes"). */
    public static final List<Map<String, String>> UPLOADS = new CopyOnWriteArrayList<>();

    static void register() {
        rows = StubServer.table("locator_gst.txt");
        StubServer.soap(UNI, "GetLocalBranch", p -> offices(p, "local", "BranchName"));
        StubServer.soap(UNI, "GetRegionalOffice", p -> offices(p, "regional", "RegionName"));
        StubServer.soap(UNI, "GetOverSeas", p -> offices(p, "overseas", "OverSeas"));
        StubServer.soap(UNI, "submitMOMVideos", LocatorGstService::submitVideo);
        StubServer.soap(GST, "GetStateList", p -> stateList());
        StubServer.soap(GST, "MigrationRegistraiton_Quick", LocatorGstService::migration);
        StubServer.soap(GST, "SaveASPRegistration", LocatorGstService::saveAsp);
    }

    private static boolean blank(String s) { return s == null || s.trim().isEmpty(); }

    /** S11-S13: the offices of one kind, the kind's key under its own name; [{"respcode":"0"}] when none. */
    static String offices(Map<String, String> p, String kind, String keyName) {
        List<Object> list = new ArrayList<>();
        if (!blank(p.get("test"))) {
            for (Map<String, String> r : rows) {
                if (!kind.equals(r.get("kind"))) continue;
                list.add(obj("respcode", "1", keyName, r.get("key"), "Name", r.get("Name"), "Address", r.get("Address"),
                        "Phone", r.get("Phone"), "Fax", r.get("Fax"), "Email", r.get("Email")));
            }
        }
        if (list.isEmpty()) list.add(obj("respcode", "0"));
        return json(list);
    }

    /** S20: {"DDlname":[{"status":"success","StateCode","StateName"}...]}. */
    static String stateList() {
        List<Object> list = new ArrayList<>();
        for (Map<String, String> r : rows)
            if ("state".equals(r.get("kind"))) list.add(obj("status", "success", "StateCode", r.get("key"), "StateName", r.get("Name")));
        return json(obj("DDlname", list));
    }

    private static String answer(String status, String msg) {
        return json(Collections.singletonList(obj("status", status, "msg", msg)));
    }

    /** S21: every field needed; the same e-mail twice is already registered; else a new number. */
    static synchronized String migration(Map<String, String> p) {
        for (String k : new String[] {"Name", "OrganisationName", "ContactNo", "EmailID", "Message"})
            if (blank(p.get(k))) return answer("Failed", k + " is required.");
        for (Map<String, String> m : MIGRATIONS)
            if (m.get("EmailID").equalsIgnoreCase(p.get("EmailID")))
                return answer("Failed", "You are already registered for the migration enquiry.");
        String regNo = "MIG-" + (1001 + MIGRATIONS.size());
        Map<String, String> m = new LinkedHashMap<>(p);
        m.put("RegNo", regNo);
        MIGRATIONS.add(m);
        return answer("Success", regNo);
    }

    /** SaveASPRegistration: organisation, PAN, state, mobile and e-mail needed, a PAN once; else a new number. */
    static synchronized String saveAsp(Map<String, String> p) {
        for (String k : new String[] {"nameof_org", "org_panno", "statecode", "authmobileno", "authemailid"})
            if (blank(p.get(k))) return answer("Failed", k + " is required.");
        for (Map<String, String> m : ASP_REGISTRATIONS)
            if (m.get("org_panno").equalsIgnoreCase(p.get("org_panno")))
                return answer("Failed", "This PAN is already registered.");
        String regNo = "ASP-" + (1001 + ASP_REGISTRATIONS.size());
        Map<String, String> m = new LinkedHashMap<>(p);
        m.put("RegNo", regNo);
        ASP_REGISTRATIONS.add(m);
        return answer("Success", regNo);
    }

    /** S8: an employee allowed to upload, a date and Base64 content; {"respcode":"1"} when stored, else "0". */
    static String submitVideo(Map<String, String> p) {
        Map<String, String> e = UniverseService.employee(p.get("empCode"));
        byte[] data = new byte[0];
        try {
            if (!blank(p.get("videoDataBase64String"))) data = Base64.getMimeDecoder().decode(p.get("videoDataBase64String"));
        } catch (IllegalArgumentException ex) { /* not Base64: nothing stored */ }
        if (e == null || !"1".equals(e.get("canUploadVideos")) || blank(p.get("videoDate")) || data.length == 0)
            return json(obj("respcode", "0"));
        UPLOADS.add(new LinkedHashMap<>(Map.of("empCode", e.get("ID"), "videoDate", p.get("videoDate"),
                "extension", String.valueOf(p.get("extension")), "bytes", String.valueOf(data.length))));
        return json(obj("respcode", "1"));
    }
}
