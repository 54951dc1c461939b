// Part of the stand-in backend (see Backend.java): accounts, log-in and communities.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

class UserMethods {

    private static final Random RANDOM = new Random();

    static void register() {
        // Makes a code for the phone (kept in `smscodes`) and answers it, as the SMS would carry it.
        Backend.METHODS.put("verification", p -> {
            String code = String.valueOf(100000 + RANDOM.nextInt(900000));
            Map<String, Object> sent = Backend.find("smscodes", "phone", p.get("phone"));
            if (sent == null) {
                Backend.insert("smscodes", Backend.row("phone", p.get("phone"), "smscode", code));
            } else {
                sent.put("smscode", code);
            }
            return Backend.ok(Backend.row("smscode", code), "验证码已发送");
        });
        Backend.METHODS.put("register", p -> {
            if (!codeMatches(p.get("phone"), p.get("yzm"))) {
                return Backend.fail("验证码错误");
            }
            if (Backend.find("users", "phone", p.get("phone")) != null) {
                return Backend.fail("该手机号已注册");
            }
            Map<String, Object> xiaoqv = Backend.find("xiaoqv", "id", p.get("xiaoqv"));
            Map<String, Object> sheqv = xiaoqv == null ? null : Backend.find("sheqv", "id", xiaoqv.get("sheqvid"));
            Map<String, Object> user = Backend.row("phone", p.get("phone"), "password", p.get("password"),
                    "user", p.get("name"), "username", p.get("name"), "head", "", "usertype", "4",
                    "isuser", p.getOrDefault("isuser", "1"), "issj", p.getOrDefault("issj", "0"),
                    "usershequ", sheqv == null ? "" : String.valueOf(sheqv.get("name")),
                    "userxiaoqu", xiaoqv == null ? "" : String.valueOf(xiaoqv.get("name")),
                    "useraddress", "", "sex", "");
            Backend.insert("users", user).put("uid", user.get("id"));
            Backend.table("smscodes").remove(Backend.find("smscodes", "phone", p.get("phone")));
            return Backend.ok(withoutPassword(user), "注册成功");
        });
        Backend.METHODS.put("login", p -> {
            Map<String, Object> user = Backend.find("users", "phone", p.get("phone"));
            if (user == null || !user.get("password").equals(p.get("password"))) {
                return Backend.fail("手机号或密码错误");
            }
            user.put("sessionid", java.util.UUID.randomUUID().toString());
            return Backend.ok(withoutPassword(user));
        });
        // 找回密码: phone, SMS code, new password.
        Backend.METHODS.put("updatapass", p -> {
            if (!codeMatches(p.get("phone"), p.get("yzm"))) {
                return Backend.fail("验证码错误");
            }
            Map<String, Object> user = Backend.find("users", "phone", p.get("phone"));
            if (user == null) {
                return Backend.fail("该手机号未注册");
            }
            user.put("password", p.get("password"));
            Backend.table("smscodes").remove(Backend.find("smscodes", "phone", p.get("phone")));
            return Backend.ok("", "修改成功");
        });
        // 修改密码: uid, old password, new password.
        Backend.METHODS.put("passUpdata", p -> {
            Map<String, Object> user = Backend.find("users", "uid", p.get("uid"));
            if (user == null) {
                return Backend.fail("用户不存在");
            }
            if (!user.get("password").equals(p.get("pass"))) {
                return Backend.fail("旧密码不正确");
            }
            user.put("password", p.get("newpass"));
            return Backend.ok("", "修改成功");
        });
        Backend.METHODS.put("personalinformation", p -> {
            Map<String, Object> user = Backend.find("users", "uid", p.get("id"));
            return user == null ? Backend.fail("用户不存在") : Backend.ok(withoutPassword(user));
        });
        Backend.METHODS.put("xiaoqvselect", p -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> row : Backend.table("xiaoqv")) {
                if (String.valueOf(row.get("name")).contains(p.getOrDefault("name", ""))) {
                    found.add(row);
                }
            }
            return Backend.ok(found);
        });
        Backend.METHODS.put("sheqv", p -> Backend.ok(Backend.table("sheqv")));
    }

    private static boolean codeMatches(String phone, String code) {
        Map<String, Object> sent = Backend.find("smscodes", "phone", phone);
        return sent != null && sent.get("smscode").equals(code);
    }

    static Map<String, Object> withoutPassword(Map<String, Object> user) {
        Map<String, Object> copy = new LinkedHashMap<>(user);
        copy.remove("password");
        return copy;
    }
}
