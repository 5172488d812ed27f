// Part of the stand-in for the remote services, written for this project.
package stubserver;

import static stubserver.StubServer.find;
import static stubserver.StubServer.json;
import static stubserver.StubServer.obj;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/**
 * Stand-in for the health-insurance TPA operations on {@code /wscrm/TpaWebService.asmx} (the corporate pair
 * writes {@code TpaWebservice.asmx}; paths are routed in lower case). Data: tpa.txt, one section
 * per kind (members, claims, hospitals, brokers, insurer units and users, corporates). Every
 * answer is the JSON text the screens parse; a lookup that finds nothing answers respcode "1"
 * with an empty list.
 */
public final class TpaService {
    private static final String TPA = "/wscrm/tpawebservice.asmx";
    private static Map<String, List<Map<String, String>>> data;
    /** Claim intimations the app submitted (insert_Claim_intimation), in order. */
    public static final List<Map<String, String>> INTIMATIONS = new CopyOnWriteArrayList<>();

    static void register() {
        data = StubServer.sections("tpa.txt");
        op("_TPALogin", TpaService::insuredLogin);
        op("_GetinsuredSummaryddl", TpaService::memberList);
        op("_GetinsuredSummary_data", TpaService::summary);
        op("_Getinsured_Calim_List", TpaService::memberClaims);
        op("_Getinsured_Calim_Data", TpaService::claimData);
        op("_Get_HospitalState", TpaService::states);
        op("_Get_HospitalCity", TpaService::cities);
        op("_Get_SearchHospital", TpaService::searchHospital);
        op("insert_Claim_intimation", TpaService::intimation);
        op("_Get_Hospital_Login", TpaService::hospitalLogin);
        op("_Get_Broker_Login", TpaService::brokerLogin);
        op("_Get_Broker_Calim_List", TpaService::brokerClaims);
        op("_Get_GetUnderwriters", p -> units("GetUnderwriters", ""));
        op("_Get_Region", p -> units("GetRegion", p.get("id")));
        op("_Get_Division", p -> units("GetDivision", p.get("id")));
        op("_Get_Branch", p -> units("GetDivision", p.get("id"))); // the app reads branches under GetDivision
        op("_Get_Ins_Login", TpaService::insurerLogin);
        op("MobileInsuredGetClaimsList", TpaService::insurerClaims);
        op("_Get_Corp_Login", TpaService::corpLogin);
        op("_Get_Corp_HR_Calim_List", TpaService::corpClaims);
    }

    private static void op(String method, Function<Map<String, String>, String> f) { StubServer.soap(TPA, method, f); }

    private static List<Map<String, String>> t(String section) { return data.get(section); }

    private static String s(String v) { return v == null ? "" : v.trim(); }

    /** An empty filter matches anything. */
    private static boolean match(String want, String have) { return s(want).isEmpty() || s(want).equalsIgnoreCase(have); }

    /** The row whose user column and password match; an empty user never signs in. */
    private static Map<String, String> signIn(List<Map<String, String>> table, String user, String password) {
        if (s(user).isEmpty()) return null;
        Map<String, String> r = find(table, "user", s(user));
        return r != null && r.get("password").equals(password) ? r : null;
    }

    /** {respcode, key: rows}: "0" when there are rows, else "1". */
    private static String list(String key, List<?> rows) {
        return json(obj("respcode", rows.isEmpty() ? "1" : "0", key, rows));
    }

    private static List<Map<String, String>> rows(String section, String column, String value) {
        List<Map<String, String>> r = new ArrayList<>();
        for (Map<String, String> m : t(section)) if (s(value).equalsIgnoreCase(m.get(column))) r.add(m);
        return r;
    }

    // ---- insured ---------------------------------------------------------------------------

    /** Read by position: card login respcode, policyid, Insuredid; policy login respcode, policyid. */
    static String insuredLogin(Map<String, String> p) {
        Map<String, String> m = find(t("members"), "card", s(p.get("Cardid")));
        if (m != null) return json(obj("respcode", "0", "policyid", m.get("policy"), "Insuredid", m.get("insured")));
        m = find(t("members"), "policy", s(p.get("Policyid")));
        if (m != null && s(p.get("Cardid")).isEmpty()) return json(obj("respcode", "0", "policyid", m.get("policy")));
        return json(obj("respcode", "1"));
    }

    /** The members of an insured id (card login), else of a policy. */
    private static List<Map<String, String>> members(Map<String, String> p) {
        return !s(p.get("insuredid")).isEmpty() ? rows("members", "insured", p.get("insuredid"))
                : rows("members", "policy", p.get("Policyid"));
    }

