// Part of the member-server stand-in: own profile, lifestyle, head picture, authentication, health records, family circle.
// Relatives added by hand (not app users) keep their profile in table "relatives" (same fields as "members");
// table "family" links memberId to fmMemberId (fmSource 1 by hand, 2 by invitation; fmIsagree 0 accepted, 1 pending).
package smsserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ProfileApi {
	/** Health records: name of the .do, create / query / update / delete methods, table, stored keys ("sent:stored"). */
	private static final String[][] RECORDS = {
			{"member", "createMemberSymptomInfo", "getMemberSymptomInfo", "updateMemberSymptomInfo", "delMemberSymptomInfoById", "symptoms",
					"symptomName symptomDesc symptomDate symptomCode isExist orgName"},
			{"member", "createMemberAllergy", "getMemberAllergy", "updateMemberAllergy", "delMemberAllergyById", "allergies",
					"allergyName allergyDesc allergyDate isExist orgName source allergyCode"},
			{"member", "createMemberMedRecord", "getMemberMedRecord", "updateMemberMedRecord", "delMemberMedRecordById", "medRecords",
					"medName medDesc takeTime medCode hasTake:isExist orgName orgId doctorId doctorName"},
			{"member", "createMemberTreatment", "getMemberTreatment", "updateMemberTreatment", "delMemberTreatmentById", "treatments",
					"treatmentName treatmentDesc treatmentCode treatmentType orgName treatmentDate"},
			{"member", "createMemberLifeStyle", "getMemberLifeStyle", "updateMemberLifeStyle", "delMemberLifeStyleById", "lifeStyles",
					"lsDesc lsCode lsType lsFrequency lsCount lsUnits lsName"},
			{"vaccinations", "createMemberVaccine", "queryMemberVaccine", "updateMemberVaccine", "delMemberVaccine", "vaccines",
					"vaccineName vaccineDesc vaccineDate:vaccineTime orgName vaccineCode"}};

	static void register(MemberServer s) {
		Store st = s.store;
		for (String[] r : RECORDS) {
			String table = r[5], keys = r[6];
			s.on(r[0] + "." + r[1], (p, f) -> {
				if (person(st, p.get("memberId")) == null) return Store.reply(0, "会员不存在");
				Map<String, Object> row = new LinkedHashMap<>();
				row.put("id", st.nextId());
				row.put("memberId", p.get("memberId"));
				copy(p, row, keys);
				row.put("createDate", Store.now());
				st.table(table).add(row);
				return Store.reply(1, "添加成功", "id", row.get("id"));
			});
			s.on(r[0] + "." + r[2], (p, f) -> Store.reply(1, "", "content", st.where(table, "memberId", p.get("memberId"))));
			s.on(r[0] + "." + r[3], (p, f) -> {
				Map<String, Object> row = st.find(table, "id", p.get("id"));
				if (row == null) return Store.reply(0, "记录不存在");
				copy(p, row, keys);
				return Store.reply(1, "修改成功");
			});
			s.on(r[0] + "." + r[4], (p, f) -> st.table(table).remove(st.find(table, "id", p.get("id")))
					? Store.reply(1, "删除成功") : Store.reply(0, "记录不存在"));
		}

		s.on("member.getMemberInfo", (p, f) -> info(st.find("members", "userId", p.get("userId"))));
		s.on("member.getMemberInfoById", (p, f) -> info(person(st, p.get("id"))));
		s.on("member.updateMemberInfo", (p, f) -> {
			Map<String, Object> m = person(st, p.get("id"));
			if (m == null) return Store.reply(0, "会员不存在");
			Map<String, Object> other = st.find("members", "mobile", p.get("mobile"));
			if (m.get("userId") != null && other != null && other != m) return Store.reply(-1, "该手机号已注册");
			copy(p, m, "name sex birthDate height weight bloodType race address domiciliaryAddress mobile idno:cardNo credentialsType socialCardNo:socialNo BIM:bmi");
			return Store.reply(1, "保存成功");
		});
		s.on("member.uploadMemberHeadPic", (p, f) -> {
			Map<String, Object> m = person(st, p.get("id"));
			if (m == null) return Store.reply(0, "会员不存在");
			m.put("memberPic", p.get("memberPic"));
			return Store.reply(1, "头像上传成功");
		});

		// Real-name authentication: the SMS code goes to the member's own (login) phone.
		s.on("member.getVerificationCodess", (p, f) -> {
			if (!st.checkPictureCode(p.get("imageCode"))) return Store.reply(0, "图片验证码不正确");
			st.newSmsCode(p.get("mobile"));
			return Store.reply(1, "验证码已发送");
		});
		s.on("member.updateMemberCA", (p, f) -> certify(st, p));
		s.on("member.updateMemberCANew", (p, f) -> {
			if (!st.checkSmsCode(p.get("mobile"), p.get("smsCode"))) return Store.reply(0, "验证码不正确");
			st.smsCodes.remove(p.get("mobile"));
			return certify(st, p);
		});

		// Family circle.
		s.on("family.queryMemberFamily", (p, f) -> {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> link : st.where("family", "memberId", p.get("memberId"))) {
				Map<String, Object> who = person(st, link.get("fmMemberId"));
				if (who != null && "0".equals(String.valueOf(link.get("fmIsagree")))) l.add(row(link, who, true));
			}
			return Store.reply(1, "", "content", Store.page(l, p.get("pageNum"), p.get("pageSize")));
		});
		s.on("family.searchMemberFamily", (p, f) -> {
			String mobile = p.get("mobile"), name = p.get("name");
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> m : st.table("members")) {
				boolean hit = mobile != null ? mobile.equals(m.get("mobile"))
						: name != null && !name.isEmpty() && String.valueOf(m.get("name")).contains(name);
				if (!hit || String.valueOf(m.get("memberId")).equals(p.get("memberId"))) continue;
				Map<String, Object> link = new LinkedHashMap<>();
				link.put("fmMemberId", m.get("memberId"));
				link.put("isAdd", linked(st, p.get("memberId"), m.get("memberId")) ? 1 : 0);
				l.add(row(link, m, false));
			}
			return Store.reply(1, "", "content", l);
		});
		s.on("family.addMemberFamily", (p, f) -> {
			Map<String, Object> link = new LinkedHashMap<>();
			link.put("id", st.nextId());
			link.put("memberId", p.get("memberId"));
			link.put("fmName", p.get("fmName"));
			link.put("fmRelationship", p.get("fmRelationship"));
			link.put("fmSource", Integer.parseInt(p.get("source")));
			link.put("createDate", Store.now());
			if ("2".equals(p.get("source"))) {
				// An invitation to a registered member, who accepts or refuses it.
				Map<String, Object> to = st.find("members", "memberId", p.get("fmMemberId"));
				if (to == null) return Store.reply(0, "您要找的用户不存在，请手动添加亲友");
				if (p.get("fmMemberId").equals(p.get("memberId"))) return Store.reply(0, "不能添加自己为亲友");
				if (linked(st, p.get("memberId"), p.get("fmMemberId"))) return Store.reply(0, "该亲友已添加");
				link.put("fmMemberId", to.get("memberId"));
				link.put("fmIsagree", 1);
				link.put("invite", 1);
				Map<String, Object> msg = st.find("familyMessages", "memberId", to.get("memberId"));
				if (msg == null) {
					msg = new LinkedHashMap<>();
					msg.put("id", st.nextId());
					msg.put("memberId", to.get("memberId"));
					msg.put("num", 0);
					st.table("familyMessages").add(msg);
				}
				msg.put("num", ((Number) msg.get("num")).intValue() + 1);
				st.table("family").add(link);
				return Store.reply(1, "您的请求已发送", "id", link.get("id"));
			}
			// A relative added by hand gets a profile of its own.
			Map<String, Object> rel = new LinkedHashMap<>();
			rel.put("memberId", st.nextId());
			rel.put("name", p.get("fmName"));
			copy(p, rel, "sex birthDate mobile cardNo cardType:credentialsType");
			rel.put("verified", 0);
			rel.put("relativeOf", p.get("memberId"));
			st.table("relatives").add(rel);
			link.put("fmMemberId", rel.get("memberId"));
			link.put("fmIsagree", 0);
			st.table("family").add(link);
			Map<String, Object> r = Store.reply(1, "添加成功", "id", link.get("id"));
			r.put("memberId", rel.get("memberId"));
			return r;
		});
		s.on("family.acceptMemberFamily", (p, f) -> {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> link : st.where("family", "fmMemberId", p.get("memberId"))) {
				Map<String, Object> from = person(st, link.get("memberId"));
				if (link.containsKey("invite") && from != null) l.add(0, row(link, from, false));
			}
			return Store.reply(1, "", "content", Store.page(l, p.get("pageNum"), p.get("pageSize")));
		});
		s.on("family.updateMemberFamily", (p, f) -> {
			Map<String, Object> link = st.find("family", "id", p.get("id"));
			if (link == null || !link.containsKey("invite") || !String.valueOf(link.get("fmMemberId")).equals(p.get("memberId"))) {
				return Store.reply(0, "邀请不存在");
			}
			if (!"0".equals(p.get("agree"))) {
				st.table("family").remove(link);
				return Store.reply(1, "已拒绝");
			}
			link.put("fmIsagree", 0);
			if (!linked(st, p.get("memberId"), link.get("memberId"))) {
				Map<String, Object> back = new LinkedHashMap<>();
				back.put("id", st.nextId());
				back.put("memberId", p.get("memberId"));
				back.put("fmMemberId", link.get("memberId"));
				back.put("fmName", person(st, link.get("memberId")).get("name"));
				back.put("fmRelationship", "5");
				back.put("fmSource", 2);
				back.put("fmIsagree", 0);
				back.put("createDate", Store.now());
				st.table("family").add(back);
			}
			return Store.reply(1, "已添加");
		});
		s.on("family.acceptMessage", (p, f) -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> m : st.where("familyMessages", "memberId", p.get("memberId"))) {
				if (((Number) m.get("num")).intValue() > 0) l.add(m);
			}
			return Store.reply(1, "", "content", l);
		});
		s.on("family.updateAcceptMessage", (p, f) -> {
			Map<String, Object> m = st.find("familyMessages", "id", p.get("id"));
			if (m != null) m.put("num", 0);
			return Store.reply(1, "");
		});
		s.on("family.delMemberFamily", (p, f) -> {
			Map<String, Object> link = st.find("family", "id", p.get("id"));
			if (link == null) return Store.reply(0, "亲友不存在");
			st.table("family").remove(link);
			// Members linked by invitation leave each other's circle.
			if ("2".equals(String.valueOf(link.get("fmSource")))) {
				st.table("family").removeIf(o -> String.valueOf(o.get("memberId")).equals(String.valueOf(link.get("fmMemberId")))
						&& String.valueOf(o.get("fmMemberId")).equals(String.valueOf(link.get("memberId"))));
			}
			return Store.reply(1, "删除成功");
		});
	}

	/** A registered member or a relative added by hand, by memberId. */
	private static Map<String, Object> person(Store st, Object memberId) {
		Map<String, Object> m = st.find("members", "memberId", memberId);
		return m != null ? m : st.find("relatives", "memberId", memberId);
	}

	/** True when a family row (accepted or pending) already goes from one member to the other. */
	private static boolean linked(Store st, Object memberId, Object fmMemberId) {
		for (Map<String, Object> r : st.where("family", "memberId", memberId)) {
			if (String.valueOf(r.get("fmMemberId")).equals(String.valueOf(fmMemberId))) return true;
		}
		return false;
	}

	/** Copies the sent keys (as "sent:stored" or "key"), skipping those not sent or sent as "null". */
	private static void copy(Map<String, String> p, Map<String, Object> row, String keys) {
		for (String k : keys.split(" ")) {
			String[] ft = k.split(":");
			String v = p.get(ft[0]);
			if (v != null && !v.equals("null")) row.put(ft[ft.length - 1], v);
		}
	}

	/** The profile reply analysisPersonalInfo reads: content with id (the userId, for relatives the memberId). */
	private static Map<String, Object> info(Map<String, Object> m) {
		if (m == null) return Store.reply(0, "会员不存在");
		Map<String, Object> c = new LinkedHashMap<>();
		c.put("id", m.getOrDefault("userId", m.get("memberId")));
		for (String k : ("memberId name mobile sex credentialsType verified memberPic height weight address bloodType race birthDate "
				+ "socialNo cardNo contractStatus:isContract membership:levelCode membershipValidateTime:validateTime").split(" ")) {
			String[] ft = k.split(":");
			if (m.get(ft[0]) != null) c.put(ft[ft.length - 1], m.get(ft[0]));
		}
		return Store.reply(1, "", "content", c);
	}

	/** A family row as getMemberFamilies / getInvitedList / searchMemberFamilies read it, from the link and the person's profile. */
	private static Map<String, Object> row(Map<String, Object> link, Map<String, Object> who, boolean full) {
		Map<String, Object> r = new LinkedHashMap<>(link);
		r.put("fmName", who.get("name"));
		r.put("sex", who.get("sex") == null || "".equals(who.get("sex")) ? "0" : who.get("sex"));
		r.put("birthDateToString", who.getOrDefault("birthDate", ""));
		r.put("memberPic", who.getOrDefault("memberPic", ""));
		r.put("mobile", who.getOrDefault("mobile", ""));
		if (!full) return r;
		r.put("cardno", who.getOrDefault("cardNo", ""));
		r.put("socialno", who.getOrDefault("socialNo", ""));
		r.put("credentialsType", who.getOrDefault("credentialsType", ""));
		r.put("verified", who.getOrDefault("verified", 0));
		int filled = 0;
		for (String k : new String[]{"name", "sex", "birthDate", "cardNo", "height", "weight", "address"}) {
			Object v = who.get(k);
			if (v != null && !"".equals(v.toString()) && !"0".equals(v.toString())) filled++;
		}
		r.put("statisticses", filled);
		r.put("isContract", "1".equals(String.valueOf(who.get("contractStatus"))) ? 1 : 0);
		r.put("isShip", "1".equals(String.valueOf(who.get("isMember"))) ? 1 : 0);
		return r;
	}

	/** Stores the real-name details and marks the member verified. */
	private static Map<String, Object> certify(Store st, Map<String, String> p) {
		Map<String, Object> m = st.find("members", "memberId", p.get("memberId"));
		if (m == null) return Store.reply(0, "会员不存在");
		copy(p, m, "name sex cardno:cardNo socialno:socialNo credentialsType picture address domiciliaryAddress");
		String id = p.get("cardno");
		if (id != null && id.length() == 18) {
			m.put("birthDate", id.substring(6, 10) + "-" + id.substring(10, 12) + "-" + id.substring(12, 14));
		}
		m.put("verified", 1);
		return Store.reply(1, "实名认证成功");
	}
}
