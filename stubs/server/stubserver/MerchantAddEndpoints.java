// Stand-in server: endpoints for adding a merchant through the onboarding library (agent and face-check gateways) (issue 12).
package stubserver;

final class MerchantAddEndpoints {
    private MerchantAddEndpoints() {
    }

    static void register(StubServer s) {
    }
}
