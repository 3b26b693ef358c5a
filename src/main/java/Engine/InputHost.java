/*
 * Drives the host-game menu: Input handles keys, Click turns a mouse row into replayed key
 * presses, and Draw shows the unit, deck, port and listing choice. Unit and lesson pick a deck
 * keyed "unit lesson" in Main.deckDB.decks; unit 2, lesson 3 gives "2 3". Open loads the saved
 * port into portText and Transfer.connectPort. Enter in the port row commits the edit, and Close
 * saves Transfer.connectPort back to Settings. Confirming row 4 sets Match.deckName, can announce
 * the game, starts a server, connects to it and hands over to the wait screen.
 */
package Engine;

import Server.Match;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.Input;

public class InputHost{
	
	private boolean visible = false;
	/**
	 * Set once hosting is confirmed; neither Open nor Close clears it.
	 */
	boolean hosting = false;
	private int originX = 20;
	private int originY = 100;
	private int rowCount = 6;
	private int selectedRow = 0;
	private int boxWidth = 230;
	private int rowHeight = 45;
	private int rowSpacing = 43;
	private int unitNumber = 1;
	private int lessonNumber = 1;
	/**
	 * Text shown in the port row; it is cleared when row 2 is entered and reaches
	 * Transfer.connectPort only on Enter.
	 */
	private String portText = Transfer.connectPort;
	private boolean editingPort = false;
	/**
	 * Left or right on row 3 toggles this; when true, confirming also sends the unit and lesson
	 * through PHPLink.
	 */
	private boolean listed = true;
		
	/**
	 * Returns false while hidden, or when row 4 is confirmed for a unit and lesson with no deck;
	 * every other key is consumed. Up and down move the selection, and the other keys act
	 * according to selectedRow.
	 */
	public boolean Input(int keyCode, char keyCharacter){
		if (!visible)
			return false;
		
		if (keyCode == Input.KEY_UP) {
			MoveSelector(-1);
			return true;
		}
		if (keyCode == Input.KEY_DOWN) {
			MoveSelector(1);
			return true;
		}
		// There is no return here, so the key falls through to the later checks, none of which
		// match row 3.
		if ((keyCode == Input.KEY_LEFT || keyCode == Input.KEY_RIGHT) && selectedRow == 3){
			Main.audio.Play("Click.ogg");
			if (listed)
				listed = false;
			else
				listed = true;
		}
		if (keyCode == Input.KEY_ENTER) {
			if (selectedRow == 4) {
				Main.audio.Play("Click.ogg");
				if (!Main.deckDB.decks.containsKey(unitNumber + " " + lessonNumber))
					return false;
				Match.deckName = unitNumber + " " + lessonNumber;
				hosting = true;
				// When listed, a PHPLink "send" reuses its players and spectators fields to carry
				// the unit and lesson numbers.
				if (listed){
					PHPLink link = new PHPLink();
					link.command = "send";
					link.players = unitNumber;
					link.spectators= lessonNumber;
					link.start();
				}
				// The server is started before the local client connects through Main.transfer,
				// and then the wait screen replaces this menu.
				new Server.Main().start();
				Main.transfer.Connect();
				Main.wait.Open();
				Close();
			}
			if (selectedRow == 5) {
				Main.audio.Play("Click.ogg");
				Main.mainMenu.Open();
				Close();
				return true;
			}
		}

		if (selectedRow == 0) {
			if (keyCode == Input.KEY_LEFT) {
				MoveUnit(-1);
				return true;
			}
			if (keyCode == Input.KEY_RIGHT) {
				MoveUnit(1);
				return true;
			}
		}
		
		if (selectedRow == 1) {
			if (keyCode == Input.KEY_LEFT) {
				MoveLesson(-1);
				return true;
			}
			if (keyCode == Input.KEY_RIGHT) {
				MoveLesson(1);
				return true;
			}
		}
		
		// Any key that reaches row 2 while not editing first clears the text and is then handled
		// as an edit in the same call.
		if (selectedRow == 2) {
			if (editingPort == false){
				editingPort = true;
				portText = "";
			}
			if (editingPort){
				if (keyCode == Input.KEY_DELETE || keyCode == Input.KEY_BACK){
					portText = Utility.removeLastCharacter(portText);
					return true;
				}
				
				portText = portText + Utility.SanitizeNumbers(""+keyCharacter);
				
				if (keyCode == Input.KEY_ENTER){
					Main.audio.Play("Click.ogg");
					editingPort = false;
					
					// The text is committed first and then checked. "70000" becomes "65535", and
					// text that does not parse, such as an empty string, also becomes "65535".
					Transfer.connectPort = portText;
					
					try{
						if (Integer.parseInt(portText) > 65535){
							Transfer.connectPort = "65535";
							portText = "65535";
						}
					}catch(Exception e){
						Transfer.connectPort = "65535";
						portText = "65535";
					}
				}
			}
		}

		
		
		if (keyCode == Input.KEY_ESCAPE) {
			Main.audio.Play("Click.ogg");
			Main.mainMenu.Open();
			Close();
			return true;
		}
		
		return true;
	}
	
