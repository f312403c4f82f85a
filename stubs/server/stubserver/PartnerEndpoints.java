// Stand-in server: endpoints for partner contacts, performance, transaction details, trend charts (issue 19).
package stubserver;

final class PartnerEndpoints {
    private PartnerEndpoints() {
    }

    static void register(StubServer s) {
    }
}
