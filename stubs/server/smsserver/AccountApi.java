// Part of the member-server stand-in: start, login, registration, password and monitoring endpoints.
package smsserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AccountApi {
	static final String MAN = "302001", WOMAN = "302003";

	static void register(MemberServer s) {
		Store st = s.store;
		s.on("banner.showMemberBanner", (p, f) -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> b : st.where("banners", "type", p.get("type"))) l.add(b);
			return Store.reply(1, "", "content", l);
		});
		s.on("banner.showKeyBoard", (p, f) -> Store.reply(1, "", "content", "0"));
		s.on("memberLogin.getAppVersionInfo", (p, f) -> Store.reply(1, "", "content", st.data.get("version")));
		s.on("memberLog.updateMonitor", (p, f) -> {
			Map<String, Object> r = new LinkedHashMap<>(p);
			r.put("time", Store.now());
			st.table("monitor").add(r);
			return Store.reply(1, "");
		});
		s.on("memberLogin.newMemberLogin", (p, f) -> login(st, p));
		s.on("memberLogin.loginout", (p, f) -> Store.reply(1, "退出成功"));
		MemberServer.Endpoint sms = (p, f) -> {
			if (!st.checkPictureCode(p.get("imageCode"))) return Store.reply(0, "图片验证码不正确");
			// smsType 1 (registration) needs a new number; 2 serves both a password reset and the register/bind dialog
			if ("1".equals(p.get("smsType")) && st.find("members", "mobile", p.get("mobile")) != null) return Store.reply(-1, "该手机号已注册");
			st.newSmsCode(p.get("mobile"));
			return Store.reply(1, "验证码已发送");
		};
		s.on("memberLogin.getVerificationCodes", sms);
		s.on("memberLogin.getVerificationCodess", sms);
		s.on("memberGetVerification.newGetVerificationCode", sms);
		s.on("memberLogin.registerToRealNameToLogin", (p, f) -> {
			Map<String, Object> r = checkNew(st, p);
			if (r != null) return r;
			Map<String, Object> m = newMember(st, p.get("mobile"), p.get("password"));
			m.put("name", p.get("name"));
			m.put("sex", p.get("sex"));
			m.put("credentialsType", p.get("credentialsType"));
			m.put("cardNo", p.get("cardno"));
			String id = p.get("cardno");
			if (id != null && id.length() == 18) {
				m.put("birthDate", id.substring(6, 10) + "-" + id.substring(10, 12) + "-" + id.substring(12, 14));
			}
			return login(st, p);
		});
		s.on("memberLogin.newMemberRegister", (p, f) -> {
			Map<String, Object> r = checkNew(st, p);
			if (r != null) return r;
			newMember(st, p.get("mobile"), p.get("password"));
			return Store.reply(1, "注册成功");
		});
		s.on("memberLogin.modifyPassword", (p, f) -> {
			Map<String, Object> m = st.find("members", "mobile", p.get("mobile"));
			if (m == null) return Store.reply(-1, "该手机号未注册");
			if (!st.checkSmsCode(p.get("mobile"), p.get("vercode"))) return Store.reply(0, "验证码不正确");
			m.put("password", p.get("password"));
			m.put("wrongPasswords", 0);
			st.smsCodes.remove(p.get("mobile"));
			return Store.reply(1, "密码修改成功");
		});
		s.on("memberLogin.setupOpenId", (p, f) -> {
			Map<String, Object> m = st.find("members", "mobile", p.get("mobile"));
			if (m == null) return Store.reply(-1, "该手机号未注册");
			if (!st.checkSmsCode(p.get("mobile"), p.get("vercode"))) return Store.reply(0, "验证码不正确");
			st.smsCodes.remove(p.get("mobile"));
			m.put("openId", p.get("openId"));
			Map<String, Object> c = new LinkedHashMap<>();
			c.put("password", m.get("password"));
			return Store.reply(1, "绑定成功", "content", c);
		});
		s.page("/hoffice/sms/contractprotocol/xingyi_login_protocol.html", "<html><head><meta charset=\"utf-8\"><title>用户服务协议</title></head><body>"
				+ "<h3>用户服务协议</h3><p>本协议是您与本健康会员服务之间关于注册、登录和使用本服务的约定。</p>"
				+ "<p>您应提供真实、准确的身份信息，妥善保管账号和密码，并对账号下的行为负责。</p>"
				+ "<p>我们依法保护您的个人信息和健康资料，未经您同意不向第三方提供。</p></body></html>");
		s.on("member.getMemberProfileIntegrity", (p, f) -> {
			Map<String, Object> m = st.find("members", "memberId", p.get("memberId"));
			int filled = 0;
			if (m != null) for (String k : new String[]{"name", "sex", "birthDate", "cardNo", "height", "weight", "address"}) {
				Object v = m.get(k);
				if (v != null && !"".equals(v.toString()) && !"0".equals(v.toString())) filled++;
			}
			List<Object> l = new ArrayList<>();
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("statisticses", filled);
			l.add(item);
			return Store.reply(1, "", "content", l);
		});
	}

	/** A new phone number with a matching SMS code; null when all is well, else the refusal. */
	private static Map<String, Object> checkNew(Store st, Map<String, String> p) {
		if (st.find("members", "mobile", p.get("mobile")) != null) return Store.reply(-1, "该手机号已注册");
		if (!st.checkSmsCode(p.get("mobile"), p.get("vercode"))) return Store.reply(0, "验证码不正确");
		st.smsCodes.remove(p.get("mobile"));
		return null;
	}

	private static Map<String, Object> newMember(Store st, String mobile, String password) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("memberId", st.nextId());
		m.put("userId", st.nextId());
		m.put("mobile", mobile);
		m.put("password", password);
		m.put("verified", 0);
		m.put("isMember", "0");
		m.put("contractStatus", 0);
		m.put("pathway", "1,2");
		m.put("inviteCode", "I" + m.get("memberId"));
		st.table("members").add(m);
		return m;
	}

	/** Login by mobile (loginName) and MD5 password: 1 with the member, -2 wrong password (-3 at the third), -4 unknown, -10 old version. */
	static Map<String, Object> login(Store st, Map<String, String> p) {
		String mobile = p.containsKey("loginName") ? p.get("loginName") : p.get("mobile");
		Map<String, Object> m = st.find("members", "mobile", mobile);
		if (m == null) return Store.reply(-4, "请先完成注册再登录");
		if (older(p.get("versionNo"), String.valueOf(((Map<?, ?>) st.data.get("version")).get("versionMinCode")))) {
			return Store.reply(-10, "当前使用版本太低");
		}
		if (!String.valueOf(m.get("password")).equals(p.get("password"))) {
			int wrong = m.get("wrongPasswords") == null ? 1 : ((Number) m.get("wrongPasswords")).intValue() + 1;
			m.put("wrongPasswords", wrong);
			return wrong >= 3 ? Store.reply(-3, "输入密码错误3次") : Store.reply(-2, "输入密码不正确");
		}
		m.put("wrongPasswords", 0);
		Map<String, Object> r = Store.reply(1, "登录成功");
		r.put("mobile", m.get("mobile"));
		r.put("userId", m.get("userId"));
		r.put("lstLogonDate", m.getOrDefault("lstLogonDate", "")); // none before the first logon: every message is new
		m.put("lstLogonDate", Store.now());
		st.data.put("lastLogon", m.get("memberId")); // read by calls that carry no member (HomeApi rating list)
		Map<String, Object> c = new LinkedHashMap<>(m);
		c.remove("password");
		c.remove("wrongPasswords");
		r.put("contentMap", c);
		return r;
	}

	/** True when version a is below b, comparing the dotted numbers part by part. */
	static boolean older(String a, String b) {
		if (a == null || a.isEmpty()) return false;
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int u = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
			int v = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
			if (u != v) return u < v;
		}
		return false;
	}
}
