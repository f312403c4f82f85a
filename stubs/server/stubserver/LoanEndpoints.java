// Stand-in server: endpoints for the start-up loan: quota, borrow, contract, repay, records, payment password (issue 18).
package stubserver;

final class LoanEndpoints {
    private LoanEndpoints() {
    }

    static void register(StubServer s) {
    }
}
