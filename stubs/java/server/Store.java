// Stand-in for the app's REST server (its data): the in-memory store of the server replacement, seeded from
// /server/seed.json on the class path. Plain public fields so that tests can read what the server stored.
package server;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {
    public static class User {
        public String id, mobile, password, nickname, cover, telephone, c_status;
        public String realname, id_card, sex, age;
        public String money, integral, store_id, adcode;
        public String wx_openid, wx_unionid, wx_nickname, wx_cover;
        public double lat, lng;
        public List<String> phone_book = new ArrayList<>();
    }

    public static class Business {
        public String id, title, address, region, adcode, cover, c_status, qrcode;
        public List<String> label = new ArrayList<>();
        public List<String> photos = new ArrayList<>();
    }

    public static class Job {
        public String id, bid, title, sex, min_age, max_age, min_salary, max_salary, people_num, reward, treat, illustrate;
    }

    /** type "1" = resume video, "3" = recommendation video (with bid and a place). */
    public static class Video {
        public String id, uid, bid, type, video_url, photo_url, adcode, create_time, file_id;
        public double lat, lng;
        public int width, height;
    }

    public static class Follow {
        public String uid, followed_uid;
        public Follow() { }
        public Follow(String uid, String followedUid) { this.uid = uid; this.followed_uid = followedUid; }
    }

    public static class Zan {
        public String uid, vid;
        public Zan() { }
        public Zan(String uid, String vid) { this.uid = uid; this.vid = vid; }
    }

    /** A job application; job_status "1" 已投递, "2" 已入职, "3" 不合适. */
    public static class Application {
        public String id, uid, bid, job_id, referee_uid, video_id, job_status, add_time;
    }

    /** uid recommended deliverer_uid; status "0" 待处理, "11" 可发起入职, "12" 入职中, "21"/"22" 失败, "23" 成功. */
    public static class Recommendation {
        public String id, uid, deliverer_uid, job_id, video_id, reward, status, add_time;
    }

    /** type "20" = WeChat withdrawal, "30" = Alipay withdrawal, "10"/"40".."70" = rewards; money signed, e.g. "-10.00". */
    public static class MoneyLog {
        public String id, uid, type, type_title, money, create_time, remark;
    }

    /** kind "system" or "job"; uid "" = every user. */
    public static class Notice {
        public String id, uid, kind, head, message, create_time;
    }

    public static class Version {
        public int version_code, update_forced;
        public String update_link, update_content;
    }

    public List<User> users = new ArrayList<>();
    public List<Business> businesses = new ArrayList<>();
    public List<Job> jobs = new ArrayList<>();
    public List<Video> videos = new ArrayList<>();
    public List<Follow> follows = new ArrayList<>();
    public List<Zan> zans = new ArrayList<>();
    public List<Application> applications = new ArrayList<>();
    public List<Recommendation> recommendations = new ArrayList<>();
    public List<MoneyLog> moneylogs = new ArrayList<>();
    public List<Notice> notices = new ArrayList<>();
    public Version version = new Version();
    /** token → user id. */
    public Map<String, String> tokens = new HashMap<>();
    /** Text files served under their key (e.g. "uploads/app-release.apk"); copied into {@link #uploads}. */
    public Map<String, String> files = new HashMap<>();
    /** Every stored report / feedback: the posted fields plus "uid" and "create_time". */
    public List<Map<String, String>> reports = new ArrayList<>();
    public List<Map<String, String>> feedbacks = new ArrayList<>();
    /** mobile → SMS code not used yet. */
    public Map<String, String> codes = new HashMap<>();
    /** Stored bytes by path, e.g. "uploads/900001-a.mp4". */
    public transient Map<String, byte[]> uploads = new LinkedHashMap<>();
    public int seq = 100000;

    public static Store load() {
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("/server/seed.json"), StandardCharsets.UTF_8)) {
            Store s = new Gson().fromJson(in, Store.class);
            s.uploads = new LinkedHashMap<>();
            for (Map.Entry<String, String> e : s.files.entrySet()) {
                s.uploads.put(e.getKey(), e.getValue().getBytes(StandardCharsets.UTF_8));
            }
            if (s.codes == null) s.codes = new HashMap<>();
            return s;
        } catch (Exception e) {
            throw new IllegalStateException("cannot read /server/seed.json", e);
        }
    }

    public String nextId() {
        return String.valueOf(++seq);
    }

    public User user(String id) {
        for (User u : users) if (u.id.equals(id)) return u;
        return null;
    }

    public User userByMobile(String mobile) {
        for (User u : users) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    public User userByToken(String token) {
        return token == null ? null : user(tokens.get(token));
    }

    public Business business(String id) {
        for (Business b : businesses) if (b.id.equals(id)) return b;
        return null;
    }

    public Job job(String id) {
        for (Job j : jobs) if (j.id.equals(id)) return j;
        return null;
    }

    public Video video(String id) {
        for (Video v : videos) if (v.id.equals(id)) return v;
        return null;
    }

    public List<Job> jobsOf(String bid) {
        List<Job> out = new ArrayList<>();
        for (Job j : jobs) if (j.bid.equals(bid)) out.add(j);
        return out;
    }

    public boolean follows(String uid, String other) {
        for (Follow f : follows) if (f.uid.equals(uid) && f.followed_uid.equals(other)) return true;
        return false;
    }

    /** "0" none, "1" uid follows other, "2" other follows uid, "3" both. */
    public String relation(String uid, String other) {
        return String.valueOf((follows(uid, other) ? 1 : 0) + (follows(other, uid) ? 2 : 0));
    }

    public boolean zanned(String uid, String vid) {
        for (Zan z : zans) if (z.uid.equals(uid) && z.vid.equals(vid)) return true;
        return false;
    }

    /** Likes received on all of uid's videos. */
    public int zanCount(String uid) {
        int n = 0;
        for (Zan z : zans) {
            Video v = video(z.vid);
            if (v != null && uid.equals(v.uid)) n++;
        }
        return n;
    }

    public int followCount(String uid) {
        int n = 0;
        for (Follow f : follows) if (f.uid.equals(uid)) n++;
        return n;
    }

    public int fansCount(String uid) {
        int n = 0;
        for (Follow f : follows) if (f.followed_uid.equals(uid)) n++;
        return n;
    }
}
