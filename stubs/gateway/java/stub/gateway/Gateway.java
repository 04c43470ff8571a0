// Stand-in for the app's gateway server (https://gateway.example/); the real one can't be had.
// Serves the app's paths over HTTPS on this machine, state in memory, loaded from users.json,
// contents.json and site.json on the classpath.
package stub.gateway;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Gateway {
    private static Gateway running;
    private static volatile boolean shortcuts = true;

    private final JSONArray users = load("/users.json");
    private final JSONArray contents = load("/contents.json");
    private final JSONObject site = JSON.parseObject(read("/site.json"));
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Set<String>> collects = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpsServer server;

    public static synchronized Gateway start() {
        if (running == null) {
            Gateway g = new Gateway();
            g.listen(Integer.getInteger("gateway.port", 443));
            running = g;
        }
        return running;
    }

    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    public void setShortcuts(boolean on) {
        shortcuts = on;
    }

    private void listen(int port) {
        try {
            String path = System.getProperty("javax.net.ssl.trustStore");
            String pass = System.getProperty("javax.net.ssl.trustStorePassword", "");
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(path)) {
                ks.load(in, pass.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass.toCharArray());
            SSLContext ctx = SSLContext.getInstance("TLS", new org.conscrypt.OpenSSLProvider());
            ctx.init(kmf.getKeyManagers(), null, null);
            server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("gateway.example"), port), 50);
            server.setHttpsConfigurator(new HttpsConfigurator(ctx));
            server.setExecutor(Executors.newFixedThreadPool(8, r -> {
                Thread t = new Thread(r, "gateway-stub");
                t.setDaemon(true);
                return t;
            }));
            server.createContext("/", this::handle);
            server.start();
        } catch (Exception e) {
            throw new IllegalStateException("gateway stand-in failed to start on port " + port, e);
        }
    }

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/page/")) {
                send(ex, 200, "text/html;charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                        + path + "</title></head><body><h1>gateway.example</h1><p>" + path + "</p></body></html>");
                return;
            }
            if (path.startsWith("/img/")) {
                sendImage(ex, path);
                return;
            }
            Map<String, String> p = params(ex.getRequestURI().getRawQuery());
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                p.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            JSONObject r;
            switch (path) {
                case "/app/v1/user/login": r = login(p); break;
                case "/app/v1/user/sendCode": r = sendCode(p); break;
                case "/app/v1/user/resetPassword": r = resetPassword(p); break;
                case "/cms/v4/api/app/comment_count.jspx": r = commentCount(p); break;
                case "/app/v1/collect/add": r = collectAdd(p); break;
                case "/app/v1/collect/delete": r = collectDelete(p); break;
                case "/app/v1/collect/list": r = collectList(p); break;
                case "/cms/v4/api/app/content_detail.jspx": r = contentDetail(p); break;
                case "/cms/v4/api/app/content_list.jspx": r = contentList(p); break;
                case "/cms/v4/api/app/menu_list.jspx": r = menuList(p); break;
                case "/cms/v4/api/app/popup_contents_page.jspx": r = ok("success", site.get("card")); break;
                case "/app/v1/config/getConfigureList": r = shortcuts ? ok("success", site.get("shortcuts")) : ok("success", null); break;
                case "/cms/v4/api/app/init_page.jspx": r = ok("success", site.get("initPage")); break;
                case "/app/v1/site/getSiteList": r = ok("success", site.get("sites")); break;
                case "/cms/v4/api/app/channel_list.jspx": r = channelList(p); break;
                default:
                    send(ex, 404, "application/json;charset=utf-8", fail(404, "not found").toJSONString());
                    return;
            }
            send(ex, 200, "application/json;charset=utf-8", r.toJSONString());
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "application/json;charset=utf-8", fail(500, String.valueOf(e)).toJSONString());
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    // ---- users / login ----

    private synchronized JSONObject login(Map<String, String> p) {
        JSONObject u = user("phone", p.get("phone"));
        if (u == null || !u.getString("password").equals(p.get("password"))) return fail(401, "账号或密码错误");
        JSONObject info = new JSONObject(true);
        for (String k : new String[]{"id", "name", "avatar"}) info.put(k, u.get(k));
        JSONObject d = new JSONObject(true);
        d.put("id", u.get("id"));
        d.put("token", UUID.randomUUID().toString().replace("-", ""));
        d.put("user", info);
        return ok("登录成功", d);
    }

    private synchronized JSONObject sendCode(Map<String, String> p) {
        String phone = p.get("phone");
        if (user("phone", phone) == null) return fail(404, "该手机号未注册");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[gateway stand-in] verification code for " + phone + ": " + code);
        return ok("验证码已发送", null);
    }

    private synchronized JSONObject resetPassword(Map<String, String> p) {
        String phone = p.get("phone");
        String code = codes.get(phone);
        JSONObject u = user("phone", phone);
        if (code == null || u == null || !code.equals(p.get("code"))) return fail(400, "验证码错误");
        u.put("password", p.get("password"));
        codes.remove(phone);
        return ok("密码修改成功", null);
    }

    // ---- comments / collects ----

    private JSONObject commentCount(Map<String, String> p) {
        JSONObject c = content(p.get("contentId"));
        JSONObject d = new JSONObject();
        d.put("count", c == null ? 0 : c.getIntValue("commentCount"));
        return ok("success", d);
    }

    private synchronized JSONObject collectAdd(Map<String, String> p) {
        String uid = p.get("userId");
        if (user("id", uid) == null) return fail(401, "用户未登录");
        if (!collects.computeIfAbsent(uid, k -> new LinkedHashSet<>()).add(p.get("contentId"))) return fail(400, "已收藏");
        return ok("收藏成功", null);
    }

    private synchronized JSONObject collectDelete(Map<String, String> p) {
        Set<String> s = collects.get(p.get("userId"));
        if (s == null || !s.remove(p.get("contentId"))) return fail(400, "未收藏");
        return ok("取消收藏成功", null);
    }

    private synchronized JSONObject collectList(Map<String, String> p) {
        return ok("success", new JSONArray(new java.util.ArrayList<>(collects.getOrDefault(p.get("userId"), Set.of()))));
    }

    // ---- contents / main screen ----

    private JSONObject contentDetail(Map<String, String> p) {
        JSONObject c = content(p.get("contentId"));
        return c == null ? fail(404, "内容不存在") : ok("success", c);
    }

    private JSONObject contentList(Map<String, String> p) {
        JSONArray list = new JSONArray();
        for (Object o : contents) {
            if (((JSONObject) o).getString("channelId").equals(p.get("channelId"))) list.add(o);
        }
        return ok("success", list);
    }

    private JSONObject menuList(Map<String, String> p) {
        String ts = site.getString("timestamp");
        if (ts.equals(p.get("timestamp"))) return fail(2000, "菜单未变化");
        JSONObject r = ok("success", site.get("menus"));
        r.put("timestamp", ts);
        return r;
    }

    private JSONObject channelList(Map<String, String> p) {
        JSONArray list = site.getJSONObject("channels").getJSONArray(String.valueOf(p.get("menuId")));
        return ok("success", list == null ? new JSONArray() : list);
    }

    // ---- helpers ----

    private JSONObject user(String key, String value) {
        for (Object o : users) {
            if (((JSONObject) o).getString(key).equals(value)) return (JSONObject) o;
        }
        return null;
    }

    private JSONObject content(String id) {
        for (Object o : contents) {
            if (((JSONObject) o).getString("id").equals(id)) return (JSONObject) o;
        }
        return null;
    }

    private static JSONObject ok(String message, Object data) {
        JSONObject r = fail(200, message);
        if (data != null) r.put("data", data);
        return r;
    }

    private static JSONObject fail(int code, String message) {
        JSONObject r = new JSONObject(true);
        r.put("code", code);
        r.put("message", message);
        return r;
    }

    private static Map<String, String> params(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws java.io.IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        ex.getResponseBody().write(b);
    }

    // Images (card, init page, shortcut icons): a plain 64x64 PNG, one solid colour per path.
    private static void sendImage(HttpExchange ex, String path) throws java.io.IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (path.hashCode() & 0xbfbfbf);
        for (int i = 0; i < 64 * 64; i++) img.setRGB(i % 64, i / 64, rgb);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, out.size());
        ex.getResponseBody().write(out.toByteArray());
    }

    private static JSONArray load(String name) {
        return JSON.parseArray(read(name));
    }

    private static String read(String name) {
        try (InputStream in = Gateway.class.getResourceAsStream(name)) {
            if (in == null) throw new IllegalStateException("missing data file " + name);
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
