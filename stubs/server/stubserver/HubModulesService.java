// Part of the stand-in for the remote services, written for this project.
package stubserver;

import static stubserver.StubServer.esc;
import static stubserver.StubServer.find;
import static stubserver.StubServer.json;
import static stubserver.StubServer.obj;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the hub's smaller modules: the letter box (getsnailmaildetails, updatestatustrack; letters.txt)
 * and What's new (WhatsNew) on /UniverseService/Login.asmx, the e-Gov MIS partner service
 * (Login, branchcode, BranchDetail; partners.txt) and the PAN status page (pan.txt).
 */
public final class HubModulesService {
    private static final String UNI = "/universeservice/login.asmx", MIS = "/egovmis/service.asmx";
    private static List<Map<String, String>> letters, partners, pans;
    /** Letter statuses the app set (updatestatustrack), by receipt id. */
    public static final Map<String, String> STATUS = new ConcurrentHashMap<>();
    /** Posts the app sent (WhatsNew): name, email, mobile_no, whatsnew. */
    public static final List<Map<String, String>> POSTS = new CopyOnWriteArrayList<>();

    static void register() {
        letters = StubServer.table("letters.txt");
        partners = StubServer.table("partners.txt");
        pans = StubServer.table("pan.txt");
        StubServer.soap(UNI, "getsnailmaildetails", HubModulesService::letters);
        StubServer.soap(UNI, "updatestatustrack", HubModulesService::updateStatus);
        StubServer.soap(UNI, "WhatsNew", HubModulesService::whatsNew);
        StubServer.soap(MIS, "Login", HubModulesService::misLogin);
        StubServer.soap(MIS, "branchcode", HubModulesService::branchCodes);
        StubServer.soap(MIS, "BranchDetail", HubModulesService::branchDetail);
        StubServer.http("/panstatuscheck", ex -> {
            String ack = StubServer.params(ex).get("ack");
            Map<String, String> p = find(pans, "ack", ack);
            String result = ack == null ? "" : "<p>" + esc(ack) + ": "
                    + (p == null ? "no application found" : esc(p.get("name") + ", " + p.get("status"))) + "</p>";
            StubServer.send(ex, 200, "text/html; charset=utf-8", "<html><body><h3>PAN status</h3>" + result
                    + "<form method=\"get\">Acknowledgement number <input name=\"ack\"/> <input type=\"submit\" value=\"Check\"/></form>"
                    + "</body></html>");
        });
    }

    /** The employee's letters, [{ReceiptID, RecName, City, Email, FromName, CourierType, ReceiveDt, StatusTrack}]. */
    static String letters(Map<String, String> p) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> l : letters) {
            if (!l.get("ssn").equalsIgnoreCase(String.valueOf(p.get("ssn")))) continue;
            Map<String, Object> r = obj();
            for (String k : new String[] {"ReceiptID", "RecName", "City", "Email", "FromName", "CourierType", "ReceiveDt"}) r.put(k, l.get(k));
            r.put("StatusTrack", STATUS.getOrDefault(l.get("ReceiptID"), l.get("StatusTrack")));
            out.add(r);
        }
        return json(out);
    }

    /** Sets the status of one of the employee's letters: [{"Respcode":"1"}], else "0". */
    static String updateStatus(Map<String, String> p) {
        Map<String, String> l = find(letters, "ReceiptID", p.get("recieptid"));
        String status = p.get("status");
        boolean ok = l != null && l.get("ssn").equalsIgnoreCase(String.valueOf(p.get("ssn"))) && status != null && !status.isEmpty();
        if (ok) STATUS.put(l.get("ReceiptID"), status);
        return json(Collections.singletonList(obj("Respcode", ok ? "1" : "0")));
    }

    /** Keeps a post with a name, an email and a message: {"Rspcode":"1"}, else "0". */
    static String whatsNew(Map<String, String> p) {
        for (String k : new String[] {"name", "email", "whatsnew"})
            if (p.get(k) == null || p.get(k).trim().isEmpty()) return json(obj("Rspcode", "0"));
        POSTS.add(p);
        return json(obj("Rspcode", "1"));
    }

    private static Map<String, String> partner(Map<String, String> p) {
        return find(partners, "UserID", p.get("UserID"));
    }

    /** {"Login":[{status Success, Type}]} or status Fail with the reason in Type. */
    static String misLogin(Map<String, String> p) {
        Map<String, String> u = partner(p);
        boolean ok = u != null && u.get("password").equals(p.get("Password"));
        return json(obj("Login", Collections.singletonList(ok ? obj("status", "Success", "Type", u.get("Type"))
                : obj("status", "Fail", "Type", "Invalid User ID or Password"))));
    }

    /** The partner's branches: {"branchcode":[{branchcode, branchLoc}]}. */
    static String branchCodes(Map<String, String> p) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> b : partners)
            if (b.get("UserID").equalsIgnoreCase(String.valueOf(p.get("UserID"))))
                out.add(obj("branchcode", b.get("branchcode"), "branchLoc", b.get("branchLoc")));
        return json(obj("branchcode", out));
    }

    /** One branch of the partner, as of today: {"BranchDetail":[{status, CurrDate, SDPer, outstand, SecurityDep, branchLoc, branchcode}]}. */
    static String branchDetail(Map<String, String> p) {
        Map<String, String> b = find(partners, "branchcode", p.get("branchcode"));
        if (b == null || !b.get("UserID").equalsIgnoreCase(String.valueOf(p.get("UserID"))))
            return json(obj("BranchDetail", Collections.singletonList(obj("status", "Fail"))));
        return json(obj("BranchDetail", Collections.singletonList(obj("status", "Success",
                "CurrDate", new SimpleDateFormat("dd/MM/yyyy").format(new Date()), "SDPer", b.get("SDPer"),
                "outstand", b.get("outstand"), "SecurityDep", b.get("SecurityDep"),
                "branchLoc", b.get("branchLoc"), "branchcode", b.get("branchcode")))));
    }
}
