// Stand-in server: the plain web pages the app opens by address, besides the H5 page.
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

final class WebEndpoints {
    private WebEndpoints() {
    }

    static void register(StubServer s) {
        // The agreements: a plain page of the stored title and text (any one-segment path).
        s.on("GET", "/{page}", r -> {
            JsonObject p = r.store.find("pages", "id", r.get("page"));
            if (p == null) return new StubServer.Raw(404, "text/plain", ("no page " + r.path).getBytes(StandardCharsets.UTF_8));
            String title = Store.str(p, "title");
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + title
                    + "</title></head><body><h3>" + title + "</h3><p>" + Store.str(p, "text") + "</p></body></html>";
            return new StubServer.Raw(200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
    }
}
