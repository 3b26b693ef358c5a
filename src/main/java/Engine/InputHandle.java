/*
 * Dispatches raw key and mouse events to the screens held on Main as a chain: each screen is asked
 * in turn, and the first to return true consumes the event. Screens return false while inactive,
 * so the order sets priority, with notification and login first.
 */
package Engine;

import org.newdawn.slick.Input;

public class InputHandle
{
	boolean enabled = false;
	public InputHandle()
	{
		
	}
	
	public void Release(int key, char c)
	{
	}

	public void Press(int key, char c)
	{
		if(Main.notification.Input(key, c))
			return;
		
		if(Main.login.Input(key,c))
			return;
		
		if(Main.connect.Input(key, c))
			return;
		
		if(Main.console.Input(key, c))
			return;
		
		if(Main.mainMenu.Input(key, c))
			return;
		
		if(Main.selectSpells.Input(key, c))
			return;
		
		if(Main.wait.Input(key, c))
			return;
		
		if(Main.host.Input(key, c))
			return;
		
		if(Main.practiceMenu.Input(key, c))
			return;
		
		if(Main.learn.Input(key, c))
			return;
		
		if(Main.learnMenu.Input(key, c))
			return;
			
		if(Main.tutorial.Input(key, c))
			return;
		
		if(Main.feedback.Input(key, c))
			return;
		
		if(Main.settingsInput.Input(key, c))
			return;
		
		if(Main.combat.Input(key,c))
			return;
		
		// Grave opens the console only if no screen took the key; an open console consumes grave
		// earlier in the chain, so it is not reopened here.
		if(key == Input.KEY_GRAVE)
			Main.console.Open();
		
	}
	
	/**
	 * The mouse chain has its own order and leaves out the console and wait screens.
	 */
	public void MousePressed(int button, int x, int y)
	{
		if(Main.notification.Click(x,y))
			return;
		
		if(Main.login.Click(x, y))
			return;
		
		if(Main.mainMenu.Click(x, y, button))
			return;
		
		if(Main.practiceMenu.Click(x, y, button))
			return;
		
		if(Main.learnMenu.Click(x, y, button))
			return;
		
		if(Main.learn.Click(x, y, button))
			return;
		
		if(Main.host.Click(x, y, button))
			return;
		
		if(Main.settingsInput.Click(x, y, button))
			return;
		
		if(Main.feedback.Click(x,y,button))
			return;
		
		if(Main.combat.Click(x,y))
			return;
		
		if(Main.selectSpells.Click(x,y,button))
			return;
		
		if(Main.connect.Click(x,y,button))
			return;
		
		if(Main.tutorial.Click(x, y, button))
			return;
		
	}
	
	public void MouseReleased(int button, int x, int y)
	{
	}
	
	/**
	 * Mouse movement is passed only to Main.learn.
	 */
	public void MouseMoved(int x, int y)
	{
		Main.learn.MoveMouse(x, y);
	}
	

	
}
