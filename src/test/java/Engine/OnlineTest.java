/*
 * Exercises the game's online paths against a local HTTP site from Site.GameSite and a match
 * server that runs in this JVM. The paths are: listing and closing a hosted game through PHPLink,
 * sending feedback, the server browser's filter, pages and connect form, hosting unlisted, a join
 * that times out, a match with two clients, and refusing online play on a bad version. SetUp
 * starts the site, points Settings.siteAddress at it, and wraps System.out so that every printed
 * byte also lands in the shared buffer printed. The tests share Main's static screens and
 * Transfer's connect fields. The helpers Ask, Listed and Visible refresh and read
 * Main.connect.servers.
 */
package Engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.LinkedList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.newdawn.slick.Input;

import com.sun.net.httpserver.HttpServer;

/**
 * Playing online: the site (its stand-in, Site.GameSite) through PHPLink, the server browser, the
 * match server alone with two clients, and the bad-version check.
 */
public class OnlineTest
{
	/**
	 * Started on port 0 so that the system picks a free port; the real port is then read back for
	 * Settings.siteAddress.
	 */
	static HttpServer site;
	/**
	 * Holds everything printed after SetUp, so a test can wait for a line printed from another
	 * thread.
	 */
	static ByteArrayOutputStream printed = new ByteArrayOutputStream();

	@BeforeClass
	public static void SetUp() throws Exception
	{
		TestSupport.SetUpGame();
		PrintStream console = System.out;
		// Each byte goes both to the real console and to the buffer. write is synchronized because
		// the game, the site and the test print from different threads, and autoflush passes each
		// println on at once.
		System.setOut(new PrintStream(new OutputStream()
		{
			public synchronized void write(int b)
			{
				console.write(b);
				printed.write(b);
			}
		}, true));
		site = Site.GameSite.Start(0);
		Settings.siteAddress = "http://127.0.0.1:" + site.getAddress().getPort();
	}

	@AfterClass
	public static void TearDown() throws Exception
	{
		// stop(0) closes the site without a grace period; Kill stops any match server that a test
		// started.
		site.stop(0);
		Server.Main.Kill();
		TestSupport.RestoreSettings();
	}

	@Test
	public void TheSiteListsAHostedGameUntilItClosesAndTakesFeedback() throws Exception
	{
		// Listings are told apart by port: "send" with 1 and 2 must come back from "get" as unit 1
		// and players 2, under the default name and the loopback address.
		Transfer.connectPort = "5555";
		Ask("send", 1, 2);
		Ask("get", 0, 0);
		ServerInfo listed = Listed("5555");
		assertEquals("Unregistered", listed.name);
		assertEquals("127.0.0.1", listed.ip);
		assertEquals("1", listed.unit);
		assertEquals("2", listed.players);

		// "close" takes that port's listing off, so the next "get" finds none for 5555.
		Ask("close", 0, 0);
		Ask("get", 0, 0);
		assertEquals(null, Listed("5555"));

		// Feedback: main menu row 6, a line of text, then Send.
		TestSupport.OpenFromMainMenu(6);
		// From the top of the feedback screen, three Downs reach the text row. Backspace removes
		// the "!" and "?" replaces it, giving "Hi there?". Two Ups then reach Send.
		for (int row = 0; row < 3; row++)
			TestSupport.Press(Input.KEY_DOWN, ' ');
		TestSupport.Type("Hi there!");
		TestSupport.Press(Input.KEY_BACK, '\b');
		TestSupport.Type("?");
		for (int row = 3; row > 1; row--)
			TestSupport.Press(Input.KEY_UP, ' ');
		TestSupport.Press(Input.KEY_RETURN, '\r');
		// Send returns to the menu at once, and the text reaches the site on another thread, so
		// frames run until the site's line shows up in printed.
		assertTrue((Boolean)TestSupport.Peek(Main.mainMenu, "visible"));
		TestSupport.RunUntil("the feedback", 10, () -> printed.toString().contains("Feedback from Unregistered: Hi there?"));
	}

