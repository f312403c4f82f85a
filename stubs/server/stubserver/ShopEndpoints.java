// Stand-in server: endpoints for the shop: goods, cart, orders, payment codes, addresses (issue 15).
package stubserver;

final class ShopEndpoints {
    private ShopEndpoints() {
    }

    static void register(StubServer s) {
    }
}
