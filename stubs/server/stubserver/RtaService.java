// Part of the stand-in for the remote services, written for this project.
package stubserver;

import static stubserver.StubServer.esc;
import static stubserver.StubServer.find;
import static stubserver.StubServer.json;
import static stubserver.StubServer.obj;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the RTA investor portal, {@code rtawebservice/rta.asmx} on any host (data rta.txt).
 * demat_chart_1 answers a string array (three {@code <string>} children); the other operations
 * answer JSON text.
 */
public final class RtaService {
    private static final String RTA = "/rtawebservice/rta.asmx";
    private static List<Map<String, String>> companies, shareholders, certificates, requests;
    /** Security question, answer and e-mail each company set (insert_securitycheck), by LoginID. */
    public static final Map<String, String[]> SECURITY = new ConcurrentHashMap<>();
    /** Password mails sent (passwordmail), one "userid -> email" a mail. */
    public static final List<String> MAILS = Collections.synchronizedList(new ArrayList<String>());

    static void register() {
        Map<String, List<Map<String, String>>> t = StubServer.sections("rta.txt");
        companies = t.get("companies");
        shareholders = t.get("shareholders");
        certificates = t.get("certificates");
        requests = t.get("requests");
        StubServer.soap(RTA, "UserLogin", RtaService::userLogin);
        StubServer.soap(RTA, "insert_securitycheck", RtaService::insertSecurityCheck);
        StubServer.soap(RTA, "passwordmail", RtaService::passwordMail);
        StubServer.soap(RTA, "_Getmysummery", RtaService::summary);
        StubServer.soapXml(RTA, "demat_chart_1", RtaService::dematChart);
        StubServer.soap(RTA, "getname_new", RtaService::searchNames);
        StubServer.soap(RTA, "getnamedetail_new", RtaService::holderDetail);
        StubServer.soap(RTA, "getcertificatedetail", RtaService::certificates);
    }

    /** The security question, answer and e-mail of a company: set by the app, else from the data. */
    private static String[] security(Map<String, String> c) {
        String[] s = SECURITY.get(c.get("LoginID"));
        return s != null ? s : new String[] {c.get("question"), c.get("answer"), c.get("email")};
    }

    /** UserLogin: the company's fields, securitycheck "true" once a question is set; [] when refused. */
    static String userLogin(Map<String, String> p) {
        Map<String, String> c = find(companies, "userid", p.get("userid"));
        if (c == null || !c.get("password").equals(p.get("pass")) || !"c".equals(p.get("type"))) return "[]";
        Map<String, Object> r = obj();
        for (String k : new String[] {"BSE", "LoginID", "LoginType", "Database_Name", "CompanyCode", "AccountNo",
                "CompanyName", "Roles", "NSE"}) r.put(k, c.get(k));
        r.put("securitycheck", security(c)[0].isEmpty() ? "false" : "true");
        return json(Collections.singletonList(r));
    }

    /** insert_securitycheck: userid is the LoginID; stores question, answer and e-mail. */
    static String insertSecurityCheck(Map<String, String> p) {
        Map<String, String> c = find(companies, "LoginID", p.get("userid"));
        String q = p.get("squestion"), a = p.get("sanswer"), e = p.get("email");
        if (c == null || empty(q) || empty(a) || empty(e))
            return json(Collections.singletonList(obj("message", "Request not processed")));
        SECURITY.put(c.get("LoginID"), new String[] {q, a, e});
        return json(Collections.singletonList(obj("message", "Inserted Succesfully !!")));
    }

    /** passwordmail: user name, question and answer (case ignored) must match what is stored. */
    static String passwordMail(Map<String, String> p) {
        Map<String, String> c = find(companies, "userid", p.get("userid"));
        String[] s = c == null ? null : security(c);
        if (s == null || s[0].isEmpty() || !s[0].equals(p.get("squestion")) || !s[1].equalsIgnoreCase(trim(p.get("sanswer"))))
            return json(Collections.singletonList(obj("error", "Invalid security answer")));
        MAILS.add(c.get("userid") + " -> " + s[2]);
        return json(Collections.singletonList(obj("email", s[2])));
    }

    /** _Getmysummery: holders and holdings per NSDL, CDSL, PHYSICAL of the company's shareholders. */
    static String summary(Map<String, String> p) {
        Map<String, String> c = company(p.get("database"));
        if (c == null || !c.get("CompanyCode").equalsIgnoreCase(trim(p.get("compcode")))) return "[]";
        List<Object> out = new ArrayList<>();
        for (String dep : new String[] {"NSDL", "CDSL", "PHYSICAL"}) {
            long holders = 0, holding = 0;
            for (Map<String, String> h : holdersOf(c.get("Database_Name")))
                if (dep.equals(h.get("Depository"))) { holders++; holding += Long.parseLong(h.get("Holding")); }
            Map<String, Object> r = obj("Holding", String.valueOf(holding), "Company", c.get("CompanyCode"),
                    "Holder", String.valueOf(holders));
            if (out.isEmpty()) {
                r.put("NSDLLastTrnDate", c.get("NSDLLastTrnDate"));
                r.put("CDSLLastTrnDate", c.get("CDSLLastTrnDate"));
            }
            out.add(r);
        }
        return json(out);
    }

