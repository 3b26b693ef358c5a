/*
 * Drives the study screen, the spell bar, the feedback and settings screens and the console with
 * key presses and clicks through Main.handle, and reads their private state with TestSupport.Peek.
 * SetUp loads the game and initiates the spell screen once. A @Before opens the main menu before
 * every test, so each test starts from the same screen. Main's screens and tables are static and
 * shared by every test, so tests that add a deck or spells remove or reload them, and TearDown
 * restores the settings file that the spell bar and settings tests write.
 */
package Engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.LinkedList;

import org.apache.commons.lang.StringEscapeUtils;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.newdawn.slick.Input;

/**
 * The study screen, the spell bar, the settings and the console, through each screen's Input and
 * Click handlers as InputHandle routes them.
 */
public class ScreensTest
{
	@BeforeClass
	public static void SetUp() throws Exception
	{
		TestSupport.SetUpGame();
		// The spell screen is initiated once, before any test opens it from the main menu.
		Main.selectSpells.Initiate();
	}

	@AfterClass
	public static void TearDown() throws Exception
	{
		// Puts back the settings file, which the spell bar and settings tests save over.
		TestSupport.RestoreSettings();
	}

	@Before
	public void AtTheMainMenu()
	{
		// Runs before every test, so a screen left open by the previous test does not change where
		// menu rows and clicks land.
		Main.mainMenu.Open();
	}

	@Test
	public void LearnPicksAPresentDeckAndShowsItsCards() throws Exception
	{
		// Main menu row 1 opens the study menu, and Down reaches the lesson row. Right steps
		// lessons 2 to 5 and wraps from 5 to 1; Left from 1 wraps back to 5.
		TestSupport.OpenFromMainMenu(1);
		TestSupport.Press(Input.KEY_DOWN, ' ');
		for (int lesson = 2; lesson <= 5; lesson++)
		{
			TestSupport.Press(Input.KEY_RIGHT, ' ');
			assertEquals(lesson, TestSupport.Peek(Main.learnMenu, "lessonNumber"));
		}
		TestSupport.Press(Input.KEY_RIGHT, ' ');
		assertEquals(1, TestSupport.Peek(Main.learnMenu, "lessonNumber"));
		TestSupport.Press(Input.KEY_LEFT, ' ');
		assertEquals(5, TestSupport.Peek(Main.learnMenu, "lessonNumber"));

		// Unit 10 (left of unit 1) has no deck: its lesson stays, and Open opens nothing.
		TestSupport.Press(Input.KEY_UP, ' ');
		TestSupport.Press(Input.KEY_LEFT, ' ');
		assertEquals(10, TestSupport.Peek(Main.learnMenu, "unitNumber"));
		TestSupport.Press(Input.KEY_DOWN, ' ');
		TestSupport.Press(Input.KEY_RIGHT, ' ');
		assertEquals(1, TestSupport.Peek(Main.learnMenu, "lessonNumber"));
		// Down reaches the Open row; Return there must leave the study screen hidden.
		TestSupport.Press(Input.KEY_DOWN, ' ');
		TestSupport.Press(Input.KEY_RETURN, '\r');
		assertFalse((Boolean)TestSupport.Peek(Main.learn, "visible"));

		// Unit 1, lesson 3: seven words, two pages.
		for (int row = 2; row > 0; row--)
			TestSupport.Press(Input.KEY_UP, ' ');
		// Two Ups from the Open row reach the unit row, where Right takes unit 10 back to 1. Down
		// and two Rights then take lesson 1 to 3, and Down and Return open deck "1 3".
		TestSupport.Press(Input.KEY_RIGHT, ' ');
		TestSupport.Press(Input.KEY_DOWN, ' ');
		TestSupport.Press(Input.KEY_RIGHT, ' ');
		TestSupport.Press(Input.KEY_RIGHT, ' ');
		TestSupport.Press(Input.KEY_DOWN, ' ');
		TestSupport.Press(Input.KEY_RETURN, '\r');
		assertTrue((Boolean)TestSupport.Peek(Main.learn, "visible"));
		// containsAll checks the deck's words without regard to order; with seven words the last
		// page index is 1, as the next test derives.
		LinkedList<Integer> shown = (LinkedList<Integer>)TestSupport.Peek(Main.learn, "wordIds");
		assertEquals(7, shown.size());
		assertTrue(shown.containsAll(Main.deckDB.decks.get("1 3").wordIds));

		// Right on the page row goes from page 0 to 1 and wraps to 0. On the mode row below, Right
		// steps displayMode 1, 2, 3 and wraps to 0 on the fourth press, which is why the check is
		// mode % 4.
		TestSupport.Press(Input.KEY_RIGHT, ' ');
		assertEquals(1, TestSupport.Peek(Main.learn, "pageIndex"));
		TestSupport.Press(Input.KEY_RIGHT, ' ');
		assertEquals(0, TestSupport.Peek(Main.learn, "pageIndex"));
		TestSupport.Press(Input.KEY_DOWN, ' ');
		for (int mode = 1; mode <= 4; mode++)
		{
			TestSupport.Press(Input.KEY_RIGHT, ' ');
			assertEquals(mode % 4, TestSupport.Peek(Main.learn, "displayMode"));
		}

		// Hovering the second card shows its Chinese.
		Main.handle.MouseMoved(100, 170 + 70 + 10);
		// The point at y 170 + 70 + 10 is 10 pixels into the second card, with cards placed from y
		// 170 at a 70-pixel step. The hover text is that word's unescaped Chinese, and y 5, above
		// the cards, clears it.
		Word second = Main.deckDB.GetWord(shown.get(1));
		assertEquals(StringEscapeUtils.unescapeJava(second.chinese), TestSupport.Peek(Main.learn, "hoverText"));
		Main.handle.MouseMoved(100, 5);
		assertEquals("", TestSupport.Peek(Main.learn, "hoverText"));

		TestSupport.Press(Input.KEY_ESCAPE, (char)27);
		assertTrue((Boolean)TestSupport.Peek(Main.mainMenu, "visible"));
	}

