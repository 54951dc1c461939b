// Part of the stand-in backend (see Backend.java): an article's detail (notices, activities, jobs, houses) with its
// likes, favourites, comments and sign-ups, and the user's favourites and sign-ups lists.
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class DetailMethods {

    static void register() {
        // the article (its read count goes up by one), who signed up for it, and its comments oldest first
        Backend.METHODS.put("ggmingxi", p -> {
            Map<String, Object> article = article(p.get("id"));
            if (article == null) {
                return Backend.fail("公告不存在");
            }
            article.put("n", String.valueOf(count(article.get("n")) + 1));
            List<Map<String, Object>> people = new ArrayList<>();
            for (Map<String, Object> sign : Backend.where("registrations", "aid", aid(article))) {
                Map<String, Object> user = user(sign.get("userid"));
                people.add(Backend.row("uid", (String) sign.get("userid"), "user", Backend.name(user), "head", head(user)));
            }
            List<Map<String, Object>> comments = new ArrayList<>();
            for (Map<String, Object> comment : Backend.where("articlecomments", "articleid", aid(article))) {
                comments.add(comment);
            }
            Collections.reverse(comments);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("resultcount", List.of(articleRow(article)));
            data.put("resultorder", people);
            data.put("topicinfoagree", comments);
            return Backend.ok(data);
        });
        // a second like by the same user takes the like back
        Backend.METHODS.put("ggdianzan", p -> {
            Map<String, Object> article = article(p.get("articleid"));
            if (article == null) {
                return Backend.fail("公告不存在");
            }
            Map<String, Object> like = mine("articlelikes", aid(article), p.get("userid"));
            if (like != null) {
                Backend.table("articlelikes").remove(like);
                article.put("countdianzan", String.valueOf(count(article.get("countdianzan")) - 1));
                return Backend.ok("", "取消点赞");
            }
            Map<String, Object> user = user(p.get("userid"));
            if (user == null) {
                return Backend.fail("用户不存在");
            }
            Backend.insert("articlelikes", Backend.row("articleid", aid(article), "userid", p.get("userid"),
                    "user", Backend.name(user), "head", head(user), "xiaoqvname", (String) user.get("userxiaoqu"),
                    "createtime", Backend.now()));
            article.put("countdianzan", String.valueOf(count(article.get("countdianzan")) + 1));
            return Backend.ok("", "点赞成功");
        });
        Backend.METHODS.put("ggdianzanList", p -> Backend.ok(Backend.where("articlelikes", "articleid", p.get("articleid"))));
        // a second favourite by the same user takes it back
        Backend.METHODS.put("ggshoucang", p -> {
            Map<String, Object> article = article(p.get("articleid"));
            if (article == null) {
                return Backend.fail("公告不存在");
            }
            Map<String, Object> favourite = mine("favourites", aid(article), p.get("userid"));
            if (favourite != null) {
                Backend.table("favourites").remove(favourite);
                return Backend.ok("", "取消收藏");
            }
            Backend.insert("favourites", Backend.row("aid", aid(article), "userid", p.get("userid"), "addtime", Backend.now()));
            return Backend.ok("", "收藏成功");
        });
        // "1" when the user keeps the article among the favourites, else "0"
        Backend.METHODS.put("ggshoucangList", p ->
                Backend.ok(mine("favourites", p.get("articleid"), p.get("userid")) == null ? "0" : "1"));
        Backend.METHODS.put("ggusershoucangList", p -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> favourite : Backend.where("favourites", "userid", p.get("userid"))) {
                Map<String, Object> article = article((String) favourite.get("aid"));
                if (article != null) {
                    rows.add(articleRow(article));
                }
            }
            return Backend.ok(rows);
        });
        Backend.METHODS.put("ggComment", p -> {
            Map<String, Object> article = article(p.get("articleid"));
            if (article == null) {
                return Backend.fail("公告不存在");
            }
            Map<String, Object> user = user(p.get("userid"));
            if (user == null) {
                return Backend.fail("用户不存在");
            }
            if (p.getOrDefault("comment", "").trim().isEmpty()) {
                return Backend.fail("请输入评论内容");
            }
            Backend.insert("articlecomments", Backend.row("articleid", aid(article), "userid", p.get("userid"),
                    "user", Backend.name(user), "head", head(user), "xiaoqvname", (String) user.get("userxiaoqu"),
                    "comment", p.get("comment"), "creattime", Backend.now(), "jb", "0"));
            return Backend.ok("", "评论成功");
        });
        Backend.METHODS.put("ggCommentDelete", p -> {
            Map<String, Object> comment = Backend.find("articlecomments", "id", p.get("id"));
            if (comment == null) {
                return Backend.fail("评论不存在");
            }
            Backend.table("articlecomments").remove(comment);
            return Backend.ok("", "删除成功");
        });
        // a report marks the comment for the back office to review; it stays shown
        Backend.METHODS.put("ggjbComment", p -> {
            Map<String, Object> comment = Backend.find("articlecomments", "id", p.get("id"));
            if (comment == null) {
                return Backend.fail("评论不存在");
            }
            comment.put("jb", "1");
            return Backend.ok("", "举报成功");
        });
        Backend.METHODS.put("ggregistration", p -> {
            Map<String, Object> article = article(p.get("articleid"));
            if (article == null) {
                return Backend.fail("活动不存在");
            }
            if ("1".equals(article.get("isbm"))) {
                return Backend.fail("该活动无需报名");
            }
            if (user(p.get("uid")) == null) {
                return Backend.fail("用户不存在");
            }
            if (mine("registrations", aid(article), p.get("uid")) != null) {
                return Backend.fail("您已报名");
            }
            Backend.insert("registrations", Backend.row("aid", aid(article), "userid", p.get("uid"), "addtime", Backend.now()));
            return Backend.ok("", "报名成功");
        });
        // the user's sign-ups, newest first, with the article's title and content
        Backend.METHODS.put("myggRegistration", p -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> sign : Backend.where("registrations", "userid", p.get("uid"))) {
                Map<String, Object> article = article((String) sign.get("aid"));
                if (article != null) {
                    rows.add(Backend.row("aid", aid(article), "title", (String) article.get("title"),
                            "content", (String) article.get("content"), "addtime", (String) sign.get("addtime")));
                }
            }
            return Backend.ok(Backend.page(rows, p));
        });
    }

    /** The article by its "aid", or by its row "id" where it has no aid. */
    static Map<String, Object> article(String id) {
        Map<String, Object> article = Backend.find("articles", "aid", id);
        return article != null ? article : Backend.find("articles", "id", id);
    }

    static String aid(Map<String, Object> article) {
        return String.valueOf(article.get("aid") != null ? article.get("aid") : article.get("id"));
    }

    /** The article as the detail and list screens read it (Huodong keys); thumbnail is never null. */
    static Map<String, Object> articleRow(Map<String, Object> article) {
        Map<String, Object> row = new LinkedHashMap<>(article);
        row.put("aid", aid(article));
        row.putIfAbsent("countdianzan", "0");
        row.putIfAbsent("n", "0");
        row.putIfAbsent("thumbnail", "");
        return row;
    }

    static Map<String, Object> mine(String table, String aid, String userid) {
        for (Map<String, Object> row : Backend.table(table)) {
            if (aid != null && aid.equals(row.get(row.containsKey("aid") ? "aid" : "articleid"))
                    && userid != null && userid.equals(row.get("userid"))) {
                return row;
            }
        }
        return null;
    }

    static Map<String, Object> user(Object uid) {
        return Backend.find("users", "uid", uid);
    }

    static String head(Map<String, Object> user) {
        return user == null || user.get("head") == null ? "" : user.get("head").toString();
    }

    static int count(Object value) {
        try {
            return Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