    /**
     * demat_chart_1: the requests of typ made from frmdt to todt (yyyy-MM-dd). Three JSON arrays:
     * shares and request counts (each: received, accepted, rejected, pending as CDSL, NSDL pairs,
     * then received and pending of both), and the pending requests by age up to todt (within 15
     * days, 16 to 30, over 30; CDSL, NSDL pairs). Returned as XML: the {@code <string>} children.
     */
    static String dematChart(Map<String, String> p) {
        LocalDate from, to;
        try {
            from = LocalDate.parse(trim(p.get("frmdt")));
            to = LocalDate.parse(trim(p.get("todt")));
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("frmdt and todt must be yyyy-MM-dd");
        }
        long[] shares = new long[10], counts = new long[10], age = new long[6];
        String[] statuses = {"", "Accepted", "Rejected", "Pending"};
        for (Map<String, String> r : requests) {
            LocalDate made = LocalDate.now().minusDays(Long.parseLong(r.get("daysAgo")));
            if (!r.get("database").equalsIgnoreCase(trim(p.get("dbname"))) || !r.get("typ").equalsIgnoreCase(trim(p.get("typ")))
                    || made.isBefore(from) || made.isAfter(to)) continue;
            int nsdl = "NSDL".equals(r.get("Depository")) ? 1 : 0;
            long n = Long.parseLong(r.get("shares"));
            for (int s = 0; s < statuses.length; s++) {
                if (s > 0 && !statuses[s].equals(r.get("status"))) continue;
                shares[2 * s + nsdl] += n;
                counts[2 * s + nsdl]++;
            }
            shares[8] += n;
            counts[8]++;
            if ("Pending".equals(r.get("status"))) {
                shares[9] += n;
                counts[9]++;
                long days = ChronoUnit.DAYS.between(made, to);
                age[(days <= 15 ? 0 : days <= 30 ? 2 : 4) + nsdl]++;
            }
        }
        return "<string>" + esc(rows("Request", shares)) + "</string><string>" + esc(rows("Request", counts))
                + "</string><string>" + esc(rows("FIFTEENDAYCDSL", age)) + "</string>";
    }

    private static String rows(String key, long[] values) {
        List<Object> out = new ArrayList<>();
        for (long v : values) out.add(obj(key, String.valueOf(v)));
        return json(out);
    }

    /** getname_new: the company's shareholders whose FieldName field contains Value (case ignored). */
    static String searchNames(Map<String, String> p) {
        String field = p.get("FieldName"), value = trim(p.get("Value")).toLowerCase();
        String[] columns = "Account No".equals(field) ? new String[] {"AccountNo", "ClientId"}
                : "Folio Number".equals(field) ? new String[] {"FolioNo"}
                : "Name".equals(field) ? new String[] {"HolderName"}
                : "Pan No".equals(field) ? new String[] {"panno"} : new String[0];
        List<Object> out = new ArrayList<>();
        for (Map<String, String> h : holdersOf(p.get("database"))) {
            for (String col : columns) {
                if (!value.isEmpty() && h.get(col).toLowerCase().contains(value)) {
                    out.add(obj("HolderName", h.get("HolderName"), "panno", h.get("panno"), "AccountNo", h.get("AccountNo"),
                            "FolioNo", h.get("FolioNo"), "ClientId", h.get("ClientId")));
                    break;
                }
            }
        }
        return json(out);
    }

    /** getnamedetail_new: the holder of accno; Flag "P" for a physical holding, else "D". */
    static String holderDetail(Map<String, String> p) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> h : holdersOf(p.get("database"))) {
            if (!h.get("AccountNo").equals(trim(p.get("accno")))) continue;
            Map<String, Object> r = obj();
            for (String k : new String[] {"AccountNo", "FolioNo", "HolderName", "Father_Husb", "Address1", "Address2",
                    "Address3", "Holding"}) r.put(k, h.get(k));
            r.put("Flag", "PHYSICAL".equals(h.get("Depository")) ? "P" : "D");
            out.add(r);
        }
        return json(out);
    }

    /** getcertificatedetail: the certificates of accno in the company's database. */
    static String certificates(Map<String, String> p) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> c : certificates) {
            if (!c.get("database").equalsIgnoreCase(trim(p.get("database"))) || !c.get("AccountNo").equals(trim(p.get("accno"))))
                continue;
            Map<String, Object> r = obj();
            for (String k : new String[] {"CertificateNo", "FolioNo", "DistinctFrom", "DistinctTo", "NoOfShare", "STATUS"})
                r.put(k, c.get(k));
            out.add(r);
        }
        return json(out);
    }

    private static Map<String, String> company(String database) { return find(companies, "Database_Name", trim(database)); }

    private static List<Map<String, String>> holdersOf(String database) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> h : shareholders) if (h.get("database").equalsIgnoreCase(trim(database))) out.add(h);
        return out;
    }

    private static boolean empty(String s) { return s == null || s.trim().isEmpty(); }

    private static String trim(String s) { return s == null ? "" : s.trim(); }
}