	@Test
	public void TheLastPageFollowsTheWordCount()
	{
		// Word counts paired with their expected last page: six words fill a page, so the index is
		// (n - 1) / 6. For example, 7 words give 6 / 6 = 1 and 13 words give 12 / 6 = 2.
		int[] words = {1, 6, 7, 12, 13};
		int[] lastPage = {0, 0, 1, 1, 2};
		for (int i = 0; i < words.length; i++)
		{
			Deck deck = new Deck();
			for (int w = 0; w < words[i]; w++)
				deck.wordIds.add(w);
			// Key "9 9" is outside the demo's unit 1; the deck is removed afterwards and Close
			// leaves the study screen.
			Main.deckDB.decks.put("9 9", deck);
			Main.learn.Open("9 9");
			assertEquals(lastPage[i], Main.learn.CountPages());
		}
		Main.deckDB.decks.remove("9 9");
		Main.learn.Close();
	}

	@Test
	public void TheSpellBarFillsItsFirstFreeSlotAndIsSaved() throws Exception
	{
		// All eight slots are emptied so that the first free slot is 0; main menu row 4 opens the
		// spell screen.
		Player me = Main.game.localPlayer;
		for (int slot = 0; slot < 8; slot++)
			me.SetSpell("", slot);
		TestSupport.OpenFromMainMenu(4);

		// Right on the filter row selects wood, whose list must hold exactly its four spells.
		TestSupport.Press(Input.KEY_RIGHT, ' ');
		LinkedList<Spell> wood = (LinkedList<Spell>)TestSupport.Peek(Main.selectSpells, "spellList");
		assertEquals(4, wood.size());
		for (Spell spell : wood)
			assertEquals("wood", spell.element);

		// Enter on the first two list entries fills slots 0 and 1.
		for (int row = 0; row < 3; row++)
			TestSupport.Press(Input.KEY_DOWN, ' ');
		// Three Downs take the cursor from the filter row to the first list entry. Return there
		// fills slot 0, and Down and Return fill slot 1.
		TestSupport.Press(Input.KEY_RETURN, '\r');
		TestSupport.Press(Input.KEY_DOWN, ' ');
		TestSupport.Press(Input.KEY_RETURN, '\r');
		assertEquals(wood.get(0).name, me.spellSlot0);
		assertEquals(wood.get(1).name, me.spellSlot1);

		// Enter on bar slot 0 empties it; the next spell chosen takes that first free slot.
		TestSupport.Press(Input.KEY_RIGHT, ' ');
		// Right moves from the list to bar slot 0, and Return empties it. Left and two Downs then
		// reach the third entry, which takes slot 0 as the first free slot.
		TestSupport.Press(Input.KEY_RETURN, '\r');
		assertEquals("", me.spellSlot0);
		TestSupport.Press(Input.KEY_LEFT, ' ');
		TestSupport.Press(Input.KEY_DOWN, ' ');
		TestSupport.Press(Input.KEY_DOWN, ' ');
		TestSupport.Press(Input.KEY_RETURN, '\r');
		assertEquals(wood.get(2).name, me.spellSlot0);

		// A click on bar slot 1 empties it; a click on the fourth list entry fills it again.
		Main.handle.MousePressed(0, 760, 2 + 75 + 30);
		// Bar slot 1 is clicked at x 760, y 2 + 75 + 30. List entry k is clicked at y 180 + k * 75
		// + 30, so entry 3 refills slot 1, the first free slot, and entry 0 then goes to slot 2.
		assertEquals("", me.spellSlot1);
		Main.handle.MousePressed(0, 40, 180 + 3 * 75 + 30);
		assertEquals(wood.get(3).name, me.spellSlot1);
		Main.handle.MousePressed(0, 40, 180 + 30);
		assertEquals(wood.get(0).name, me.spellSlot2);

		// Esc saves the bar. Emptying slot 1 in memory and loading the settings again must bring
		// back the saved spell.
		TestSupport.Press(Input.KEY_ESCAPE, (char)27);
		assertTrue((Boolean)TestSupport.Peek(Main.mainMenu, "visible"));
		me.SetSpell("", 1);
		Settings.LoadSettings();
		assertEquals(wood.get(3).name, me.spellSlot1);
	}

