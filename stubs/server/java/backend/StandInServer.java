// Stands in for the app's backend server (../shared/API.md): HTTPS on 127.0.0.1:8085, all state in memory.
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer implements HttpHandler {
    static final int PORT = 8085, SIGN_COINS = 10, GIFT_COINS = 100, INVITE_COINS = 50;
    static final int[] TIERS = {3, 7, 15, 30, 60, 90};
    static final long DAY = 86400000L;
    static final Set<String> PUBLIC = new HashSet<>(Arrays.asList("/userApp/getImgCode", "/userApp/register",
            "/userApp/login", "/userApp/UPDATE_WJ", "/userApp/exit", "/appAgreement/selectByAll",
            "/userApp/SELECT_PROVINCE", "/userApp/SELECT_CITY", "/userApp/SELECT_AREA", "/appSacrifice/list"));
    private static StandInServer running;
    static { System.setProperty("java.awt.headless", "true"); }

    final Gson gson = new Gson();
    final Random random = new SecureRandom();
    final List<Row> users = new ArrayList<>(), families = new ArrayList<>(), members = new ArrayList<>(),
            applies = new ArrayList<>(), halls = new ArrayList<>(), offerings = new ArrayList<>(),
            ledger = new ArrayList<>(), feedback = new ArrayList<>(), pushes = new ArrayList<>();
    final Map<String, String> tokens = new HashMap<>(), captchas = new HashMap<>(), claims = new HashMap<>();
    final Map<String, Set<String>> signIns = new HashMap<>();
    final Map<String, Object[]> files = new HashMap<>();
    final List<String[]> regions = lines("regions.txt"), catalogue = lines("sacrifices.txt");
    long clockShift;
    private int seq = 1000;
    private Row head, body, me;
    private String base;

    /** A JSON object of the state or of a reply. */
    static class Row extends LinkedHashMap<String, Object> {
        Row(Map<String, Object> m) { if (m != null) putAll(m); }
        Row with(Object... kv) { for (int i = 0; i < kv.length; i += 2) put((String) kv[i], kv[i + 1]); return this; }
        String s(String k) { return str(get(k)); }
    }

    static class Fail extends RuntimeException {
        Fail(String msg) { super(msg); }
    }

    /** Starts the server once in this JVM (threads are daemons) and returns it. */
    public static synchronized StandInServer start() {
        if (running != null) return running;
        StandInServer s = new StandInServer();
        try {
            s.listen();
        } catch (BindException e) {
            System.out.println("Stand-in server: port " + PORT + " is taken, using the server there");
        } catch (Exception e) {
            throw new IllegalStateException("Stand-in server failed to start", e);
        }
        return running = s;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Stand-in server listening on https://" + System.getProperty("server.address", "127.0.0.1") + ":" + PORT
                + " (keystore " + keystore() + "; host names in stubs/server/hosts)");
        Thread.sleep(Long.MAX_VALUE);
    }

    static String keystore() { return System.getProperty("server.keystore", "target/server.jks"); }

    void listen() throws Exception {
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
        try (InputStream in = new FileInputStream(keystore())) { ks.load(in, pass); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(System.getProperty("server.address", "127.0.0.1"), PORT), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this);
        server.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; }));
        Thread starter = new Thread(server::start); // the dispatcher thread inherits daemon from here
        starter.setDaemon(true);
        starter.start();
        starter.join();
    }

    @Override
    public void handle(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath(), host = x.getRequestHeaders().getFirst("Host");
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = x.getRequestBody().read(buf)) > 0; ) in.write(buf, 0, n);
            Object[] out;
            if ("GET".equals(x.getRequestMethod())) out = fetch(path);
            else if (path.equals("/appUpload/FILE_UPLOAD"))
                out = json(upload(x.getRequestHeaders().getFirst("Content-Type"), in.toByteArray(), host));
            else out = json(handle(path, new String(in.toByteArray(), StandardCharsets.UTF_8), host));
            byte[] bytes = out == null ? new byte[0] : (byte[]) out[1];
            if (out != null) x.getResponseHeaders().set("Content-Type", (String) out[0]);
            x.sendResponseHeaders(out == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) x.getResponseBody().write(bytes);
        } finally {
            x.close();
        }
    }

    static Object[] json(String s) { return new Object[]{"application/json; charset=utf-8", s.getBytes(StandardCharsets.UTF_8)}; }

    /** Answers one enveloped JSON call; host is the Host header, for the URLs it hands out. */
    @SuppressWarnings("unchecked")
    public synchronized String handle(String path, String json, String host) {
        base = "https://" + host;
        try {
            Map<String, Object> request = (Map<String, Object>) gson.fromJson(json, Map.class).get("request");
            head = new Row((Map<String, Object>) request.get("head"));
            body = new Row((Map<String, Object>) request.get("body"));
            me = find(users, tokens.get(head.s("token")));
            if (me == null && !PUBLIC.contains(path)) return reply("1899", "登录已失效，请重新登录", null);
            return reply("100", "成功", route(path));
        } catch (Fail f) {
            return reply("101", f.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return reply("500", "服务器错误：" + e, null);
        }
    }

    String reply(String code, String msg, Object data) {
        return gson.toJson(new Row(null).with("returnCode", code, "returnMsg", msg, "returnData", data));
    }

    Object route(String path) {
        switch (path) {
            // account
            case "/userApp/getImgCode": {
                String code = String.format("%04d", random.nextInt(10000)), key = UUID.randomUUID().toString();
                captchas.put(key, code);
                System.out.println("Stand-in server: captcha " + key + " = " + code);
                return new Row(null).with("imgCodeKey", key, "data", Base64.getEncoder().encodeToString(captchaPng(code)));
            }
            case "/userApp/register": {
                String phone = need("userPhone", "请输入手机号");
                check(byPhone(phone) == null, "该手机号已注册");
                String password = password("password");
                Row inviter = null;
                if (!e(p("byqm"))) check((inviter = first(users, "yqm", p("byqm"))) != null, "邀请码不存在");
                captcha();
                Row u = add(users, "userPhone", phone, "password", hash(password), "realName", "", "userName", phone,
                        "headAddress", "", "address", "", "introduce", "", "yqm", inviteCode(), "deleteStatus", "0");
                coins(u, "5", GIFT_COINS);
                if (inviter != null) coins(inviter, "4", INVITE_COINS);
                return null;
            }
            case "/userApp/login": {
                Row u = byPhone(p("userPhone"));
                check(u != null && u.s("password").equals(hash(password("password"))), "手机号或密码错误");
                String token = UUID.randomUUID().toString();
                tokens.put(token, u.s("id"));
                return info(u).with("token", token);
            }
            case "/userApp/UPDATE_WJ": {
                Row u = byPhone(p("userPhone"));
                check(u != null, "该手机号未注册");
                String password = password("password");
                captcha();
                u.put("password", hash(password));
                return null;
            }
            case "/userApp/exit":
                tokens.remove(head.s("token"));
                return null;
            case "/userApp/SELECT_USERINFO":
                return info(me);
            case "/userApp/UPDATE_ZJ":
                for (String k : new String[]{"realName", "address", "headAddress", "introduce"})
                    if (body.containsKey(k)) me.put(k, p(k));
                return info(me);
            case "/userApp/UPDATE_PHONE":
                check(me.s("password").equals(hash(password("password"))), "密码错误");
                return null;
            case "/userApp/registers": {
                String phone = need("userPhone", "请输入新手机号");
                check(byPhone(phone) == null, "该手机号已被使用");
                captcha();
                me.put("userPhone", phone);
                return null;
            }
            case "/userApp/UPDATE_PC": {
                check(me.s("password").equals(hash(p("password"))), "原密码错误");
                me.put("password", hash(password("newPassword")));
                return null;
            }
            case "/userApp/SELECT_PROVINCE": return areas(null, 2, "code_p");
            case "/userApp/SELECT_CITY": return areas(p("code_p"), 4, "code_c");
            case "/userApp/SELECT_AREA": return areas(p("code_c"), 6, "code_a");
            case "/userApp/BASE_PHONE_GAIN_MESSAGE": {
                List<Row> list = new ArrayList<>();
                for (String phone : String.valueOf(p("PhoneArray")).split(",")) {
                    Row u = byPhone(phone);
                    if (u != null) list.add(new Row(null).with("userPhone", phone, "userName", name(u), "headAddress", u.get("headAddress")));
                }
                return list;
            }
            case "/userApp/selectOpinionIsExist":
                return first(feedback, "userUserId", me.s("id")) == null ? 0 : 1;
            case "/userApp/addAppYj":
                add(feedback, "userUserId", me.s("id"), "content", need("content", "请输入反馈内容"), "type", p("type"));
                return null;
            case "/appAgreement/selectByAll":
                return new Row(null).with("userAgreement", base + "/page/user.html", "aboutAgreement", base + "/page/about.html");

            // families and their trees
            case "/appJz/selectByUser": {
                List<Row> list = new ArrayList<>();
                if (!e(p("jzId"))) list.add(family(p("jzId")));
                else list.addAll(myFamilies());
                return page(list, this::familyRow);
            }
            case "/appJz/addJz": {
                Row f = add(families, "name", need("name", "请输入家族名称"), "address", p("address"), "pcaName", p("pcaName"),
                        "provinceId", nz(p("provinceId")), "cityId", nz(p("cityId")), "areaId", nz(p("areaId")), "img", p("img"),
                        "introduce", p("introduce"), "lat", p("lat"), "lon", p("lon"), "userUserId", me.s("id"), "deleteStatus", "0");
                add(members, "jzId", f.s("id"), "name", name(me), "userUserId", me.s("id"), "patriarch", "1", "state", "0",
                        "sex", null, "introduce", me.get("introduce"), "deleteStatus", "0");
                f.put("ctId", add(halls, "type", "0", "name", f.get("name"), "img", f.get("img"), "ctJs", f.get("introduce"),
                        "jzId", f.s("id"), "userUserId", me.s("id"), "memberId", new ArrayList<String>(), "deleteStatus", "0").s("id"));
                return f.s("id");
            }
            case "/appJz/updateJz": {
                Row f = family(p("id"));
                check(isAdmin(me, f.s("id")), "无权修改家族简介");
                f.put("introduce", p("introduce"));
                return null;
            }
            case "/appJz/selectByUser2": {
                List<Row> list = new ArrayList<>();
                if (!e(p("id"))) list.add(family(p("id")));
                else for (Row f : live(families, null, null))
                    if (e(p("name")) || f.s("name").contains(p("name"))) list.add(f);
                return page(list, this::familyRow);
            }
            case "/appJz/select": {
                List<Row> list = new ArrayList<>();
                for (Row m : live(members, "name", p("name")))
                    if (m.get("userUserId") == null) list.add(new Row(family(m.s("jzId"))).with("zpId", m.s("id")));
                String address = String.valueOf(p("address"));
                list.sort(Comparator.comparing(f -> !address.contains(String.valueOf(f.get("address")))));
                return new Row(null).with("list", list);
            }
            case "/appZp/update": {
                Row m = member(p("zpId"));
                check(m.get("userUserId") == null, "该成员已绑定用户");
                check(m.s("name").equals(me.s("realName")), "姓名与该成员不符");
                check(!isMember(me, m.s("jzId")), "你已加入该家族");
                m.put("userUserId", me.s("id"));
                return null;
            }
            case "/appZp/selectByAppZuPu": {
                family(p("jzId"));
                List<Row> list = new ArrayList<>();
                List<List<Row>> gens = generations(p("jzId"));
                for (int i = 0; i < gens.size(); i++) {
                    List<Row> rows = new ArrayList<>();
                    for (Row m : gens.get(i)) rows.add(memberRow(m));
                    list.add(new Row(null).with("count", i + 1, "list", rows));
                }
                return list;
            }
            case "/appZp/addAppZuPu": {
                Row cover = member(p("coverId")), a = find(applies, p("applyId"));
                String type = String.valueOf(p("type")), name = need("name", "请输入姓名");
                if (type.equals("2")) check(a != null && a.s("userUserId").equals(me.s("id")) && "1".equals(a.s("state"))
                        && a.s("jzId").equals(cover.s("jzId")), "申请尚未通过");
                else check(isAdmin(me, cover.s("jzId")) || me.s("id").equals(cover.s("userUserId")), "无权添加成员");
                check(!type.equals("0") || cover.get("parentId") == null, "该成员已有上一代");
                Row m = add(members, "jzId", cover.s("jzId"), "name", name, "sex", p("sex"), "state", e(p("state")) ? "0" : p("state"),
                        "birthTime", p("birthTime"), "deathTime", p("deathTime"), "introduce", p("introduce"), "deleteStatus", "0",
                        "parentId", type.equals("2") ? cover.get("parentId") : type.equals("1") ? cover.s("id") : null);
                if (type.equals("0")) cover.put("parentId", m.s("id"));
                if (type.equals("2")) a.with("state", "3", "zp_id", m.s("id"), "updateTime", time(now()));
                return m.s("id");
            }
            case "/appZp/updateAppZuPu": {
                Row m = member(p("id"));
                if ("2".equals(p("deleteStatus"))) {
                    check(isAdmin(me, m.s("jzId")), "无权删除成员");
                    check(live(members, "parentId", m.s("id")).isEmpty(), "请先删除该成员的下一代");
                    m.put("deleteStatus", "2");
                    return null;
                }
                check(isAdmin(me, m.s("jzId")) || me.s("id").equals(m.s("userUserId")), "无权修改成员");
                if (body.containsKey("name")) m.put("name", need("name", "请输入姓名"));
                for (String k : new String[]{"introduce", "state", "birthTime", "deathTime", "sex"})
                    if (body.containsKey(k)) m.put(k, p(k));
                return null;
            }
            case "/appZp/updateAdminByIdAndJzId": {
                Row m = member(p("zpId"));
                check(isAdmin(me, m.s("jzId")), "无权设置管理员");
                check(m.get("userUserId") != null, "该成员未绑定用户");
                m.put("patriarch", "1");
                return null;
            }
            case "/appZp/selectByDetailsApp": {
                Row m = member(p("id"));
                List<List<Row>> homeList = new ArrayList<>();
                Row parent = find(members, m.s("parentId"));
                if (parent != null) homeList.add(Collections.singletonList(memberRow(parent).with("type", "0")));
                List<Row> children = new ArrayList<>();
                for (Row c : live(members, "parentId", m.s("id"))) children.add(memberRow(c).with("type", "2"));
                if (!children.isEmpty()) homeList.add(children);
                return memberRow(m).with("homeList", homeList);
            }

            // join applications and push records
            case "/apply/insert": {
                if ("5".equals(p("state"))) {
                    Row a = find(applies, p("applyId")), m = member(p("zpId"));
                    check(a != null && a.s("userUserId").equals(me.s("id")) && "1".equals(a.s("state"))
                            && a.s("jzId").equals(m.s("jzId")), "申请尚未通过");
                    check(m.get("userUserId") == null, "该成员已绑定用户");
                    a.with("state", "5", "zp_id", m.s("id"), "updateTime", time(now()));
                    return null;
                }
                Row f = family(p("jzId"));
                String reason = need("reason", "请输入申请理由");
                check(!isMember(me, f.s("id")), "你已加入该家族");
                check(pending(me, f.s("id")) == 0, "您已申请该家族");
                return add(applies, "jzId", f.s("id"), "userUserId", me.s("id"), "reason", reason, "state", "0").s("id");
            }
            case "/apply/selectByApply": {
                List<Row> list = new ArrayList<>();
                for (Row a : applies)
                    if ("1".equals(p("type")) ? isAdmin(me, a.s("jzId")) : a.s("userUserId").equals(me.s("id"))) list.add(0, a);
                return page(list, a -> new Row(a).with("name", family(a.s("jzId")).get("name"),
                        "real_name", name(find(users, a.s("userUserId")))));
            }
            case "/apply/update": {
                Row a = find(applies, p("id"));
                check(a != null, "申请不存在");
                String from = a.s("state"), to = String.valueOf(p("state"));
                boolean admin = isAdmin(me, a.s("jzId")), open = from.matches("[035]");
                if ("6".equals(to)) check(open && a.s("userUserId").equals(me.s("id")), "无法取消该申请");
                else {
                    check(admin, "无权审核该申请");
                    check("1".equals(to) ? "0".equals(from) : "2".equals(to) ? open : "4".equals(to) && from.matches("[35]"), "申请状态不允许该操作");
                }
                if ("2".equals(to)) a.put("rejectReason", need("rejectReason", "请输入驳回原因"));
                if ("4".equals(to)) {
                    Row m = member(a.s("zp_id"));
                    check(m.get("userUserId") == null || m.s("userUserId").equals(a.s("userUserId")), "该成员已绑定其他用户");
                    m.put("userUserId", a.s("userUserId"));
                }
                a.with("state", to, "updateTime", time(now()));
                if (admin && !"6".equals(to)) {
                    String family = family(a.s("jzId")).s("name");
                    add(pushes, "userUserId", a.s("userUserId"), "title", "认祖审核", "content", "您加入「" + family + "」的申请"
                            + ("1".equals(to) ? "已通过，请在族谱中确认您的位置" : "2".equals(to) ? "被驳回：" + a.s("rejectReason") : "已完成，您已加入该家族"));
                }
                return null;
            }
            case "/appPushRecord/list": {
                List<Row> list = new ArrayList<>();
                for (Row r : pushes) if (r.s("userUserId").equals(me.s("id"))) list.add(0, r);
                return page(list, r -> new Row(r).with("update_time", r.get("createTime")));
            }

            // ancestral halls
            case "/appCt/selectByAppCiTang": {
                List<Row> list = new ArrayList<>();
                for (Row h : live(halls, null, null))
                    if (h.s("userUserId").equals(me.s("id")) || h.get("jzId") != null && isMember(me, h.s("jzId"))) list.add(0, h);
                return page(list, h -> new Row(h).with("memberId", null));
            }
            case "/appCt/appAddCiTang": {
                String type = "2".equals(p("type")) ? "2" : "1", name = need("name", "请输入祠堂名称");
                if (type.equals("2")) check(!e(p("jzId")) && isMember(me, family(p("jzId")).s("id")), "请选择所属家族");
                return add(halls, "type", type, "name", name, "img", p("img"), "ctJs", p("ctJs"), "jzId", type.equals("2") ? p("jzId") : null,
                        "userUserId", me.s("id"), "memberId", ids(p("memberId")), "deleteStatus", "0").s("id");
            }
            case "/appCt/updateAppCiTang": {
                Row h = hall(p("id"));
                check(canEdit(h), "无权限无法修改祠堂");
                h.put("name", need("name", "请输入祠堂名称"));
                if (body.containsKey("ctJs")) h.put("ctJs", p("ctJs"));
                if (!e(p("img"))) h.put("img", p("img"));
                if ("2".equals(h.s("type")) && !e(p("jzId"))) {
                    check(isMember(me, family(p("jzId")).s("id")), "请选择所属家族");
                    h.put("jzId", p("jzId"));
                }
                if (body.containsKey("memberId")) h.put("memberId", ids(p("memberId")));
                return null;
            }
            case "/appCt/selectByAppCtDetail": {
                Row h = hall(p("id"));
                @SuppressWarnings("unchecked") List<String> chosen = (List<String>) h.get("memberId");
                List<Row> zpList = new ArrayList<>(), zpList2 = new ArrayList<>();
                if (h.get("jzId") != null) {
                    List<List<Row>> gens = generations(h.s("jzId"));
                    for (int i = 0; i < gens.size(); i++) {
                        List<Row> list = new ArrayList<>();
                        for (Row m : gens.get(i)) if (chosen.contains(m.s("id"))) list.add(memberRow(m));
                        zpList.addAll(list);
                        if (!list.isEmpty()) zpList2.add(new Row(null).with("count", i + 1, "list", list));
                    }
                }
                Row f = find(families, h.s("jzId")), u = find(users, h.s("userUserId"));
                return new Row(h).with("memberId", null, "isAdmin", canEdit(h) ? "1" : "0", "name2", f == null ? null : f.get("name"),
                        "img2", h.get("img"), "ctJs2", h.get("ctJs"), "userName", u == null ? null : name(u), "zpList", zpList, "zpList2", zpList2);
            }

            // offerings, coins and sign-in
            case "/appSacrifice/list": {
                Map<String, List<Row>> groups = new LinkedHashMap<>();
                for (String[] item : catalogue)
                    if (item[0].equals(p("parentId"))) groups.computeIfAbsent(item[1], k -> new ArrayList<>()).add(new Row(null).with(
                            "id", item[2], "name", item[3], "price", Integer.parseInt(item[4]), "useLength", item[5], "moral", item[8],
                            "imgUrl", base + "/img/jp" + item[2] + ".png"));
                List<Row> list = new ArrayList<>();
                for (Map.Entry<String, List<Row>> g : groups.entrySet())
                    list.add(new Row(null).with("name", g.getKey(), "sacrificeList", g.getValue()));
                return list;
            }
            case "/appRechargeRecord/addAppRechargeRecord": {
                String[] item = item(p("jpId"));
                check(item != null, "祭品不存在");
                Row h = hall(p("ctId"));
                int count = number(p("count")), days = Integer.parseInt(item[5]), price = Integer.parseInt(item[4]) * count;
                check(count >= 1 && count <= 999, "购买数量须在1至999之间");
                check(balance(me) >= price, "纪念币余额不足");
                long now = now();
                add(offerings, "userUserId", me.s("id"), "ctId", h.s("id"), "jpId", item[2], "count", count,
                        "useLength", days * count, "amountOfMoney", price, "until", now + days * count * DAY);
                coins(me, "1", price);
                return null;
            }
            case "/appRechargeRecord/selectAppJiPin": {
                Row first = new Row(null);
                List<Row> second = new ArrayList<>(), third = new ArrayList<>();
                for (String k : new String[]{"xiangList", "laList", "qitaList"}) first.put(k, new ArrayList<Row>());
                for (Row o : offerings)
                    if (o.s("ctId").equals(p("ctId")) && (long) o.get("until") > now()) {
                        String place = item(o.s("jpId"))[6];
                        @SuppressWarnings("unchecked") List<Row> to = place.equals("second") ? second : place.equals("third") ? third
                                : (List<Row>) first.get(place + "List");
                        to.add(0, offeringRow(o));
                    }
                return new Row(null).with("first", first, "second", second, "third", third);
            }
            case "/appRechargeRecord/selectAppRechargeRecord": {
                List<Row> list = new ArrayList<>();
                for (Row o : offerings) {
                    boolean active = (long) o.get("until") > now();
                    if (!e(p("ctId")) ? o.s("ctId").equals(p("ctId")) : o.s("userUserId").equals(me.s("id"))
                            && ("0".equals(p("status")) ? active : "1".equals(p("status")) ? !active : true)) list.add(0, o);
                }
                return page(list, this::offeringRow);
            }
            case "/appRechargeRecord/appSelectYuEById":
                return String.valueOf(balance(me));
            case "/appRechargeRecord/appSelectByCommemorativeCoinRecord": {
                List<Row> list = new ArrayList<>();
                for (Row r : ledger) if (r.s("userUserId").equals(me.s("id"))) list.add(0, r);
                return new Row(page(list, r -> r)).with("totalCurrency", String.valueOf(balance(me)));
            }
            case "/appQd/appSelectSignIn": {
                Set<String> days = signIns(me);
                String today = day(now()), month = today.substring(0, 8);
                int streak = streak(days);
                List<String> signed = new ArrayList<>();
                for (String d : new TreeSet<>(days)) if (d.startsWith(month)) signed.add(d);
                List<Row> rewards = new ArrayList<>();
                for (int tier : TIERS)
                    rewards.add(new Row(null).with("consecutiveDays", tier, "type", claimed(tier) ? "2" : streak >= tier ? "1" : "0"));
                return new Row(null).with("signInType", days.contains(today) ? "1" : "0", "signInCount", streak,
                        "anniversaryMoney", balance(me), "appUrl", base + "/page/about.html", "signInTimeList", signed, "additionalSignIn", rewards);
            }
            case "/appQd/appAddSignIn":
                check(signIns(me).add(day(now())), "今天已签到");
                coins(me, "2", SIGN_COINS);
                return null;
            case "/appQd/appAddAdditionalReward": {
                int tier = number(p("consecutiveDays"));
                check(Arrays.stream(TIERS).anyMatch(t -> t == tier), "没有该奖励");
                check(streak(signIns(me)) >= tier, "连续签到天数不足");
                check(!claimed(tier), "该奖励已领取");
                claims.put(me.s("id") + "/" + tier, streakStart());
                coins(me, "3", tier * 5);
                return null;
            }
            default:
                throw new Fail("未知接口：" + path);
        }
    }

    /** Stores the multipart part fileImg and returns the enveloped URL it is served back at. */
    public synchronized String upload(String contentType, byte[] data, String host) {
        String all = new String(data, StandardCharsets.ISO_8859_1);
        String boundary = "--" + String.valueOf(contentType).replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        int part = all.indexOf("name=\"fileImg\""), start = all.indexOf("\r\n\r\n", part) + 4, end = all.indexOf("\r\n" + boundary, start);
        if (part < 0 || start < 4 || end < 0) return reply("101", "没有收到图片", null);
        String type = all.substring(part, start).replaceAll("(?s).*Content-Type:\\s*([^\r\n]+).*|(?s).*", "$1");
        String id = id();
        files.put(id, new Object[]{type.isEmpty() ? "application/octet-stream" : type, Arrays.copyOfRange(data, start, end)});
        return reply("100", "成功", new Row(null).with("url", "https://" + host + "/file/" + id));
    }

    /** GET: uploaded files, the catalogue's placeholder images, the agreement pages. */
    synchronized Object[] fetch(String path) throws IOException {
        if (path.startsWith("/file/")) return files.get(path.substring(6));
        if (path.matches("/img/jp\\d+\\.png") && item(path.replaceAll("\\D", "")) != null) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(Integer.parseInt(item(path.replaceAll("\\D", ""))[7], 16)));
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            return new Object[]{"image/png", png(image)};
        }
        if (path.matches("/page/\\w+\\.html")) {
            InputStream in = StandInServer.class.getResourceAsStream(path.substring(6));
            if (in == null) return null;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            in.close();
            return new Object[]{"text/html; charset=utf-8", out.toByteArray()};
        }
        return null;
    }

    // ---- rules ----

    void captcha() {
        String code = need("validCode", "请输入验证码"), want = captchas.get(p("imgCodeKey"));
        check(want != null && want.equalsIgnoreCase(code.trim()), "验证码错误");
        captchas.remove(p("imgCodeKey"));
    }

    /** Decrypts an AES password (util/http/AesEncryptor) keyed by head.date's minute, or the minute before. */
    String password(String key) {
        String text = need(key, "请输入密码"), date = String.valueOf(head.s("date"));
        for (int back = 0; back < 2 && date.length() >= 16; back++) {
            try {
                SimpleDateFormat minute = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String k = minute.format(new Date(minute.parse(date.substring(0, 16)).getTime() - back * 60000L));
                Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
                c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(new byte[16]));
                String plain = new String(c.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
                check(plain.length() >= 8, "密码至少8位");
                return plain;
            } catch (Fail f) {
                throw f;
            } catch (Exception ignored) {
            }
        }
        throw new Fail("密码无法解密");
    }

    boolean isMember(Row user, String jzId) { return live(members, "jzId", jzId).stream().anyMatch(m -> user.s("id").equals(m.s("userUserId"))); }

    boolean isAdmin(Row user, String jzId) {
        return live(members, "jzId", jzId).stream().anyMatch(m -> user.s("id").equals(m.s("userUserId")) && "1".equals(m.s("patriarch")));
    }

    int pending(Row user, String jzId) {
        return (int) applies.stream().filter(a -> a.s("jzId").equals(jzId) && a.s("userUserId").equals(user.s("id")) && a.s("state").matches("[0135]")).count();
    }

    boolean canEdit(Row hall) { return hall.s("userUserId").equals(me.s("id")) || hall.get("jzId") != null && isAdmin(me, hall.s("jzId")); }

    List<Row> myFamilies() {
        List<Row> list = new ArrayList<>();
        for (Row f : live(families, null, null)) if (isMember(me, f.s("id"))) list.add(f);
        return list;
    }

    /** A family's members by generation, oldest first; each generation in the order of its parents. */
    List<List<Row>> generations(String jzId) {
        List<List<Row>> gens = new ArrayList<>();
        for (Row m : live(members, "jzId", jzId)) {
            int g = 0;
            for (Row p = find(members, m.s("parentId")); p != null; p = find(members, p.s("parentId"))) g++;
            while (gens.size() <= g) gens.add(new ArrayList<>());
            gens.get(g).add(m);
        }
        for (int i = 1; i < gens.size(); i++) {
            List<Row> up = gens.get(i - 1);
            gens.get(i).sort(Comparator.comparingInt(m -> up.indexOf(find(members, m.s("parentId")))));
        }
        return gens;
    }

    int balance(Row user) {
        int sum = 0;
        for (Row r : ledger)
            if (r.s("userUserId").equals(user.s("id"))) sum += ("1".equals(r.s("type")) ? -1 : 1) * (int) r.get("amountOfMoney");
        return sum;
    }

    void coins(Row user, String type, int amount) { add(ledger, "userUserId", user.s("id"), "type", type, "amountOfMoney", amount); }

    Set<String> signIns(Row user) { return signIns.computeIfAbsent(user.s("id"), k -> new HashSet<>()); }

    /** Consecutive signed days up to today (or up to yesterday when today is not signed yet). */
    int streak(Set<String> days) {
        int n = 0;
        for (long d = days.contains(day(now())) ? now() : now() - DAY; days.contains(day(d)); d -= DAY) n++;
        return n;
    }

    String streakStart() {
        Set<String> days = signIns(me);
        return day(now() - (days.contains(day(now())) ? streak(days) - 1 : streak(days)) * DAY);
    }

    boolean claimed(int tier) { return streakStart().equals(claims.get(me.s("id") + "/" + tier)); }

    // ---- rows ----

    Row info(Row u) {
        Row jz = null;
        for (Row f : live(families, null, null)) if (isMember(u, f.s("id"))) { jz = f; break; }
        boolean admin = live(families, null, null).stream().anyMatch(f -> isAdmin(u, f.s("id")));
        return new Row(u).with("jzId", jz == null ? null : jz.get("id"), "jzName", jz == null ? null : jz.get("name"), "patriarch", admin ? "1" : "0");
    }

    Row familyRow(Row f) {
        List<Row> ms = live(members, "jzId", f.s("id"));
        long dead = ms.stream().filter(m -> "1".equals(m.s("state"))).count();
        int own = (int) ms.stream().filter(m -> me.s("id").equals(m.s("userUserId"))).count();
        return new Row(f).with("jzNum", ms.size(), "jzZsNum", ms.size() - dead, "jzLsNum", dead, "isAdmin", isAdmin(me, f.s("id")) ? "1" : "0",
                "countType", own, "zpJzType", isAdmin(me, f.s("id")) ? 1 : 0, "userType", pending(me, f.s("id")));
    }

    Row memberRow(Row m) {
        Row u = find(users, m.s("userUserId")), f = find(families, m.s("jzId"));
        return new Row(m).with("userPhone", u == null ? null : u.get("userPhone"), "headAddress", u == null ? null : u.get("headAddress"),
                "isDelete", live(members, "parentId", m.s("id")).isEmpty() ? "1" : "0", "jzName", f == null ? null : f.get("name"));
    }

    Row offeringRow(Row o) {
        String[] item = item(o.s("jpId"));
        Row h = find(halls, o.s("ctId")), u = find(users, o.s("userUserId"));
        return new Row(o).with("until", null, "type", "1", "ctName", h == null ? null : h.get("name"), "jpName", item[3], "jpMoral", item[8],
                "jpImgUrl", base + "/img/jp" + item[2] + ".png", "singleLength", item[5], "beOverdueTime", time((long) o.get("until")),
                "userName", u == null ? null : name(u));
    }

    Row areas(String parent, int length, String codeKey) {
        List<Row> list = new ArrayList<>();
        for (String[] r : regions)
            if (r[0].length() == length && (parent == null || r[0].startsWith(parent)))
                list.add(new Row(null).with("id", r[0], "name", r[1], codeKey, r[0]));
        return new Row(null).with("list", list);
    }

    Row page(List<Row> all, java.util.function.Function<Row, Row> row) {
        int num = Math.max(1, number(e(p("pageNum")) ? "1" : p("pageNum"))), size = Math.max(1, number(e(p("pageRow")) ? "10" : p("pageRow")));
        List<Row> list = new ArrayList<>();
        for (int i = (num - 1) * size; i < Math.min(all.size(), num * size); i++) list.add(row.apply(all.get(i)));
        return new Row(null).with("totalCount", all.size(), "totalPage", (all.size() + size - 1) / size, "list", list);
    }

    // ---- state helpers ----

    Row add(List<Row> list, Object... kv) {
        String t = time(now());
        Row r = new Row(null).with("id", id(), "createTime", t, "updateTime", t).with(kv);
        list.add(r);
        return r;
    }

    /** Rows not soft-deleted, optionally where key equals value. */
    List<Row> live(List<Row> list, String key, String value) {
        List<Row> out = new ArrayList<>();
        for (Row r : list) if (!"2".equals(r.s("deleteStatus")) && (key == null || Objects.equals(r.s(key), value))) out.add(r);
        return out;
    }

    Row find(List<Row> list, String id) { return id == null ? null : first(list, "id", id); }

    Row first(List<Row> list, String key, String value) {
        List<Row> found = live(list, key, value);
        return value == null || found.isEmpty() ? null : found.get(0);
    }

    Row byPhone(String phone) { return e(phone) ? null : first(users, "userPhone", phone.trim()); }

    Row family(String id) { return must(find(families, id), "家族不存在"); }

    Row member(String id) { return must(find(members, id), "成员不存在"); }

    Row hall(String id) { return must(find(halls, id), "祠堂不存在"); }

    String[] item(String id) {
        for (String[] item : catalogue) if (item[2].equals(id)) return item;
        return null;
    }

    static Row must(Row r, String msg) { check(r != null, msg); return r; }

    static void check(boolean ok, String msg) { if (!ok) throw new Fail(msg); }

    String p(String key) { return body.s(key); }

    String need(String key, String msg) { check(!e(p(key)), msg); return p(key).trim(); }

    static String str(Object v) {
        return v == null ? null : v instanceof Double && (Double) v == Math.rint((Double) v) ? String.valueOf(((Double) v).longValue()) : v.toString();
    }

    static boolean e(String s) { return s == null || s.trim().isEmpty(); }

    static String nz(String s) { return e(s) ? null : s; }

    static int number(String s) { try { return Integer.parseInt(s.trim()); } catch (Exception x) { return 0; } }

    static String name(Row u) { return e(u.s("realName")) ? u.s("userPhone") : u.s("realName"); }

    static List<String> ids(String joined) { return e(joined) ? new ArrayList<>() : new ArrayList<>(Arrays.asList(joined.trim().split("[,\\s]+"))); }

    String id() { return String.valueOf(++seq); }

    long now() { return new Date().getTime() + clockShift; } // via Date: Robolectric rewrites direct System clock calls

    static String time(long ms) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms)); }

    static String day(long ms) { return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms)); }

    String inviteCode() {
        String code;
        do {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < 10; i++) b.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32)));
            code = b.toString();
        } while (first(users, "yqm", code) != null);
        return code;
    }

    static String hash(String password) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception x) {
            throw new IllegalStateException(x);
        }
    }

    static byte[] captchaPng(String code) {
        BufferedImage image = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xF2F2F2));
        g.fillRect(0, 0, 120, 44);
        g.setColor(new Color(0x731C2E));
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 30));
        g.drawString(code, 18, 33);
        g.dispose();
        return png(image);
    }

    static byte[] png(BufferedImage image) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException x) {
            throw new UncheckedIOException(x);
        }
    }

    /** A data file beside this class: its non-comment lines split at '|'. */
    static List<String[]> lines(String name) {
        List<String[]> out = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(StandInServer.class.getResourceAsStream(name), StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) if (!line.startsWith("#") && !line.trim().isEmpty()) out.add(line.split("\\|"));
        } catch (IOException x) {
            throw new UncheckedIOException(x);
        }
        return out;
    }
}
