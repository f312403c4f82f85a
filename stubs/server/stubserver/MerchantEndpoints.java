// Stand-in server: endpoints for the merchant list, detail, modify, rate change and its records (issue 13).
package stubserver;

final class MerchantEndpoints {
    private MerchantEndpoints() {
    }

    static void register(StubServer s) {
    }
}
