// Part of the member-server stand-in: mother and child, book services, birth certificate.
package smsserver;

final class BabyApi {
	static void register(MemberServer s) {
	}
}
