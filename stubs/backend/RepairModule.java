// Stand-in backend (not part of the app): repairs, complaints and dormitory-manager evaluations,
// and the user's records of each. The repair/*, complaint/*, dormitory/* and record/* routes of
// ApiService.
//
// Three record categories, as the app names them: "repair" (repair/add: a child repair type, a
// quick-description label and/or a text, photos), "complaint" (complaint/add: a target, a text,
// photos) and "dormitory" (dormitory/add: an evaluation of a dormitory manager; the seed also holds
// the dormitory notices the seeded messages of HomeModule jump to). Each record belongs to the user
// who sent it; a new one is "not_deal" (unprocessed) and lists first.
//
// Seed: the records the seeded messages open (repair 31 and complaint 12 of the signed user, both
// processed, the repair with a photo; dormitory 200-211 of the signed user, 301-302 of the
// unsigned one); the repair categories, the quick-description labels, the complaint targets and
// the dormitory managers are fixed.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RepairModule implements Module {

    public static final String REPAIR = "repair";
    public static final String COMPLAINT = "complaint";
    public static final String DORMITORY = "dormitory";
    public static final String NOT_DEAL = "not_deal";
    public static final String DONE = "done";
    /** The most photos a repair or a complaint may carry, as the app's pickers allow. */
    static final int MAX_IMAGES = 3;

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /** Repair categories: name, then child id and name pairs. */
    private static final String[][] REPAIR_TYPES = {
            {"水电", "101", "水龙头", "102", "灯具", "103", "插座"},
            {"门窗", "201", "门锁", "202", "窗户"},
            {"家具", "301", "床铺", "302", "桌椅", "303", "衣柜"},
            {"网络", "401", "宽带"},
    };
    /** Quick-description labels: id, name. */
    private static final String[][] OPTIONS = {{"1", "漏水"}, {"2", "不亮"}, {"3", "损坏"}, {"4", "无法使用"}};
    /** Complaint targets: id, name, colour (hex without "#"). */
    private static final String[][] TARGETS = {{"1", "宿管", "4A90D9"}, {"2", "保洁", "50B36B"},
            {"3", "维修", "E0894A"}, {"4", "其他", "9B59B6"}};
    /** Dormitory managers: id, name, avatar colour. */
    private static final String[][] MANAGERS = {{"1", "张阿姨", "D96B4A"}, {"2", "李师傅", "4AB3D9"}, {"3", "王老师", "8E6BD9"}};

    /** One record of a category. */
    public static final class Record {
        public final int id;
        public final int userId;
        public final String category;
        /** What the record is about: the repair type title, the complaint target, the manager. */
        public final String type;
        /** The colour of type (hex without "#"), or null. */
        public final String color;
        public final String content;
        public final String time;
        public String status;
        public final List<String> images;

        Record(int id, int userId, String category, String type, String color, String content, String time,
               String status, List<String> images) {
            this.id = id;
            this.userId = userId;
            this.category = category;
            this.type = type;
            this.color = color;
            this.content = content;
            this.time = time;
            this.status = status;
            this.images = images;
        }

        JSONObject item() {
            JSONObject json = new JSONObject(true);
            json.put("id", id);
            json.put("type", type);
            json.put("color", color);
            json.put("content", content);
            json.put("time", time);
            json.put("status", status);
            return json;
        }

        JSONObject detail() {
            JSONObject json = item();
            json.put("img_url", images);
            return json;
        }
    }

    /** All records, newest first. */
    private final List<Record> records = new ArrayList<>();
    private final List<String> managerAvatars = new ArrayList<>();
    private int nextRepairId;
    private int nextComplaintId;
    private int nextDormitoryId;

    @Override
    public void register(Backend backend) {
        backend.get("repair/types", this::repairTypes);
        backend.get("repair/options", this::repairOptions);
        backend.post("repair/add", this::addRepair);
        backend.get("complaint/types", this::complaintTypes);
        backend.post("complaint/add", this::addComplaint);
        backend.get("dormitory/managers", this::managers);
        backend.post("dormitory/add", this::addEvaluation);
        backend.get("record/list", this::list);
        backend.get("record/detail", this::detail);
    }

    @Override
    public synchronized void reset() {
        records.clear();
        managerAvatars.clear();
        for (String[] manager : MANAGERS) {
            managerAvatars.add(Backend.files().image("manager", manager[0] + ".png", 96, 96, Integer.parseInt(manager[2], 16)));
        }
        LocalDateTime now = LocalDateTime.now();
        Users users = Backend.users();
        int first = users.byPhone(Users.PHONE_SIGNED).id;
        int second = users.byPhone(Users.PHONE_UNSIGNED).id;
        String[] notices = {"晚归提醒：请于 23:00 前返回宿舍", "查寝结果：本周查寝合格", "晚归打卡记录已生成"};
        for (int i = 11; i >= 0; i--) {
            add(new Record(200 + i, first, DORMITORY, "宿管中心", "4A90D9", notices[i % notices.length],
                    now.minusHours(i * 9L + 30).format(TIME), DONE, new ArrayList<String>()));
        }
        add(new Record(301, second, DORMITORY, "宿管中心", "4A90D9", notices[0], now.minusHours(26).format(TIME), DONE,
                new ArrayList<String>()));
        add(new Record(302, second, DORMITORY, "宿管中心", "4A90D9", notices[1], now.minusHours(3).format(TIME), DONE,
                new ArrayList<String>()));
        String photo = Backend.files().image(REPAIR, "seed_31.png", 320, 240, 0x6b8ea8);
        add(new Record(31, first, REPAIR, "水电  水龙头", null, "漏水，卫生间水龙头一直滴水", now.minusHours(22).format(TIME), DONE,
                new ArrayList<>(Collections.singletonList(photo))));
        add(new Record(12, first, COMPLAINT, TARGETS[1][1], TARGETS[1][2], "走廊垃圾没有及时清理", now.minusHours(30).format(TIME), DONE,
                new ArrayList<String>()));
        records.sort((a, b) -> b.time.compareTo(a.time));
        nextRepairId = 32;
        nextComplaintId = 13;
        nextDormitoryId = 303;
    }

    /** The user's records of a category, newest first. */
    public synchronized List<Record> records(Users.User user, String category) {
        List<Record> list = new ArrayList<>();
        for (Record record : records) {
            if (record.userId == user.id && record.category.equals(category)) {
                list.add(record);
            }
        }
        return list;
    }

    private synchronized void add(Record record) {
        records.add(0, record);
    }

    // ------------------------------------------------------------------ repairs

    /** data: [{name, child: [{id, name}]}] */
    private Reply repairTypes(Request request) {
        JSONArray types = new JSONArray();
        for (String[] type : REPAIR_TYPES) {
            JSONArray children = new JSONArray();
            for (int i = 1; i < type.length; i += 2) {
                JSONObject child = new JSONObject(true);
                child.put("id", type[i]);
                child.put("name", type[i + 1]);
                children.add(child);
            }
            JSONObject json = new JSONObject(true);
            json.put("name", type[0]);
            json.put("child", children);
            types.add(json);
        }
        return Reply.ok(types);
    }

    /** data: [{id, name}], the quick-description labels */
    private Reply repairOptions(Request request) {
        JSONArray options = new JSONArray();
        for (String[] option : OPTIONS) {
            JSONObject json = new JSONObject(true);
            json.put("id", option[0]);
            json.put("name", option[1]);
            options.add(json);
        }
        return Reply.ok(options);
    }

    /** query auth; body {type_id, type, brief_id?, content?, img_url?}: a label or a text is needed */
    private Reply addRepair(Request request) {
        Users.User user = request.user();
        JSONObject json = request.json();
        String typeId = json.getString("type_id");
        if (!isChildType(typeId)) {
            return Reply.fail("PARAM_ERROR", "报修类型不存在");
        }
        String briefId = json.getString("brief_id");
        String brief = null;
        if (briefId != null) {
            for (String[] option : OPTIONS) {
                if (option[0].equals(briefId)) {
                    brief = option[1];
                }
            }
            if (brief == null) {
                return Reply.fail("PARAM_ERROR", "故障描述不存在");
            }
        }
        String content = json.getString("content");
        boolean hasContent = content != null && !content.trim().isEmpty();
        if (brief == null && !hasContent) {
            return Reply.fail("PARAM_ERROR", "请填写故障描述");
        }
        List<String> images = images(json);
        String text = brief == null ? content : hasContent ? brief + "，" + content : brief;
        String type = json.getString("type");
        synchronized (this) {
            add(new Record(nextRepairId++, user.id, REPAIR, type, null, text, LocalDateTime.now().format(TIME),
                    NOT_DEAL, images));
        }
        return Reply.ok().msg("报修已提交");
    }

    // ------------------------------------------------------------------ complaints

    /** data: [{id, name, color}], whom a complaint may target */
    private Reply complaintTypes(Request request) {
        JSONArray targets = new JSONArray();
        for (String[] target : TARGETS) {
            JSONObject json = new JSONObject(true);
            json.put("id", Integer.parseInt(target[0]));
            json.put("name", target[1]);
            json.put("color", target[2]);
            targets.add(json);
        }
        return Reply.ok(targets);
    }

    /** query auth; body {type_id, content, img_url?} */
    private Reply addComplaint(Request request) {
        Users.User user = request.user();
        JSONObject json = request.json();
        String[] target = byId(TARGETS, json.getString("type_id"));
        if (target == null) {
            return Reply.fail("PARAM_ERROR", "请选择投诉对象");
        }
        String content = json.getString("content");
        if (content == null || content.trim().isEmpty()) {
            return Reply.fail("PARAM_ERROR", "请填写投诉内容");
        }
        List<String> images = images(json);
        synchronized (this) {
            add(new Record(nextComplaintId++, user.id, COMPLAINT, target[1], target[2], content,
                    LocalDateTime.now().format(TIME), NOT_DEAL, images));
        }
        return Reply.ok().msg("投诉已提交");
    }

    // ------------------------------------------------------------------ dormitory managers

    /** data: [{id, name, img_url}], the dormitory managers */
    private Reply managers(Request request) {
        JSONArray managers = new JSONArray();
        synchronized (this) {
            for (int i = 0; i < MANAGERS.length; i++) {
                JSONObject json = new JSONObject(true);
                json.put("id", Integer.parseInt(MANAGERS[i][0]));
                json.put("name", MANAGERS[i][1]);
                json.put("img_url", managerAvatars.get(i));
                managers.add(json);
            }
        }
        return Reply.ok(managers);
    }

    /** query auth; body {type_id, content}: an evaluation of a manager */
    private Reply addEvaluation(Request request) {
        Users.User user = request.user();
        JSONObject json = request.json();
        String[] manager = byId(MANAGERS, json.getString("type_id"));
        if (manager == null) {
            return Reply.fail("PARAM_ERROR", "请选择要评价的宿管");
        }
        String content = json.getString("content");
        if (content == null || content.trim().isEmpty()) {
            return Reply.fail("PARAM_ERROR", "请填写评价内容");
        }
        synchronized (this) {
            add(new Record(nextDormitoryId++, user.id, DORMITORY, manager[1], manager[2], content,
                    LocalDateTime.now().format(TIME), NOT_DEAL, new ArrayList<String>()));
        }
        return Reply.ok().msg("评价已提交");
    }

    // ------------------------------------------------------------------ records

    /** query auth, type (repair, complaint, dormitory), page; data: [{id, type, color, content, time, status}] */
    private Reply list(Request request) {
        Users.User user = request.user();
        List<JSONObject> items = new ArrayList<>();
        for (Record record : records(user, category(request))) {
            items.add(record.item());
        }
        return Reply.page(items, request.page());
    }

    /** query auth, id, type; data: {id, type, color, content, time, status, img_url} */
    private Reply detail(Request request) {
        Users.User user = request.user();
        int id = request.requireInt("id");
        for (Record record : records(user, category(request))) {
            if (record.id == id) {
                return Reply.ok(record.detail());
            }
        }
        return Reply.fail("NOT_FOUND", "记录不存在");
    }

    private static String category(Request request) {
        String type = request.require("type");
        if (!Arrays.asList(REPAIR, COMPLAINT, DORMITORY).contains(type)) {
            throw new Reply.Failure("PARAM_ERROR", "记录类型错误: " + type);
        }
        return type;
    }

    /** The photos of a body (img_url), at most MAX_IMAGES, each one uploaded to this backend. */
    private static List<String> images(JSONObject json) {
        List<String> images = new ArrayList<>();
        JSONArray urls = json.getJSONArray("img_url");
        if (urls == null) {
            return images;
        }
        if (urls.size() > MAX_IMAGES) {
            throw new Reply.Failure("PARAM_ERROR", "最多上传" + MAX_IMAGES + "张图片");
        }
        for (int i = 0; i < urls.size(); i++) {
            String url = urls.getString(i);
            if (Backend.files().byUrl(url) == null) {
                throw new Reply.Failure("PARAM_ERROR", "图片不存在");
            }
            images.add(url);
        }
        return images;
    }

    /** Whether the id is that of a child repair type. */
    private static boolean isChildType(String id) {
        for (String[] type : REPAIR_TYPES) {
            for (int i = 1; i < type.length; i += 2) {
                if (type[i].equals(id)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String[] byId(String[][] rows, String id) {
        for (String[] row : rows) {
            if (row[0].equals(id)) {
                return row;
            }
        }
        return null;
    }
}
