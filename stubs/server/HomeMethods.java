// Part of the stand-in backend (see Backend.java): the home tab's lists (featured, activities, shops, jobs, houses),
// its banners, the community pages and the service guides. What the back office creates comes from data.json:
// "articles" (tj "1" = featured on the home list), "banners", "wqzl" (community pages), "guides" and "guidefiles".
package server;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class HomeMethods {

    static void register() throws java.io.IOException {
        // the back office's uploaded attachments, served under /images/ (the app asks for url_service_file + texturl)
        for (String table : new String[] {"guides", "guidefiles"}) {
            for (Map<String, Object> row : Backend.table(table)) {
                String texturl = (String) row.get("texturl");
                if (texturl != null && !texturl.isEmpty()) {
                    File file = new File(Backend.imageDir, new File(texturl).getName());
                    Files.write(file.toPath(), ("附件 " + texturl).getBytes(StandardCharsets.UTF_8));
                }
            }
        }

        // featured articles, newest first (WebResulta); with fjyh the featured shops (pid 2) instead
        Backend.METHODS.put("homePageFeatured", p -> {
            boolean shops = p.get("fjyh") != null && !p.get("fjyh").isEmpty();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : inCommunity(Backend.table("articles"), p.get("sheqvid"))) {
                if ("1".equals(row.get("tj")) && shops == "2".equals(row.get("pid"))) {
                    rows.add(listRow(row));
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("resultorder", Backend.page(rows, p));
            return Backend.ok(data);
        });
        // one home list by pid (1 activities, 2 shops, 4 hiring, 5 job seeking, 7 to let, 8 for sale), published
        // items included; sheqvid and title narrow it
        Backend.METHODS.put("ggListmingxi", p -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : inCommunity(Backend.where("articles", "pid", p.get("pid")), p.get("sheqvid"))) {
                if (p.get("title") == null || String.valueOf(row.get("title")).contains(p.get("title"))) {
                    rows.add(listRow(row));
                }
            }
            return Backend.ok(Backend.page(rows, p));
        });
        // shops nearest to the position first (weidu latitude, jingdu longitude); shops with no position last
        Backend.METHODS.put("ggListmingxiFj", p -> {
            double lat = Double.parseDouble(p.get("weidu"));
            double lng = Double.parseDouble(p.get("jingdu"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : Backend.where("articles", "pid", "2")) {
                rows.add(listRow(row));
            }
            rows.sort(Comparator.comparingDouble(row -> distance(row, lat, lng)));
            return Backend.ok(Backend.page(rows, p));
        });
        Backend.METHODS.put("bannerimg", p -> Backend.ok(Backend.page(inCommunity(Backend.table("banners"), p.get("sheqvid")), p)));

        // ---- community pages ----
        Backend.METHODS.put("wqzlList", p -> Backend.ok(Backend.page(Backend.table("wqzl"), p)));
        // the office, the community's estates and its staff
        Backend.METHODS.put("wqzlMingxi", p -> {
            Map<String, Object> page = Backend.find("wqzl", "id", p.get("id"));
            if (page == null) {
                return Backend.fail("社区不存在");
            }
            Map<String, Object> sheqv = Backend.find("sheqv", "id", page.get("sheqvid"));
            List<Map<String, Object>> estates = new ArrayList<>();
            for (Map<String, Object> xiaoqv : Backend.where("xiaoqv", "sheqvid", page.get("sheqvid"))) {
                estates.add(Backend.row("name", (String) xiaoqv.get("name")));
            }
            List<Map<String, Object>> staff = new ArrayList<>();
            for (Map<String, Object> user : Backend.where("users", "usershequ", sheqv == null ? null : sheqv.get("name"))) {
                if (sheqv != null && ("1".equals(user.get("usertype")) || "2".equals(user.get("usertype")))) {
                    staff.add(Backend.row("name", Backend.name(user),
                            "head", (String) user.get("head")));
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("resultcount", List.of(Backend.row("name", (String) page.get("name"), "phone", (String) page.get("phone"),
                    "address", (String) page.get("address"), "cont", (String) page.get("cont"))));
            data.put("resultorder", estates);
            data.put("resultwqzl", staff);
            return Backend.ok(data);
        });

        // ---- service guides ----
        Backend.METHODS.put("guidelist", p -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : Backend.table("guides")) {
                if (p.get("title") == null || String.valueOf(row.get("title")).contains(p.get("title"))) {
                    rows.add(row);
                }
            }
            return Backend.ok(Backend.page(rows, p));
        });
        // the guide (its read count goes up by one) and its attachments
        Backend.METHODS.put("guidemx", p -> {
            Map<String, Object> guide = Backend.find("guides", "id", p.get("assessmentid"));
            if (guide == null) {
                return Backend.fail("指南不存在");
            }
            guide.put("dinaji", String.valueOf(Integer.parseInt(String.valueOf(guide.getOrDefault("dinaji", "0"))) + 1));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("resultcount", List.of(guide));
            data.put("resultorder", Backend.where("guidefiles", "znid", guide.get("id")));
            return Backend.ok(data);
        });
    }

    /** Rows of the community (sheqvid holds its name) and rows meant for every community; all rows for "". */
    static List<Map<String, Object>> inCommunity(List<Map<String, Object>> rows, String sheqvid) {
        List<Map<String, Object>> kept = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            Object own = row.get("sheqvid");
            if (sheqvid == null || sheqvid.isEmpty() || own == null || "".equals(own) || sheqvid.equals(own)) {
                kept.add(row);
            }
        }
        return kept;
    }

    /** A list row: aid, a thumbnail that is never null, and a layout (sid) from the list type where none is set. */
    static Map<String, Object> listRow(Map<String, Object> article) {
        Map<String, Object> row = new LinkedHashMap<>(article);
        row.putIfAbsent("aid", String.valueOf(article.get("id")));
        row.putIfAbsent("thumbnail", "");
        row.putIfAbsent("n", "0");
        row.putIfAbsent("countdianzan", "0");
        String pid = String.valueOf(article.get("pid"));
        row.putIfAbsent("sid", "4".equals(pid) || "5".equals(pid) ? pid : "7".equals(pid) || "8".equals(pid) ? "8" : "0");
        return row;
    }

    private static double distance(Map<String, Object> row, double lat, double lng) {
        if (row.get("weidu") == null || row.get("jingdu") == null) {
            return Double.MAX_VALUE;
        }
        double dLat = Double.parseDouble((String) row.get("weidu")) - lat;
        double dLng = (Double.parseDouble((String) row.get("jingdu")) - lng) * Math.cos(Math.toRadians(lat));
        return dLat * dLat + dLng * dLng;
    }
}
