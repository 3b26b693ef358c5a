/*
 * Runs the feedback form. Row 0 picks a category, row 1 sends, row 2 cancels, and rows 3 to 8 are
 * six text lines of at most maxLength characters. Input handles typing, deletion and Enter on text
 * rows before navigation; Click picks a row and replays keys through Input. Sending joins the
 * lines into percent-escaped encodedText, starts a PHPLink "feedback" request and returns to the
 * main menu.
 */
package Engine;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.Input;

public class InputFeedback
{
	
	
	private boolean active = false;
	private int menuX = 20;
	private int menuY = 100;
	private int tabCount = 9;
	private int selected = 0;
	private int selectorWidth = 230;
	private int selectorHeight = 45;
	private int rowSpacing = 43;
	
	
	/**
	 * Text row n of the menu maps to lines[n - 3].
	 */
	private int lineCount = 6;
	private int textX = 30;
	private int underlineWidth = 700;
	private int lineSpacing = 43;
	private int textStartY = 280;
	private int maxLength = 46;
	private String[] lines = new String[lineCount];
	
	String encodedText = "";
	private int type = 0;
	
	public boolean Input(int key, char c)
	{
		if(active == false)
			return false;
		
		// On a text row the sanitized character is appended while the line is under 46 characters;
		// this runs before any key test, so it happens for every key.
		if(selected > 2 && selected < tabCount && lines[selected - 3].length() < maxLength)
		{
			lines[selected - 3] = lines[selected - 3] + Utility.Sanitize("" + c);
		}
		
		if(selected > 2 && (key == Input.KEY_DELETE || key == Input.KEY_BACK) && lines[selected - 3].length() > 0)
		{
			lines[selected - 3]= Utility.removeLastCharacter(lines[selected - 3]);
			return true;
		}
		
		// Enter on text rows 3 to 7 moves to the next line; on the last row, 8, it jumps to Send,
		// row 1.
		if(selected > 2 && selected < lineCount + 2 && key == Input.KEY_ENTER)
		{
			Main.audio.Play("Click.ogg");
			selected++;
			return true;
		}
		
		if(selected == lineCount + 2 && key == Input.KEY_ENTER)
		{
			Main.audio.Play("Click.ogg");
			selected = 1;
			return true;
		}
		
		if(key == Input.KEY_UP)
		{
			MoveSelector(-1);
			return true;
		}
		if(key == Input.KEY_DOWN)
		{
			MoveSelector(1);
			return true;
		}
		
		if(key == Input.KEY_ENTER)
		{
			if(selected == 1)
			{
				encodedText = "";
				// Each line gets a trailing space before escaping. "%" is escaped first so the %XX
				// codes added later are not escaped again: the fragment "50% off!" becomes
				// "50%25%20off%21".
				for(int i = 0 ; i < lines.length ; i++)
				{
					encodedText += lines[i] + " ";
				}
				encodedText = encodedText.replace("%", "%25");
				encodedText = encodedText.replace(" ", "%20");
				encodedText = encodedText.replace("!", "%21");
				encodedText = encodedText.replace("\"","%22");
				encodedText = encodedText.replace("#", "%23");
				encodedText = encodedText.replace("$", "%24");
				encodedText = encodedText.replace("&", "%26");
				encodedText = encodedText.replace("'", "%27");
				encodedText = encodedText.replace("(", "%28");
				encodedText = encodedText.replace(")", "%29");
				encodedText = encodedText.replace("=", "%3D");
				
				// start() runs the request on its own thread, so the form closes without waiting
				// for it.
				PHPLink p = new PHPLink();
				p.command = "feedback";
				p.start();
				Main.audio.Play("Click.ogg");
				Main.mainMenu.Open();
				Close();
				return true;
			}
			if(selected == 2)
			{
				Main.audio.Play("Click.ogg");
				Main.mainMenu.Open();
				Close();
				return true;
			}
		}
		
		
		if(selected == 0)
		{
			if(key == Input.KEY_LEFT)
			{
				ChangeType(-1);
				return true;
			}
			if(key == Input.KEY_RIGHT)
			{
				ChangeType(1);
				return true;
			}
		}
		
		if(key == Input.KEY_ESCAPE)
		{
			Main.audio.Play("Click.ogg");
			Main.mainMenu.Open();
			Close();
			return true;
		}
			
		
		
		return true;
	}
	
