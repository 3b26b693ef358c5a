/*
 * Handles mouse and keyboard input during a match. Open starts season music and enables input.
 * Click and Input send at most one answer per question through Main.transfer, and cast spells from
 * eight slots. Escape leaves the match. The answered flag blocks further answers once one is sent,
 * and the ended flag blocks both answers and spells.
 */
package Engine;

import java.util.Random;

import org.newdawn.slick.Image;
import org.newdawn.slick.Input;

/**
 * 
 * Input for combat menu.
 */
public class InputCombat 
{
	/**
	 * Click and Input react to nothing until Open sets this.
	 */
	private boolean active = false;
	
	/**
	 * Top-left corners of the four answer boxes in a two-by-two grid; their width and height come
	 * from the waterminibar.png image.
	 */
	private int answer1X = -50;
	private int answer1Y = 375;
	private int answer2X = -50;
	private int answer2Y = 450;
	private int answer3X = 450;
	private int answer3Y = 375;
	private int answer4X = 450;
	private int answer4Y = 450;
	
	boolean answered = false;
	
	public void Open()
	{
		Main.game.ended = false;
		active = true;
		
		Random random = new Random();
		
		// One track is chosen at random from the season's set: three for summer, two for winter
		// and spring, one for fall. Any other season value plays nothing.
		if (Main.game.season.equals("summer"))
		{
			int selection = 0;
			selection = random.nextInt(3);
			
			if (selection == 0)
				Main.audio.PlayMusic("Summer_1.ogg");
			if (selection == 1)
				Main.audio.PlayMusic("Summer_2.ogg");
			if (selection == 2)
				Main.audio.PlayMusic("Summer_3.ogg");
		}
		if (Main.game.season.equals("winter"))
		{
			int selection = 0;
			selection = random.nextInt(2);
			
			if (selection == 0)
				Main.audio.PlayMusic("Winter_1.ogg");
			if (selection == 1)
				Main.audio.PlayMusic("Winter_2.ogg");
		}
		if (Main.game.season.equals("fall"))
		{
			int selection = 0;
			selection = random.nextInt(1);
			
			if (selection == 0)
				Main.audio.PlayMusic("Fall_1.ogg");
		}
		if (Main.game.season.equals("spring"))
		{
			int selection = 0;
			selection = random.nextInt(2);
			
			if (selection == 0)
				Main.audio.PlayMusic("Spring_1.ogg");
			if (selection == 1)
				Main.audio.PlayMusic("Spring_2.ogg");
		}
	}
	
	/**
	 * Answers are tried before spells. Since ClickSpells always returns false, a click that casts
	 * a spell still returns false.
	 */
	public boolean Click(int x, int y)
	{
		if (!active)
			return false;
		
		if (ClickAnswers(x, y))
			return true;
		if (ClickSpells(x, y))
			return true;
		
		return false;
	}
	
	public boolean ClickSpells(int x, int y)
	{
		// Slot s covers x from 30 + 95s to 100 + 95s and y from 520 to 590; for slot 2 that is x
		// 220 to 290. The boxes are 70 wide with a 95 step, so they never overlap and one click
		// casts at most one spell.
		for (int s = 0; s < 8; s++)
		{
			if (y < 520)
				continue;
			if (y > 590)
				continue;
			if (x < (30 + (s * 95)))
				continue;
			if (x > (100 + (s * 95)))
				continue;
			
			UseSpell(s);
		}
		return false;
	}
	
