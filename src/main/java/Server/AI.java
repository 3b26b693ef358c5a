/*
 * Runs one computer-controlled player. A non-negative value stored in start is a pending
 * difficulty, and AttemptStartUp turns it into a registered player holding eight random spells.
 * The difficulty sets two delays: castIntervalNanos spaces out TryCast and answerDelayNanos spaces
 * out TryAnswer. Both methods return at once until the player has started and a match is active,
 * and each call acts at most once, so they only take effect when called repeatedly.
 */
package Server;

import java.util.LinkedList;
import java.util.Random;

public class AI {		
	/**
	 * A value of -1 means no start is pending; Initiate resets it to -1 so one request starts the
	 * player only once.
	 */
	public static int start = -1;	
	private static boolean started = false;
	private static long lastCastTime = 0;
	private static long castIntervalNanos = 0;
	private static long answerDelayNanos = 0;
	private static int playerId = -1;
	
	public static void AttemptStartUp()
	{		
		if (start == -1) return;
		Initiate(start);
	}
	
	public static void Initiate(int mode) 
	{
		started = true;
		start = -1;
		Player p = new Player();
		Main.id.NewPlayer(p);
		playerId = p.playerId;		
		lastCastTime = System.nanoTime();
		// Every mode from 0 to 4 overwrites this; any other mode keeps the 10 ns answer delay and
		// leaves the cast interval at its old value.
		answerDelayNanos = 10;
		
		if (mode == 0) SetModeVeryEasy();
		if (mode == 1) SetModeEasy();
		if (mode == 2) SetModeNormal();
		if (mode == 3) SetModeHard();
		if (mode == 4) SetModeVeryHard();
		
		Player ai = Main.id.players.get(playerId);
		// Needs at least eight spells in spellDB, because indexes 0 to 7 are read below.
		LinkedList randomSpells = Utility.RandomizeLinkedList(Utility.HashToList(Main.spellDB.spells));
		ai.spell1 = ((Spell)randomSpells.get(0)).name;
		ai.spell2 = ((Spell)randomSpells.get(1)).name;
		ai.spell3 = ((Spell)randomSpells.get(2)).name;
		ai.spell4 = ((Spell)randomSpells.get(3)).name;
		ai.spell5 = ((Spell)randomSpells.get(4)).name;
		ai.spell6 = ((Spell)randomSpells.get(5)).name;
		ai.spell7 = ((Spell)randomSpells.get(6)).name;
		ai.spell8 = ((Spell)randomSpells.get(7)).name;
		// Gives this player a non-null transfer, so GlobalTransfer.SendEvents appends broadcasts
		// to it as it does for other players.
		Main.id.GetPlayer(playerId).transfer = new Transfer(null);		
	}
	
	public static void SetModeVeryEasy()
	{		
		// The long literal forces 64-bit math: 6000 * 1000000 as int would overflow, while 6000 *
		// 1000000L is 6,000,000,000 ns, or 6 s.
		castIntervalNanos = 6000 * 1000000L;
		answerDelayNanos = 6000 * 1000000L;
	}
	
	public static void SetModeEasy()
	{
		castIntervalNanos = 4000 * 1000000L;
		answerDelayNanos = 4000 * 1000000L;
	}
	
	public static void SetModeNormal()
	{
		castIntervalNanos = 3000 * 1000000L;
		answerDelayNanos = 2500 * 1000000L;
	}
	
	public static void SetModeHard()
	{
		castIntervalNanos = 3000 * 1000000L;
		answerDelayNanos = 1800 * 1000000L;
	}
	
	public static void SetModeVeryHard()
	{
		castIntervalNanos = 3000 * 1000000L;
		answerDelayNanos = 1000 * 1000000L;
	}
		
	public static void TryAnswer()
	{		
		if (!started) return;
		if (!Main.match.matchActive) return;
		Player ai = Main.id.players.get(playerId);
		// On Normal the player answers only once more than 2.5 s have passed since the last card
		// switch.
		if (Math.abs(System.nanoTime() - Main.match.lastCardSwitchTime) <= answerDelayNanos) return;
		if (ai.answered) return;
		// Records the configured delay rather than a measured time, and the answer is always
		// marked correct.
		ai.answerTime = answerDelayNanos;		
		ai.answered = true;
		ai.answeredCorrectly = true;
		Main.match.lastGuessTime = System.nanoTime();		
	}
	
	public static void TryCast()
	{
		if (!started) return;
		if (!Main.match.matchActive) return;		
		// The timer restarts after each cast, so on Normal casts come at least 3 s apart.
		if (!(Math.abs(System.nanoTime() - lastCastTime) > castIntervalNanos)) return;
		Player ai = Main.id.players.get(playerId);
		Random rand = new Random();
		Spell s = null;
		// Each of the eight spell slots has the same 1-in-8 chance.
		int n = rand.nextInt(8);
		if (n == 0) s = Main.spellDB.spells.get(ai.spell1);
		if (n == 1) s = Main.spellDB.spells.get(ai.spell2);
		if (n == 2) s = Main.spellDB.spells.get(ai.spell3);
		if (n == 3) s = Main.spellDB.spells.get(ai.spell4);
		if (n == 4) s = Main.spellDB.spells.get(ai.spell5);
		if (n == 5) s = Main.spellDB.spells.get(ai.spell6);
		if (n == 6) s = Main.spellDB.spells.get(ai.spell7);
		if (n == 7) s = Main.spellDB.spells.get(ai.spell8);
		ai.UseSpell(s.name);
		lastCastTime = System.nanoTime();
	}
}
