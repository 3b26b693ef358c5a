/*
 * Slick game shell that forwards keyboard and mouse events to Main.handle and runs Main.nanoTime
 * on each update. It loads resources in init and draws every screen each frame. It also holds
 * match state shared with the input classes: the season, the question, the four answer texts sent
 * by InputCombat, both players, and the started and ended flags.
 */
package Engine;

import org.newdawn.slick.BasicGame;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;

public class Game extends BasicGame
{
	String season = "summer";
	long questionTime = 0;
	
	String element = "water";
	String question = "NI HAO";
	String answer = "";
	
	String answerOne = "fart";
	String answerTwo = "bonk";
	String answerThree = "hello";
	String answerFour = "OH.";
	
	Player localPlayer = new Player();
	Player remotePlayer = new Player();
	
	boolean started = false;
	boolean ended = false;
	
	int matchTime = 100;
	
	public Game()
	{
		super("China Farm");
	}
	
	/**
	 * Any id other than the local player's, including an unknown one, yields remotePlayer.
	 */
	public Player GetPlayer(int playerId)
	{
		if (playerId == Main.game.localPlayer.id)
			return localPlayer;
		return remotePlayer;
		
	}
	
	public void keyPressed(int key, char c)
	{
		Main.handle.Press(key, c);
	}                                            

	public void keyReleased(int key, char c)
	{
		Main.handle.Release(key, c);
	}
	
	public void mouseMoved(int oldX, int oldY, int newX, int newY)
	{
		Main.handle.MouseMoved(newX, newY);
	}
	
	public void mousePressed(int button, int x, int y)
	{
		Main.handle.MousePressed(button, x, y);
	}
	
	public void mouseReleased(int button, int x, int y)
	{
		Main.handle.MouseReleased(button, x, y);
	}
	
	@Override
	public void update(GameContainer container, int tick) 
	{
		// The frame delta is ignored; timing is left to Main.nanoTime.
		Main.nanoTime.Run();
	}

	/**
	 * Loading runs in this order. An exception prints its trace and skips the remaining steps.
	 */
	public void init(GameContainer container) 
	{
		try
		{
			Main.render.LoadStaticImages();
			Main.render.LoadAnims();
			Main.audio.LoadSounds();
			Main.render.LoadFonts();
			Main.selectSpells.Initiate();
			
			Main.menuScroll.InitZhongwens();
		}
		catch(Exception e)
		{ e.printStackTrace(); }
	}
	
	public void render(GameContainer container, Graphics g) 
	{
		Main.console.Draw(g);
		Main.mainMenu.Draw(g);
		Main.selectSpells.Draw(g);
		Main.learn.Draw(g);
		Main.learnMenu.Draw(g);
		Main.practiceMenu.Draw(g);
		Main.connect.Draw(g);
		Main.host.Draw(g);
		Main.wait.Draw(g);
		Main.tutorial.Draw(g);
		Main.feedback.Draw(g);
		Main.settingsInput.Draw(g);
		Main.login.Draw(g);
		
		// The match layers appear only once started is set, and the end screen is drawn over them
		// only once ended is also set.
		if (started)
		{
			Main.render.DrawSeason(g);
			Main.render.DrawDivider(g);
			Main.render.DrawFarm(g);
			Main.render.DrawNames(g);
			Main.render.DrawMana(g);
			Main.render.DrawStatus(g);
			Main.render.DrawQuestion(g);
			Main.render.DrawSpellBar(g);
			Main.render.DrawTimer(g);
			Effect.DrawEffects(g);
			if (ended)
				Main.render.DrawEnd(g);
		}
		
		// The console is drawn again last so it sits above the match and every other screen.
		Main.console.Draw(g);
		Main.notification.Draw(g);

		g.flush();
	}
	
	@Override
	public boolean closeRequested()
	{
		// Clears the server entry through PHPLink before Slick handles the close request.
		PHPLink link = new PHPLink();
		link.CloseServerInfo();
		return super.closeRequested();
	}
}
