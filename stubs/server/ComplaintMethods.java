// Part of the stand-in backend (see Backend.java): complaints (filing, lists, progress, comments, rating).
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ComplaintMethods {

    static void register() {
        // file a complaint: schedule "0" = not accepted yet
        Backend.METHODS.put("questionfk", p -> {
            Map<String, Object> user = Backend.find("users", "uid", p.get("userid"));
            if (user == null) {
                return Backend.fail("用户不存在");
            }
            Map<String, Object> xiaoqv = Backend.find("xiaoqv", "id", p.get("xiaoqv"));
            Map<String, Object> row = Backend.row("userid", p.get("userid"), "title", p.get("title"),
                    "context", p.get("context"), "t", Backend.now(), "schedule", "0", "evaluate", "",
                    "img", p.getOrDefault("img", ""), "head", Backend.str(user.get("head")), "username", Backend.name(user),
                    "userphone", Backend.str(user.get("phone")),
                    "xiaoqvname", xiaoqv != null ? Backend.str(xiaoqv.get("name")) : p.getOrDefault("xiaoqv", ""),
                    "sqcontext", "", "jdcontext", "", "tdpingfen", "", "xlpingfen", "",
                    "sheqvid", Backend.str(user.get("usershequ")));
            Backend.insert("complaints", row);
            return Backend.ok(null, "反馈成功");
        });
        // lists: one user's own (userid), all ("all" = "1") or one community's (sheqvid); title filter for search
        Backend.METHODS.put("questionstatuslist", p -> {
            String userid = p.getOrDefault("userid", "");
            String sheqvid = p.getOrDefault("sheqvid", "");
            String title = p.getOrDefault("title", "");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : Backend.table("complaints")) {
                if (!userid.isEmpty() && !userid.equals(row.get("userid"))) {
                    continue;
                }
                if (userid.isEmpty() && !"1".equals(p.get("all")) && !sheqvid.equals(row.get("sheqvid"))) {
                    continue;
                }
                if (!title.isEmpty() && !Backend.str(row.get("title")).contains(title)) {
                    continue;
                }
                rows.add(row);
            }
            return Backend.ok(Backend.twoLists(new ArrayList<>(), Backend.page(rows, p)));
        });
        // one complaint with its progress, in resultcount[0]
        Backend.METHODS.put("questionstatus", p -> {
            Map<String, Object> row = Backend.find("complaints", "id", p.get("pid"));
            if (row == null) {
                return Backend.fail("投诉不存在");
            }
            List<Map<String, Object>> one = new ArrayList<>();
            one.add(row);
            return Backend.ok(Backend.twoLists(one, new ArrayList<>()));
        });
        // staff review: "1" accepted, "2" done (context = the reply), "3" passed on to the street office
        Backend.METHODS.put("questionshenhe", p -> {
            Map<String, Object> row = Backend.find("complaints", "id", p.get("id"));
            if (row == null) {
                return Backend.fail("投诉不存在");
            }
            row.put("schedule", p.get("schedule"));
            String context = p.getOrDefault("context", "");
            if (!context.isEmpty()) {
                row.put("3".equals(p.get("schedule")) ? "jdcontext" : "sqcontext", context);
            }
            return Backend.ok(null);
        });
        // comments (resultcount) and the staff's answers to them (resultorder)
        Backend.METHODS.put("getQuestionpinglunt", p -> {
            List<Map<String, Object>> comments = new ArrayList<>();
            List<Map<String, Object>> replies = new ArrayList<>();
            for (Map<String, Object> c : Backend.where("complaint_comments", "complaintid", p.get("complaintid"))) {
                comments.add(Backend.row("id", Backend.str(c.get("id")), "username", Backend.str(c.get("username")),
                        "head", Backend.str(c.get("head")), "cont", Backend.str(c.get("cont")), "addtime", Backend.str(c.get("addtime"))));
                for (Map<String, Object> r : Backend.where("complaint_replies", "complaint_reply", c.get("id"))) {
                    replies.add(Backend.row("complaint_reply", Backend.str(r.get("complaint_reply")), "cont", Backend.str(r.get("cont"))));
                }
            }
            return Backend.ok(Backend.twoLists(comments, replies));
        });
        Backend.METHODS.put("questionpinglun", p -> {
            Map<String, Object> user = Backend.find("users", "uid", p.get("userid"));
            if (user == null) {
                return Backend.fail("用户不存在");
            }
            if (Backend.find("complaints", "id", p.get("complaintid")) == null) {
                return Backend.fail("投诉不存在");
            }
            Backend.insert("complaint_comments", Backend.row("complaintid", p.get("complaintid"),
                    "userid", p.get("userid"), "username", Backend.name(user), "head", Backend.str(user.get("head")),
                    "cont", p.get("cont"), "addtime", Backend.now(), "jb", "0"));
            return Backend.ok(null);
        });
        // answer to a comment (id = the comment's id)
        Backend.METHODS.put("questionHf", p -> {
            if (Backend.find("complaint_comments", "id", p.get("id")) == null) {
                return Backend.fail("评论不存在");
            }
            Backend.insert("complaint_replies", Backend.row("complaint_reply", p.get("id"), "userid", p.get("uid"),
                    "complaintid", p.get("complaintid"), "cont", p.get("cont"), "addtime", Backend.now()));
            return Backend.ok(null);
        });
        // report a comment: counted for the back office
        Backend.METHODS.put("questionjbComment", p -> {
            Map<String, Object> comment = Backend.find("complaint_comments", "id", p.get("id"));
            if (comment == null) {
                return Backend.fail("评论不存在");
            }
            comment.put("jb", String.valueOf(Integer.parseInt(Backend.str(comment.get("jb"))) + 1));
            return Backend.ok(null);
        });
        // the complainant rates a completed complaint
        Backend.METHODS.put("questionEvaluate", p -> {
            Map<String, Object> row = Backend.find("complaints", "id", p.get("id"));
            if (row == null) {
                return Backend.fail("投诉不存在");
            }
            if (!Backend.str(row.get("userid")).equals(p.get("userid"))) {
                return Backend.fail("只能评价自己的投诉");
            }
            if (!"2".equals(row.get("schedule"))) {
                return Backend.fail("投诉处理完成后才能评价");
            }
            row.put("evaluate", p.get("evaluate"));
            row.put("tdpingfen", p.get("tdpingfen"));
            row.put("xlpingfen", p.get("xlpingfen"));
            return Backend.ok(null);
        });
        Backend.METHODS.put("questionDelete", p -> {
            Map<String, Object> row = Backend.find("complaints", "id", p.get("complaintid"));
            if (row == null) {
                return Backend.fail("投诉不存在");
            }
            if (!Backend.str(row.get("userid")).equals(p.get("userid"))) {
                return Backend.fail("只能删除自己的投诉");
            }
            Backend.table("complaints").remove(row);
            return Backend.ok(null, "删除成功");
        });
    }
}
