// Part of the stand-in backend (see Backend.java): accounts, log-in and communities.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class UserMethods {

    static void register() {
        Backend.METHODS.put("login", p -> {
            Map<String, Object> user = Backend.find("users", "phone", p.get("phone"));
            if (user == null || !user.get("password").equals(p.get("password"))) {
                return Backend.fail("手机号或密码错误");
            }
            return Backend.ok(withoutPassword(user));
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
    }

    static Map<String, Object> withoutPassword(Map<String, Object> user) {
        Map<String, Object> copy = new LinkedHashMap<>(user);
        copy.remove("password");
        return copy;
    }
}
