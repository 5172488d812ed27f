// Part of the stand-in for the remote services, written for this project.
package stubserver;

import static stubserver.StubServer.json;
import static stubserver.StubServer.obj;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the eHRM applications on {@code /UniverseService/login.asmx}: leave, field duty (FD), on duty
 * (OD) and extra working (EW) are stored with a new control number and read "In Process" until
 * cancelled; conveyance claims are stored against a field-duty control number; the HOD queries
 * read both stores by department and date range; the roster and the department list come from
 * roster.txt. Employees are those of UniverseService (employees.txt).
 */
public final class EhrmService {
    private static final String UNI = "/universeservice/login.asmx";
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private static final AtomicInteger NEXT = new AtomicInteger(1001);
    private static List<Map<String, String>> roster;
    /** Stored applications and conveyance claims, oldest first. */
    static final List<Map<String, String>> APPS = new CopyOnWriteArrayList<>(), CONVEYANCES = new CopyOnWriteArrayList<>();

    static void register() {
        roster = StubServer.table("roster.txt");
        StubServer.soap(UNI, "Leave", p -> apply("Leave", p));
        StubServer.soap(UNI, "OnDuty", p -> apply(p.get("ApplicationFor"), p));
        StubServer.soap(UNI, "ExtraWorking", p -> apply("Extra Working", p));
        StubServer.soap(UNI, "ApplicationStatus", EhrmService::status);
        StubServer.soap(UNI, "CancelApp", EhrmService::cancel);
        StubServer.soap(UNI, "DepartmentList", EhrmService::departments);
        StubServer.soap(UNI, "CheckControlNoValid", EhrmService::checkControlNo);
        StubServer.soap(UNI, "SaveOutComeFD", EhrmService::saveOutcome);
        StubServer.soap(UNI, "DisplayForCONVEYANCE", EhrmService::displayForConveyance);
        StubServer.soap(UNI, "SaveConveyance", EhrmService::saveConveyance);
        StubServer.soap(UNI, "HODApplicationQuery", EhrmService::hodQuery);
        StubServer.soap(UNI, "HODAppQueryOnlyConv", EhrmService::hodConveyances);
        StubServer.soap(UNI, "HODRosterDetails", EhrmService::roster);
    }

    /** A date as the app sends it: "d-M-yyyy", "dd-MMM-yyyy", "d/M/yyyy" or "yyyy-MM-dd"; null if none fits. */
    static LocalDate date(String text) {
        for (String f : new String[] {"d-M-yyyy", "d-MMM-yyyy", "d/M/yyyy", "yyyy-MM-dd"}) {
            try {
                return LocalDate.parse(String.valueOf(text).trim(), DateTimeFormatter.ofPattern(f, Locale.ENGLISH));
            } catch (RuntimeException e) { /* next form */ }
        }
        return null;
    }

    private static LocalDate date(Map<String, String> p, String dd, String mm, String yyyy) {
        return date(p.get(dd) + "-" + p.get(mm) + "-" + p.get(yyyy));
    }

    private static boolean empty(String s) { return s == null || s.trim().isEmpty(); }

    /** Leave, FD, OD, EW: a known employee, both dates, from not after to, and a reason. */
    static String apply(String kind, Map<String, String> p) {
        Map<String, String> e = UniverseService.employee(p.get("txtecode"));
        LocalDate from = date(p, "CMBDD", "CMBMM", "CMBYYYY"), to = date(p, "CMBDD1", "CMBMM1", "CMBYYYY1");
        boolean duty = "FD".equals(kind) || "OD".equals(kind);
        if (e == null || from == null || to == null || to.isBefore(from) || empty(p.get("txtreason"))
                || (duty ? empty(p.get("txtvisitplace")) : "Leave".equals(kind) && !Arrays.asList("CL", "ML", "EL").contains(p.get("leaveType")))
                || !(duty || "Leave".equals(kind) || "Extra Working".equals(kind)))
            return json(obj("respcode", "0", "ControlNo", "", "Msg", "Application not accepted: check the employee, dates and details"));
        String no = (duty ? kind : "Leave".equals(kind) ? "LV" : "EW") + NEXT.getAndIncrement();
        Map<String, String> a = new LinkedHashMap<>();
        a.put("ControlNo", no);
        a.put("ssn", e.get("ID"));
        a.put("Name", e.get("Name"));
        a.put("Department", empty(p.get("cmbdepartment")) ? e.get("Department") : p.get("cmbdepartment"));
        a.put("ApplicationFor", kind);
        a.put("LeaveType", "Leave".equals(kind) ? p.get("leaveType") : duty ? kind : "EW");
        a.put("Month", String.valueOf(p.get("cmbmonth")));
        a.put("SubmittedDate", LocalDate.now().format(DMY));
        a.put("FromDate", from.format(DMY));
        a.put("ToDate", to.format(DMY));
        a.put("TimeFrom", duty ? p.get("txtTimeFrom") + " " + String.valueOf(p.get("cmbTimeFrom")).trim() : "");
        a.put("TimeTo", duty ? p.get("txtTimeTo") + " " + String.valueOf(p.get("cmbTimeTo")).trim() : "");
        a.put("Days", String.valueOf(p.get("txtnodayes")));
        a.put("Reason", p.get("txtreason"));
        a.put("VisitPlace", String.valueOf(p.get("txtvisitplace")));
        a.put("PlaceFrom", String.valueOf(p.get("PLACE_FROM")));
        a.put("PlaceTo", String.valueOf(p.get("PLACE_TO")));
        a.put("MeetingWith", String.valueOf(p.get("PURPOSE")));
        a.put("UEmail", e.get("UEmail"));
        a.put("Outcome", "");
        a.put("Status", "In Process");
        APPS.add(a);
        return json(obj("respcode", "1", "ControlNo", no, "Msg", "Application saved"));
    }

