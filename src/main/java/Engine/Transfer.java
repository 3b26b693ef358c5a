/*
 * Keeps the client's one server connection in static fields and turns the server's text lines into
 * changes to game state, effects and sounds. Connect starts a background thread that fills socket,
 * netIn and netOut. Run is then called repeatedly: it reads each buffered line and passes it to
 * ParseMess, which sends each command token to a handler. Each handler reads its own arguments
 * from the same tokenizer. Outgoing commands pile up in outString through SendAnswer and
 * SendSpell, and go out only when SendOut writes them as one line.
 */
package Engine;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.StringTokenizer;

public class Transfer {
	
	public Transfer()
	{
	}
	
	/**
	 * The connect thread writes these and the thread calling Run reads them, so each one stays
	 * null until the connection is set up.
	 */
	public static volatile Socket socket = null;
	public static volatile BufferedReader netIn = null;
	public static volatile PrintWriter netOut = null;
	public static InputStreamReader inStream = null;
	public static OutputStreamWriter outputStream = null;
	public static String connectPort = "666";
	public static String connectIP = "127.0.0.1";
	/**
	 * Holds outgoing commands separated by spaces; the connect thread appends to it too.
	 */
	public static String outString = "";
	
	public void Connect()
	{			
		(new TransferConnectThread()).start();								
	}
	
	public void Disconnect()
	{
		//disconnect
		try
		{
			// If Connect never finished, socket is still null and the catch below absorbs the
			// failure.
			socket.close();
		}
		catch (Exception e)
		{
			//well, disconnected.
		}
	}
	
	public void Run()
	{		
		//receive
		try 
		{	
			// Before the connection exists, Run does nothing.
			if (netIn != null)
			{
				// The loop ends as soon as no input is buffered, so an idle connection returns
				// control to the caller.
				while (netIn.ready()) 
				{	
					String inData = netIn.readLine();				
					ParseMess(new StringTokenizer(inData));
				}
			}
		} 
		catch (IOException ex) 
		{
			//trouble.
		} 			
	}
	
	public void ParseMess(StringTokenizer st) //parses the incoming message
	{
		String tok = "";

		// Handlers take their arguments off st, so scanning resumes after them and one line can
		// hold several commands, such as stats followed by farm.
		while (st.hasMoreTokens()) 
		{
			tok = st.nextToken();
			
			// These checks are independent ifs and not else-if, so every code is tested against
			// each token.
			if (tok.equals(Codes.question))
			{
				QuestionNew(st);
			}										
			if (tok.equals(Codes.stats))
			{
				UpdateStats(st);
			}
			if (tok.equals(Codes.id))
			{
				GetID(st);
			}
			if (tok.equals(Codes.farm))
			{				
				UpdateFarm(st);						
			}
			if (tok.equals(Codes.spell))
			{
				GetSpell(st);						
			}
			if (tok.equals(Codes.effectList))
			{
				GetEffectList(st);						
			}
			if (tok.equals(Codes.manaFlash))
			{
				GetManaFlash(st);						
			}
			if (tok.equals(Codes.farmFlash))
			{
				GetFarmFlash(st);						
			}
			if (tok.equals(Codes.farmBurn))
			{
				GetFarmBurn(st);						
			}
			if (tok.equals(Codes.farmSwap))
			{
				GetFarmSwap(st);						
			}			
			if (tok.equals(Codes.correctSound))
			{
				GetCorrectSound();						
			}	
			if (tok.equals(Codes.spellSound))
			{
				GetSpellSound();						
			}
			if (tok.equals(Codes.matchTime))
			{
				GetMatchTime(st);						
			}
			if (tok.equals(Codes.matchWait))
			{
				GetMatchWait(st);						
			}
			if (tok.equals(Codes.matchStart))
			{
				GetMatchStart(st);						
			}
			if (tok.equals(Codes.matchEnd))
			{
				GetMatchEnd(st);						
			}
		}
	}
	
	public void QuestionNew(StringTokenizer st) //new question
	{
		try
		{
			Main.game.element = st.nextToken();
			// The second token is read and dropped.
			st.nextToken();
			Main.game.question = st.nextToken();
			Main.game.answer = st.nextToken();
			Main.game.answerOne = st.nextToken();
			Main.game.answerTwo = st.nextToken();
			Main.game.answerThree = st.nextToken();
			Main.game.answerFour = st.nextToken();
			
			Main.render.SetElement(Main.game.element);
			
			// This start point is what SendAnswer measures the reply time from.
			Main.game.questionTime = System.nanoTime(); //time
			Main.combat.answered = false;
		}
		catch (Exception e)
		{
			//it happens
		}		
	}
	
