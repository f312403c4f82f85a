// Stand-in server: the endpoint groups, one class per job area.
package stubserver;

final class Endpoints {
    private Endpoints() {
    }

    static void registerAll(StubServer s) {
        StartEndpoints.register(s);
        AccountEndpoints.register(s);
        WebEndpoints.register(s);
        MerchantAddEndpoints.register(s);
        MerchantEndpoints.register(s);
        MachineEndpoints.register(s);
        ShopEndpoints.register(s);
        ShareEndpoints.register(s);
        CertificationEndpoints.register(s);
        LoanEndpoints.register(s);
        PartnerEndpoints.register(s);
        IncomeEndpoints.register(s);
        MeEndpoints.register(s);
    }
}