    /** By control number, or (no control number) the applications overlapping the date range. */
    static String status(Map<String, String> p) {
        String ssn = p.get("txtecode"), no = p.get("txtControlNo");
        List<Object> rows = new ArrayList<>();
        LocalDate from = date(p, "CMBDD", "CMBMM", "CMBYYYY"), to = date(p, "CMBDD1", "CMBMM1", "CMBYYYY1");
        for (Map<String, String> a : APPS) {
            if (!a.get("ssn").equalsIgnoreCase(String.valueOf(ssn))) continue;
            if (empty(no) ? from == null || to == null || !overlaps(a, from, to) : !a.get("ControlNo").equalsIgnoreCase(no.trim())) continue;
            rows.add(obj("respcode", "1", "ControlNo", a.get("ControlNo"), "Month", a.get("Month"), "SubmittedDate", a.get("SubmittedDate"),
                    "ApplicationFor", a.get("ApplicationFor"), "FromDate", a.get("FromDate"), "ToDate", a.get("ToDate"),
                    "TimeTo", a.get("TimeTo"), "TimeFrom", a.get("TimeFrom"), "Reason", a.get("Reason"),
                    "OutcomeAccept", a.get("Outcome"), "RejectDate", "", "Status", a.get("Status")));
        }
        return json(rows.isEmpty() ? Collections.singletonList(obj("respcode", "0")) : rows);
    }

    private static boolean overlaps(Map<String, String> a, LocalDate from, LocalDate to) {
        return !date(a.get("FromDate")).isAfter(to) && !date(a.get("ToDate")).isBefore(from);
    }

    private static Map<String, String> app(String no, String ssn) {
        for (Map<String, String> a : APPS)
            if (a.get("ControlNo").equalsIgnoreCase(String.valueOf(no).trim()) && a.get("ssn").equalsIgnoreCase(String.valueOf(ssn))) return a;
        return null;
    }

    /** The employee's own application, while it is in process, reads Cancelled. */
    static String cancel(Map<String, String> p) {
        Map<String, String> a = app(p.get("Control_no"), p.get("ssn"));
        if (a == null || !"In Process".equals(a.get("Status"))) return json(Collections.singletonList(obj("respcode", "0")));
        a.put("Status", "Cancelled");
        return json(Collections.singletonList(obj("respcode", "1")));
    }

    static String departments(Map<String, String> p) {
        Set<String> names = new LinkedHashSet<>();
        for (Map<String, String> r : roster) names.add(r.get("Department"));
        List<Object> rows = new ArrayList<>();
        for (String n : names) rows.add(obj("respcode", "1", "DepartmentList", n));
        return json(rows);
    }

    /** The employee's field duty that is not cancelled, or null. */
    private static Map<String, String> fieldDuty(String no, String ssn) {
        Map<String, String> a = app(no, ssn);
        return a != null && "FD".equals(a.get("ApplicationFor")) && !"Cancelled".equals(a.get("Status")) ? a : null;
    }

    static String checkControlNo(Map<String, String> p) {
        if (UniverseService.employee(p.get("ssn")) == null) return json(obj("respcode", "0"));
        return json(obj("respcode", "1", "Status", fieldDuty(p.get("Control_no"), p.get("ssn")) != null ? "Valid" : "InValid"));
    }

