/*
 * Runs the practice menu: five rows for unit, lesson, hardness, start and exit, driven by keys or
 * mouse clicks and drawn as an image with the chosen values beside it. Unit and lesson together
 * form the key "unit lesson" that is looked up in Main.deckDB.decks, both to show the deck name
 * and to choose the deck for a practice match. Open loads Settings and Close saves them, so the
 * chosen hardness carries over between visits while unit and lesson reset to 1.
 */
package Engine;

import Server.AI;
import Server.Match;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.Input;

public class InputPracticeMenu {
	private boolean active = false;
	
    // Displaying the practice menu
	private int menuX = 20;
	/**
	 * Top edge of the menu image; row hit-testing and the value text are both measured from here.
	 */
	private int menuY = 100;
	
	// Keeping track of the player choice
	private int rowCount = 5; // including option for exit
	private int selectedRow = 0;
	
	// Size of the selector rectangle, also used to find the clicked row
	private int menuWidth = 230;
	private int rowHeight = 45;
	private int rowSpacing = 43;
	
	// User selects it 
	private int selectedUnit = 1;
	/**
	 * Unit and lesson are 1-based to match the "unit lesson" deck keys.
	 */
	private int selectedLesson = 1;
	
	public InputPracticeMenu() {
		
	}
	
	/**
	 * Returns false only while inactive; an active menu reports every key as handled, including
	 * keys it ignores.
	 */
	public boolean Input(int key, char c) {
		if (active == false) { return false; }
		
		if (key == Input.KEY_UP) {
			MoveSelector(-1);
			return true;
		}
		
		if (key == Input.KEY_DOWN) {
			MoveSelector(+1);
			return true;
		}
		
		// Row 3 starts a match, but only when a deck exists for the chosen unit and lesson. The
		// server is started, the deck name and AI start value are set, the transfer connects, and
		// the menu closes, which also saves Settings.
		if (key == Input.KEY_RETURN && selectedRow == 3) {
			// After the user had done the configuration on which lesson and sentence, what hardness... set the parameters.
			// Now we must start the match engine!
			Main.audio.Play("Click.ogg");
			if (Main.deckDB.decks.containsKey(selectedUnit + " " + selectedLesson) == false) {
				return false;
			}
			Main.wait.Open();
			new Server.Main().start();
			Match.deckName = selectedUnit + " " + selectedLesson; 
			AI.start = Settings.hardness; 
			Main.transfer.Connect();
			Close();
		}
		
		if (key == Input.KEY_RETURN && selectedRow == 4) {
			// Return to the main menu
			Main.audio.Play("Click.ogg");
			Main.mainMenu.Open();
			Close();
			return true;
		}
		
		
		// Change the actual values on the bar
		
		if (selectedRow == 0) {
			if (key == Input.KEY_LEFT) {
				MoveUnit(-1);
				return true;
			}
			if (key == Input.KEY_RIGHT) {
				MoveUnit(+1);
				return true;
			}
		}
		
		if (selectedRow == 1) {
			if (key == Input.KEY_LEFT) {
				MoveLesson(-1);
				return true;
			}
			if (key == Input.KEY_RIGHT) {
				MoveLesson(+1);
				return true;
			}
		}
		
		if (selectedRow == 2) {
			if (key == Input.KEY_LEFT) {
				MoveHardness(-1);
				return true;
			}
			if (key == Input.KEY_RIGHT) {
				MoveHardness(+1);
				return true;
			}
		}
		
		if (key == Input.KEY_ESCAPE) {
			// Return to the main menu. 
			Main.audio.Play("Click.ogg");
			Main.mainMenu.Open();
			Close();
			return true;
		}
		
		
		return true;
	}
	
	// Clicking on the practice menu: Accepting user input with a mouse
	public boolean Click(int mouseX, int mouseY, int button) {
		if (active == false) { return false; }
		
		int realY = mouseY - menuY;
		// floorDiv rounds down, so a click above the menu gives a negative row. For example,
		// mouseY 90 gives realY -10 and row -1, which is rejected; mouseY 190 gives realY 90 and
		// row 2.
		int clickedRow = Math.floorDiv(realY, rowHeight);
		
		if (clickedRow >= rowCount || clickedRow < 0) {
			return false;
		}
		
		selectedRow = clickedRow;
		
		if (button == 1) {
			Input(Input.KEY_LEFT, ' ');
		} else {
			Input(Input.KEY_RIGHT, ' ');
		}
		
		Input(Input.KEY_RETURN, ' ');
		
		
		return true;
	}
	
	/**
	 * Hardness is kept from the loaded Settings, but unit and lesson always restart at 1.
	 */
	public void Open() {
		Settings.LoadSettings();
		
		selectedRow = 0;
		selectedUnit = 1;
		selectedLesson = 1;
		
		active = true;
	}
	
	public void Close() {
		Settings.SaveSettings();
		
		active = false;
	}
	
