// Part of the stand-in backend (see Backend.java): the neighbourhood circle (topics, their likes and comments).
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CircleMethods {

    static void register() {
        // all topics, newest first, with counts and whether the asking user likes each
        Backend.METHODS.put("topic", p -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> topic : Backend.table("topics")) {
                rows.add(topicRow(topic, p.get("uid")));
            }
            return Backend.ok(rows);
        });
        Backend.METHODS.put("topicadd", p -> {
            if (Backend.find("users", "uid", p.get("uid")) == null) {
                return Backend.fail("用户不存在");
            }
            if (p.getOrDefault("desc", "").trim().isEmpty()) {
                return Backend.fail("内容不能为空");
            }
            Backend.insert("topics", Backend.row("userid", p.get("uid"), "desc", p.get("desc"),
                    "imgjson", p.getOrDefault("imgjson", ""), "createtime", Backend.now(), "flag", "0"));
            return Backend.ok("", "发布成功");
        });
        Backend.METHODS.put("topicdelete", p -> {
            Map<String, Object> topic = Backend.find("topics", "id", p.get("themeid"));
            if (topic == null) {
                return Backend.fail("话题不存在");
            }
            if (!topic.get("userid").equals(p.get("uid"))) {
                return Backend.fail("只能删除自己的话题");
            }
            Backend.table("topics").remove(topic);
            Backend.table("topiccomments").removeIf(r -> topic.get("id").equals(r.get("topicid")));
            Backend.table("topicagrees").removeIf(r -> topic.get("id").equals(r.get("topicid")));
            return Backend.ok("", "删除成功");
        });
        // a second like by the same user takes the like back, answered as a failure the screens read as 取消点赞
        Backend.METHODS.put("topicagree", p -> {
            if (Backend.find("topics", "id", p.get("topicid")) == null) {
                return Backend.fail("话题不存在");
            }
            for (Map<String, Object> agree : Backend.where("topicagrees", "topicid", p.get("topicid"))) {
                if (agree.get("userid").equals(p.get("uid"))) {
                    Backend.table("topicagrees").remove(agree);
                    return Backend.fail("取消点赞");
                }
            }
            Backend.insert("topicagrees", Backend.row("topicid", p.get("topicid"), "userid", p.get("uid"),
                    "createtime", Backend.now()));
            return Backend.ok("", "点赞成功");
        });
        Backend.METHODS.put("topiccomment", p -> {
            if (Backend.find("topics", "id", p.get("topicid")) == null) {
                return Backend.fail("话题不存在");
            }
            if (p.getOrDefault("content", "").trim().isEmpty()) {
                return Backend.fail("请输入评论内容");
            }
            Backend.insert("topiccomments", Backend.row("topicid", p.get("topicid"), "userid", p.get("uid"),
                    "conetent", p.get("content"), "createtime", Backend.now(), "jb", "0"));
            return Backend.ok("", "评论成功");
        });
        Backend.METHODS.put("commentlistBytopic", p -> Backend.ok(people("topiccomments", p.get("topicid"))));
        Backend.METHODS.put("agreelistBytopic", p -> Backend.ok(people("topicagrees", p.get("topicid"))));
        Backend.METHODS.put("topicjbComment", p -> {
            Map<String, Object> comment = Backend.find("topiccomments", "id", p.get("id"));
            if (comment == null) {
                return Backend.fail("评论不存在");
            }
            comment.put("jb", "1");
            return Backend.ok("", "举报成功");
        });
        Backend.METHODS.put("detailtopic", p -> {
            Map<String, Object> topic = Backend.find("topics", "id", p.get("topicid"));
            if (topic == null) {
                return Backend.fail("话题不存在");
            }
            Map<String, Object> user = author(topic.get("userid"));
            List<Map<String, Object>> comments = new ArrayList<>();
            for (Map<String, Object> c : people("topiccomments", topic.get("id"))) {
                comments.add(Backend.row("topicid", (String) topic.get("id"), "conetent", (String) c.get("conetent"),
                        "user", (String) c.get("user"), "createtime", (String) c.get("createtime"),
                        "head", (String) c.get("head"), "xiaoqvname", (String) c.get("xiaoqvname")));
            }
            Map<String, Object> row = Backend.row("topic_id", (String) topic.get("id"),
                    "topic_userid", (String) topic.get("userid"), "topic_imgjson", (String) topic.get("imgjson"),
                    "topic_desc", (String) topic.get("desc"),
                    "topic_countdianzan", count("topicagrees", topic), "topic_countpinglun", count("topiccomments", topic),
                    "topic_createtime", (String) topic.get("createtime"), "head", (String) user.get("head"),
                    "xiaoqvname", (String) user.get("userxiaoqu"));
            row.put("commentinfo", comments);
            List<Map<String, Object>> rows = new ArrayList<>();
            rows.add(row);
            return Backend.ok(rows);
        });
    }

    /** A topic as MycircleListBean: its own keys, its author's names, head and estate, its counts. */
    private static Map<String, Object> topicRow(Map<String, Object> topic, String uid) {
        Map<String, Object> user = author(topic.get("userid"));
        Map<String, Object> row = new LinkedHashMap<>(topic);
        row.put("user", user.get("user"));
        row.put("username", user.get("username"));
        row.put("head", user.get("head"));
        row.put("xiaoqvname", user.get("userxiaoqu"));
        row.put("countdianzan", count("topicagrees", topic));
        row.put("countpinglun", count("topiccomments", topic));
        String liked = "0";
        for (Map<String, Object> agree : Backend.where("topicagrees", "topicid", topic.get("id"))) {
            if (agree.get("userid").equals(uid)) {
                liked = "1";
            }
        }
        row.put("userdzflag", liked);
        return row;
    }

    /** The comments or likes of a topic as CirclePinglunBean rows, newest first. */
    private static List<Map<String, Object>> people(String table, Object topicid) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : Backend.where(table, "topicid", topicid)) {
            Map<String, Object> user = author(r.get("userid"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", r.get("id"));
            row.put("user", Backend.name(user));
            row.put("head", user.get("head"));
            row.put("xiaoqvname", user.get("userxiaoqu"));
            row.put("conetent", r.get("conetent"));
            row.put("createtime", r.get("createtime"));
            rows.add(row);
        }
        return rows;
    }

    private static String count(String table, Map<String, Object> topic) {
        return String.valueOf(Backend.where(table, "topicid", topic.get("id")).size());
    }

    private static Map<String, Object> author(Object uid) {
        Map<String, Object> user = Backend.find("users", "uid", uid);
        return user == null ? new LinkedHashMap<>() : user;
    }
}
