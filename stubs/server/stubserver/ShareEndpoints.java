// Stand-in server: endpoints for activity materials, posters, training lessons.
package stubserver;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.List;

import javax.imageio.ImageIO;

final class ShareEndpoints {
    private ShareEndpoints() {
    }

    static void register(StubServer s) {
        s.on("GET", "/RESOURCE-SERVICE/ActivityMaterial/getActiviteList", r -> {
            JsonObject page = new JsonObject();
            page.add("list", Store.array(page(r, r.store.where("materials", "pictureType", r.get("pictureType")))));
            return onHost(r, page);
        });
        s.on("GET", "/RESOURCE-SERVICE/redpacket/app/poster", r -> {
            JsonObject page = new JsonObject();
            page.add("list", Store.array(r.store.all("posters")));
            return onHost(r, page);
        });
        s.on("GET", "/RESOURCE-SERVICE/redpacket/app/getCopartnerLessonList", r -> {
            List<JsonObject> lessons = r.store.where("lessons", "type", r.get("type"));
            int size = Integer.parseInt(r.get("pageSize"));
            JsonObject page = new JsonObject();
            page.addProperty("pageNo", Integer.parseInt(r.get("pageNo")));
            page.addProperty("totalPages", (lessons.size() + size - 1) / size);
            page.add("list", Store.array(page(r, lessons)));
            return onHost(r, page);
        });
        // The pictures the stored materials, posters, lessons and Home's banners name: a plain
        // placeholder, its colour taken from the name.
        StubServer.Handler picture = r -> {
            if (!r.get("name").endsWith(".png")) return new StubServer.Raw(404, "text/plain", new byte[0]);
            BufferedImage img = new BufferedImage(360, 640, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(r.get("name").hashCode() & 0x7F7F7F));
            g.fillRect(0, 0, img.getWidth(), img.getHeight());
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            return new StubServer.Raw(200, "image/png", png.toByteArray());
        };
        s.on("GET", "/files/share/{name}", picture);
        s.on("GET", "/files/home/{name}", picture);
    }

    /** The reply, the stored paths of files on this server made into URLs on the host the app asked. */
    private static String onHost(StubServer.Req r, JsonObject content) {
        return StubServer.GSON.toJson(StubServer.ok(content)).replace("\"/files/", "\"http://" + r.header("Host") + "/files/");
    }

    /** The records of page pageNo (from 1) of pageSize records. */
    private static List<JsonObject> page(StubServer.Req r, List<JsonObject> all) {
        int size = Integer.parseInt(r.get("pageSize"));
        int from = Math.min(all.size(), (Integer.parseInt(r.get("pageNo")) - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }
}
