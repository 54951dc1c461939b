// Part of the stand-in backend (see Backend.java): the mine tab's addresses, points and points shop, my posts
// and publishing.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class MineMethods {

    static void register() {
        // ---- addresses (table "addresses": userid, username, userphone, useraddress, isdefault) ----
        Backend.METHODS.put("userAddressList", p -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : Backend.where("addresses", "userid", p.get("userid"))) {
                rows.add(Backend.row("id", (String) row.get("id"), "username", (String) row.get("username"),
                        "userphone", (String) row.get("userphone"), "useraddress", (String) row.get("useraddress")));
            }
            return Backend.ok(Backend.page(rows, p));
        });
        Backend.METHODS.put("userAddressuAdd", p -> {
            Backend.insert("addresses", Backend.row("userid", p.get("userid"), "username", p.get("username"),
                    "userphone", p.get("phone"), "useraddress", p.get("useraddress"), "isdefault", p.get("isdefault")));
            return Backend.ok("", "添加成功");
        });
        Backend.METHODS.put("userAddressuUpdata", p -> {
            Map<String, Object> row = Backend.find("addresses", "id", p.get("id"));
            if (row == null || !row.get("userid").equals(p.get("userid"))) {
                return Backend.fail("地址不存在");
            }
            row.put("username", p.get("username"));
            row.put("userphone", p.get("phone"));
            row.put("useraddress", p.get("useraddress"));
            row.put("isdefault", p.get("isdefault"));
            return Backend.ok("", "修改成功");
        });
        Backend.METHODS.put("userAddressuDelete", p -> {
            Map<String, Object> row = Backend.find("addresses", "id", p.get("id"));
            if (row == null) {
                return Backend.fail("地址不存在");
            }
            Backend.table("addresses").remove(row);
            return Backend.ok("", "删除成功");
        });

        // ---- points (table "points": userid, source, integral, t, kind "hq" earned / "dh" spent) ----
        Backend.METHODS.put("integralhq", p -> Backend.ok(Backend.page(points(p.get("userid"), "hq"), p)));
        Backend.METHODS.put("integraldh", p -> Backend.ok(Backend.page(points(p.get("userid"), "dh"), p)));
        // the shop's gifts (table "gifts": id, goodsname, goodsimg, goodscore) come from data.json
        Backend.METHODS.put("integralShop", p -> Backend.ok(Backend.page(Backend.table("gifts"), p)));
        Backend.METHODS.put("integralShopGift", p -> {
            Map<String, Object> gift = Backend.find("gifts", "id", p.get("goodsid"));
            if (gift == null) {
                return Backend.fail("商品不存在");
            }
            int price = Integer.parseInt((String) gift.get("goodscore"));
            if (total(p.get("userid")) < price) {
                return Backend.fail("积分不足");
            }
            Backend.insert("points", Backend.row("userid", p.get("userid"), "source", "兑换" + gift.get("goodsname"),
                    "integral", String.valueOf(price), "t", Backend.now(), "kind", "dh",
                    "goodsid", p.get("goodsid"), "useraddressid", p.get("useraddressid")));
            return Backend.ok("", "兑换成功");
        });

        // ---- my posts and publishing (published items go into "articles" under the home list's pid) ----
        Backend.METHODS.put("myRegistration", p -> {
            String userid = p.containsKey("userid") ? p.get("userid") : p.get("uid");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : Backend.where("articles", "userid", userid)) {
                if (p.get("pid") == null || p.get("pid").equals(row.get("pid"))) {
                    rows.add(row);
                }
            }
            return Backend.ok(Backend.page(rows, p));
        });
        Backend.METHODS.put("articleAdd", p -> {
            // this call names its second and third pictures thumbnai2 / thumbnai3
            return publish(p, p.get("thumbnail"), p.get("thumbnai2"), p.get("thumbnai3"));
        });
        Backend.METHODS.put("cjarticleAdd", p -> publish(p, p.get("thumbnail"), p.get("thumbnail1"), p.get("thumbnail2")));
        Backend.METHODS.put("zfarticleAdd", p -> publish(p, p.get("thumbnail"), null, null));
    }

    static List<Map<String, Object>> points(String userid, String kind) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : Backend.where("points", "userid", userid)) {
            if (kind.equals(row.get("kind"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** A user's points: earned ("hq") less spent ("dh"). */
    static int total(String userid) {
        int total = 0;
        for (Map<String, Object> row : Backend.where("points", "userid", userid)) {
            int integral = Integer.parseInt(String.valueOf(row.get("integral")));
            total += "dh".equals(row.get("kind")) ? -integral : integral;
        }
        return total;
    }

    private static Map<String, Object> publish(Map<String, String> p, String img, String img1, String img2) {
        Map<String, Object> user = Backend.find("users", "uid", p.get("userid"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        String now = Backend.now();
        Map<String, Object> row = Backend.insert("articles", Backend.row("pid", p.get("pid"), "sid", p.get("pid"),
                "userid", p.get("userid"), "title", p.get("title"), "content", p.get("content"), "desc", p.get("desc"),
                "seotitle", p.get("seotitle"), "keywords", p.get("keywords"), "isbm", p.getOrDefault("isbm", "1"),
                "thumbnail", img, "thumbnai1", img, "thumbnail1", img1, "thumbnail2", img2,
                "gguser", p.get("gguser"), "gguserphone", p.get("gguserphone"), "gguseraddress", p.get("gguseraddress"),
                "user", (String) user.get("user"), "username", (String) user.get("username"),
                "userphone", (String) user.get("phone"), "useraddress", (String) user.get("useraddress"),
                "userimg", (String) user.get("head"), "sheqvid", (String) user.get("usershequ"),
                "t", now, "articletime", now, "n", "0", "countdianzan", "0"));
        row.put("aid", row.get("id"));
        return Backend.ok("", "发布成功");
    }
}
