/*
 * Runs one two-player word match. A once-per-second countdown in Waiting leads to StartMatch, and
 * on each match tick EndMatch checks the clock before Tick resolves guesses and rotates cards.
 * SwitchCard deals every card: it clears both players' answer state, picks an answer word and
 * three distractors from the deck, chooses which word forms act as prompt and choices, draws a
 * random element, and broadcasts the card through Main.globalTransfer. TestGuessConflict and
 * GuessedCorrect score answers and award mana for the current card's element. Once matchEnded is
 * set, nothing here clears it, so Waiting never starts a second match.
 */
package Server;

import java.util.Enumeration;
import java.util.LinkedList;
import java.util.Random;

public class Match
{
	/**
	 * System.nanoTime of the last dealt card; Tick deals a new one once breakDuration has passed
	 * since this value.
	 */
	long lastCardSwitchTime = 0;

	/**
	 * Key used both to look up the deck in Main.deckDB.decks and to map a deck index to a word id
	 * in GetWordID.
	 */
	public static String deckName = "1 1";
	/**
	 * Stays null until StartMatch, and SwitchCard reads deck.wordIds, so SwitchCard cannot deal
	 * before StartMatch assigns it.
	 */
	private Deck deck = null;
	
	/**
	 * Element of the card in play. SwitchCard sets it and GuessedCorrect reads it to choose which
	 * mana to grant.
	 */
	private String element = "fire";
	/**
	 * Answer word id of the current card. SwitchCard rerolls until it draws a different id, so no
	 * word is the answer twice in a row.
	 */
	int lastWordId = 0;
	
	String season = "summer";
	
	boolean matchActive = false;
	private boolean matchEnded = false;
	
	private boolean matchStarting = false;
	/**
	 * Seconds left in the countdown, set from Settings.countdownSeconds and counted down by
	 * Waiting.
	 */
	private long waitTicks = 0;
	private long matchStartTime = 0;
	
	/**
	 * A value of -1 turns off the answer-window check in Tick.
	 */
	long lastGuessTime = 0;
	
	public void Waiting() {
		
		// A countdown starts only once per idle match and only when at least two players are
		// registered and slots 0 and 1 are both filled.
		if (!matchEnded && !matchActive && !matchStarting && Main.id.players.size() >= 2 && BothPlayersExist()) {
			matchStarting = true;
			waitTicks = Settings.countdownSeconds;
			Main.globalTransfer.MatchWait();
			return;
		}
		
		if (matchStarting) {
			// Called once per second, so the match starts Settings.countdownSeconds seconds after
			// the countdown began.
			if (waitTicks > 1) {
				waitTicks--;
				return;
			}
			// With countdownSeconds at 3, the calls go 3, 2, 1, and the fourth call starts the
			// match.
			StartMatch();
		}
	}
	
	public void StartMatch() {
		deck = Main.deckDB.decks.get(deckName);
		// The first card is dealt while matchActive is still false, so it exists before MatchStart
		// is broadcast.
		SwitchCard();
		
		matchStarting = false;
		
		matchActive = true;
		matchStartTime = System.nanoTime();
		
		
		{
			Enumeration e = Main.id.players.elements();
			while(e.hasMoreElements()) {
				Player p = (Player)e.nextElement();
				// Restarts each player's growth timer so growth is measured from the match start
				// rather than from when the player joined.
				p.lastGrowTime = System.nanoTime();
			}
		}
		
		{
			Random rand = new Random();
			// Each of the four seasons has an equal chance.
			int v = rand.nextInt(4);
			if (v == 0) {
				season = "summer";
			}
			if (v == 1) {
				season = "fall";
			}
			if (v == 2) {
				season = "winter";
			}
			if (v == 3) {
				season = "spring";
			}
		}
		
		Main.globalTransfer.MatchStart();
		
		// Resets the card timer after the broadcast, so the first break is measured from the start
		// message.
		lastCardSwitchTime = System.nanoTime();
	}
	
	public void EndMatch() {
		if (!matchActive) {
			return;
		}
		
		// GetRemainingTime becomes zero or negative once matchLength nanoseconds have passed since
		// StartMatch.
		if (Main.match.GetRemainingTime() <= 0) {
			Main.globalTransfer.MatchEnd();
			matchActive = false;
			// Setting matchEnded keeps Waiting from beginning another countdown.
			matchEnded = true;
		}
		else {
			// While time remains, an end-time update is sent on every match tick.
			Main.globalTransfer.UpdateMatchEnd();
		}
	}
	
	public long GetRemainingTime() {
		// matchLength is compared with a nanoTime difference, so it is in nanoseconds, and the
		// result goes negative after the match overruns.
		return Settings.matchLength - Math.abs(System.nanoTime()-matchStartTime);
	}
	
	public int GetRemainingPercent() {
		// For example, with a 60e9 ns match and 15e9 ns remaining, this gives 100/60e9 × 15e9 =
		// 25.
		return (int)((100.0/Settings.matchLength)*GetRemainingTime());
	}
	
