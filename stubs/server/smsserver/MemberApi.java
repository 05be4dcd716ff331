// Part of the member-server stand-in: membership, signing a family doctor, orders, payments, prescriptions, referrals, test reports.
// Tables: memberShips (levels with gifts and rights), shipSelections (who and which packs a purchase covers), contracts
// {memberId, doctorId, doctorType, orgId, status "1", signDate...}, hospitals (by geunId, regionId = district code),
// companyMembers, companyProtocols, discounts (rate), visits, referrals, testReports, hl7Messages, and orders {orderId,
// businessId, memberId, type (busType), amount (yuan), status "0" unpaid / "1" paid / "2" cancelled, pathway, tradeNo}.
// A booking's order carries the scheduleNo of DoctorApi's scheduleNos row (businessId = that row's id); a prescription is
// an order with paymentType "2" and the Goods fields; a bill's payment order has businessId = the bill number.
// Payments never complete here by themselves: an order turns paid only when the app relays the platform's success
// (Alipay "9000" with its trade number) or on the free path (nothing left to pay after the discount).
package smsserver;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

final class MemberApi {
	static final String MEMBERSHIP = "1000010003", RECIPE = "1000010008", GP = "108005";
	static final String WX_APPID = "wx-stand-in", WX_PARTNER = "1900000001", ALI_APPID = "2016000000000001";

