// Stand-in server: endpoints for machine distribution, recall, unbind, self-provided machines, inventory, records (issue 14).
package stubserver;

final class MachineEndpoints {
    private MachineEndpoints() {
    }

    static void register(StubServer s) {
    }
}
