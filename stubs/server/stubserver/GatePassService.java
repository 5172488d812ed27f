// Part of the stand-in for the remote services, written for this project.
package stubserver;

import static stubserver.StubServer.json;
import static stubserver.StubServer.obj;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the gate passes ({@code /UniverseService/login.asmx} on the
 * gate-pass hosts; seed gatepasses.txt, employees of UniverseService). A request is Pending until
 * an approver accepts (Approved), rejects or cancels it; an employee gets no new pass while one is
 * Pending or Approved today (out, not marked IN). Approvers: an HOD (Category 2) for the employees of
 * the own department; an HR (canApproveGatePass) or second-level (isSecondLevelHod) approver for
 * every employee. getGatepassStatus answers the employee's own passes with their status,
 * getGatepassReportByHOD those the approver may act on dated fromDate to toDate.
 */
public final class GatePassService {
    private static final String UNI = "/universeservice/login.asmx";
    private static final AtomicInteger NEXT = new AtomicInteger(601);
    static final List<Map<String, String>> PASSES = new CopyOnWriteArrayList<>();

    static void register() {
        for (Map<String, String> r : StubServer.table("gatepasses.txt")) PASSES.add(new LinkedHashMap<>(r));
        StubServer.soap(UNI, "submitGatePass", GatePassService::submit);
        StubServer.soap(UNI, "getGatepassToApproveByHOD", p -> list(p.get("ssn"), null, null, true));
        StubServer.soap(UNI, "submitGatepassApproval", GatePassService::approval);
        StubServer.soap(UNI, "getGatepassStatus", GatePassService::own);
        StubServer.soap(UNI, "getGatepassReportByHOD", p -> list(p.get("ssn"), p.get("fromDate"), p.get("toDate"), false));
    }

    /** Pending, or Approved today (out); one approved on an earlier day counts as back in. */
    private static boolean open(Map<String, String> gp) {
        return "Pending".equals(gp.get("status"))
                || "Approved".equals(gp.get("status")) && gp.get("gatePassDate").startsWith(LocalDate.now().toString());
    }

    static String submit(Map<String, String> p) {
        Map<String, String> e = UniverseService.employee(p.get("ssn"));
        if (e == null || isEmpty(p.get("purpose")) || isEmpty(p.get("location")) || isEmpty(p.get("gpDateTime")))
            return json(obj("respcode", "0", "Status", "Error: unknown employee or empty field"));
        for (Map<String, String> gp : PASSES)
            if (gp.get("empCode").equalsIgnoreCase(e.get("ID")) && open(gp))
                return json(obj("respcode", "0", "Status", "Error: previous gate pass " + gp.get("gatePassNo") + " not marked IN"));
        Map<String, String> gp = new LinkedHashMap<>();
        gp.put("gatePassNo", "GP" + NEXT.getAndIncrement());
        gp.put("empCode", e.get("ID"));
        gp.put("purpose", p.get("purpose"));
        gp.put("location", p.get("location"));
        gp.put("gatePassDate", p.get("gpDateTime"));
        gp.put("status", "Pending");
        PASSES.add(gp);
        return json(obj("respcode", "1", "Status", "Success", "gatePassNo", gp.get("gatePassNo")));
    }

    private static boolean isEmpty(String s) { return s == null || s.trim().isEmpty(); }

    /** True if the approver may act on the employee's passes. */
    private static boolean approves(Map<String, String> approver, Map<String, String> employee) {
        if (approver == null || employee == null || approver == employee) return false;
        return "1".equals(approver.get("canApproveGatePass")) || "1".equals(approver.get("isSecondLevelHod"))
                || "2".equals(approver.get("Category")) && approver.get("Department").equalsIgnoreCase(employee.get("Department"));
    }

    private static Map<String, Object> row(Map<String, String> gp) {
        Map<String, String> e = UniverseService.employee(gp.get("empCode"));
        return obj("empCode", gp.get("empCode"), "name", e == null ? "" : e.get("Name"), "purpose", gp.get("purpose"),
                "location", gp.get("location"), "gatePassNo", gp.get("gatePassNo"), "gatePassDate", gp.get("gatePassDate"),
                "status", gp.get("status"));
    }

    private static String answer(List<Object> rows) {
        return json(rows.isEmpty() ? obj("respcode", "0") : obj("respcode", "1", "gpta", rows));
    }

    /** Passes the approver may act on: pending ones, or (report) all dated from..to ("yyyy-MM-dd"). */
    static String list(String ssn, String from, String to, boolean pending) {
        Map<String, String> approver = UniverseService.employee(ssn);
        List<Object> rows = new ArrayList<>();
        for (Map<String, String> gp : PASSES) {
            String day = gp.get("gatePassDate").substring(0, 10);
            if (approves(approver, UniverseService.employee(gp.get("empCode")))
                    && (pending ? "Pending".equals(gp.get("status")) : from != null && to != null && day.compareTo(from) >= 0 && day.compareTo(to) <= 0))
                rows.add(row(gp));
        }
        return answer(rows);
    }

    /** The employee's own passes, newest first. */
    static String own(Map<String, String> p) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, String> gp : PASSES)
            if (gp.get("empCode").equalsIgnoreCase(String.valueOf(p.get("ssn")))) rows.add(0, row(gp));
        return answer(rows);
    }

    /** Action 1 accept, 2 reject, 3 cancel a pending pass, by one of its approvers. */
    static String approval(Map<String, String> p) {
        String[] result = {null, "Approved", "Rejected", "Cancelled"};
        int action;
        try { action = Integer.parseInt(String.valueOf(p.get("Action")).trim()); } catch (NumberFormatException e) { action = 0; }
        for (Map<String, String> gp : PASSES) {
            if (!gp.get("gatePassNo").equalsIgnoreCase(String.valueOf(p.get("gatePassNo")))
                    || !gp.get("empCode").equalsIgnoreCase(String.valueOf(p.get("empCode")))) continue;
            if (action < 1 || action > 3 || !"Pending".equals(gp.get("status"))
                    || !approves(UniverseService.employee(p.get("ActionBy")), UniverseService.employee(gp.get("empCode"))))
                break;
            gp.put("status", result[action]);
            return json(obj("respcode", "1", "Status", result[action]));
        }
        return json(obj("respcode", "0", "Status", "Not allowed"));
    }
}
