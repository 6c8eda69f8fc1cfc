/*
 * Stand-in for the app's backend logic (see BackendServer): users, sessions, SMS codes, uploads,
 * addresses, favourites, orders, bank cards, bills, comments, chat groups and shares, all kept in
 * memory; catalogue, categories, news, messages, logistics steps, the orders a new account starts
 * with, version and ad come from seed.json.
 * Retrofit calls get the envelope {"code","msg","data"} (code 200 = success) over HTTP 200; the chat
 * server and /extension calls get the raw objects the activities parse. No payment is ever completed.
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

final class Backend {
    static final String COOKIE = "JSESSIONID";
    private static final Gson GSON = new Gson();
    private static final long DAY = 24L * 3600 * 1000;
    private static final long SMS_TTL = 10 * 60 * 1000;

    static final class Req {
        String method, path, sid;
        Map<String, String> query;
        JsonObject body;
    }

    static final class Res {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] bytes;
        String cookie;

        static Res json(int status, String text) {
            Res r = new Res();
            r.status = status;
            r.bytes = text.getBytes(StandardCharsets.UTF_8);
            return r;
        }

        static Res bytes(String type, byte[] bytes) {
            Res r = new Res();
            r.type = type;
            r.bytes = bytes;
            return r;
        }
    }

    /** A business failure: answered as HTTP 200 with this code and msg and data null. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final class User {
        String id, phone, password, nickname, headerImg = "", signature = "", sex = "0", birthday = "";
        String isAgent = "0", equipment = "", company = "", inviterId = "";
        BigDecimal balance = BigDecimal.ZERO;
        int resets;
        long newsUntil;
        boolean shared;
        final List<String> groups = new ArrayList<>();
        final Set<String> rewardsUsed = new HashSet<>();
    }

    /** Field names are the JSON keys of the address list; transient fields stay on the server. */
    static final class Address {
        String id, contactName, contactNumber, province, city, district, address;
        int fixed;
        transient String userId;
    }

    static final class Bill {
        String coverImage, name, createTime, amount;
        transient String userId, type, fromUserId = "";
    }

    static final class Card {
        String accountNo, bankName;
        transient String userId, realName, certNo, password;
    }

    static final class Fav {
        String id, type, itemId, date, userId;
    }

    static final class Order {
        String id, kind, userId, productId, colorId, sizeId, outTradeNo, createTime, appNote = "";
        String payStatus = "0", payType = "", prepayId;
        int quantity;
        BigDecimal amount;
        long payTime, shipTime;
        JsonObject address;
        boolean rewardApplied;
    }

    static final class Comment {
        String productId, userId, content, ctime;
        long at;
    }

    final JsonObject seed;
    final Map<String, byte[]> uploads = new HashMap<>();
    final Map<String, byte[]> avatars = new HashMap<>();
    private final Map<String, JsonObject> products = new LinkedHashMap<>();
    private final Map<String, JsonObject> news = new LinkedHashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String[]> sms = new HashMap<>();
    private final Map<String, int[]> uploadColors = new HashMap<>();
    private final List<Address> addresses = new ArrayList<>();
    private final List<Bill> bills = new ArrayList<>();
    private final List<Card> cards = new ArrayList<>();
    private final List<Fav> favs = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Comment> comments = new ArrayList<>();
    private final List<String[]> feedback = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private final String imageBase, avatarBase;
    private int seq = 1000;

    Backend(JsonObject seed) {
        this.seed = seed;
        imageBase = seed.get("imageBase").getAsString();
        avatarBase = seed.get("avatarBase").getAsString();
        for (JsonElement e : seed.getAsJsonArray("products")) {
            products.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("news")) {
            news.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
    }

    Res handle(Req r) {
        String p = r.path;
        Res res = new Res();
        JsonElement out;
        if (p.startsWith("/api/")) {
            try {
                out = ok(api(p.substring(5), r, res));
            } catch (Fail f) {
                out = envelope(f.code, f.getMessage(), JsonNull.INSTANCE);
            }
        } else if (p.equals("/chat/get_new_mp4")) {
            JsonObject ad = seed.getAsJsonObject("ad");
            out = obj("code", 200, "msg", "", "data", JsonNull.INSTANCE, "result", 1, "duration", ad.get("duration"),
                    "file", ad.get("file"), "chatopen", ad.get("chatopen"));
        } else if (p.equals("/chat/group_head_imgs")) {
            JsonArray list = new JsonArray();
            for (JsonElement g : seed.getAsJsonObject("chat").getAsJsonArray("groups")) {
                list.add(obj("groupid", g.getAsJsonObject().get("groupid"), "img", imageBase + str(g.getAsJsonObject(), "img")));
            }
            out = list;
        } else if (p.equals("/im/joined_groups")) {
            // the IM server's side of the chat server: the groups a user joined with chat/report, named as chat/label names them
            JsonArray list = new JsonArray();
            User u = users.get(r.query.getOrDefault("user", ""));
            for (String id : u == null ? new ArrayList<String>() : u.groups) {
                list.add(obj("groupid", id, "title", group(id).get("title")));
            }
            out = list;
        } else if (p.startsWith("/chat/")) {
            out = chat(p.substring(6), r.body);
        } else if (p.equals("/extension")) {
            out = extension(r.query);
        } else {
            return Res.json(404, "{\"code\":404,\"msg\":\"接口不存在\",\"data\":null}");
        }
        if (out == null) {
            return Res.json(404, "{\"code\":404,\"msg\":\"接口不存在\",\"data\":null}");
        }
        res.bytes = out.toString().getBytes(StandardCharsets.UTF_8);
        return res;
    }

    // ------------------------------------------------------------------ Retrofit API (http://api.example/api/...)

    private JsonElement api(String p, Req r, Res res) {
        JsonObject b = r.body;
        Map<String, String> q = r.query;
        switch (p) {
            // ---- account
            case "mobile/code":
                return sendSms("register", q.getOrDefault("mobile", ""));
            case "security/sendForgetPasswordCode":
                return sendSms("forget", str(b, "mobile"));
            case "security/register": {
                String phone = str(b, "username");
                checkPhone(phone);
                if (byPhone(phone) != null) {
                    throw new Fail(409, "该手机号已注册");
                }
                checkSms("register", phone, str(b, "mobileCode"));
                if (str(b, "password").isEmpty()) {
                    throw new Fail(400, "请输入密码");
                }
                User u = new User();
                u.id = String.valueOf(10000 + users.size() + 1);
                u.phone = phone;
                u.password = str(b, "password");
                u.nickname = "用户" + phone.substring(phone.length() - 4);
                u.headerImg = avatarBase + "logo.png";
                u.equipment = str(b, "equipment");
                // A sign-up from an invite link (http://app.example/invite?u=<id>) names the inviter.
                u.inviterId = users.containsKey(str(b, "inviterId")) ? str(b, "inviterId") : "";
                u.resets = seed.get("equipmentResets").getAsInt();
                // The trend trial comes once per device: a new account on a device that had one starts expired.
                boolean trialUsed = !u.equipment.isEmpty() && users.values().stream().anyMatch(x -> x.equipment.equals(u.equipment));
                u.newsUntil = trialUsed ? 0 : System.currentTimeMillis() + seed.get("newsTrialDays").getAsLong() * DAY;
                users.put(u.id, u);
                BigDecimal bonus = new BigDecimal(seed.get("registerBonus").getAsString());
                if (bonus.signum() > 0) {
                    u.balance = u.balance.add(bonus);
                    addBill(u, "2", "新用户注册奖励", money(bonus));
                }
                for (JsonElement e : seed.getAsJsonArray("welcomeOrders")) {
                    welcomeOrder(u, e.getAsJsonObject());
                }
                sms.remove("register:" + phone);
                return JsonNull.INSTANCE;
            }
            case "security/login": {
                User u = byPhone(str(b, "username"));
                if (u == null || !u.password.equalsIgnoreCase(str(b, "password"))) {
                    throw new Fail(400, "手机号或密码错误");
                }
                String sid = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
                sessions.put(sid, u.id);
                res.cookie = COOKIE + "=" + sid + "; Path=/; Max-Age=2592000; HttpOnly";
                return loginBean(u);
            }
            case "security/logout":
                if (r.sid != null) {
                    sessions.remove(r.sid);
                }
                return JsonNull.INSTANCE;
            case "security/forgetPassword": {
                String phone = str(b, "username");
                User u = byPhone(phone);
                if (u == null) {
                    throw new Fail(404, "该手机号未注册");
                }
                checkSms("forget", phone, str(b, "mobileCode"));
                u.password = newPassword(b);
                sms.remove("forget:" + phone);
                return JsonNull.INSTANCE;
            }
            case "security/modifypassword": {
                User u = me(r);
                if (!u.phone.equals(str(b, "username"))) {
                    throw new Fail(400, "手机号与当前登录账号不一致");
                }
                if (!u.password.equalsIgnoreCase(str(b, "oldPassword"))) {
                    throw new Fail(400, "原密码错误");
                }
                u.password = newPassword(b);
                return JsonNull.INSTANCE;
            }
            case "security/getUserInfo":
                return userInfo(me(r));
            case "security/editInfo": {
                User u = me(r);
                String sex = str(b, "sex"), nickname = str(b, "nickname").trim(), birthday = str(b, "birthday");
                if (!sex.matches("[012]?")) {
                    throw new Fail(400, "性别不正确");
                }
                if (nickname.length() > 20) {
                    throw new Fail(400, "昵称不能超过20个字");
                }
                if (!birthday.isEmpty() && !birthday.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
                    throw new Fail(400, "生日格式不正确");
                }
                if (!sex.isEmpty()) {
                    u.sex = sex;
                }
                if (!nickname.isEmpty()) {
                    u.nickname = nickname;
                }
                if (!birthday.isEmpty()) {
                    u.birthday = birthday;
                }
                return JsonNull.INSTANCE;
            }
            case "security/signature": {
                User u = me(r);
                String signature = str(b, "signature").trim();
                if (signature.length() > 15) {
                    throw new Fail(400, "签名不能超过15个字");
                }
                u.signature = signature;
                return JsonNull.INSTANCE;
            }
            case "upload/avatar": {
                User u = me(r);
                String name = "a" + u.id + "_" + (++seq) + ".jpg";
                avatars.put(name, decodeImage(b));
                u.headerImg = avatarBase + name;
                return obj("src", u.headerImg);
            }
            case "upload/image": {
                String name = "u" + (++seq) + ".jpg";
                uploads.put(name, decodeImage(b));
                return obj("name", name, "src", imageBase + name);
            }
            case "security/qrcode": {
                User u = me(r);
                return obj("imageUrl", imageBase + "qrcode_" + u.id + ".png", "shareLink", shareLink(u.id));
            }
            case "security/get_camera_open":
                throw new Flag(session(r) != null ? "1" : "0");
            case "version":
                return seed.get("version");
            // ---- feedback, agent, equipment, friends, messages
            case "feedback/create": {
                User u = me(r);
                if (str(b, "content").trim().isEmpty()) {
                    throw new Fail(400, "请输入反馈内容");
                }
                feedback.add(new String[]{u.id, str(b, "content"), now()});
                return JsonNull.INSTANCE;
            }
            case "agents/applyForAgent": {
                User u = me(r);
                if ("1".equals(u.isAgent)) {
                    throw new Fail(409, "您已经是代理商");
                }
                if (!str(b, "name").matches("[\\u4e00-\\u9fa5·]{2,15}")) {
                    throw new Fail(400, "请输入真实姓名");
                }
                if (!str(b, "idCardNo").matches("\\d{17}[\\dXx]")) {
                    throw new Fail(400, "身份证号码格式不正确");
                }
                if (!uploads.containsKey(str(b, "idCardImgFront")) || !uploads.containsKey(str(b, "idCardImgBack"))) {
                    throw new Fail(400, "请上传身份证正反面照片");
                }
                u.isAgent = "1";
                return obj("message", "申请成功，您已成为代理商");
            }
            case "myEquipment/reset": {
                User u = me(r);
                String equipment = str(b, "equipment");
                if (equipment.isEmpty()) {
                    throw new Fail(400, "未获取到设备号");
                }
                if (equipment.equals(u.equipment)) {
                    throw new Fail(409, "当前设备已绑定，无需重置");
                }
                if (u.resets <= 0) {
                    throw new Fail(403, "设备重置次数已用完");
                }
                u.resets--;
                u.equipment = equipment;
                return obj("message", "设备重置成功", "resetEquipmentNumber", String.valueOf(u.resets));
            }
            case "agents/friendsList": {
                User u = me(r);
                List<User> friends = users.values().stream().filter(f -> u.id.equals(f.inviterId)).collect(Collectors.toList());
                JsonArray list = new JsonArray();
                for (User f : page(friends, q)) {
                    BigDecimal fee = BigDecimal.ZERO;
                    for (Bill bill : bills) {
                        if (bill.userId.equals(u.id) && "2".equals(bill.type) && bill.fromUserId.equals(f.id)) {
                            fee = fee.add(new BigDecimal(bill.amount));
                        }
                    }
                    list.add(obj("headerImg", f.headerImg, "nickname", f.nickname, "fee", money(fee)));
                }
                return obj("friendsCount", String.valueOf(friends.size()), "billsList", list);
            }
            case "myMessage/list": {
                me(r);
                List<JsonObject> all = new ArrayList<>();
                for (JsonElement e : seed.getAsJsonArray("messages")) {
                    all.add(e.getAsJsonObject());
                }
                all.sort(Comparator.comparing((JsonObject m) -> str(m, "createTime")).reversed());
                JsonArray list = new JsonArray();
                for (JsonObject m : page(all, q)) {
                    list.add(obj("id", m.get("id"), "title", m.get("title"), "createTime", m.get("createTime")));
                }
                return obj("messageList", list);
            }
            case "myMessage/detail": {
                me(r);
                for (JsonElement e : seed.getAsJsonArray("messages")) {
                    JsonObject m = e.getAsJsonObject();
                    if (str(m, "id").equals(q.get("id"))) {
                        return obj("title", m.get("title"), "createTime", m.get("createTime"), "content", m.get("content"));
                    }
                }
                throw new Fail(404, "消息不存在");
            }
            // ---- wallet
            case "myBill/list": {
                User u = me(r);
                String type = q.getOrDefault("type", "");
                List<Bill> mine = new ArrayList<>();
                for (int i = bills.size() - 1; i >= 0; i--) {
                    Bill bill = bills.get(i);
                    if (bill.userId.equals(u.id) && (type.isEmpty() || type.equals(bill.type))) {
                        mine.add(bill);
                    }
                }
                return obj("billList", page(mine, q));
            }
            case "myBankCard/list": {
                User u = me(r);
                return obj("bankCards", cards.stream().filter(c -> c.userId.equals(u.id)).collect(Collectors.toList()));
            }
            case "myBankCard/create": {
                User u = me(r);
                String accountNo = str(b, "accountNo").replace(" ", "");
                if (str(b, "realName").trim().isEmpty()) {
                    throw new Fail(400, "请输入持卡人姓名");
                }
                if (!str(b, "certNo").matches("\\d{17}[\\dXx]")) {
                    throw new Fail(400, "身份证号码格式不正确");
                }
                if (str(b, "bankName").trim().isEmpty()) {
                    throw new Fail(400, "请选择开户银行");
                }
                if (!accountNo.matches("\\d{12,19}")) {
                    throw new Fail(400, "银行卡号格式不正确");
                }
                if (str(b, "password").isEmpty()) {
                    throw new Fail(400, "请设置提现密码");
                }
                if (card(u, accountNo) != null) {
                    throw new Fail(409, "该银行卡已绑定");
                }
                Card c = new Card();
                c.userId = u.id;
                c.accountNo = accountNo;
                c.bankName = str(b, "bankName");
                c.realName = str(b, "realName");
                c.certNo = str(b, "certNo");
                c.password = str(b, "password");
                cards.add(c);
                return JsonNull.INSTANCE;
            }
            case "myBankCard/cancel": {
                User u = me(r);
                Card c = card(u, str(b, "accountNo").replace(" ", ""));
                if (c == null || !c.bankName.equals(str(b, "bankName"))) {
                    throw new Fail(404, "银行卡不存在");
                }
                cards.remove(c);
                return JsonNull.INSTANCE;
            }
            case "myBankCard/withdraw": {
                User u = me(r);
                Card c = card(u, str(b, "accountNo").replace(" ", ""));
                if (c == null) {
                    throw new Fail(404, "请先绑定银行卡");
                }
                BigDecimal amount;
                try {
                    amount = new BigDecimal(str(b, "amount").trim()).setScale(2, RoundingMode.DOWN);
                } catch (NumberFormatException e) {
                    amount = BigDecimal.ZERO;
                }
                if (amount.signum() <= 0) {
                    throw new Fail(400, "请输入正确的提现金额");
                }
                if (!c.password.equalsIgnoreCase(str(b, "password"))) {
                    throw new Fail(400, "提现密码错误");
                }
                if (amount.compareTo(u.balance) > 0) {
                    throw new Fail(400, "余额不足");
                }
                u.balance = u.balance.subtract(amount);
                String tail = c.accountNo.substring(c.accountNo.length() - 4);
                addBill(u, "1", "提现到" + c.bankName + "(" + tail + ")", "-" + money(amount));
                return obj("balance", money(u.balance));
            }
            // ---- addresses
            case "orderAddress/list": {
                User u = me(r);
                boolean onlyDefault = "1".equals(q.get("type"));
                List<Address> mine = addresses.stream()
                        .filter(a -> a.userId.equals(u.id) && (!onlyDefault || a.fixed == 1))
                        .sorted(Comparator.comparingInt((Address a) -> -a.fixed))
                        .collect(Collectors.toList());
                return obj("addressList", page(mine, q));
            }
            case "orderAddress/create": {
                User u = me(r);
                Address a = new Address();
                a.id = String.valueOf(++seq);
                a.userId = u.id;
                fillAddress(a, b);
                boolean first = addresses.stream().noneMatch(x -> x.userId.equals(u.id));
                addresses.add(a);
                if (a.fixed == 1 || first) {
                    makeDefault(a);
                }
                return JsonNull.INSTANCE;
            }
            case "orderAddress/modify": {
                User u = me(r);
                Address a = address(u, str(b, "id"));
                fillAddress(a, b);
                if (a.fixed == 1) {
                    makeDefault(a);
                }
                return JsonNull.INSTANCE;
            }
            case "orderAddress/remove": {
                User u = me(r);
                Address a = address(u, str(b, "id"));
                addresses.remove(a);
                if (a.fixed == 1) {
                    addresses.stream().filter(x -> x.userId.equals(u.id)).findFirst().ifPresent(this::makeDefault);
                }
                return JsonNull.INSTANCE;
            }
            // ---- shop
            case "product/list":
                return productList(q);
            case "product/detail":
                return q.containsKey("color") || q.containsKey("size") ? productStandard(q) : productDetail(q, session(r));
            case "collection/create": {
                User u = me(r);
                String type = str(b, "type"), itemId = str(b, "itemId");
                if (!("1".equals(type) && products.containsKey(itemId)) && !("2".equals(type) && news.containsKey(itemId))) {
                    throw new Fail(404, "收藏的内容不存在");
                }
                Fav f = fav(u.id, type, itemId);
                if (f == null) {
                    f = new Fav();
                    f.id = String.valueOf(++seq);
                    f.userId = u.id;
                    f.type = type;
                    f.itemId = itemId;
                    f.date = now().substring(0, 10);
                    favs.add(f);
                }
                return obj("message", "收藏成功", "collectionId", f.id);
            }
            case "mycollection/remove": {
                User u = me(r);
                String id = str(b, "id");
                if (!favs.removeIf(f -> f.id.equals(id) && f.userId.equals(u.id))) {
                    throw new Fail(404, "收藏不存在");
                }
                return obj("message", "已取消收藏", "collectionId", "");
            }
            case "mycollection/list": {
                User u = me(r);
                String type = q.getOrDefault("type", "1");
                List<Fav> mine = new ArrayList<>();
                for (int i = favs.size() - 1; i >= 0; i--) {
                    if (favs.get(i).userId.equals(u.id) && favs.get(i).type.equals(type)) {
                        mine.add(favs.get(i));
                    }
                }
                mine.sort(Comparator.comparing((Fav f) -> f.date).reversed());
                JsonArray list = new JsonArray();
                for (Fav f : page(mine, q)) {
                    JsonObject item = "1".equals(f.type) ? products.get(f.itemId) : news.get(f.itemId);
                    list.add(obj("id", f.id, "itemId", f.itemId,
                            "productName", "1".equals(f.type) ? str(item, "name") : "",
                            "summary", "1".equals(f.type) ? str(item, "summary") : "",
                            "preferentialPrice", "1".equals(f.type) ? price(item, "preferentialPrice") : "",
                            "newsName", "2".equals(f.type) ? str(item, "name") : "",
                            "categoryName", "1".equals(f.type) ? productCategoryName(item) : newsCategoryName(item),
                            "coverImage", cover(item), "date", f.date));
                }
                return obj("collectionList", list);
            }
            case "product/commit": {
                User u = me(r);
                JsonObject product = products.get(str(b, "productId"));
                if (product == null) {
                    throw new Fail(404, "商品不存在");
                }
                if (!specs(product).contains(str(b, "colorId") + ":" + str(b, "sizeId"))) {
                    throw new Fail(400, "请选择商品的颜色和尺码");
                }
                Address a = address(u, str(b, "orderAddressId"));
                int quantity;
                try {
                    quantity = Integer.parseInt(str(b, "quantity").trim());
                } catch (NumberFormatException e) {
                    quantity = 0;
                }
                if (quantity < 1 || quantity > 99) {
                    throw new Fail(400, "购买数量不正确");
                }
                Order o = newOrder(u, "goods");
                o.productId = str(product, "id");
                o.colorId = str(b, "colorId");
                o.sizeId = str(b, "sizeId");
                o.quantity = quantity;
                o.appNote = str(b, "appNote");
                o.amount = new BigDecimal(price(product, "preferentialPrice")).multiply(BigDecimal.valueOf(quantity));
                o.address = GSON.toJsonTree(a).getAsJsonObject();
                return obj("id", o.id, "amount", o.amount.doubleValue());
            }
            case "news/commit": {
                User u = me(r);
                JsonObject fee = null;
                for (JsonElement e : seed.getAsJsonArray("newsFees")) {
                    if (str(e.getAsJsonObject(), "id").equals(str(b, "productId"))) {
                        fee = e.getAsJsonObject();
                    }
                }
                if (fee == null) {
                    throw new Fail(404, "请选择充值套餐");
                }
                Order o = newOrder(u, "news");
                o.productId = str(fee, "id");
                o.quantity = 1;
                o.amount = new BigDecimal(str(fee, "fee"));
                o.appNote = str(b, "equipment");
                return obj("id", o.id);
            }
            case "product/wxpay": {
                Order o = payable(me(r), q.get("id"));
                JsonObject pay = seed.getAsJsonObject("pay");
                if (o.prepayId == null) {
                    // WeChat Pay gives out prepay_id from its unified-order call. This stub makes
                    // the id up locally from a random number instead, and keeps it on the order,
                    // so later wxpay calls for the same unpaid order get the same id back.
                    o.prepayId = "wx" + Long.toHexString(random.nextLong()).toUpperCase();
                }
                Map<String, String> params = new TreeMap<>();
                params.put("appid", str(pay, "wxAppId"));
                params.put("partnerid", str(pay, "mchId"));
                params.put("prepayid", o.prepayId);
                params.put("package", "Sign=WXPay");
                params.put("noncestr", Long.toHexString(random.nextLong()));
                params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                StringBuilder sign = new StringBuilder();
                params.forEach((k, v) -> sign.append(k).append('=').append(v).append('&'));
                sign.append("key=").append(str(pay, "wxKey"));
                return obj("appid", params.get("appid"), "prepay_id", o.prepayId, "mch_id", params.get("partnerid"),
                        "nonce_str", params.get("noncestr"), "timestamp", params.get("timestamp"),
                        "sign", md5(sign.toString()).toUpperCase());
            }
            case "product/alipay": {
                Order o = payable(me(r), q.get("id"));
                JsonObject pay = seed.getAsJsonObject("pay");
                String biz = obj("out_trade_no", o.outTradeNo, "total_amount", money(o.amount), "subject", orderName(o),
                        "product_code", "QUICK_MSECURITY_PAY").toString();
                Map<String, String> params = new TreeMap<>();
                params.put("app_id", str(pay, "alipayAppId"));
                params.put("biz_content", biz);
                params.put("charset", "utf-8");
                params.put("method", "alipay.trade.app.pay");
                params.put("sign_type", "RSA2");
                params.put("timestamp", now());
                params.put("version", "1.0");
                StringBuilder plain = new StringBuilder();
                params.forEach((k, v) -> plain.append(plain.length() == 0 ? "" : "&").append(k).append('=').append(v));
                // With sign_type RSA2, Alipay expects a Base64 SHA256-with-RSA signature of this
                // sorted string, made with the merchant's private key. This stub instead
                // Base64-encodes the lowercase hex MD5 of the string, so Alipay's signature check
                // would not accept it.
                params.put("sign", Base64.getEncoder().encodeToString(md5(plain.toString()).getBytes(StandardCharsets.UTF_8)));
                StringBuilder encoded = new StringBuilder();
                params.forEach((k, v) -> encoded.append(encoded.length() == 0 ? "" : "&").append(k).append('=').append(enc(v)));
                return obj("orderString", encoded.toString());
            }
            // ---- orders
            case "myOrder/list": {
                User u = me(r);
                String status = q.getOrDefault("payStatus", "");
                List<Order> mine = new ArrayList<>();
                for (int i = orders.size() - 1; i >= 0; i--) {
                    Order o = orders.get(i);
                    if (o.userId.equals(u.id) && "goods".equals(o.kind) && (status.isEmpty() || status.equals(o.payStatus))) {
                        mine.add(o);
                    }
                }
                JsonArray list = new JsonArray();
                for (Order o : page(mine, q)) {
                    JsonObject product = products.get(o.productId);
                    list.add(obj("id", o.id, "coverImage", cover(product), "outTradeNo", o.outTradeNo, "createTime", o.createTime,
                            "payStatus", o.payStatus, "name", str(product, "name"), "preferentialPrice", price(product, "preferentialPrice"),
                            "quantity", o.quantity));
                }
                return obj("orders", list);
            }
            case "myOrder/detail": {
                Order o = order(me(r), q.get("id"));
                JsonObject product = products.get(o.productId);
                String spec = seed.getAsJsonObject("colors").get(o.colorId).getAsString() + " "
                        + seed.getAsJsonObject("sizes").get(o.sizeId).getAsString();
                return obj("order", obj("outTradeNo", o.outTradeNo, "inDistribution", "快递配送（" + spec + "）",
                                "amount", money(o.amount), "date", o.createTime, "payTime", o.payTime, "appNote", o.appNote,
                                "quantity", o.quantity, "payStatus", o.payStatus, "payType", o.payType),
                        "product", obj("coverImage", cover(product), "name", str(product, "name"),
                                "preferentialPrice", price(product, "preferentialPrice")),
                        "orderAddress", o.address);
            }
            case "myOrder/cancel": {
                Order o = order(me(r), q.get("id"));
                if (!"0".equals(o.payStatus)) {
                    throw new Fail(409, "该订单无法取消");
                }
                o.payStatus = "2";
                return obj("message", "订单已取消");
            }
            case "myOrder/remind": {
                Order o = order(me(r), q.get("id"));
                if (!"1".equals(o.payStatus)) {
                    throw new Fail(409, "该订单无需提醒发货");
                }
                return obj("message", "已提醒商家尽快发货");
            }
            case "myOrder/sure": {
                Order o = order(me(r), q.get("id"));
                if (!"3".equals(o.payStatus)) {
                    throw new Fail(409, "该订单无法确认收货");
                }
                o.payStatus = "4";
                return obj("message", "已确认收货");
            }
            case "myOrder/shipments": {
                Order o = order(me(r), q.get("id"));
                JsonArray list = new JsonArray();
                if (o.shipTime == 0) {
                    return obj("resultcode", "201", "reason", "该订单暂未发货", "result", obj("list", list));
                }
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                for (JsonElement e : seed.getAsJsonArray("logistics")) {
                    long at = o.shipTime + e.getAsJsonObject().get("minutes").getAsLong() * 60000;
                    if (at <= System.currentTimeMillis() || "4".equals(o.payStatus)) {
                        list.add(obj("datetime", f.format(new Date(at)), "remark", e.getAsJsonObject().get("remark")));
                    }
                }
                return obj("resultcode", "200", "reason", "查询成功", "result", obj("list", list));
            }
            // ---- news
            case "news/list":
                return newsList(q, session(r));
            case "news/detail": {
                JsonObject n = news.get(q.get("id"));
                if (n == null) {
                    throw new Fail(404, "资讯不存在");
                }
                User u = session(r);
                Fav f = u == null ? null : fav(u.id, "2", str(n, "id"));
                JsonArray images = new JsonArray();
                for (JsonElement e : n.getAsJsonArray("images")) {
                    images.add(obj("src", imageBase + e.getAsString()));
                }
                return obj("collectionId", f == null ? "" : f.id, "newsImagesList", images, "date", n.get("date"),
                        "newsName", n.get("name"), "shareLink", "http://app.example/news/" + str(n, "id"));
            }
            default:
                throw new Fail(404, "接口不存在");
        }
    }

    /** Thrown by the two flag endpoints: a success whose msg carries the value. */
    static final class Flag extends Fail {
        Flag(String value) {
            super(200, value);
        }
    }

    private JsonObject productList(Map<String, String> q) {
        String categoryId = q.getOrDefault("categoryId", ""), childId = q.getOrDefault("childCategoryId", "");
        List<JsonObject> found = products.values().stream()
                .filter(p -> categoryId.isEmpty() || categoryId.equals(str(p, "categoryId")))
                .filter(p -> childId.isEmpty() || childId.equals(str(p, "childCategoryId")))
                .collect(Collectors.toList());
        JsonArray list = new JsonArray();
        for (JsonObject p : page(found, q)) {
            list.add(obj("id", p.get("id"), "name", p.get("name"), "coverImage", cover(p), "productCategoryName", productCategoryName(p),
                    "preferentialPrice", price(p, "preferentialPrice"), "salesPrice", price(p, "salesPrice"), "summary", p.get("summary")));
        }
        JsonArray categories = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("productCategories")) {
            JsonObject c = e.getAsJsonObject();
            categories.add(obj("id", c.get("id"), "name", c.get("name"), "subProductCategoryList", c.get("sub")));
        }
        JsonArray banners = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("banners")) {
            JsonObject bn = e.getAsJsonObject();
            banners.add(obj("type", bn.get("type"), "url", bn.get("url"), "coverImage", imageBase + str(bn, "coverImage")));
        }
        return obj("productCategories", categories, "bannerList", banners, "products", list);
    }

    private JsonObject productDetail(Map<String, String> q, User u) {
        JsonObject p = product(q.get("id"));
        Fav f = u == null ? null : fav(u.id, "1", str(p, "id"));
        JsonArray images = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("images")) {
            images.add(obj("src", imageBase + e.getAsString()));
        }
        return obj("id", p.get("id"), "collectionId", f == null ? "" : f.id, "name", p.get("name"), "productNo", p.get("productNo"),
                "summary", p.get("summary"), "preferentialPrice", price(p, "preferentialPrice"), "salesPrice", price(p, "salesPrice"),
                "salesVolume", p.get("salesVolume"), "content", p.get("content"), "productImagesList", images,
                "allColor", colors(p), "allSize", sizes(p, null));
    }

    /**
     * The spec variant: color and size are display texts. Lists the colours that have the chosen
     * size (all colours when no size is chosen), each with its sizes; the chosen colour comes first,
     * alone when only a colour is chosen.
     */
    private JsonObject productStandard(Map<String, String> q) {
        JsonObject p = product(q.get("id"));
        String color = q.getOrDefault("color", ""), size = q.getOrDefault("size", "");
        String colorId = idOf("colors", color), sizeId = idOf("sizes", size);
        JsonArray norm = new JsonArray();
        for (JsonElement e : colors(p)) {
            JsonObject c = e.getAsJsonObject();
            String cid = str(c, "id");
            boolean chosen = cid.equals(colorId);
            if (!size.isEmpty() && !specs(p).contains(cid + ":" + sizeId) && !chosen) {
                continue;
            }
            if (size.isEmpty() && !color.isEmpty() && !chosen) {
                continue;
            }
            c.add("productNormSizeList", sizes(p, cid));
            if (chosen) {
                JsonArray reordered = new JsonArray();
                reordered.add(c);
                reordered.addAll(norm);
                norm = reordered;
            } else {
                norm.add(c);
            }
        }
        return obj("productNormColorList", norm, "allColor", colors(p), "allSize", sizes(p, null));
    }

    private JsonObject newsList(Map<String, String> q, User u) {
        String type = q.getOrDefault("type", ""), categoryId = q.getOrDefault("categoryId", "");
        String childId = q.getOrDefault("childCategoryId", ""), years = q.getOrDefault("years", "");
        String equipment = q.getOrDefault("equipment", "");
        List<JsonObject> found = news.values().stream()
                .filter(n -> type.isEmpty() || type.equals(str(n, "type")))
                .filter(n -> categoryId.isEmpty() || categoryId.equals(str(n, "categoryId")))
                .filter(n -> childId.isEmpty() || childId.equals(str(n, "childCategoryId")))
                .filter(n -> str(n, "date").startsWith(years))
                .sorted(Comparator.comparing((JsonObject n) -> str(n, "date")).reversed())
                .collect(Collectors.toList());
        JsonArray list = new JsonArray();
        for (JsonObject n : page(found, q)) {
            list.add(obj("id", n.get("id"), "name", n.get("name"), "coverImage", cover(n), "date", n.get("date")));
        }
        JsonArray categories = new JsonArray();
        for (Map.Entry<String, JsonElement> t : seed.getAsJsonObject("newsCategories").entrySet()) {
            if (!type.isEmpty() && !type.equals(t.getKey())) {
                continue;
            }
            for (JsonElement e : t.getValue().getAsJsonArray()) {
                JsonObject c = e.getAsJsonObject();
                JsonArray sub = new JsonArray();
                for (JsonElement s : c.getAsJsonArray("sub")) {
                    sub.add(obj("id", s.getAsJsonObject().get("id"), "name", s.getAsJsonObject().get("name")));
                }
                categories.add(obj("id", c.get("id"), "name", c.get("name"), "subNewsCategoryList", sub));
            }
        }
        JsonArray fees = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("newsFees")) {
            JsonObject f = e.getAsJsonObject();
            fees.add(obj("id", f.get("id"), "fee", f.get("fee"), "feeTerm", f.get("feeTerm")));
        }
        if (u != null && u.equipment.isEmpty() && !equipment.isEmpty()) {
            u.equipment = equipment;
        }
        boolean expired = u != null && u.newsUntil < System.currentTimeMillis();
        return obj("status", expired ? 2 : 1, "equipmentStatus", u != null && !equipment.isEmpty() && equipment.equals(u.equipment),
                "newFrees", fees, "service", seed.get("newsService"), "newsCategoryList", categories, "news", list);
    }

    // ------------------------------------------------------------------ chat server (http://chat-server.example/chat/...)

    private JsonElement chat(String name, JsonObject b) {
        JsonObject chat = seed.getAsJsonObject("chat");
        User u = users.get(str(b, "userid"));
        switch (name) {
            case "label": {
                JsonArray lists = new JsonArray();
                for (JsonElement g : chat.getAsJsonArray("groups")) {
                    lists.add(obj("title", g.getAsJsonObject().get("title"), "groupid", g.getAsJsonObject().get("groupid")));
                }
                return obj("lists", lists);
            }
            case "report": {
                if (u == null) {
                    return obj("result", "0", "msg", "用户不存在");
                }
                List<String> wanted = new ArrayList<>();
                for (String id : str(b, "groupid").replaceAll("[\\[\\]\\s]", "").split(",")) {
                    if (group(id) != null) {
                        wanted.add(id);
                    }
                }
                if (wanted.isEmpty()) {
                    return obj("result", "0", "msg", "请选择要加入的群");
                }
                for (String id : wanted) {
                    if (!u.groups.contains(id)) {
                        u.groups.add(id);
                    }
                }
                u.company = str(b, "company");
                return obj("result", "1", "msg", "提交成功");
            }
            case "info":
                if (u == null) {
                    return obj("result", -1, "msg", "用户不存在，请重新登录", "groupid", "");
                }
                return u.groups.isEmpty() ? obj("result", 0, "msg", chat.get("joinTip"), "groupid", "")
                        : obj("result", 1, "msg", "", "groupid", u.groups.get(0));
            case "name_of_shop": {
                String title = str(b, "name");
                for (JsonObject item : catalogue()) {
                    if (str(item, "name").equals(title) && !str(item, "shopUserid").isEmpty()) {
                        return obj("result", "1", "userid", item.get("shopUserid"));
                    }
                }
                return obj("result", "0", "userid", "");
            }
            case "get_help_info":
                return obj("result", 1, "msg", chat.get("helpInfo"));
            case "get_comments": {
                String productId = str(b, "productid");
                JsonArray list = new JsonArray();
                for (int i = comments.size() - 1; i >= 0; i--) {
                    Comment c = comments.get(i);
                    if (c.productId.equals(productId)) {
                        User by = users.get(c.userId);
                        String avatar = by.headerImg.startsWith(avatarBase) ? by.headerImg.substring(avatarBase.length()) : "";
                        list.add(obj("content", c.content, "ctime", c.ctime, "nickname", by.nickname,
                                "header_img", "logo.png".equals(avatar) ? "" : avatar));
                    }
                }
                return obj("result", 1, "msg", "", "list", list);
            }
            case "chat_comments_post": {
                String content = str(b, "content").trim(), productId = str(b, "productid");
                if (u == null) {
                    return obj("result", 0, "msg", "请先登录");
                }
                if (content.isEmpty()) {
                    return obj("result", 0, "msg", "评论内容不能为空");
                }
                if (!products.containsKey(productId)) {
                    return obj("result", 0, "msg", "商品不存在");
                }
                long at = System.currentTimeMillis();
                boolean repeat = comments.stream().anyMatch(c -> c.userId.equals(u.id) && c.productId.equals(productId)
                        && c.content.equals(content) && at - c.at < 5000);
                if (!repeat) {
                    Comment c = new Comment();
                    c.productId = productId;
                    c.userId = u.id;
                    c.content = content;
                    c.ctime = now();
                    c.at = at;
                    comments.add(c);
                }
                return obj("result", 1, "msg", "评论成功");
            }
            case "get_product_reward": {
                JsonObject p = products.get(str(b, "productid"));
                if (u == null || p == null) {
                    return obj("result", "0", "product_reward", 0);
                }
                int reward = u.rewardsUsed.contains(str(p, "id")) ? 0 : p.get("reward").getAsInt();
                return obj("result", "1", "product_reward", reward);
            }
            case "update_product_order": {
                Order o = null;
                for (Order x : orders) {
                    if (x.id.equals(str(b, "orderid"))) {
                        o = x;
                    }
                }
                if (u == null || o == null || !o.userId.equals(u.id) || !o.productId.equals(str(b, "productid"))) {
                    return obj("result", "0", "msg", "订单不存在");
                }
                if (!o.rewardApplied && "0".equals(o.payStatus) && !u.rewardsUsed.contains(o.productId)) {
                    BigDecimal reward = BigDecimal.valueOf(products.get(o.productId).get("reward").getAsInt());
                    if (reward.signum() > 0) {
                        // the voucher counts once per item, as the app's confirm screen reckons the total
                        o.amount = o.amount.subtract(reward.multiply(BigDecimal.valueOf(o.quantity))).max(new BigDecimal("0.01"));
                        u.rewardsUsed.add(o.productId);
                    }
                }
                o.rewardApplied = true;
                return obj("result", "1", "msg", "", "amount", money(o.amount));
            }
            case "message_get_owner":
                return obj("result", 1, "msg", "", "list", chat.get("ownerMessages"));
            case "is_need_share":
                if (u == null) {
                    return obj("result", 0, "is_shared", 0, "user_share_url", "", "msg", "用户不存在");
                }
                return obj("result", 1, "is_shared", u.shared ? 1 : 0, "user_share_url", imageBase + "share_" + u.id + ".png",
                        "msg", chat.get("shareTip"));
            case "share_success_handler":
                if (u == null) {
                    return obj("result", 0, "msg", "用户不存在");
                }
                u.shared = true;
                return obj("result", 1, "msg", "分享成功");
            default:
                return null;
        }
    }

    // ------------------------------------------------------------------ search service (/extension on api.example and service.example)

    private JsonElement extension(Map<String, String> q) {
        String type = q.getOrDefault("query_type", "");
        User u = users.get(q.getOrDefault("userid", ""));
        int from = Math.max(0, intOf(q.get("pn"), 0)), count = Math.max(1, intOf(q.get("rn"), 8));
        switch (type) {
            case "9": {
                JsonArray result = new JsonArray();
                for (Map.Entry<String, JsonElement> t : seed.getAsJsonObject("newsCategories").entrySet()) {
                    for (JsonElement e : t.getValue().getAsJsonArray()) {
                        JsonObject c = e.getAsJsonObject();
                        JsonArray child = new JsonArray();
                        for (JsonElement s : c.getAsJsonArray("sub")) {
                            child.add(s.getAsJsonObject().deepCopy());
                        }
                        result.add(obj("id", c.get("id"), "name", c.get("name"), "tag", c.get("tag"), "child", child));
                    }
                }
                return obj("category_result", result);
            }
            // The search rights belong to the user on the device bound to the account.
            case "12":
                return envelope(200, u != null && u.equipment.equals(q.get("equip")) ? "1" : "0", JsonNull.INSTANCE);
            case "11":
                return obj("status", u != null && u.equipment.equals(q.get("equip")) ? 2 : 1);
            case "2": {
                String word = q.getOrDefault("word", "").trim();
                boolean goods = "1".equals(q.get("category"));
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject item : goods ? products.values() : news.values()) {
                    String text = str(item, "name") + " " + str(item, "summary") + " "
                            + (goods ? productCategoryName(item) : newsCategoryName(item));
                    if (text.contains(word)) {
                        found.add(item);
                    }
                }
                JsonArray data = new JsonArray();
                for (JsonObject item : slice(found, from, count)) {
                    JsonObject o = goods ? searchProduct(item) : searchNews(item);
                    o.addProperty("cover_image", cover(item));
                    data.add(o);
                }
                return obj("data", data);
            }
            case "4":
            case "13": {
                boolean goods = "1".equals(q.get("category"));
                String tag = q.getOrDefault("tag", "");
                int[] rgb = queryColor(q.getOrDefault("query", ""));
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject item : goods ? products.values() : news.values()) {
                    if (goods || tag.isEmpty() || tagsOf(item).contains(tag)) {
                        found.add(item);
                    }
                }
                if (rgb != null) {
                    found.sort(Comparator.comparingInt(item -> distance(rgb, imageColor(firstImage(item)))));
                }
                JsonArray data = new JsonArray();
                for (JsonObject item : slice(found, from, count)) {
                    data.add(obj("resultID", cover(item), "product", goods ? searchProduct(item) : searchNews(item)));
                }
                return obj("data", data);
            }
            default:
                return envelope(400, "不支持的查询类型", JsonNull.INSTANCE);
        }
    }

    private JsonObject searchProduct(JsonObject p) {
        return obj("id", p.get("id"), "name", p.get("name"), "sales_price", p.get("salesPrice").getAsInt(),
                "preferential_price", p.get("preferentialPrice").getAsInt(), "product_category_id", p.get("childCategoryId"),
                "summary", p.get("summary"), "status", 1);
    }

    private JsonObject searchNews(JsonObject n) {
        return obj("id", n.get("id"), "name", n.get("name"), "news_category_id", n.get("childCategoryId"),
                "years", str(n, "date").substring(0, 7), "status", 1);
    }

    /** The colour of the searched picture: an upload name, or an image URL ending in a stored or seeded name. */
    private int[] queryColor(String query) {
        return imageColor(query.substring(query.lastIndexOf('/') + 1));
    }

    private int[] imageColor(String name) {
        if (uploads.containsKey(name)) {
            return uploadColors.computeIfAbsent(name, n -> averageColor(uploads.get(n)));
        }
        JsonElement hex = seed.getAsJsonObject("images").get(name);
        return hex == null ? null : rgb(hex.getAsString());
    }

    private static int[] averageColor(byte[] bytes) {
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(bytes));
            if (img == null) {
                return null;
            }
            long r = 0, g = 0, b = 0, n = 0;
            int stepX = Math.max(1, img.getWidth() / 32), stepY = Math.max(1, img.getHeight() / 32);
            for (int y = 0; y < img.getHeight(); y += stepY) {
                for (int x = 0; x < img.getWidth(); x += stepX) {
                    int p = img.getRGB(x, y);
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
            }
            return new int[]{(int) (r / n), (int) (g / n), (int) (b / n)};
        } catch (Exception e) {
            return null;
        }
    }

    private static int distance(int[] a, int[] b) {
        if (b == null) {
            return Integer.MAX_VALUE;
        }
        int dr = a[0] - b[0], dg = a[1] - b[1], db = a[2] - b[2];
        return dr * dr + dg * dg + db * db;
    }

    /** The link a user shares to invite friends; the user's QR code picture encodes it. */
    static String shareLink(String userId) {
        return "http://app.example/invite?u=" + userId;
    }

    /** Colour of a placeholder image: seeded names, and the per-user QR code and share pictures. */
    int[] placeholderColor(String name, boolean avatar) {
        JsonElement hex = seed.getAsJsonObject("images").get(name);
        if (hex != null) {
            return rgb(hex.getAsString());
        }
        String id = avatar ? null : name.replaceFirst("^(qrcode|share)_(\\d+)\\.png$", "$2");
        if (id != null && !id.equals(name) && users.containsKey(id)) {
            int h = name.hashCode();
            return new int[]{(h >> 16) & 0xff, (h >> 8) & 0xff, h & 0xff};
        }
        return null;
    }

    /** The page a news share link opens. */
    String newsPage(String id) {
        JsonObject n = news.get(id);
        if (n == null) {
            return null;
        }
        StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(str(n, "name"))
                .append("</title></head><body><h3>").append(str(n, "name")).append("</h3><p>").append(str(n, "date")).append("</p>");
        for (JsonElement e : n.getAsJsonArray("images")) {
            page.append("<img src=\"").append(imageBase).append(e.getAsString()).append("\"/>");
        }
        return page.append("</body></html>").toString();
    }

    /** The feedback texts this phone's user sent, oldest first (what the operator reads). */
    List<String> feedbackOf(String phone) {
        User u = byPhone(phone);
        List<String> out = new ArrayList<>();
        for (String[] f : feedback) {
            if (u != null && f[0].equals(u.id)) {
                out.add(f[1]);
            }
        }
        return out;
    }

    String lastSms(String phone) {
        String[] a = sms.get("register:" + phone), b = sms.get("forget:" + phone);
        if (a == null || (b != null && Long.parseLong(b[1]) > Long.parseLong(a[1]))) {
            a = b;
        }
        return a == null ? null : a[0];
    }

    // ------------------------------------------------------------------ helpers

    private JsonElement sendSms(String purpose, String phone) {
        checkPhone(phone);
        boolean registered = byPhone(phone) != null;
        if ("register".equals(purpose) && registered) {
            throw new Fail(409, "该手机号已注册");
        }
        if ("forget".equals(purpose) && !registered) {
            throw new Fail(404, "该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(purpose + ":" + phone, new String[]{code, String.valueOf(System.currentTimeMillis() + SMS_TTL)});
        BackendServer.log("SMS to " + phone + ": 您的验证码是 " + code + "，10分钟内有效。");
        return JsonNull.INSTANCE;
    }

    private void checkSms(String purpose, String phone, String code) {
        String[] sent = sms.get(purpose + ":" + phone);
        if (sent == null || !sent[0].equals(code.trim()) || Long.parseLong(sent[1]) < System.currentTimeMillis()) {
            throw new Fail(400, "验证码错误或已过期");
        }
    }

    private static void checkPhone(String phone) {
        if (!phone.matches("1\\d{10}")) {
            throw new Fail(400, "请输入正确的手机号");
        }
    }

    private static String newPassword(JsonObject b) {
        String password = str(b, "password");
        if (password.isEmpty()) {
            throw new Fail(400, "请输入新密码");
        }
        if (!password.equalsIgnoreCase(str(b, "confirmPassword"))) {
            throw new Fail(400, "两次输入的密码不一致");
        }
        return password;
    }

    private User byPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    private User session(Req r) {
        String id = r.sid == null ? null : sessions.get(r.sid);
        return id == null ? null : users.get(id);
    }

    private User me(Req r) {
        User u = session(r);
        if (u == null) {
            throw new Fail(401, "请先登录");
        }
        return u;
    }

    private JsonObject loginBean(User u) {
        return obj("userId", u.id, "username", u.phone, "nickname", u.nickname, "headerImg", u.headerImg,
                "mobileCode", u.phone, "signature", u.signature);
    }

    private JsonObject userInfo(User u) {
        JsonObject o = loginBean(u);
        o.addProperty("sex", u.sex);
        o.addProperty("birthday", u.birthday);
        o.addProperty("balance", money(u.balance));
        o.addProperty("isAgent", u.isAgent);
        o.addProperty("restEquipmentNumber", String.valueOf(u.resets));
        return o;
    }

    private static byte[] decodeImage(JsonObject b) {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(str(b, "data"));
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        if (bytes.length == 0) {
            throw new Fail(400, "图片数据不正确");
        }
        return bytes;
    }

    private void addBill(User u, String type, String name, String amount) {
        Bill bill = new Bill();
        bill.userId = u.id;
        bill.type = type;
        bill.name = name;
        bill.amount = amount;
        bill.createTime = now();
        bill.coverImage = avatarBase + "logo.png";
        bills.add(bill);
    }

    private Card card(User u, String accountNo) {
        for (Card c : cards) {
            if (c.userId.equals(u.id) && c.accountNo.equals(accountNo)) {
                return c;
            }
        }
        return null;
    }

    private Address address(User u, String id) {
        for (Address a : addresses) {
            if (a.userId.equals(u.id) && a.id.equals(id)) {
                return a;
            }
        }
        throw new Fail(404, "收货地址不存在");
    }

    private static void fillAddress(Address a, JsonObject b) {
        String[] keys = {"contactName", "contactNumber", "province", "city", "district", "address"};
        for (String k : keys) {
            if (str(b, k).trim().isEmpty()) {
                throw new Fail(400, "请填写完整的收货信息");
            }
        }
        if (!str(b, "contactNumber").trim().matches("[0-9\\-+ ]{6,20}")) {
            throw new Fail(400, "联系电话格式不正确");
        }
        a.contactName = str(b, "contactName").trim();
        a.contactNumber = str(b, "contactNumber").trim();
        a.province = str(b, "province");
        a.city = str(b, "city");
        a.district = str(b, "district");
        a.address = str(b, "address").trim();
        a.fixed = "1".equals(str(b, "fixed")) ? 1 : 0;
    }

    private void makeDefault(Address chosen) {
        for (Address a : addresses) {
            if (a.userId.equals(chosen.userId)) {
                a.fixed = a == chosen ? 1 : 0;
            }
        }
    }

    private Fav fav(String userId, String type, String itemId) {
        for (Fav f : favs) {
            if (f.userId.equals(userId) && f.type.equals(type) && f.itemId.equals(itemId)) {
                return f;
            }
        }
        return null;
    }

    private Order newOrder(User u, String kind) {
        Order o = new Order();
        o.id = String.valueOf(++seq);
        o.kind = kind;
        o.userId = u.id;
        o.createTime = now();
        o.outTradeNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + o.id;
        orders.add(o);
        return o;
    }

    /**
     * A seeded order a new account starts with: bought earlier at the shop's counter (paid, and
     * shipped some hours ago when the seed says so), so its logistics trace has already run.
     */
    private void welcomeOrder(User u, JsonObject w) {
        long now = System.currentTimeMillis();
        Order o = newOrder(u, "goods");
        o.productId = str(product(str(w, "productId")), "id");
        o.colorId = str(w, "colorId");
        o.sizeId = str(w, "sizeId");
        o.quantity = w.get("quantity").getAsInt();
        o.amount = new BigDecimal(price(products.get(o.productId), "preferentialPrice")).multiply(BigDecimal.valueOf(o.quantity));
        o.payStatus = str(w, "payStatus");
        o.payType = str(w, "payType");
        o.payTime = now - w.get("paidHoursAgo").getAsLong() * 3600000;
        o.shipTime = w.has("shippedHoursAgo") ? now - w.get("shippedHoursAgo").getAsLong() * 3600000 : 0;
        o.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(o.payTime - 600000));
        o.address = w.getAsJsonObject("address").deepCopy();
        o.rewardApplied = true;
    }

    private Order order(User u, String id) {
        for (Order o : orders) {
            if (o.id.equals(id) && o.userId.equals(u.id) && "goods".equals(o.kind)) {
                return o;
            }
        }
        throw new Fail(404, "订单不存在");
    }

    private Order payable(User u, String id) {
        for (Order o : orders) {
            if (o.id.equals(id) && o.userId.equals(u.id)) {
                if (!"0".equals(o.payStatus)) {
                    throw new Fail(409, "该订单当前不可支付");
                }
                return o;
            }
        }
        throw new Fail(404, "订单不存在");
    }

    private String orderName(Order o) {
        if ("goods".equals(o.kind)) {
            return str(products.get(o.productId), "name");
        }
        for (JsonElement e : seed.getAsJsonArray("newsFees")) {
            if (str(e.getAsJsonObject(), "id").equals(o.productId)) {
                return "资讯充值" + str(e.getAsJsonObject(), "feeTerm") + "个月";
            }
        }
        return "资讯充值";
    }

    private JsonObject product(String id) {
        JsonObject p = products.get(id);
        if (p == null) {
            throw new Fail(404, "商品不存在");
        }
        return p;
    }

    private static Set<String> specs(JsonObject p) {
        Set<String> set = new HashSet<>();
        for (JsonElement e : p.getAsJsonArray("specs")) {
            set.add(e.getAsString());
        }
        return set;
    }

    /** The product's colours [{id, color}], in seed order. */
    private JsonArray colors(JsonObject p) {
        return specList(p, 0, "color", "colors", s -> true);
    }

    /** The product's sizes [{id, size}] (those of colorId, when given), in seed order. */
    private JsonArray sizes(JsonObject p, String colorId) {
        return specList(p, 1, "size", "sizes", s -> colorId == null || s[0].equals(colorId));
    }

    private JsonArray specList(JsonObject p, int part, String key, String table, Predicate<String[]> keep) {
        Set<String> seen = new java.util.LinkedHashSet<>();
        for (String spec : specs(p)) {
            String[] s = spec.split(":");
            if (keep.test(s)) {
                seen.add(s[part]);
            }
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject(table).entrySet()) {
            if (seen.contains(e.getKey())) {
                out.add(obj("id", e.getKey(), key, e.getValue()));
            }
        }
        return out;
    }

    private String idOf(String table, String text) {
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject(table).entrySet()) {
            if (e.getValue().getAsString().equals(text)) {
                return e.getKey();
            }
        }
        return "";
    }

    private JsonObject group(String id) {
        for (JsonElement g : seed.getAsJsonObject("chat").getAsJsonArray("groups")) {
            if (str(g.getAsJsonObject(), "groupid").equals(id)) {
                return g.getAsJsonObject();
            }
        }
        return null;
    }

    private List<JsonObject> catalogue() {
        List<JsonObject> all = new ArrayList<>(products.values());
        all.addAll(news.values());
        return all;
    }

    private String productCategoryName(JsonObject p) {
        for (JsonElement c : seed.getAsJsonArray("productCategories")) {
            for (JsonElement s : c.getAsJsonObject().getAsJsonArray("sub")) {
                if (str(s.getAsJsonObject(), "id").equals(str(p, "childCategoryId"))) {
                    return str(s.getAsJsonObject(), "name");
                }
            }
        }
        return "";
    }

    private String newsCategoryName(JsonObject n) {
        JsonObject c = newsCategory(n, false);
        return c == null ? "" : str(c, "name");
    }

    /** The first-level (or, with child, the second-level) news category of a news item. */
    private JsonObject newsCategory(JsonObject n, boolean child) {
        for (Map.Entry<String, JsonElement> t : seed.getAsJsonObject("newsCategories").entrySet()) {
            for (JsonElement e : t.getValue().getAsJsonArray()) {
                JsonObject c = e.getAsJsonObject();
                if (!str(c, "id").equals(str(n, "categoryId"))) {
                    continue;
                }
                if (!child) {
                    return c;
                }
                for (JsonElement s : c.getAsJsonArray("sub")) {
                    if (str(s.getAsJsonObject(), "id").equals(str(n, "childCategoryId"))) {
                        return s.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    private Set<String> tagsOf(JsonObject n) {
        Set<String> tags = new HashSet<>();
        JsonObject c = newsCategory(n, false), s = newsCategory(n, true);
        if (c != null) {
            tags.add(str(c, "tag"));
        }
        if (s != null) {
            tags.add(str(s, "tag"));
        }
        return tags;
    }

    private static String firstImage(JsonObject item) {
        return item.getAsJsonArray("images").get(0).getAsString();
    }

    private String cover(JsonObject item) {
        return imageBase + firstImage(item);
    }

    private static String price(JsonObject item, String key) {
        return money(item.get(key).getAsBigDecimal());
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static <T> List<T> page(List<T> all, Map<String, String> q) {
        int pageNo = Math.max(1, intOf(q.get("pageNo"), 1));
        int rows = Math.max(1, intOf(q.get("rows"), 10));
        return slice(all, (pageNo - 1) * rows, rows);
    }

    private static <T> List<T> slice(List<T> all, int from, int count) {
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + count)));
    }

    private static int intOf(String s, int fallback) {
        try {
            return s == null || s.trim().isEmpty() ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static int[] rgb(String hex) {
        int v = Integer.parseInt(hex.substring(1), 16);
        return new int[]{(v >> 16) & 0xff, (v >> 8) & 0xff, v & 0xff};
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", x));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject envelope(int code, String msg, JsonElement data) {
        return obj("code", code, "msg", msg, "data", data);
    }

    private static JsonObject ok(JsonElement data) {
        return envelope(200, "", data);
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }
}