	@Test
	public void TheSpellCursorStaysOnTheDrawnEntriesAndSlots() throws Exception
	{
		Player me = Main.game.localPlayer;
		for (int slot = 0; slot < 8; slot++)
			me.SetSpell("", slot);
		// Six extra fire spells bring fire to ten, more than the eight entries the list draws; the
		// finally reloads the shipped table.
		for (int i = 0; i < 6; i++)
		{
			Spell spell = new Spell();
			spell.name = "Fire" + i;
			spell.element = "fire";
			Main.spellDB.spells.put(spell.name, spell);
		}
		try
		{
			// Clicks on the filter row take the cursor there from wherever it was left.
			TestSupport.OpenFromMainMenu(4);
			Main.handle.MousePressed(0, 100, 30);
			Main.handle.MousePressed(1, 100, 30);
			// Whatever filter the previous test left, after these clicks the cursor is on the
			// filter row (index 0) and the list shows fire's ten spells.
			assertEquals(0, TestSupport.Peek(Main.selectSpells, "cursorIndex"));
			LinkedList<Spell> fire = (LinkedList<Spell>)TestSupport.Peek(Main.selectSpells, "spellList");
			assertEquals(10, fire.size());

			// Of ten spells eight are drawn: Up wraps to the eighth, which Enter assigns.
			TestSupport.Press(Input.KEY_UP, ' ');
			// List entries start at cursor index 3, as three Downs showed in the previous test, so
			// the eighth drawn entry is index 3 + 7 = 10. Up wraps there, Return assigns
			// fire.get(7), and Down from index 10 wraps to 0.
			assertEquals(10, TestSupport.Peek(Main.selectSpells, "cursorIndex"));
			TestSupport.Press(Input.KEY_RETURN, '\r');
			assertEquals(fire.get(7).name, me.spellSlot0);
			TestSupport.Press(Input.KEY_DOWN, ' ');
			assertEquals(0, TestSupport.Peek(Main.selectSpells, "cursorIndex"));

			// On the bar Up wraps to slot 7; a click on the filter row leaves the bar.
			for (int row = 0; row < 3; row++)
				TestSupport.Press(Input.KEY_DOWN, ' ');
			// Three Downs and Right put the cursor on bar slot 0. Slot 7 is filled directly, Up
			// wraps to it, and Return empties it. The click on the filter row then leaves the bar
			// without touching slot 1.
			TestSupport.Press(Input.KEY_RIGHT, ' ');
			me.SetSpell(fire.get(0).name, 7);
			TestSupport.Press(Input.KEY_UP, ' ');
			TestSupport.Press(Input.KEY_RETURN, '\r');
			assertEquals("", me.spellSlot7);
			Main.handle.MousePressed(0, 100, 30);
			assertEquals("wood", TestSupport.Peek(Main.selectSpells, "elementFilter"));
			assertEquals("", me.spellSlot1);

			// Back from the bar to a list with no spells, Enter assigns nothing.
			for (int row = 0; row < 3; row++)
				TestSupport.Press(Input.KEY_DOWN, ' ');
			// Every spell in fire's list, the shipped four included, is removed. After the screen
			// reopens, Left reaches an element with no spells, where Return must assign nothing.
			TestSupport.Press(Input.KEY_RIGHT, ' ');
			TestSupport.Press(Input.KEY_ESCAPE, (char)27);
			for (Spell spell : fire)
				Main.spellDB.spells.remove(spell.name);
			TestSupport.OpenFromMainMenu(4);
			TestSupport.Press(Input.KEY_LEFT, ' ');
			TestSupport.Press(Input.KEY_RETURN, '\r');
			assertEquals("", me.spellSlot1);
			TestSupport.Press(Input.KEY_ESCAPE, (char)27);
		}
		finally
		{
			Main.spellDB.spells.clear();
			// Clearing the table before LoadSpells drops the added spells even if an assertion
			// failed.
			Main.spellDB.LoadSpells();
		}
	}

