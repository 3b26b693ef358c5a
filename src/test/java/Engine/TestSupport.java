package Engine;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.newdawn.slick.Input;

/**
 * What the game's tests share: the developer's Settings.dat is put aside while they run, a
 * screen's private state can be read, and the game's frame logic runs until something happens.
 */
public class TestSupport
{
	/**
	 * The developer's own settings are read once here and written back by RestoreSettings, so
	 * tests never leave their settings behind.
	 */
	static File settingsFile = new File("Files/Settings/Settings.dat");
	static File spellsFile = new File("Files/DB/Spells.dat");
	static byte[] savedSettings = null;
	static byte[] savedSpells = null;

	/**
	 * Starts each test class as a second run of the game with no settings file yet, with the
	 * spells and decks loaded as Engine.Main loads them.
	 */
	public static void SetUpGame() throws Exception
	{
		if (settingsFile.exists())
		{
			savedSettings = Files.readAllBytes(settingsFile.toPath());
			// Deleted so each test class starts as if no settings had been saved yet.
			settingsFile.delete();
		}
		Settings.firstRun = false;
		Settings.soundEnabled = false;
		Settings.musicEnabled = false;
		Main.spellDB.LoadSpells();
		Main.deckDB.LoadDecks();
	}

	public static void RestoreSettings() throws Exception
	{
		// Also removes the file the tests wrote; if there was none at the start, none is left.
		settingsFile.delete();
		if (savedSettings != null)
			Files.write(settingsFile.toPath(), savedSettings);
	}

	/**
	 * Changes one byte of the shipped spells, as an old or edited copy of the game would have them.
	 */
	public static void ChangeSpellsFile() throws Exception
	{
		savedSpells = Files.readAllBytes(spellsFile.toPath());
		byte[] changed = savedSpells.clone();
		// Flips the lowest bit of the second-to-last byte, so the file must be at least two bytes
		// long.
		changed[changed.length - 2] ^= 1;
		Files.write(spellsFile.toPath(), changed);
	}

	public static void RestoreSpellsFile() throws Exception
	{
		// Writes nothing unless ChangeSpellsFile ran first.
		if (savedSpells != null)
			Files.write(spellsFile.toPath(), savedSpells);
	}

	/**
	 * Reads a private field of a screen, or a static one of a class.
	 */
	public static Object Peek(Object target, String name)
	{
		try
		{
			// A Class reads that class's static field. getDeclaredField finds only fields declared
			// on that exact class, not inherited ones.
			Class type = target instanceof Class ? (Class)target : target.getClass();
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(target instanceof Class ? null : target);
		}
		catch (Exception e)
		{
			// Wrapped so tests can call Peek without declaring checked exceptions.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Sets one of the match server's settings (Server.Settings keeps them package-private).
	 */
	public static void SetServerSetting(String name, long value) throws Exception
	{
		Field field = Server.Settings.class.getDeclaredField(name);
		field.setAccessible(true);
		// setLong needs a long, float or double field; an int field throws
		// IllegalArgumentException.
		field.setLong(null, value);
	}

	public static String FreePort() throws Exception
	{
		// Port 0 lets the system pick a free port. It is closed at once so the server under test
		// can bind it, though another process could take it first.
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		return "" + port;
	}

	/**
	 * Runs the game's per-frame logic (Main.nanoTime, as Game.update does) until the condition
	 * holds, and fails after the given seconds.
	 */
	public static void RunUntil(String what, int seconds, BooleanSupplier condition) throws Exception
	{
		// 1000L keeps large second counts from overflowing int. The limit is wall-clock time, not
		// frames.
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (!condition.getAsBoolean())
		{
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			Main.nanoTime.Run();
			Thread.sleep(5);
		}
	}

	public static void Press(int key, char c)
	{
		Main.handle.Press(key, c);
	}

	public static void Type(String text)
	{
		for (int i = 0; i < text.length(); i++)
			Main.handle.Press(0, text.charAt(i));
	}

	public static void OpenFromMainMenu(int row)
	{
		Main.mainMenu.Open();
		// Row 0 is the entry the menu opens on; each Down moves one row before Enter.
		for (int i = 0; i < row; i++)
			Main.handle.Press(Input.KEY_DOWN, ' ');
		Main.handle.Press(Input.KEY_RETURN, '\r');
	}
}
