/*
 * Modal message overlay. Open sets the text and shows it; while it is visible, Input and Click
 * consume everything, and only Escape closes it. Draw darkens the whole 800 by 600 screen and
 * centres the message, with an escape hint below it.
 */
package Engine;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;

public class InputNotification{

	private boolean visible = false;
	private String message = "";
	
	public InputNotification(){
		
	}
	
	public boolean Input(int keyCode, char keyCharacter){
		if (!visible)
			return false;
		if (keyCode == Input.KEY_ESCAPE) {
			Close();
		}
		return true;
	}
	
	public boolean Click(int x, int y){
		if (!visible)
			return false;
		else
			return true;
	}
	
	public void Open(String text){
		message = text;
		visible = true;
	}
	
	public void Close(){
		visible = false;
	}
	
	public void Draw(Graphics graphics){
		if (!visible)
			return;
		
		// Alpha 230 of 255 leaves the screen beneath barely visible.
		graphics.setColor(new Color(0,0,0,230));
		graphics.fillRect(0, 0, 800, 600);
		
		graphics.setColor(Color.white);

		int messageWidth = graphics.getFont().getWidth(message)/2;
		int messageHeight = graphics.getFont().getHeight(message)/2;
		graphics.drawString(message, 400 - messageWidth, 300 - messageHeight);

		// This local hides the message field; the hint is drawn centred 30 pixels below the
		// message.
		String message = "(Press escape)";
		messageWidth = graphics.getFont().getWidth(message)/2;
		messageHeight = graphics.getFont().getHeight(message)/2;
		graphics.drawString(message, 400 - messageWidth, 300 - messageHeight + 30);

		
	}
}
