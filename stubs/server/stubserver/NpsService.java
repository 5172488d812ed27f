// Part of the stand-in for the remote services, written for this project.
package stubserver;

import static stubserver.StubServer.find;
import static stubserver.StubServer.json;
import static stubserver.StubServer.obj;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the NPS contribution service ({@code https://www.nps-portal.example/eNPSPortal/WebService.asmx}):
 * subscribers and charge rates from nps.txt and nps_rates.txt; each contribution (its OTP, what
 * the app submitted and the payment answer) kept in memory. Every answer is a JSON array of one object.
 */
public final class NpsService {
    private static final String WS = "/enpsportal/webservice.asmx";
    static final String NOT_FOUND = "Sorry no record found for this PRAN and DOB";
    /** How long an OTP stays valid. */
    public static final long OTP_VALID_MS = 10 * 60 * 1000L;
    private static List<Map<String, String>> subscribers;
    private static Map<String, String> rates;
    /** Contributions by ContributionID, as stored by the operations below. */
    public static final Map<String, Map<String, String>> CONTRIBUTIONS = new ConcurrentHashMap<>();
    /** The mails sent (SendMail): MailTo, Name, OTP. */
    public static final List<Map<String, String>> MAILS = new CopyOnWriteArrayList<>();
    private static final AtomicInteger SEQ = new AtomicInteger(7000);

    static void register() {
        subscribers = StubServer.table("nps.txt");
        rates = StubServer.table("nps_rates.txt").get(0);
        StubServer.soap(WS, "SearchPRAN", NpsService::searchPran);
        StubServer.soap(WS, "SaveSearchedDetails", NpsService::saveSearchedDetails);
        StubServer.soap(WS, "SendMail", NpsService::sendMail);
        StubServer.soap(WS, "SaveOTP", NpsService::saveOtp);
        StubServer.soap(WS, "RegenerateOTP", NpsService::regenerateOtp);
        StubServer.soap(WS, "GetServiceTax", p -> one(obj("respcode", "1", "ServiceTax", rates.get("ServiceTax"),
                "SBC", rates.get("SBC"), "KKC", rates.get("KKC"), "POPCharges", rates.get("POPCharges"),
                "POPspChargesMoreThan", rates.get("POPspChargesMoreThan"))));
        StubServer.soap(WS, "UpdateEmailID", NpsService::updateEmailId);
        StubServer.soap(WS, "SavePaymentResponse", NpsService::savePaymentResponse);
        StubServer.soap(WS, "GetAllDetails", NpsService::getAllDetails);
    }

    /** The OTP now in force for a contribution, or null. */
    public static String otp(String contributionId) {
        Map<String, String> c = CONTRIBUTIONS.get(String.valueOf(contributionId));
        return c == null ? null : c.get("OTP");
    }

    private static String one(Map<String, Object> o) { return json(Collections.singletonList(o)); }

    private static String fail(String why) { return one(obj("respcode", "0", "ErrorMsg", why)); }

    /** Same day: d-M-yyyy or dd/MM/yyyy, any padding. */
    private static boolean sameDate(String a, String b) {
        try {
            return a != null && b != null && Arrays.equals(Arrays.stream(a.trim().split("[-/]")).mapToInt(Integer::parseInt).toArray(),
                    Arrays.stream(b.trim().split("[-/]")).mapToInt(Integer::parseInt).toArray());
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static Map<String, String> subscriber(Map<String, String> p) {
        Map<String, String> s = find(subscribers, "PRAN", p.get("PRAN"));
        return s != null && sameDate(s.get("DOB"), p.get("DOB")) ? s : null;
    }

    /** The contribution of that id and PRAN, or null. */
    private static Map<String, String> contribution(Map<String, String> p) {
        Map<String, String> c = CONTRIBUTIONS.get(String.valueOf(p.get("ContributionID")));
        return c != null && c.get("PRAN").equals(p.get("PRAN")) ? c : null;
    }

    private static boolean blank(String s) { return s == null || s.trim().isEmpty(); }

    static String searchPran(Map<String, String> p) {
        Map<String, String> s = subscriber(p);
        if (s == null) return fail(NOT_FOUND);
        return one(obj("respcode", "1", "PRAN", s.get("PRAN"), "SubscriberName", s.get("SubscriberName"), "DOB", s.get("DOB"),
                "Emailid", s.get("Emailid"), "ContributionID", "", "ContributionType", s.get("ContributionType")));
    }

    /** Opens a contribution for a found subscriber with the OTP the app generated. */
    static String saveSearchedDetails(Map<String, String> p) {
        Map<String, String> s = subscriber(p);
        if (s == null) return fail(NOT_FOUND);
        if (blank(p.get("OTP")) || blank(p.get("Mobile"))) return fail("OTP and mobile number are required");
        String id = "NPSC" + SEQ.incrementAndGet();
        Map<String, String> c = new ConcurrentHashMap<>();
        c.put("PRAN", s.get("PRAN"));
        c.put("SubscriberName", s.get("SubscriberName"));
        c.put("Mobile", p.get("Mobile"));
        c.put("EmailID", s.get("Emailid"));
        c.put("OTP", p.get("OTP"));
        c.put("OTPAt", String.valueOf(System.currentTimeMillis()));
        CONTRIBUTIONS.put(id, c);
        return one(obj("respcode", "1", "ContributionID", id));
    }

    static String sendMail(Map<String, String> p) {
        if (blank(p.get("MailTo"))) return fail("No mail address");
        Map<String, String> mail = new LinkedHashMap<>();
        for (String k : new String[] {"MailTo", "Name", "OTP"}) mail.put(k, String.valueOf(p.get(k)));
        MAILS.add(mail);
        return one(obj("respcode", "1"));
    }

    static String saveOtp(Map<String, String> p) {
        Map<String, String> c = contribution(p);
        if (c == null) return fail("Invalid contribution");
        if (System.currentTimeMillis() - Long.parseLong(c.get("OTPAt")) > OTP_VALID_MS)
            return fail("OTP expired please generate new OTP.");
        if (!c.get("OTP").equals(p.get("OTP"))) return fail("Incorrect OTP pin.");
        c.put("Verified", "true");
        return one(obj("respcode", "1"));
    }

    static String regenerateOtp(Map<String, String> p) {
        Map<String, String> c = contribution(p);
        if (c == null || blank(p.get("OTP"))) return fail("Invalid contribution");
        c.put("OTP", p.get("OTP"));
        c.put("OTPAt", String.valueOf(System.currentTimeMillis()));
        c.remove("Verified");
        return one(obj("respcode", "1"));
    }

    /** Stores e-mail, amount, tier and charges of a contribution whose OTP was verified. */
    static String updateEmailId(Map<String, String> p) {
        Map<String, String> c = contribution(p);
        if (c == null || !c.containsKey("Verified") || blank(p.get("EmailID")) || blank(p.get("SubsAmount")))
            return one(obj("respcode", 0));
        for (String k : new String[] {"EmailID", "SubsAmount", "TierType", "TransactionCharges", "ServiceTax", "AmountInvested", "SBC"})
            if (p.get(k) != null) c.put(k, p.get(k));
        return one(obj("respcode", 1));
    }

    /** The payment step's report of the billing answer. */
    static String savePaymentResponse(Map<String, String> p) {
        Map<String, String> c = contribution(p);
        if (c == null || blank(p.get("Status"))) return fail("Invalid contribution");
        boolean paid = "success".equalsIgnoreCase(p.get("Status"));
        c.put("Status", p.get("Status"));
        c.put("PaymentMode", paid ? String.valueOf(p.get("PaymentMode")) : "");
        c.put("PayuMoneyID", paid ? String.valueOf(p.get("PayuMoneyID")) : "");
        return one(obj("respcode", "1"));
    }

    static String getAllDetails(Map<String, String> p) {
        Map<String, String> c = CONTRIBUTIONS.get(String.valueOf(p.get("ContributionID")));
        if (c == null) return fail("Invalid contribution");
        Map<String, Object> r = obj("respcode", "1", "ContributionID", p.get("ContributionID"));
        for (String k : new String[] {"PRAN", "SubscriberName", "Mobile", "EmailID", "SubsAmount", "TierType",
                "TransactionCharges", "ServiceTax", "AmountInvested", "SBC", "Status", "PaymentMode", "PayuMoneyID"})
            r.put(k, c.getOrDefault(k, ""));
        return one(r);
    }
}
