/*
 * Checks the data the game loads at its start and some behaviour built on it: the deck and spell
 * tables, the checksum that Utility.CheckCRC takes over the shipped files, the settings written on
 * a first run, and how the tutorial turns its pages. SetUp loads the spells and decks once before
 * any test. TearDown puts the developer's settings file back after the last test. Screens are
 * driven through Main.handle, and their private fields are read with TestSupport.Peek.
 */
package Engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.TreeSet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.newdawn.slick.Input;

/**
 * The files the game reads at its start, as Engine.Main loads them.
 */
public class DataFilesTest
{
	@BeforeClass
	public static void SetUp() throws Exception
	{
		TestSupport.SetUpGame();
	}

	/**
	 * Deletes the settings file that these tests wrote, then writes back any copy that SetUp
	 * saved.
	 */
	@AfterClass
	public static void TearDown() throws Exception
	{
		TestSupport.RestoreSettings();
	}

	@Test
	public void TheDemoKeepsUnitOneLessonsOneToFive()
	{
		// Both sides become TreeSets so that the map's own key order does not matter; a key reads
		// "unit lesson", so "1 3" is unit 1, lesson 3.
		assertEquals(new TreeSet<String>(Arrays.asList("1 1", "1 2", "1 3", "1 4", "1 5")), new TreeSet<String>(Main.deckDB.decks.keySet()));

		for (String key : Main.deckDB.decks.keySet())
		{
			Deck deck = Main.deckDB.decks.get(key);
			// Distinct English meanings are counted, so two word ids with the same English count
			// only once toward the minimum of six.
			HashSet<String> english = new HashSet<String>();
			for (int i = 0; i < deck.wordIds.size(); i++)
			{
				Word word = Main.deckDB.GetWord(deck.wordIds.get(i));
				english.add(word.english);
				assertTrue(word.pinyin.length() > 0);
				// The Chinese form is kept escaped, starting with a backslash and u; the study
				// screen shows it through StringEscapeUtils.unescapeJava.
				assertTrue(word.chinese.startsWith("\\u"));
			}
			assertTrue(key + " has " + english.size() + " different words", english.size() >= 6);
			assertTrue(deck.name.length() > 0);
		}
	}

	@Test
	public void TwentySpellsFourToEachElement()
	{
		assertEquals(20, Main.spellDB.spells.size());

		List<String> elements = Arrays.asList("fire", "wood", "earth", "water", "metal");
		for (String element : elements)
		{
			int count = 0;
			for (Spell spell : Main.spellDB.spells.values())
			{
				if (spell.element.equals(element))
					count++;
			}
			assertEquals(element, 4, count);
		}

		for (Spell spell : Main.spellDB.spells.values())
		{
			assertTrue(elements.contains(spell.element));
			assertTrue(spell.description.length() > 0);
			assertTrue(spell.manaCost > 0);
			assertTrue(spell.cooldownSeconds > 0);
		}
	}

	@Test
	public void CheckCRCTellsAChangedCopy() throws Exception
	{
		// ChangeSpellsFile flips the low bit of the second-to-last byte of Spells.dat, and that
		// single-bit change must make the check fail.
		assertTrue(Utility.CheckCRC());
		try
		{
			TestSupport.ChangeSpellsFile();
			assertFalse(Utility.CheckCRC());
		}
		finally
		{
			// The finally writes the saved bytes back even when an assertion fails, and the last
			// check confirms that the restored file passes again.
			TestSupport.RestoreSpellsFile();
		}
		assertTrue(Utility.CheckCRC());
	}

	@Test
	public void FirstRunWritesTheSettingsAndTheDefaultSpellBar() throws Exception
	{
		// With firstRun true, LoadSettings must leave FIRST_RUN false on disk together with the
		// default bar, Fireball in slot 0 through Treasure in slot 7.
		Settings.firstRun = true;
		Settings.LoadSettings();
		Main.mainMenu.OpenMusic();

		String written = new String(Files.readAllBytes(TestSupport.settingsFile.toPath()));
		assertTrue(written.contains("#FIRST_RUN false"));
		assertTrue(written.contains("#SPELL0 Fireball"));
		assertTrue(written.contains("#SPELL7 Treasure"));
		assertTrue(Main.tutorial.Input(Input.KEY_SPACE, ' '));

		// A second first-run load with slot 2 emptied must clear firstRun and refill that slot
		// with its default, Mana_Swap.
		Settings.firstRun = true;
		Main.game.localPlayer.spellSlot2 = "";
		Settings.LoadSettings();
		assertFalse(Settings.firstRun);
		assertEquals("Mana_Swap", Main.game.localPlayer.spellSlot2);
	}

	@Test
	public void TutorialPagesForwardAndBackToTheMainMenu() throws Exception
	{
		Main.mainMenu.Open();
		TestSupport.Press(Input.KEY_UP, ' ');
		TestSupport.Press(Input.KEY_UP, ' ');
		TestSupport.Press(Input.KEY_RETURN, '\r');
		assertEquals(1, TestSupport.Peek(Main.tutorial, "currentPage"));
		assertFalse((Boolean)TestSupport.Peek(Main.mainMenu, "visible"));

		// Space does not turn a page; a left click (button 0) goes forward and a right click
		// (button 1) goes back, so the pages run 1, 2, 3 and then 2.
		TestSupport.Press(Input.KEY_SPACE, ' ');
		assertEquals(1, TestSupport.Peek(Main.tutorial, "currentPage"));
		Main.handle.MousePressed(0, 400, 300);
		Main.handle.MousePressed(0, 400, 300);
		assertEquals(3, TestSupport.Peek(Main.tutorial, "currentPage"));
		Main.handle.MousePressed(1, 400, 300);
		assertEquals(2, TestSupport.Peek(Main.tutorial, "currentPage"));

		// Five Returns take page 2 to page 7; one more Return on page 7 ends the tutorial and
		// shows the main menu.
		for (int page = 2; page < 7; page++)
			TestSupport.Press(Input.KEY_RETURN, '\r');
		assertEquals(7, TestSupport.Peek(Main.tutorial, "currentPage"));
		assertFalse((Boolean)TestSupport.Peek(Main.mainMenu, "visible"));

		TestSupport.Press(Input.KEY_RETURN, '\r');
		assertFalse((Boolean)TestSupport.Peek(Main.tutorial, "active"));
		assertTrue((Boolean)TestSupport.Peek(Main.mainMenu, "visible"));
	}
}
