// Part of the stand-in backend (see Backend.java): the profile, estates, points total, daily check-in,
// the app's newest version, and the merchant/landlord/resident verifications.
package server;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ProfileMethods {

    /** The newest version of the app, and its file served under /images/. */
    static final String NEWEST_VERSION = "1.0.1";
    static final String NEWEST_FILE = "community-" + NEWEST_VERSION + ".apk";
    static final String CHECK_IN = "每日签到";
    static final String CHECK_IN_POINTS = "5";

    static void register() {
        try {
            Files.write(new File(Backend.imageDir, NEWEST_FILE).toPath(),
                    ("community app " + NEWEST_VERSION).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Backend.METHODS.put("personalinformationupdate", p -> {
            Map<String, Object> user = Backend.find("users", "uid", p.get("id"));
            if (user == null) {
                return Backend.fail("用户不存在");
            }
            put(user, "username", p.get("username"));
            put(user, "sex", p.get("sex"));
            put(user, "birthday", p.get("birthday"));
            put(user, "userinterest", p.get("userInterest"));
            put(user, "useraddress", p.get("useraddress"));
            setEstate(user, p.get("userxiaoqu"));
            // no new avatar: the head is sent empty and the old one stays
            if (!isEmpty(p.get("head"))) {
                user.put("head", p.get("head"));
            }
            return Backend.ok("", "修改成功");
        });
        Backend.METHODS.put("xiaoqv", p -> {
            List<Map<String, Object>> estates = new ArrayList<>();
            for (Map<String, Object> row : Backend.where("xiaoqv", "sheqvid", p.get("pid"))) {
                estates.add(Backend.row("id", (String) row.get("id"), "name", (String) row.get("name")));
            }
            return Backend.ok(estates);
        });
        Backend.METHODS.put("integralze", p -> Backend.ok(String.valueOf(MineMethods.total(p.get("userid")))));
        Backend.METHODS.put("getQd", p -> Backend.ok(checkedInToday(p.get("id")) ? "1" : "0"));
        Backend.METHODS.put("mrqd", p -> {
            if (Backend.find("users", "uid", p.get("id")) == null) {
                return Backend.fail("用户不存在");
            }
            if (checkedInToday(p.get("id"))) {
                return Backend.fail("今天已经签到过了");
            }
            Backend.insert("points", Backend.row("userid", p.get("id"), "source", CHECK_IN,
                    "integral", CHECK_IN_POINTS, "t", Backend.now(), "kind", "hq"));
            return Backend.ok("", "签到成功,积分+" + CHECK_IN_POINTS);
        });
        Backend.METHODS.put("Androidbanben", p -> {
            List<Map<String, Object>> versions = new ArrayList<>();
            versions.add(Backend.row("v", NEWEST_VERSION, "name", "http://127.0.0.1:"
                    + System.getProperty("backend.port", "18089") + "/images/" + NEWEST_FILE));
            return Backend.ok(versions);
        });
        // 商户认证: name, phone, ID number, licence picture, address
        Backend.METHODS.put("sjrz", p -> {
            Map<String, Object> user = Backend.find("users", "uid", p.get("uid"));
            if (user == null) {
                return Backend.fail("用户不存在");
            }
            if (isEmpty(p.get("url"))) {
                return Backend.fail("请上传营业执照");
            }
            user.put("user", p.get("user"));
            user.put("rzphone", p.get("rzphone"));
            user.put("useridentity", p.get("useridentity"));
            user.put("url", p.get("url"));
            user.put("useraddress", p.get("useraddress"));
            return Backend.ok("", "您的身份认证已提交，待审核");
        });
        // 房东认证: estate, phone, ID number, address
        Backend.METHODS.put("fdrz", p -> {
            Map<String, Object> user = Backend.find("users", "uid", p.get("uid"));
            if (user == null) {
                return Backend.fail("用户不存在");
            }
            setEstate(user, p.get("userxiaoqu"));
            user.put("rzphone", p.get("rzphone"));
            user.put("useridentity", p.get("useridentity"));
            user.put("useraddress", p.get("useraddress"));
            return Backend.ok("", "您的身份认证已提交，待审核");
        });
        // 居民认证: name, ID number, address
        Backend.METHODS.put("yhrz", p -> {
            Map<String, Object> user = Backend.find("users", "uid", p.get("uid"));
            if (user == null) {
                return Backend.fail("用户不存在");
            }
            user.put("user", p.get("user"));
            user.put("useridentity", p.get("useridentity"));
            user.put("useraddress", p.get("useraddress"));
            return Backend.ok("", "您的身份认证已提交，待审核");
        });
    }

    private static boolean checkedInToday(String userid) {
        String today = Backend.now().substring(0, 10);
        for (Map<String, Object> row : Backend.where("points", "userid", userid)) {
            if (CHECK_IN.equals(row.get("source")) && String.valueOf(row.get("t")).startsWith(today)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The app sends the estate as its id (picked from a list) or as its name (as shown); the user keeps
     * the estate's name, and the community (社区) it belongs to.
     */
    private static void setEstate(Map<String, Object> user, String estate) {
        if (estate == null) {
            return;
        }
        Map<String, Object> row = Backend.find("xiaoqv", "id", estate);
        if (row == null) {
            row = Backend.find("xiaoqv", "name", estate);
        }
        user.put("userxiaoqu", row == null ? estate : row.get("name"));
        Map<String, Object> community = row == null ? null : Backend.find("sheqv", "id", row.get("sheqvid"));
        if (community != null) {
            user.put("usershequ", community.get("name"));
        }
    }

    private static void put(Map<String, Object> user, String key, String value) {
        if (value != null) {
            user.put(key, value);
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
