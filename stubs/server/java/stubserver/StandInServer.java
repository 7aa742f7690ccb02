// 服务器替身（stand-in）：代替 App 所连的 HTTP 服务器（不是真正的服务器），只监听 127.0.0.1，状态只存在内存里。
// 种子会员（手机号 / 密码 / 身份 / MemberId），来自 stubs/server/data.json：
//   13800000001 / 123456 / 店长（门店“推理时光”，ChildNum 3）/ 1001
//   13800000002 / 123456 / 收到 1001 门店邀请、尚未答复的会员 / 1002
//   13800000003 / 123456 / 新会员，资料为空 / 1003
//   13800000004 / 123456 / 1001 门店的店员 / 1004
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 协议：publicRequest.ashx（login、register，明文 JSON），privateRequest.ashx（merId + AES 的
 * reqCode + RSA 的 token，答复为 AES 十六进制，错误为中文明文），协议页、剧本封面、剧本包、apk。
 */
public class StandInServer {
    private static final String NOT_STORE = "<p>您还不是门店会员，请联系门店店长邀请您加入后再使用专区。</p>";
    private static final String AGREE = "<html><head><meta charset=\"utf-8\"><title>用户协议</title></head><body>"
            + "<h3>用户协议</h3><p>欢迎使用剧本助手。使用本应用即表示您同意遵守门店的剧本使用规则，激活码仅限本人使用。</p></body></html>";
    private static final String SECRET = "<html><head><meta charset=\"utf-8\"><title>隐私政策</title></head><body>"
            + "<h3>隐私政策</h3><p>我们只收集登录所需的手机号与设备号，用于账号验证与剧本授权，不向第三方提供。</p></body></html>";
    private static final String ALNUM = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** 内存数据，测试可直接读改 */
    public final Data data;
    private final Path home;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();

