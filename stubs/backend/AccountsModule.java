// Stand-in backend (not part of the app): accounts. Every user/* route of ApiService, the image
// upload and the signing of the dormitory agreement, over the shared Users and Files stores.
//
// Sign-up by SMS: user/send-code issues a code for the phone (Users.code(phone) shows it to a
// test); user/mobile-login with that code logs in a user that has a password, and answers INIT_PWD
// to a phone that has none yet, which may then user/register (username = phone, password,
// nickname, face_url) once. user/check-code + user/password change the logged-in user's password.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public class AccountsModule implements Module {

    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    /** The upload folders the app uses (UploadImage "dir"). */
    private static final List<String> UPLOAD_DIRS = Arrays.asList("face", "face_compare", "agreement_sign", "repair", "complaint");

    /** One push alias registration (user/push-alias). */
    public static final class PushAlias {
        public final String type;
        public final String alias;
        /** The logged-in user that registered it, 0 for none. */
        public final int userId;

        PushAlias(String type, String alias, int userId) {
            this.type = type;
            this.alias = alias;
            this.userId = userId;
        }
    }

    private final List<PushAlias> pushAliases = Collections.synchronizedList(new ArrayList<>());

    @Override
    public void register(Backend backend) {
        backend.post("user/login", this::login);
        backend.post("user/mobile-login", this::mobileLogin);
        backend.post("user/send-code", this::sendCode);
        backend.post("user/verification-code", this::verificationCode);
        backend.post("user/check-code", this::checkCode);
        backend.post("user/password", this::password);
        backend.post("user/register", this::register);
        backend.get("user/info", this::info);
        backend.post("user/update", this::update);
        backend.post("user/push-alias", this::pushAlias);
        backend.post("upload/image", this::uploadImage);
        backend.post("sign/agreement", this::signAgreement);
    }

    @Override
    public void reset() {
        pushAliases.clear();
    }

    private Users users() {
        return Backend.users();
    }

    /** body {username, password} */
    private Reply login(Request request) {
        JSONObject json = request.json();
        Users.User user = users().byPhone(json.getString("username"));
        String password = json.getString("password");
        if (user == null || password == null || !password.equals(user.password)) {
            return Reply.fail("LOGIN_ERROR", user != null && user.password == null ? "该账号未设置密码，请使用验证码登录" : "手机号或密码错误");
        }
        return Reply.ok(users().json(user, users().login(user))).msg("登录成功");
    }

    /** body {mobile, code}: the phone (also read as phone or username) and the SMS code (also read as verify). */
    private Reply mobileLogin(Request request) {
        JSONObject json = request.json();
        String phone = phone(first(json, "mobile", "phone", "username"));
        String code = first(json, "code", "verify");
        if (code == null || !users().useCode(phone, code)) {
            return Reply.fail("CODE_ERROR", "验证码错误");
        }
        Users.User user = users().byPhone(phone);
        if (user == null || user.password == null) {
            // the phone stays verified for user/register
            return Reply.fail("INIT_PWD", "首次登录，请设置登录密码");
        }
        users().spendVerified(phone);
        return Reply.ok(users().json(user, users().login(user))).msg("登录成功");
    }

    /** body: {mobile} (also phone), or the bare phone number */
    private Reply sendCode(Request request) {
        String text = request.text().trim();
        String phone = phone(text.startsWith("{") ? first(request.json(), "mobile", "phone", "username") : text);
        users().issueCode(phone);
        return Reply.ok().msg("验证码已发送");
    }

    /** body {phone, type}: type "reset" only for a registered phone, "register" only for a new one */
    private Reply verificationCode(Request request) {
        JSONObject json = request.json();
        String phone = phone(json.getString("phone"));
        String type = json.getString("type");
        Users.User user = users().byPhone(phone);
        if ("reset".equals(type) && user == null) {
            return Reply.fail("USER_NOT_EXIST", "该手机号未注册");
        }
        if ("register".equals(type) && user != null && user.password != null) {
            return Reply.fail("USER_EXIST", "该手机号已注册");
        }
        users().issueCode(phone);
        return Reply.ok().msg("验证码已发送");
    }

    /** body {username, verify}; the logged-in user's own phone */
    private Reply checkCode(Request request) {
        Users.User user = request.user();
        JSONObject json = request.json();
        String phone = phone(json.getString("username"));
        if (!phone.equals(user.phone)) {
            return Reply.fail("PHONE_ERROR", "手机号与当前账号不一致");
        }
        if (!users().useCode(phone, json.getString("verify"))) {
            return Reply.fail("CODE_ERROR", "验证码错误");
        }
        return Reply.ok().msg("验证成功");
    }

    /** body {password}; after user/check-code of the logged-in user's phone */
    private Reply password(Request request) {
        Users.User user = request.user();
        String password = checkedPassword(request.json().getString("password"));
        if (!users().spendVerified(user.phone)) {
            return Reply.fail("CODE_ERROR", "请先验证手机号");
        }
        user.password = password;
        return Reply.ok().msg("密码修改成功");
    }

    /**
     * body {username, password, nickname, face_url} (+ code or verify, else the phone must have
     * passed user/mobile-login's code check, which answered INIT_PWD)
     */
    private Reply register(Request request) {
        JSONObject json = request.json();
        String phone = phone(json.getString("username"));
        String password = checkedPassword(json.getString("password"));
        Users.User user = users().byPhone(phone);
        if (user != null && user.password != null) {
            return Reply.fail("USER_EXIST", "该手机号已注册");
        }
        String code = first(json, "code", "verify");
        boolean verified = code != null ? users().useCode(phone, code) && users().spendVerified(phone)
                : users().spendVerified(phone);
        if (!verified) {
            return Reply.fail("CODE_ERROR", "验证码错误");
        }
        String nickname = json.getString("nickname");
        if (user == null) {
            user = users().create(phone, password, nickname == null || nickname.isEmpty() ? phone : nickname);
        } else {
            user.password = password;
            if (nickname != null && !nickname.isEmpty()) {
                user.nickname = nickname;
            }
        }
        String faceUrl = json.getString("face_url");
        if (faceUrl != null && !faceUrl.isEmpty()) {
            user.faceUrl = faceUrl;
        }
        return Reply.ok(users().json(user, users().login(user))).msg("注册成功");
    }

    /** query auth */
    private Reply info(Request request) {
        Users.User user = request.user();
        return Reply.ok(users().json(user, request.auth()));
    }

    /** query face_url, nickname, auth: sets the ones sent */
    private Reply update(Request request) {
        Users.User user = request.user();
        String faceUrl = request.param("face_url");
        String nickname = request.param("nickname");
        if ((faceUrl == null || faceUrl.isEmpty()) && (nickname == null || nickname.trim().isEmpty())) {
            return Reply.fail("PARAM_ERROR", "请填写要修改的资料");
        }
        if (faceUrl != null && !faceUrl.isEmpty()) {
            user.faceUrl = faceUrl;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            user.nickname = nickname.trim();
        }
        return Reply.ok(users().json(user, request.auth())).msg("修改成功");
    }

    /** query type, alias (auth when logged in) */
    private Reply pushAlias(Request request) {
        String type = request.require("type");
        String alias = request.require("alias");
        Users.User user = request.userOrNull();
        synchronized (pushAliases) {
            pushAliases.removeIf(a -> a.type.equals(type) && a.alias.equals(alias));
            pushAliases.add(new PushAlias(type, alias, user == null ? 0 : user.id));
        }
        return Reply.ok();
    }

    /** multipart part "file"; query dir. data: ImageData {url, width, height} */
    private Reply uploadImage(Request request) {
        String dir = request.require("dir");
        if (!UPLOAD_DIRS.contains(dir)) {
            return Reply.fail("PARAM_ERROR", "上传目录错误: " + dir);
        }
        Request.Part file = request.part("file");
        if (file == null || file.bytes.length == 0) {
            return Reply.fail("PARAM_ERROR", "请选择图片");
        }
        Files.Stored stored = Backend.files().putImage(dir, file.bytes);
        if (stored == null) {
            return Reply.fail("FILE_ERROR", "图片格式不支持");
        }
        JSONObject image = new JSONObject(true);
        image.put("url", stored.url());
        image.put("width", stored.width);
        image.put("height", stored.height);
        return Reply.ok(image).msg("上传成功");
    }

    /** query auth, img_url: the uploaded signature image */
    private Reply signAgreement(Request request) {
        Users.User user = request.user();
        String url = request.require("img_url");
        if (Backend.files().byUrl(url) == null) {
            return Reply.fail("PARAM_ERROR", "签名图片不存在");
        }
        user.sign = true;
        user.agreementUrl = url;
        return Reply.ok().msg("签署成功");
    }

    private static String phone(String phone) {
        if (phone == null || !PHONE.matcher(phone.trim()).matches()) {
            throw new Reply.Failure("PHONE_ERROR", "手机号格式不正确");
        }
        return phone.trim();
    }

    private static String checkedPassword(String password) {
        if (password == null || password.length() < 6) {
            throw new Reply.Failure("PASSWORD_ERROR", "密码不能少于6位");
        }
        return password;
    }

    private static String first(JSONObject json, String... keys) {
        for (String key : keys) {
            String value = json.getString(key);
            if (value != null && !value.isEmpty()) {
                return value;
            }
        }
        return null;
    }
}
