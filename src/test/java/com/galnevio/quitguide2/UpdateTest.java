/*
 * Serves an update file over loopback with the JDK's HttpServer and points the update.url system
 * property at it, restoring the old value after each test. The tests check three cases. The main
 * screen's background update stores version 2 and changes a page's text. A repeat update of the
 * same version returns false and keeps local edits. An unreachable address throws IOException and
 * leaves the pages and the version untouched.
 */
package com.galnevio.quitguide2;

import static com.galnevio.quitguide2.Screens.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.database.Cursor;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	private HttpServer server;
	private String updateUrl;

	/** Serves the stand-in update server's file over loopback, and points the setting at it. */
	@Before
	public void serveUpdate() throws Exception {
		// The path is resolved against the working directory, and port 0 lets the system choose a
		// free port.
		final byte[] file = Files.readAllBytes(Paths.get("stubs/update-server/apps/qgcontent.txt"));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/apps/qgcontent.txt", exchange -> {
			exchange.sendResponseHeaders(200, file.length);
			try (OutputStream body = exchange.getResponseBody()) {
				body.write(file);
			}
		});
		server.start();
		// The previous value is kept so that @After can put it back.
		updateUrl = System.getProperty("update.url");
		System.setProperty("update.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/apps/qgcontent.txt");
	}

	@After
	public void stopServer() {
		server.stop(0);
		System.setProperty("update.url", updateUrl);
	}

	private static String pageContent(String pageNumber) {
		Cursor page = ContentDB.createContentDB(RuntimeEnvironment.getApplication()).fetchPage(pageNumber);
		return page.getString(page.getColumnIndexOrThrow("pageContent"));
	}

	private static int storedVersion() {
		// The stored version is 0 until an update has been stored.
		return RuntimeEnvironment.getApplication().getSharedPreferences("UPDATE_RELATED", Context.MODE_PRIVATE).getInt("version", 0);
	}

	@Test
	public void theMainScreenUpdatesThePagesThatAChapterThenShows() throws Exception {
		QuiteGuideActivity main = mainScreen();
		// Polls every 50 ms for up to ten seconds, because the update runs on the thread that
		// QuiteGuideActivity.onCreate starts.
		for (int waited = 0; storedVersion() == 0 && waited < 10000; waited += 50) {
			Thread.sleep(50);
		}
		// 2 is the version the test expects from the served file.
		assertEquals(2, storedVersion());
		ContentHolder reader = openPage(main, 0, 1);
		assertTrue(shownBody(reader).contains("Pick a quit day this week"));
	}

	@Test
	public void aSecondUpdateOfTheSameVersionWritesNothing() throws Exception {
		// The main screen's own update is aimed at port 1, which leaves the explicit update below
		// to apply the file.
		System.setProperty("update.url", "http://127.0.0.1:1/");
		mainScreen();
		System.setProperty("update.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/apps/qgcontent.txt");
		ContentUpdater updater = new ContentUpdater(RuntimeEnvironment.getApplication());
		// true means the update was applied; pages 5 and 1 then hold the served text.
		assertTrue(updater.update());
		assertTrue(pageContent("5").contains("Breathe deeply"));
		assertTrue(pageContent("1").contains("Quitting smoking is the best thing"));
		ContentDB.createContentDB(RuntimeEnvironment.getApplication()).updateNote("Ways to Beat a Craving", "local", "Handling Cravings", "2", "5");
		// With the stored version equal to the file's, the update returns false and the local text
		// of page 5 stays.
		assertFalse(updater.update());
		assertEquals("local", pageContent("5"));
		assertEquals(2, storedVersion());
	}

	@Test
	public void anUnreachableAddressLeavesThePagesAndTheVersion() throws Exception {
		int closedPort;
		// Binding and then closing a socket yields a port that nothing listens on.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		System.setProperty("update.url", "http://127.0.0.1:" + closedPort + "/apps/qgcontent.txt");
		mainScreen();
		try {
			// The failure comes out as an IOException rather than a false result, and fail()
			// catches the case where it does not.
			new ContentUpdater(RuntimeEnvironment.getApplication()).update();
			fail("an unreachable address updated");
		}
		catch (java.io.IOException expected) {
		}
		assertTrue(pageContent("2").contains("Pick a day within the next two weeks"));
		// The bundled text of page 2 remains and no version is stored.
		assertEquals(0, storedVersion());
	}
}
