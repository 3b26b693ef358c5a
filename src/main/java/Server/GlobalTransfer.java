/*
 * Queues game events as space-separated text, each with its code from Codes first and each ending
 * in a space, so joined messages form one token stream. RunEvents joins everything queued since
 * the last run, appends it to the pending buffer of every player that has a transfer, and empties
 * the queue. The other methods only build and queue a single message.
 */
package Server;

import java.util.Enumeration;
import java.util.LinkedList;

public class GlobalTransfer {
	/**
	 * Static, so the queue is shared across instances, and Main.Initiate creating a new
	 * GlobalTransfer does not empty it.
	 */
	public static LinkedList Events = new LinkedList();	
	
	private int lastMatchPercent = 0;
	
	public void RunEvents()
	{
		String pendingMessage = "";
		// Messages go out in the order they were queued.
		for (int i = 0; i < Events.size(); ++i)
		{
			pendingMessage += Events.get(i);
		}
		if (pendingMessage.length() > 0)
			SendEvents(pendingMessage);
		// Replaced after sending, so each event is broadcast once.
		Events = new LinkedList();
	}
	
	public void UpdateStats(int id)
	{
		Player currPlayer = Main.id.GetPlayer(id);
		// Recalculates the player's values first, so the numbers sent are current.
		currPlayer.CalculateActualValues();
		String message = Codes.statsCode + " ";
		// Field order is the wire format: id, fireMana, earthMana, woodMana, waterMana, metalMana,
		// people, gold, plantRate, cultivateRate.
		message += id + " ";
		message += currPlayer.fireMana + " ";
		message += currPlayer.earthMana + " ";
		message += currPlayer.woodMana + " ";
		message += currPlayer.waterMana + " ";
		message += currPlayer.metalMana + " ";
		message += currPlayer.people + " ";
		message += currPlayer.gold + " ";
		message += currPlayer.plantRate + " ";
		message += currPlayer.cultivateRate + " ";
		Events.add(message);
	}
	
	public void CastFire(int id, int column, int spell)
	{
		String message = Codes.spellFireCode + " ";
		message += id + " ";
		message += column + " ";
		message += spell + " ";
		Events.add(message);
	}
	
	public void ManaFlash(int id, String color)
	{
		String message = Codes.manaFlashCode + " ";
		message += id + " ";
		message += color + " ";
		Events.add(message);
	}
	
	public void FarmFlash(int id, int x, int y)
	{
		String message = Codes.farmFlashCode + " ";
		message += id + " ";
		message += x + " ";
		message += y + " ";
		Events.add(message);
	}
	
	public void FarmBurn(int id, int x, int y)
	{
		String message = Codes.farmBurnCode + " ";
		message += id + " ";
		message += x + " ";
		message += y + " ";
		Events.add(message);
	}
	
	public void FarmSwap()
	{
		String message = Codes.farmSwapCode + " ";
		Events.add(message);
	}
	
	public void UpdateMatchEnd()
	{
		// Queues a message only when the percentage changes; because the field starts at 0, a
		// first reading of 0 is never sent.
		if (lastMatchPercent != Main.match.GetRemainingPercent())
		{
			lastMatchPercent = Main.match.GetRemainingPercent();
			String message = Codes.matchTimeCode + " ";
			message += lastMatchPercent + " ";
			Events.add(message);			
		}
	}
	
	public void MatchWait()
	{
		String message = Codes.matchWaitCode + " ";
		message += Settings.countdownSeconds + " ";
		Events.add(message);
	}
	
	public void MatchStart()
	{
		String message = Codes.matchStartCode + " ";
		message += Main.match.season + " ";
		Events.add(message);
	}
	
	public void MatchEnd()
	{
		String message = Codes.matchEndCode + " ";
		// Needs players with ids 0 and 1 to exist; player 0's four statistics are sent first, then
		// player 1's.
		message += Main.id.GetPlayer(0).gold + " ";
		message += Main.id.GetPlayer(0).firstAnswers + " ";
		message += Main.id.GetPlayer(0).correctAnswers + " ";
		message += Main.id.GetPlayer(0).spellsCast + " ";
		message += Main.id.GetPlayer(1).gold + " ";
		message += Main.id.GetPlayer(1).firstAnswers + " ";
		message += Main.id.GetPlayer(1).correctAnswers + " ";
		message += Main.id.GetPlayer(1).spellsCast + " ";
		Events.add(message);		
	}
	
	public void UpdateEffects(int id)
	{
		Player player = Main.id.GetPlayer(id);
		String message = Codes.effectListCode + " ";
		message += player.playerId + " ";
		// Tags follow a fixed order and end with END, so a player that is mirrored and afraid
		// gives "effect_list 1 reflect fear END ".
		if (player.mirrored) message += "reflect ";
		if (player.revolted) message += "revolt ";
		if (player.overclockTicks > 0) message += "overclock ";
		if (player.depressionTicks > 0) message += "depress ";
		if (player.fearTicks > 0) message += "fear ";
		message += "END ";
		Events.add(message);
	}
	
	public void UpdateFarm(int id)
	{
		Player player = Main.id.GetPlayer(id);
		String message = Codes.farmCode + " ";
		message += id + " ";
		// Sends 20 values, all ten of column 0 first: crops[0][0] to crops[9][0], then crops[0][1]
		// to crops[9][1].
		for (int h = 0; h < 2; ++h)
		{
			for (int i = 0; i < 10; ++i)
			{				
				message += player.crops[i][h] + " ";
			}
		}
		Events.add(message);
	}
	
	public void NewCard(String element, String mode, String question, String answer, String answerOne, String answerTwo, String answerThree, String answerFour)
	{
		String message = Codes.questionCode + " ";
		message += element + " ";
		message += mode + " ";
		// Each argument must be one token with no spaces, or the receiver would split it into
		// several fields.
		message += question + " ";
		message += answer + " ";
		message += answerOne + " ";
		message += answerTwo + " ";
		message += answerThree + " ";
		message += answerFour + " ";
		Events.add(message);
	}
	
	public void UseSpell(int id, String spell)
	{
		String message = Codes.spellCastCode + " ";
		message += id + " ";
		message += spell + " ";
		Events.add(message);
	}			
	
	public void SendEvents(String message)
	{
		Enumeration receiptients = Main.id.players.elements();
		while(receiptients.hasMoreElements()) 
		{
			Transfer t = null;
			// Players without a transfer are skipped; the computer player has one and receives the
			// same text.
			if ((t = ((Player) receiptients.nextElement()).transfer) != null)
				t.pending += message;
		}
	}
}
