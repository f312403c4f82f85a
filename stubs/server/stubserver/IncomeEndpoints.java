// Stand-in server: endpoints for income, withdraw, balance and income details (issue 20).
package stubserver;

final class IncomeEndpoints {
    private IncomeEndpoints() {
    }

    static void register(StubServer s) {
    }
}