	public boolean ClickAnswers(int x, int y)
	{
		if (answered)
			return false;
		if (Main.game.ended)
			return false;
		
		// With a box w wide and h high, answer 1 spans x from -50 to -50 + w and y from 375 to 375
		// + h. Answer 4 spans x from 450 to 450 + w and y from 450 to 450 + h.
		Image box = Main.render.images.get("waterminibar.png");
		
		if (x >= answer1X)
			if (x <= answer1X + box.getWidth())
				if (y >= answer1Y)
					if (y <= answer1Y + box.getHeight())
					{
						Main.transfer.SendAnswer(Main.game.answerOne);
						answered = true;
						return true;
					}
		
		if (x >= answer2X)
			if (x <= answer2X + box.getWidth())
				if (y >= answer2Y)
					if (y <= answer2Y + box.getHeight())
					{
						Main.transfer.SendAnswer(Main.game.answerTwo);
						answered = true;
						return true;
					}
		
		if (x >= answer3X)
			if (x <= answer3X + box.getWidth())
				if (y >= answer3Y)
					if (y <= answer3Y + box.getHeight())
					{
						Main.transfer.SendAnswer(Main.game.answerThree);
						answered = true;
						return true;
					}
		
		if (x >= answer4X)
			if (x <= answer4X + box.getWidth())
				if (y >= answer4Y)
					if (y <= answer4Y + box.getHeight())
					{
						Main.transfer.SendAnswer(Main.game.answerFour);
						answered = true;
						return true;
					}
		
		return false;
	}
	
	public boolean Input(int key, char c)
	{
		if (!active)
			return false;
		
		// Keys 1 to 4 mirror the four answer boxes under the same answered and ended checks, and
		// return true when an answer is sent.
		if (!answered)
			if (!Main.game.ended)
			{
				if (key == Input.KEY_1)
				{
					Main.transfer.SendAnswer(Main.game.answerOne);
					answered = true;
					return true;
				}
				
				if (key == Input.KEY_2)
				{
					Main.transfer.SendAnswer(Main.game.answerTwo);
					answered = true;
					return true;
				}
				
				if (key == Input.KEY_3)
				{
					Main.transfer.SendAnswer(Main.game.answerThree);
					answered = true;
					return true;
				}
				
				if (key == Input.KEY_4)
				{
					Main.transfer.SendAnswer(Main.game.answerFour);
					answered = true;
					return true;
				}
			}
		
		// F1 to F8 cast slots 0 to 7 whether or not the question was answered, and these paths
		// return false.
		if (key == Input.KEY_F1)
			UseSpell(0);
		if (key == Input.KEY_F2)
			UseSpell(1);
		if (key == Input.KEY_F3)
			UseSpell(2);
		if (key == Input.KEY_F4)
			UseSpell(3);
		if (key == Input.KEY_F5)
			UseSpell(4);
		if (key == Input.KEY_F6)
			UseSpell(5);
		if (key == Input.KEY_F7)
			UseSpell(6);
		if (key == Input.KEY_F8)
			UseSpell(7);
		
		// Leaving the match disconnects, stops input and match drawing, restarts the menu music
		// and calls Server.Main.Kill.
		if (key == Input.KEY_ESCAPE)
		{
			Main.transfer.Disconnect();
			active = false;
			Main.game.started = false;
			Main.mainMenu.OpenMusic();
			
			Server.Main.Kill();
		}
		
		return false;
	}
	
	/**
	 * Checks cooldown and match end first. It sends only the spell name, and an empty slot or a
	 * name missing from spellDB sends nothing.
	 */
	public void UseSpell(int slot)
	{
		if (!Main.game.localPlayer.IsCooledDown(slot))
			return;
		if (Main.game.ended)
			return;
		
		String spell = "";
		
		if (slot == 0)
			spell = Main.game.localPlayer.spellSlot0;
		if (slot == 1)
			spell = Main.game.localPlayer.spellSlot1;
		if (slot == 2)
			spell = Main.game.localPlayer.spellSlot2;
		if (slot == 3)
			spell = Main.game.localPlayer.spellSlot3;
		if (slot == 4)
			spell = Main.game.localPlayer.spellSlot4;
		if (slot == 5)
			spell = Main.game.localPlayer.spellSlot5;
		if (slot == 6)
			spell = Main.game.localPlayer.spellSlot6;
		if (slot == 7)
			spell = Main.game.localPlayer.spellSlot7;
		
		Spell selectedSpell;
		selectedSpell = Main.spellDB.spells.get(spell);
		
		if (selectedSpell == null)
			return;
		
		Main.transfer.SendSpell(spell);
	}
}