	public void GetID(StringTokenizer st) //get your ID.
	{
		try
		{
			int id = Integer.parseInt(st.nextToken());
			Main.game.localPlayer.id = id;			
		}
		catch (Exception e)
		{
			//it happens
		}		
	}
	
	/**
	 * Expects an id followed by 20 integers, filled row by row: ten columns for row 0, then ten
	 * for row 1. With no try block, a short or malformed message throws out of Run's receive
	 * loop.
	 */
	public void UpdateFarm(StringTokenizer st)
	{
		Player p;
		
		int id = Integer.parseInt(st.nextToken());
		
		// Any id other than the local one updates the remote player.
		if (id == Main.game.localPlayer.id) //it's you
		{
			p = Main.game.localPlayer;
		}
		else
		{
			p = Main.game.remotePlayer;				
		}
		
		for (int row = 0; row < 2; row++)
		{
			for (int column = 0; column < 10; column++)
			{
				p.farm[column][row] = Integer.parseInt(st.nextToken());
			}
		}						
	}
	
	public void UpdateStats(StringTokenizer st) //show / update stats
	{
		try
		{		
			Player p;
			
			int id = Integer.parseInt(st.nextToken());
						
			if (id == Main.game.localPlayer.id) //it's you
			{
				p = Main.game.localPlayer;
			}
			else
			{
				p = Main.game.remotePlayer;				
			}
			
			// The old score is kept so a rise can be detected; a local score going from 10 to 15
			// plays Gold.ogg, while remote gains make no sound.
			int lastScore = p.score;
			p.fireMana = Integer.parseInt(st.nextToken());
			p.earthMana = Integer.parseInt(st.nextToken());
			p.woodMana = Integer.parseInt(st.nextToken());
			p.waterMana = Integer.parseInt(st.nextToken());
			p.metalMana = Integer.parseInt(st.nextToken());
			p.rank = Integer.parseInt(st.nextToken());
			p.score = Integer.parseInt(st.nextToken());
			p.turn = Integer.parseInt(st.nextToken());
			p.round = Integer.parseInt(st.nextToken());
			
			if (p.score > lastScore && p.id == Main.game.localPlayer.id)
			{
				Main.audio.Play("Gold.ogg");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}		
	}
	
	public void GetCorrectSound()
	{
		Main.audio.Play("Correct.ogg");		
	}
	
	public void GetSpellSound()
	{
		Main.audio.Play("Magic_Other.ogg");		
	}
	
	public void GetManaFlash(StringTokenizer st) //mana flash effect
	{
		try
		{			
			int id = Integer.parseInt(st.nextToken());
			String col = st.nextToken();
			Main.render.CreateManaFlashEffect(id, col);
		}
		catch (Exception e)
		{
		}
	}
	
	public void GetFarmFlash(StringTokenizer st) //farm flash effect
	{
		try
		{
			int id = Integer.parseInt(st.nextToken());
			int x = Integer.parseInt(st.nextToken());
			int y = Integer.parseInt(st.nextToken());
			Main.render.CreateFarmFlashEffect(id, x, y);
		}
		catch (Exception e)
		{
		}		
	}
	
	public void GetFarmBurn(StringTokenizer st) //farm burn effect
	{
		try
		{
			int id = Integer.parseInt(st.nextToken());
			int x = Integer.parseInt(st.nextToken());
			int y = Integer.parseInt(st.nextToken());
			Main.render.CreateFarmBurnEffect(id, x, y);
			Main.audio.Play("Burn.ogg");
		}
		catch (Exception e)
		{
		}						
	}
	
	public void GetFarmSwap(StringTokenizer st) //farm swap effect
	{
		try
		{
			Main.render.CreateFarmSwapEffect();
		}
		catch (Exception e)
		{
		}						
	}
	
	public void GetSpell(StringTokenizer st) //spell
	{
		try
		{
			int id = Integer.parseInt(st.nextToken());
			String n = st.nextToken();
			// Only the local player's spells play a sound and start that spell's cooldown.
			if (id == Main.game.localPlayer.id) //it's you
			{
				Main.audio.Play("Magic_Own.ogg");
				Main.game.localPlayer.StartCooldown(n);
			}
		}
		catch (Exception e)
		{
		}
	}
	
	public void GetMatchTime(StringTokenizer st) //match time
	{
		try
		{			
			Main.game.matchTime = Integer.parseInt(st.nextToken());			
		}
		catch (Exception e)
		{
		}
	}
	
	public void GetMatchWait(StringTokenizer st) //match wait
	{
		try
		{			
			Main.wait.secondsLeft = Integer.parseInt(st.nextToken());			
		}
		catch (Exception e)
		{
		}
	}
	
	public void GetMatchStart(StringTokenizer st) //start
	{
		try
		{
			//the season the server rolled
			Main.game.season = st.nextToken();
			//reset players
			Main.game.localPlayer.Reset();
			Main.game.remotePlayer.Reset();
			//match start
			Main.game.started = true;
			//hide preloader
			Main.wait.Close();
			//open matching
			Main.combat.Open();
		}
		catch (Exception e)
		{
		}
	}
	
	public void GetMatchEnd(StringTokenizer st) //end
	{
		try
		{
			// Eight integers follow, four per player, and they fill slots 0 and 1 in that order
			// whatever the ids are.
			Main.game.matchTime = 0;			
			//player 1
			Player p = Main.game.GetPlayer(0);
			p.score = Integer.parseInt(st.nextToken());
			p.firstAnswers = Integer.parseInt(st.nextToken());
			p.correctAnswers = Integer.parseInt(st.nextToken());
			p.spellsCast = Integer.parseInt(st.nextToken());
			//player 2
			p = Main.game.GetPlayer(1);
			p.score = Integer.parseInt(st.nextToken());
			p.firstAnswers = Integer.parseInt(st.nextToken());
			p.correctAnswers = Integer.parseInt(st.nextToken());
			p.spellsCast = Integer.parseInt(st.nextToken());
			
			Main.game.ended = true;
		}
		catch (Exception e)
		{
		}
	}
	
	public void GetEffectList(StringTokenizer st) //effect list
	{
		try
		{
			int id = Integer.parseInt(st.nextToken());
			// The id selects the player through GetPlayer.
			Player p = Main.game.GetPlayer(id);
			
			int enabledCount = 0;
			int loadedCount = 0;
			
			String curString = "";
			
			// Counts the effects active before this message, so the sound below can tell whether
			// the set changed.
			if (p.mirrored) { loadedCount++; }
			if (p.revolted) { loadedCount++; }
			if (p.instantCast) { loadedCount++; }
			if (p.depressed) { loadedCount++; }
			if (p.frozen) { loadedCount++; }
			
			//special
			p.mirrored = false;
			p.revolted = false;
			p.instantCast = false;
			p.depressed = false;
			p.frozen = false;
			
			//read tokenizer
			while (st.hasMoreElements())
			{
				curString = st.nextToken();
				// END ends the list, so any later tokens go back to ParseMess's loop.
				if (curString.equals("END"))
				{
					break;
				}
				
				if (curString.equals("reflect"))
				{
					p.mirrored = true;
					enabledCount++;
				}
				if (curString.equals("revolt"))
				{
					p.revolted = true;
					enabledCount++;
				}
				if (curString.equals("overclock"))
				{
					p.instantCast = true;
					enabledCount++;
				}
				if (curString.equals("depress"))
				{
					p.depressed = true;
					enabledCount++;
				}
				if (curString.equals("fear"))
				{
					p.frozen = true;
					enabledCount++;
				}				
			}
			
			// Only the number of effects is compared: going from 2 effects to 3 plays Effect.ogg,
			// but swapping reflect for fear keeps the count and stays silent.
			if (loadedCount != enabledCount)
			{
				Main.audio.Play("Effect.ogg");
			}
			
		}
		catch (Exception e)
		{
		}
	}
	
	public void SendAnswer(String answer)
	{
		outString += Codes.answer + " ";
		outString += answer + " ";
		// Appends the nanoseconds since the question arrived, for example 3500000000 - 1000000000
		// = 2500000000.
		outString += Math.abs(System.nanoTime() - Main.game.questionTime) + " ";
	}
		
	public void SendSpell(String spell)
	{
		outString += Codes.castSpell + " ";
		outString += spell + " ";
	}
	
	public static void SendOut()
	{
		// With an empty buffer or no connection nothing is written, and queued commands wait until
		// netOut exists.
		if (outString.length() > 0 && netOut != null)
		{
			netOut.println(outString);	
			netOut.flush();		
			// Cleared only after the flush, so the same commands are not sent twice.
			outString = ""; //erase
		}		
	}	
	
}
