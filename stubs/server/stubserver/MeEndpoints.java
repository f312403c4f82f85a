// Stand-in server: endpoints for profile, feedback, messages, app update (issue 21).
package stubserver;

final class MeEndpoints {
    private MeEndpoints() {
    }

    static void register(StubServer s) {
    }
}
