// Part of the member-server stand-in: doctor circle, QR codes, doctor profiles, registration numbers and appointment
// lists, online consultation, questions to doctors, cancel and refund. (Signing, orders and payments: MemberApi.)
// Tables: doctors, hospitals (orgId = geunId), departments, fees; scheduleRules {producerType ("1" doctor, "6" service),
// producerId, weekdays 1-7, times (schedulePeriods names or "HH:mm-HH:mm"), num[, orgId, depId, feeId, price]} -> slots
// {timeUnit, timeNum, residuedNum} for today and the next 13 days, made at start; doctorTeams; scheduleNos {id, scheduleNo,
// lczlNo, slotId, producerType, producerId, orgId, depId, workDate, startTime, endTime, price, memberId (took it), patientId,
// status "0" held / "3" cancelled}: a number becomes a booking when an "orders" row carries its scheduleNo (made by
// createBusinessInfo_selft: memberId, customer, status "0" unpaid / "1" paid / "2" cancelled, pathway, tradeNo, expenseType);
// consultation orders are "orders" rows {orderId, businessId = orderId, memberId, type "1000010009", amount (yuan), status,
// doctorId, serviceFeeId, workDate, startTime, endTime, familyMemberId, customer}; consultServices, videoAccounts, msos;
// contracts are read for isContract.
package smsserver;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class DoctorApi {
	/** busType of an online consultation order. */
	static final String CONSULT = "1000010009";
	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
	private static final String GONE = "预约已失效，请重新预约";
	private static final SecureRandom RANDOM = new SecureRandom();

	static void register(MemberServer s) {
		Store st = s.store;
		makeSlots(st);
		for (Map<String, Object> d : st.table("doctors")) {
			if (num(d.get("isVideo")) == 1) videoAccount(st, str(d.get("doctorId")), "2", str(d.get("name")));
		}

		// ---- doctor circle ----
		s.on("doctorTeam.showMyDoctorTeam", (p, f) -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> t : st.where("doctorTeams", "memberId", p.get("memberId"))) {
				l.add(card(st, st.find("doctors", "doctorId", t.get("doctorId")), p.get("memberId")));
			}
			return Store.reply(1, "", "content", Store.page(l, p.get("pageNum"), p.get("pageSize")));
		});
		s.on("doctorTeam.recommendDoctor", (p, f) -> {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> d : st.table("doctors")) {
				if (team(st, p.get("memberId"), str(d.get("doctorId"))) == null) l.add(card(st, d, p.get("memberId")));
			}
			l.sort(Comparator.comparing((Map<String, Object> c) -> Double.parseDouble(str(c.get("assLevel")))).reversed());
			return Store.reply(1, "", "content", l);
		});
		s.on("doctorTeam.addMyDoctorTeam", (p, f) -> {
			if (st.find("doctors", "doctorId", p.get("doctorId")) == null) return Store.reply(0, "医生信息不存在");
			if (team(st, p.get("memberId"), p.get("doctorId")) != null) return Store.reply(0, "该医生已在您的医友圈中");
			Map<String, Object> t = row("id", st.nextId(), "memberId", p.get("memberId"), "doctorId", p.get("doctorId"), "createDate", Store.now());
			st.table("doctorTeams").add(t);
			return Store.reply(1, "添加成功", "id", t.get("id"));
		});
		s.on("doctorTeam.delMyDoctorTeam", (p, f) -> {
			Map<String, Object> t = st.find("doctorTeams", "id", p.get("id"));
			if (t == null) return Store.reply(0, "该医生不在您的医友圈中");
			st.table("doctorTeams").remove(t);
			return Store.reply(1, "删除成功");
		});
		s.on("doctorTeam.queryDoctor", (p, f) -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> d : st.table("doctors")) if (matches(st, d, p)) l.add(card(st, d, null));
			return Store.reply(1, "", "content", Store.page(l, p.get("pageNum"), p.get("pageSize")));
		});
		s.on("doctorTeam.queryDoctorVoice", (p, f) -> {
			// The recognised words: a doctor whose name, department or hospital is in them (or contains them).
			String k = str(p.get("keyword")).replaceAll("[\\p{Punct}\\s，。？！、]", "");
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> d : st.table("doctors")) {
				Map<String, Object> c = card(st, d, null);
				for (String v : new String[]{str(c.get("name")), str(c.get("section")), str(c.get("orgName"))}) {
					if (!k.isEmpty() && !v.isEmpty() && (v.contains(k) || k.contains(v))) {
						l.add(c);
						break;
					}
				}
			}
			return Store.reply(1, "", "content", Store.page(l, p.get("pageNum"), p.get("pageSize")));
		});
		s.on("scheduling.getMemberSchedulingHistory", (p, f) -> {
			// Doctors the member has booked before.
			List<Object> l = new ArrayList<>();
			List<Object> seen = new ArrayList<>();
			for (Map<String, Object> sc : bookingsOf(st, p.get("memberId"))) {
				if ("1".equals(sc.get("producerType")) && !seen.contains(sc.get("producerId"))) {
					seen.add(sc.get("producerId"));
					l.add(card(st, st.find("doctors", "doctorId", sc.get("producerId")), p.get("memberId")));
				}
			}
			return Store.reply(1, "", "content", l);
		});

		// ---- QR code, doctor profile (signing itself: MemberApi's contract.* over table contracts) ----
		s.on("contract.checkScanningDoctor", (p, f) -> {
			Map<String, Object> d = st.find("doctors", "doctorId", p.get("doctorId"));
			return d == null ? Store.reply(0, "医生信息不存在") : Store.reply(1, "", "content", card(st, d, null));
		});
		s.on("doctorTeam.showDoctorDesc", (p, f) -> {
			Map<String, Object> d = st.find("doctors", "doctorId", p.get("doctorId"));
			if (d == null) return Store.reply(0, "医生信息不存在");
			Map<String, Object> c = card(st, d, null);
			for (Map.Entry<String, Object> e : d.entrySet()) c.putIfAbsent(e.getKey(), e.getValue());
			c.put("orgAddr", c.get("detailAddress"));
			return Store.reply(1, "", "content", c);
		});
		s.on("doctorNetwork.getDoctorNetwork", (p, f) -> {
			// The doctor's colleagues at the same hospital.
			Map<String, Object> d = st.find("doctors", "doctorId", p.get("doctorId"));
			if (d == null) return Store.reply(0, "医生信息不存在");
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> o : st.where("doctors", "orgId", d.get("orgId"))) {
				if (o != d) l.add(row("doctorId", o.get("doctorId"), "doctorName", o.get("name"), "doctorSecName", section(st, o), "doctorPic", str(o.get("doctorHeadPic"))));
			}
			return Store.reply(1, "", "content", l);
		});
		// ---- registration: work days, slots and numbers (any producerType, "6" = book services) ----
		s.on("schedule.getScheduleDate", (p, f) -> {
			Map<String, Map<String, Object>> days = new TreeMap<>();
			for (Map<String, Object> sl : slots(st, p, null)) {
				if (num(sl.get("residuedNum")) > 0 && !days.containsKey(str(sl.get("workDate")))) days.put(str(sl.get("workDate")), slotRow(st, sl));
			}
			return Store.reply(1, "", "content", new ArrayList<>(days.values()));
		});
		s.on("schedule.getScheduleDateTimes", (p, f) -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> sl : slots(st, p, p.get("workDate"))) l.add(slotRow(st, sl));
			return Store.reply(1, "", "content", l);
		});
		s.on("schedule.getScheduleNO", (p, f) -> {
			// Takes a number from the slot (its remaining count goes down); a number held earlier for the same day is given back.
			if (str(p.get("workDate")).isEmpty()) return Store.reply(-3, "预约日期为空");
			if (str(p.get("startTime")).isEmpty() || str(p.get("endTime")).isEmpty()) return Store.reply(-4, "预约时间段为空");
			Map<String, Object> slot = null;
			for (Map<String, Object> sl : slots(st, p, p.get("workDate"))) {
				if (sl.get("timeUnit").equals(p.get("startTime") + "-" + p.get("endTime"))) slot = sl;
			}
			if (slot == null) return Store.reply(-1, "数据异常");
			if (at(p.get("workDate"), p.get("startTime")).isBefore(LocalDateTime.now().plusHours(1))) {
				return Store.reply(-2, "预约时间段必须在当前时间一个小时之后");
			}
			String member = p.get("memberId");
			for (Map<String, Object> sc : st.where("scheduleNos", "producerId", slot.get("producerId"))) {
				if (!sc.get("producerType").equals(slot.get("producerType")) || !sc.get("workDate").equals(slot.get("workDate"))) continue;
				Map<String, Object> o = order(st, sc);
				if (booked(sc, o) && (member.equals(str(o.get("memberId"))) || member.equals(sc.get("patientId")))) return Store.reply(-5, "重复预约");
				if ("0".equals(sc.get("status")) && o == null && member.equals(sc.get("memberId"))) release(st, sc);
			}
			if (num(slot.get("residuedNum")) <= 0) return Store.reply(0, "这个时间段暂时没有号源，请另选时段");
			slot.put("residuedNum", num(slot.get("residuedNum")) - 1);
			String id = st.nextId();
			String[] t = str(slot.get("timeUnit")).split("-");
			st.table("scheduleNos").add(row("id", id, "scheduleNo", "NO" + id, "lczlNo", "LC" + id, "slotId", slot.get("id"),
					"producerType", slot.get("producerType"), "producerId", slot.get("producerId"), "orgId", slot.get("orgId"),
					"depId", slot.get("depId"), "teamId", slot.get("teamId"), "workDate", slot.get("workDate"), "startTime", t[0],
					"endTime", t[1], "price", slot.get("price"), "feeId", slot.get("feeId"), "memberId", member, "patientId", member,
					"status", "0", "createDate", Store.now()));
			return Store.reply(1, "", "content", "NO" + id);
		});
		s.on("schedule.setSchedulerInfo", (p, f) -> {
			Map<String, Object> sc = held(st, p.get("subscribeNo"));
			if (sc == null) return Store.reply(0, GONE);
			for (Map<String, Object> o : st.where("scheduleNos", "patientId", p.get("memberId"))) {
				if (o != sc && booked(o, order(st, o)) && o.get("producerId").equals(sc.get("producerId")) && o.get("workDate").equals(sc.get("workDate"))) {
					return Store.reply(-5, "重复预约");
				}
			}
			sc.put("patientId", p.get("memberId"));
			return Store.reply(1, "");
		});
		s.on("schedule.checkScheduleServiceIsValid", (p, f) -> held(st, p.get("scheduleNo")) == null ? Store.reply(0, GONE) : Store.reply(1, ""));
		s.on("scheduling.uploadMsoFile", (p, f) -> Store.reply(1, "", "content", save(s, p, f)));
		s.on("payment.getRegistPrice", (p, f) -> {
			Map<String, Object> fee = st.find("fees", "feeId", p.get("feeId"));
			if (fee == null) return Store.reply(0, "未找到挂号费用");
			return Store.reply(1, "", "content", plain(new BigDecimal(str("1000010007".equals(p.get("busType")) ? fee.get("ybPrice") : fee.get("price")))));
		});
		// ---- online consultation (getPayPath endpoints) ----
		s.on("serviceScheduleOpen.queryDoctorScheduleService", (p, f) -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> c : st.where("consultServices", "doctorId", p.get("doctorId"))) {
				if (c.get("serviceType").equals(p.get("serviceType"))) l.add(row("id", c.get("id"), "doctorId", c.get("doctorId"), "serviceType", c.get("serviceType")));
			}
			return l.isEmpty() ? Store.reply(0, "该医生暂未开通预约咨询服务") : Store.reply(1, "", "contentMap", l);
		});
		s.on("memberSchedule.getScheduleWorkDate", (p, f) -> {
			// Open times of the next 14 days as "yyyy-MM-dd/period:<weekday><part of day>/HH:mm-HH:mm".
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> c : st.where("consultServices", "doctorId", p.get("doctorId"))) {
				if (!c.get("serviceType").equals(p.get("serviceType"))) continue;
				for (int i = 0; i < 14; i++) {
					LocalDate day = LocalDate.now().plusDays(i);
					if (!((List<?>) c.get("weekdays")).contains((long) day.getDayOfWeek().getValue())) continue;
					for (Object t : (List<?>) c.get("times")) {
						String time = str(t);
						if (at(DAY.format(day), time.substring(0, 5)).isAfter(LocalDateTime.now()) && consultOrders(st, c, DAY.format(day), time).size() < num(c.get("num"))) {
							l.add(DAY.format(day) + "/period:" + WEEK[day.getDayOfWeek().getValue() - 1] + (time.compareTo("12:00") < 0 ? "上午" : time.compareTo("18:00") < 0 ? "下午" : "晚上") + "/" + time);
						}
					}
				}
			}
			return Store.reply(1, "", "contentMap", l);
		});
		s.on("serviceScheduleSetup.queryScheduleServiceSetup", (p, f) -> {
			Map<String, Object> c = st.find("consultServices", "id", p.get("serviceId"));
			if (c == null || !c.get("doctorId").equals(p.get("doctorId"))) return Store.reply(0, "该医生暂未开通预约咨询服务");
			List<Object> l = new ArrayList<>();
			l.add(row("id", c.get("id"), "mdtAmount", c.get("mdtAmount"), "mdtTitle", c.get("mdtTitle")));
			return Store.reply(1, "", "contentMap", l);
		});
		s.on("serviceOrder.createScheduleServiceOrder", (p, f) -> {
			Map<String, Object> c = st.find("consultServices", "id", p.get("serviceFeeId"));
			if (c == null || !c.get("doctorId").equals(p.get("doctorId"))) return Store.reply(0, "该医生暂未开通预约咨询服务");
			String time = p.get("startTime") + "-" + p.get("endTime");
			if (!((List<?>) c.get("times")).contains(time) || !at(p.get("workDate"), p.get("startTime")).isAfter(LocalDateTime.now())) {
				return Store.reply(0, "预约时间无效，请重新选择");
			}
			List<Map<String, Object>> taken = consultOrders(st, c, p.get("workDate"), time);
			for (Map<String, Object> o : taken) if (o.get("familyMemberId").equals(p.get("familyMemberId"))) return Store.reply(0, "重复预约");
			if (taken.size() >= num(c.get("num"))) return Store.reply(0, "这个时间段暂时没有号源，请另选时段");
			String id = st.nextId();
			Map<String, Object> o = row("orderId", id, "businessId", id, "memberId", p.get("memberId"), "type", CONSULT, "serviceName", "线上预约服务",
					"amount", plain(new BigDecimal(str(c.get("mdtAmount"))).movePointLeft(2)), "status", "0", "doctorId", p.get("doctorId"),
					"serviceFeeId", c.get("id"), "workDate", p.get("workDate"), "startTime", p.get("startTime"), "endTime", p.get("endTime"),
					"familyMemberId", p.get("familyMemberId"), "customer", p.get("msoMemberName"), "msoContent", str(p.get("msoContent")),
					"msoFilePath", str(p.get("msoFilePath")), "createDate", Store.now());
			st.table("orders").add(o);
			return Store.reply(1, "", "contentMap", o.get("orderId"));
		});
		s.on("serviceOrder.queryScheduleServiceOrderList", (p, f) -> {
			// chageStatus "0": consultations still to come; "1": those over or cancelled.
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> o : st.where("orders", "memberId", p.get("memberId"))) {
				if (!CONSULT.equals(o.get("type"))) continue;
				boolean over = "2".equals(o.get("status")) || ended(o.get("workDate"), o.get("endTime"));
				if (over != "1".equals(p.get("chageStatus"))) continue;
				Map<String, Object> c = card(st, st.find("doctors", "doctorId", o.get("doctorId")), null);
				Map<String, Object> fee = st.find("consultServices", "id", o.get("serviceFeeId"));
				l.add(row("serviceOrderId", o.get("orderId"), "doctorAuditStatus", "2".equals(o.get("status")) ? "2" : "0",
						"isStatus", over ? "1" : "0", "workDate", o.get("workDate"), "startTime", o.get("startTime"),
						"serviceFeeTitle", fee == null ? "" : fee.get("mdtTitle"),
						"doctorCardDTO", row("id", c.get("doctorId"), "name", c.get("name"), "jobTitleName", c.get("jobTitleName"), "doctorHeadPic", c.get("doctorHeadPic"),
								"detailAddress", c.get("detailAddress"), "section", c.get("section"), "sex", c.get("sex"), "age", c.get("age"), "orgName", c.get("orgName")),
						"memberCardDTO", row("name", o.get("customer"))));
			}
			return Store.reply(1, "", "contentMap", l);
		});
		s.on("serviceOrder.queryMdtServiceOrderByServiceOrderId", (p, f) -> {
			// 0: the consultation can go on (call or cancel); 1 cancelled; 2 over.
			Map<String, Object> o = st.find("orders", "orderId", p.get("serviceOrderId"));
			if (o == null || !CONSULT.equals(o.get("type"))) return Store.reply(3, "订单不存在");
			if ("2".equals(o.get("status"))) return Store.reply(1, "该咨询订单已取消");
			if (ended(o.get("workDate"), o.get("endTime"))) return Store.reply(2, "该咨询已过期");
			return Store.reply(0, "");
		});
		s.on("serviceOrder.cancelScheduleServiceOrder", (p, f) -> {
			Map<String, Object> o = st.find("orders", "orderId", p.get("serviceOrderId"));
			if (o == null || !CONSULT.equals(o.get("type"))) return Store.reply(0, "订单不存在");
			if ("2".equals(o.get("status"))) return Store.reply(0, "该订单已取消");
			o.put("status", "2");
			o.put("cancelDate", Store.now());
			return Store.reply(1, "取消成功");
		});
		s.on("serviceOrder.addMessageInTable", (p, f) -> {
			// After payment: the doctor is told of the paid consultation (table doctorMessages).
			Map<String, Object> o = st.find("orders", "orderId", p.get("serviceOrderId"));
			if (o == null || !CONSULT.equals(o.get("type"))) return Store.reply(0, "订单不存在");
			if (!"1".equals(o.get("status"))) return Store.reply(0, "订单未支付");
			st.table("doctorMessages").add(row("doctorId", o.get("doctorId"), "serviceOrderId", o.get("orderId"), "time", Store.now()));
			return Store.reply(1, "");
		});
		s.on("videoAccount.getVideoAccount", (p, f) -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> a : st.where("videoAccounts", "userId", p.get("userId"))) {
				if (a.get("type").equals(p.get("type"))) l.add(row("accid", a.get("accid"), "token", a.get("token")));
			}
			return Store.reply(1, "", "contentMap", l.isEmpty() ? null : l);
		});
		s.on("videoAccount.createVideoAccount", (p, f) -> {
			Map<String, Object> a = videoAccount(st, p.get("userId"), p.get("type"), p.get("name"));
			return Store.reply(1, "", "contentMap", row("accid", a.get("accid"), "token", a.get("token")));
		});

		// ---- ask a doctor ----
		s.on("mso.addMemberMso", (p, f) -> {
			if (str(p.get("msoContent")).trim().isEmpty()) return Store.reply(0, "请填写您的问题");
			Map<String, Object> m = new LinkedHashMap<>(p);
			m.put("id", st.nextId());
			m.put("pics", new ArrayList<>(save(s, p, f).values()));
			m.put("createDate", Store.now());
			st.table("msos").add(m);
			return Store.reply(1, "提交成功");
		});

		// ---- appointments, cancel and refund ----
		s.on("scheduling.getMemberScheduling", (p, f) -> Store.reply(1, "", "content", records(st, p.get("memberId"), false)));
		s.on("scheduling.getMemberSchedulingHistoryOrder", (p, f) -> Store.reply(1, "", "content", records(st, p.get("memberId"), true)));
		s.on("scheduling.getMemberSchedulingByDoctor", (p, f) -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> sc : bookingsOf(st, p.get("memberId"))) {
				if ("1".equals(sc.get("producerType")) && sc.get("producerId").equals(p.get("doctorId"))) l.add(record(st, sc, p.get("memberId")));
			}
			List<Object> content = new ArrayList<>();
			content.add(row("doctor", l));
			return Store.reply(1, "", "content", content);
		});
		s.on("scheduling.showCancelOrder", (p, f) -> {
			// A booking (scheduleNos id) or a consultation (orderId): what was paid, how, and its trade number.
			Map<String, Object> sc = st.find("scheduleNos", "id", p.get("id"));
			Map<String, Object> o = sc != null ? order(st, sc) : st.find("orders", "orderId", p.get("id"));
			if (sc != null) {
				if (!booked(sc, o)) return Store.reply(-2, "该预约已取消");
				if (ended(sc.get("workDate"), sc.get("endTime"))) return Store.reply(-2, "该预约已过期");
				if ("1".equals(sc.get("producerType")) && LocalDateTime.now().isAfter(at(str(sc.get("workDate")), "18:00").minusDays(1))) {
					return Store.reply(-2, "请于就诊日前一天18:00前取消预约，现已不能取消");
				}
			} else {
				if (o == null || !CONSULT.equals(o.get("type"))) return Store.reply(0, "订单不存在");
				if ("2".equals(o.get("status"))) return Store.reply(-2, "该订单已取消");
			}
			boolean paid = "1".equals(o.get("status")) && !"4".equals(str(o.get("pathway")));
			return Store.reply(1, "", "content", row("paymentPathway", paid ? str(o.get("pathway")) : "4",
					"paymentAmount", paid ? plain(new BigDecimal(str(o.get("amount")))) : "0", "tradeNo", str(o.get("tradeNo"))));
		});
		s.on("scheduling.cancelMemberScheduling", (p, f) -> {
			Map<String, Object> sc = st.find("scheduleNos", "id", p.get("id"));
			if (sc == null) return Store.reply(0, "预约不存在");
			Map<String, Object> o = order(st, sc);
			if (!booked(sc, o)) return Store.reply(0, "该预约已取消");
			release(st, sc);
			sc.put("refund", p.get("refund"));
			o.put("status", "2");
			o.put("cancelDate", Store.now());
			return Store.reply(1, "取消成功");
		});
		s.on("payment.paymentRefund", (p, f) -> {
			// Refunds a paid order that was cancelled.
			Map<String, Object> o = str(p.get("outtradeno")).isEmpty() ? null : st.find("orders", "tradeNo", p.get("outtradeno"));
			if (o == null) return Store.reply(0, "未找到该笔支付记录");
			if ("1".equals(o.get("refundStatus"))) return Store.reply(0, "该订单已退款");
			if (!"2".equals(o.get("status"))) return Store.reply(0, "请先取消订单再退款");
			o.put("refundStatus", "1");
			o.put("refundPathway", p.get("pathway"));
			o.put("refundDate", Store.now());
			return Store.reply(1, "退款成功，款项将原路退回");
		});
	}

	/** Slots for today and the next 13 days from each scheduleRules row; org, department and fee come from the doctor for type "1", else from the rule. */
	@SuppressWarnings("unchecked")
	private static void makeSlots(Store st) {
		Map<String, Object> periods = (Map<String, Object>) st.data.getOrDefault("schedulePeriods", new HashMap<>());
		for (Map<String, Object> r : st.table("scheduleRules")) {
			Map<String, Object> d = "1".equals(str(r.get("producerType"))) ? st.find("doctors", "doctorId", r.get("producerId")) : null;
			Map<String, Object> src = d != null ? d : r;
			Map<String, Object> fee = st.find("fees", "feeId", src.get("feeId"));
			List<String> times = new ArrayList<>();
			for (Object t : (List<Object>) r.get("times")) {
				if (periods.get(t) instanceof List) for (Object x : (List<Object>) periods.get(t)) times.add(str(x));
				else times.add(str(t));
			}
			for (int i = 0; i < 14; i++) {
				LocalDate day = LocalDate.now().plusDays(i);
				if (!((List<Object>) r.get("weekdays")).contains((long) day.getDayOfWeek().getValue())) continue;
				for (String t : times) {
					st.table("slots").add(row("id", st.nextId(), "producerType", str(r.get("producerType")), "producerId", str(r.get("producerId")),
							"orgId", str(src.get("orgId")), "depId", str(src.get("depId")), "teamId", str(r.get("teamId")), "workDate", DAY.format(day),
							"timeUnit", t, "timeNum", num(r.get("num")), "residuedNum", num(r.get("num")), "feeId", str(src.get("feeId")),
							"price", fee != null ? fee.get("price") : r.get("price")));
				}
			}
		}
	}

	/** Slots of the producer named by the form (producerType, producerId, optional orgId), from today on, of one day when given, in time order. */
	private static List<Map<String, Object>> slots(Store st, Map<String, String> p, String day) {
		List<Map<String, Object>> l = new ArrayList<>();
		String today = DAY.format(LocalDate.now());
		for (Map<String, Object> sl : st.table("slots")) {
			if (sl.get("producerType").equals(p.get("producerType")) && sl.get("producerId").equals(p.get("producerId"))
					&& (str(p.get("orgId")).isEmpty() || sl.get("orgId").equals(p.get("orgId")))
					&& str(sl.get("workDate")).compareTo(today) >= 0 && (day == null || sl.get("workDate").equals(day))) l.add(sl);
		}
		l.sort(Comparator.comparing((Map<String, Object> m) -> str(m.get("workDate"))).thenComparing(m -> str(m.get("timeUnit"))));
		return l;
	}

	/** A slot as getScheduleDate / getScheduleDateTimes rows carry it. */
	private static Map<String, Object> slotRow(Store st, Map<String, Object> sl) {
		Map<String, Object> h = st.find("hospitals", "geunId", sl.get("orgId"));
		Map<String, Object> dep = st.find("departments", "depId", sl.get("depId"));
		String t = str(sl.get("timeUnit"));
		return row("id", sl.get("id"), "workTableId", sl.get("id"), "workDate", sl.get("workDate"), "timeUnit", t,
				"startTimeNumber", Integer.parseInt(t.substring(0, 2)) + Integer.parseInt(t.substring(3, 5)) / 60.0,
				"timeNum", sl.get("timeNum"), "residuedNum", sl.get("residuedNum"), "price", sl.get("price"), "feeId", sl.get("feeId"),
				"orgId", sl.get("orgId"), "orgName", h == null ? "" : h.get("name"), "orgType", h == null ? "" : str(h.get("orgType")),
				"departmentId", sl.get("depId"), "departmentName", dep == null ? "" : dep.get("name"), "teamId", sl.get("teamId"), "teamName", "");
	}

	/** The row of a schedule number while it stands (not cancelled, nor its order). */
	private static Map<String, Object> held(Store st, String scheduleNo) {
		Map<String, Object> sc = st.find("scheduleNos", "scheduleNo", scheduleNo);
		if (sc == null || "3".equals(sc.get("status"))) return null;
		Map<String, Object> o = order(st, sc);
		return o != null && "2".equals(o.get("status")) ? null : sc;
	}

	/** The order made for a number (same scheduleNo), one not cancelled first. */
	private static Map<String, Object> order(Store st, Map<String, Object> sc) {
		Map<String, Object> found = null;
		for (Map<String, Object> o : st.where("orders", "scheduleNo", sc.get("scheduleNo"))) if (found == null || !"2".equals(o.get("status"))) found = o;
		return found;
	}

	/** A booking made and standing: the number not cancelled, its order made and not cancelled. */
	private static boolean booked(Map<String, Object> sc, Map<String, Object> o) {
		return !"3".equals(sc.get("status")) && o != null && !"2".equals(o.get("status"));
	}

	/** The numbers that became bookings of this member (their order's memberId), cancelled ones included. */
	private static List<Map<String, Object>> bookingsOf(Store st, String memberId) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> sc : st.table("scheduleNos")) {
			Map<String, Object> o = order(st, sc);
			if (o != null && str(o.get("memberId")).equals(memberId)) l.add(sc);
		}
		return l;
	}

	/** Cancels a number or booking and gives the place back to its slot. */
	private static void release(Store st, Map<String, Object> sc) {
		sc.put("status", "3");
		sc.put("cancelDate", Store.now());
		Map<String, Object> sl = st.find("slots", "id", sc.get("slotId"));
		if (sl != null) sl.put("residuedNum", num(sl.get("residuedNum")) + 1);
	}

	/** The member's bookings grouped per doctor ({"doctor_<id>": [...]}) and per service booking ({"service_<id>": [...]}): current ones, or past and cancelled ones. */
	private static List<Object> records(Store st, String memberId, boolean history) {
		Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
		for (Map<String, Object> sc : bookingsOf(st, memberId)) {
			if (history == (booked(sc, order(st, sc)) && !ended(sc.get("workDate"), sc.get("endTime")))) continue;
			String key = "1".equals(sc.get("producerType")) ? "doctor_" + sc.get("producerId") : "service_" + sc.get("id");
			groups.computeIfAbsent(key, k -> new ArrayList<>()).add(record(st, sc, memberId));
		}
		List<Object> l = new ArrayList<>();
		for (Map.Entry<String, List<Map<String, Object>>> e : groups.entrySet()) {
			for (Map<String, Object> r : e.getValue()) r.put("schCount", e.getValue().size());
			l.add(row(e.getKey(), e.getValue()));
		}
		return l;
	}

	/** One booking as the appointment lists read it (with the doctor card for doctor bookings). */
	private static Map<String, Object> record(Store st, Map<String, Object> sc, String memberId) {
		boolean doctor = "1".equals(sc.get("producerType"));
		Map<String, Object> r = doctor ? card(st, st.find("doctors", "doctorId", sc.get("producerId")), memberId) : new LinkedHashMap<>();
		Map<String, Object> h = st.find("hospitals", "geunId", sc.get("orgId"));
		Map<String, Object> o = order(st, sc);
		Map<String, Object> patient = person(st, sc.get("patientId"));
		boolean cancelled = !booked(sc, o);
		r.putAll(row("type", doctor ? 1 : 2, "orgId", sc.get("orgId"), "orgName", h == null ? "" : h.get("name"),
				"address", h == null ? "" : h.get("address"), "schedulingId", sc.get("id"), "scheduleNo", sc.get("scheduleNo"),
				"lczlNo", sc.get("lczlNo"), "workTime", sc.get("workDate"), "schedulingDate", sc.get("workDate"),
				"schedulingStartTime", sc.get("startTime"), "schedulingEndTime", sc.get("endTime"),
				"scheduleName", str(o.get("customer")).isEmpty() ? str(patient.get("name")) : o.get("customer"), "scheduleSex", str(patient.get("sex")),
				"price", sc.get("price"), "expenseType", str(o.get("expenseType")), "patientId", "", "createDate", sc.get("createDate"),
				"isValid", cancelled ? "0" : "1", "feeStatus", "1".equals(o.get("status")) ? 1 : 0, "scheduleCancelStatus", cancelled ? 1 : 0,
				"schedulingStatus", cancelled ? 2 : ended(sc.get("workDate"), sc.get("endTime")) ? 0 : 1, "registrationStatus", 0,
				"serviceName", str(o.get("serviceName")), "serviceItemId", doctor ? "" : sc.get("producerId"), "serviceItemName", str(o.get("serviceName"))));
		if (!doctor) r.putAll(BabyApi.serviceNames(st, sc.get("producerId")));
		return r;
	}

	/** A doctor as the doctor rows show it; isTeam, isContract and id (the team row) for the given member, if any. */
	private static Map<String, Object> card(Store st, Map<String, Object> d, String memberId) {
		String id = str(d.get("doctorId"));
		Map<String, Object> h = st.find("hospitals", "geunId", d.get("orgId"));
		Map<String, Object> team = team(st, memberId, id);
		boolean works = false;
		for (Map<String, Object> sl : st.where("slots", "producerId", id)) {
			works |= "1".equals(sl.get("producerType")) && sl.get("workDate").equals(DAY.format(LocalDate.now()));
		}
		return row("id", team == null ? "" : team.get("id"), "doctorId", id, "name", d.get("name"), "sex", d.get("sex"), "age", d.get("age"),
				"jobTitle", d.get("jobTitle"), "jobTitleName", str(d.get("jobTitleName")), "education", d.get("education"), "doctorType", d.get("doctorType"),
				"assLevel", str(d.get("assLevel")).isEmpty() ? "0" : str(d.get("assLevel")), "assCount", num(d.get("assCount")),
				"doctorHeadPic", str(d.get("doctorHeadPic")), "section", section(st, d), "depId", str(d.get("depId")), "orgId", d.get("orgId"),
				"orgName", h == null ? "" : h.get("name"), "hosName", h == null ? "" : h.get("name"), "detailAddress", h == null ? "" : h.get("address"),
				"isWork", works ? 1 : 0, "isVideo", num(d.get("isVideo")), "isTeam", team == null ? 0 : 1,
				"isContract", memberId != null && contract(st, memberId, id) != null ? 1 : 0);
	}

	/** The filters of queryDoctor: keyword (name, department, hospital, specialties), department code or its group's prefix, sex, language, stars, years in practice, education, hospital. */
	private static boolean matches(Store st, Map<String, Object> d, Map<String, String> p) {
		Map<String, Object> c = card(st, d, null);
		Map<String, Object> dep = st.find("departments", "depId", d.get("depId"));
		String k = str(p.get("name")).trim(), y = str(p.get("yearsInPractice"));
		int years = LocalDate.now().getYear() - num(d.get("startWorkYears"));
		return (k.isEmpty() || (c.get("name") + " " + c.get("section") + " " + c.get("orgName") + " " + str(d.get("specialtiesContent"))).contains(k))
				&& (str(p.get("specialty")).isEmpty() || (dep != null && str(dep.get("code")).startsWith(p.get("specialty"))))
				&& (str(p.get("gender")).isEmpty() || p.get("gender").equals(d.get("sex")))
				&& (str(p.get("language")).isEmpty() || str(d.get("language")).contains(p.get("language")))
				&& (str(p.get("ratingScore")).isEmpty() || Double.parseDouble(str(c.get("assLevel"))) >= Double.parseDouble(p.get("ratingScore")))
				&& (y.isEmpty() || (y.equals("1") && years < 3) || (y.equals("2") && years >= 3 && years < 5)
						|| (y.equals("3") && years >= 5 && years < 10) || (y.equals("4") && years >= 10))
				&& (str(p.get("degrees")).isEmpty() || p.get("degrees").equals(str(d.get("education"))))
				&& (str(p.get("orgId")).isEmpty() || p.get("orgId").equals(d.get("orgId")));
	}

	/** The department name of a doctor. */
	private static String section(Store st, Map<String, Object> d) {
		Map<String, Object> dep = st.find("departments", "depId", d.get("depId"));
		return dep == null ? "" : str(dep.get("name"));
	}

	private static Map<String, Object> team(Store st, String memberId, String doctorId) {
		for (Map<String, Object> t : st.where("doctorTeams", "memberId", memberId)) if (t.get("doctorId").equals(doctorId)) return t;
		return null;
	}

	/** The member's active contract with the doctor (table contracts, kept by MemberApi's signing), or null. */
	private static Map<String, Object> contract(Store st, String memberId, String doctorId) {
		for (Map<String, Object> c : st.where("contracts", "memberId", memberId)) if (c.get("doctorId").equals(doctorId) && "1".equals(c.get("status"))) return c;
		return null;
	}

	/** A member or a relative (table relatives) by memberId; an empty row when unknown. */
	private static Map<String, Object> person(Store st, Object memberId) {
		Map<String, Object> m = st.find("members", "memberId", memberId);
		if (m == null) m = st.find("relatives", "memberId", memberId);
		return m == null ? new HashMap<>() : m;
	}

	/** Consultation orders (not cancelled) of a service on one day and time. */
	private static List<Map<String, Object>> consultOrders(Store st, Map<String, Object> c, String day, String time) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> o : st.where("orders", "serviceFeeId", c.get("id"))) {
			if (!"2".equals(o.get("status")) && day.equals(o.get("workDate")) && time.equals(o.get("startTime") + "-" + o.get("endTime"))) l.add(o);
		}
		return l;
	}

	/** The video-call account of a member (type "1") or doctor (type "2"), made when missing. */
	private static Map<String, Object> videoAccount(Store st, String userId, String type, String name) {
		for (Map<String, Object> a : st.where("videoAccounts", "userId", userId)) if (a.get("type").equals(type)) return a;
		StringBuilder token = new StringBuilder();
		for (int i = 0; i < 32; i++) token.append(Integer.toHexString(RANDOM.nextInt(16)));
		Map<String, Object> a = row("userId", userId, "type", type, "name", name, "accid", ("1".equals(type) ? "m" : "d") + userId, "token", token.toString());
		st.table("videoAccounts").add(a);
		return a;
	}

	/** Stores the uploaded pictures (msoPic_1..n) and maps each key to its served name. */
	private static Map<String, Object> save(MemberServer s, Map<String, String> p, Map<String, byte[]> f) {
		Map<String, Object> names = new LinkedHashMap<>();
		for (Map.Entry<String, byte[]> e : f.entrySet()) names.put(e.getKey(), s.saveFile(p.getOrDefault(e.getKey() + ".filename", e.getKey()), e.getValue()));
		return names;
	}

	private static LocalDateTime at(String day, String time) {
		return LocalDateTime.parse(day + "T" + time);
	}

	private static boolean ended(Object day, Object end) {
		return at(str(day), str(end)).isBefore(LocalDateTime.now());
	}

	private static Map<String, Object> row(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	private static String str(Object o) {
		return o == null ? "" : o.toString();
	}

	private static int num(Object o) {
		return o instanceof Number ? ((Number) o).intValue() : o == null || o.toString().isEmpty() ? 0 : (int) Double.parseDouble(o.toString());
	}

	private static String plain(BigDecimal v) {
		return v.stripTrailingZeros().toPlainString();
	}
}