	public void Tick() {
		if (!matchActive){
			return;
		}
	
		// Guesses are resolved only after answerWindow nanoseconds have passed since
		// lastGuessTime, giving both players a chance to answer.
		if (Math.abs(System.nanoTime()-lastGuessTime) > Settings.answerWindow && lastGuessTime != -1) {
			TestGuessConflict();
		}
		
		if (Math.abs(lastCardSwitchTime-System.nanoTime()) > Settings.breakDuration) {
			SwitchCard();
		}
	}
	
	public void TestGuessConflict() {
		// Every correct answer counts toward correctAnswers before the code decides who wins the
		// card.
		if (Main.id.GetPlayer(0).answered && Main.id.GetPlayer(0).answeredCorrectly) {
			Main.id.GetPlayer(0).correctAnswers++;
		}
		if (Main.id.GetPlayer(1).answered && Main.id.GetPlayer(1).answeredCorrectly) {
			Main.id.GetPlayer(1).correctAnswers++;
		}
		
		
		
		// If both players answered wrong, a new card is dealt and no one gets a reward.
		if (Main.id.GetPlayer(0).answered && Main.id.GetPlayer(1).answered) {
			if (!Main.id.GetPlayer(0).answeredCorrectly && !Main.id.GetPlayer(1).answeredCorrectly) {
				SwitchCard();
				return;
			}
		}
		
		
		if (Main.id.GetPlayer(0).answered && Main.id.GetPlayer(1).answered) {
			if (Main.id.GetPlayer(0).answeredCorrectly && Main.id.GetPlayer(1).answeredCorrectly) {
				// If both are correct, the earlier answerTime wins. Equal times fall through to
				// the final block, which rewards both players.
				if (Main.id.GetPlayer(0).answerTime < Main.id.GetPlayer(1).answerTime) {
					GuessedCorrect(0);
					return;
				}
				else if (Main.id.GetPlayer(1).answerTime < Main.id.GetPlayer(0).answerTime) {
					GuessedCorrect(1);
					return;
				}
			}
		}
		
		
		// Scores any single correct answer. Each GuessedCorrect call switches the card and clears
		// the answers, so player 1's is read first; after a tie two cards are dealt in a row.
		boolean secondCorrect = Main.id.GetPlayer(1).answeredCorrectly;
		if (Main.id.GetPlayer(0).answeredCorrectly) {
			GuessedCorrect(0);
		}
		if (secondCorrect) {
			GuessedCorrect(1);
		}
	}
	
	public void GuessedCorrect(int pid) {
		Player p = Main.id.GetPlayer(pid);
		p.firstAnswers++;
		
		// The element is read before SwitchCard replaces it, so mana matches the card that was
		// just answered.
		p.ChangeMana(Main.match.element, 1);
		p.ChangeMana("people", 1);
		
		if (p.transfer != null) {
			p.transfer.SendCorrectSound();
		}
		
		SwitchCard();
	}
	
	public boolean BothPlayersExist() {
		// Both seats must be filled, since every method here reads players 0 and 1 directly.
		if (Main.id.GetPlayer(0) != null && Main.id.GetPlayer(1) != null) {
			return true;
		}
		return false;
	}
	
