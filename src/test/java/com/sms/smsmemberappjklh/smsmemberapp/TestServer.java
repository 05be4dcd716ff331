package com.sms.smsmemberappjklh.smsmemberapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.URI;
import java.util.function.BooleanSupplier;

import smsserver.MemberServer;
import smsserver.Store;

/** The member-server stand-in, started once per JVM on the port of the sms.server setting. */
public final class TestServer {
	private static MemberServer server;

	public static synchronized MemberServer get() {
		if (server == null) {
			try {
				server = new MemberServer(Store.seeded());
				server.start(URI.create(System.getProperty("sms.server")).getPort());
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		return server;
	}

	/** Idles the main looper (where HttpUtils calls back) until done, for at most 10 s. */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
