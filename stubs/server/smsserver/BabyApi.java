// Part of the member-server stand-in: mother and child, book services, birth certificate.
// Tables: babies, babyStatus, topicTypes, conferences, conferenceReplies (type "1" comment / "2" praise); serviceClasses,
// services, serviceOrgs, serviceOffers (+ scheduleRules rows of producerType "6" for DoctorApi's schedule engine);
// deliveries (a member's own: its ID card is the mother's or father's), deliveryChildren (cardStatus 0 none / 1 applied / 2 pick-up arranged / 3 issued), birthcards, receives, receiveTimes.
package smsserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class BabyApi {
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	static void register(MemberServer s) {
		motherAndChild(s, s.store);
		bookServices(s, s.store);
		birthCertificate(s, s.store);
	}

	private static void motherAndChild(MemberServer s, Store st) {
		s.on("memberBaby.queryBabyByMemberId", (p, f) -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> b : st.where("babies", "memberId", p.get("memberId"))) l.add(babyRow(st, b));
			return Store.reply(1, "", "content", l);
		});
		s.on("memberBaby.addMemberBaby", (p, f) -> {
			String err = checkBaby(p);
			if (err != null) return Store.reply(0, err);
			Map<String, Object> b = new LinkedHashMap<>();
			b.put("id", st.nextId());
			b.put("memberId", p.get("memberId"));
			putBaby(b, p);
			st.table("babies").add(b);
			return Store.reply(1, "添加成功", "content", Long.parseLong((String) b.get("id")));
		});
		s.on("memberBaby.modifyBabyInfo", (p, f) -> {
			Map<String, Object> b = st.find("babies", "id", p.get("id"));
			if (b == null) return Store.reply(0, "宝宝信息不存在");
			String err = checkBaby(p);
			if (err != null) return Store.reply(0, err);
			putBaby(b, p);
			return Store.reply(1, "修改成功");
		});
		s.on("memberBaby.getTopicType", (p, f) -> Store.reply(1, "", "content", st.table("topicTypes")));
		s.on("babyStatus.addBabyStatus", (p, f) -> {
			Map<String, Object> b = st.find("babies", "id", p.get("babyId"));
			if (b == null || !same(b, "memberId", p.get("memberId"))) return Store.reply(0, "宝宝信息不存在");
			LocalDate day, birth = LocalDate.parse(s(b, "babyBirthdate"));
			try {
				day = LocalDateTime.parse(v(p, "meterDate"), TIME).toLocalDate();
			} catch (Exception e) {
				return Store.reply(0, "测量日期不正确");
			}
			if (day.isAfter(LocalDate.now())) return Store.reply(0, "测量日期不能晚于今天");
			if (day.isBefore(birth)) return Store.reply(0, "测量日期不能早于宝宝出生日期");
			if (!day.isBefore(birth.plusYears(3))) return Store.reply(0, "测量日期只到宝宝36个月止");
			if (number(v(p, "height")) <= 0) return Store.reply(0, "请输入身高");
			if (number(v(p, "weight")) <= 0) return Store.reply(0, "体重不能为0");
			Map<String, Object> r = new LinkedHashMap<>();
			r.put("id", st.nextId());
			for (String k : new String[]{"memberId", "babyId", "height", "weight", "meterDate", "source"}) r.put(k, v(p, k));
			st.table("babyStatus").add(r);
			return Store.reply(1, "保存成功");
		});
		s.on("babyStatus.queryBabyStatus", (p, f) -> {
			// One point per month of age (0-35), the latest measurement of the month.
			Map<String, Object> c = new LinkedHashMap<>();
			Map<String, Object> b = st.find("babies", "id", p.get("babyId"));
			if (b == null) return Store.reply(1, "", "content", c);
			LocalDate birth = LocalDate.parse(s(b, "babyBirthdate"));
			List<Map<String, Object>> rows = new ArrayList<>(st.where("babyStatus", "babyId", b.get("id")));
			rows.sort(Comparator.comparing(r -> s(r, "meterDate")));
			Map<Long, Map<String, Object>> months = new TreeMap<>();
			for (Map<String, Object> r : rows) {
				long m = Period.between(birth, LocalDate.parse(s(r, "meterDate").substring(0, 10))).toTotalMonths();
				if (m >= 0 && m < 36) months.put(m, r);
			}
			if (months.isEmpty()) return Store.reply(1, "", "content", c);
			List<Object> h = new ArrayList<>(), w = new ArrayList<>();
			for (Map.Entry<Long, Map<String, Object>> e : months.entrySet()) {
				h.add(Map.of("value", s(e.getValue(), "height"), "date", e.getKey().toString()));
				w.add(Map.of("value", s(e.getValue(), "weight"), "date", e.getKey().toString()));
			}
			c.put("height", h);
			c.put("weight", w);
			return Store.reply(1, "", "content", c);
		});
		s.on("conference.uploadConferenceFile", (p, f) -> {
			// Plain multipart: conference_0..n in, {conference_i: name} out, names relative to SApplication.BABYPIC/BABYVIDEO.
			if (f.isEmpty()) return Store.reply(0, "没有文件");
			Map<String, Object> names = new LinkedHashMap<>();
			for (Map.Entry<String, byte[]> e : f.entrySet()) {
				names.put(e.getKey(), s.saveFile(p.get(e.getKey() + ".filename"), e.getValue()));
			}
			return Store.reply(1, "上传成功", "content", names);
		});
		s.on("conference.addConference", (p, f) -> {
			Map<String, Object> b = st.find("babies", "id", p.get("babyId"));
			if (b == null || !same(b, "memberId", p.get("memberId"))) return Store.reply(0, "请先添加宝宝");
			if (v(p, "topicContent").isEmpty()) return Store.reply(0, "请输入内容");
			if ("1".equals(p.get("releaseType")) && v(p, "photoItems").isEmpty()) return Store.reply(0, "请先上传照片");
			if ("2".equals(p.get("releaseType")) && v(p, "videoItems").isEmpty()) return Store.reply(0, "请先上传视频");
			Map<String, Object> c = new LinkedHashMap<>();
			c.put("id", st.nextId());
			for (String k : new String[]{"memberId", "babyId", "babyName", "releaseType", "photoItems", "videoItems", "voice", "voiceTime",
					"videoPic", "topicCode", "topicName", "topicContent", "height", "weight", "headSize", "showStatus", "address"}) {
				c.put(k, v(p, k));
			}
			c.put("createDate", Store.now());
			st.table("conferences").add(c);
			return Store.reply(1, "发布成功", "content", c.get("id"));
		});
		s.on("conference.queryConferenceList", (p, f) -> {
			// queryType 1: the member's own posts about one baby; 2: the show wall, every public post.
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> c : st.table("conferences")) {
				boolean keep = "1".equals(p.get("queryType")) ? same(c, "memberId", p.get("memberId")) && same(c, "babyId", p.get("babyId"))
						: "1".equals(s(c, "showStatus"));
				if (keep && releaseType(c, p)) l.add(c);
			}
			return Store.reply(1, "", "content", conferencePage(st, l, p, p.get("memberId")));
		});
		s.on("conference.queryConferenceListByTopic", (p, f) -> {
			String code = v(p, "topicCode");
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> c : st.table("conferences")) {
				boolean topic = code.isEmpty() || code.equals("0") ? same(c, "topicName", p.get("topicName")) : same(c, "topicCode", code);
				if (topic && "1".equals(s(c, "showStatus")) && releaseType(c, p)) l.add(c);
			}
			return Store.reply(1, "", "content", conferencePage(st, l, p, null));
		});
		s.on("conference.showReplyContent", (p, f) -> {
			// queryType 1: comments; 2: praises.
			List<Map<String, Object>> l = replies(st, p.get("conferenceId"), "2".equals(p.get("queryType")) ? "2" : "1");
			l.sort(Comparator.comparing((Map<String, Object> r) -> s(r, "replyTime")).reversed());
			Map<String, Object> page = Store.page(l, p.get("pageNum"), p.get("pageSize"));
			List<Object> rows = new ArrayList<>();
			for (Object o : (List<?>) page.get("rows")) {
				@SuppressWarnings("unchecked") Map<String, Object> r = (Map<String, Object>) o;
				Map<String, Object> m = st.find("members", "memberId", r.get("memberId"));
				rows.add(Map.of("replyContent", s(r, "content"), "replyTime", s(r, "replyTime"),
						"memberName", m == null ? "" : s(m, "name"), "memberPic", m == null ? "" : s(m, "headUrl")));
			}
			page.put("rows", rows);
			return Store.reply(1, "", "content", page);
		});
		s.on("conference.addReplyContent", (p, f) -> {
			// type 1 adds a comment; type 2 toggles the member's praise (ChildDetailActivity sends it when the state changed).
			if (st.find("conferences", "id", p.get("conferenceId")) == null) return Store.reply(0, "该话题已删除");
			String type = "2".equals(p.get("type")) ? "2" : "1";
			if (type.equals("2")) {
				for (Map<String, Object> r : replies(st, p.get("conferenceId"), "2")) {
					if (same(r, "memberId", p.get("memberId"))) {
						st.table("conferenceReplies").remove(r);
						return Store.reply(1, "已取消点赞");
					}
				}
			} else if (v(p, "content").trim().isEmpty()) {
				return Store.reply(0, "请输入评论内容");
			}
			Map<String, Object> r = new LinkedHashMap<>();
			r.put("id", st.nextId());
			r.put("conferenceId", p.get("conferenceId"));
			r.put("memberId", p.get("memberId"));
			r.put("type", type);
			r.put("content", type.equals("1") ? v(p, "content").trim() : "");
			r.put("replyTime", Store.now());
			st.table("conferenceReplies").add(r);
			return Store.reply(1, type.equals("1") ? "评论成功" : "点赞成功");
		});
		s.on("conference.deleteConference", (p, f) -> {
			Map<String, Object> c = st.find("conferences", "id", p.get("id"));
			if (c == null) return Store.reply(0, "该话题已删除");
			st.table("conferences").remove(c);
			st.table("conferenceReplies").removeIf(r -> same(r, "conferenceId", p.get("id")));
			return Store.reply(1, "删除成功");
		});
	}

	/**
	 * Service items and the hospitals offering them. Booking itself runs on DoctorApi's schedule engine: each offer
	 * (serviceOffers {serviceId, code, orgId, subscribeNum}) has a scheduleRules row {producerType "6", producerId = serviceId,
	 * orgId, depId, weekdays, times, num, feeId, price}; the app sends the offer's geunId (= orgId) as the schedule orgId.
	 */
	private static void bookServices(MemberServer s, Store st) {
		s.on("schService.getServiceClasses", (p, f) -> {
			// No codeId: the categories; a category's type: its items.
			if (v(p, "codeId").isEmpty()) return Store.reply(1, "", "content", st.table("serviceClasses"));
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> x : st.where("services", "type", p.get("codeId"))) {
				l.add(Map.of("id", x.get("id"), "code", x.get("code"), "name", x.get("name")));
			}
			return Store.reply(1, "", "content", l);
		});
		s.on("schService.queryPaidService", (p, f) -> {
			// Items the member holds a paid service booking for.
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> o : serviceOrders(st)) {
				Map<String, Object> item = item(st, o.get("producerId"));
				if (same(o, "memberId", p.get("memberId")) && "1".equals(s(o, "status")) && item != null) l.add(Map.of("serviceId", item.get("id")));
			}
			return Store.reply(1, "", "content", l);
		});
		s.on("schService.getServiceList", (p, f) -> {
			// Hospitals offering the item; those where the member has signed a doctor (table contracts) are listed apart.
			Set<String> signedOrgs = new HashSet<>();
			for (Map<String, Object> c : st.where("contracts", "memberId", p.get("memberId"))) {
				if ("1".equals(s(c, "status"))) signedOrgs.add(s(st.find("doctors", "doctorId", c.get("doctorId")), "orgId"));
			}
			List<Object> signed = new ArrayList<>(), others = new ArrayList<>();
			for (Map<String, Object> o : st.where("serviceOffers", "code", p.get("codeId"))) {
				(signedOrgs.contains(s(o, "orgId")) ? signed : others).add(offerRow(st, o));
			}
			return Store.reply(1, "", "content", Map.of("contractDoctorColl", signed, "doctorColl", others));
		});
		s.on("schService.getServiceRecommend", (p, f) -> {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> o : st.where("serviceOffers", "code", p.get("codeId"))) l.add(offerRow(st, o));
			l.sort(Comparator.comparing((Map<String, Object> r) -> (Integer) r.get("subscribeNum")).reversed());
			return Store.reply(1, "", "content", l.subList(0, Math.min(3, l.size())));
		});
		s.on("schService.getServiceQuery", (p, f) -> {
			String region = v(p, "regionId"), cls = v(p, "hospitalClass"), name = v(p, "hospitalName").toLowerCase();
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> o : st.where("serviceOffers", "code", p.get("codeId"))) {
				Map<String, Object> x = st.find("serviceOrgs", "orgId", o.get("orgId"));
				if (!region.isEmpty() && !s(x, "regionId").startsWith(region)) continue;
				if (!cls.isEmpty() && !cls.equals(s(x, "hospitalClass"))) continue;
				String names = (s(st.find("hospitals", "orgId", o.get("orgId")), "name") + "|" + s(x, "brevityCode") + "|" + s(x, "mnemonicCode")).toLowerCase();
				if (name.isEmpty() || names.contains(name)) l.add(offerRow(st, o));
			}
			return Store.reply(1, "", "content", l);
		});
		s.on("schService.queryScheduleServiceNotice", (p, f) -> Store.reply(1, "", "content", s(itemOf(st, p.get("codeId")), "notice")));
		s.on("schService.queryScheduleServiceExplain", (p, f) -> Store.reply(1, "", "content", s(itemOf(st, p.get("codeId")), "explainUrl")));
	}

	private static void birthCertificate(MemberServer s, Store st) {
		s.on("delivery.showChildInfo", (p, f) -> {
			// The newborns of the member's delivery record (table deliveryChildren) and the pick-up arranged for their card.
			Map<String, Object> c = new LinkedHashMap<>(), d = delivery(st, p.get("memberId"));
			List<Map<String, Object>> kids = d == null ? new ArrayList<>() : st.where("deliveryChildren", "deliveryId", d.get("id"));
			c.put("birthcard", kids);
			for (Map<String, Object> k : kids) {
				Map<String, Object> r = st.find("receives", "birthcardId", k.get("birthcardId"));
				if (r != null) c.put("receive", r);
			}
			return Store.reply(1, "", "content", c);
		});
		s.on("scanningCard.scanningCard", (p, f) -> {
			// No image reading here: the photo is stored, and the parent's data come from the delivery record.
			Map<String, Object> d = delivery(st, p.get("memberId"));
			if (f.get("pic") == null) return Store.reply(0, "请上传身份证照片");
			if (d == null) return Store.reply(0, "未查询到分娩登记信息");
			String who = "2".equals(p.get("type")) ? "father" : "mother", id = s(d, who + "Idno");
			String pic = s.saveFile("idcard.jpg", f.get("pic"));
			return Store.reply(1, "照片已上传，身份信息取自分娩登记", "content",
					String.join("#", pic, s(d, who + "Name"), s(d, who + "Nation"), id.substring(6, 14), s(d, who + "Address"), id));
		});
		s.on("scanningCard.CheckCard", (p, f) -> {
			Map<String, Object> d = delivery(st, p.get("memberId"));
			if (d == null) return Store.reply(0, "未查询到分娩登记信息");
			boolean father = "2".equals(p.get("type"));
			String no = v(p, "cardNo").toUpperCase();
			if (!idCard(no) || !no.equals(s(d, father ? "fatherIdno" : "motherIdno"))) {
				return father ? Store.reply(-4, "父亲身份证错误") : Store.reply(-2, "母亲身份证错误");
			}
			return Store.reply(1, "身份证核验通过");
		});
		s.on("birthcard.addBirthcard", (p, f) -> {
			// The father's part may be left out (no father's ID scanned); one given must be the registered one.
			Map<String, Object> first = st.find("deliveryChildren", "id", p.get("deliveryinfoId")), d = delivery(st, p.get("memberId"));
			if (first == null || d == null || !same(first, "deliveryId", d.get("id"))) return Store.reply(0, "未查询到新生儿信息");
			if (!v(p, "fatherIdno").isEmpty() && !v(p, "fatherIdno").toUpperCase().equals(s(d, "fatherIdno"))) return Store.reply(-4, "父亲身份证错误");
			List<Map<String, Object>> kids = new ArrayList<>();
			List<String> names = new ArrayList<>();
			for (String pair : v(p, "childNameInfo").split(",")) {
				int i = pair.indexOf(':');
				Map<String, Object> k = i < 0 ? null : st.find("deliveryChildren", "id", pair.substring(0, i));
				if (k == null || !same(k, "deliveryId", d.get("id"))) return Store.reply(0, "新生儿信息不正确");
				if (!"0".equals(s(k, "cardStatus"))) return Store.reply(0, "该新生儿已申领出生医学证明");
				if (pair.substring(i + 1).trim().isEmpty()) return Store.reply(0, "宝宝姓名不能为空");
				kids.add(k);
				names.add(pair.substring(i + 1).trim());
			}
			Map<String, Object> card = new LinkedHashMap<>();
			card.put("id", st.nextId());
			card.put("deliveryId", d.get("id"));
			for (String k : new String[]{"memberId", "motherIdnoPic", "motherAddress", "fatherName", "fatherIdno", "fatherIdnoPic"}) card.put(k, v(p, k));
			card.put("applyDate", Store.now());
			st.table("birthcards").add(card);
			for (int i = 0; i < kids.size(); i++) {
				kids.get(i).put("childName", names.get(i));
				kids.get(i).put("cardStatus", 1);
				kids.get(i).put("applyDate", card.get("applyDate"));
				kids.get(i).put("birthcardId", card.get("id"));
			}
			return Store.reply(1, "申领成功", "content", card.get("id"));
		});
		s.on("birthcard.updateChildName", (p, f) -> {
			// childNameInfo "childId:name,..."; names may change until 24:00 of the third work day after applying.
			List<Map<String, Object>> kids = new ArrayList<>();
			List<String> names = new ArrayList<>();
			for (String pair : v(p, "childNameInfo").split(",")) {
				int i = pair.indexOf(':');
				Map<String, Object> k = i < 0 ? null : st.find("deliveryChildren", "id", pair.substring(0, i));
				if (k == null) return Store.reply(0, "新生儿信息不正确");
				if ("0".equals(s(k, "cardStatus"))) return Store.reply(0, "尚未申领出生医学证明");
				if (number(s(k, "cardStatus")) >= 3) return Store.reply(0, "出生医学证明已签发，不能修改姓名");
				if (!LocalDateTime.now().isBefore(workDays(day(s(k, "applyDate").substring(0, 10)), 3).plusDays(1).atStartOfDay())) {
					return Store.reply(0, "已超过姓名修改期限");
				}
				if (pair.substring(i + 1).trim().isEmpty()) return Store.reply(0, "宝宝姓名不能为空");
				kids.add(k);
				names.add(pair.substring(i + 1).trim());
			}
			for (int i = 0; i < kids.size(); i++) kids.get(i).put("childName", names.get(i));
			return Store.reply(1, "修改成功");
		});
		s.on("receive.getReceiveDate", (p, f) -> Store.reply(1, "", "content", st.table("receiveTimes")));
		s.on("receive.addMemberReceive", (p, f) -> {
			// type 1 post, 2 self pick-up, 3 pick-up by an authorised person.
			Map<String, Object> card = st.find("birthcards", "id", p.get("birthcardId"));
			if (card == null || !same(card, "memberId", p.get("memberId"))) return Store.reply(0, "请先申领出生医学证明");
			String type = v(p, "type");
			if (type.equals("1")) {
				if (v(p, "receiver").isEmpty() || v(p, "receiveAddress").isEmpty()) return Store.reply(0, "请填写收件人和地址");
				if (!v(p, "receivePhone").matches("1\\d{10}")) return Store.reply(0, "手机号码不正确");
			} else if (type.equals("2") || type.equals("3")) {
				LocalDate d = day(v(p, "scheduleDate"));
				if (d == null || !d.isAfter(LocalDate.now()) || d.getDayOfWeek().getValue() > 5) return Store.reply(0, "请选择可预约的领取日期");
				if (st.find("receiveTimes", "name", v(p, "scheduleTime")) == null) return Store.reply(0, "请选择预约时间段");
				if (type.equals("3") && v(p, "authorizer").isEmpty()) return Store.reply(0, "请填写委托人姓名");
				if (type.equals("3") && !idCard(v(p, "authorizeIdno").toUpperCase())) return Store.reply(0, "委托人身份证号不正确");
			} else {
				return Store.reply(0, "请选择领取方式");
			}
			Map<String, Object> r = new LinkedHashMap<>();
			r.put("birthcardId", card.get("id"));
			r.put("type", Integer.parseInt(type));
			for (String k : new String[]{"memberId", "receiver", "receivePhone", "receiveAddress", "scheduleDate", "scheduleTime", "authorizer", "authorizeIdno"}) {
				r.put(k, v(p, k));
			}
			r.put("createDate", Store.now());
			st.table("receives").removeIf(x -> same(x, "birthcardId", card.get("id")));
			st.table("receives").add(r);
			for (Map<String, Object> k : st.where("deliveryChildren", "birthcardId", card.get("id"))) k.put("cardStatus", 2);
			return Store.reply(1, "提交成功");
		});
	}

	// ---- helpers ----

	/** A form value, "" for a missing one or the text "null" BaseApi writes for null. */
	private static String v(Map<String, String> p, String k) {
		String x = p.get(k);
		return x == null || x.equals("null") ? "" : x;
	}

	private static String s(Map<String, Object> m, String k) {
		Object x = m == null ? null : m.get(k);
		return x == null ? "" : String.valueOf(x);
	}

	private static boolean same(Map<String, Object> m, String k, Object value) {
		return String.valueOf(m.get(k)).equals(String.valueOf(value));
	}

	private static double number(String x) {
		try {
			return Double.parseDouble(x);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static LocalDate day(String x) {
		try {
			return LocalDate.parse(x);
		} catch (Exception e) {
			return null;
		}
	}

	/** The delivery record naming the member's ID card as the mother's or the father's, or null. */
	private static Map<String, Object> delivery(Store st, Object memberId) {
		String card = s(st.find("members", "memberId", memberId), "cardNo").toUpperCase();
		for (Map<String, Object> d : st.table("deliveries")) if (!card.isEmpty() && (card.equals(s(d, "motherIdno")) || card.equals(s(d, "fatherIdno")))) return d;
		return null;
	}

	/** An 18-digit resident ID with a real date of birth and a matching check digit. */
	private static boolean idCard(String no) {
		if (!no.matches("\\d{17}[\\dX]")) return false;
		try {
			DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT).parse(no.substring(6, 14));
		} catch (Exception e) {
			return false;
		}
		int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
		int sum = 0;
		for (int i = 0; i < 17; i++) sum += (no.charAt(i) - '0') * w[i];
		return "10X98765432".charAt(sum % 11) == no.charAt(17);
	}

	/** The date n work days (Monday-Friday) after d, counted as CalculateSpecificWorkDateUtil does. */
	private static LocalDate workDays(LocalDate d, int n) {
		while (d.getDayOfWeek().getValue() > 5) d = d.plusDays(1);
		for (int i = 0; i < n; i++) {
			do d = d.plusDays(1); while (d.getDayOfWeek().getValue() > 5);
		}
		return d;
	}

	private static String checkBaby(Map<String, String> p) {
		if (v(p, "babyName").trim().isEmpty()) return "请输入宝宝姓名";
		LocalDate birth = day(v(p, "babyBirthdate"));
		if (birth == null) return "请选择宝宝生日";
		if (!v(p, "babySex").matches("[123]")) return "请选择宝宝性别";
		if (!v(p, "babySex").equals("3") && birth.isAfter(LocalDate.now())) return "宝宝生日不能晚于今天";
		return null;
	}

	private static void putBaby(Map<String, Object> b, Map<String, String> p) {
		b.put("babyName", v(p, "babyName").trim());
		b.put("babySex", Integer.parseInt(v(p, "babySex")));
		b.put("babyBirthdate", v(p, "babyBirthdate"));
		if (p.containsKey("babyHeadPic") || !b.containsKey("babyHeadPic")) b.put("babyHeadPic", v(p, "babyHeadPic"));
	}

	private static Map<String, Object> babyRow(Store st, Map<String, Object> b) {
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("id", b.get("id"));
		r.put("babyName", s(b, "babyName"));
		r.put("babySex", b.get("babySex"));
		r.put("babyHeadPic", s(b, "babyHeadPic"));
		r.put("babyBirthdates", s(b, "babyBirthdate"));
		Period a = Period.between(LocalDate.parse(s(b, "babyBirthdate")), LocalDate.now());
		r.put("babyAge", a.isNegative() ? "" : a.getYears() > 0 ? a.getYears() + "岁" + a.getMonths() + "个月"
				: a.getMonths() > 0 ? a.getMonths() + "个月" + a.getDays() + "天" : a.getDays() + "天");
		int photos = 0, videos = 0;
		for (Map<String, Object> c : st.where("conferences", "babyId", b.get("id"))) {
			if (!s(c, "videoItems").isEmpty()) videos++;
			else if (!s(c, "photoItems").isEmpty()) photos += s(c, "photoItems").split(",").length;
		}
		r.put("babyPhoto", photos);
		r.put("babyVideo", videos);
		r.put("babyStatus", st.where("babyStatus", "babyId", b.get("id")).size());
		return r;
	}

	private static boolean releaseType(Map<String, Object> c, Map<String, String> p) {
		String t = v(p, "releaseType");
		return t.isEmpty() || t.equals("0") || same(c, "releaseType", t);
	}

	private static List<Map<String, Object>> replies(Store st, Object conferenceId, String type) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> r : st.where("conferenceReplies", "conferenceId", conferenceId)) if (same(r, "type", type)) l.add(r);
		return l;
	}

	/** Newest first, paged, each row with its author, comment and praise counts and whether the viewer praised it. */
	private static Map<String, Object> conferencePage(Store st, List<Map<String, Object>> l, Map<String, String> p, String viewer) {
		l.sort(Comparator.comparing((Map<String, Object> c) -> s(c, "createDate")).thenComparing(c -> (long) number(s(c, "id"))).reversed());
		Map<String, Object> page = Store.page(l, p.get("pageNum"), p.get("pageSize"));
		List<Object> rows = new ArrayList<>();
		for (Object o : (List<?>) page.get("rows")) {
			@SuppressWarnings("unchecked") Map<String, Object> c = (Map<String, Object>) o;
			Map<String, Object> r = new LinkedHashMap<>(c);
			Map<String, Object> m = st.find("members", "memberId", c.get("memberId"));
			r.put("memberName", s(m, "name"));
			r.put("memberPic", s(m, "headUrl"));
			List<Map<String, Object>> praises = replies(st, c.get("id"), "2");
			r.put("commentNum", replies(st, c.get("id"), "1").size());
			r.put("praiseNum", praises.size());
			r.put("isPraise", praises.stream().anyMatch(x -> same(x, "memberId", viewer)) ? 1 : 0);
			rows.add(r);
		}
		page.put("rows", rows);
		return page;
	}

	/** The service item (table services) of an offer's serviceId. */
	private static Map<String, Object> item(Store st, Object serviceId) {
		Map<String, Object> o = st.find("serviceOffers", "serviceId", serviceId);
		return o == null ? null : st.find("services", "code", o.get("code"));
	}

	/** A service item by its own id, or by the serviceId of one of its offers. */
	private static Map<String, Object> itemOf(Store st, Object id) {
		Map<String, Object> i = st.find("services", "id", id);
		return i != null ? i : item(st, id);
	}

	/** An offer as the hospital lists of BookServicesTwoActivity read it (JsonAnalysis.getServiceList). */
	private static Map<String, Object> offerRow(Store st, Map<String, Object> o) {
		Map<String, Object> h = st.find("hospitals", "orgId", o.get("orgId")), x = st.find("serviceOrgs", "orgId", o.get("orgId"));
		Map<String, Object> rule = null;
		for (Map<String, Object> r : st.where("scheduleRules", "producerId", o.get("serviceId"))) if ("6".equals(s(r, "producerType"))) rule = r;
		Map<String, Object> r = new LinkedHashMap<>();
		for (String k : new String[]{"name", "address", "hospitalClassCh", "hospitalGradeCh", "hospitalPic"}) r.put(k, s(h, k));
		r.put("brevityCode", s(x, "brevityCode"));
		r.put("mnemonicCode", s(x, "mnemonicCode"));
		r.put("serviceId", o.get("serviceId"));
		r.put("code", o.get("code"));
		r.put("orgaId", o.get("orgId"));
		r.put("geunId", o.get("orgId"));
		r.put("feeItemId", s(rule, "feeId"));
		r.put("price", number(s(rule, "price")));
		int n = (int) number(s(o, "subscribeNum"));
		for (Map<String, Object> b : serviceOrders(st)) if (same(b, "producerId", o.get("serviceId")) && !"2".equals(s(b, "status"))) n++;
		r.put("subscribeNum", n);
		return r;
	}

	/** Orders of service bookings ("orders" rows whose scheduleNo is a DoctorApi scheduleNos number of producerType "6"), with its producerId. */
	private static List<Map<String, Object>> serviceOrders(Store st) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> o : st.table("orders")) {
			Map<String, Object> sc = s(o, "scheduleNo").isEmpty() ? null : st.find("scheduleNos", "scheduleNo", o.get("scheduleNo"));
			if (sc == null || !"6".equals(s(sc, "producerType"))) continue;
			Map<String, Object> r = new LinkedHashMap<>(o);
			r.put("producerId", sc.get("producerId"));
			l.add(r);
		}
		return l;
	}

	/** serviceName (the category) and serviceItemName of a service booking's producerId, for the appointment records. */
	static Map<String, Object> serviceNames(Store st, Object serviceId) {
		Map<String, Object> item = item(st, serviceId);
		return Map.of("serviceName", s(st.find("serviceClasses", "type", item == null ? null : item.get("type")), "subjectName"),
				"serviceItemName", s(item, "name"));
	}
}