	@Test
	public void TheBrowserFiltersByUnitPagesAndConnects() throws Exception
	{
		// 25 listings on ports 7000 to 7024. The unit is 1 + i % 2, so 13 games (7000, 7002 …
		// 7024) are unit 1 and 12 are unit 2.
		for (int i = 0; i < 25; i++)
		{
			Transfer.connectPort = "" + (7000 + i);
			Ask("send", 1 + i % 2, 1);
		}

		TestSupport.OpenFromMainMenu(3);
		// Main menu row 3 opens the browser, which fetches the list; frames run until all 25 games
		// are visible.
		TestSupport.RunUntil("the list", 10, () -> Visible() == 25);
		assertEquals(2, Main.connect.CountPages());
		// CountPages gives the last page index, 2 for 25 games, so Right steps the page 0, 1, 2
		// and then wraps to 0.
		TestSupport.Press(Input.KEY_RIGHT, ' ');
		TestSupport.Press(Input.KEY_RIGHT, ' ');
		assertEquals(2, TestSupport.Peek(Main.connect, "page"));
		TestSupport.Press(Input.KEY_RIGHT, ' ');
		assertEquals(0, TestSupport.Peek(Main.connect, "page"));

		// Down reaches the unit filter. Right shows unit 1 (13 games, last page 1) and then unit 2
		// (12 games). Two Lefts go back to the unfiltered 25, and a third Left reaches a setting
		// that no listing matches; the final Right returns to all games.
		TestSupport.Press(Input.KEY_DOWN, ' ');
		TestSupport.Press(Input.KEY_RIGHT, ' ');
		assertEquals(13, Visible());
		assertEquals(1, Main.connect.CountPages());
		TestSupport.Press(Input.KEY_RIGHT, ' ');
		assertEquals(12, Visible());
		TestSupport.Press(Input.KEY_LEFT, ' ');
		TestSupport.Press(Input.KEY_LEFT, ' ');
		assertEquals(25, Visible());
		TestSupport.Press(Input.KEY_LEFT, ' ');
		assertEquals(0, Visible());
		TestSupport.Press(Input.KEY_RIGHT, ' ');

		// A click on the first listed game fills the address; the typed port replaces its own.
		Main.handle.MousePressed(0, 35, 319);
		assertEquals("127.0.0.1:7000", TestSupport.Peek(Main.connect, "address"));
		// Four Backspaces remove "7000". Typing "70 2/4" keeps only the digits, so the space and
		// the slash are dropped and the port becomes 7024. Delete at the end of the text changes
		// nothing.
		for (int i = 0; i < 4; i++)
			TestSupport.Press(Input.KEY_BACK, '\b');
		TestSupport.Type("70 2/4");
		TestSupport.Press(Input.KEY_DELETE, (char)127);
		assertEquals("127.0.0.1:7024", TestSupport.Peek(Main.connect, "address"));

		// Connect (in the browser panel) saves the address and waits for the host.
		Main.handle.MousePressed(0, 434, 260);
		// LoadSettings reads 7024 back after Settings.connectPort was cleared, which shows that
		// Connect wrote the address to the settings file.
		assertEquals("7024", Transfer.connectPort);
		assertTrue((Boolean)TestSupport.Peek(Main.wait, "waiting"));
		Settings.connectPort = "";
		Settings.LoadSettings();
		assertEquals("127.0.0.1", Settings.connectIp);
		assertEquals("7024", Settings.connectPort);

		// Leaving the wait screen takes that port's listing off the site.
		TestSupport.Press(Input.KEY_ESCAPE, (char)27);
		// The listing is removed on another thread, so "get" is polled every 250 ms for at most 40
		// tries, about 10 s.
		for (int tries = 0; Listed("7024") != null; tries++)
		{
			assertTrue(tries < 40);
			Thread.sleep(250);
			Ask("get", 0, 0);
		}
	}

	@Test
	public void EnterOnTheConnectTabJoinsTheTypedAddress() throws Exception
	{
		// A bare ServerSocket acts as the host. The 10 s timeout makes accept throw instead of
		// blocking for ever if the game never connects.
		ServerSocket host = new ServerSocket(0);
		host.setSoTimeout(10000);
		String port = "" + host.getLocalPort();
		// 40 Backspaces clear any address left by earlier tests; two Downs after typing reach the
		// row where Return joins.
		TestSupport.OpenFromMainMenu(3);
		for (int i = 0; i < 40; i++)
			TestSupport.Press(Input.KEY_BACK, '\b');
		TestSupport.Type("127.0.0.1:" + port);
		TestSupport.Press(Input.KEY_DOWN, ' ');
		TestSupport.Press(Input.KEY_DOWN, ' ');
		TestSupport.Press(Input.KEY_RETURN, '\r');
		assertEquals(port, Transfer.connectPort);
		assertFalse((Boolean)TestSupport.Peek(Main.connect, "active"));
		assertTrue((Boolean)TestSupport.Peek(Main.wait, "waiting"));
		// accept succeeding proves that the game dialled the typed port; Esc then leaves the wait
		// screen.
		host.accept().close();
		host.close();
		TestSupport.Press(Input.KEY_ESCAPE, (char)27);
	}

