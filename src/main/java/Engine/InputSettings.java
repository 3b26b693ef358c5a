/*
 * Runs the settings menu: four on/off rows for music, sound, background and full screen plus an
 * exit row, driven by keys or mouse clicks. Every change is written straight into the static
 * Settings fields, which Draw reads back to show ON or OFF. Settings are saved only when leaving
 * through Escape or the exit row; Close itself does not save them.
 */
package Engine;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.Input;

public class InputSettings {
	private boolean active = false;
	
    // Displaying the settings menu
	private int menuX = 20;
	/**
	 * Top edge of the menu image; row hit-testing and the ON/OFF text are both measured from here.
	 */
	private int menuY = 100;
	
	// Keeping track of the player choice
	private int rowCount = 5; // including option for exit
	private int selectedRow = 0;
	
	// Size of the selector rectangle, also used to find the clicked row
	private int menuWidth = 230;
	private int rowHeight = 45;
	private int rowSpacing = 43;
	
	public InputSettings() {
		
	}
	
	/**
	 * Returns false only while inactive; otherwise every key counts as handled.
	 */
	public boolean Input(int key, char c) {
		if (active == false) { return false; }
		
		if (key == Input.KEY_DOWN) {
			MoveSelector(+1);
			return true;
		}
		
		if (key == Input.KEY_UP) {
			MoveSelector(-1);
			return true;
		}
		
		// Row 4 and Escape take the same steps: play the click, open the main menu, save Settings,
		// then close.
		if (key == Input.KEY_RETURN && selectedRow == 4) {
			// Return to the main menu. 
			Main.audio.Play("Click.ogg");
			Main.mainMenu.Open();
			
			// Save, to make it persistent. 
			Settings.SaveSettings();
			
			Close();
			return true;
		}
		
		// Change the actual values on the setting page. 
		if (key == Input.KEY_LEFT || key == Input.KEY_RIGHT) {
			if (selectedRow == 0) {
				// Music takes effect at once: music is stopped here, or started again through the
				// main menu.
				if (Settings.musicEnabled == true) {
					Settings.musicEnabled = false;
					Main.audio.StopMusic();
				} else if (Settings.musicEnabled == false) {
					Settings.musicEnabled = true;
					Main.mainMenu.StartMusic();
				}
			}
			
			if (selectedRow == 1) {
				// Only the flag is flipped here.
				if (Settings.soundEnabled == true) {
					Settings.soundEnabled = false;
				} else if (Settings.soundEnabled == false) {
					Settings.soundEnabled = true;
				}
			}
			
			if (selectedRow == 2) {
				if (Settings.backgroundEnabled == true) {
					Settings.backgroundEnabled = false;
				} else if (Settings.backgroundEnabled == false) {
					Settings.backgroundEnabled = true;
				}
			}
			
			if (selectedRow == 3) {
				// The flag is flipped before setFullscreen is called, and any exception from that
				// call is caught and dropped. The flag therefore holds the new value even when the
				// mode switch throws.
				if (Settings.fullScreen == true) {
					Settings.fullScreen = false;
					try {
						Main.container.setFullscreen(Settings.fullScreen);
					} catch (Exception e) {
						
					}
				} else if (Settings.fullScreen == false) {
					Settings.fullScreen = true;
					try {
						Main.container.setFullscreen(Settings.fullScreen);
					} catch (Exception e) {
						
					}
				}
			}

		}
		
		if (key == Input.KEY_ESCAPE) {
			// Return to the main menu. 
			Main.audio.Play("Click.ogg");
			Main.mainMenu.Open();
			
			// Save, to make it persistent. 
			Settings.SaveSettings();
			
			Close();
			return true;
		}
		
		
		return true;
	}
	
	// Clicking on the settings menu: Accepting user input with a mouse
	public boolean Click(int mouseX, int mouseY, int button) {
		if (active == false) { return false; }
		
		int realY = mouseY - menuY;
		// floorDiv rounds down, so a click above menuY gives a negative row, which is rejected.
		// For example, mouseY 150 gives realY 50 and row 1.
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
	
	public void Open() {
		selectedRow = 0;
		active = true;
		
		// The body of SetNameSelection is empty, so this call changes nothing.
		SetNameSelection();
	}
	
	/**
	 * Only hides the menu; the callers in Input save Settings first.
	 */
	public void Close() {
		active = false;
	}
	
	public void SetNameSelection() {
		// Set selection names when opening menu. 
	}
	
	public void  MoveSelector(int diff) {
		Main.audio.Play("Click.ogg");
		
		// Wraps across rows 0 to 4.
		selectedRow += diff;
		if (selectedRow < 0) {
			selectedRow = rowCount - 1;
		} else if (selectedRow > rowCount - 1) {
			selectedRow = 0;
		}
		
		SetNameSelection();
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
        
        Image menu = Main.render.images.get("settingsmenu.png");
        g.drawImage(menu, menuX, menuY);
        
        // Draw the settings. 
        g.setColor(Color.black);
        // The two checks on each flag are exclusive, so each row draws one label.
        if (Settings.musicEnabled == true) {
        	Main.render.DrawPlainLarge(g, "ON", menuX + 300, menuY + 0 * rowSpacing);
        }
        if (Settings.musicEnabled == false) {
        	Main.render.DrawPlainLarge(g, "OFF", menuX + 300, menuY + 0 * rowSpacing);
        }
        
        if (Settings.soundEnabled == true) {
        	Main.render.DrawPlainLarge(g, "ON", menuX + 300, menuY + 1 * rowSpacing);
        }
        if (Settings.soundEnabled == false) {
        	Main.render.DrawPlainLarge(g, "OFF", menuX + 300, menuY + 1 * rowSpacing);
        }
        
        if (Settings.backgroundEnabled == true) {
        	Main.render.DrawPlainLarge(g, "ON", menuX + 300, menuY + 2 * rowSpacing);
        }
        if (Settings.backgroundEnabled == false) {
        	Main.render.DrawPlainLarge(g, "OFF", menuX + 300, menuY + 2 * rowSpacing);
        }
        
        if (Settings.fullScreen == true) {
        	Main.render.DrawPlainLarge(g, "ON", menuX + 300, menuY + 3 * rowSpacing);
        }
        if (Settings.fullScreen == false) {
        	Main.render.DrawPlainLarge(g, "OFF", menuX + 300, menuY + 3 * rowSpacing);
        }

        // Draw the selector.
        Color selectA = Color.black;
        Color selectB = Color.red;      
        g.setColor(selectA);
        // Three nested rectangles frame the selected row, which sits selectedRow times rowSpacing
        // below menuY.
        g.drawRect(menuX + 5, menuY + 5 + (selectedRow * rowSpacing), menuWidth + 2, rowHeight + 2);
        g.setColor(selectB);
        g.drawRect(menuX + 6, menuY + 6 + (selectedRow * rowSpacing), menuWidth, rowHeight);
        g.setColor(selectA);
        g.drawRect(menuX + 7, menuY + 7 + (selectedRow * rowSpacing), menuWidth - 2, rowHeight - 2);
	}
}