	/**
	 * Rows are hit-tested as rowHeight pixels tall from originY, so y 200 gives (200 - 100) / 45 =
	 * row 2. Button 1 replays a left key and any other button a right key. Every row but the port
	 * row is then confirmed with Enter, so row 4 hosts and row 5 goes back.
	 */
	public boolean Click(int x, int y, int button){
		if (!visible)
			return false;
		
		int yo = y - originY;
		int row = Math.floorDiv(yo, rowHeight);
		if (row < rowCount && row >= 0){
			selectedRow = row;
			
			if (button == 1)
				Input(Input.KEY_LEFT, ' ');
			else
				Input(Input.KEY_RIGHT, ' ');
			
			if (row != 2){
				Input(Input.KEY_ENTER, ' ');
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Each open reloads settings and resets to unit 1, lesson 1 and the first row; listed and
	 * hosting keep their values.
	 */
	public void Open(){
		Settings.LoadSettings();
		portText = Settings.hostPort;
		Transfer.connectPort = Settings.hostPort;
		selectedRow = 0;
		unitNumber = 1;
		lessonNumber = 1;
		visible = true;
	}
	
	/**
	 * Only the committed port is saved; an edit left unconfirmed in portText is dropped.
	 */
	public void Close(){
		Settings.hostPort = Transfer.connectPort;
		
		Settings.SaveSettings();
		visible = false;
	}
	
	/**
	 * Leaving row 2 cancels any edit and restores the committed port; entering row 2 clears the
	 * text for a fresh entry.
	 */
	public void SetPortSelection(){
		if (selectedRow != 2){
			editingPort = false;
			portText = Transfer.connectPort;
		}
		if (selectedRow == 2){
			editingPort = true;
			portText = "";
		}
	}
	
	/**
	 * The selection wraps over rows 0 to 5, so up from 0 goes to 5.
	 */
	public void MoveSelector(int dir){
		Main.audio.Play("Click.ogg");
		selectedRow += dir;
		if (selectedRow < 0){
			selectedRow = 5;
		}else
		if (selectedRow > 5){
			selectedRow = 0;
		}
		
		SetPortSelection();
	}

	/**
	 * Changing the unit resets the lesson to 1 and wraps within 1 to Settings.maxLevel. With
	 * maxLevel 5, unit 5 plus one gives 1.
	 */
	public void MoveUnit(int dir){
		Main.audio.Play("Click.ogg");
		lessonNumber = 1;
		unitNumber += dir;
		if (unitNumber <= 0)
			unitNumber = Settings.maxLevel;
		else
			if (unitNumber > Settings.maxLevel)
				unitNumber = 1;
	}
	
	/**
	 * The lesson wraps within 1 to the number of keys "unit 1" to "unit 10" present. If unit 2 has
	 * three, lesson 3 plus one gives 1; with none, nothing changes.
	 */
	public void MoveLesson(int dir){
		Main.audio.Play("Click.ogg");
		int count = 0;
		for (int lessonIndex = 1; lessonIndex <= 10; lessonIndex++ ){
			if (Main.deckDB.decks.containsKey(unitNumber + " " + lessonIndex))
				count++;
		}
		if (count == 0)
			return;
		lessonNumber += dir;
		if (lessonNumber <= 0)
			lessonNumber = count;
		else
			if (lessonNumber > count)
				lessonNumber = 1;
		
	}

	public void Draw(Graphics graphics){
		if (!visible)
			return;
		Main.menuScroll.Draw(graphics);
		Image plant = Main.render.images.get("menuplant.gif");
		plant.draw(550, 280);
		
		//draw the title string
		Image titleDemo = Main.render.images.get("titledemo.png");	
		titleDemo.draw(20, 0);

		Image hostMenu = Main.render.images.get("hostmenu.png");
		graphics.drawImage(hostMenu, originX, originY);
		
		// "--" is shown when no deck exists for the pair; underscores in deck names are shown as
		// spaces.
		String deckText = "--";
		if (Main.deckDB.decks.containsKey(unitNumber+ " " + lessonNumber))
			deckText = Main.deckDB.decks.get(unitNumber+ " " + lessonNumber).name.replace("_", " ");

		graphics.setColor(Color.black);
		Main.render.DrawPlainLarge(graphics, "" + unitNumber, originX + 300, originY + 0*rowSpacing);
		Main.render.DrawPlainLarge(graphics, deckText, originX + 300, originY + 1*rowSpacing);
		Main.render.DrawPlainLarge(graphics, portText, originX + 300, originY + 2*rowSpacing);
		if (listed)
			Main.render.DrawPlainLarge(graphics, "Yes", originX + 300, originY + 3*rowSpacing);
		else
			Main.render.DrawPlainLarge(graphics, "No", originX + 300, originY + 3*rowSpacing);

		graphics.setColor(Color.black);
		// The highlight is three nested rectangles, black, red and black, moved down by rowSpacing
		// for each row.
		graphics.drawRect(originX + 5, originY + 5 + selectedRow*rowSpacing, boxWidth + 2, rowHeight+2);
		graphics.setColor(Color.red);
		graphics.drawRect(originX + 6, originY + 6 + selectedRow*rowSpacing, boxWidth, rowHeight);
		graphics.setColor(Color.black);
		graphics.drawRect(originX + 7, originY + 7 + selectedRow*rowSpacing, boxWidth-2, rowHeight-2);
		
	}
	
	
	
}
