package com.soldania.epg.android;

import stubserver.StubServer;

/**
 * Starts the stand-in back-end server (stubs/server) in this JVM on a free loopback port and points the app at
 * it through the system property {@code epg.server}. The server is started once per JVM: Robolectric loads this
 * class again in each of its sandboxes, so the running server's address is kept in a system property too.
 */
public class TestServer {

	private static final String RUNNING = "epg.server.stub";

	/** Starts the server if it is not running yet and returns its base URL (ending in "/"). */
	public static String start() {
		// Each sandbox's copy of this class has its own monitor, so the lock is taken on
		// System.class, which all sandboxes share.
		synchronized (System.class) {
			String url = System.getProperty(RUNNING);
			if (url == null) {
				try {
					// Port 0 lets the server take any free port.
					url = new StubServer().start(0);
				} catch (Exception e) {
					throw new IllegalStateException("stand-in server did not start", e);
				}
				System.setProperty(RUNNING, url);
			}
			// Set on every call, since a test may have pointed epg.server elsewhere.
			System.setProperty("epg.server", url);
			return url;
		}
	}
}