    static String memberList(Map<String, String> p) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> m : members(p))
            out.add(obj("DDl_Name", m.get("name") + " (" + m.get("relation") + ")", "policyid", m.get("policy"), "Insuredid", m.get("insured")));
        return list("DDlname", out);
    }

    private static Map<String, String> member(Map<String, String> p) {
        Map<String, String> m = find(t("members"), "insured", s(p.get("insuredid")));
        return m != null && m.get("policy").equalsIgnoreCase(s(p.get("Policyid"))) ? m : null;
    }

    static String summary(Map<String, String> p) {
        Map<String, String> m = member(p);
        if (m == null) return list("DDlname", Collections.emptyList());
        return list("DDlname", Collections.singletonList(obj("policyid", m.get("policy"), "Insuredid", m.get("insured"),
                "Insuredname", m.get("name"), "Age", m.get("age"), "Relation", m.get("relation"), "Suminsured", m.get("suminsured"),
                "CUMULATIVEBONUS", m.get("bonus"), "CARDNO", m.get("card"), "POLICYNO", m.get("policy"),
                "Policytype", m.get("policytype"), "PolicyPeriod", m.get("period"), "gender", m.get("gender"), "BSI", m.get("bsi"))));
    }

    /** Claim rows joined with their member (policy, insured, ein) that pass the filters (and lie under the unit, if any). */
    private static List<Object> claims(String ctypeKey, String underUnit, Map<String, String> filter) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> c : t("claims")) {
            if (underUnit != null && !chain(c.get("branch")).contains(underUnit)) continue;
            Map<String, String> row = new LinkedHashMap<>(find(t("members"), "card", c.get("card")));
            row.putAll(c);
            boolean ok = true;
            for (Map.Entry<String, String> f : filter.entrySet()) ok &= match(f.getValue(), row.get(f.getKey()));
            if (ok) out.add(obj("ClaimNo", c.get("claim"), "Status", c.get("status"), ctypeKey, c.get("ctype")));
        }
        return out;
    }

    private static Map<String, String> filter(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    static String memberClaims(Map<String, String> p) {
        Map<String, String> m = member(p);
        return list("DDlname", m == null ? Collections.emptyList() : claims("Ctype", null, filter("card", m.get("card"))));
    }

    static String claimData(Map<String, String> p) {
        Map<String, String> c = find(t("claims"), "claim", s(p.get("ClaimNo")));
        if (c == null) return list("DDlname", Collections.emptyList());
        return list("DDlname", Collections.singletonList(obj("ClaimNo", c.get("claim"), "Status", c.get("status"),
                "Ctype", c.get("ctype"), "amtrecomm", c.get("recomm"), "DOA", c.get("doa"), "DOD", c.get("dod"),
                "HospitalName", c.get("hospital"), "AMTCLAIMED", c.get("claimed"), "AMTDEDU", c.get("dedu"),
                "AMTPAID", c.get("paid"), "Chqamt", c.get("chqamt"), "ChqNo", c.get("chqno"), "CHEQUEDATE", c.get("chqdate"))));
    }

    // ---- hospitals ---------------------------------------------------------------------------

    static String states(Map<String, String> p) {
        Set<String> seen = new LinkedHashSet<>();
        List<Object> out = new ArrayList<>();
        for (Map<String, String> h : t("hospitals"))
            if (seen.add(h.get("stateid"))) out.add(obj("Id", h.get("stateid"), "State", h.get("state")));
        return list("DDlState", out);
    }

    static String cities(Map<String, String> p) {
        Set<String> seen = new LinkedHashSet<>();
        List<Object> out = new ArrayList<>();
        for (Map<String, String> h : rows("hospitals", "stateid", p.get("StateID")))
            if (seen.add(h.get("city"))) out.add(obj("CITY", h.get("city")));
        return list("DDlCity", out);
    }

    /** Name is a part of the name; state is the state's Id, City the city's name. */
    static String searchHospital(Map<String, String> p) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> h : t("hospitals"))
            if (h.get("name").toLowerCase().contains(s(p.get("Name")).toLowerCase()) && match(p.get("Pincode"), h.get("pincode"))
                    && match(p.get("state"), h.get("stateid")) && match(p.get("City"), h.get("city")))
                out.add(obj("Name", h.get("name"), "Fulladdress", h.get("address") + " " + h.get("pincode")));
        return list("SearchHospital", out);
    }

    /** Stores the intimation when the card belongs to the policy; the remark names its reference. */
    static String intimation(Map<String, String> p) {
        Map<String, String> m = find(t("members"), "card", s(p.get("cardno")));
        if (m == null || !m.get("policy").equalsIgnoreCase(s(p.get("policyno"))))
            return list("SearchHospital", Collections.emptyList());
        Map<String, String> stored = new LinkedHashMap<>(p);
        String ref = "CI" + (1001 + INTIMATIONS.size());
        stored.put("reference", ref);
        INTIMATIONS.add(stored);
        return list("SearchHospital", Collections.singletonList(obj("GenRemarks",
                "Claim intimation for " + p.get("patientname") + " at " + p.get("hospitalname") + " registered. Reference no. " + ref)));
    }

    static String hospitalLogin(Map<String, String> p) {
        Map<String, String> h = signIn(t("hospitals"), p.get("username"), p.get("password"));
        return list("HospitalLogin", h == null ? Collections.emptyList()
                : Collections.singletonList(obj("HospitalID", h.get("id"), "HospitalName", h.get("name"))));
    }

    // ---- brokers -----------------------------------------------------------------------------

    static String brokerLogin(Map<String, String> p) {
        Map<String, String> b = signIn(t("brokers"), p.get("username"), p.get("password"));
        return list("BrokerLogin", b == null ? Collections.emptyList()
                : Collections.singletonList(obj("brokerID", b.get("id"), "brokerName", b.get("name"))));
    }

    static String brokerClaims(Map<String, String> p) {
        if (find(t("brokers"), "id", s(p.get("Brokerid"))) == null) return list("Broker_Calim_List", Collections.emptyList());
        return list("Broker_Calim_List", claims("Ctype", null, filter("broker", p.get("Brokerid"), "claim", p.get("Claimno"),
                "policy", p.get("Policyno"), "card", p.get("CardNo"))));
    }

    // ---- insurance companies -----------------------------------------------------------------

    static String units(String key, String parent) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> u : rows("units", "parent", parent)) out.add(obj("Id", u.get("id"), "Name", u.get("name")));
        return list(key, out);
    }

    /** The unit's ids from its underwriter down to itself. */
    private static List<String> chain(String unit) {
        List<String> ids = new ArrayList<>();
        for (Map<String, String> u = find(t("units"), "id", unit); u != null; u = find(t("units"), "id", u.get("parent")))
            ids.add(0, u.get("id"));
        return ids;
    }

    /** The user's unit must be the one chosen at its level, with its parents above it. */
    static String insurerLogin(Map<String, String> p) {
        Map<String, String> u = signIn(t("insurer_users"), p.get("UserId"), p.get("pword"));
        String[] chosen = {p.get("UWId"), p.get("RId"), p.get("DId"), p.get("BId")};
        List<String> ids = u == null ? Collections.<String>emptyList() : chain(u.get("unit"));
        boolean ok = u != null;
        for (int i = 0; i < ids.size(); i++) ok &= ids.get(i).equals(s(chosen[i]));
        return list("CorpLogin", !ok ? Collections.emptyList() : Collections.singletonList(obj("ID", u.get("id"),
                "UserId", u.get("user"), "Name", u.get("name"), "LoginType", u.get("logintype"))));
    }

    /** The claims of the branches under the user's unit. */
    static String insurerClaims(Map<String, String> p) {
        Map<String, String> u = find(t("insurer_users"), "user", s(p.get("UserId")));
        return list("MobileGetClaimsList", u == null ? Collections.emptyList() : claims("CType", u.get("unit"),
                filter("claim", p.get("ClaimNo"), "policy", p.get("PolicyNo"), "card", p.get("CardNo"))));
    }

    // ---- corporates --------------------------------------------------------------------------

    /** Read by position: [4] company id, [6] name, [8] policy, [10] respcode, so it keeps one wrapper key. */
    static String corpLogin(Map<String, String> p) {
        Map<String, String> u = null;
        for (Map<String, String> r : t("corp_users"))
            if (r.get("corpid").equalsIgnoreCase(s(p.get("CorporateID"))) && r.get("logintype").equals(s(p.get("LoginType")))
                    && r.get("user").equalsIgnoreCase(s(p.get("UserID"))) && r.get("password").equals(p.get("password"))) u = r;
        Map<String, String> c = u == null ? null : find(t("corporates"), "corpid", u.get("corpid"));
        return json(obj("Table", Collections.singletonList(obj("LoginType", s(p.get("LoginType")),
                "CompanyID", c == null ? "" : c.get("corpid"), "CompanyName", c == null ? "" : c.get("name"),
                "PolicyID", c == null ? "" : c.get("policy"), "respcode", c == null ? "1" : "0"))));
    }

    static String corpClaims(Map<String, String> p) {
        if (s(p.get("PolicyID")).isEmpty()) return list("Corp_HR_Calim_List", Collections.emptyList());
        return list("Corp_HR_Calim_List", claims("Ctype", null, filter("policy", p.get("PolicyID"), "claim", p.get("Claimno"),
                "ein", p.get("EIN"), "card", p.get("CardNo"))));
    }
}