	public void SwitchCard() {
		if (!BothPlayersExist()) {
			return;
		}
		
		// Answer state is cleared before the new card is sent, so answers to the old card cannot
		// count for the new one.
		Main.id.GetPlayer(0).answeredCorrectly = false;
		Main.id.GetPlayer(0).answered = false;
		Main.id.GetPlayer(0).answerTime = -1;
		
		Main.id.GetPlayer(1).answeredCorrectly = false;
		Main.id.GetPlayer(1).answered = false;
		Main.id.GetPlayer(1).answerTime = -1;
		
		LinkedList<Integer> wordIds = new LinkedList<Integer>();
		
		boolean running = true;
		// Keeps drawing random deck indices until the word id differs from the previous answer,
		// then records it as the new lastWordId.
		while (running) {
			Random rand = new Random();
			int v = rand.nextInt(deck.wordIds.size());
			int i = Main.deckDB.GetWordID(deckName, v);
			
			boolean conflict = false;
			
			if (i == lastWordId) {
				conflict = true;
			}
			
			if (!conflict) {
				running = false;
				lastWordId = i;
				wordIds.add(i);
			}
		}
		{
			int ofs = 0;
			while (ofs < 3) {
				Random rand = new Random();
				int v = rand.nextInt(deck.wordIds.size());
				int i = Main.deckDB.GetWordID(deckName, v);
				
				boolean conflict = false;
				
				// A distractor is kept only if it differs from every word already in the list, so
				// the three distractors are distinct from the answer and from one another.
				for (int ii = 0; ii < wordIds.size(); ii++) {
					if (i == wordIds.get(ii)) {
						conflict = true;
					}
					if (i == lastWordId) {
						conflict = true;
					}
				}
				
				if (!conflict) {
					ofs++;
					wordIds.add(i);
				}
			}
			// the correct word is also placed at a random position among the choices
			Random rand = new Random();
			int v = rand.nextInt(4)+1;
			// Puts a copy of the answer at index 1 to 4, so the list holds five ids. For example,
			// [7,3,9,4] with v=2 becomes [7,3,7,9,4].
			wordIds.add(v, wordIds.get(0));
		}
		
		String answer = "";
		String choice1 = "";
		String choice2 = "";
		String choice3 = "";
		String choice4 = "";
		String choice5 = "";
		
		
		{
			Random rand = new Random();
			// Six pairings of prompt form and choice form, each using two different forms out of
			// primary, secondary and tertiary.
			int v = rand.nextInt(6);
			if (v == 0) {
				// choice1 always comes from index 0 (the answer), and choice2 to choice5 come from
				// indices 1 to 4, one of which is the inserted copy.
				answer = Main.deckDB.GetWord(wordIds.get(0)).secondaryForm;
				choice1 = Main.deckDB.GetWord(wordIds.get(0)).primaryForm;
				choice2 = Main.deckDB.GetWord(wordIds.get(1)).primaryForm;
				choice3 = Main.deckDB.GetWord(wordIds.get(2)).primaryForm;
				choice4 = Main.deckDB.GetWord(wordIds.get(3)).primaryForm;
				choice5 = Main.deckDB.GetWord(wordIds.get(4)).primaryForm;
			}
			if (v == 1) {
				answer = Main.deckDB.GetWord(wordIds.get(0)).secondaryForm;
				choice1 = Main.deckDB.GetWord(wordIds.get(0)).tertiaryForm;
				choice2 = Main.deckDB.GetWord(wordIds.get(1)).tertiaryForm;
				choice3 = Main.deckDB.GetWord(wordIds.get(2)).tertiaryForm;
				choice4 = Main.deckDB.GetWord(wordIds.get(3)).tertiaryForm;
				choice5 = Main.deckDB.GetWord(wordIds.get(4)).tertiaryForm;
			}
			if (v == 2) {
				answer = Main.deckDB.GetWord(wordIds.get(0)).primaryForm;
				choice1 = Main.deckDB.GetWord(wordIds.get(0)).secondaryForm;
				choice2 = Main.deckDB.GetWord(wordIds.get(1)).secondaryForm;
				choice3 = Main.deckDB.GetWord(wordIds.get(2)).secondaryForm;
				choice4 = Main.deckDB.GetWord(wordIds.get(3)).secondaryForm;
				choice5 = Main.deckDB.GetWord(wordIds.get(4)).secondaryForm;
			}
			if (v == 3) {
				answer = Main.deckDB.GetWord(wordIds.get(0)).primaryForm;
				choice1 = Main.deckDB.GetWord(wordIds.get(0)).tertiaryForm;
				choice2 = Main.deckDB.GetWord(wordIds.get(1)).tertiaryForm;
				choice3 = Main.deckDB.GetWord(wordIds.get(2)).tertiaryForm;
				choice4 = Main.deckDB.GetWord(wordIds.get(3)).tertiaryForm;
				choice5 = Main.deckDB.GetWord(wordIds.get(4)).tertiaryForm;
			}
			if (v == 4) {
				answer = Main.deckDB.GetWord(wordIds.get(0)).tertiaryForm;
				choice1 = Main.deckDB.GetWord(wordIds.get(0)).secondaryForm;
				choice2 = Main.deckDB.GetWord(wordIds.get(1)).secondaryForm;
				choice3 = Main.deckDB.GetWord(wordIds.get(2)).secondaryForm;
				choice4 = Main.deckDB.GetWord(wordIds.get(3)).secondaryForm;
				choice5 = Main.deckDB.GetWord(wordIds.get(4)).secondaryForm;
			}
			if (v == 5) {
				answer = Main.deckDB.GetWord(wordIds.get(0)).tertiaryForm;
				choice1 = Main.deckDB.GetWord(wordIds.get(0)).primaryForm;
				choice2 = Main.deckDB.GetWord(wordIds.get(1)).primaryForm;
				choice3 = Main.deckDB.GetWord(wordIds.get(2)).primaryForm;
				choice4 = Main.deckDB.GetWord(wordIds.get(3)).primaryForm;
				choice5 = Main.deckDB.GetWord(wordIds.get(4)).primaryForm;
			}
		}
		
		String answerElement = "";
		{
			Random rand = new Random();
			// Each of the five elements has an equal chance, and the result becomes the element
			// rewarded for this card.
			int v = rand.nextInt(5);
			if (v == 0) {
				answerElement = "fire";
			}
			if (v == 1) {
				answerElement = "water";
			}
			if (v == 2) {
				answerElement = "wood";
			}
			if (v == 3) {
				answerElement = "earth";
			}
			if (v == 4) {
				answerElement = "metal";
			}
		}
		element = answerElement;
		
		Main.globalTransfer.NewCard(answerElement, "choose", answer, choice1, choice2, choice3, choice4, choice5);
		
		// Restarts the break timer, so a card dealt early by a guess gets a full breakDuration.
		lastCardSwitchTime = System.nanoTime();
	}
}
