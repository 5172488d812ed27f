// Part of the stand-in for the remote services, written for this project.
package stubserver;

import static stubserver.StubServer.find;
import static stubserver.StubServer.json;
import static stubserver.StubServer.obj;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the universe sign-in ({@code /wscrm/Service.asmx}, data users.txt) and the eHRM
 * {@code /UniverseService/Login.asmx} operations on employees (data employees.txt).
 */
public final class UniverseService {
    private static final String CRM = "/wscrm/service.asmx", UNI = "/universeservice/login.asmx";
    private static List<Map<String, String>> users, employees;

    static void register() {
        users = StubServer.table("users.txt");
        employees = StubServer.table("employees.txt");
        StubServer.soap(CRM, "IsLogin", UniverseService::universeLogin);
        StubServer.soap(UNI, "IsLogin", UniverseService::ehrmLogin);
        StubServer.soap(UNI, "GetDetailsForLeave", UniverseService::detailsForLeave);
        StubServer.soap(UNI, "updatetokenid", UniverseService::updateTokenId);
    }

    /** The employee row (columns as in employees.txt) for a code, or null. */
    public static Map<String, String> employee(String code) { return find(employees, "ID", code); }

    public static List<Map<String, String>> employees() { return Collections.unmodifiableList(employees); }

    private static Map<String, String> signIn(List<Map<String, String>> table, String idColumn, Map<String, String> p) {
        Map<String, String> r = find(table, idColumn, p.get("cUserName"));
        return r != null && r.get("password").equals(p.get("cPwd")) ? r : null;
    }

    /** S1: {respcode 1 + the user's fields, RTA "name|password" or ""} or {respcode 0}. */
    static String universeLogin(Map<String, String> p) {
        Map<String, String> u = signIn(users, "id", p);
        if (u == null) return json(obj("respcode", "0"));
        Map<String, Object> r = obj("respcode", "1");
        for (String k : new String[] {"Name", "DOB", "EMAILID", "EMP_ID_eHRM", "ACK_NO_PAN", "ACK_NO_TAN",
                "ACK_NO_NPS_LITE", "ACK_NO_NPS_REG", "CARD_ID_TPA", "RecordExpert"}) r.put(k, u.get(k));
        r.put("RTA", u.get("RTAName").isEmpty() ? "" : u.get("RTAName") + "|" + u.get("RTAPassword"));
        return json(r);
    }

    /** S3: cUserName is the employee code. */
    static String ehrmLogin(Map<String, String> p) {
        Map<String, String> e = signIn(employees, "ID", p);
        if (e == null) return json(obj("respcode", "0"));
        Map<String, Object> r = obj("respcode", "1");
        for (String k : new String[] {"Name", "ID", "canApproveGatePass", "isSecondLevelHod", "Category", "canUploadVideos"})
            r.put(k, e.get(k));
        return json(r);
    }

    /** S2: by ssn (employee code); ID (the display name) is not checked. */
    static String detailsForLeave(Map<String, String> p) {
        Map<String, String> e = employee(p.get("ssn"));
        if (e == null) return json(obj("respcode", "0"));
        Map<String, Object> r = obj("respcode", "1");
        for (String k : new String[] {"Department", "UEmail", "HODEmail", "BalanceCL", "BalanceML", "BalanceEL",
                "Category", "MaxDayCN", "MaxDaysL", "MaxDaysFD", "MaxDaysOD"}) r.put(k, e.get(k));
        return json(r);
    }

    /** S12: a token for a known employee: [{"Respcode":"1"}], else "0". */
    static String updateTokenId(Map<String, String> p) {
        String token = p.get("tokenno");
        boolean ok = employee(p.get("ssn")) != null && token != null && !token.isEmpty();
        return json(Collections.singletonList(obj("Respcode", ok ? "1" : "0")));
    }
}