	@Test
	public void FeedbackRowsEndAtTheLastTextLine() throws Exception
	{
		// Main menu row 6 opens feedback. Rows are 45 pixels apart from y 100, so the click at row
		// 3 selects the first text line and "Hi" goes there. The click at row 9 must not move the
		// cursor off that line, so Backspace still edits lines[0] and leaves "H".
		TestSupport.OpenFromMainMenu(6);
		Main.handle.MousePressed(0, 100, 100 + 3 * 45 + 10);
		TestSupport.Type("Hi");
		Main.handle.MousePressed(0, 100, 100 + 9 * 45 + 10);
		TestSupport.Press(Input.KEY_BACK, '\b');
		assertEquals("H", ((String[])TestSupport.Peek(Main.feedback, "lines"))[0]);
		TestSupport.Press(Input.KEY_ESCAPE, (char)27);
		assertTrue((Boolean)TestSupport.Peek(Main.mainMenu, "visible"));
	}

	@Test
	public void SettingsToggleAndAreSavedOnLeaving() throws Exception
	{
		// All three flags start on and full screen starts off; main menu row 5 opens the settings.
		Settings.soundEnabled = true;
		Settings.musicEnabled = true;
		Settings.backgroundEnabled = true;
		Settings.fullScreen = false;
		TestSupport.OpenFromMainMenu(5);

		// Left on the first row turns music off, and Down then Right turns sound off. A left click
		// on row 2 turns the background off, and two right clicks on row 3 turn full screen on and
		// back off.
		TestSupport.Press(Input.KEY_LEFT, ' ');
		assertFalse(Settings.musicEnabled);
		TestSupport.Press(Input.KEY_DOWN, ' ');
		TestSupport.Press(Input.KEY_RIGHT, ' ');
		assertFalse(Settings.soundEnabled);
		Main.handle.MousePressed(0, 100, 100 + 2 * 45 + 10);
		assertFalse(Settings.backgroundEnabled);
		Main.handle.MousePressed(1, 100, 100 + 3 * 45 + 10);
		assertTrue(Settings.fullScreen);
		Main.handle.MousePressed(1, 100, 100 + 3 * 45 + 10);
		assertFalse(Settings.fullScreen);

		// Esc saves the settings; after setting the flags back to true in memory, loading must
		// give all of them false again, proving the file kept the changes.
		TestSupport.Press(Input.KEY_ESCAPE, (char)27);
		assertTrue((Boolean)TestSupport.Peek(Main.mainMenu, "visible"));
		Settings.musicEnabled = true;
		Settings.soundEnabled = true;
		Settings.backgroundEnabled = true;
		Settings.LoadSettings();
		assertFalse(Settings.musicEnabled || Settings.soundEnabled || Settings.backgroundEnabled || Settings.fullScreen);
	}

	@Test
	public void TheConsoleEditsALineAndKeepsTwentyFiveInItsHistory() throws Exception
	{
		// The grave key opens the console from the main menu.
		TestSupport.Press(Input.KEY_GRAVE, '`');
		assertTrue((Boolean)TestSupport.Peek(Main.console, "open"));

		// After "help" the cursor sits at the end. Two Lefts place it after "he", and "X" makes
		// "heXlp". Backspace removes the X, and Delete removes "l", giving "hep". Right moves past
		// the "p" and "!" gives "hep!".
		TestSupport.Type("help");
		TestSupport.Press(Input.KEY_LEFT, ' ');
		TestSupport.Press(Input.KEY_LEFT, ' ');
		TestSupport.Type("X");
		TestSupport.Press(Input.KEY_BACK, '\b');
		TestSupport.Press(Input.KEY_DELETE, (char)127);
		TestSupport.Press(Input.KEY_RIGHT, ' ');
		TestSupport.Type("!");
		assertEquals("hep!", TestSupport.Peek(Main.console, "line"));

		// Return puts the line at the head of the history and clears it. Thirty more lines, "0" to
		// "29", make 31 in all, and only 25 are kept, newest first.
		TestSupport.Press(Input.KEY_RETURN, '\r');
		LinkedList<String> history = (LinkedList<String>)TestSupport.Peek(Main.console, "history");
		assertEquals("hep!", history.getFirst());
		assertEquals("", TestSupport.Peek(Main.console, "line"));
		for (int i = 0; i < 30; i++)
		{
			TestSupport.Type("" + i);
			TestSupport.Press(Input.KEY_RETURN, '\r');
		}
		assertEquals(25, history.size());
		assertEquals("29", history.getFirst());

		// Esc closes the console.
		TestSupport.Press(Input.KEY_ESCAPE, (char)27);
		assertFalse((Boolean)TestSupport.Peek(Main.console, "open"));
	}
}