	@Test
	public void AnUnlistedHostWaitsAndAJoinAfterHostingTimesOut() throws Exception
	{
		// Host: a free port typed on the port row, Listed set to No, Start.
		Transfer.connectIP = "127.0.0.1";
		TestSupport.OpenFromMainMenu(2);
		TestSupport.Press(Input.KEY_DOWN, ' ');
		TestSupport.Press(Input.KEY_DOWN, ' ');
		TestSupport.Type(TestSupport.FreePort());
		TestSupport.Press(Input.KEY_RETURN, '\r');
		TestSupport.Press(Input.KEY_DOWN, ' ');
		TestSupport.Press(Input.KEY_LEFT, ' ');
		TestSupport.Press(Input.KEY_DOWN, ' ');
		TestSupport.Press(Input.KEY_RETURN, '\r');
		// Frames run until Server.Main's private running flag shows that the hosted server is up.
		TestSupport.RunUntil("the host's server", 10, () -> (Boolean)TestSupport.Peek(Server.Main.class, "running"));
		// The wait's start is moved 11 s into the past, beyond the 10 s after which a join gives
		// up. 1.5 s later the host must still be waiting, so that limit does not end a host's
		// wait.
		WaitStartedSecondsAgo(11);
		long checked = System.currentTimeMillis() + 1500;
		TestSupport.RunUntil("the wait's check", 3, () -> System.currentTimeMillis() > checked || !(Boolean)TestSupport.Peek(Main.wait, "waiting"));
		assertTrue((Boolean)TestSupport.Peek(Main.wait, "waiting"));
		TestSupport.Press(Input.KEY_ESCAPE, (char)27);

		// Join an address where nothing listens: the wait ends in the notification after 10 s.
		TestSupport.OpenFromMainMenu(3);
		// One Backspace for each character the address field holds leaves it empty before the new
		// address is typed.
		for (int i = ((String)TestSupport.Peek(Main.connect, "address")).length(); i > 0; i--)
			TestSupport.Press(Input.KEY_BACK, '\b');
		TestSupport.Type("127.0.0.1:" + TestSupport.FreePort());
		Main.handle.MousePressed(0, 434, 260);
		// The same 11 s shift for a join; within 3 s the wait must end and show the notification.
		WaitStartedSecondsAgo(11);
		TestSupport.RunUntil("the wait's end", 3, () -> !(Boolean)TestSupport.Peek(Main.wait, "waiting"));
		assertTrue((Boolean)TestSupport.Peek(Main.notification, "visible"));
		assertEquals("Could not connect to host.", TestSupport.Peek(Main.notification, "message"));
		TestSupport.Press(Input.KEY_ESCAPE, (char)27);
	}