    static String saveOutcome(Map<String, String> p) {
        Map<String, String> a = fieldDuty(p.get("Control_no"), p.get("ssn"));
        if (a == null || empty(p.get("Outcome"))) return json(Collections.singletonList(obj("respcode", "0", "Status", "Failed")));
        a.put("Outcome", p.get("Outcome"));
        return json(Collections.singletonList(obj("respcode", "1", "Status", "Success")));
    }

    static String displayForConveyance(Map<String, String> p) {
        Map<String, String> a = fieldDuty(p.get("controlno"), p.get("ssn"));
        if (a == null) return json(obj("respcode", "0"));
        return json(obj("respcode", "1", "PLACE_FROM", a.get("PlaceFrom"), "PLACE_TO", a.get("PlaceTo"), "MEETING_WITH", a.get("MeetingWith")));
    }

    /** A claim for the employee's field duty: its own number is the answer's Status. */
    static String saveConveyance(Map<String, String> p) {
        Map<String, String> a = fieldDuty(p.get("Control_no"), p.get("ssn"));
        LocalDate day = date(p, "ConvDD", "ConvMM", "ConvYYYY");
        if (a == null || day == null || empty(p.get("From")) || empty(p.get("To")) || empty(p.get("Amount")) || empty(p.get("ModeofConv")))
            return json(Collections.singletonList(obj("respcode", "0", "Status", "Invalid control no")));
        Map<String, String> c = new LinkedHashMap<>(p);
        String no = "CV" + NEXT.getAndIncrement();
        c.put("ConveyanceNo", no);
        c.put("ssn", a.get("ssn"));
        c.put("Name", a.get("Name"));
        c.put("EmpDepartment", a.get("Department"));
        c.put("Date", day.format(DMY));
        c.put("Month", day.getMonth().getDisplayName(java.time.format.TextStyle.FULL, Locale.ENGLISH));
        c.put("SubmittedDate", LocalDate.now().format(DMY));
        c.put("Outcome", a.get("Outcome"));
        c.put("Status", "In Process");
        CONVEYANCES.add(c);
        return json(Collections.singletonList(obj("respcode", "1", "Status", no)));
    }

    /** True if an HOD (Category 2) of the Department sends the query (HODMailID: the HOD's own HODEmail, as the session holds it). */
    private static boolean fromHod(Map<String, String> p) {
        for (Map<String, String> e : UniverseService.employees())
            if ("2".equals(e.get("Category")) && e.get("Department").equalsIgnoreCase(String.valueOf(p.get("Department")))
                    && e.get("HODEmail").equalsIgnoreCase(String.valueOf(p.get("HODMailID")))) return true;
        return false;
    }

    /** In the team of an HOD query: the Department, and the EmpCode / EmpName when given. */
    private static boolean inTeam(Map<String, String> p, String ssn, String name, String department) {
        return department.equalsIgnoreCase(String.valueOf(p.get("Department")))
                && (empty(p.get("EmpCode")) || ssn.equalsIgnoreCase(p.get("EmpCode").trim()))
                && (empty(p.get("EmpName")) || name.toLowerCase(Locale.ROOT).contains(p.get("EmpName").trim().toLowerCase(Locale.ROOT)));
    }

    /** The HOD screen's ApplicationFor labels, as the kinds the applications are stored under. */
    private static final Map<String, String> KINDS = Map.of("leave application", "Leave", "field duty", "FD", "on duty", "OD",
            "extra working", "Extra Working");

    /** sMonth "Select" is any month, else the month's full name the day falls in. */
    private static boolean inMonth(Map<String, String> p, LocalDate day) {
        String month = String.valueOf(p.get("sMonth")).trim();
        return "Select".equalsIgnoreCase(month) || day.getMonth().getDisplayName(java.time.format.TextStyle.FULL, Locale.ENGLISH).equalsIgnoreCase(month);
    }

