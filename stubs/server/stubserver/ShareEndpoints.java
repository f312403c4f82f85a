// Stand-in server: endpoints for activity materials, posters, training lessons (issue 16).
package stubserver;

final class ShareEndpoints {
    private ShareEndpoints() {
    }

    static void register(StubServer s) {
    }
}
