// Part of the member-server stand-in: home dashboard, messages, check-in, health test, rating, invitations.
package smsserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class HomeApi {
	static void register(MemberServer s) {
		Store st = s.store;
		// The stand-in's own address, from the same setting the app reads (SApplication), for absolute media links.
		String base = System.getProperty("sms.server", "http://127.0.0.1:8080");

		// Weather of the asked city (the first seeded city when none is asked), in the HeWeather5 shape, as a JSON string.
		s.on("weatherForecas.queryWeatherForecas", (p, f) -> {
			String city = p.get("city");
			Map<String, Object> w = city == null || city.isEmpty() ? st.table("weather").get(0) : st.find("weather", "city", city);
			Map<String, Object> he = new LinkedHashMap<>();
			if (w == null) {
				he.put("status", "unknown city");
			} else {
				he.put("status", "ok");
				he.put("basic", Map.of("city", w.get("city")));
				he.put("now", Map.of("tmp", w.get("tmp"), "hum", w.get("hum"), "cond", Map.of("txt", w.get("cond"))));
				double pm = num(w.get("pm25"));
				String[] q = {"优", "良", "轻度污染", "中度污染", "重度污染", "严重污染"};
				he.put("aqi", Map.of("city", Map.of("pm25", w.get("pm25"), "qlty", q[band(pm, new int[]{0, 1, 2, 3, 4, 5}, 35.5, 75.5, 115.5, 150.5, 250.5)])));
			}
			return Store.reply(1, "", "content", Json.write(Map.of("HeWeather5", List.of(he))));
		});

		// Health-education media: the list of a tag (shown by showappbanner.html) and one item's video.
		s.on("memberMedia.searchMediaTag", (p, f) -> Store.reply(1, "", "content", st.where("media", "type", p.get("type"))));
		s.on("memberMedia.queryMediaById", (p, f) -> {
			Map<String, Object> m = st.find("media", "shmId", p.get("shmId"));
			if (m == null) return Store.reply(0, "该宣教内容不存在");
			Map<String, Object> c = new LinkedHashMap<>(m);
			c.put("url", base + "/hoffice/upload/" + m.get("url"));
			return Store.reply(1, "", "content", c);
		});
		s.page("/hoffice/memberapp/showappbanner.html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width\"><title>健康宣教</title></head><body><ul id=\"l\"></ul><script>"
				+ "var h=location.href,r=JSON.parse(decodeURIComponent(h.substring(h.indexOf('data=')+5))),l=document.getElementById('l');"
				+ "(r.content||[]).forEach(function(m){var a=document.createElement('a');"
				+ "a.href='protocol://android?code='+m.code+(m.code=='2'?'&id='+m.shmId:'&data='+m.data);"
				+ "a.textContent=m.title;var li=document.createElement('li');li.appendChild(a);l.appendChild(li);});"
				+ "</script></body></html>");

		// Messages addressed to the member (assumerId) since the last logon, oldest first; the latest one of them.
		s.on("message.getMessageList", (p, f) -> Store.reply(1, "", "content", messages(st, p)));
		s.on("message.getLatestMessage", (p, f) -> {
			List<Map<String, Object>> l = messages(st, p);
			return Store.reply(1, "", "content", l.isEmpty() ? l : l.subList(l.size() - 1, l.size()));
		});

		// Home guide: "1" unpaid order, "2" an appointment within 30 minutes not yet signed in, "3" new test results, "0" nothing.
		s.on("guideOperation.homePageGuideOperationAction", (p, f) -> {
			String id = p.get("memberId");
			String soon = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + 30 * 60000L));
			String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
			String c = "0";
			if (st.where("orders", "memberId", id).stream().anyMatch(o -> "0".equals(str(o, "status")))) {
				c = "1";
			} else if (bookings(st, id).stream().anyMatch(b -> !"1".equals(str(b, "signStatus"))
					&& start(b).compareTo(now) >= 0 && start(b).compareTo(soon) <= 0)) {
				c = "2";
			} else if (st.where("testReports", "memberId", id).stream().anyMatch(t -> !"1".equals(str(t, "readStatus")))) {
				c = "3";
			}
			return Store.reply(1, "", "content", c);
		});

		// Check-in for today's appointment: signType "1" signs in wherever the member is.
		s.on("evaluate.createMemberSignIn", (p, f) ->
				signIn(st, p.get("memberId"), p.get("longitude"), p.get("latitude"), "1".equals(p.get("signType"))));
		// The page CheckInActivity opens (loginName, password, longitude, latitude, action=sign|wait); it asks signWait.page.
		s.on("signWait.page", (p, f) -> {
			Map<String, Object> m = st.find("members", "mobile", p.get("loginName"));
			if (m == null || !String.valueOf(m.get("password")).equals(p.get("password"))) return Store.reply(0, "登录信息有误");
			Object id = m.get("memberId");
			if ("sign".equals(p.get("action"))) return signIn(st, id, p.get("longitude"), p.get("latitude"), false);
			Map<String, Object> b = today(st, id);
			if (b == null || !"1".equals(str(b, "signStatus"))) return Store.reply(-5, "您今天还没有签到的预约");
			long ahead = sameQueue(st, b).stream().filter(o -> num(o.get("queueNo")) < num(b.get("queueNo"))).count();
			return Store.reply(1, doctorCard(st, b.get("producerId")).get("name") + " " + start(b)
					+ "，您的排队号 " + b.get("queueNo") + "，前面还有 " + ahead + " 人");
		});
		s.page("/hoffice/memberapp/wait_sign.html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width\"><title>签到候诊</title></head><body><p id=\"m\">请稍候…</p>"
				+ "<p><a id=\"w\" href=\"gotowait\" style=\"display:none\">查看候诊排队</a></p><script>"
				+ "var x=new XMLHttpRequest();x.open('POST','../signWait.do?method=page');"
				+ "x.setRequestHeader('Content-Type','application/x-www-form-urlencoded');"
				+ "x.onload=function(){var r=JSON.parse(x.responseText);document.getElementById('m').textContent=r.message;"
				+ "if((r.code==1||r.code==-1)&&location.search.indexOf('action=sign')>=0)document.getElementById('w').style.display='';};"
				+ "x.send(location.search.substring(1));</script></body></html>");

		// Diabetes risk test: scored, stored, and the member's tests listed (latest last).
		s.on("healthTest.testDiaRiskValue", (p, f) -> {
			Map<String, Object> m = st.find("members", "memberId", p.get("memberId"));
			if (m == null) return Store.reply(0, "用户不存在");
			String sex = AccountApi.MAN.equals(p.get("sex")) || AccountApi.WOMAN.equals(p.get("sex")) ? p.get("sex") : str(m, "sex");
			Map<String, Object> t = new LinkedHashMap<>();
			t.put("id", st.nextId());
			t.put("memberId", p.get("memberId"));
			for (String k : new String[]{"height", "weight", "waist", "sbp", "age"}) t.put(k, num(p.get(k)));
			t.put("history", "1".equals(p.get("history")) ? 1 : 0);
			t.put("sex", sex);
			t.put("testDate", p.get("testDate"));
			t.put("testValue", diaRisk(t, AccountApi.WOMAN.equals(sex)));
			st.table("diaRiskTests").add(t);
			return Store.reply(1, "", "content", Json.write(t));
		});
		s.on("healthTest.showDiaRiskValue", (p, f) -> Store.reply(1, "", "content", st.where("diaRiskTests", "memberId", p.get("memberId"))));

		// Rating: the finished doctor appointments of the member signed in last (the call carries no member), newest first; then one rating.
		s.on("evaluate.getMemberShedulingForEvaluate", (p, f) -> {
			Map<String, Object> m = st.find("members", "memberId", st.data.get("lastLogon"));
			String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
			List<Map<String, Object>> l = new ArrayList<>();
			if (m != null) for (Map<String, Object> b : bookings(st, m.get("memberId"))) {
				if (!"1".equals(str(b, "producerType")) || (b.get("workDate") + " " + b.get("endTime")).compareTo(now) > 0) continue;
				Map<String, Object> r = new LinkedHashMap<>();
				r.put("id", b.get("id"));
				r.put("type", "1");
				r.put("serviceProvideDoctorId", b.get("producerId"));
				r.put("scheduleNo", b.get("scheduleNo"));
				r.put("schedulingDate", b.get("workDate"));
				r.put("provideOrgId", b.get("orgId"));
				r.put("updateTime", b.getOrDefault("evaluateTime", b.get("workDate")));
				r.put("evaluateStatus", b.getOrDefault("evaluateStatus", "0"));
				r.put("dcDTO", doctorCard(st, b.get("producerId")));
				l.add(r);
			}
			l.sort(Comparator.comparing((Map<String, Object> r) -> str(r, "schedulingDate")).reversed());
			return Store.reply(1, "", "content", l);
		});
		s.on("evaluate.addSmsMemberEvaluates", (p, f) -> {
			Map<String, Object> b = st.find("scheduleNos", "id", p.get("Id"));
			Map<String, Object> o = b == null ? null : order(st, b);
			if (o == null) return Store.reply(0, "预约记录不存在");
			if ("1".equals(str(b, "evaluateStatus"))) return Store.reply(0, "已评价，不能重复评价");
			double level = num(p.get("assLevel"));
			if (!(level >= 1 && level <= 5)) return Store.reply(0, "请选择星级");
			b.put("evaluateStatus", "1");
			b.put("evaluateTime", Store.now());
			Map<String, Object> e = new LinkedHashMap<>();
			e.put("id", st.nextId());
			e.put("schedulingId", b.get("id"));
			e.put("memberId", o.get("memberId"));
			e.put("doctorId", b.get("producerId"));
			e.put("assLevel", level);
			e.put("assContent", p.get("assContent"));
			e.put("time", b.get("evaluateTime"));
			st.table("evaluates").add(e);
			// The doctor's rating (shown wherever doctors are listed) takes the new score in.
			Map<String, Object> d = st.find("doctors", "doctorId", b.get("producerId"));
			if (d != null) {
				double n = num(d.get("assCount")), avg = num(d.get("assLevel"));
				if (Double.isNaN(n)) n = 0;
				d.put("assLevel", String.valueOf(Math.round(((n == 0 ? 0 : avg * n) + level) / (n + 1) * 10) / 10.0));
				d.put("assCount", (long) n + 1);
			}
			return Store.reply(1, "评价成功");
		});

		// Invitation: the member's invite code (issued on first use), each invitation recorded.
		s.on("inviteMember.addInviteMember", (p, f) -> {
			Map<String, Object> m = st.find("members", "memberId", p.get("memberId"));
			if (m == null) return Store.reply(0, "用户不存在");
			m.putIfAbsent("inviteCode", "I" + m.get("memberId"));
			Map<String, Object> i = new LinkedHashMap<>();
			i.put("memberId", m.get("memberId"));
			i.put("inviteCode", m.get("inviteCode"));
			i.put("time", Store.now());
			st.table("invites").add(i);
			return Store.reply(1, "", "content", Json.write(Map.of("code", m.get("inviteCode"))));
		});
	}

	/**
	 * Chinese Diabetes Risk Score (the guideline table; total 0-51, 25 or more = high risk, as the app's text says):
	 * age 20-24 0, 25-34 4, 35-39 8, 40-44 11, 45-49 12, 50-54 13, 55-59 15, 60-64 16, 65+ 18;
	 * BMI <22 0, 22-23.9 1, 24-29.9 3, 30+ 5;
	 * waist (cm, man / woman) <75/<70 0, <80/<75 3, <85/<80 5, <90/<85 7, <95/<90 8, more 10;
	 * systolic pressure (mmHg) <110 0, 110-119 1, 120-129 3, 130-139 6, 140-149 7, 150-159 8, 160+ 10;
	 * diabetes in parents or siblings 6; man 2.
	 */
	static int diaRisk(Map<String, Object> t, boolean woman) {
		double h = num(t.get("height")) / 100;
		int w = woman ? 70 : 75;
		return band(num(t.get("age")), new int[]{0, 4, 8, 11, 12, 13, 15, 16, 18}, 25, 35, 40, 45, 50, 55, 60, 65)
				+ band(num(t.get("weight")) / (h * h), new int[]{0, 1, 3, 5}, 22, 24, 30)
				+ band(num(t.get("waist")), new int[]{0, 3, 5, 7, 8, 10}, w, w + 5, w + 10, w + 15, w + 20)
				+ band(num(t.get("sbp")), new int[]{0, 1, 3, 6, 7, 8, 10}, 110, 120, 130, 140, 150, 160)
				+ 6 * ((Number) t.get("history")).intValue() + (woman ? 0 : 2);
	}

	/** Points of the band a value falls in: points[i] where i = how many limits the value reaches. */
	static int band(double v, int[] points, double... limits) {
		int i = 0;
		while (i < limits.length && v >= limits[i]) i++;
		return points[i];
	}

	/** Signs the member in for today's appointment: -5 none today, -1 already, -4 not in its time, -3 away from the hospital, 1 done. */
	static Map<String, Object> signIn(Store st, Object memberId, String lon, String lat, boolean forced) {
		Map<String, Object> b = today(st, memberId);
		if (b == null) return Store.reply(-5, "您当前没有预约单");
		if ("1".equals(str(b, "signStatus"))) return Store.reply(-1, "您已签到，请勿重复签到");
		long start = time(start(b)), now = System.currentTimeMillis();
		if (now < start - 60 * 60000L || now > time(b.get("workDate") + " " + b.get("endTime"))) {
			return Store.reply(-4, "您当前不在预定的时间范围内");
		}
		Map<String, Object> org = st.find("hospitalSites", "orgId", b.get("orgId"));
		if (!forced && (org == null || !(distance(num(lon), num(lat), num(org.get("longitude")), num(org.get("latitude"))) <= 1000))) {
			return Store.reply(-3, "您当前不在医院范围");
		}
		long queue = sameQueue(st, b).size() + 1;
		b.put("signStatus", "1");
		b.put("signTime", Store.now());
		b.put("queueNo", queue);
		notify(st, memberId, "签到成功", "您已签到成功，排队号 " + queue + "，请尽快前往诊室排队就诊。");
		return Store.reply(1, "签到成功，您的排队号 " + queue);
	}

	/** The member's appointment of today (the first not yet signed in, else the first), or null. */
	static Map<String, Object> today(Store st, Object memberId) {
		String d = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		Map<String, Object> found = null;
		for (Map<String, Object> b : bookings(st, memberId)) {
			if (!d.equals(str(b, "workDate"))) continue;
			if (!"1".equals(str(b, "signStatus"))) return b;
			if (found == null) found = b;
		}
		return found;
	}

	/**
	 * The appointments the member booked: DoctorApi's scheduleNos rows {id, scheduleNo, producerType "1" doctor, producerId,
	 * orgId, workDate, startTime, endTime, status "3" cancelled} whose order (same scheduleNo) is the member's; neither cancelled.
	 */
	static List<Map<String, Object>> bookings(Store st, Object memberId) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> b : st.table("scheduleNos")) {
			Map<String, Object> o = order(st, b);
			if (!"3".equals(str(b, "status")) && o != null && str(o, "memberId").equals(String.valueOf(memberId))) l.add(b);
		}
		return l;
	}

	/** The standing (not cancelled) order made for a schedule number, or null. */
	static Map<String, Object> order(Store st, Map<String, Object> b) {
		for (Map<String, Object> o : st.where("orders", "scheduleNo", b.get("scheduleNo"))) if (!"2".equals(str(o, "status"))) return o;
		return null;
	}

	/** The appointments already signed in with the same doctor or service on the same day. */
	static List<Map<String, Object>> sameQueue(Store st, Map<String, Object> b) {
		List<Map<String, Object>> l = st.where("scheduleNos", "workDate", b.get("workDate"));
		l.removeIf(o -> !str(o, "producerId").equals(str(b, "producerId")) || !"1".equals(str(o, "signStatus")));
		return l;
	}

	static String start(Map<String, Object> b) {
		return b.get("workDate") + " " + b.get("startTime");
	}

	/** A doctor's card as the rating list shows it (dcDTO). */
	static Map<String, Object> doctorCard(Store st, Object doctorId) {
		Map<String, Object> d = st.find("doctors", "doctorId", doctorId);
		Map<String, Object> c = new LinkedHashMap<>();
		if (d == null) d = c;
		Map<String, Object> dep = st.find("departments", "depId", d.get("depId")), h = st.find("hospitals", "orgId", d.get("orgId"));
		for (String k : new String[]{"name", "jobTitleName", "education", "age", "sex", "doctorHeadPic"}) c.put(k, d.getOrDefault(k, ""));
		c.put("section", dep == null ? "" : dep.get("name"));
		c.put("orgName", h == null ? "" : h.get("name"));
		c.put("detailAddress", h == null ? "" : h.get("address"));
		c.put("assCount", d.getOrDefault("assCount", 0));
		c.put("assLevel", d.getOrDefault("assLevel", "0"));
		return c;
	}

	static List<Map<String, Object>> messages(Store st, Map<String, String> p) {
		List<Map<String, Object>> l = st.where("messages", "assumerId", p.get("assumerId"));
		String cat = p.get("categroy");
		if (cat != null && !cat.isEmpty() && !"null".equals(cat)) l.removeIf(m -> !cat.equals(str(m, "categroy")));
		String since = p.get("lastLogonDate");
		if (since != null && !since.isEmpty() && !"null".equals(since)) l.removeIf(m -> str(m, "recStartTime").compareTo(since) <= 0);
		l.sort(Comparator.comparing(m -> str(m, "recStartTime")));
		return l;
	}

	/** Sends a message to a member (shown in the app's message list); other areas may call it too. */
	static void notify(Store st, Object memberId, String title, String content) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("id", st.nextId());
		m.put("assumerId", String.valueOf(memberId));
		m.put("categroy", "1");
		m.put("title", title);
		m.put("content", content);
		m.put("recStartTime", Store.now());
		st.table("messages").add(m);
	}

	/** Metres between two points given in degrees (equirectangular, enough within a city). */
	static double distance(double lon1, double lat1, double lon2, double lat2) {
		double x = Math.toRadians(lon2 - lon1) * Math.cos(Math.toRadians((lat1 + lat2) / 2)), y = Math.toRadians(lat2 - lat1);
		return Math.sqrt(x * x + y * y) * 6371000;
	}

	static long time(String t) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(t).getTime();
		} catch (Exception e) {
			return 0;
		}
	}

	static String str(Map<String, Object> m, String k) {
		return String.valueOf(m.get(k));
	}

	static double num(Object v) {
		try {
			return Double.parseDouble(String.valueOf(v));
		} catch (NumberFormatException e) {
			return Double.NaN;
		}
	}
}
