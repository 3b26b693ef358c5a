/*
 * Lets the player pick a unit and lesson, then opens that deck in the flash-card screen
 * Main.learn. Keys move between four rows: unit, lesson, start and back. Click turns a mouse row
 * into a left or right step followed by Enter. Deck keys are built as "unit lesson", and start
 * proceeds only when Main.deckDB.decks holds that key, so Main.learn.Open always gets an existing
 * deck.
 */
package Engine;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.Input;

public class InputLearnMenu{

	private boolean visible = false;
	private int originX = 20;
	private int originY = 100;
	private int rowCount = 4;
	private int selectedRow = 0;
	private int boxWidth = 230;
	private int rowHeight = 45;
	private int rowSpacing = 43;
	private int unitNumber = 1;
	private int lessonNumber = 1;
	
	
	/**
	 * Returns false only while hidden; every key is consumed otherwise.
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
		
		if (keyCode == Input.KEY_ENTER) {
			if (selectedRow == 2) {
				Main.audio.Play("Click.ogg");
				// A missing deck leaves the menu open, but the key is still consumed.
				if (!Main.deckDB.decks.containsKey(unitNumber + " " + lessonNumber))
					return true;
				
				Main.learn.Open(""+unitNumber + " " + lessonNumber);
				Close();
			}
			if (selectedRow == 3) {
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
		
		if (keyCode == Input.KEY_ESCAPE) {
			Main.audio.Play("Click.ogg");
			Main.mainMenu.Open();
			Close();
			return true;
		}
		
		return true;
	}
	
	/**
	 * Rows are rowHeight 45 pixels tall from originY 100, so y 190 gives 90 / 45 = row 2, the
	 * start row. Every hit is confirmed with Enter, and on row 0 or 1 the left or right step is
	 * applied first.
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
			
			Input(Input.KEY_ENTER, ' ');
			
			return true;
		}
		return false;
	}
	
	/**
	 * Each open starts again at unit 1, lesson 1 and the first row.
	 */
	public void Open(){
		selectedRow = 0;
		unitNumber = 1;
		lessonNumber = 1;
		visible = true;
	}
	
	public void Close(){
		visible = false;
	}
	
	/**
	 * Wraps within rows 0 to rowCount - 1, so down from 3 goes to 0.
	 */
	public void MoveSelector(int dir){
		Main.audio.Play("Click.ogg");
		
		selectedRow += dir;
		if (selectedRow < 0){
			selectedRow = rowCount - 1;
			return;
		}else
		if (selectedRow > rowCount - 1){
			selectedRow = 0;
		}
	}

	/**
	 * Resets the lesson to 1 and wraps the unit within 1 to Settings.maxLevel.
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
	 * Counts the lesson keys 1 to 10 present for this unit and wraps within that count; with no
	 * lessons the value stays as it is.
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
		
		Image learnMenu = Main.render.images.get("learnmenumenu.png");
		graphics.drawImage(learnMenu, originX, originY);
		
		// "--" is shown when no deck matches the pair.
		String deckText = "--";
		if (Main.deckDB.decks.containsKey(unitNumber+ " " + lessonNumber))
			deckText = Main.deckDB.decks.get(unitNumber+ " " + lessonNumber).name.replace("_", " ");

		graphics.setColor(Color.black);
		Main.render.DrawPlainLarge(graphics, "" + unitNumber, originX + 300, originY + 0*rowSpacing);
		Main.render.DrawPlainLarge(graphics, deckText, originX + 300, originY + 1*rowSpacing);
		
		graphics.setColor(Color.black);
		graphics.drawRect(originX + 5, originY + 5 + selectedRow*rowSpacing, boxWidth + 2, rowHeight+2);
		graphics.setColor(Color.red);
		graphics.drawRect(originX + 6, originY + 6 + selectedRow*rowSpacing, boxWidth, rowHeight);
		graphics.setColor(Color.black);
		graphics.drawRect(originX + 7, originY + 7 + selectedRow*rowSpacing, boxWidth-2, rowHeight-2);
		
	}

}
