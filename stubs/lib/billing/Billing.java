// Stand-in written for this project for the outside payment (billing) service that the NPS payment
// step hands the money to. Nothing is charged: it answers unpaid. Only a test's own call
// setPaid(true) makes it answer paid.
package billing;

import java.util.concurrent.atomic.AtomicInteger;

public final class Billing {
    /** The billing answer: paid or not, and when paid the payment id and mode. */
    public static final class Result {
        public final boolean paid;
        public final String paymentId, mode;

        Result(boolean paid, String paymentId, String mode) {
            this.paid = paid;
            this.paymentId = paymentId;
            this.mode = mode;
        }
    }

    private static volatile boolean paid;
    private static final AtomicInteger SEQ = new AtomicInteger(500000);

    private Billing() { }

    /** For tests only: what the following checkouts answer. */
    public static void setPaid(boolean answerPaid) { paid = answerPaid; }

    /** Asks for the amount for a transaction; a missing merchant key, id or amount is never paid. */
    public static Result checkout(String merchantKey, String txnId, String amount) {
        boolean ok = paid && merchantKey != null && txnId != null && !txnId.isEmpty()
                && amount != null && !amount.isEmpty();
        return ok ? new Result(true, String.valueOf(SEQ.incrementAndGet()), "Card") : new Result(false, "", "");
    }
}
