// Stand-in server: endpoints for register, reset or change password, change the login mobile, log out (issue 10).
package stubserver;

final class AccountEndpoints {
    private AccountEndpoints() {
    }

    static void register(StubServer s) {
    }
}
