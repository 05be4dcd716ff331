// Part of the member-server stand-in: doctor circle, QR codes, doctor profiles, registration and consultation booking, questions, appointments.
package smsserver;

final class DoctorApi {
	static void register(MemberServer s) {
	}
}
