// 服务器替身（stand-in，不是 App 真正的 HTTP 服务器）的内存数据：启动时从 stubs/server/data.json 读入，之后只在内存里改动。
package stubserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.util.ArrayList;
import java.util.List;

/**
 * 会员、剧本、激活码、评论。字段名与 data.json 相同，测试可直接读改（如 play("101").Version = 3）。
 */
public class Data {
    public List<Member> members = new ArrayList<>();
    public List<Play> plays = new ArrayList<>();
    public List<Code> codes = new ArrayList<>();
    public List<Comment> comments = new ArrayList<>();

    public static class Member {
        public int MemberId;
        public String Mobile = "", Pwd = "", Name = "", Gender = "", StoreName = "", StoreAreaId = "",
                StoreAddress = "", WeChatQQ = "", M_Level = "", headimgurl = "", ChildNum = "", Staffdate = "";
        public double Balance;
        /** 店长 */
        public boolean Manager;
        /** 店员：所属门店店长的 MemberId；0 = 不是店员 */
        public int StoreOwner;
        /** 待同意的邀请：发出邀请的店长 MemberId；0 = 没有 */
        public int InviteFrom;
        /** 登录（或注册）时生成的 RSA 密钥对与 AES 密钥；未登录过为 null */
        public transient KeyPair keys;
        public transient String AesKey;
    }

    public static class Play {
        public String Id = "", Title = "", Publisher = "", Jbjs = "", PlayClass = "", PlayTag = "", PlayNum = "",
                PlayBack = "", IsPay = "0", IsGetCode = "0", CreateDate = "", Color = "#888888";
        public int IsRecommend, PlayPrice, IsLock, Version, Hot;
        /** 属于门店专区（storeAreaList）；playList 列出全部 */
        public boolean Zone;
    }

    public static class Code {
        public String Code = "", PlayId = "";
        /** 使用者 MemberId；0 = 未使用 */
        public int UsedBy;
        /** 激活有效期（unix 秒） */
        public long Expires;
    }

    public static class Comment {
        public int PlayCommentId, MemberId, num, GetNum, State;
        public String PlayId = "", Mobile = "", content = "", CreateDate = "", PlayHard = "", PlayExp = "", DirectHard = "";
        public double Zhpf;
        /** 点赞的会员 */
        public List<Integer> Praisers = new ArrayList<>();
    }

    static Data load(Path file) throws IOException {
        return new Gson().fromJson(new String(Files.readAllBytes(file), StandardCharsets.UTF_8), Data.class);
    }

    public Member member(int id) {
        for (Member m : members) if (m.MemberId == id) return m;
        return null;
    }

    public Member memberByMobile(String mobile) {
        for (Member m : members) if (m.Mobile.equals(mobile)) return m;
        return null;
    }

    public Play play(String id) {
        for (Play p : plays) if (p.Id.equals(id)) return p;
        return null;
    }

    public Code code(String code) {
        for (Code c : codes) if (c.Code.equals(code)) return c;
        return null;
    }

    /** 会员对该剧本有未过期的激活 */
    public boolean active(int memberId, String playId) {
        long now = System.currentTimeMillis() / 1000;
        for (Code c : codes) if (c.UsedBy == memberId && c.PlayId.equals(playId) && c.Expires > now) return true;
        return false;
    }
}
