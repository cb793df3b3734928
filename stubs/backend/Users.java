// Stand-in backend (not part of the app): the accounts every module shares: users, their
// passwords, the auth tokens handed out at login, and the SMS verification codes issued per phone
// (a test reads a phone's code with Backend.users().code(phone)).
package backend;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class Users {

    /** Seeded: has a password and has signed the dormitory agreement. */
    public static final String PHONE_SIGNED = "13800000001";
    /** Seeded: has a password, has not signed the agreement yet. */
    public static final String PHONE_UNSIGNED = "13800000002";
    /** Seeded: imported by the school without a password (a first SMS login answers INIT_PWD). */
    public static final String PHONE_NO_PASSWORD = "13800000003";
    /** The password of the seeded users that have one. */
    public static final String PASSWORD = "123456";

    /** One account. Fields are the state; tests may change them through Backend.call(...). */
    public static final class User {
        public final int id;
        public final String phone;
        public String password;
        public String nickname;
        public String faceUrl;
        /** The dormitory line shown under the name. */
        public String info;
        /** The push alias the app binds for this account. */
        public String alias;
        /** Whether the dormitory agreement was signed (sign/agreement). */
        public boolean sign;
        public String agreementUrl;

        User(int id, String phone) {
            this.id = id;
            this.phone = phone;
            this.alias = "user_" + id;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    private final Files files;
    private final Map<Integer, User> byId = new ConcurrentHashMap<>();
    private final Map<String, User> byPhone = new ConcurrentHashMap<>();
    private final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Set<String> verified = ConcurrentHashMap.newKeySet();
    private int nextId;

    Users(Files files) {
        this.files = files;
    }

    void reset() {
        byId.clear();
        byPhone.clear();
        tokens.clear();
        codes.clear();
        verified.clear();
        nextId = 10001;
        seed(PHONE_SIGNED, PASSWORD, "林晓雨", "梧桐苑 3 栋 502", true, 0x4a90d9);
        seed(PHONE_UNSIGNED, PASSWORD, "陈一鸣", "银杏苑 5 栋 214", false, 0x50b36b);
        seed(PHONE_NO_PASSWORD, null, "王思远", "丁香苑 1 栋 101", false, 0xe0894a);
    }

    private void seed(String phone, String password, String nickname, String info, boolean sign, int colour) {
        User user = create(phone, password, nickname);
        user.info = info;
        user.sign = sign;
        user.faceUrl = files.image("avatar", user.id + ".png", 96, 96, colour);
    }

    /** A new account (password may be null: it is set at the first SMS login). */
    public User create(String phone, String password, String nickname) {
        User user = new User(nextId++, phone);
        user.password = password;
        user.nickname = nickname;
        user.info = "";
        byId.put(user.id, user);
        byPhone.put(phone, user);
        return user;
    }

    public User byId(int id) {
        return byId.get(id);
    }

    public User byPhone(String phone) {
        return phone == null ? null : byPhone.get(phone);
    }

    /** The user an auth token was issued to, or null. */
    public User byAuth(String auth) {
        Integer id = auth == null ? null : tokens.get(auth);
        return id == null ? null : byId.get(id);
    }

    /** Issues a fresh auth token for the user (earlier ones stay valid, as on other devices). */
    public String login(User user) {
        byte[] random = new byte[16];
        RANDOM.nextBytes(random);
        StringBuilder token = new StringBuilder();
        for (byte b : random) {
            token.append(String.format("%02x", b));
        }
        tokens.put(token.toString(), user.id);
        return token.toString();
    }

    /** Ends every session of the user. */
    public void logoutAll(User user) {
        tokens.values().removeIf(id -> id == user.id);
    }

    /** Issues a new 6-digit code for the phone (the "SMS"); it replaces any earlier one. */
    public String issueCode(String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(phone, code);
        if (Backend.verbose) {
            System.out.println("[backend] SMS code for " + phone + ": " + code);
        }
        return code;
    }

    /** The code last issued to the phone and not used yet, or null: what the user would read in the SMS. */
    public String code(String phone) {
        return codes.get(phone);
    }

    /** Uses the phone's code: true when it matches (it is then spent and the phone counts as verified). */
    public boolean useCode(String phone, String code) {
        String issued = codes.get(phone);
        if (issued == null || !issued.equals(code)) {
            return false;
        }
        codes.remove(phone);
        verified.add(phone);
        return true;
    }

    /** Spends the proof that the phone's owner passed a code check; false when there was none. */
    public boolean spendVerified(String phone) {
        return verified.remove(phone);
    }

    /** The user as the app's UserData, with the auth token the app is to keep. */
    public JSONObject json(User user, String auth) {
        JSONObject json = new JSONObject(true);
        json.put("user_id", user.id);
        json.put("auth", auth);
        json.put("alias", user.alias);
        json.put("phone", user.phone);
        json.put("nickname", user.nickname);
        json.put("face_url", user.faceUrl);
        json.put("info", user.info);
        json.put("is_sign", user.sign);
        return json;
    }
}
