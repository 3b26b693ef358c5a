/*
 * Program entry point and home of the shared static objects (every input state, the databases,
 * transfer, timer, renderer, audio, game and background) that other classes reach as Main.x. main
 * loads data, settings and audio, opens the menu music and login, and runs the version check. It
 * then builds and starts the 800x600 game window.
 */
package Engine;

import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.SlickException;

public class Main
{
	static AppGameContainer container=null;
   	static InputPracticeMenu practiceMenu=new InputPracticeMenu();
   	static InputSelectSpells selectSpells=new InputSelectSpells();
   	static InputNotification notification=new InputNotification();
   	static InputLearnMenu learnMenu=new InputLearnMenu();
   	static InputMainMenu mainMenu=new InputMainMenu();
   	static InputTutorial tutorial=new InputTutorial();
   	static InputFeedback feedback=new InputFeedback();
   	static InputSettings settingsInput=new InputSettings();
   	static InputConsole console=new InputConsole();
   	static InputConnect connect=new InputConnect();
   	static InputHandle handle=new InputHandle();
   	static InputCombat combat=new InputCombat();
   	static InputLogin login=new InputLogin();
   	static InputLearn learn=new InputLearn();
   	static InputWait wait=new InputWait();
   	static InputHost host=new InputHost();
   	//add new game states to this list
   	
   	static SpellDB spellDB=new SpellDB();
   	static DeckDB deckDB=new DeckDB();
   	static Transfer transfer=new Transfer();
	static NanoTime nanoTime=new NanoTime();
   	static Render render=new Render();
   	static Audio audio=new Audio();
   	static Game game=new Game();
   	static MenuScroll menuScroll=new MenuScroll();

   	static boolean badVersion=false;
	
	public static void main(String[] args)
	{
		System.out.println("中文农田");

		spellDB.LoadSpells();
		deckDB.LoadDecks();
		audio.LoadSounds();
		audio.LoadMusics();
		// Loaded before the container is built, since setDisplayMode reads Settings.fullScreen.
		Settings.LoadSettings();
		mainMenu.OpenMusic();
		login.Open();

		if(Utility.CheckCRC()==false)
		{
			notification.Open("Bad version! Please update/download new copy at www.game-site.example before playing online.");
			BareBonesBrowserLaunch.openURL("www.game-site.example");
			badVersion=true;
		}

		try
		{
			container=new AppGameContainer(game);
			container.setShowFPS(false);
			container.setDisplayMode(800,600,Settings.fullScreen);
			// No single update call is given more than 40 ms of delta.
			container.setMaximumLogicUpdateInterval(40);
			container.setVSync(true);
			// Keeps rendering even when the window is not focused.
			container.setAlwaysRender(true);
			// Runs the game loop on this thread and returns only when the container stops.
			container.start();
		}
		catch(SlickException e)
		{
			e.printStackTrace();
		}	
		
	}

}
