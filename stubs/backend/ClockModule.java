// Stand-in backend (not part of the app): clock-in with a face check, and the clock-in calendar.
// The clock/* and face/* routes of ApiService over each user's enrolled face and clock records.
//
// A clock-in: clock/verify answers the count of the user's clock-ins in the envelope's time (the app
// enrols with face/init while it is 0 and compares with face/compare after); face/init or a
// matching face/compare lets the next clock/location through, which records the clock-in. The
// face check is plain: the uploaded image matches when its bytes are those of the enrolled image;
// a mismatch records a failed clock-in for the day. clock/list answers one type per day of a month:
// success_punch (a clock-in that day), failed_punch (only failed ones), not_punch.
//
// Seed: the signed user (Users.PHONE_SIGNED) has an enrolled face (a generated image, so that a
// camera photo never matches it) and last month two clock-ins (the 3rd and 4th) and a failed one
// (the 5th); the other users have none and enrol at their first clock-in.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ClockModule implements Module {

    public static final String SUCCESS_PUNCH = "success_punch";
    public static final String FAILED_PUNCH = "failed_punch";
    public static final String NOT_PUNCH = "not_punch";

    /** One clock-in: its time, its type, and for a success the location posted. */
    public static final class Punch {
        public final LocalDateTime time;
        public final String type;
        public final double lat;
        public final double lng;

        Punch(LocalDateTime time, String type, double lat, double lng) {
            this.time = time;
            this.type = type;
            this.lat = lat;
            this.lng = lng;
        }
    }

    /** By user id. */
    private final Map<Integer, Files.Stored> faces = new ConcurrentHashMap<>();
    private final Map<Integer, List<Punch>> punches = new ConcurrentHashMap<>();
    /** Users whose face passed (enrolled or matched) since their last clock-in. */
    private final Map<Integer, Boolean> checked = new ConcurrentHashMap<>();

    @Override
    public void register(Backend backend) {
        backend.get("clock/list", this::list);
        backend.get("clock/verify", this::verify);
        backend.post("clock/location", this::location);
        backend.post("face/init", this::init);
        backend.post("face/compare", this::compare);
    }

    @Override
    public void reset() {
        faces.clear();
        punches.clear();
        checked.clear();
        Users.User user = Backend.users().byPhone(Users.PHONE_SIGNED);
        String url = Backend.files().image("face", "enrolled_" + user.id + ".png", 96, 96, 0x8a6d5b);
        faces.put(user.id, Backend.files().byUrl(url));
        LocalDate lastMonth = LocalDate.now().minusMonths(1);
        add(user.id, new Punch(lastMonth.withDayOfMonth(3).atTime(7, 50), SUCCESS_PUNCH, 30.2741, 120.1551));
        add(user.id, new Punch(lastMonth.withDayOfMonth(4).atTime(7, 55), SUCCESS_PUNCH, 30.2741, 120.1551));
        add(user.id, new Punch(lastMonth.withDayOfMonth(5).atTime(8, 5), FAILED_PUNCH, 0, 0));
    }

    /** The user's clock-ins and failed ones, oldest first. */
    public List<Punch> punches(Users.User user) {
        List<Punch> list = punches.get(user.id);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    private void add(int userId, Punch punch) {
        punches.computeIfAbsent(userId, id -> new ArrayList<>()).add(punch);
    }

    private int successCount(Users.User user) {
        int count = 0;
        for (Punch punch : punches(user)) {
            if (SUCCESS_PUNCH.equals(punch.type)) {
                count++;
            }
        }
        return count;
    }

    /** query auth, date (yyyy-MM): one type per day of that month */
    private Reply list(Request request) {
        Users.User user = request.user();
        YearMonth month;
        try {
            month = YearMonth.parse(request.require("date"));
        } catch (DateTimeParseException e) {
            return Reply.fail("PARAM_ERROR", "日期格式错误");
        }
        String[] days = new String[month.lengthOfMonth()];
        Arrays.fill(days, NOT_PUNCH);
        for (Punch punch : punches(user)) {
            if (YearMonth.from(punch.time).equals(month)) {
                int day = punch.time.getDayOfMonth() - 1;
                if (SUCCESS_PUNCH.equals(punch.type) || NOT_PUNCH.equals(days[day])) {
                    days[day] = punch.type;
                }
            }
        }
        return Reply.ok(Arrays.asList(days));
    }

    /** query auth: the count of clock-ins in time */
    private Reply verify(Request request) {
        return Reply.ok().time(successCount(request.user()));
    }

    /** query auth, img_url: enrols the uploaded image as the user's face */
    private Reply init(Request request) {
        Users.User user = request.user();
        Files.Stored image = Backend.files().byUrl(request.require("img_url"));
        if (image == null) {
            return Reply.fail("PARAM_ERROR", "图片不存在");
        }
        faces.put(user.id, image);
        checked.put(user.id, true);
        return Reply.ok().msg("人脸录入成功");
    }

    /** query auth, img_url: compares the uploaded image with the enrolled face */
    private Reply compare(Request request) {
        Users.User user = request.user();
        Files.Stored image = Backend.files().byUrl(request.require("img_url"));
        if (image == null) {
            return Reply.fail("PARAM_ERROR", "图片不存在");
        }
        Files.Stored face = faces.get(user.id);
        if (face == null) {
            return Reply.fail("FACE_NOT_INIT", "尚未录入人脸");
        }
        if (!Arrays.equals(face.bytes, image.bytes)) {
            checked.remove(user.id);
            add(user.id, new Punch(LocalDateTime.now(), FAILED_PUNCH, 0, 0));
            return Reply.fail("FACE_NOT_MATCH", "人脸比对失败，请本人打卡");
        }
        checked.put(user.id, true);
        JSONObject data = new JSONObject(true);
        data.put("repeat_location_time", Backend.module(HomeModule.class).repeatLocationTime());
        data.put("nightCard", "");
        return Reply.ok(JSON.toJSONString(data));
    }

    /** body {lat, lng}; query auth, data: records the clock-in after a passed face check */
    private Reply location(Request request) {
        Users.User user = request.user();
        JSONObject json = request.json();
        Double lat = json.getDouble("lat");
        Double lng = json.getDouble("lng");
        if (lat == null || lng == null || (lat == 0 && lng == 0)) {
            return Reply.fail("PARAM_ERROR", "缺少位置信息");
        }
        if (checked.remove(user.id) == null) {
            return Reply.fail("FACE_NOT_CHECKED", "请先进行人脸验证");
        }
        add(user.id, new Punch(LocalDateTime.now(), SUCCESS_PUNCH, lat, lng));
        return Reply.ok().msg("打卡成功");
    }
}