    private StandInServer(int port) throws IOException {
        home = home();
        data = Data.load(home.resolve("data.json"));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    /** port 为 0 时取一个空闲端口 */
    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer(port);
        s.http.start();
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).url());
    }

    private static Path home() {
        for (Path d = Paths.get("").toAbsolutePath(); d != null; d = d.getParent()) {
            if (Files.isRegularFile(d.resolve("stubs/server/data.json"))) return d.resolve("stubs/server");
        }
        throw new IllegalStateException("找不到 stubs/server/data.json，请在项目目录下启动");
    }

    // ---------------------------------------------------------------- HTTP

    private static class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** 业务上的拒绝：以明文答复 */
    private static class Refuse extends RuntimeException {
        Refuse(String message) {
            super(message);
        }
    }

    private static Reply text(int status, String text) {
        return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            r = route(ex.getRequestURI().getPath(), query(ex.getRequestURI().getRawQuery()));
        } catch (Exception e) {
            r = text(500, "服务器错误：" + e);
        }
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(r.body);
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return q;
    }

    private synchronized Reply route(String path, Map<String, String> q) throws Exception {
        switch (path) {
            case "/api/publicRequest.ashx":
                return publicRequest(q);
            case "/api/privateRequest.ashx":
                return privateRequest(q);
            case "/agree/agree.html":
                return new Reply(200, "text/html; charset=utf-8", AGREE.getBytes(StandardCharsets.UTF_8));
            case "/agree/secret.html":
                return new Reply(200, "text/html; charset=utf-8", SECRET.getBytes(StandardCharsets.UTF_8));
        }
        if (path.startsWith("/logo/") && path.endsWith(".png")) {
            String id = path.substring(6, path.length() - 4);
            Data.Play p = data.play(id);
            return new Reply(200, "image/png", Blobs.png(120, 160, p != null ? Integer.parseInt(p.Color.substring(1), 16) : Blobs.colorOf(id)));
        }
        if (path.startsWith("/apk/") && path.endsWith(".apk")) {
            return new Reply(200, "application/vnd.android.package-archive", Blobs.apk(path.substring(5)));
        }
        return text(404, "没有这个地址：" + path);
    }

    // ---------------------------------------------------------------- 公开请求

    private Reply publicRequest(Map<String, String> q) throws Exception {
        JsonObject req;
        try {
            req = JsonParser.parseString(q.get("reqCode")).getAsJsonObject();
        } catch (Exception e) {
            return text(200, "请求参数无法解析");
        }
        String code = str(req.get("ReqCode"));
        JsonObject p = obj(req.get("Param"));
        String mobile = str(p.get("mobile")), pwd = str(p.get("pwd"));
        Data.Member m = data.memberByMobile(mobile);
        if (code.equals("login")) {
            if (m == null) return text(200, "该手机号还没有注册");
            if (!m.Pwd.equals(pwd)) return text(200, "密码错误");
            newKeys(m);
            JsonObject o = loginBean(m);
            o.addProperty("AesKey", m.AesKey);
            return text(200, o.toString());
        }
        if (code.equals("register")) {
            if (m != null) return text(200, "该手机号已注册，请直接登录");
            m = new Data.Member();
            for (Data.Member x : data.members) m.MemberId = Math.max(m.MemberId, x.MemberId);
            m.MemberId++;
            m.Mobile = mobile;
            m.Pwd = pwd;
            data.members.add(m);
            newKeys(m);
            JsonObject o = new JsonObject();
            o.addProperty("MemberId", m.MemberId);
            o.addProperty("PublicKey", publicKey(m));
            return text(200, o.toString());
        }
        return text(200, "未知的请求：" + code);
    }

    private static void newKeys(Data.Member m) throws GeneralSecurityException {
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        g.initialize(1024);
        m.keys = g.generateKeyPair();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) sb.append(ALNUM.charAt(RANDOM.nextInt(ALNUM.length())));
        m.AesKey = sb.toString();
    }

    private static String publicKey(Data.Member m) {
        return Base64.getEncoder().encodeToString(m.keys.getPublic().getEncoded());
    }

    private static JsonObject loginBean(Data.Member m) {
        JsonObject o = new JsonObject();
        o.addProperty("MemberId", m.MemberId);
        o.addProperty("Name", m.Name);
        o.addProperty("Gender", m.Gender);
        o.addProperty("StoreName", m.StoreName);
        o.addProperty("StoreAreaId", m.StoreAreaId);
        o.addProperty("StoreAddress", m.StoreAddress);
        o.addProperty("WeChatQQ", m.WeChatQQ);
        o.addProperty("Mobile", m.Mobile);
        o.addProperty("M_Level", m.M_Level);
        o.addProperty("PublicKey", publicKey(m));
        o.addProperty("headimgurl", m.headimgurl);
        o.addProperty("Balance", m.Balance);
        o.addProperty("ChildNum", m.ChildNum);
        o.addProperty("Staffdate", m.Staffdate);
        return o;
    }

    // ---------------------------------------------------------------- 加密

    /** AES/ECB/PKCS5Padding，密钥为 key 的 UTF-8 字节，输出小写十六进制（即 App 的 AESHelper 格式） */
    static String aesEncrypt(String key, String text) throws GeneralSecurityException {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        StringBuilder sb = new StringBuilder();
        for (byte b : c.doFinal(text.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }

    /** aesEncrypt 的逆运算；不是这样的密文时返回 null */
    static String aesDecrypt(String key, String hex) {
        try {
            if (hex == null || hex.isEmpty() || !hex.matches("([0-9a-fA-F]{2})+")) return null;
            byte[] b = new byte[hex.length() / 2];
            for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(c.doFinal(b), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** token = Base64(RSA/ECB/PKCS1Padding("SG" + unix 秒))，用会员私钥解开，时间须在 5 分钟内 */
    private static boolean tokenOk(Data.Member m, String token) {
        try {
            // DownloadActivity 先自己 URL 编码，addParams 又编码一次：查询串解码一次后仍带 %
            if (token.contains("%")) token = URLDecoder.decode(token, "UTF-8");
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, m.keys.getPrivate());
            String s = new String(c.doFinal(Base64.getMimeDecoder().decode(token.replace(' ', '+'))), StandardCharsets.UTF_8);
            return s.startsWith("SG") && Math.abs(System.currentTimeMillis() / 1000 - Long.parseLong(s.substring(2))) <= 300;
        } catch (Exception e) {
            return false;
        }
    }

    // ---------------------------------------------------------------- 私有请求

    private Reply privateRequest(Map<String, String> q) throws Exception {
        Data.Member m = data.member(toInt(q.get("merId")));
        if (m == null) return text(200, "会员不存在");
        if (m.keys == null || !tokenOk(m, q.get("token"))) return text(200, "身份验证失败，请重新登录");
        JsonObject req;
        try {
            req = JsonParser.parseString(aesDecrypt(m.AesKey, q.get("reqCode"))).getAsJsonObject();
        } catch (Exception e) {
            return text(200, "请求参数无法解析");
        }
        String code = str(req.get("ReqCode"));
        JsonElement p = req.get("Param");
        if (code.equals("downPlay")) return downPlay(m, str(p));
        try {
            return text(200, aesEncrypt(m.AesKey, answer(m, code, p)));
        } catch (Refuse e) {
            return text(200, e.getMessage());
        }
    }

    private String answer(Data.Member m, String code, JsonElement p) {
        JsonObject o = obj(p);
        List<Data.Play> list = new ArrayList<>();
        switch (code) {
            case "isStore":
                return inStore(m) ? "1" : NOT_STORE;
            case "storeAreaList": {
                if (!inStore(m)) throw new Refuse("您还不是门店会员，没有专区权限");
                String pVal = str(o.get("pVal")).replace("人", ""), key = str(o.get("key")), order = str(o.get("order"));
                for (Data.Play x : data.plays) {
                    if (x.Zone && (pVal.isEmpty() || x.PlayNum.replace("人", "").equals(pVal)) && x.Title.contains(key)) list.add(x);
                }
                if (order.equals("new")) list.sort((a, b) -> b.CreateDate.compareTo(a.CreateDate));
                if (order.equals("hot")) list.sort((a, b) -> b.Hot - a.Hot);
                return page(list, toInt(str(o.get("pNo"))), m);
            }
            case "playList":
                return page(data.plays, toInt(str(o.get("pNo"))), m);
            case "myPlayList":
                for (Data.Play x : data.plays) if (data.active(m.MemberId, x.Id)) list.add(x);
                return page(list, toInt(str(o.get("pNo"))), m);
            case "playCommentList":
                return comments(m, str(o.get("playId")), toInt(str(o.get("pNo"))));
            case "praise": {
                Data.Comment c = null;
                for (Data.Comment x : data.comments) if (x.PlayCommentId == toInt(str(o.get("playCommendId")))) c = x;
                if (c == null) throw new Refuse("评论不存在");
                if (!c.Praisers.remove(Integer.valueOf(m.MemberId))) c.Praisers.add(m.MemberId);
                return "0000";
            }
            case "postComment":
                return postComment(m, o);
            case "activation":
                return activate(m, str(p));
            case "scanactive":
                return scanActive(m, str(p));
            case "inPlay":
                return data.active(m.MemberId, str(p)) ? "1" : "0";
            case "staffList":
                return staffList(m);
            case "agreeJoin": {
                Data.Member owner = data.memberByMobile(str(p));
                if (owner == null || m.InviteFrom != owner.MemberId) throw new Refuse("邀请不存在或已失效");
                m.InviteFrom = 0;
                m.StoreOwner = owner.MemberId;
                return "0000";
            }
            case "disagreeJoin":
                if (m.InviteFrom == 0 || m.InviteFrom != toInt(str(p))) throw new Refuse("邀请不存在或已失效");
                m.InviteFrom = 0;
                return "0000";
            case "addStaff":
                return addStaff(m, str(p));
            case "delStaff": {
                if (!m.Manager) throw new Refuse("只有店长可以删除店员");
                Data.Member x = data.member(toInt(str(p)));
                if (x != null && x.StoreOwner == m.MemberId) x.StoreOwner = 0;
                else if (x != null && x.InviteFrom == m.MemberId) x.InviteFrom = 0;
                else throw new Refuse("店员不存在");
                return "0000";
            }
            case "editInfo":
                if (o.has("name")) m.Name = str(o.get("name"));
                if (o.has("storeName")) m.StoreName = str(o.get("storeName"));
                if (o.has("storeAddress")) m.StoreAddress = str(o.get("storeAddress"));
                if (o.has("weChatQQ")) m.WeChatQQ = str(o.get("weChatQQ"));
                if (o.has("storeAreaId")) m.StoreAreaId = str(o.get("storeAreaId"));
                return "0000";
            case "changePwd":
                if (!m.Pwd.equals(str(o.get("oldPwd")))) throw new Refuse("原密码错误");
                if (str(o.get("newPwd")).isEmpty()) throw new Refuse("新密码不能为空");
                m.Pwd = str(o.get("newPwd"));
                return "0000";
        }
        throw new Refuse("未知的请求：" + code);
    }

    private boolean inStore(Data.Member m) {
        return m.Manager || m.StoreOwner != 0;
    }

    /** BookNewBean：每页 9 个 */
    private String page(List<Data.Play> list, int pNo, Data.Member m) {
        JsonObject o = new JsonObject();
        o.addProperty("pageCnt", (list.size() + 8) / 9);
        JsonArray a = new JsonArray();
        for (int i = Math.max(0, (pNo - 1) * 9); i < Math.min(list.size(), pNo * 9); i++) a.add(bean(list.get(i), m));
        o.add("PlayList", a);
        return o.toString();
    }

    /** BookNewBean.PlayListBean，激活状态按会员 */
    private JsonObject bean(Data.Play p, Data.Member m) {
        int active = data.active(m.MemberId, p.Id) ? 1 : 0;
        JsonObject o = new JsonObject();
        o.addProperty("Id", p.Id);
        o.addProperty("Title", p.Title);
        o.addProperty("Publisher", p.Publisher);
        o.addProperty("Logo", url() + "/logo/" + p.Id + ".png");
        o.addProperty("Jbjs", p.Jbjs);
        o.addProperty("PlayClass", p.PlayClass);
        o.addProperty("PlayTag", p.PlayTag);
        o.addProperty("PlayNum", p.PlayNum);
        o.addProperty("PlayBack", p.PlayBack);
        o.addProperty("IsRecommend", p.IsRecommend);
        o.addProperty("PlayPrice", p.PlayPrice);
        o.addProperty("IsUsed", active);
        o.addProperty("IsLock", p.IsLock);
        o.addProperty("IsActive", active);
        o.addProperty("Version", p.Version);
        o.addProperty("IsPay", p.IsPay);
        o.addProperty("IsGetCode", p.IsGetCode);
        return o;
    }

    /** 已审核（State 1）的评论，新的在前，每页 10 条 */
    private String comments(Data.Member m, String playId, int pNo) {
        List<Data.Comment> list = new ArrayList<>();
        for (Data.Comment c : data.comments) if (c.State == 1 && c.PlayId.equals(playId)) list.add(c);
        list.sort((a, b) -> b.CreateDate.compareTo(a.CreateDate));
        JsonArray a = new JsonArray();
        for (int i = Math.max(0, (pNo - 1) * 10); i < Math.min(list.size(), pNo * 10); i++) {
            Data.Comment c = list.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("CreateDate", c.CreateDate);
            o.addProperty("PlayId", c.PlayId);
            o.addProperty("num", c.num);
            o.addProperty("content", c.content);
            o.addProperty("Mobile", c.Mobile);
            o.addProperty("PlayCommentId", c.PlayCommentId);
            o.addProperty("Zhpf", c.Zhpf);
            o.addProperty("MemberId", c.MemberId);
            o.addProperty("GetNum", c.GetNum);
            o.addProperty("PariseNum", c.Praisers.size());
            o.addProperty("IfParise", c.Praisers.contains(m.MemberId) ? 1 : 0);
            o.addProperty("State", c.State);
            a.add(o);
        }
        return a.toString();
    }

    /** 新评论待审核（State 0）；综合评分取三项评分的平均 */
    private String postComment(Data.Member m, JsonObject o) {
        if (data.play(str(o.get("playId"))) == null) throw new Refuse("剧本不存在");
        Data.Comment c = new Data.Comment();
        for (Data.Comment x : data.comments) c.PlayCommentId = Math.max(c.PlayCommentId, x.PlayCommentId);
        c.PlayCommentId++;
        c.PlayId = str(o.get("playId"));
        c.MemberId = m.MemberId;
        c.Mobile = m.Mobile;
        c.content = str(o.get("content"));
        c.PlayHard = str(o.get("playHard"));
        c.PlayExp = str(o.get("playExp"));
        c.DirectHard = str(o.get("directHard"));
        c.Zhpf = Math.round((number(c.PlayHard) + number(c.PlayExp) + number(c.DirectHard)) / 3 * 10) / 10.0;
        c.CreateDate = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date());
        c.State = 0;
        data.comments.add(c);
        return "0000";
    }

    /** "0000" 激活成功；"1111" 没有这个码；"2222" 码已用过；"9999" 该剧本已用别的码激活 */
    private String activate(Data.Member m, String text) {
        Data.Code c = data.code(text.trim());
        if (c == null) return "1111";
        if (c.UsedBy != 0) return "2222";
        if (data.active(m.MemberId, c.PlayId)) return "9999";
        c.UsedBy = m.MemberId;
        c.Expires = System.currentTimeMillis() / 1000 + 365L * 24 * 3600;
        return "0000";
    }

    private String scanActive(Data.Member m, String text) {
        String result = activate(m, text);
        JsonObject o = new JsonObject();
        if (result.equals("0000")) {
            JsonArray a = new JsonArray();
            a.add(bean(data.play(data.code(text.trim()).PlayId), m));
            o.add("error", JsonNull.INSTANCE);
            o.addProperty("pageCnt", 1);
            o.add("PlayList", a);
        } else {
            o.addProperty("error", result.equals("1111") ? "激活码不存在" : result.equals("2222") ? "激活码已被使用" : "该剧本已经使用其他激活码激活，请勿重复激活");
        }
        return o.toString();
    }

    /** 有待答复的邀请时邀请在前（TypeId 0，店长的 MemberId、门店名、手机号）；门店成员另有店长（9）、店员（1）、已邀请（0） */
    private String staffList(Data.Member m) {
        JsonArray a = new JsonArray();
        Data.Member inviter = data.member(m.InviteFrom);
        if (inviter != null) a.add(staff(inviter.MemberId, inviter.StoreName, 0, inviter.Mobile));
        Data.Member owner = m.Manager ? m : data.member(m.StoreOwner);
        if (owner != null) {
            a.add(staff(owner.MemberId, owner.StoreName, 9, owner.Mobile));
            for (Data.Member x : data.members) if (x.StoreOwner == owner.MemberId) a.add(staff(x.MemberId, owner.StoreName, 1, x.Mobile));
            for (Data.Member x : data.members) if (x.InviteFrom == owner.MemberId) a.add(staff(x.MemberId, owner.StoreName, 0, x.Mobile));
        }
        return a.toString();
    }

    private static JsonObject staff(int memberId, String storeName, int typeId, String mobile) {
        JsonObject o = new JsonObject();
        o.addProperty("MemberId", memberId);
        o.addProperty("StoreName", storeName);
        o.addProperty("TypeId", typeId);
        o.addProperty("Mobile", mobile);
        return o;
    }

    /** 店长邀请会员；店员加已邀请的人数不能超过 ChildNum */
    private String addStaff(Data.Member m, String mobile) {
        if (!m.Manager) throw new Refuse("只有店长可以添加店员");
        Data.Member x = data.memberByMobile(mobile);
        if (x == null) throw new Refuse("该手机号还没有注册");
        if (x.Manager || x.StoreOwner != 0 || x.InviteFrom != 0) throw new Refuse("该会员已是店员或已被邀请");
        int staffCount = 0;
        for (Data.Member y : data.members) if (y.StoreOwner == m.MemberId || y.InviteFrom == m.MemberId) staffCount++;
        if (staffCount >= toInt(m.ChildNum)) throw new Refuse("店员数量已达上限，请先新增店员数量");
        x.InviteFrom = m.MemberId;
        return "0000";
    }

    /** 剧本包 zip（二进制，不做 AES）；Param 为剧本 Id 紧接设备号 */
    private Reply downPlay(Data.Member m, String param) throws Exception {
        Data.Play play = null;
        for (Data.Play x : data.plays) {
            if (param.startsWith(x.Id) && (play == null || x.Id.length() > play.Id.length())) play = x;
        }
        if (play == null) return text(404, "剧本不存在");
        if (!data.active(m.MemberId, play.Id)) return text(403, "您还没有激活该剧本，请先激活");
        return new Reply(200, "application/zip", Blobs.playZip(home.resolve("plays").resolve(play.Id).resolve("demo.xml"), m.AesKey));
    }

    // ---------------------------------------------------------------- JSON 小工具

    private static JsonObject obj(JsonElement e) {
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static String str(JsonElement e) {
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static double number(String s) {
        Matcher m = Pattern.compile("\\d+(\\.\\d+)?").matcher(s);
        return m.find() ? Double.parseDouble(m.group()) : 0;
    }
}
