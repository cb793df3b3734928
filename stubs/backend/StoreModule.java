// Stand-in backend (not part of the app): the store screens. The depots to choose from
// (depot/list), the goods search (goods/search) and its hot words (goods/hot-words), the scanned
// codes (scan/qrcode), and the market's categories and goods (market/*: the app's MarketFragment,
// which nothing hosts in this version).
//
// The depots, the goods on their shelves and their stock are HomeModule's, each user's cart is
// ShopModule's (the cart cart/* serves); a depot_id of 0 (the app has no depot chosen) means the
// first depot, as there. In the goods lists of these routes buy_count is how many of the goods
// the user has in the cart (the app shows the add button at 0, else the count editor).
//
// Codes scan/qrcode resolves: the jump links printed as QR codes (JUMP_URL?id=N, seeded: 1 repair,
// 2 clock, 3 complaint, 4 notice) and the bar codes (EAN-13) of the goods, barcode(goodsId), which
// open the goods in the depot sent.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StoreModule implements Module {

    /** How far (metres) a depot may be to be listed for a known location (as depot/default). */
    private static final double NEAR = 5000;
    /** The address of the jump links printed as QR codes. */
    public static final String JUMP_URL = "http://auth.campus.example/jump/url";
    /** How many hot words goods/hot-words answers. */
    private static final int HOT_WORDS = 8;

    /** keyword -> the searches that found goods, in the order first searched */
    private final Map<String, Integer> searches = new LinkedHashMap<>();
    /** category id -> name, in the market's order */
    private final Map<Integer, String> categories = new LinkedHashMap<>();
    /** product id -> category id */
    private final Map<Integer, Integer> categoryOf = new HashMap<>();
    /** bar code -> product id */
    private final Map<String, Integer> barcodes = new HashMap<>();
    /** jump link id -> JumpData */
    private final Map<String, JSONObject> links = new HashMap<>();

    @Override
    public void register(Backend backend) {
        backend.get("depot/list", this::depotList);
        backend.get("goods/hot-words", this::hotWords);
        backend.get("goods/search", this::search);
        backend.post("scan/qrcode", this::scan);
        backend.get("market/nav", this::nav);
        backend.get("market/goods", this::marketGoods);
        backend.post("market/goods/add", request -> shop().add(request));
        backend.post("market/goods/reduce", request -> shop().reduce(request));
    }

    // ------------------------------------------------------------------ seed

    @Override
    public synchronized void reset() {
        searches.clear();
        String[] words = {"牛奶", "泡面", "薯片", "矿泉水", "饼干", "中性笔"};
        for (int i = 0; i < words.length; i++) {
            searches.put(words[i], 12 - 2 * i);
        }

        categories.clear();
        categories.put(1, "饮料乳品");
        categories.put(2, "方便速食");
        categories.put(3, "休闲零食");
        categories.put(4, "学习文具");
        categoryOf.clear();
        int[][] products = {{1, 1}, {2, 2}, {3, 3}, {4, 1}, {5, 3}, {6, 4}};
        barcodes.clear();
        for (int[] product : products) {
            categoryOf.put(product[0], product[1]);
            barcodes.put(barcode(product[0]), product[0]);
        }

        links.clear();
        String[] jumps = {"repair", "clock", "complaint", "notice"};
        for (int i = 0; i < jumps.length; i++) {
            links.put(String.valueOf(i + 1), HomeModule.jump(jumps[i], ""));
        }
    }

    // ------------------------------------------------------------------ for tests

    /** The bar code (EAN-13) of a product: 69200000000, the product id as one digit, the check digit. */
    public static String barcode(int goodsId) {
        String digits = "69200000000" + goodsId;
        int sum = 0;
        for (int i = 0; i < 12; i++) {
            sum += (digits.charAt(i) - '0') * (i % 2 == 0 ? 1 : 3);
        }
        return digits + (10 - sum % 10) % 10;
    }

    // ------------------------------------------------------------------ depots

    /**
     * query auth (when logged in), lat, lng; data: List<DepotList>. For a known location the
     * depots within 5 km, nearest first, in the group "附近站点" (none near: no group); without one
     * all depots in "全部站点", with no distance.
     */
    private synchronized Reply depotList(Request request) {
        request.userOrNull();
        double[] at = HomeModule.location(request.param("lat"), request.param("lng"));
        JSONArray groups = new JSONArray();
        List<HomeModule.Depot> depots = home().depots();
        if (at == null) {
            groups.add(group("全部站点", depots, null));
        } else {
            List<HomeModule.Depot> near = new ArrayList<>();
            for (HomeModule.Depot depot : depots) {
                if (HomeModule.distance(at, depot) <= NEAR) {
                    near.add(depot);
                }
            }
            near.sort(Comparator.comparingDouble(depot -> HomeModule.distance(at, depot)));
            if (!near.isEmpty()) {
                groups.add(group("附近站点", near, at));
            }
        }
        return Reply.ok(groups);
    }

    private static JSONObject group(String name, List<HomeModule.Depot> depots, double[] at) {
        JSONArray list = new JSONArray();
        for (HomeModule.Depot depot : depots) {
            list.add(HomeModule.depot(depot, at));
        }
        JSONObject json = new JSONObject(true);
        json.put("name", name);
        json.put("list", list);
        return json;
    }

    // ------------------------------------------------------------------ search

    /** data: JSON text, the most searched keywords that found goods, most first */
    private synchronized Reply hotWords(Request request) {
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(searches.entrySet());
        // a stable sort: equal counts keep the order first searched
        entries.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
        JSONArray words = new JSONArray();
        for (Map.Entry<String, Integer> entry : entries.subList(0, Math.min(HOT_WORDS, entries.size()))) {
            words.add(entry.getKey());
        }
        return Reply.ok(words.toJSONString());
    }

    /**
     * query type (goods, the only list kind), keyword, auth (when logged in), page, depot_id; data:
     * JSON text of a page of GoodsData, the depot's goods whose title or brief holds the keyword
     * (any case); type: the list kind. A first page that found goods counts for the hot words.
     */
    private synchronized Reply search(Request request) {
        Users.User user = request.userOrNull();
        String type = request.param("type");
        if (type != null && !type.isEmpty() && !"goods".equals(type)) {
            return Reply.fail("PARAM_ERROR", "不支持的搜索类型: " + type);
        }
        String keyword = request.require("keyword").trim();
        String needle = keyword.toLowerCase(Locale.ROOT);
        HomeModule.Depot depot = depot(request.param("depot_id"));
        List<JSONObject> found = new ArrayList<>();
        for (HomeModule.Goods goods : home().goods(depot.id)) {
            if (goods.title.toLowerCase(Locale.ROOT).contains(needle)
                    || goods.brief.toLowerCase(Locale.ROOT).contains(needle)) {
                found.add(goods(goods, depot, user));
            }
        }
        int page = request.page();
        if (page == 1 && !found.isEmpty() && !keyword.isEmpty()) {
            searches.merge(keyword, 1, Integer::sum);
        }
        return textPage(found, page).type("goods");
    }

    // ------------------------------------------------------------------ scan

    /**
     * body {str: the scanned text, depot_id}; query auth (when logged in), data; data: JumpData. A
     * jump link answers its jump, a goods bar code the goods in that depot (GOODS_NOT_FOUND when
     * its shelves lack it); any other text QRCODE_INVALID.
     */
    private synchronized Reply scan(Request request) {
        request.userOrNull();
        JSONObject body = request.json();
        String text = body.getString("str");
        if (text == null || text.trim().isEmpty()) {
            return Reply.fail("PARAM_ERROR", "缺少参数: str");
        }
        text = text.trim();
        if (text.startsWith(JUMP_URL)) {
            JSONObject jump = links.get(queryValue(text, "id"));
            return jump == null ? Reply.fail("QRCODE_INVALID", "二维码已失效") : Reply.ok(jump);
        }
        Integer goodsId = barcodes.get(text);
        if (goodsId == null) {
            return Reply.fail("QRCODE_INVALID", "无法识别的二维码");
        }
        HomeModule.Depot depot = depot(body.getString("depot_id"));
        if (shelf(depot, goodsId) == null) {
            return Reply.fail("GOODS_NOT_FOUND", depot.name + "没有该商品");
        }
        return Reply.ok(HomeModule.jump("goods_detail", String.valueOf(goodsId)));
    }

    /** The value of a key of a URL's query, or null. */
    private static String queryValue(String url, String key) {
        int question = url.indexOf('?');
        if (question < 0) {
            return null;
        }
        return Request.decodeForm(url.substring(question + 1)).get(key);
    }

    // ------------------------------------------------------------------ market

    /** query auth, depot_id; data: List<MarketNavData>, the categories the depot has goods of */
    private synchronized Reply nav(Request request) {
        request.userOrNull();
        HomeModule.Depot depot = depot(request.param("depot_id"));
        JSONArray list = new JSONArray();
        for (Map.Entry<Integer, String> category : categories.entrySet()) {
            for (HomeModule.Goods goods : home().goods(depot.id)) {
                if (category.getKey().equals(categoryOf.get(goods.goodsId))) {
                    JSONObject json = new JSONObject(true);
                    json.put("id", category.getKey());
                    json.put("name", category.getValue());
                    list.add(json);
                    break;
                }
            }
        }
        return Reply.ok(list);
    }

    /**
     * query cid, page, depot_id, auth; data: List<MarketData>, the module "goods_list" with a page
     * of the category's goods (none on a page past the last); DEPOT_IS_CLOSED when the depot rests.
     */
    private synchronized Reply marketGoods(Request request) {
        Users.User user = request.userOrNull();
        HomeModule.Depot depot = depot(request.param("depot_id"));
        if (depot.rest) {
            return Reply.fail("DEPOT_IS_CLOSED", depot.name + "休息中");
        }
        int cid = request.requireInt("cid");
        List<JSONObject> found = new ArrayList<>();
        for (HomeModule.Goods goods : home().goods(depot.id)) {
            if (categoryOf.getOrDefault(goods.goodsId, 0) == cid) {
                found.add(goods(goods, depot, user));
            }
        }
        Reply page = textPage(found, request.page());
        JSONArray modules = new JSONArray();
        if (!"[]".equals(page.data)) {
            JSONObject module = new JSONObject(true);
            module.put("module", "goods_list");
            module.put("data", page.data);
            modules.add(module);
        }
        return Reply.ok(modules).end(page.end);
    }

    // ------------------------------------------------------------------ helpers

    private static HomeModule home() {
        return Backend.module(HomeModule.class);
    }

    private static ShopModule shop() {
        return Backend.module(ShopModule.class);
    }

    /** The GoodsData of a shelf entry, buy_count the user's number of it in the cart (0 for a guest). */
    private static JSONObject goods(HomeModule.Goods goods, HomeModule.Depot depot, Users.User user) {
        JSONObject json = HomeModule.goods(goods, depot);
        json.put("buy_count", user == null ? 0 : shop().cart(user.id, depot.id).getOrDefault(goods.goodsId, 0));
        return json;
    }

    /** A page of all as the app reads HttpResult<String>: the page's list as JSON text. */
    private static Reply textPage(List<JSONObject> all, int page) {
        Reply reply = Reply.page(all, page);
        return Reply.ok(JSON.toJSONString(reply.data)).end(reply.end);
    }

    /** The depot of a depot_id; absent or 0 is the first one. */
    private static HomeModule.Depot depot(String id) {
        int depotId;
        try {
            depotId = id == null || id.trim().isEmpty() ? 0 : Integer.parseInt(id.trim());
        } catch (NumberFormatException e) {
            throw new Reply.Failure("PARAM_ERROR", "参数错误: depot_id");
        }
        HomeModule.Depot depot = depotId == 0 ? home().depots().get(0) : home().depot(depotId);
        if (depot == null) {
            throw new Reply.Failure("DEPOT_NOT_FOUND", "柜子不存在");
        }
        return depot;
    }

    /** The shelf entry of a product in a depot, or null. */
    private static HomeModule.Goods shelf(HomeModule.Depot depot, int goodsId) {
        for (HomeModule.Goods goods : home().goods(depot.id)) {
            if (goods.goodsId == goodsId) {
                return goods;
            }
        }
        return null;
    }
}