	@Test
	public void TheMatchServerAlonePlaysDeckOneOneWithTwoClients() throws Exception
	{
		// Server.Main listens on Transfer.connectPort, and its countdown is cut to 1 s for this
		// test.
		Transfer.connectPort = TestSupport.FreePort();
		TestSupport.SetServerSetting("countdownSeconds", 1);
		new Thread(() -> Server.Main.main(new String[0])).start();

		Main.transfer.Connect();
		Socket other = null;
		// The server starts on its own thread, so the second client retries on ConnectException
		// every 250 ms, up to 40 times.
		for (int tries = 0; other == null; tries++)
		{
			try { other = new Socket("127.0.0.1", Integer.parseInt(Transfer.connectPort)); }
			catch (java.net.ConnectException e) { assertTrue(tries < 40); Thread.sleep(250); }
		}
		PrintWriter out = new PrintWriter(other.getOutputStream(), true);
		out.println("login Other");
		// ISO-8859-1 turns each byte into one char. The reader thread appends every line to a
		// StringBuffer, whose synchronized methods let the test thread read it while lines arrive.
		BufferedReader in = new BufferedReader(new InputStreamReader(other.getInputStream(), "ISO-8859-1"));
		StringBuffer received = new StringBuffer();
		new Thread(() -> { try { for (String line = in.readLine(); line != null; line = in.readLine()) received.append(line + "\n"); } catch (Exception e) { } }).start();

		// Waits for three things: the local game has started, it shows a card other than "NI HAO",
		// and the other client has received a question line.
		TestSupport.RunUntil("the match and a card", 20, () -> Main.game.started && !Main.game.question.equals("NI HAO") && received.toString().contains("question "));
		String text = received.toString();
		// (?s) lets .* span newlines. The client must see an id of 0 or 1, match_wait 1,
		// match_start with a season, and a question with an element, "choose" and six words.
		assertTrue(text, text.matches("(?s).*\\bid [01] .*"));
		assertTrue(text, text.contains("match_wait 1 "));
		assertTrue(text, text.matches("(?s).*match_start (summer|fall|winter|spring) .*"));
		assertTrue(text, text.matches("(?s).*question (fire|water|wood|earth|metal) choose( \\S+){6} .*"));

		// The card is a word of deck "1 1": its correct answer is one of that word's forms.
		boolean inDeck = false;
		// The answer may match the word's English, pinyin or escaped Chinese form, so all three
		// forms are compared for each word of deck "1 1".
		for (int id : Main.deckDB.decks.get("1 1").wordIds)
		{
			Word word = Main.deckDB.GetWord(id);
			inDeck |= Main.game.answer.equals(word.english) || Main.game.answer.equals(word.pinyin) || Main.game.answer.equals(word.chinese);
		}
		assertTrue(inDeck);
		other.close();
		TestSupport.Press(Input.KEY_ESCAPE, (char)27);
	}

	@Test
	public void ABadVersionRefusesHostAndJoin() throws Exception
	{
		// CheckCRC fails on the changed file, which sets badVersion just as an edited copy of the
		// game would.
		try
		{
			TestSupport.ChangeSpellsFile();
			Main.badVersion = !Utility.CheckCRC();
			assertTrue(Main.badVersion);

			// Down twice and Return pick the host row, which must not open; one more Down and
			// Return pick the browser row, which must not open either, so the main menu stays
			// visible.
			Main.mainMenu.Open();
			TestSupport.Press(Input.KEY_DOWN, ' ');
			TestSupport.Press(Input.KEY_DOWN, ' ');
			TestSupport.Press(Input.KEY_RETURN, '\r');
			assertFalse((Boolean)TestSupport.Peek(Main.host, "visible"));
			TestSupport.Press(Input.KEY_DOWN, ' ');
			TestSupport.Press(Input.KEY_RETURN, '\r');
			assertFalse((Boolean)TestSupport.Peek(Main.connect, "active"));
			assertTrue((Boolean)TestSupport.Peek(Main.mainMenu, "visible"));
		}
		finally
		{
			// Runs even after a failed assertion, so later tests see the shipped spells and a good
			// version.
			TestSupport.RestoreSpellsFile();
			Main.badVersion = false;
		}
	}

	/**
	 * Runs one PHPLink request on its own thread and joins it, so its reply is in place on return.
	 * For "get" the list is cleared first, so Listed then sees only this reply.
	 */
	static void Ask(String command, int players, int spectators) throws Exception
	{
		PHPLink link = new PHPLink();
		link.command = command;
		link.players = players;
		link.spectators = spectators;
		if (command.equals("get"))
			Main.connect.servers.clear();
		link.start();
		link.join();
	}

	/**
	 * Moves the wait screen's private startTime back in nanoseconds; for 11 s that is
	 * 11,000,000,000. The long literal makes the product long, since the value is above
	 * Integer.MAX_VALUE.
	 */
	static void WaitStartedSecondsAgo(int seconds) throws Exception
	{
		java.lang.reflect.Field field = InputWait.class.getDeclaredField("startTime");
		field.setAccessible(true);
		field.setLong(Main.wait, System.nanoTime() - seconds * 1000000000L);
	}

	/**
	 * Returns the first listing with that port, or null if there is none.
	 */
	static ServerInfo Listed(String port)
	{
		for (ServerInfo server : Main.connect.servers)
		{
			if (server.port.equals(port))
				return server;
		}
		return null;
	}

	/**
	 * The number of listings the browser shows after its unit filter, taken from the private
	 * visibleServers.
	 */
	static int Visible()
	{
		return ((LinkedList)TestSupport.Peek(Main.connect, "visibleServers")).size();
	}
}
