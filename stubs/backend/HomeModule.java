// Stand-in backend (not part of the app): the main screen and the home page. App settings
// (bottom menu, market switch, location interval, location reports), home/index (HomeData: banners,
// app grid, user card, ad sets, hot sale, notices), the depots (depot/default) with their hot-sale
// goods, the user's messages (message/*) and the school notices (notice/*).
//
// Ids: notices count from 1001, messages from 1; message/{id}/read and read-status take either
// (the home page marks its notices read through message/{id}/read).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HomeModule implements Module {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    /** How far (metres) a depot may be to be the default one of a location. */
    private static final double NEAR = 5000;

    public static final class Depot {
        public final int id;
        public final String name;
        public final String title;
        public final String address;
        public final String contactWay;
        public final String tag;
        public final double lat;
        public final double lng;
        /** Closed (is_rest). */
        public boolean rest;

        Depot(int id, String name, String title, String address, String contactWay, String tag, double lat, double lng) {
            this.id = id;
            this.name = name;
            this.title = title;
            this.address = address;
            this.contactWay = contactWay;
            this.tag = tag;
            this.lat = lat;
            this.lng = lng;
        }
    }

    /** One product on the shelves of one depot (GoodsData: id is this entry, goods_id the product). */
    public static final class Goods {
        public final int id;
        public final int goodsId;
        public final int depotId;
        public final String title;
        public final String brief;
        public final String cover;
        /** URL of a corner badge image, "" for none. */
        public final String tag;
        public final String specialTitle;
        public final String specialTips;
        public final float currentPrice;
        public final float originalPrice;
        public int stock;
        public int buyCount;
        public boolean sell = true;

        Goods(int id, int goodsId, int depotId, String title, String brief, String cover, String tag,
              String specialTitle, String specialTips, float currentPrice, float originalPrice, int stock, int buyCount) {
            this.id = id;
            this.goodsId = goodsId;
            this.depotId = depotId;
            this.title = title;
            this.brief = brief;
            this.cover = cover;
            this.tag = tag;
            this.specialTitle = specialTitle;
            this.specialTips = specialTips;
            this.currentPrice = currentPrice;
            this.originalPrice = originalPrice;
            this.stock = stock;
            this.buyCount = buyCount;
        }
    }

    public static final class Notice {
        public final int id;
        public final String title;
        public final String author;
        public final String time;
        /** Text shown when the notice is opened (an "alert" jump), or null. */
        public final String body;

        Notice(int id, String title, String author, String time, String body) {
            this.id = id;
            this.title = title;
            this.author = author;
            this.time = time;
            this.body = body;
        }
    }

    /** A message to one user; type is the list it shows in: dormitory, repair or complaint. */
    public static final class Message {
        public final int id;
        public final int userId;
        public final String type;
        public final String title;
        public final String author;
        public final String time;
        public final String jumpType;
        public final String jumpValue;
        public boolean read;

        Message(int id, int userId, String type, String title, String author, String time, String jumpType, String jumpValue) {
            this.id = id;
            this.userId = userId;
            this.type = type;
            this.title = title;
            this.author = author;
            this.time = time;
            this.jumpType = jumpType;
            this.jumpValue = jumpValue;
        }
    }

    private boolean showMarket;
    private int repeatLocationTime;
    private final List<Depot> depots = new ArrayList<>();
    private final List<Goods> goods = new ArrayList<>();
    private final List<Notice> notices = new ArrayList<>();
    private final List<Message> messages = new ArrayList<>();
    private final Map<Integer, Set<Integer>> readNotices = new HashMap<>();
    private final Map<Integer, List<double[]>> locations = new HashMap<>();
    private int nextMessageId;
    private JSONArray banners;
    private JSONArray apps;
    private JSONObject adSets;
    private JSONArray bottomMenu;

    @Override
    public void register(Backend backend) {
        backend.get("app/bottom-menu", this::bottomMenu);
        backend.get("app/show-market", this::showMarket);
        backend.get("app/location-time", this::locationTime);
        backend.post("app/location", this::location);
        backend.get("home/index", this::index);
        backend.get("home/hot-sale", this::hotSale);
        backend.get("depot/default", this::defaultDepot);
        backend.get("message/list", this::messageList);
        backend.get("message/{id}/read-status", this::readStatus);
        backend.post("message/{id}/read", this::read);
        backend.get("notice/list", this::noticeList);
        backend.post("notice/{id}/read", this::readNotice);
    }

    // ------------------------------------------------------------------ seed

    @Override
    public synchronized void reset() {
        Files files = Backend.files();
        showMarket = true;
        repeatLocationTime = 30;
        readNotices.clear();
        locations.clear();

        depots.clear();
        depots.add(new Depot(1, "梧桐苑便利柜", "梧桐苑 3 栋楼下", "梧桐苑 3 栋一楼大厅", "027-8765 4301", "24小时", 30.51020, 114.41050));
        depots.add(new Depot(2, "银杏苑便利柜", "银杏苑 5 栋与 6 栋之间", "银杏苑 5 栋东侧连廊", "027-8765 4302", "热门", 30.51210, 114.41320));
        Depot library = new Depot(3, "图书馆便利柜", "图书馆一楼", "图书馆一楼东门", "027-8765 4303", "", 30.50890, 114.40710);
        library.rest = true;
        depots.add(library);

        String hotTag = files.image("tag", "hot.png", 48, 24, 0xe84c3d);
        String newTag = files.image("tag", "new.png", 48, 24, 0x2eaf5c);
        Object[][] products = {
                // goods_id, title, brief, colour, tag, special title, special tips, price, original price
                {1, "农夫山泉饮用天然水 550ml", "天然弱碱性水", 0x3a8fd6, "", "", "", 1.5f, 2.0f},
                {2, "康师傅红烧牛肉面 桶装", "经典口味 夜宵必备", 0xd9643a, hotTag, "限时特价", "每人限购 3 件", 4.5f, 5.0f},
                {3, "奥利奥夹心饼干 97g", "原味夹心", 0x36405a, "", "", "", 6.9f, 8.5f},
                {4, "蒙牛纯牛奶 250ml×6", "早餐好伴侣", 0x6fb1e8, newTag, "新品上架", "", 15.9f, 19.8f},
                {5, "乐事薯片 原味 70g", "追剧零食", 0xf2c230, "", "", "", 5.9f, 7.0f},
                {6, "得力中性笔 0.5mm 12支", "考试专用黑色", 0x555555, "", "", "", 9.9f, 12.0f},
        };
        int[][] shelves = {
                // depot, goods_id, stock, buy count
                {1, 1, 48, 326}, {1, 2, 30, 512}, {1, 3, 12, 187}, {1, 4, 8, 264}, {1, 5, 20, 143}, {1, 6, 15, 58},
                {2, 1, 36, 298}, {2, 2, 0, 455}, {2, 4, 10, 201}, {2, 5, 25, 176},
                {3, 1, 20, 88}, {3, 3, 6, 41}, {3, 6, 10, 97},
        };
        goods.clear();
        for (int[] shelf : shelves) {
            Object[] p = products[shelf[1] - 1];
            String cover = files.image("goods", shelf[1] + ".png", 240, 240, (Integer) p[3]);
            goods.add(new Goods(goods.size() + 1, shelf[1], shelf[0], (String) p[1], (String) p[2], cover, (String) p[4],
                    (String) p[5], (String) p[6], (Float) p[7], (Float) p[8], shelf[2], shelf[3]));
        }

        LocalDateTime now = LocalDateTime.now().withSecond(0).withNano(0);
        String[][] noticeSeed = {
                {"宿舍文明评比结果公示", "宿管中心", "本月宿舍文明评比结果已在各苑区公告栏公示，请同学们查看。"},
                {"本学年勤工助学岗位招聘", "学生资助中心", "图书馆、食堂等勤工助学岗位开放报名，请于本周五前提交申请。"},
                {"冬季用电安全提醒", "宿管中心", "宿舍内禁止使用大功率电器，离开宿舍请断电。"},
                {"图书馆开放时间调整", "图书馆", null},
                {"校园一卡通系统升级公告", "信息中心", "本周六 0:00-6:00 一卡通系统升级，期间暂停充值。"},
                {"梧桐苑热水系统维修停水通知", "后勤集团", "梧桐苑 3-5 栋明日 9:00-15:00 停止供应热水。"},
                {"国庆假期离校登记及返校安排", "学生处", null},
                {"关于秋季学期宿舍安全检查的通知", "宿管中心", "下周一起开展宿舍安全检查，请保持宿舍整洁。"},
        };
        notices.clear();
        for (int i = 0; i < noticeSeed.length; i++) {
            notices.add(new Notice(1001 + i, noticeSeed[i][0], noticeSeed[i][1],
                    now.minusDays(i * 2L).minusHours(i).format(TIME), noticeSeed[i][2]));
        }
        notices.sort(Comparator.comparing((Notice n) -> n.time).reversed());

        messages.clear();
        nextMessageId = 1;
        Users users = Backend.users();
        int first = users.byPhone(Users.PHONE_SIGNED).id;
        int second = users.byPhone(Users.PHONE_UNSIGNED).id;
        String[] dormitory = {"晚归提醒：请于 23:00 前返回宿舍", "查寝结果：本周查寝合格", "晚归打卡记录已生成"};
        for (int i = 11; i >= 0; i--) {
            seedMessage(first, "dormitory", dormitory[i % dormitory.length], "宿管中心", now.minusHours(i * 9L + 30), "dormitory_detail", String.valueOf(200 + i));
        }
        seedMessage(first, "repair", "您的报修已受理", "后勤报修", now.minusHours(20), "repair_detail", "31");
        seedMessage(first, "repair", "维修师傅已接单，预计今天下午上门", "后勤报修", now.minusHours(8), "repair_detail", "31");
        seedMessage(first, "repair", "维修已完成，请对本次服务进行评价", "后勤报修", now.minusHours(2), "repair_detail", "31");
        seedMessage(first, "complaint", "您的建议已收到回复", "学生处", now.minusHours(5), "complaint_detail", "12");
        seedMessage(second, "dormitory", "晚归提醒：请于 23:00 前返回宿舍", "宿管中心", now.minusHours(26), "dormitory_detail", "301");
        seedMessage(second, "dormitory", "查寝结果：本周查寝合格", "宿管中心", now.minusHours(3), "dormitory_detail", "302");
        messages.sort(Comparator.comparing((Message m) -> m.time).reversed());
        for (Message message : messages) {
            // the oldest seeded messages were read already
            message.read = message.time.compareTo(now.minusDays(3).format(TIME)) < 0;
        }

        banners = new JSONArray();
        banners.add(banner(files.image("banner", "1.png", 750, 300, 0x2f80ed), jump("notice", "")));
        banners.add(banner(files.image("banner", "2.png", 750, 300, 0xf2994a), jump("goods_detail", "2")));
        banners.add(banner(files.image("banner", "3.png", 750, 300, 0x27ae60), jump("clock", "")));

        apps = new JSONArray();
        String[][] appSeed = {{"晚归打卡", "clock", "0x2f80ed"}, {"一键报修", "repair", "0xf2994a"},
                {"投诉建议", "complaint", "0x9b51e0"}, {"学校公告", "notice", "0x27ae60"}};
        for (String[] app : appSeed) {
            JSONObject item = new JSONObject(true);
            item.put("name", app[0]);
            item.put("icon_url", files.image("icon", app[1] + ".png", 96, 96, Integer.decode(app[2])));
            item.put("jump", jump(app[1], ""));
            apps.add(item);
        }

        adSets = new JSONObject(true);
        JSONArray featured = new JSONArray();
        featured.add(bannerItem("开学季零食满 20 减 5", files.image("ad", "featured1.png", 690, 280, 0xeb5757), jump("goods_detail", "5")));
        featured.add(bannerItem("牛奶早餐组合特惠", files.image("ad", "featured2.png", 690, 280, 0x56ccf2), jump("goods_detail", "4")));
        JSONArray special = new JSONArray();
        special.add(bannerItem("宿舍好物", files.image("ad", "special1.png", 330, 200, 0xf2c94c), jump("goods_detail", "6")));
        special.add(bannerItem("夜宵专区", files.image("ad", "special2.png", 330, 200, 0x6fcf97), jump("goods_detail", "2")));
        JSONArray workStudy = new JSONArray();
        workStudy.add(bannerItem("勤工助学岗位招募中", files.image("ad", "work1.png", 690, 200, 0x828282), jump("notice", "")));
        adSets.put("featured_offers", featured);
        adSets.put("special", special);
        adSets.put("work_study", workStudy);

        bottomMenu = new JSONArray();
        String[][] menuSeed = {{"index", "首页", "0x999999", "0x2f80ed"}, {"mall", "商城", "0x999999", "0xf2994a"},
                {"notification", "消息", "0x999999", "0x27ae60"}, {"mine", "我的", "0x999999", "0x9b51e0"}};
        for (String[] menu : menuSeed) {
            JSONObject item = new JSONObject(true);
            item.put("type", menu[0]);
            item.put("title", menu[1]);
            item.put("android_default_icon", files.image("menu", menu[0] + ".png", 64, 64, Integer.decode(menu[2])));
            item.put("android_click_icon", files.image("menu", menu[0] + "_on.png", 64, 64, Integer.decode(menu[3])));
            bottomMenu.add(item);
        }
    }

    private void seedMessage(int userId, String type, String title, String author, LocalDateTime time, String jumpType, String jumpValue) {
        messages.add(new Message(nextMessageId++, userId, type, title, author, time.format(TIME), jumpType, jumpValue));
    }

    // ------------------------------------------------------------------ state, for tests and other modules

    public synchronized List<Depot> depots() {
        return new ArrayList<>(depots);
    }

    public synchronized Depot depot(int id) {
        for (Depot depot : depots) {
            if (depot.id == id) {
                return depot;
            }
        }
        return null;
    }

    /** The goods on the shelves of a depot. */
    public synchronized List<Goods> goods(int depotId) {
        List<Goods> list = new ArrayList<>();
        for (Goods item : goods) {
            if (item.depotId == depotId) {
                list.add(item);
            }
        }
        return list;
    }

    public synchronized void setShowMarket(boolean show) {
        showMarket = show;
    }

    /** Minutes between two location reports (app/location-time, face/compare). */
    public synchronized int repeatLocationTime() {
        return repeatLocationTime;
    }

    /** The locations (lat, lng) the user reported, oldest first. */
    public synchronized List<double[]> locations(int userId) {
        return new ArrayList<>(locations.getOrDefault(userId, new ArrayList<>()));
    }

    public synchronized List<Notice> notices() {
        return new ArrayList<>(notices);
    }

    /** Publishes a notice (body: the text its "alert" jump shows, or null); it shows first in the lists. */
    public synchronized Notice addNotice(String title, String author, String body) {
        int id = 1001;
        for (Notice notice : notices) {
            id = Math.max(id, notice.id + 1);
        }
        Notice notice = new Notice(id, title, author, LocalDateTime.now().format(TIME), body);
        notices.add(0, notice);
        return notice;
    }

    public synchronized boolean isNoticeRead(int userId, int noticeId) {
        return readNotices.getOrDefault(userId, new HashSet<>()).contains(noticeId);
    }

    /** The user's messages, newest first. */
    public synchronized List<Message> messages(int userId) {
        List<Message> list = new ArrayList<>();
        for (Message message : messages) {
            if (message.userId == userId) {
                list.add(message);
            }
        }
        return list;
    }

    /** Sends a message to a user (e.g. when a repair changes state); it shows first in its list. */
    public synchronized Message addMessage(int userId, String type, String title, String author, String jumpType, String jumpValue) {
        Message message = new Message(nextMessageId++, userId, type, title, author,
                LocalDateTime.now().format(TIME), jumpType, jumpValue);
        messages.add(0, message);
        return message;
    }

    public synchronized int unreadCount(int userId) {
        int count = 0;
        for (Message message : messages) {
            if (message.userId == userId && !message.read) {
                count++;
            }
        }
        return count;
    }

    // ------------------------------------------------------------------ app

    /** data: List<BottomData>; the mall entry shows while the market is on */
    private synchronized Reply bottomMenu(Request request) {
        JSONArray menu = new JSONArray();
        for (Object o : bottomMenu) {
            JSONObject item = new JSONObject(true);
            item.putAll((JSONObject) o);
            item.put("is_show", !"mall".equals(item.getString("type")) || showMarket);
            menu.add(item);
        }
        return Reply.ok(menu);
    }

    /** data: JSON text {is_show} */
    private synchronized Reply showMarket(Request request) {
        JSONObject json = new JSONObject();
        json.put("is_show", showMarket);
        return Reply.ok(json.toJSONString());
    }

    /** query auth; data: JSON text {repeat_location_time} */
    private synchronized Reply locationTime(Request request) {
        request.user();
        JSONObject json = new JSONObject();
        json.put("repeat_location_time", repeatLocationTime);
        return Reply.ok(json.toJSONString());
    }

    /** body {lat, lng}; query auth */
    private synchronized Reply location(Request request) {
        Users.User user = request.user();
        JSONObject json = request.json();
        Double lat = json.getDouble("lat");
        Double lng = json.getDouble("lng");
        if (lat == null || lng == null || Math.abs(lat) > 90 || Math.abs(lng) > 180) {
            return Reply.fail("PARAM_ERROR", "位置信息错误");
        }
        locations.computeIfAbsent(user.id, id -> new ArrayList<>()).add(new double[]{lat, lng});
        return Reply.ok();
    }

    // ------------------------------------------------------------------ home

    /** query auth (when logged in), depot_id; data: HomeData, its lists as JSON text */
    private synchronized Reply index(Request request) {
        Users.User user = request.userOrNull();
        JSONObject home = new JSONObject(true);
        home.put("banner_list", banners.toJSONString());
        home.put("application_list", apps.toJSONString());
        if (user != null) {
            JSONObject card = new JSONObject(true);
            card.put("face_url", user.faceUrl);
            card.put("title", user.nickname);
            card.put("content", user.info);
            home.put("user_info", card.toJSONString());
            home.put("new_msg_num", unreadCount(user.id));
        } else {
            home.put("new_msg_num", 0);
        }
        home.put("bottom", adSets.toJSONString());
        Depot depot = depot(parseInt(request.param("depot_id")));
        if (depot != null) {
            home.put("hotSale", hotGoods(depot).toJSONString());
            home.put("hotSale_title", depot.name + " · 热卖推荐");
        }
        JSONArray latest = new JSONArray();
        for (Notice notice : notices.subList(0, Math.min(3, notices.size()))) {
            latest.add(notice(notice, user));
        }
        home.put("notice_list", latest.toJSONString());
        return Reply.ok(home);
    }

    /** query depot_id; data: List<GoodsData>, the best sellers in stock */
    private synchronized Reply hotSale(Request request) {
        Depot depot = depot(request.requireInt("depot_id"));
        if (depot == null) {
            return Reply.fail("DEPOT_NOT_FOUND", "柜子不存在");
        }
        return Reply.ok(hotGoods(depot));
    }

    private JSONArray hotGoods(Depot depot) {
        List<Goods> list = new ArrayList<>();
        for (Goods item : goods(depot.id)) {
            if (item.sell && item.stock > 0) {
                list.add(item);
            }
        }
        list.sort(Comparator.comparingInt((Goods g) -> g.buyCount).reversed());
        JSONArray array = new JSONArray();
        for (Goods item : list.subList(0, Math.min(4, list.size()))) {
            array.add(goods(item, depot));
        }
        return array;
    }

    /** The GoodsData of a shelf entry. */
    public static JSONObject goods(Goods item, Depot depot) {
        JSONObject json = new JSONObject(true);
        json.put("id", item.id);
        json.put("goods_id", item.goodsId);
        json.put("title", item.title);
        json.put("brief", item.brief);
        json.put("cover", item.cover);
        json.put("tag", item.tag);
        json.put("special_title", item.specialTitle);
        json.put("special_tips", item.specialTips);
        json.put("current_price", item.currentPrice);
        json.put("original_price", item.originalPrice);
        json.put("stock", item.stock);
        json.put("num", 0);
        json.put("buy_count", item.buyCount);
        json.put("goods_is_sell", item.sell);
        json.put("is_rest", depot.rest);
        json.put("is_send", false);
        return json;
    }

    // ------------------------------------------------------------------ depots

    /**
     * query auth (when logged in), lat, lng; data: DepotData. The nearest depot within 5 km of a
     * known location, else (no location) the first; NO_DEFAULT_DEPOT when the location is known
     * but no depot is near.
     */
    private synchronized Reply defaultDepot(Request request) {
        // an unknown auth answers USER_NOT_LOGIN
        request.userOrNull();
        double[] at = location(request.param("lat"), request.param("lng"));
        Depot chosen = null;
        if (at != null) {
            double best = NEAR;
            for (Depot depot : depots) {
                double d = distance(at, depot);
                if (d <= best) {
                    best = d;
                    chosen = depot;
                }
            }
            if (chosen == null) {
                return Reply.fail("NO_DEFAULT_DEPOT", "附近暂无便利柜");
            }
        } else {
            chosen = depots.get(0);
        }
        return Reply.ok(depot(chosen, at));
    }

    /** The DepotData of a depot; distance is "" when the location is unknown. */
    public static JSONObject depot(Depot depot, double[] at) {
        JSONObject json = new JSONObject(true);
        json.put("id", depot.id);
        json.put("name", depot.name);
        json.put("title", depot.title);
        json.put("address", depot.address);
        json.put("contact_way", depot.contactWay);
        String distance = "";
        if (at != null) {
            double d = distance(at, depot);
            distance = d < 1000 ? Math.round(d) + "m" : String.format("%.1fkm", d / 1000);
        }
        json.put("distance", distance);
        json.put("tag", depot.tag);
        json.put("is_rest", depot.rest);
        return json;
    }

    /** The location the app sent (it sends "0.0"/"null" while it has none), or null. */
    public static double[] location(String lat, String lng) {
        try {
            double a = Double.parseDouble(lat);
            double b = Double.parseDouble(lng);
            return a == 0 && b == 0 ? null : new double[]{a, b};
        } catch (NullPointerException | NumberFormatException e) {
            return null;
        }
    }

    /** Metres between a location and a depot. */
    public static double distance(double[] at, Depot depot) {
        double r = 6371000;
        double dLat = Math.toRadians(depot.lat - at[0]);
        double dLng = Math.toRadians(depot.lng - at[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(at[0])) * Math.cos(Math.toRadians(depot.lat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(h));
    }

    // ------------------------------------------------------------------ messages, notices

    /** query jump_type (dormitory, repair, complaint; none: all), page, auth; data: List<MessageData> */
    private synchronized Reply messageList(Request request) {
        Users.User user = request.user();
        String type = request.param("jump_type");
        List<JSONObject> list = new ArrayList<>();
        for (Message message : messages(user.id)) {
            if (type == null || type.isEmpty() || type.equals(message.type)) {
                list.add(message(message));
            }
        }
        return Reply.page(list, request.page());
    }

    /** query auth: marks the message (or notice) read; data: JSON text {new_msg_num}, the unread messages left */
    private synchronized Reply readStatus(Request request) {
        Users.User user = request.user();
        markRead(user, request.pathInt("id"));
        JSONObject json = new JSONObject();
        json.put("new_msg_num", unreadCount(user.id));
        return Reply.ok(json.toJSONString());
    }

    /** query auth: marks the message (or notice: the home page's notices) read */
    private synchronized Reply read(Request request) {
        markRead(request.user(), request.pathInt("id"));
        return Reply.ok();
    }

    private void markRead(Users.User user, int id) {
        for (Message message : messages) {
            if (message.id == id && message.userId == user.id) {
                message.read = true;
                return;
            }
        }
        for (Notice notice : notices) {
            if (notice.id == id) {
                readNotices.computeIfAbsent(user.id, k -> new HashSet<>()).add(id);
                return;
            }
        }
        throw new Reply.Failure("NOT_FOUND", "消息不存在");
    }

    /** query auth, page; data: List<NoticeData> */
    private synchronized Reply noticeList(Request request) {
        Users.User user = request.user();
        List<JSONObject> list = new ArrayList<>();
        for (Notice notice : notices) {
            list.add(notice(notice, user));
        }
        return Reply.page(list, request.page());
    }

    /** query auth */
    private synchronized Reply readNotice(Request request) {
        Users.User user = request.user();
        int id = request.pathInt("id");
        for (Notice notice : notices) {
            if (notice.id == id) {
                readNotices.computeIfAbsent(user.id, k -> new HashSet<>()).add(id);
                return Reply.ok();
            }
        }
        return Reply.fail("NOT_FOUND", "通知不存在");
    }

    private JSONObject notice(Notice notice, Users.User user) {
        JSONObject json = new JSONObject(true);
        json.put("id", notice.id);
        json.put("title", notice.title);
        json.put("author", notice.author);
        json.put("time", notice.time);
        json.put("jump", notice.body == null ? null : jump("alert", notice.body));
        json.put("is_read", user != null && isNoticeRead(user.id, notice.id));
        return json;
    }

    private static JSONObject message(Message message) {
        JSONObject json = new JSONObject(true);
        json.put("id", message.id);
        json.put("title", message.title);
        json.put("author", message.author);
        json.put("time", message.time);
        json.put("jump", jump(message.jumpType, message.jumpValue));
        json.put("is_read", message.read);
        return json;
    }

    /** A JumpData. */
    public static JSONObject jump(String type, String value) {
        JSONObject json = new JSONObject(true);
        json.put("jump_type", type);
        json.put("jump_value", value);
        return json;
    }

    /** A MarketImageData. */
    private static JSONObject banner(String url, JSONObject jump) {
        JSONObject json = new JSONObject(true);
        json.put("image_url", url);
        json.put("jump", jump);
        return json;
    }

    /** A BannerItemData. */
    private static JSONObject bannerItem(String title, String pic, JSONObject jump) {
        JSONObject json = new JSONObject(true);
        json.put("title", title);
        json.put("pic", pic);
        json.put("jump", jump);
        return json;
    }

    private static int parseInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