	/**
	 * Button 1 replays Left and other buttons Right; only rows 0–2 also get Enter, so clicking a
	 * text row just selects it.
	 */
	public boolean Click(int x, int y, int button)
	{
		if(active == false)
			return false;
		
		int localY = y - menuY;
		int menuIndex = Math.floorDiv(localY, selectorHeight);
		if(menuIndex < tabCount && menuIndex >= 0)
		{
			selected = menuIndex;
			if(button == 1)
				Input(Input.KEY_LEFT,'\0');
			else
				Input(Input.KEY_RIGHT,'\0');
			if(menuIndex <= 2)
				Input(Input.KEY_ENTER,'\0');
			return true;
		}
		
		return false;
	}


	public void Open()
	{
		for(int i = 0 ; i < lines.length ; i++)
			lines[i] = "";
		type = 0;
		selected = 0;
		active = true;
	}
	
	public void Close()
	{
		active = false;
	}

	/**
	 * Wraps through 0 to 3, one value for each label Draw shows.
	 */
	public void ChangeType(int amount)
	{
		Main.audio.Play("Click.ogg");
		type += amount;
			
		if(type < 0)
			type = 3;
		else
		if(type > 3)
			type = 0;
	}
	
	/**
	 * Wraps through rows 0 to 8: two rows plus lineCount, above the type row.
	 */
	public void MoveSelector(int amount)
	{
		Main.audio.Play("Click.ogg");
		selected += amount;
		
		if(selected < 0)
			selected = 2 + lineCount;
		else
		if(selected > 2 + lineCount)
			selected = 0;
	}
	
	public void Draw(Graphics g)
	{
		if(active == false)
			return;
		
		Main.menuScroll.Draw(g);
		Image header = Main.render.images.get("titledemo.png");
		header.draw(20,0);
		
		g.drawImage(Main.render.images.get("feedbackmenu.png"),menuX,menuY);
		
		
		
		String t = "";
		if(type == 0)
			t = "Bug";
		if(type == 1)
			t = "Feature Request";
		if(type == 2)
			t = "Praise";
		if(type == 3)
			t = "Complaint";
		
		g.setColor(Color.black);
		Main.render.DrawPlainLarge(g,t, menuX + 300, menuY + 0 * rowSpacing);
		
		
		// The selector box frames only rows 0 to 2; a selected text row is shown by drawing it red
		// instead of yellow.
		if(selected <= 2)
		{
			g.setColor(Color.black);
			g.drawRect(menuX + 5,menuY + 5 + selected * rowSpacing, selectorWidth + 2,selectorHeight + 2);
			g.setColor(Color.red);
			g.drawRect(menuX + 6,menuY + 6 + selected * rowSpacing, selectorWidth,selectorHeight);
			g.setColor(Color.black);
			g.drawRect(menuX + 7,menuY + 7 + selected * rowSpacing, selectorWidth - 2,selectorHeight - 2);
		}
		
		int ix = textX;
		int iy = textStartY;
		for(int i = 0 ; i < lineCount ; i++)
		{
			if(selected == i + 3)
				g.setColor(Color.red);
			else
				g.setColor(Color.yellow);
			
			// Text is drawn 40 px above its underline.
			Main.render.DrawPlainSmall(g,lines[i], ix, iy - 40);
			
			g.fillRect(ix,iy,underlineWidth,3);
			iy = iy + lineSpacing;
		}
		
		
		
		
	}
}
