package Engine;

import java.util.Enumeration;
import java.util.LinkedList;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.Input;

/**
 * Spell selection screen. The left menu holds an element filter, a page and an exit row, followed
 * by the filtered spell list. The right-hand bar has eight slots. cursorArea 0 means the menu or
 * list, and 1 means the bar.
 */
public class InputSelectSpells {
	private boolean active = false;
	
	// Spells of the current element and the position of their list
	private LinkedList<Spell> spellList = new LinkedList<Spell>();
	private String elementFilter = "fire";
	private int unusedCount = 0;
	private int listX = 10;
	private int listY = 180;
	
	// Coordinates and sizes for the spellbar
	private int barX = 728;
	private int barY = 2;
	private int imageWidth = 70;
	private int imageHeight = 70;
	private int imageDistance = 75;
	/**
	 * Number of menu rows above the list. List entry k has cursorIndex menuRowCount + k.
	 */
	private int menuRowCount = 3;
	
	// Coordinates for the menu
	private int menuX = 20;
	private int menuY = 10;
	
	// Keeping track of which spell is selected from the list. 
	private int cursorIndex = 0;
	private int cursorArea = 0;
	private int menuWidth = 230;
	private int menuHeight = 45;
	private int menuDistance = 43;
		
	public InputSelectSpells() {
		
	}
	
	public void Initiate() {
		UpdateList();
	}
	
	public void Open() {
		active = true;
		
		elementFilter = "fire";
		UpdateList();
	}
	
	public void Close() {
		active = false;
		
		// Go back to the play screen
		Main.audio.Play("Click.ogg");
		Main.mainMenu.Open();
		
		// Save the settings.
		Settings.SaveSettings();
	}
	
	public boolean Click(int mouseX, int mouseY, int button) {
		if (active == false) {	return false; }
		
		int realX = mouseX - menuX;
		int realY = mouseY - menuY;
		// A menu row is hit only within the first 500 pixels horizontally. Clicks further right
		// fall through to the bar and list checks.
		int clickedRow = Math.floorDiv(realY, menuHeight);
		
		if (clickedRow < menuRowCount && clickedRow >= 0 && realX < 500) {
			cursorIndex = clickedRow;
			cursorArea = 0;
			
			if (button == 1) {
				Input(Input.KEY_LEFT, ' ');
			} else {
				Input(Input.KEY_RIGHT, ' ');
			}
			
			Input(Input.KEY_RETURN, ' ');
			
			return true;
		}
		
		// Click on the bar? 
		for (int i = 0; i < 8; i++) {
			if (mouseX >= barX && mouseX <= barX + imageWidth) {
				if (mouseY >= barY + i * imageDistance && mouseY <= barY + imageHeight + (i * imageDistance)) {
					if (i == 0) {
						// Remove this from the bar
						Main.game.localPlayer.spellSlot0 = "";
						Main.audio.Play("Click.ogg");
					}
					if (i == 1) {
						// Remove this from the bar
						Main.game.localPlayer.spellSlot1 = "";
						Main.audio.Play("Click.ogg");
					}
					if (i == 2) {
						// Remove this from the bar
						Main.game.localPlayer.spellSlot2 = "";
						Main.audio.Play("Click.ogg");
					}
					if (i == 3) {
						// Remove this from the bar
						Main.game.localPlayer.spellSlot3 = "";
						Main.audio.Play("Click.ogg");
					}
					if (i == 4) {
						// Remove this from the bar
						Main.game.localPlayer.spellSlot4 = "";
						Main.audio.Play("Click.ogg");
					}
					if (i == 5) {
						// Remove this from the bar
						Main.game.localPlayer.spellSlot5 = "";
						Main.audio.Play("Click.ogg");
					}
					if (i == 6) {
						// Remove this from the bar
						Main.game.localPlayer.spellSlot6 = "";
						Main.audio.Play("Click.ogg");
					}
					if (i == 7) {
						// Remove this from the bar
						Main.game.localPlayer.spellSlot7 = "";
						Main.audio.Play("Click.ogg");
					}
				}
			}
		}
		
		// Choosing spell?
		for (int i = 0; i < 8; i++) {	
			if (i >= spellList.size()) {
				break;
			}
			
			if (mouseX >= listX && mouseX <= listX + imageWidth) {
				// Is it within border?
				if (mouseY >= listY + i * imageDistance && mouseY <= listY + imageHeight + (i * imageDistance)) {
					
					// A clicked list spell goes into the first free bar slot. If all eight are
					// filled, nothing happens.
					for (int j = 0; j < 8; j++) {	
						Spell spell = spellList.get(i);
						Spell slot = Main.game.localPlayer.GetSpell(j);
						
						if (slot == null) {
							// Assign this spell to the bar, it is not currently used!
							Main.audio.Play("Click.ogg");
							Main.game.localPlayer.SetSpell(spell.name, j);
							return true;
						}
					}
				}
			}
		}
		
		return false;
	}
	
