// Part of the member-server stand-in: membership, signing a family doctor, orders, payments, prescriptions, referrals, test reports.
package smsserver;

final class MemberApi {
	static void register(MemberServer s) {
	}
}
