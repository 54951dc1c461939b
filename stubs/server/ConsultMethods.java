// Part of the stand-in backend (see Backend.java): consulting (banshi) — questions, staff answers, comments, ratings.
// Tables: consultings (the questions, Zixun/ZixunFist keys + sheqvid), consultingreplies (ZixunTwo keys + pid),
// consultingcomments (zixunresultcount keys + assessment_replyid, userid), consultingcommentreplies
// (zixunresultorder keys + assessment_replyid, userid).
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

class ConsultMethods {

    static void register() {
        // a new question (no pid), or the asker's message under question pid
        Backend.METHODS.put("businessconsultingly", p -> {
            Map<String, Object> user = Backend.find("users", "uid", p.get("userid"));
            if (user == null) {
                return Backend.fail("用户不存在");
            }
            if (p.get("pid") != null) {
                if (Backend.find("consultings", "id", p.get("pid")) == null) {
                    return Backend.fail("咨询不存在");
                }
                Backend.insert("consultingreplies", Backend.row("pid", p.get("pid"), "userid", p.get("userid"),
                        "replyuserid", p.get("userid"), "replaycontext", p.get("replaycontext"), "replaytime", replaytime()));
                return Backend.ok(null, "留言成功");
            }
            Backend.insert("consultings", Backend.row("userid", p.get("userid"), "assessmenttitle", p.get("assessmenttitle"),
                    "replaycontext", p.get("replaycontext"), "t", Backend.now(), "status", "-1", "evaluate", "",
                    "phone", Backend.str(user.get("phone")), "username", Backend.str(user.get("username")),
                    "xiaoqvname", Backend.str(user.get("userxiaoqu")), "sheqvid", Backend.str(user.get("usershequ")),
                    "tdpingfen", "", "xlpingfen", ""));
            return Backend.ok(null, "咨询成功");
        });
        // every question, of one community when sheqvid is given
        Backend.METHODS.put("businessconsultinglist", p -> {
            String sheqvid = p.get("sheqvid");
            return Backend.ok(Backend.page(titled(Backend.where("consultings", "sheqvid",
                    sheqvid == null || sheqvid.isEmpty() ? null : sheqvid), p), p));
        });
        Backend.METHODS.put("myBusinessConsultingList", p ->
                Backend.ok(Backend.page(titled(Backend.where("consultings", "userid", p.get("userid")), p), p)));
        // the question in resultcount, its answers and messages (oldest first) in resultorder
        Backend.METHODS.put("businessconsultingmx", p -> {
            Map<String, Object> question = Backend.find("consultings", "id", p.get("pid"));
            if (question == null) {
                return Backend.fail("咨询不存在");
            }
            List<Map<String, Object>> replies = Backend.where("consultingreplies", "pid", p.get("pid"));
            Collections.reverse(replies);
            return Backend.ok(Backend.twoLists(List.of(question), Backend.page(replies, p)));
        });
        // a staff answer (no userid: the app shows it as a reply)
        Backend.METHODS.put("BusinessConsultingHuifu", p -> {
            Map<String, Object> question = Backend.find("consultings", "id", p.get("id"));
            if (question == null) {
                return Backend.fail("咨询不存在");
            }
            Backend.insert("consultingreplies", Backend.row("pid", p.get("id"), "replyuserid", p.get("userid"),
                    "replaycontext", p.get("replaycontext"), "replaytime", replaytime()));
            if (!"2".equals(question.get("status"))) {
                question.put("status", "1");
            }
            return Backend.ok(null, "回复成功");
        });
        // staff accept a question
        Backend.METHODS.put("businessSl", p -> {
            Map<String, Object> question = Backend.find("consultings", "id", p.get("id"));
            if (question == null) {
                return Backend.fail("咨询不存在");
            }
            if (!"-1".equals(question.get("status"))) {
                return Backend.fail("该咨询已受理");
            }
            question.put("status", "0");
            return Backend.ok(null, "受理成功");
        });
        Backend.METHODS.put("businessConsultingHfDelete", p -> {
            Map<String, Object> reply = Backend.find("consultingreplies", "id", p.get("id"));
            if (reply == null) {
                return Backend.fail("回复不存在");
            }
            if (!String.valueOf(reply.get("replyuserid")).equals(p.get("userid"))) {
                return Backend.fail("只能删除自己的回复");
            }
            Backend.table("consultingreplies").remove(reply);
            return Backend.ok(null, "删除成功");
        });
        Backend.METHODS.put("businessConsultingDelete", p -> {
            Map<String, Object> question = Backend.find("consultings", "id", p.get("id"));
            if (question == null) {
                return Backend.fail("咨询不存在");
            }
            if (!String.valueOf(question.get("userid")).equals(p.get("userid"))) {
                return Backend.fail("只能删除自己的咨询");
            }
            Backend.table("consultings").remove(question);
            return Backend.ok(null, "删除成功");
        });
        // a comment on the question
        Backend.METHODS.put("businesspinglun", p -> {
            Map<String, Object> user = Backend.find("users", "uid", p.get("userid"));
            if (user == null) {
                return Backend.fail("用户不存在");
            }
            if (Backend.find("consultings", "id", p.get("assessment_replyid")) == null) {
                return Backend.fail("咨询不存在");
            }
            Backend.insert("consultingcomments", Backend.row("assessment_replyid", p.get("assessment_replyid"),
                    "userid", p.get("userid"), "username", Backend.str(user.get("username")), "head", Backend.str(user.get("head")),
                    "cont", p.get("cont"), "addtime", Backend.now()));
            return Backend.ok(null, "评论成功");
        });
        // a reply to comment businessid
        Backend.METHODS.put("businessreplypinglun", p -> {
            if (Backend.find("consultingcomments", "id", p.get("businessid")) == null) {
                return Backend.fail("评论不存在");
            }
            Backend.insert("consultingcommentreplies", Backend.row("assessment_replyid", p.get("assessment_replyid"),
                    "businessid", p.get("businessid"), "userid", p.get("userid"), "cont", p.get("cont")));
            return Backend.ok(null, "回复成功");
        });
        // the comments in resultcount, the replies to them in resultorder
        Backend.METHODS.put("getBusinesspinglun", p -> Backend.ok(Backend.twoLists(
                Backend.where("consultingcomments", "assessment_replyid", p.get("assessment_replyid")),
                Backend.where("consultingcommentreplies", "assessment_replyid", p.get("assessment_replyid")))));
        Backend.METHODS.put("businessjbComment", p -> {
            Map<String, Object> comment = Backend.find("consultingcomments", "id", p.get("id"));
            if (comment == null) {
                return Backend.fail("评论不存在");
            }
            comment.put("jb", "1");
            return Backend.ok(null, "举报成功");
        });
        // the asker rates the answer once; the question is then done
        Backend.METHODS.put("businessconsultingevaluate", p -> {
            Map<String, Object> question = Backend.find("consultings", "id", p.get("id"));
            if (question == null) {
                return Backend.fail("咨询不存在");
            }
            if (!String.valueOf(question.get("userid")).equals(p.get("userid"))) {
                return Backend.fail("只能评价自己的咨询");
            }
            if (!Backend.str(question.get("evaluate")).isEmpty()) {
                return Backend.fail("已评价");
            }
            question.put("evaluate", p.get("evaluate"));
            question.put("tdpingfen", p.get("tdpingfen"));
            question.put("xlpingfen", p.get("xlpingfen"));
            question.put("status", "2");
            return Backend.ok(null, "评价成功");
        });
    }

    private static List<Map<String, Object>> titled(List<Map<String, Object>> rows, Map<String, String> p) {
        String title = p.get("title");
        if (title == null || title.isEmpty()) {
            return rows;
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            if (Backend.str(row.get("assessmenttitle")).contains(title)) {
                found.add(row);
            }
        }
        return found;
    }

    /** replaytime is shown as sent. */
    private static String replaytime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
