// Stand-in server: endpoints for real-name certification, card bag, settlement account, uploads (issue 17).
package stubserver;

final class CertificationEndpoints {
    private CertificationEndpoints() {
    }

    static void register(StubServer s) {
    }
}