    /** Leave / OD / FD / EW of the kind (or "All") starting in sMonth, of the team overlapping the range, "OD_FD_Summary", then the counts. */
    static String hodQuery(Map<String, String> p) {
        LocalDate from = date(p.get("DateFrom")), to = date(p.get("DateTo"));
        if (from == null || to == null || !fromHod(p)) return json(Collections.singletonList(obj("respcode", "0"))) + "OD_FD_Summary[]";
        String kind = String.valueOf(p.get("ApplicationFor"));
        kind = KINDS.getOrDefault(kind.toLowerCase(Locale.ROOT), kind);
        List<Object> rows = new ArrayList<>();
        Map<String, Integer> count = new LinkedHashMap<>();
        for (String k : new String[] {"Leave", "OD", "FD", "Extra Working"}) count.put(k, 0);
        for (Map<String, String> a : APPS) {
            if (!inTeam(p, a.get("ssn"), a.get("Name"), a.get("Department")) || !overlaps(a, from, to) || !inMonth(p, date(a.get("FromDate")))
                    || !("All".equalsIgnoreCase(kind) || kind.equalsIgnoreCase(a.get("ApplicationFor")))) continue;
            count.merge(a.get("ApplicationFor"), 1, Integer::sum);
            rows.add(obj("respcode", "1", "Msg", "Success", "SSN", a.get("ssn"), "NAME", a.get("Name"), "DEPARTMENT", a.get("Department"),
                    "MONTH", a.get("Month"), "REASON_LEAVE", a.get("Reason"), "DAYES", a.get("Days"), "TYPE_LEAVE", a.get("LeaveType"),
                    "DATE_FROM", a.get("FromDate"), "DATE_TO", a.get("ToDate"), "HOD_ID", "", "HR_ID", "", "FLAG", "N",
                    "CURRDATE", a.get("SubmittedDate"), "CURRDATE_HOD", "", "UEmail", a.get("UEmail"), "Status", a.get("Status"),
                    "Control_no", a.get("ControlNo"), "Application_For", a.get("ApplicationFor"), "Outcome_FD", a.get("Outcome")));
        }
        if (rows.isEmpty()) rows.add(obj("respcode", "1", "Msg", "No Record Found"));
        StringBuilder summary = new StringBuilder();
        for (Map.Entry<String, Integer> c : count.entrySet()) summary.append(summary.length() == 0 ? "" : ", ").append(c.getKey()).append(": ").append(c.getValue());
        return json(rows) + "OD_FD_Summary" + json(Collections.singletonList(obj("ODFDSummary", summary.toString())));
    }

    /** Conveyance claims of the team dated in the range and sMonth, "ConvSummarySplit", then count and amount. */
    static String hodConveyances(Map<String, String> p) {
        LocalDate from = date(p.get("DateFrom")), to = date(p.get("DateTo"));
        if (from == null || to == null || !fromHod(p)) return json(Collections.singletonList(obj("respcode", "0"))) + "ConvSummarySplit[]";
        List<Object> rows = new ArrayList<>();
        double amount = 0;
        for (Map<String, String> c : CONVEYANCES) {
            LocalDate day = date(c.get("Date"));
            if (!inTeam(p, c.get("ssn"), c.get("Name"), c.get("EmpDepartment")) || day.isBefore(from) || day.isAfter(to) || !inMonth(p, day)) continue;
            try { amount += Double.parseDouble(c.get("Amount").trim()); } catch (NumberFormatException e) { /* not counted */ }
            rows.add(obj("respcode", "1", "msg", "Success", "SSN", c.get("ssn"), "NAME", c.get("Name"), "DEPARTMENT", c.get("EmpDepartment"),
                    "MONTH", c.get("Month"), "DATE_FROM", c.get("Date"), "CURRDATE", c.get("SubmittedDate"), "Status", c.get("Status"),
                    "Control_no", c.get("Control_no"), "OutCome", c.get("Outcome")));
        }
        int n = rows.size();
        if (rows.isEmpty()) rows.add(obj("respcode", "1", "msg", "No Record Found"));
        return json(rows) + "ConvSummarySplit" + json(Collections.singletonList(obj("ConvSummary", "Conveyance: " + n + ", Amount: " + amount)));
    }

    /** Live (deletestatus "0") or left ("1") employees of the department, for an HOD (Category 2). */
    static String roster(Map<String, String> p) {
        Map<String, String> hod = UniverseService.employee(p.get("ssn"));
        if (hod == null || !"2".equals(hod.get("Category"))) return json(Collections.singletonList(obj("respcode", "0")));
        List<Object> rows = new ArrayList<>();
        for (Map<String, String> r : roster)
            if (r.get("Department").equalsIgnoreCase(String.valueOf(p.get("Department"))) && r.get("Left").equals(p.get("deletestatus")))
                rows.add(obj("respcode", "1", "msg", "Success", "slno", String.valueOf(rows.size() + 1), "department_f", r.get("Department"),
                        "JoiningDate", r.get("JoiningDate"), "name", r.get("name"), "ssn", r.get("ssn"), "Roster", r.get("Roster")));
        if (rows.isEmpty()) rows.add(obj("respcode", "1", "msg", "No Record Found"));
        return json(rows);
    }
}