	public void  MoveSelector(int diff) {
		Main.audio.Play("Click.ogg");
		
		// Wraps across the rows 0 to 4, so moving up from row 0 lands on the exit row.
		selectedRow += diff;
		if (selectedRow < 0) {
			selectedRow = rowCount - 1;
		} else if (selectedRow > rowCount - 1) {
			selectedRow = 0;
		}
	}
	
	/**
	 * Changing unit resets the lesson to 1, because lesson counts differ per unit. Unit wraps
	 * within 1..Settings.maxLevel.
	 */
	public void MoveUnit(int diff) {
		Main.audio.Play("Click.ogg");
		
		selectedLesson = 1;
		
		selectedUnit += diff;
		// Wraps at both ends: unit 1 with diff -1 becomes maxLevel.
		if (selectedUnit <= 0) {
			selectedUnit = Settings.maxLevel;
		} else if (selectedUnit > Settings.maxLevel) {
			selectedUnit = 1; 
		}
	}
	
	public void MoveHardness(int diff) {
		Main.audio.Play("Click.ogg");
		
		// Wraps within 0 to hardnessLevels - 1; Draw only has labels for values 0 to 4.
		Settings.hardness += diff;
		if (Settings.hardness < 0) {
			Settings.hardness = Settings.hardnessLevels - 1;
		} else if (Settings.hardness >= Settings.hardnessLevels) {
			Settings.hardness = 0; 
		}
	}
	
	public void MoveLesson(int diff) {
		Main.audio.Play("Click.ogg");
		
		int lessonCount = 0;
		// Counts how many of the keys "unit 1" to "unit 10" exist; that count is the upper bound
		// for the lesson.
		for (int i = 1; i <= 10; i++) {
			if (Main.deckDB.decks.containsKey(selectedUnit + " " + i)) {
				lessonCount++;
			}
		}
		
		// With no decks for this unit, the lesson is left as it is.
		if (lessonCount == 0) {
			return;
		}
		
		selectedLesson += diff;
		
		// For example, a unit with decks "2 1", "2 2" and "2 3" gives a count of 3, so lesson 3
		// plus 1 wraps to 1 and lesson 1 minus 1 wraps to 3.
		if (selectedLesson <= 0) {
			selectedLesson = lessonCount;
		} else if (selectedLesson > lessonCount) {
			selectedLesson = 1; 
		}
	}
	
	public void Draw(Graphics g) {
		if (active == false) { return; }
		
        Main.menuScroll.Draw(g);
		
		// Draw the plant. 
		Image plant = Main.render.images.get("menuplant.gif");
		plant.draw(550, 280);
        
        // Draw the title image.
        Image title = Main.render.images.get("titledemo.png");
        title.draw(20, 0);
        
        
        // Draw the picture of the menu buttons. 
        Image menu = Main.render.images.get("practicemenu.png");
        g.drawImage(menu, menuX, menuY);
        
        
    	String deckName = "";
    	// Shows "--" when no deck exists for the pair; underscores in deck names are shown as
    	// spaces.
    	if (Main.deckDB.decks.containsKey(selectedUnit + " " + selectedLesson)) {    	
        	deckName = Main.deckDB.decks.get(selectedUnit + " " + selectedLesson).name.replace("_", " ");
    	} else {
    		deckName = "--";
    	}
        
        // Draw the keywords. 
        g.setColor(Color.black);
        Main.render.DrawPlainLarge(g, selectedUnit + "", menuX + 300, menuY + 0 * rowSpacing);
        Main.render.DrawPlainLarge(g, deckName, menuX + 300, menuY + 1 * rowSpacing);
        if (Settings.hardness == 0) {
        	Main.render.DrawPlainLarge(g, "Very Easy", menuX + 300, menuY + 2 * rowSpacing);
        }
        if (Settings.hardness == 1) {
        	Main.render.DrawPlainLarge(g, "Easy", menuX + 300, menuY + 2 * rowSpacing);
        }
        if (Settings.hardness == 2) {
        	Main.render.DrawPlainLarge(g, "Normal", menuX + 300, menuY + 2 * rowSpacing);
        }
        if (Settings.hardness == 3) {
        	Main.render.DrawPlainLarge(g, "Hard", menuX + 300, menuY + 2 * rowSpacing);
        }
        if (Settings.hardness == 4) {
        	Main.render.DrawPlainLarge(g, "Very Hard", menuX + 300, menuY + 2 * rowSpacing);
        }
        
        // Draw the selector.
        Color selectA = Color.black;
        Color selectB = Color.red;      
        g.setColor(selectA);
        // Three nested rectangles, black, red and black, each one pixel further inward, frame the
        // selected row. Each row is rowSpacing pixels below the last.
        g.drawRect(menuX + 5, menuY + 5 + (selectedRow * rowSpacing), menuWidth + 2, rowHeight + 2);
        g.setColor(selectB);
        g.drawRect(menuX + 6, menuY + 6 + (selectedRow * rowSpacing), menuWidth, rowHeight);
        g.setColor(selectA);
        g.drawRect(menuX + 7, menuY + 7 + (selectedRow * rowSpacing), menuWidth - 2, rowHeight - 2);
	}
}