	public boolean Input(int key, char c) {
		if (active == false) {	return false; }
		
		if (key == Input.KEY_UP) {
			MoveSelector(-1);
			return true;
		}
		
		if (key == Input.KEY_DOWN) {
			MoveSelector(+1);
			return true;
		}
		
		if (key == Input.KEY_ESCAPE) {
			Close();
		}
		
		// Exit row. Close reopens the main menu and saves settings.
		if (key == Input.KEY_RETURN && cursorIndex == 2 && cursorArea == 0) {
			Close();
		}
		
		// Right cycles the filter fire, wood, earth, water, metal, and left goes the other way.
		// The list is rebuilt after each change.
		if (key == Input.KEY_RIGHT && cursorIndex == 0 && cursorArea == 0) {
			Main.audio.Play("Click.ogg");
			if (elementFilter.equals("fire")) {
				elementFilter = "wood";
			} else if (elementFilter.equals("wood")) {
				elementFilter = "earth";
			} else if (elementFilter.equals("earth")) {
				elementFilter = "water";
			} else if (elementFilter.equals("water")) {
				elementFilter = "metal";
			} else if (elementFilter.equals("metal")) {
				elementFilter = "fire";
			}
			UpdateList();
		}
		
		if (key == Input.KEY_LEFT && cursorIndex == 0 && cursorArea == 0) {
			Main.audio.Play("Click.ogg");
			if (elementFilter.equals("fire")) {
				elementFilter = "metal";
			} else if (elementFilter.equals("wood")) {
				elementFilter = "fire";
			} else if (elementFilter.equals("earth")) {
				elementFilter = "wood";
			} else if (elementFilter.equals("water")) {
				elementFilter = "earth";
			} else if (elementFilter.equals("metal")) {
				elementFilter = "water";
			}
			UpdateList();
		}
		
		// Remove it from the slot
		if (key == Input.KEY_RETURN && cursorArea == 1) {
			if (cursorIndex == 0) {
				// Remove this from the bar
				Main.game.localPlayer.spellSlot0 = "";
				Main.audio.Play("Click.ogg");
			}
			if (cursorIndex == 1) {
				// Remove this from the bar
				Main.game.localPlayer.spellSlot1 = "";
				Main.audio.Play("Click.ogg");
			}
			if (cursorIndex == 2) {
				// Remove this from the bar
				Main.game.localPlayer.spellSlot2 = "";
				Main.audio.Play("Click.ogg");
			}
			if (cursorIndex == 3) {
				// Remove this from the bar
				Main.game.localPlayer.spellSlot3 = "";
				Main.audio.Play("Click.ogg");
			}
			if (cursorIndex == 4) {
				// Remove this from the bar
				Main.game.localPlayer.spellSlot4 = "";
				Main.audio.Play("Click.ogg");
			}
			if (cursorIndex == 5) {
				// Remove this from the bar
				Main.game.localPlayer.spellSlot5 = "";
				Main.audio.Play("Click.ogg");
			}
			if (cursorIndex == 6) {
				// Remove this from the bar
				Main.game.localPlayer.spellSlot6 = "";
				Main.audio.Play("Click.ogg");
			}
			if (cursorIndex == 7) {
				// Remove this from the bar
				Main.game.localPlayer.spellSlot7 = "";
				Main.audio.Play("Click.ogg");
			}
		}
		
		// Left or right on a list entry jumps to bar slot 0. From the bar, it jumps back to the
		// first list entry.
		if ((key == Input.KEY_LEFT || key == Input.KEY_RIGHT) && cursorIndex >= menuRowCount && cursorArea == 0) {
			// Move the cursor from the spell list to the spellbar. 
			cursorIndex = 0;
			cursorArea = 1;
		} else if (key == Input.KEY_LEFT || key == Input.KEY_RIGHT) {
			// Move the cursor from the spellbar back to the spell list. 
			if (cursorArea == 1) {
				cursorIndex = menuRowCount;
				cursorArea = 0;
			}
		}
		
		// Assigns the spell under the cursor to the first empty bar slot.
		if (key == Input.KEY_RETURN && cursorIndex >= menuRowCount && cursorIndex < menuRowCount + Math.min(spellList.size(), 8) && cursorArea == 0) {
			for (int i = 0; i < 8; i++) {	
				Spell spell = spellList.get(cursorIndex - menuRowCount);
				Spell slot = Main.game.localPlayer.GetSpell(i);
				
				if (slot == null) {
					// Assign this spell to the bar, it is not currently used!
					Main.audio.Play("Click.ogg");
					Main.game.localPlayer.SetSpell(spell.name, i);
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Wraps across the menu rows and the drawn list entries (with 4 spells, indices run from 0 to
	 * 6), or across the eight bar slots.
	 */
	public void  MoveSelector(int diff) {
		Main.audio.Play("Click.ogg");
		
		int last = cursorArea == 1 ? 7 : menuRowCount - 1 + Math.min(CountSpells(0), 8);
		cursorIndex += diff;
		if (cursorIndex < 0) {
			cursorIndex = last;
		} else if (cursorIndex > last) {
			cursorIndex = 0;
		}
	}
	
	public int CountSpellPages() {
		return (spellList.size() / 5);
	}
	
	/**
	 * Returns the number of spells from page i onward. Only page 0 is used, so the full list size
	 * is returned.
	 */
	public int CountSpells(int i) {
		int page = i * 5;
		int countSpells = spellList.size() - page;
		
		if (page > 5) {
			countSpells = 5;
		}
		
		return countSpells;
	}
	
	public void Draw(Graphics g) {
		if (active == false) {	return; }
		
        // Draw the background.
		Main.menuScroll.Draw(g);
        
        // Draw the select spell menu. 
        DrawMenu(g);
        
        // Draw the page of the menu, contains all spells. 
        DrawPage(g);
        
        // Draw the spellbar.
        DrawSpellBar(g);
	}
	
	public void DrawMenu(Graphics g) {
		if (active == false) {	return; }
		
        // Draw the background.
		Main.menuScroll.Draw(g);
        
        // Draw the menu picture.
        Image menu = Main.render.images.get("spellmenu.png");
        g.drawImage(menu, menuX, menuY);
        
        // Draw the elementfilter and the page.
        g.setColor(Color.black);
        // Capitalises the filter for display, e.g. "fire" becomes "Fire".
        String element = elementFilter.substring(0, 1).toUpperCase() + elementFilter.substring(1);
        
        Main.render.DrawPlainLarge(g, element, menuX + 300, menuY + 0 * menuDistance);
        Main.render.DrawPlainLarge(g, "1/1", menuX + 300, menuY + 1 * menuDistance);
        
        // Draw the selection indicator for elementfilter and page.
        if (cursorIndex < menuRowCount && cursorArea == 0) {
	        Color selectA = Color.black;
	        Color selectB = Color.red;      
	        g.setColor(selectA);
	        g.drawRect(menuX + 5, menuY + 5 + (cursorIndex * menuDistance), menuWidth + 2, menuHeight + 2);
	        g.setColor(selectB);
	        g.drawRect(menuX + 6, menuY + 6 + (cursorIndex * menuDistance), menuWidth, menuHeight);
	        g.setColor(selectA);
	        g.drawRect(menuX + 7, menuY + 7 + (cursorIndex * menuDistance), menuWidth - 2, menuHeight - 2);
	    }
        
        g.setColor(Color.black);
        g.drawString("Currently selected spells ->", 460, 2);
	}
	
	public void DrawPage(Graphics g) {
		int cursorX = listX;
        int cursorY = listY;
        
        // Load the sprites.
        Image imageFire = Main.render.images.get("firespell.png");
        Image imageEarth = Main.render.images.get("earthspell.png");
        Image imageWater = Main.render.images.get("waterspell.png");
        Image imageWood = Main.render.images.get("woodspell.png");
        Image imageMetal = Main.render.images.get("metalspell.png");
        Image imageNull = Main.render.images.get("emptyspell.png");
        
        Image selectMark = Main.render.images.get("selectedspell.png");
        
        for (int i = 0; i < 8; i++) {
        	if (i >= spellList.size()) {
        		break;
        	}
        	
        	Spell spell = spellList.get(i);
        	
        	// Draw a frame around the spell.
    		if (spell == null) {
    			g.drawImage(imageNull, cursorX, cursorY);
        	} else if (spell.element.equals("fire")) {
        		g.drawImage(imageFire, cursorX, cursorY);
        	} else if (spell.element.equals("earth")) {
        		g.drawImage(imageEarth, cursorX, cursorY);
        	} else if (spell.element.equals("water")) {
        		g.drawImage(imageWater, cursorX, cursorY);
        	} else if (spell.element.equals("wood")) {
        		g.drawImage(imageWood, cursorX, cursorY);
        	} else if (spell.element.equals("metal")) {
        		g.drawImage(imageMetal, cursorX, cursorY);
        	}
    		
    		// Once there is a spell, draw it. 
    		if (spell != null) {
    			String file = spell.name.toLowerCase() + ".png";
    			Image imgspell = Main.render.images.get(file);
    			if (imgspell != null) {
    				g.drawImage(imgspell, cursorX, cursorY);
    			}

                g.setColor(Color.red);
                g.drawString(spell.name.replace("_", " "), cursorX + 80, cursorY + 5);
                g.setColor(Color.black);
                g.drawString(spell.description, cursorX + 80, cursorY + 25);
    		}
        	
    		// Draw the selection if necessary. 
    		if (cursorIndex - menuRowCount == i && cursorArea == 0) {
    			g.drawImage(selectMark, cursorX, cursorY);
    		}
        	
        	// Calculate the next position. 
        	cursorY += imageDistance;
        }
        
	}
	
	public void DrawSpellBar(Graphics g) {
		int cursorX = barX;
        int cursorY = barY;
        
        // Load the sprites.
        Image imageFire = Main.render.images.get("firespell.png");
        Image imageEarth = Main.render.images.get("earthspell.png");
        Image imageWater = Main.render.images.get("waterspell.png");
        Image imageWood = Main.render.images.get("woodspell.png");
        Image imageMetal = Main.render.images.get("metalspell.png");
        Image imageNull = Main.render.images.get("emptyspell.png");
        
        Image selectMark = Main.render.images.get("selectedspell.png");
        
        for (int i = 0; i < 8; i++) {
        	Spell spell = Main.game.localPlayer.GetSpell(i);
        	
        	// Draw a frame around the spell.
    		if (spell == null) {
    			g.drawImage(imageNull, cursorX, cursorY);
        	} else if (spell.element.equals("fire")) {
        		g.drawImage(imageFire, cursorX, cursorY);
        	} else if (spell.element.equals("earth")) {
        		g.drawImage(imageEarth, cursorX, cursorY);
        	} else if (spell.element.equals("water")) {
        		g.drawImage(imageWater, cursorX, cursorY);
        	} else if (spell.element.equals("wood")) {
        		g.drawImage(imageWood, cursorX, cursorY);
        	} else if (spell.element.equals("metal")) {
        		g.drawImage(imageMetal, cursorX, cursorY);
        	}
    		
    		// Once there is a spell, draw it. 
    		if (spell != null) {
    			String file = spell.name.toLowerCase() + ".png";
    			Image imgspell = Main.render.images.get(file);
    			if (imgspell != null) {
    				g.drawImage(imgspell, cursorX, cursorY);
    			}
    		}
        	
    		// Draw the selection if necessary. 
    		if (cursorIndex == i && cursorArea == 1) {
    			g.drawImage(selectMark, cursorX, cursorY);
    		}
        	
        	// Calculate the next position. 
        	cursorY += imageDistance;
        }
        
	}
	
	/**
	 * Rebuilds the list with only the spells of the current element. Their order follows the spell
	 * book's enumeration.
	 */
	public void UpdateList() {
		spellList = new LinkedList<Spell>();
		
		for (Enumeration e = Main.spellDB.spells.elements(); e.hasMoreElements();) {
			Spell spell = (Spell)e.nextElement();
			
			if (spell.element.equals(elementFilter)) {
				spellList.add(spell);
			}
		}
	}
}
