/*
 * Exercises the match server's rules on its own objects: deck and spell data, shuffling, who wins
 * a card when both players answer, farming and spell casting. Decks and spells load once for the
 * class. Before every test, the shared static ID registry, match and event queue are replaced, and
 * two players are registered before the match starts on deck "1 1". Tests fake answers by setting
 * player fields directly, then call TestGuessConflict to settle them.
 */
package Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.LinkedList;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The match server's data and the rules a match rests on, on the server's own objects.
 */
public class ServerRulesTest
{
	Player first;
	Player second;

	@BeforeClass
	public static void LoadData()
	{
		Main.deckDB.LoadDecks();
		Main.spellDB.LoadSpells();
	}

	@Before
	public void TwoPlayersInAMatch()
	{
		Main.id = new ID();
		Main.match = new Match();
		GlobalTransfer.Events = new LinkedList();
		first = new Player();
		second = new Player();
		Main.id.NewPlayer(first);
		Main.id.NewPlayer(second);
		// Set before StartMatch, which deals the first card and queues its question event.
		Match.deckName = "1 1";
		Main.match.StartMatch();
	}

	@Test
	public void AShuffleKeepsEveryEntryAndTakesAnEmptyList()
	{
		assertTrue(Utility.RandomizeLinkedList(new LinkedList()).isEmpty());
		LinkedList spells = Utility.HashToList(Main.spellDB.spells);
		LinkedList shuffled = Utility.RandomizeLinkedList(spells);
		assertEquals(spells.size(), shuffled.size());
		assertTrue(shuffled.containsAll(spells));
	}

	@Test
	public void TheServerKeepsEveryDeckAndTheReviewDecks()
	{
		int unitOne = 0;
		for (int lesson = 1; lesson <= 5; lesson++)
		{
			Deck deck = Main.deckDB.decks.get("1 " + lesson);
			assertTrue(deck.wordIds.size() >= 6);
			unitOne += deck.wordIds.size();
		}
		assertTrue(Main.deckDB.decks.get("2 1").wordIds.size() >= 6);
		for (int tier = 0; tier < 9; tier++)
			assertTrue(Main.deckDB.decks.containsKey(tier + " 10"));
		// The unit one review deck holds exactly as many words as lessons 1 1 to 1 5 together.
		assertEquals(unitOne, Main.deckDB.decks.get("1 10").wordIds.size());
		// Six lesson decks (1 1 to 1 5 and 2 1) plus nine review decks, tiers 0 to 8 of "N 10",
		// make fifteen.
		assertEquals(6 + 9, Main.deckDB.decks.size());

		Word word = Main.deckDB.GetWord(Main.deckDB.GetWordID("1 1", 0));
		assertTrue(word.secondaryForm.startsWith("\\u"));
		assertEquals(20, Main.spellDB.spells.size());
	}

	@Test
	public void TheEarlierCorrectAnswerWinsTheCard()
	{
		// Read before answering, from the question event queued when the match started.
		String element = CardElement();
		Answer(first, true, 500);
		Answer(second, true, 900);
		Main.match.TestGuessConflict();

		assertEquals(1, first.firstAnswers);
		assertEquals(0, second.firstAnswers);
		assertEquals(1, first.correctAnswers);
		assertEquals(1, second.correctAnswers);
		assertEquals(1, Mana(first, element));
		// Players start with one person; only the faster correct answer adds one, though both
		// count as correct.
		assertEquals(2, first.people);
		assertEquals(1, second.people);
		assertFalse(first.answered);
	}

	@Test
	public void EqualTimesBothScore()
	{
		Answer(first, true, 700);
		Answer(second, true, 700);
		Main.match.TestGuessConflict();

		assertEquals(1, first.firstAnswers);
		assertEquals(1, second.firstAnswers);
		assertEquals(2, first.people);
		assertEquals(2, second.people);
	}

	@Test
	public void TwoWrongAnswersDealANewCard()
	{
		int card = Main.match.lastWordId;
		// Cleared so the later check sees only the question dealt after both misses.
		GlobalTransfer.Events = new LinkedList();
		Answer(first, false, 300);
		Answer(second, false, 400);
		Main.match.TestGuessConflict();

		assertEquals(0, first.firstAnswers + second.firstAnswers + first.correctAnswers + second.correctAnswers);
		assertEquals(1, first.people);
		assertFalse(first.answered || second.answered);
		assertNotEquals(card, Main.match.lastWordId);
		assertTrue(("" + GlobalTransfer.Events).contains("question "));
	}

	@Test
	public void FarmsPlantCropsThatRipenIntoGold()
	{
		first.crops[0][0] = 5;
		first.crops[3][1] = 2;
		// Zeroed so the tick counts growth as due; the second tick below, without this reset,
		// changes nothing.
		first.lastGrowTime = 0;
		first.FarmTick();
		assertEquals(0, first.crops[0][0]);
		assertEquals(1, first.gold);
		assertEquals(2, first.crops[1][0]);
		assertEquals(3, first.crops[3][1]);

		first.FarmTick();
		assertEquals(2, first.crops[1][0]);
		assertEquals(0, first.crops[2][0]);

		// With the match over, a tick grows nothing even when it is due.
		Main.match.matchActive = false;
		first.lastGrowTime = 0;
		first.FarmTick();
		assertEquals(0, first.crops[2][0]);
	}

	@Test
	public void ASpellWithoutManaIsRefused()
	{
		first.UseSpell("Fireball");
		assertEquals(0, first.spellsCast);
		assertEquals(1, second.people);

		first.fireMana = 3;
		second.people = 6;
		// With three fire mana the cast goes through, costs two and takes the rival from six
		// people to one.
		first.UseSpell("Fireball");
		assertEquals(1, first.spellsCast);
		assertEquals(1, first.fireMana);
		assertEquals(1, second.people);
	}

	void Answer(Player player, boolean correct, long time)
	{
		player.answered = true;
		player.answeredCorrectly = correct;
		player.answerTime = time;
	}

	String CardElement()
	{
		// Takes the word after the first "question " in the events' printed form, which the tests
		// treat as the card's element.
		String card = "" + GlobalTransfer.Events;
		String rest = card.substring(card.indexOf("question ") + "question ".length());
		return rest.substring(0, rest.indexOf(' '));
	}

	int Mana(Player player, String element)
	{
		if (element.equals("fire")) return player.fireMana;
		if (element.equals("earth")) return player.earthMana;
		if (element.equals("wood")) return player.woodMana;
		if (element.equals("water")) return player.waterMana;
		// Any other element name falls back to metal mana.
		return player.metalMana;
	}
}
