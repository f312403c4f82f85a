// Stand-in server: endpoints for hot events, notices and the web pages the app opens (issue 11).
package stubserver;

final class WebEndpoints {
    private WebEndpoints() {
    }

    static void register(StubServer s) {
    }
}
