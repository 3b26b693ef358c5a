/*
 * Pages through seven full-screen help images and returns to the main menu after the last one or
 * on Escape. Keys and mouse buttons both step the page through TurnPage, and Draw picks the image
 * for the current page.
 */
package Engine;

import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.Input;

public class InputTutorial {
	private boolean active = false;
	private int currentPage = 1;
	private int pageCount = 7;
	
	public InputTutorial() {
	}
	
	public boolean Input(int key, char c) {
		if (active == false) { return false; }
		
		// Escape closes the tutorial without returning here, so the method still ends by returning
		// false.
		if (key == Input.KEY_ESCAPE) {
			Close();
		}
		
		// Move to the next page. 
		if (key == Input.KEY_RETURN) {
			TurnPage(1);
			return true;
		}
		
		// Orientate to the previous image. 
		if (key == Input.KEY_SPACE) {
			TurnPage(-1);
			return true;
		}
		
		return false;
	}
	
	// Clicking on the tutorial: Accepting user input with a mouse
	public boolean Click(int mouseX, int mouseY, int button) {
		if (active == false) { return false; }
		
		// Move to the next page. 
		if (button == 0) {
			TurnPage(1);
		}
		
		// Orientate to the previous image. 
		if (button == 1) {
			TurnPage(-1);
		}
		
		return true;
	}
	
	public void TurnPage(int diff) {
        Main.audio.Play("Click.ogg");
    	
    	// Any diff other than 1 steps back one page, clamped at page 1.
    	if (diff == 1) {
        	currentPage += 1;
    		// Moving past page 7 closes the tutorial. currentPage stays at 8 until Open resets it.
    		if (currentPage > pageCount) {
    			Close();
    			return;
    		}
    	} else {
    		currentPage -= 1;
    		
    		if (currentPage <= 0) {
    			currentPage = 1;
    		}
    	} 
	}
	
	public void Open() {
		currentPage = 1;
		
		active = true;
	}
	
	public void Close() {
		active = false;
		Main.mainMenu.Open();
	}
	
	public void Draw(Graphics g) {
		if (active == false) { return; }
		
		Image screenIlustration = null;

    	if (currentPage == 1) {
        	screenIlustration = Main.render.images.get("help1.jpg");
    	}
		
    	if (currentPage == 2) {
        	screenIlustration = Main.render.images.get("help2.jpg");
    	}
		
    	if (currentPage == 3) {
        	screenIlustration = Main.render.images.get("help3.jpg");
    	}
		
    	if (currentPage == 4) {
        	screenIlustration = Main.render.images.get("help4.jpg");
    	}
		
    	if (currentPage == 5) {
        	screenIlustration = Main.render.images.get("help5.jpg");
    	}
		
    	if (currentPage == 6) {
        	screenIlustration = Main.render.images.get("help6.jpg");
    	}
		
    	if (currentPage == 7) {
        	screenIlustration = Main.render.images.get("help7.jpg");
    	}

		g.drawImage(screenIlustration, 0, 0);
	}
}
