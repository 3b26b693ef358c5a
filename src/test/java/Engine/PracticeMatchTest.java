package Engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.StringTokenizer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.newdawn.slick.Input;

/**
 * A practice match against the computer, from the practice menu to the end line, over loopback
 * through Engine.Transfer and the match server that the game starts (Server.Main with Server.AI).
 */
public class PracticeMatchTest
{
	@BeforeClass
	public static void SetUp() throws Exception
	{
		TestSupport.SetUpGame();
		// The L keeps these as long; 16000000000 would not fit an int.
		TestSupport.SetServerSetting("matchLength", 16000000000L);
		TestSupport.SetServerSetting("countdownSeconds", 2);
		TestSupport.SetServerSetting("breakDuration", 3000000000L);
	}

	@AfterClass
	public static void TearDown() throws Exception
	{
		Server.Main.Kill();
		TestSupport.RestoreSettings();
	}

	@Test
	public void PracticeMatchFromTheMenuToTheEnd() throws Exception
	{
		Transfer.connectPort = TestSupport.FreePort();
		// Cleared so the season check proves match_start set it.
		Main.game.season = "";
		Player me = Main.game.localPlayer;

		StartPractice();
		TestSupport.RunUntil("the id", 10, () -> me.id >= 0);
		TestSupport.RunUntil("the countdown", 10, () -> Main.wait.secondsLeft > 0);
		TestSupport.RunUntil("the match start", 10, () -> Main.game.started);
		assertTrue(Arrays.asList("summer", "fall", "winter", "spring").contains(Main.game.season));

		// A card answered right pays one mana of its element and one people.
		TestSupport.RunUntil("a card", 10, () -> !Main.game.question.equals("NI HAO"));
		String element = Main.game.element;
		PressOption(true);
		TestSupport.RunUntil("the mana", 10, () -> Mana(me, element) == 1);
		assertEquals(2, me.rank);

		// A spell of that element is cast, charged and cooling down.
		for (Spell spell : Main.spellDB.spells.values())
		{
			// Puts a one-mana spell of the card's element in slot 0, which F1 casts; with several,
			// the last found wins.
			if (spell.element.equals(element) && spell.manaCost == 1)
				me.SetSpell(spell.name, 0);
		}
		TestSupport.Press(Input.KEY_F1, ' ');
		TestSupport.RunUntil("the cast", 10, () -> !me.IsCooledDown(0));
		assertEquals(0, Mana(me, element));

		// A card answered wrong pays nothing: the end line counts one card won, one answer right.
		TestSupport.RunUntil("the next card", 10, () -> !Main.combat.answered);
		PressOption(false);
		TestSupport.RunUntil("the end", 30, () -> Main.game.ended);
		assertEquals(0, Main.game.matchTime);
		assertEquals(1, me.firstAnswers);
		assertEquals(1, me.correctAnswers);
		assertEquals(1, me.spellsCast);

		// Esc stops the local server and returns to the main menu; another practice starts.
		TestSupport.Press(Input.KEY_ESCAPE, (char)27);
		assertFalse(Main.game.started);
		assertTrue((Boolean)TestSupport.Peek(Main.mainMenu, "visible"));
		TestSupport.RunUntil("the server to stop", 10, () -> !(Boolean)TestSupport.Peek(Server.Main.class, "running"));

		// Reset so the wait below sees the id of the new match.
		me.id = -1;
		StartPractice();
		TestSupport.RunUntil("a second match", 15, () -> me.id >= 0 && Main.wait.secondsLeft > 0);
	}

	@Test
	public void TheEndLineGoesToEachPlayerById()
	{
		Main.game.localPlayer.id = 1;
		// Four values per player, player 0 first: with id 1 the local score is 5 and the remote
		// one 1.
		Main.transfer.ParseMess(new StringTokenizer("match_end 1 2 3 4 5 6 7 8"));
		assertEquals(5, Main.game.localPlayer.score);
		assertEquals(1, Main.game.remotePlayer.score);
		// Restores the state later tests expect.
		Main.game.localPlayer.id = -1;
		Main.game.ended = false;
	}

	@Test
	public void OverclockAndFearRuleTheCooldown()
	{
		Player me = Main.game.localPlayer;
		me.SetSpell("Rain", 3);
		assertTrue(me.IsCooledDown(3));

		me.StartCooldown("Rain");
		assertFalse(me.IsCooledDown(3));
		// instantCast overrides a running cooldown; frozen blocks even a finished one until Reset.
		me.instantCast = true;
		assertTrue(me.IsCooledDown(3));
		me.instantCast = false;

		me.FinishCoolDown(3);
		assertTrue(me.IsCooledDown(3));
		me.frozen = true;
		assertFalse(me.IsCooledDown(3));
		me.Reset();
		assertTrue(me.IsCooledDown(3));
	}

	static void StartPractice()
	{
		TestSupport.OpenFromMainMenu(0);
		for (int row = 0; row < 3; row++)
			TestSupport.Press(Input.KEY_DOWN, ' ');
		TestSupport.Press(Input.KEY_RETURN, '\r');
	}

	/**
	 * Presses the key (1 to 4) of the right option, or of a wrong one.
	 */
	static void PressOption(boolean right)
	{
		String[] options = {Main.game.answerOne, Main.game.answerTwo, Main.game.answerThree, Main.game.answerFour};
		for (int i = 0; i < 4; i++)
		{
			// For a wrong option, the first that differs from the answer; if none differs, nothing
			// is pressed.
			if (options[i].equals(Main.game.answer) == right)
			{
				// KEY_1 to KEY_4 are consecutive key codes, so KEY_1 + i is the key for option i.
				TestSupport.Press(Input.KEY_1 + i, (char)('1' + i));
				return;
			}
		}
	}

	static int Mana(Player player, String element)
	{
		if (element.equals("fire")) return player.fireMana;
		if (element.equals("earth")) return player.earthMana;
		if (element.equals("wood")) return player.woodMana;
		if (element.equals("water")) return player.waterMana;
		// Any element but the four above reads metal.
		return player.metalMana;
	}
}