	static void register(MemberServer s) {
		Store st = s.store;
		pages(s, st);

		// My membership: levels on sale, the member's own level, contracted doctors, card / credit pay / enterprise status.
		s.on("contract.queryMemberShip", (p, f) -> Store.reply(1, "", "content", st.table("memberShips")));
		s.on("contract.getMemberShipGift", (p, f) -> {
			Map<String, Object> m = find(st, "members", "memberId", p.get("memberId"));
			Map<String, Object> ship = m == null ? null : find(st, "memberShips", "shipId", m.get("membership"));
			if (ship == null || !vip(m)) return Store.reply(0, "您还不是会员");
			Map<String, Object> c = new LinkedHashMap<>(ship);
			List<String> held = Arrays.asList(str(m, "giftIds").split(","));
			c.put("gifts", list(ship.get("gifts")).stream().filter(g -> held.contains(str(g, "giftId"))).toList());
			return Store.reply(1, "", "content", List.of(c));
		});
		s.on("contract.showMyContracDoctorList", (p, f) -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> c : signed(st, p.get("memberId"))) {
				Map<String, Object> d = find(st, "doctors", "doctorId", c.get("doctorId"));
				if (d != null) l.add(card(st, d));
			}
			return Store.reply(1, "", "content", Store.page(l, p.get("pageNum"), p.get("pageSize")).get("rows"));
		});
		s.on("aliMedicalCard.MedicalCardIsBind", (p, f) -> status(find(st, "members", "memberId", p.get("memberId")), "medicalCard"));
		s.on("aliMedicalCard.ProtocolQuery", (p, f) -> status(find(st, "members", "memberId", p.get("memberId")), "creditPay"));
		s.on("aliMedicalCard.ProtocolUnSign", (p, f) -> {
			Map<String, Object> m = find(st, "members", "memberId", p.get("memberId"));
			if (!"1".equals(str(m, "creditPay"))) return Store.reply(0, "您尚未开通信用付");
			m.put("creditPay", "0");
			return Store.reply(1, "解约成功", "status", "1");
		});
		s.on("discount.isFoxconnCompanyMember", (p, f) -> find(st, "companyMembers", "idno", p.get("idno")) != null
				? Store.reply(1, "已开通企业会员") : Store.reply(0, "未开通企业会员"));
		s.on("discount.queryCompanyProtocol", (p, f) -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> c : where(st, "companyProtocols", "memberId", p.get("memberId"))) {
				if (str(c, "orgId").equals(p.get("orgId"))) l.add(pick(c, "orgId protocolName protocolType"));
			}
			return Store.reply(1, "", "content", l);
		});

		// Buying membership: the chosen people and packs first, then an unpaid order through payment.submitPayment.
		s.on("submitPayment.setFamilyMembers", (p, f) -> {
			for (String id : str(p, "familyMembers").split(",")) if (person(st, id) == null) return Store.reply(0, "请选择购买会员的成员");
			Map<String, Object> r = pick(p, "familyMembers shipIds");
			r.put("id", st.nextId());
			st.table("shipSelections").add(r);
			return Store.reply(1, "");
		});

		// Signing a family doctor: hospitals of a district, their doctors, contracts for oneself or relatives.
		s.on("doctorTeam.getGeogUnitByLocation", (p, f) -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> h : where(st, "hospitals", "regionId", p.get("regionId"))) {
				if (!where(st, "doctors", "orgId", h.get("geunId")).isEmpty()) l.add(h);
			}
			return Store.reply(1, "", "content", l);
		});
		s.on("doctorTeam.getHospitalInfoByCondition", (p, f) -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> h : st.table("hospitals")) l.add(pick(h, "geunId name"));
			return Store.reply(1, "", "content", l);
		});
		s.on("doctorTeam.getDoctorByGeogUnit", (p, f) -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> d : where(st, "doctors", "orgId", p.get("orgId"))) l.add(card(st, d));
			return Store.reply(1, "", "content", Store.page(l, p.get("pageNum"), p.get("pageSize")));
		});
		s.on("contract.queryMemberContract", (p, f) -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> c : signed(st, p.get("memberId"))) l.add(pick(c, "doctorId doctorType signDate"));
			return l.isEmpty() ? Store.reply(2, "您还未签约家庭医生") : Store.reply(1, "", "content", l);
		});
		s.on("contract.queryContractprotocol", (p, f) -> find(st, "hospitals", "geunId", p.get("orgId")) == null
				? Store.reply(0, "该机构暂无签约协议") : Store.reply(1, "", "content", "memberapp/contract_" + p.get("orgId") + ".html"));
		s.on("contract.addMemberContract", (p, f) -> {
			if (!"1".equals(str(find(st, "members", "memberId", p.get("memberId")), "verified"))) return Store.reply(0, "请先完成实名认证");
			String why = refuse(st, p.get("memberId"), p.get("doctorId"));
			if (why != null) return Store.reply(0, why);
			sign(st, p.get("memberId"), p.get("memberId"), p.get("doctorId"), "0");
			return Store.reply(1, "签约成功");
		});
		s.on("contract.addFamilyMemberContract", (p, f) -> {
			String[] ids = str(p, "familyMemberIds").split(",");
			for (String id : ids) {
				Map<String, Object> who = person(st, id);
				if (who == null || where(st, "family", "memberId", p.get("memberId")).stream()
						.noneMatch(l -> id.equals(str(l, "fmMemberId")) && "0".equals(str(l, "fmIsagree")))) {
					return Store.reply(0, "该成员不是您的亲友");
				}
				if (!proxy(who)) return Store.reply(0, "您的亲友要小于18周岁或大于60周岁才能让您帮忙签约医生，或者让其在健康星注册并实名后方可签约");
				String why = refuse(st, id, p.get("doctorId"));
				if (why != null) return Store.reply(0, why.replaceFirst("^您", str(who, "name")));
			}
			for (String id : ids) sign(st, p.get("memberId"), id, p.get("doctorId"), str(p, "contractType"));
			return Store.reply(1, "为您的亲友签约成功");
		});
		s.on("contract.queryFamilyMemberSignUp", (p, f) -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> link : where(st, "family", "memberId", p.get("memberId"))) {
				Map<String, Object> who = person(st, link.get("fmMemberId"));
				if (who == null || !"0".equals(str(link, "fmIsagree")) || !signed(st, who.get("memberId")).isEmpty() || !proxy(who)) continue;
				Map<String, Object> r = new LinkedHashMap<>(link);
				r.put("fmName", who.get("name"));
				r.put("sex", str(who, "sex").isEmpty() ? "0" : who.get("sex"));
				r.put("birthDateToString", str(who, "birthDate"));
				r.put("memberPic", str(who, "memberPic"));
				r.put("cardno", str(who, "cardNo"));
				r.put("isShip", vip(who) ? 1 : 0);
				l.add(r);
			}
			return Store.reply(1, "", "content", Store.page(l, p.get("pageNum"), p.get("pageSize")));
		});
		// Identity card "scan": no image reading here; the photo is stored and the member's registered identity is returned.
		s.on("scanningCard.scanningCardContract", (p, f) -> {
			Map<String, Object> m = find(st, "members", "memberId", p.get("memberId"));
			if (f.isEmpty()) return Store.reply(0, "请上传身份证照片");
			if (str(m, "name").isEmpty() || str(m, "cardNo").length() != 18) return Store.reply(0, "未能读取身份证信息，请手动填写");
			String pic = s.saveFile("card.jpg", f.values().iterator().next()), id = str(m, "cardNo");
			String address = str(m, "domiciliaryAddress").isEmpty() ? str(m, "address") : str(m, "domiciliaryAddress");
			return Store.reply(1, "已读取登记的身份信息", "content", String.join("#", pic, str(m, "name"), str(m, "race"), id.substring(6, 14), address, id));
		});

		// Bookings' orders: created from a taken number, checked, announced to the hospital (HL7), put into the triage pool.
		s.on("scheduling.createBusinessInfo_selft", (p, f) -> {
			Map<String, Object> sc = find(st, "scheduleNos", "scheduleNo", p.get("scheduleNo"));
			if (sc == null || "3".equals(str(sc, "status"))) return Store.reply(0, "预约已失效，请重新预约");
			Map<String, Object> o = booking(st, p.get("scheduleNo"));
			if (o != null && "1".equals(str(o, "status"))) return Store.reply(0, "该预约已支付");
			if (o == null || "2".equals(str(o, "status"))) o = newOrder(st, p.get("memberUserId"), p.get("busType"), 0, str(sc, "id"), p.get("serviceName"));
			o.put("amount", money(num(p.get("serviceAmount")) / 100));
			o.putAll(pick(p, "scheduleNo serviceProvideDoctorId:doctorId provideOrgId:orgId familyMemberId expenseType referredId mobile "
					+ "schedulingDesc msoContent filePathNames"));
			Map<String, Object> patient = person(st, p.get("familyMemberId"));
			o.put("customer", str(p, "msoMemberName").isEmpty() ? str(patient, "name") : p.get("msoMemberName"));
			return Store.reply(1, "", "content", sc.get("id"));
		});
		s.on("schedule.checkIsPay", (p, f) -> {
			Map<String, Object> o = booking(st, p.get("scheduleNo"));
			if (o == null) return Store.reply(1, "未支付");
			return "1".equals(str(o, "status")) ? Store.reply(0, "当前订单已支付", "content", Map.of("tradeNo", o.get("orderId"))) : Store.reply(1, "未支付");
		});
		s.on("schedule.newCheckScheduleNoIsValid", (p, f) -> {
			Map<String, Object> sc = find(st, "scheduleNos", "id", p.get("smsOpRefId"));
			Map<String, Object> o = sc == null ? null : booking(st, str(sc, "scheduleNo"));
			if (o == null || !str(o, "memberId").equals(p.get("memberId"))) return Store.reply(0, "预约不存在");
			if ("3".equals(str(sc, "status")) || "2".equals(str(o, "status"))) return Store.reply(0, "该预约已取消");
			if ((sc.get("workDate") + " " + sc.get("startTime")).compareTo(Store.now()) < 0) return Store.reply(0, "该预约已过期");
			return Store.reply(1, "");
		});
		s.on("schedule.newSendHL7Message", (p, f) -> hl7(st, booking(st, p.get("scheduleNo")), p.get("type")));
		s.on("schedule.sendHL7MessageByRef", (p, f) -> hl7(st, orderFor(st, p.get("scheduleId")), p.get("type")));
		s.on("discount.computeDiscount", (p, f) -> {
			Map<String, Object> d = discount(st, p.get("orgId"), p.get("busType"));
			Map<String, Object> c = new LinkedHashMap<>();
			c.put("id", d == null ? "0" : d.get("id"));
			c.put("actuallypay", money(num(p.get("price")) * (d == null ? 1 : num(d.get("rate")))));
			return Store.reply(1, "", "content", c);
		});
		s.on("payment.submitPayment_selft", (p, f) -> {
			Map<String, Object> o = orderFor(st, p.get("businessId"));
			if (o == null || !"0".equals(str(o, "status"))) return Store.reply(0, "订单不存在或已处理");
			Map<String, Object> d = discount(st, str(o, "orgId"), p.get("busType"));
			double due = num(o.get("amount")) * (d == null ? 1 : num(d.get("rate")));
			// On-site insurance ("2") is paid at the hospital with the insurance card: nothing to pay online.
			boolean onSite = "2".equals(str(o, "expenseType"));
			if (due > 0.005 && !onSite) return Store.reply(0, "该订单需支付" + money(due) + "元，请选择支付方式");
			o.put("pathway", "4");
			if (onSite) return Store.reply(1, "", "content", o.get("orderId"));
			if (d != null) o.put("discountId", d.get("id"));
			settle(st, o, "F" + o.get("orderId"));
			return Store.reply(1, "", "content", o.get("tradeNo"));
		});
		s.on("payment.submitPayment_selft_Online", (p, f) -> {
			Map<String, Object> o = orderFor(st, p.get("businessId"));
			if (o == null || !"0".equals(str(o, "status"))) return Store.reply(0, "订单不存在或已处理");
			if (!"1".equals(str(find(st, "members", "memberId", p.get("comsumerId")), "medicalCard"))) {
				return Store.reply(0, "您尚未开通线上医保支付功能，请在\"我的会员-线上医保支付\"完成功能开通。");
			}
			o.putAll(Map.of("type", str(p, "busType"), "expenseType", "3", "pathway", "2"));
			return Store.reply(1, "", "content", o.get("orderId"));
		});
		s.on("schedule.noticePoolItem", (p, f) -> pool(booking(st, p.get("subscribeNo"))));
		s.on("schedule.noticePoolItem_Online", (p, f) -> pool(booking(st, p.get("subscribeNo"))));
		s.on("schedule.noticePoolItemb", (p, f) -> pool(orderFor(st, p.get("businessId"))));

		// My orders: unpaid ones and the rest.
		s.on("referredInfo.NewPaymentReferredALLList", (p, f) -> Store.reply(1, "", "content", goods(st, p.get("memberId"), true)));
		s.on("referredInfo.NewPaymentReferredListPaid", (p, f) -> Store.reply(1, "", "content", goods(st, p.get("memberId"), false)));

		// Paying: an unpaid order for the business (reused when one is open), handed to WeChat or Alipay; results and status.
		s.on("payment.submitPayment", (p, f) -> {
			String bus = p.get("busType"), member = p.get("comsumerId");
			double amount = num(p.get("serviceAmount")) / 100;
			Map<String, Object> o = MEMBERSHIP.equals(bus) ? null : orderFor(st, p.get("businessId"));
			if (o != null && "1".equals(str(o, "status"))) return Store.reply(0, "该订单已支付");
			if (o != null && "0".equals(str(o, "status"))) {
				if (Math.abs(num(o.get("amount")) - amount) > 0.005) return Store.reply(0, "支付金额与订单金额不符");
			} else if (MEMBERSHIP.equals(bus)) {
				if (find(st, "memberShips", "shipId", p.get("businessId")) == null) return Store.reply(0, "会员套餐不存在");
				Map<String, Object> sel = null;
				for (Map<String, Object> r : st.table("shipSelections")) {
					String first = str(r, "familyMembers").split(",")[0];
					boolean mine = first.equals(member) || where(st, "family", "memberId", member).stream().anyMatch(l -> first.equals(str(l, "fmMemberId")));
					if (mine && !r.containsKey("orderId")) sel = r;
				}
				if (sel == null) return Store.reply(0, "请先选择购买会员的成员");
				o = newOrder(st, member, bus, amount, p.get("businessId"), p.get("serviceName"));
				o.put("familyMembers", sel.get("familyMembers"));
				o.put("shipIds", sel.get("shipIds"));
				sel.put("orderId", o.get("orderId"));
			} else {
				o = newOrder(st, member, bus, amount, p.get("businessId"), p.get("serviceName"));
			}
			o.put("providerId", p.get("providerId"));
			o.put("discountId", p.get("discountId"));
			return pay(o, p.get("pathway"));
		});
		s.on("payment.paymentSyncNotify", (p, f) -> {
			Map<String, Object> o = byTrade(st, p.get("outtradeno"));
			if (o == null) return Store.reply(0, "订单不存在");
			if ("0".equals(str(o, "status")) && "9000".equals(p.get("status")) && !str(p, "tradeno").isEmpty()) settle(st, o, p.get("tradeno"));
			return paid(o);
		});
		s.on("submitPayment.orderSuccess", (p, f) -> paid(byTrade(st, p.get("outtradeno"))));
		s.on("submitPayment.orderSuccess_sms", (p, f) -> paid(orderFor(st, p.get("businessId"))));
		s.on("submitPayment.closeOrder", (p, f) -> {
			Map<String, Object> o = find(st, "orders", "prepayId", p.get("prepayid"));
			if (o == null || !"0".equals(str(o, "status"))) return Store.reply(0, "订单不存在或已支付");
			o.put("status", "2");
			return Store.reply(1, "订单已关闭");
		});

		// Prescriptions of a visit: the unpaid list, the bill, self-pay through Alipay, credit pay, HIS notice.
		s.on("referredInfo.NewPaymentListUnPaid", (p, f) -> {
			Map<String, Object> v = visit(st, p.get("visitNo"), p.get("patientId"));
			Map<String, Object> m = find(st, "members", "cardNo", p.get("cardno"));
			if (v == null) return Store.reply(0, "未找到该就诊记录");
			if (m == null || !str(v, "memberId").equals(str(m, "memberId"))) return Store.reply(0, "该就诊记录不属于您");
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> o : recipes(st, v)) l.add(row(st, o));
			return Store.reply(1, "", "content", l);
		});
		s.on("referredInfo.PrePayment", (p, f) -> {
			Map<String, Object> v = visit(st, p.get("visitNo"), p.get("patientId"));
			List<Map<String, Object>> l = v == null || !str(v, "memberId").equals(p.get("memberId")) ? List.of() : recipes(st, v);
			if (l.isEmpty()) return Store.reply(0, "该就诊没有待缴费的处方");
			return Store.reply(1, "", "content", bill(st, l));
		});
		s.on("diagnosisPay.submitZfPayment", (p, f) -> {
			List<Map<String, Object>> l = where(st, "orders", "billNo", p.get("billNo"));
			l.removeIf(o -> !"0".equals(str(o, "status")));
			if (l.isEmpty()) return Store.reply(0, "缴费单已失效，请重新获取");
			if (Math.abs(l.stream().mapToDouble(o -> num(o.get("amount"))).sum() - num(p.get("totalCost"))) > 0.005) {
				return Store.reply(0, "缴费金额与处方金额不符");
			}
			return pay(newOrder(st, p.get("memberId"), p.get("busType"), num(p.get("zfzje")), p.get("billNo"), "处方支付"), p.get("pathway"));
		});
		s.on("diagnosisPay.paymentSyncNotify", (p, f) -> {
			Map<String, Object> o = find(st, "orders", "orderId", p.get("outTradeNo"));
			if (o == null) return Store.reply(0, "订单不存在");
			// Sent only after Alipay's "9000"; its trade number is the confirmation.
			if ("0".equals(str(o, "status")) && !str(p, "tradeNo").isEmpty()) settle(st, o, p.get("tradeNo"));
			return paid(o);
		});
		s.on("diagnosisPay.createOutpatientOrder", (p, f) -> {
			Map<String, Object> v = visit(st, p.get("visitNo"), p.get("patientId"));
			List<Map<String, Object>> l = v == null ? List.of() : recipes(st, v);
			if (l.isEmpty()) return Store.reply(0, "该就诊没有待缴费的处方");
			String billNo = str(l.get(0), "billNo").isEmpty() ? str(bill(st, l), "billNo") : str(l.get(0), "billNo");
			return Store.reply(1, "", "content", newOrder(st, str(v, "memberId"), RECIPE, num(p.get("zfzje")), billNo, "处方支付").get("orderId"));
		});
		s.on("creditPay.submitPayment", (p, f) -> {
			Map<String, Object> o = find(st, "orders", "orderId", p.get("businessId"));
			if (o == null || !"0".equals(str(o, "status"))) return Store.reply(0, "订单不存在或已支付");
			if (!"1".equals(str(find(st, "members", "memberId", p.get("comsumerId")), "creditPay"))) {
				return Store.reply(0, "您尚未开通信用付，请在\"我的会员\"中开通");
			}
			return Store.reply(0, "信用付扣款未完成，请稍后在我的订单中查看");
		});
		s.on("diagnosisPay.paymentNotifyHis", (p, f) -> hl7(st, find(st, "orders", "orderId", p.get("outTradeNo")), p.get("type")));

		// Referral slips and test reports, found by the member's ID number.
		s.on("referredInfo.queryReferredInfoList", (p, f) -> {
			List<Map<String, Object>> l = where(st, "referrals", "idno", p.get("idno"));
			l.sort(Comparator.comparing((Map<String, Object> r) -> str(r, "zzsj")).reversed());
			return Store.reply(1, "", "content", Store.page(l, p.get("pageNum"), p.get("pageSize")));
		});
		s.on("referredInfo.getReferredInfoDetail", (p, f) -> {
			Map<String, Object> r = find(st, "referrals", "id", p.get("id"));
			return r == null ? Store.reply(0, "转诊单不存在") : Store.reply(1, "", "content", r);
		});
		s.on("testReports.getTestReportsListAndCheckReports", (p, f) -> Store.reply(1, "", "content", Store.page(reports(st, p.get("idno"), null), null, null)));
		s.on("testReports.getTestReportsList", (p, f) -> Store.reply(1, "", "content", Store.page(reports(st, p.get("idno"), "1"), p.get("pageNum"), p.get("pageSize"))));
		s.on("testReports.getTestReportsDetail", (p, f) -> {
			Map<String, Object> r = find(st, "testReports", "id", p.get("id"));
			return r == null || !str(r, "groupBdccCode").equals(p.get("groupBdccCode")) ? Store.reply(0, "报告不存在") : detail(r, "groups");
		});
		s.on("testReports.getCheckReportsDetail", (p, f) -> {
			Map<String, Object> r = find(st, "testReports", "id", p.get("id"));
			return r == null ? Store.reply(0, "报告不存在") : detail(r, "details");
		});
	}

	/** Pages the app opens: contract protocols per hospital, pack clauses, and the Alipay / enterprise pages. */
	static void pages(MemberServer s, Store st) {
		for (Map<String, Object> h : st.table("hospitals")) {
			s.page("/hoffice/memberapp/contract_" + h.get("geunId") + ".html", html("签约家庭医生服务协议", "签约机构：" + h.get("name")
					+ "<p>一、居民自愿选择签约机构的家庭医生团队提供基本医疗和基本公共卫生服务。<p>二、协议期限一年，期满未解约自动续签。"
					+ "<p>三、同一时间只能签约一位全科医生；签约后可通过本应用咨询、预约和查看健康档案。"));
		}
		for (Map<String, Object> ship : st.table("memberShips")) for (Map<String, Object> g : list(ship.get("gifts"))) {
			if (!str(g, "clauseUrl").isEmpty()) s.page("/hoffice/" + g.get("clauseUrl"), html(str(g, "giftContent"), str(g, "clause")));
		}
		s.page("/hoffice/memberapp/alipayAuthorization.html", html("授权信息", "您已授权支付宝电子社保卡用于线上医保支付。<p><a href=\"finish\">完成</a>"));
		s.page("/hoffice/memberapp/enterprise_certification.html", html("企业会员认证", "认证结果以企业人事登记为准，请返回应用在\"我的会员\"中查看企业会员状态。"));
		for (String n : new String[]{"alipayXYF", "alipay", "alipayReservation"}) {
			s.page("/hoffice/memberapp/" + n + ".html", html("支付宝", "请在支付宝客户端内打开此页面完成操作。"));
		}
	}

	static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3><p>" + body + "</body></html>";
	}

	/** Active contracts of a member or relative. */
	static List<Map<String, Object>> signed(Store st, Object memberId) {
		List<Map<String, Object>> l = where(st, "contracts", "memberId", memberId);
		l.removeIf(c -> !"1".equals(str(c, "status")));
		return l;
	}

	/** Why a contract with the doctor is refused (the app's messages, addressed to "您"), or null. */
	static String refuse(Store st, String memberId, String doctorId) {
		Map<String, Object> d = find(st, "doctors", "doctorId", doctorId);
		if (d == null) return "医生信息不存在";
		for (Map<String, Object> c : signed(st, memberId)) {
			if (str(c, "doctorId").equals(doctorId)) return "您已签约过该医生";
			if (GP.equals(str(c, "doctorType")) && GP.equals(str(d, "doctorType"))) return "您只能签约一位全科医生";
		}
		return null;
	}

	static void sign(Store st, String signer, String memberId, String doctorId, String type) {
		Map<String, Object> d = find(st, "doctors", "doctorId", doctorId);
		Map<String, Object> c = new LinkedHashMap<>();
		c.put("id", st.nextId());
		c.put("memberId", memberId);
		c.put("doctorId", doctorId);
		c.put("doctorType", str(d, "doctorType"));
		c.put("orgId", str(d, "orgId"));
		c.put("status", "1");
		c.put("contractType", type);
		c.put("signerId", signer);
		c.put("signDate", Store.now().substring(0, 10));
		st.table("contracts").add(c);
		person(st, memberId).put("contractStatus", 1);
	}

	/** A doctor as the sign lists read it. */
	static Map<String, Object> card(Store st, Map<String, Object> d) {
		Map<String, Object> c = pick(d, "doctorId name jobTitle education doctorType sex age orgId isWork assLevel assCount");
		Map<String, Object> h = find(st, "hospitals", "geunId", d.get("orgId"));
		c.put("id", d.get("doctorId"));
		c.put("section", str(find(st, "departments", "depId", d.get("depId")), "name"));
		c.put("orgName", str(h, "name"));
		c.put("hosName", str(h, "name"));
		c.put("detailAddress", str(h, "address"));
		c.put("doctorHeadPic", str(d, "doctorHeadPic"));
		return c;
	}

	/** Relatives may be signed for by others only when under 18 or over 60. */
	static boolean proxy(Map<String, Object> who) {
		if (str(who, "birthDate").length() < 10) return false;
		int age = Period.between(LocalDate.parse(str(who, "birthDate").substring(0, 10)), LocalDate.now()).getYears();
		return age < 18 || age > 60;
	}

	/** The order of a business (the order itself, or the booking, bill or service it pays), a cancelled one only when no other. */
	static Map<String, Object> orderFor(Store st, String businessId) {
		Map<String, Object> found = null;
		for (Map<String, Object> o : st.table("orders")) {
			if (businessId != null && !businessId.isEmpty() && (businessId.equals(str(o, "orderId")) || businessId.equals(str(o, "businessId")))) {
				if (found == null || !"2".equals(str(o, "status"))) found = o;
			}
		}
		return found;
	}

	/** The order of a booking number, a cancelled one only when no other. */
	static Map<String, Object> booking(Store st, String scheduleNo) {
		Map<String, Object> found = null;
		for (Map<String, Object> o : where(st, "orders", "scheduleNo", scheduleNo)) if (found == null || !"2".equals(str(o, "status"))) found = o;
		return found;
	}

	static Map<String, Object> newOrder(Store st, String memberId, String busType, double amount, String businessId, String name) {
		Map<String, Object> o = new LinkedHashMap<>();
		o.put("orderId", st.nextId());
		o.put("businessId", businessId);
		o.put("memberId", memberId);
		o.put("type", busType);
		o.put("amount", money(amount));
		o.put("status", "0");
		o.put("serviceName", name);
		o.put("createDate", Store.now());
		st.table("orders").add(o);
		return o;
	}

	/** The pay reply: WeChat (pathway 1) order fields or the Alipay (pathway 2) order string. */
	static Map<String, Object> pay(Map<String, Object> o, String pathway) {
		String id = str(o, "orderId");
		o.put("pathway", pathway);
		TreeMap<String, String> w = new TreeMap<>();
		if ("2".equals(pathway)) {
			// Unlike Alipay's alipay.trade.app.pay, whose order string carries out_trade_no,
			// total_amount and subject inside a biz_content JSON value beside charset, sign_type,
			// timestamp and version, this stub sends them as top-level pairs and joins the values
			// without URL-encoding them.
			w.put("app_id", ALI_APPID);
			w.put("method", "alipay.trade.app.pay");
			w.put("out_trade_no", id);
			w.put("total_amount", money(num(o.get("amount"))));
			w.put("subject", str(o, "serviceName"));
			StringBuilder b = new StringBuilder();
			for (Map.Entry<String, String> e : w.entrySet()) b.append(e.getKey()).append('=').append(e.getValue()).append('&');
			return Store.reply(1, "", "content", b.append("sign=").append(MemberServer.sign(w)).toString());
		}
		if (!"1".equals(pathway)) return Store.reply(0, "请选择支付方式");
		// The prepay id is made here from the order number, where WeChat Pay issues it from its
		// own order call before the app can pay.
		o.put("prepayId", "wx" + id);
		w.put("appid", WX_APPID);
		w.put("partnerid", WX_PARTNER);
		w.put("prepayid", "wx" + id);
		w.put("package", "Sign=WXPay");
		w.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
		w.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		Map<String, Object> c = new LinkedHashMap<>(w);
		c.put("sign", MemberServer.sign(w));
		c.put("out_trade_no", id);
		return Store.reply(1, "", "content", c);
	}

	/** Marks an order paid and applies what was bought: membership for the chosen people, or the prescriptions of a bill. */
	static void settle(Store st, Map<String, Object> o, String tradeNo) {
		o.put("status", "1");
		o.put("tradeNo", tradeNo);
		o.put("payDate", Store.now());
		if (MEMBERSHIP.equals(str(o, "type"))) {
			Map<String, String> packs = new HashMap<>();
			for (String g : str(o, "shipIds").split("#")) if (g.indexOf('/') > 0) packs.put(g.substring(0, g.indexOf('/')), g.substring(g.indexOf('/') + 1));
			for (String id : str(o, "familyMembers").split(",")) {
				Map<String, Object> m = person(st, id);
				if (m == null) continue;
				String from = vip(m) ? str(m, "membershipValidateTime") : Store.now().substring(0, 10);
				m.put("membershipValidateTime", (Integer.parseInt(from.substring(0, 4)) + 1) + from.substring(4));
				m.put("membership", o.get("businessId"));
				m.put("isMember", "1");
				m.put("giftIds", packs.getOrDefault(id, ""));
			}
		}
		for (Map<String, Object> r : where(st, "orders", "billNo", o.get("businessId"))) {
			r.put("status", "1");
			r.put("tradeNo", tradeNo);
			r.put("payDate", o.get("payDate"));
		}
	}

	/** An order by our order number (out_trade_no) or the payment platform's trade number. */
	static Map<String, Object> byTrade(Store st, String no) {
		Map<String, Object> o = find(st, "orders", "orderId", no);
		return o != null || no == null || no.isEmpty() ? o : find(st, "orders", "tradeNo", no);
	}

	static Map<String, Object> paid(Map<String, Object> o) {
		if (o == null) return Store.reply(0, "订单不存在");
		return "1".equals(str(o, "status")) ? Store.reply(1, "支付成功") : Store.reply(0, "订单未支付");
	}

	/** Records a message to the hospital system (type 1 booked, 3 paid) for an order not cancelled. */
	static Map<String, Object> hl7(Store st, Map<String, Object> o, String type) {
		if (o == null || "2".equals(str(o, "status"))) return Store.reply(0, "订单不存在");
		if ("3".equals(type) && !"1".equals(str(o, "status"))) return Store.reply(0, "订单未支付");
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("type", type);
		m.put("orderId", o.get("orderId"));
		m.put("time", Store.now());
		st.table("hl7Messages").add(m);
		return Store.reply(1, "");
	}

	/** Puts a booking into the triage pool: paid, or insured ("2" on site, "3" online) and paid at the visit. */
	static Map<String, Object> pool(Map<String, Object> o) {
		if (o == null || "2".equals(str(o, "status"))) return Store.reply(0, "预约已失效，请重新预约");
		if (!"1".equals(str(o, "status")) && !List.of("2", "3").contains(str(o, "expenseType"))) return Store.reply(0, "订单未支付");
		o.put("pooled", "1");
		return Store.reply(1, "预约成功");
	}

	/** The "my orders" rows of a member (bookings and prescriptions), unpaid or the rest, newest first, in the Goods shape. */
	static List<Object> goods(Store st, String memberId, boolean unpaid) {
		List<Map<String, Object>> l = where(st, "orders", "memberId", memberId);
		l.removeIf(o -> !(o.containsKey("paymentType") || find(st, "scheduleNos", "scheduleNo", o.get("scheduleNo")) != null)
				|| "0".equals(str(o, "status")) != unpaid);
		l.sort(Comparator.comparing((Map<String, Object> o) -> str(o, "createDate")).reversed());
		return new ArrayList<>(l.stream().map(o -> row(st, o)).toList());
	}

	static Map<String, Object> row(Store st, Map<String, Object> o) {
		Map<String, Object> r = new LinkedHashMap<>(o);
		Map<String, Object> sc = find(st, "scheduleNos", "scheduleNo", o.get("scheduleNo"));
		if (sc != null) {
			// A booking: expenseType is the app's pay method ("" self-pay, "1" company protocol, "2"/"3" insurance).
			boolean doctor = "1".equals(str(sc, "producerType"));
			String expense = str(o, "expenseType");
			r.put("paymentType", "3".equals(expense) ? "3" : "1");
			r.put("expenseType", expense.isEmpty() ? "0" : expense);
			r.put("payType", expense.isEmpty() ? "自费" : "医保");
			r.put("scheduleId", sc.get("id"));
			r.put("scheduleType", doctor ? "1" : "2");
			r.put("refDoctorId", doctor ? sc.get("producerId") : "");
			r.put("refDoctorName", doctor ? str(find(st, "doctors", "doctorId", sc.get("producerId")), "name") : str(o, "serviceName"));
			r.put("refDepId", sc.get("depId"));
			r.put("refDepName", str(find(st, "departments", "depId", sc.get("depId")), "name"));
			r.put("refOrgId", sc.get("orgId"));
			r.put("refOrgName", str(find(st, "hospitals", "geunId", sc.get("orgId")), "name"));
			r.put("scheduleDate", sc.get("workDate") + " 00:00:00");
			r.put("scheduleTime", sc.get("startTime") + "-" + sc.get("endTime"));
			r.put("referredDate", str(o, "createDate").substring(0, 10));
			r.put("isRef", str(o, "referredId").isEmpty() || "0".equals(str(o, "referredId")) ? "0" : "1");
		}
		r.put("id", o.get("orderId"));
		// feeStatus: 0 unpaid, 1 paid, 2 cancelled; for prescriptions a cancelled one shows as expired (4).
		r.put("feeStatus", "2".equals(str(r, "paymentType")) && "2".equals(str(o, "status")) ? "4" : o.get("status"));
		r.putIfAbsent("recipeList", List.of());
		return r;
	}

	static Map<String, Object> visit(Store st, String visitNo, String patientId) {
		for (Map<String, Object> v : where(st, "visits", "visitNo", visitNo)) if (str(v, "patientId").equals(patientId)) return v;
		return null;
	}

	/** Unpaid prescriptions of a visit. */
	static List<Map<String, Object>> recipes(Store st, Map<String, Object> v) {
		List<Map<String, Object>> l = where(st, "orders", "visitNo", v.get("visitNo"));
		l.removeIf(o -> !"2".equals(str(o, "paymentType")) || !"0".equals(str(o, "status")) || !str(o, "patientId").equals(str(v, "patientId")));
		return l;
	}

	/** A bill over unpaid prescriptions: the totals and a new bill number written on each. */
	static Map<String, Object> bill(Store st, List<Map<String, Object>> l) {
		String billNo = "B" + st.nextId();
		for (Map<String, Object> o : l) o.put("billNo", billNo);
		Map<String, Object> c = new LinkedHashMap<>();
		c.put("zfzje", money(l.stream().mapToDouble(o -> num(o.get("zfzje"))).sum()));
		c.put("sbzje", money(l.stream().mapToDouble(o -> num(o.get("sbzje"))).sum()));
		c.put("totalCost", money(l.stream().mapToDouble(o -> num(o.get("amount"))).sum()));
		c.put("billNo", billNo);
		return c;
	}

	/** Report headers of the member with this ID number (type "1" lab, else exam), newest first. */
	static List<Object> reports(Store st, String idno, String type) {
		Map<String, Object> m = find(st, "members", "cardNo", idno);
		List<Map<String, Object>> l = new ArrayList<>();
		if (m != null) for (Map<String, Object> r : where(st, "testReports", "memberId", m.get("memberId"))) {
			if (type != null && !type.equals(str(r, "type"))) continue;
			Map<String, Object> h = new LinkedHashMap<>(r);
			h.remove("groups");
			h.remove("details");
			l.add(h);
		}
		l.sort(Comparator.comparing((Map<String, Object> r) -> str(r, "applyDate") + str(r, "checkDate")).reversed());
		return new ArrayList<>(l);
	}

	/** A report's detail; reading it marks the report read. */
	static Map<String, Object> detail(Map<String, Object> r, String key) {
		r.put("readStatus", "1");
		return Store.reply(1, "", "content", r.get(key));
	}

	static Map<String, Object> discount(Store st, String orgId, String busType) {
		for (Map<String, Object> d : where(st, "discounts", "orgId", orgId)) if (str(d, "busType").equals(busType)) return d;
		return null;
	}

	static Map<String, Object> status(Map<String, Object> m, String key) {
		return m == null ? Store.reply(0, "会员不存在") : Store.reply(1, "", "status", "1".equals(str(m, key)) ? "1" : "0");
	}

	/** A registered member or a relative added by hand. */
	static Map<String, Object> person(Store st, Object memberId) {
		Map<String, Object> m = find(st, "members", "memberId", memberId);
		return m != null ? m : find(st, "relatives", "memberId", memberId);
	}

	/** A member whose membership is still valid today. */
	static boolean vip(Map<String, Object> m) {
		return !str(m, "membership").isEmpty() && str(m, "membershipValidateTime").compareTo(Store.now().substring(0, 10)) >= 0;
	}

	/** Rows whose field is present and equals the value (compared as text): a value the app sent as "null" matches no row. */
	static List<Map<String, Object>> where(Store st, String table, String field, Object value) {
		List<Map<String, Object>> l = st.where(table, field, value);
		l.removeIf(r -> r.get(field) == null);
		return l;
	}

	static Map<String, Object> find(Store st, String table, String field, Object value) {
		List<Map<String, Object>> l = where(st, table, field, value);
		return l.isEmpty() ? null : l.get(0);
	}

	/** The given keys ("key" or "from:to") of a row, those present only. */
	static Map<String, Object> pick(Map<String, ?> m, String keys) {
		Map<String, Object> r = new LinkedHashMap<>();
		for (String k : keys.split(" ")) {
			String[] ft = k.split(":");
			if (m.get(ft[0]) != null) r.put(ft[ft.length - 1], m.get(ft[0]));
		}
		return r;
	}

	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> list(Object o) {
		return o == null ? List.of() : (List<Map<String, Object>>) o;
	}

	static String str(Map<String, ?> m, String k) {
		Object v = m == null ? null : m.get(k);
		return v == null ? "" : String.valueOf(v);
	}

	static double num(Object v) {
		return v == null || v.toString().isEmpty() ? 0 : Double.parseDouble(v.toString());
	}

	static String money(double v) {
		return BigDecimal.valueOf(Math.round(v * 100) / 100.0).stripTrailingZeros().toPlainString();
	}
}
