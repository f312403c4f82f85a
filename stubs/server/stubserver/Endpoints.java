// Stand-in server: the endpoint groups, one class per service or job.
package stubserver;

final class Endpoints {
    private Endpoints() {
    }

    static void registerAll(StubServer s) {
    }
}
