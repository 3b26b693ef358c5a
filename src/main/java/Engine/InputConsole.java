/*
 * Provides a drop-down text console. While open, Input edits a one-line buffer at a cursor, and
 * Enter moves the line to the front of a history capped at 25 entries. Draw fills the top half of
 * the screen with the prompt and the history stacked above it. InputHandle opens it with the grave
 * key, and Escape or grave closes it.
 */
package Engine;

import java.util.LinkedList;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;

public class InputConsole
{
	private boolean open  = false;
	private LinkedList<String> history = new LinkedList<String>();
	private String line = "";
	private int cursor = 0;
	
	public boolean Input(int key, char c)
	{
		if(open == false)
			return false;
		
		if(key == Input.KEY_ESCAPE)
			Close();
		if(key == Input.KEY_GRAVE)
			Close();

		if(key == Input.KEY_ENTER)
			{
				// The newest entry goes first, and the loop trims the oldest entries past 25,
				// which matches the 25 rows Draw shows.
				history.addFirst(line);
				cursor = 0;
				line = "";
				
				while(history.size() > 25)
					history.removeLast();
			}
		
		if(key == Input.KEY_LEFT)
		{
			if(cursor > 0)
				cursor = cursor - 1;
			return true;
		}
		if(key == Input.KEY_RIGHT)
		{
			if(cursor < line.length())
				cursor = cursor + 1;
			return true;
		}
		if(key == Input.KEY_BACK)
		{
			if(cursor > 0)
			{
				line = RemoveChar(line, cursor - 1);
				cursor = cursor - 1;
			}
			return true;
		}
		if(key == Input.KEY_DELETE)
		{
			line = RemoveChar(line, cursor);
			return true;
		}
		
		// When Utility.Sanitize returns an empty string the cursor does not move.
		String insert = Utility.Sanitize("" + c);
		line = AddChar(line, insert, cursor);
		if(insert.length() > 0)
			cursor = cursor + 1;
		return true;
	}
	
	public void Open()
	{
		line = "";
		open = true;
		cursor = 0;
	}
	public void Close()
	{
		open = false;
	}
	public String RemoveChar(String input, int index)
	{
		String left = "";
		String right = "";
		
		left = input.substring(0, index);
		if(input.length() >= index + 1)
			right = input.substring(index + 1);
		
		return left + right;
	}
	
	/**
	 * Inserts at index: AddChar("ab", "x", 1) gives "axb", and an index equal to the length
	 * appends, giving "abx" for index 2.
	 */
	public String AddChar(String input, String character, int index)
	{
		String left = "";
		String right = "";
		
		if(input.length() > 0)
			left = input.substring(0, index);
		
		if(input.length() >= index + 1)
			right = input.substring(index);
		
		return left + character + right;
	}
	
	public void Draw(Graphics g)
	{
		if(open == false)
			return;
		
		int width = Settings.screenWidth;
		int height = Settings.screenHeight/2;
		
		g.setColor(Color.white);
		g.drawRect(0, 0, width, height);
		g.drawRect(1, 1, width - 2, height - 2);

		g.setColor(Color.black);
		g.fillRect(2,2, width - 3, height - 3);
		
		// The prompt sits 30 px above the bottom of the console; each history line is drawn 15 px
		// higher, with the newest closest to the prompt.
		int y = Settings.screenHeight/2 - 30;

		g.setColor(Color.white);
		g.drawString("> " + line, 10, y);
		
		for(int i = 0 ; i < history.size() && i < 25; i++)
		{
			y = y - 15;
			g.drawString(history.get(i), 10, y);
		}
		
	}
	
}
