/*
 * Loads the game's images, animation sets and Slick UnicodeFonts, and draws the screen's panels
 * from the shared Main.game and Main.combat state: farm, mana, status, question, spell bar, timer
 * and end screen. LoadStaticImages fills the images table, keyed by filename. LoadFonts builds
 * every fixed font, and LoadAnims reads the animation sets into animationSets. SetElement then
 * picks the element fonts and bar images out of those tables, so it has to run after both loads
 * for the question panel to appear. The screen is split into a home half starting at x 0 and an
 * away half 400 pixels to the right, and the dust and fire effects use the same split.
 */
package Engine;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;

import org.newdawn.slick.Animation;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.UnicodeFont;
import org.newdawn.slick.font.effects.ColorEffect;
import org.newdawn.slick.font.effects.GradientEffect;
import org.newdawn.slick.font.effects.OutlineEffect;

public class Render
{
	/**
	 * Keyed by the exact line read from Images.dat, so lookups such as "firebar.png" or "mana.gif"
	 * must match those lines character for character; a missing key gives null.
	 */
	Hashtable<String, Image> images;
	/**
	 * Outer key is the set folder name listed in Animations.dat; inner key is the animation name
	 * read from that set's Anim.dat.
	 */
	Hashtable<String, Hashtable<String, Animation>>animationSets;
	
	private UnicodeFont plainLargeFont;
	private UnicodeFont plainSmallThinFont;
	private UnicodeFont plainSmallGreenFont;
	private UnicodeFont plainSmallRedFont;
	private UnicodeFont whiteLargeFont;
	private UnicodeFont fireLargeFont;
	private UnicodeFont earthLargeFont;
	private UnicodeFont woodLargeFont;
	private UnicodeFont waterLargeFont;
	private UnicodeFont metalLargeFont;
	
	private UnicodeFont plainSmallFont;
	private UnicodeFont plainHugeFont;
	private UnicodeFont whiteSmallFont;
	private UnicodeFont yellowSmallFont;
	private UnicodeFont fireSmallFont;
	private UnicodeFont earthSmallFont;
	private UnicodeFont woodSmallFont;
	private UnicodeFont waterSmallFont;
	private UnicodeFont metalSmallFont;
	
	// The element fonts follow the current card's element; SetElement picks them.
	private UnicodeFont elementLargeFont = null;
	private UnicodeFont elementSmallFont = null;
	
	/**
	 * Both stay null until SetElement matches an element, and DrawQuestion draws nothing while
	 * either is null.
	 */
	private Image barImage = null;
	private Image miniBarImage = null;
	
	/**
	 * Dust positions over the mana panel's numbers on the home half; the away half adds 400 to x.
	 */
	private int fireDustX = 55;
	private int fireDustY = 95;
	
	private int woodDustX = 55;
	private int woodDustY = 145;
	
	private int earthDustX = 156;
	private int earthDustY = 95;
	
	private int waterDustX = 156;
	private int waterDustY = 145;
	
	private int metalDustX = 98;
	private int metalDustY = 195;
	
	/**
	 * The people, plant, cultivate and gold dust points sit in one column, 48 pixels apart: y is
	 * 40, 88, 136 and 184, all at x 275.
	 */
	private int peopleDustX = 270 + 5;
	private int peopleDustY = 40;
	
	private int plantDustX = peopleDustX;
	private int plantDustY = peopleDustY + 48;
	
	private int cultivateDustX = peopleDustX;
	private int cultivateDustY = peopleDustY + 48 * 2;
	
	private int goldDustX = peopleDustX;
	private int goldDustY = peopleDustY + 48 * 3;
	
	/**
	 * Added to a farm cell's pixel origin (cell index times 24) to place the flash dust inside the
	 * cell.
	 */
	private int farmFlashOffsetX = 5;
	private int farmFlashOffsetY = 5;
	
	/**
	 * A negative y offset places the fire above the cell, e.g. row 1 gives y = -15 + 24 = 9.
	 */
	private int farmBurnOffsetX = 15;
	private int farmBurnOffsetY = -15;
	
	public Render()
	{
		images = new Hashtable<String, Image>();
		animationSets = new Hashtable<String, Hashtable<String, Animation>>();
	}
	
	/**
	 * Each branch sets all four fields together, so the fonts and bars always belong to the same
	 * element. An unknown element matches no branch and leaves the previous choice in place. If
	 * LoadFonts has not run yet, the fonts come out null, and if the images are missing, the bars
	 * come out null.
	 */
	public void SetElement(String element)
	{
		if (element.equals("fire"))
		{
			elementLargeFont= fireLargeFont;
			elementSmallFont = fireSmallFont;
			barImage = images.get("firebar.png");
			miniBarImage = images.get("fireminibar.png");
		}
		
		if (element.equals("water"))
		{
			elementLargeFont= waterLargeFont;
			elementSmallFont = waterSmallFont;
			barImage = images.get("waterbar.png");
			miniBarImage = images.get("waterminibar.png");
		}
		
		if (element.equals("earth"))
		{
			elementLargeFont= earthLargeFont;
			elementSmallFont = earthSmallFont;
			barImage = images.get("earthbar.png");
			miniBarImage = images.get("earthminibar.png");
		}
		
		if (element.equals("wood"))
		{
			elementLargeFont= woodLargeFont;
			elementSmallFont = woodSmallFont;
			barImage = images.get("woodbar.png");
			miniBarImage = images.get("woodminibar.png");
		}
		
		if (element.equals("metal"))
		{
			elementLargeFont= metalLargeFont;
			elementSmallFont = metalSmallFont;
			barImage = images.get("metalbar.png");
			miniBarImage = images.get("metalminibar.png");
		}
	}
	
	/**
	 * All fonts share one font file and differ only in size and effects: 25 and 30 for small, 40
	 * for the small element fonts, 45 for large, 60 for the large white and element fonts, and 120
	 * for huge. It must run before any Draw method that uses these fonts; otherwise they hold null
	 * and those draws fail silently.
	 */
	public void LoadFonts()
	{
		String path = "/Files/Fonts/simsun.ttc";
		
		plainSmallThinFont = getPlainFontThin(path, 25);
		plainSmallFont = getPlainFontBlack(path, 30);
		plainSmallGreenFont = getPlainFontGreen(path, 30);
		plainSmallRedFont = getPlainFontRed(path, 30);
		plainLargeFont = getPlainFontBlack(path, 45);
		plainHugeFont = getPlainFontBlack(path, 120);
		whiteLargeFont = getWhiteFont(path, 60);
		whiteSmallFont = getWhiteFont(path, 30);
		yellowSmallFont = getYellowFont(path, 30);
		fireLargeFont = getFireFont(path, 60);
		woodLargeFont = getWoodFont(path, 60);
		waterLargeFont = getWaterFont(path, 60);
		earthLargeFont = getEarthFont(path, 60);
		metalLargeFont = getMetalFont(path, 60);
		
		fireSmallFont = getFireFont(path, 40);
		woodSmallFont = getWoodFont(path, 40);
		waterSmallFont = getWaterFont(path, 40);
		earthSmallFont = getEarthFont(path, 40);
		metalSmallFont = getMetalFont(path, 40);
	}
	
	/**
	 * Each font factory builds a UnicodeFont, attaches its effects and queues the listed glyphs.
	 * On any exception it prints the trace and returns null, which the Draw methods then absorb in
	 * their own catch blocks.
	 */
	public UnicodeFont getPlainFontBlack(String path, int sz)
	{
		try
		{
			UnicodeFont font = new UnicodeFont(path, sz, false, false);
			
			// A gradient from black to black fills the glyphs solid black, and the outline then
			// thickens each glyph by 2 pixels.
			font.getEffects().add(new GradientEffect(Color.black, Color.black, 2));
			 
			font.getEffects().add(new OutlineEffect(2,Color.black));
			  
			// addGlyphs only queues these characters; they are rendered to the font's texture when
			// loadGlyphs is later called by the Draw methods.
			font.addGlyphs("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvyxyz1234567890");
			
			return font;
		} 
		catch (Exception e)
		{
			e.printStackTrace(); 
			return null;
		}
	}
	
	/**
	 * Unlike the plain black font, this one has a single colour effect and no outline, which gives
	 * it its thinner look.
	 */
	public UnicodeFont getPlainFontThin(String path, int sz)
	{
		try
		{
			UnicodeFont font = new UnicodeFont(path, sz, false, false);
			font.getEffects().add(new ColorEffect(Color.black));
			font.addGlyphs("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvyxyz1234567890");
			return font;
		} 
		catch (Exception e)
		{
			e.printStackTrace(); 
			return null;
		}
	}
	
	/**
	 * The green and red variants add only a 2-pixel coloured outline, and DrawStatus uses them to
	 * colour turn and round values.
	 */
	public UnicodeFont getPlainFontGreen(String path, int sz)
	{
		try
		{
			UnicodeFont font = new UnicodeFont(path, sz, false, false);
			  
			font.getEffects().add(new OutlineEffect(2,Color.green));
			  
			font.addGlyphs("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvyxyz1234567890");
			
			return font;
		} 
		catch (Exception e)
		{
			e.printStackTrace(); 
			return null;
		}
	}
	
	public UnicodeFont getPlainFontRed(String path, int sz)
	{
		try
		{
			UnicodeFont font = new UnicodeFont(path, sz, false, false);
			  
			font.getEffects().add(new OutlineEffect(2,Color.red));
			  
			font.addGlyphs("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvyxyz1234567890");
			
			return font;
		} 
		catch (Exception e)
		{
			e.printStackTrace(); 
			return null;
		}
	}
	
	public UnicodeFont getWhiteFont(String path, int sz)
	{
		try
		{
			UnicodeFont font = new UnicodeFont(path, sz, false, false);
			
			font.getEffects().add(new ColorEffect(Color.white));
			  
			font.addGlyphs("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvyxyz1234567890");
			
			return font;
		} 
		catch (Exception e)
		{
			e.printStackTrace(); 
			return null;
		}
	}
	
	public UnicodeFont getYellowFont(String path, int sz)
	{
		try
		{
			UnicodeFont font = new UnicodeFont(path, sz, false, false);
			  
			font.getEffects().add(new ColorEffect(Color.yellow));
			
			font.addGlyphs("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvyxyz1234567890");
			
			return font;
		} 
		catch (Exception e)
		{
			e.printStackTrace(); 
			return null;
		}
	}
	
	/**
	 * The five element factories share one shape: a gradient from a top colour down to black, plus
	 * a 2-pixel black outline; only the top colour differs between them.
	 */
	public UnicodeFont getFireFont(String path, int sz)
	{
		try
		{
			UnicodeFont font = new UnicodeFont(path, sz, false, false);
			
			font.getEffects().add(new GradientEffect(Color.green, Color.black, 2));
			 
			font.getEffects().add(new OutlineEffect(2,Color.black));
			  
			font.addGlyphs("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvyxyz1234567890");
			
			return font;
		} 
		catch (Exception e)
		{
			e.printStackTrace(); 
			return null;
		}
	}
	
	public UnicodeFont getWoodFont(String path, int sz)
	{
		try
		{
			UnicodeFont font = new UnicodeFont(path, sz, false, false);
			
			font.getEffects().add(new GradientEffect(Color.red, Color.black, 2));
			 
			font.getEffects().add(new OutlineEffect(2,Color.black));
			  
			font.addGlyphs("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvyxyz1234567890");
			
			return font;
		} 
		catch (Exception e)
		{
			e.printStackTrace(); 
			return null;
		}
	}
	
	public UnicodeFont getWaterFont(String path, int sz)
	{
		try
		{
			UnicodeFont font = new UnicodeFont(path, sz, false, false);
			
			font.getEffects().add(new GradientEffect(Color.orange, Color.black, 2));
			 
			font.getEffects().add(new OutlineEffect(2,Color.black));
			  
			font.addGlyphs("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvyxyz1234567890");
			
			return font;
		} 
		catch (Exception e)
		{
			e.printStackTrace(); 
			return null;
		}
	}

	public UnicodeFont getEarthFont(String path, int sz)
	{
		try
		{
			UnicodeFont font = new UnicodeFont(path, sz, false, false);
			
			font.getEffects().add(new GradientEffect(Color.cyan, Color.black, 2));
			 
			font.getEffects().add(new OutlineEffect(2,Color.black));
			  
			font.addGlyphs("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvyxyz1234567890");
			
			return font;
		} 
		catch (Exception e)
		{
			e.printStackTrace(); 
			return null;
		}
	}

	public UnicodeFont getMetalFont(String path, int sz)
	{
		try
		{
			UnicodeFont font = new UnicodeFont(path, sz, false, false);
			
			font.getEffects().add(new GradientEffect(Color.white, Color.black, 2));
			 
			font.getEffects().add(new OutlineEffect(2,Color.black));
			  
			font.addGlyphs("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvyxyz1234567890");
			
			return font;
		} 
		catch (Exception e)
		{
			e.printStackTrace(); 
			return null;
		}
	}
		
	/**
	 * Reads Files/Animations/<val>/Anim.dat as repeated blocks: a name line, a frame-count line,
	 * count pairs of a time line and a frame-name line, then one separator line. Each block
	 * becomes one non-looping Animation, stored in a table that is registered under val only after
	 * the whole file is read. If an IOException occurs, nothing is registered for val. A
	 * non-numeric count or time throws NumberFormatException, which the IOException catch does not
	 * handle.
	 */
	public void LoadSets(String val)
	{
		Hashtable<String, Animation> set= new Hashtable<String, Animation>();
		
		try (FileReader fstream = new FileReader("Files/Animations/" + val + "/Anim.dat");
	    	BufferedReader in = new BufferedReader(fstream))
		{
			int count, i;
			Image img;
			
	    	
	    	// ready() ends the loop once the reader has no more input waiting, so a trailing
	    	// separator line is consumed inside the previous block.
	    	while(in.ready())
	    	{
	    		Animation anim = new Animation();
	    		
		        String name = in.readLine();
		        
			    // Number of animation frames
			    count = Integer.parseInt(in.readLine());
			    
			    for (i = 0; i < count; i++)
			    {
				    // Time for each frame
				    int time = Integer.parseInt(in.readLine());
				    
				    // The frame's filename
				    String frame = in.readLine();
				    
				    img = null;
				    
					try
					{
						// Frames load as <frame>.gif from the set's own folder; a frame that fails
						// to load is reported and still added as a null frame with its time.
						img = new Image("Files/Animations/" + val + "/" + frame + ".gif");
					} 
					catch (SlickException e)
					{
						System.out.println("SNAG: " + e);
					}
					
				    anim.addFrame(img, time);
				    // Looping is switched off on every frame added, so the animation plays once
				    // and stops on its last frame.
				    anim.setLooping(false);
			    }
			    
			    // Skip the separator line after each animation
			    in.readLine();
			    
			    // A repeated name in the same file replaces the earlier animation.
			    set.put(name, anim);
	    	}
	    	
	    	animationSets.put(val, set);
		}
		catch (IOException e)
		{
			 // Catch exception if any
	    	System.out.println("Error reading set, " + e);
	    	e.printStackTrace();
		}
	}
	
	/**
	 * Each line of Animations.dat names one set folder and is passed to LoadSets, so adding a set
	 * means adding a folder with an Anim.dat and a line here.
	 */
	public void LoadAnims()
	{
		try (FileReader fstream = new FileReader("Files/Animations/Animations.dat");
	    	BufferedReader in = new BufferedReader(fstream))
		{
	    	
	    	// Read all animations:
	    	while(in.ready())
	    	{
	    		LoadSets(in.readLine());
	    	}
		}
		catch (IOException e)
		{
			 // Catch exception if any
	    	System.out.println("Error reading animation, " + e);
	    	e.printStackTrace();
		}
	}
	
	/**
	 * Each listed filename is loaded from Files/Images and stored under that same name. Lines that
	 * are empty or begin with "/" or a space are skipped. A failing line is printed and skipped
	 * without stopping the loop, and only successful loads raise the printed count.
	 */
	public void LoadStaticImages()
	{
		int imageCount = 0;
	
		String line;
		
		try (FileReader fstream = new FileReader("Files/DB/Images.dat");
	    	BufferedReader in = new BufferedReader(fstream))
		{
	    	
	    	// Read all images:
	    	while(in.ready())
	    	{
	    		try
	    		{
	    			line = in.readLine();
	    		
	    			// The empty check must come after readLine; a null line at end of input throws
	    			// here, and the inner catch absorbs it.
	    			if (line.startsWith("/") || line.length()==0 || line.startsWith(" ")) continue;
	    			
	    			images.put(line, new Image("Files/Images/"+line));
	    			imageCount++;
	    		}
	    		catch (Exception e)
	    		{
	    			System.out.println("e: " + e);
	    		}
	    	}
		}
		catch (Exception e)
		{
		}
		
		System.out.println(imageCount + " images loaded.");
	}
	
	/**
	 * Each Draw helper draws first and then calls loadGlyphs. Glyphs seen for the first time are
	 * queued by drawString and rendered to the texture by loadGlyphs, so they show from the next
	 * frame on. Any exception, including a null font, is swallowed and nothing is drawn.
	 */
	public void DrawPlainSmallThin(Graphics g, String text, int x, int y)
	{
		try
		{
			UnicodeFont font = plainSmallThinFont;
			font.drawString(x, y, text);
			font.loadGlyphs();
		}
		catch (Exception e)
		{
		}
	}
	
	public void DrawPlainSmall(Graphics g, String text, int x, int y)
	{
		try
		{
			UnicodeFont font = plainSmallFont;
			font.drawString(x, y, text);
			font.loadGlyphs();
		}
		catch (Exception e)
		{
		}
	}
	
	public void DrawPlainSmallRed(Graphics g, String text, int x, int y)
	{
		try
		{
			UnicodeFont font = plainSmallRedFont;
			font.drawString(x, y, text);
			font.loadGlyphs();
		}
		catch (Exception e)
		{
		}
	}
	
	public void DrawPlainSmallGreen(Graphics g, String text, int x, int y)
	{
		try
		{
			UnicodeFont font = plainSmallGreenFont;
			font.drawString(x, y, text);
			font.loadGlyphs();
		}
		catch (Exception e)
		{
		}
	}
	
	public void DrawPlainLarge(Graphics g, String text, int x, int y)
	{
		try
		{
			UnicodeFont font = plainLargeFont;
			font.drawString(x, y, text);
			font.loadGlyphs();
		}
		catch (Exception e)
		{
		}
	}
	
	/**
	 * Centres the text on (x, y) by moving left half its width and up half its height. For
	 * example, a width of 200 and a height of 40 at (400, 290) draws from (300, 270).
	 */
	public void DrawPlainHuge(Graphics g, String text, int x, int y)
	{
		try
		{
			UnicodeFont font = plainHugeFont;
			
			int halfWidth = font.getWidth(text);
			
			halfWidth /= 2;
			
			font.drawString(x - halfWidth, y - font.getHeight(text) / 2, text);
			font.loadGlyphs();
		}
		catch (Exception e)
		{
		}
	}
	
	/**
	 * Centred like DrawPlainHuge but in the current element's large font, so SetElement must have
	 * run first.
	 */
	public void DrawCenteredElementLarge(Graphics g, String text, int x, int y)
	{
		try
		{
			UnicodeFont font = elementLargeFont;
			
			int halfWidth = font.getWidth(text);
			
			halfWidth /= 2;
			
			font.drawString(x - halfWidth, y - font.getHeight(text) / 2, text);
			font.loadGlyphs();
		}
		catch (Exception e)
		{
		}
	}
	
	public void DrawCenteredElementSmall(Graphics g, String text, int x, int y)
	{
		try
		{
			UnicodeFont font = elementSmallFont;
			
			int halfWidth = font.getWidth(text);
			
			halfWidth /= 2;
			
			font.drawString(x - halfWidth, y - font.getHeight(text) / 2, text);
			font.loadGlyphs();
		}
		catch (Exception e)
		{
		}
	}
	
	/**
	 * Aligns the text's right and bottom edges to (x, y): with a width of 120 and a height of 30
	 * at (400, 300), drawing starts at (280, 270).
	 */
	public void DrawElementLarge(Graphics g, String text, int x, int y)
	{
		try
		{
			UnicodeFont font = elementLargeFont;
			int width = font.getWidth(text);
			
			font.drawString(x - width, y - font.getHeight(text), text);
			font.loadGlyphs();
		}
		catch (Exception e)
		{
		}
	}
	
	public void DrawElementSmall(Graphics g, String text, int x, int y)
	{
		try
		{
			UnicodeFont font = elementSmallFont;
			int width = font.getWidth(text);
			
			font.drawString(x - width, y - font.getHeight(text), text);
			font.loadGlyphs();
		}
		catch (Exception e)
		{
		}
	}
	
	/**
	 * Draws a full-screen backdrop named after the current season plus ".png"; an unknown season
	 * finds no image and draws nothing.
	 */
	public void DrawSeason(Graphics g)
	{
		Image i = images.get(Main.game.season + ".png");
		
		if (i != null)
		{
			g.drawImage(i, 0, 0);
		}
	}
	
	/**
	 * Draws the question bar, vertically centred on y 300, with its text, then four answer bars.
	 * Underscores in each string become spaces before the Utility.UsefulFormat call. Once
	 * combat.answered is set, every answer gets a marker: good.gif on the one equal to
	 * game.answer, and bad.gif on the rest.
	 */
	public void DrawQuestion(Graphics g)
	{
		Image best = images.get("good.gif");
		Image worse = images.get("bad.gif");
		
		// Returns before drawing anything while SetElement has not supplied both bar images.
		if (barImage == null || miniBarImage == null) return;

		g.drawImage(barImage, 0, 300 - (barImage.getHeight() / 2));
		DrawCenteredElementLarge(g, Utility.UsefulFormat(Main.game.question.replace("_", " ")), 400, 290);

		g.drawImage(miniBarImage, -50, 375);
		DrawCenteredElementSmall(g, Utility.UsefulFormat(Main.game.answerOne.replace("_", " ")), 175, 395);
		if (Main.combat.answered && Main.game.answer.equals(Main.game.answerOne))
		{
			g.drawImage(best, 300, 375);
		}
		else if (Main.combat.answered)
		{
			g.drawImage(worse, 300, 375);
		}
		
		g.drawImage(miniBarImage, -50, 450);
		DrawCenteredElementSmall(g, Utility.UsefulFormat(Main.game.answerTwo.replace("_", " ")), 175, 470);
		
		if (Main.combat.answered && Main.game.answer.equals(Main.game.answerTwo))
		{
			g.drawImage(best, 300, 450);
		}
		else if (Main.combat.answered)
		{
			g.drawImage(worse, 300, 450);
		}
		
		g.drawImage(miniBarImage, 450, 375);
		DrawCenteredElementSmall(g, Utility.UsefulFormat(Main.game.answerThree.replace("_", " ")), 610, 395);
		
		if (Main.combat.answered && Main.game.answer.equals(Main.game.answerThree))
		{
			g.drawImage(best, 450, 375);
		}
		else if (Main.combat.answered)
		{
			g.drawImage(worse, 450, 375);
		}
		
		g.drawImage(miniBarImage, 450, 450);
		DrawCenteredElementSmall(g, Utility.UsefulFormat(Main.game.answerFour.replace("_", " ")), 610, 470);
		
		if (Main.combat.answered && Main.game.answer.equals(Main.game.answerFour))
		{
			g.drawImage(best, 450, 450);
		}
		else if (Main.combat.answered)
		{
			g.drawImage(worse, 450, 450);
		}
		

	}
	
	/**
	 * Two translucent white boxes with a 3-pixel black border, one per half, hold fixed home and
	 * away labels.
	 */
	public void DrawNames(Graphics g)
	{
		g.setColor(new org.newdawn.slick.Color(255, 255, 255, 200));
		g.fillRect(270, 10, 120, 20);
		
		g.setColor(org.newdawn.slick.Color.black);
		g.drawRect(270, 10, 120, 20);
		g.drawRect(271, 11, 118, 18);
		g.drawRect(272, 12, 116, 16);
		
		g.setColor(new org.newdawn.slick.Color(255, 255, 255, 200));
		g.fillRect(670, 10, 120, 20);
		
		g.setColor(org.newdawn.slick.Color.black);
		g.drawRect(670, 10, 120, 20);
		g.drawRect(671, 11, 118, 18);
		g.drawRect(672, 12, 116, 16);
		
		String homeName = "HOME PLAYER";
		String awayName = "OTHER PLAYER";
		
		// Drawing the name in red one pixel up-left and down-right, then in black at the centre,
		// gives black text with a red fringe.
		g.setColor(org.newdawn.slick.Color.red);
		g.drawString(homeName, 274, 11);
		g.drawString(awayName, 674, 11);
		
		g.drawString(homeName, 276, 13);
		g.drawString(awayName, 676, 13);
		
		g.setColor(org.newdawn.slick.Color.black);
		g.drawString(homeName, 275, 12);
		g.drawString(awayName, 675, 12);
	}
	
	/**
	 * Nothing is drawn if mana.gif is absent. Otherwise the same panel is drawn at x 10 and x 410,
	 * and each player's five mana counts are printed at matching offsets inside it.
	 */
	public void DrawMana(Graphics g)
	{
		Image mana = images.get("mana.gif");
		
		if (mana != null)
		{
			g.drawImage(mana, 10, 90);
			
			DrawPlainSmall(g, "" + Main.game.localPlayer.fireMana, 60, 95);
			
			DrawPlainSmall(g, "" + Main.game.localPlayer.woodMana, 60, 145);
			
			DrawPlainSmall(g, "" + Main.game.localPlayer.earthMana, 160, 95);
			
			DrawPlainSmall(g, "" + Main.game.localPlayer.waterMana, 160, 145);
			
			DrawPlainSmall(g, "" + Main.game.localPlayer.metalMana, 105, 192);
			
			g.drawImage(mana, 410, 90);

			DrawPlainSmall(g, "" + Main.game.remotePlayer.fireMana, 460, 95);
			
			DrawPlainSmall(g, "" + Main.game.remotePlayer.woodMana, 460, 145);
			
			DrawPlainSmall(g, "" + Main.game.remotePlayer.earthMana, 560, 95);
			
			DrawPlainSmall(g, "" + Main.game.remotePlayer.waterMana, 560, 145);
			
			DrawPlainSmall(g, "" + Main.game.remotePlayer.metalMana, 505, 192);
		}
	}
	
	/**
	 * Shows rank, turn, round and score for each player on the status panel. Turn and round are
	 * each compared with rank, and exactly one of the three tests holds: equal draws plain, below
	 * rank draws red, above rank draws green.
	 */
	public void DrawStatus(Graphics g)
	{
		Image i = images.get("status.gif");

		if (i != null)
		{
			g.drawImage(i, 270, 40);
	
			DrawPlainSmall(g, "" + Main.game.localPlayer.rank, 320, 45);
			if (Main.game.localPlayer.turn == Main.game.localPlayer.rank) DrawPlainSmall(g, "" + Main.game.localPlayer.turn, 320, 93);
			if (Main.game.localPlayer.turn < Main.game.localPlayer.rank) DrawPlainSmallRed(g, "" + Main.game.localPlayer.turn, 320, 93);
			if (Main.game.localPlayer.turn > Main.game.localPlayer.rank) DrawPlainSmallGreen(g, "" + Main.game.localPlayer.turn, 320, 93);

			if (Main.game.localPlayer.round == Main.game.localPlayer.rank) DrawPlainSmall(g, "" + Main.game.localPlayer.round, 320, 141);
			if (Main.game.localPlayer.round < Main.game.localPlayer.rank) DrawPlainSmallRed(g, "" + Main.game.localPlayer.round, 320, 141);
			if (Main.game.localPlayer.round > Main.game.localPlayer.rank) DrawPlainSmallGreen(g, "" + Main.game.localPlayer.round, 320, 141);
			
			DrawPlainSmall(g, "" + Main.game.localPlayer.score, 320, 189);
			
			g.drawImage(i, 670, 40);
			
			DrawPlainSmall(g, "" + Main.game.remotePlayer.rank, 720, 45);
			if (Main.game.remotePlayer.turn == Main.game.remotePlayer.rank) DrawPlainSmall(g, "" + Main.game.remotePlayer.turn, 720, 93);
			if (Main.game.remotePlayer.turn < Main.game.remotePlayer.rank) DrawPlainSmallRed(g, "" + Main.game.remotePlayer.turn, 720, 93);
			if (Main.game.remotePlayer.turn > Main.game.remotePlayer.rank) DrawPlainSmallGreen(g, "" + Main.game.remotePlayer.turn, 720, 93);

			if (Main.game.remotePlayer.round == Main.game.remotePlayer.rank) DrawPlainSmall(g, "" + Main.game.remotePlayer.round, 720, 141);
			if (Main.game.remotePlayer.round < Main.game.remotePlayer.rank) DrawPlainSmallRed(g, "" + Main.game.remotePlayer.round, 720, 141);
			if (Main.game.remotePlayer.round > Main.game.remotePlayer.rank) DrawPlainSmallGreen(g, "" + Main.game.remotePlayer.round, 720, 141);
			
			DrawPlainSmall(g, "" + Main.game.remotePlayer.score, 720, 189);
		}
	}

	/**
	 * Draws eight spell slots 95 pixels apart starting at x 30, so slot 7 sits at x 695. An empty
	 * slot shows the empty image. A filled slot layers the element background, the icon named
	 * after the spell in lower case, and the key label F1 to F8.
	 */
	public void DrawSpellBar(Graphics g)
	{
		Image fire = images.get("firespell.png");
		Image earth = images.get("earthspell.png");
		Image water = images.get("waterspell.png");
		Image wood = images.get("woodspell.png");
		Image metal = images.get("metalspell.png");
		Image none = images.get("emptyspell.png");
		
		g.setColor(org.newdawn.slick.Color.black);
		
		for (int i = 0; i < 8; i++)
		{
			int x = 30 + 95 * i;
			
			Spell s = Main.game.localPlayer.GetSpell(i);
			
			if (s == null)
			{
				g.drawImage(none, x, 520);
			}
			else
			{
				int cooldownPercent = Main.game.localPlayer.GetCoolDownPercent(i);
				
				if (s.element.equals("fire")) g.drawImage(fire, x, 520);
				if (s.element.equals("earth")) g.drawImage(earth, x, 520);
				if (s.element.equals("water")) g.drawImage(water, x, 520);
				if (s.element.equals("wood")) g.drawImage(wood, x, 520);
				if (s.element.equals("metal")) g.drawImage(metal, x, 520);
				
				String spellFileName = s.name.toLowerCase() + ".png";
				
				Image spellImage = images.get(spellFileName);
				
				if (spellImage != null)
				{
					g.drawImage(spellImage, x, 520);
				}
				
				g.setColor(org.newdawn.slick.Color.black);
				g.drawString("F" + (i + 1), x + 3, 521);
				
				// The grey 64x64 cover appears only when the player lacks mana for the spell and
				// the cooldown percent is not 0.
				if (!Main.game.localPlayer.HasMana(s.name) && cooldownPercent != 0)
				{
					g.setColor(new org.newdawn.slick.Color(200, 200, 200, 200));
					g.fillRect(x + 3, 523, 100 - 36, 100 - 36);
				}
				
				// A percent of -1 skips the cooldown shade entirely; any other value is passed on,
				// with values above 100 clamped there.
				if (cooldownPercent != -1)
				{
					DrawCoolDown(g, x, 520, cooldownPercent);
				}
			}
		}
		
	}
	
	/**
	 * percent is the cooldown done. Values above 100 are clamped. The shade fills from the
	 * bottom of the 64-pixel square. For example, percent = 25 gives a shade 48 high, covering
	 * the lower 48 pixels.
	 */
	public void DrawCoolDown(Graphics g, int x, int y, int percent)
	{
		if (percent > 100) percent = 100;
		
		g.setColor(new org.newdawn.slick.Color(50, 50, 50, 240));
		// The 3-pixel inset lines the shade up with the 64x64 icon area inside the slot.
		x += 3;
		y += 3;
		
		// Height of the shaded part still cooling down
		int shade = (int) (0.64 * (100 - percent));
		
		g.fillRect(x, y + 64 - shade, 100 - 36, shade);
	}
	
	/**
	 * Darkens the whole 800x600 screen, then chooses WIN, LOSE or TIE by comparing the two scores.
	 * It lists each player's gold, first answers, correct answers and spells cast, using "spell"
	 * only when the count is exactly 1. Any exception, such as fonts not loaded, leaves only the
	 * dark overlay drawn.
	 */
	public void DrawEnd(Graphics g)
	{
		g.setColor(new org.newdawn.slick.Color(0, 0, 0, 230));
		g.fillRect(0, 0, 800, 600);

		try
		{
			if (Main.game.localPlayer.score > Main.game.remotePlayer.score)
			{
				whiteLargeFont.drawString(30, 30, "YOU WIN!");
			}
			else if (Main.game.localPlayer.score < Main.game.remotePlayer.score)
			{
				whiteLargeFont.drawString(30, 30, "YOU LOSE!");
			}
			else 
			{
				whiteLargeFont.drawString(30, 30, "TIE!");
			}
			
			whiteSmallFont.drawString(40, 120, " - Home Player: ");
			yellowSmallFont.drawString(40, 150, "     " + Main.game.localPlayer.score + " gold"); 
			whiteSmallFont.drawString(40, 180, "     " + Main.game.localPlayer.firstAnswers + " answered first");
			whiteSmallFont.drawString(40, 210, "     " + Main.game.localPlayer.correctAnswers + " answered correctly");
			if (Main.game.localPlayer.spellsCast == 1)
			{
				whiteSmallFont.drawString(40, 240, "     " + Main.game.localPlayer.spellsCast + " spell cast");
			}
			else
			{
				whiteSmallFont.drawString(40, 240, "     " + Main.game.localPlayer.spellsCast + " spells cast");
			}
			
			whiteSmallFont.drawString(40, 300, " - Away Player:");
			yellowSmallFont.drawString(40, 330, "     " + Main.game.remotePlayer.score + " gold"); 
			whiteSmallFont.drawString(40, 360, "     " + Main.game.remotePlayer.firstAnswers + " answered first");
			whiteSmallFont.drawString(40, 390, "     " + Main.game.remotePlayer.correctAnswers + " answered correctly");
			if (Main.game.remotePlayer.spellsCast == 1)
			{
				whiteSmallFont.drawString(40, 420, "     " + Main.game.remotePlayer.spellsCast + " spell cast");
			}
			else
			{
				whiteSmallFont.drawString(40, 420, "     " + Main.game.remotePlayer.spellsCast + " spells cast");
			}

			String s = "( Press escape.)";
			// Only the width centers the hint on x = 400.
			int x = whiteSmallFont.getWidth(s) / 2;
			
			g.setColor(new org.newdawn.slick.Color(255, 255, 255, 255));
			
			whiteSmallFont.drawString(400 - x, 570, s);
			
			// Loads glyphs for all three fonts used above, so characters first seen this frame
			// render from the next one.
			whiteLargeFont.loadGlyphs();
			whiteSmallFont.loadGlyphs();
			yellowSmallFont.loadGlyphs();
		}
		catch (Exception e)
		{
			
		}
	}
	
	/**
	 * Draws a 40x100 bar whose red fill rises from the bottom by matchTime pixels, so values 0 to
	 * 100 fit inside it. For example, 30 gives ny = 70, filling from y 471 to 501.
	 */
	public void DrawTimer(Graphics g)
	{
		int z = Main.game.matchTime;
		
		g.setFont(plainSmallFont);
		g.drawString("time", 370, 366);
		
		g.setColor(org.newdawn.slick.Color.black);
		g.drawRect(380, 400, 41, 101);
		g.drawRect(379, 399, 43, 103);
		g.drawRect(378, 398, 45, 105);
		
		g.setColor(new org.newdawn.slick.Color(10, 10, 10, 190));
		g.fillRect(381, 401, 40, 100);
		
		int ny = 100 - z;
		
		g.setColor(new org.newdawn.slick.Color(255, 0, 0, 190));
		g.fillRect(381, 401 + ny, 40, z);
	}
	
	/**
	 * Draws each player's 10x2 farm as 24-pixel cells, with the home grid at x 10 and the away
	 * grid at x 410. Cell values 0 to 5 pick crop0 to crop5; any other value leaves the cell
	 * blank.
	 */
	public void DrawFarm(Graphics g)
	{
		int homeIconX = 10;
		int awayIconX = 410;
		
		Image crop0 = images.get("crop0.gif");
		Image crop1 = images.get("crop1.gif");
		Image crop2 = images.get("crop2.gif");
		Image crop3 = images.get("crop3.gif");
		Image crop4 = images.get("crop4.gif");
		Image crop5 = images.get("crop5.gif");
		
		Image revolt = images.get("revolticon.gif");
		Image reflect = images.get("reflecticon.gif");
		Image clock = images.get("clockicon.gif");
		Image depress = images.get("depressicon.gif");
		Image fear = images.get("fearicon.gif");
		
		for (int j = 0; j < 2; j++)
		{
			for (int i = 0; i < 10; i++)
			{
				if (Main.game.localPlayer.farm[i][j] == 0)g.drawImage(crop0, 10 + i * 24, 10 + j * 24);
				if (Main.game.localPlayer.farm[i][j] == 1)g.drawImage(crop1, 10 + i * 24, 10 + j * 24);
				if (Main.game.localPlayer.farm[i][j] == 2)g.drawImage(crop2, 10 + i * 24, 10 + j * 24);
				if (Main.game.localPlayer.farm[i][j] == 3)g.drawImage(crop3, 10 + i * 24, 10 + j * 24);
				if (Main.game.localPlayer.farm[i][j] == 4)g.drawImage(crop4, 10 + i * 24, 10 + j * 24);
				if (Main.game.localPlayer.farm[i][j] == 5)g.drawImage(crop5, 10 + i * 24, 10 + j * 24);
			}
		}

		
		// Status icons are packed left to right in steps of 30 with no gaps: if only revolted and
		// frozen are set, the revolt icon sits at x 10 and the fear icon at x 40.
		if (Main.game.localPlayer.mirrored) {g.drawImage(reflect, homeIconX, 64); homeIconX += 30; }
		if (Main.game.localPlayer.revolted) {g.drawImage(revolt, homeIconX, 64); homeIconX += 30; }
		if (Main.game.localPlayer.instantCast) {g.drawImage(clock, homeIconX, 64); homeIconX += 30; }
		if (Main.game.localPlayer.depressed) {g.drawImage(depress, homeIconX, 64); homeIconX += 30; }
		if (Main.game.localPlayer.frozen) {g.drawImage(fear, homeIconX, 64); }

		
		
		for (int j = 0; j < 2; j++)
		{
			for (int i = 0; i < 10; i++)
			{
				if (Main.game.remotePlayer.farm[i][j] == 0)g.drawImage(crop0, 410 + i * 24, 10 + j * 24);
				if (Main.game.remotePlayer.farm[i][j] == 1)g.drawImage(crop1, 410 + i * 24, 10 + j * 24);
				if (Main.game.remotePlayer.farm[i][j] == 2)g.drawImage(crop2, 410 + i * 24, 10 + j * 24);
				if (Main.game.remotePlayer.farm[i][j] == 3)g.drawImage(crop3, 410 + i * 24, 10 + j * 24);
				if (Main.game.remotePlayer.farm[i][j] == 4)g.drawImage(crop4, 410 + i * 24, 10 + j * 24);
				if (Main.game.remotePlayer.farm[i][j] == 5)g.drawImage(crop5, 410 + i * 24, 10 + j * 24);
			}
		}
		

		
		if (Main.game.remotePlayer.mirrored) {g.drawImage(reflect, awayIconX, 64); awayIconX += 30; }
		if (Main.game.remotePlayer.revolted) {g.drawImage(revolt, awayIconX, 64); awayIconX += 30; }
		if (Main.game.remotePlayer.instantCast) {g.drawImage(clock, awayIconX, 64); awayIconX += 30; }
		if (Main.game.remotePlayer.depressed) {g.drawImage(depress, awayIconX, 64); awayIconX += 30; }
		if (Main.game.remotePlayer.frozen) {g.drawImage(fear, awayIconX, 64); }
	}
	
	/**
	 * Three adjacent one-pixel lines at x 399 to 401 form a 3-pixel divider between the two
	 * halves, down to y 250.
	 */
	public void DrawDivider(Graphics g)
	{
		g.setColor(org.newdawn.slick.Color.black);
		g.drawLine(400, 0, 400, 250);
		g.drawLine(401, 0, 401, 250);
		g.drawLine(399, 0, 399, 250);
	}
	
	/**
	 * The local player's id flashes the home half. Any other id flashes the away half, 400 pixels
	 * to the right.
	 */
	public void CreateManaFlashEffect(int id, String element)
	{
		// Starts at the away offset and drops to 0 for the local player. For example, "gold" for
		// the remote id puts dust at (675, 184). An element matching no branch adds no dust.
		int x = 400;
		
		if (id == Main.game.localPlayer.id) x = 0;

		if (element.equals("fire")) Effect.AddDust(fireDustX + x, fireDustY);
		if (element.equals("wood")) Effect.AddDust(woodDustX + x, woodDustY);
		if (element.equals("earth")) Effect.AddDust(earthDustX + x, earthDustY);
		if (element.equals("water")) Effect.AddDust(waterDustX + x, waterDustY);
		if (element.equals("metal")) Effect.AddDust(metalDustX + x, metalDustY);
		
		if (element.equals("people")) Effect.AddDust(peopleDustX + x, peopleDustY);
		if (element.equals("plant")) Effect.AddDust(plantDustX + x, plantDustY);
		if (element.equals("cultivate")) Effect.AddDust(cultivateDustX + x, cultivateDustY);
		if (element.equals("gold")) Effect.AddDust(goldDustX + x, goldDustY);
	}
	
	/**
	 * x is the farm column and y the row. For the local player, column 3 and row 1 give dust at (5
	 * + 72, 5 + 24) = (77, 29); any other id adds 400 to x.
	 */
	public void CreateFarmFlashEffect(int id, int x, int y)
	{
		int z = 400;
		
		if (id == Main.game.localPlayer.id) z = 0;

		Effect.AddDust(farmFlashOffsetX + x * 24 + z, farmFlashOffsetY + y * 24);
	}
	
	/**
	 * Same cell mapping as CreateFarmFlashEffect, but with the burn offsets and a fire effect:
	 * column 3, row 1 for the local player gives (87, 9).
	 */
	public void CreateFarmBurnEffect(int id, int x, int y)
	{
		int z = 400;
		
		if (id == Main.game.localPlayer.id) z = 0;

		Effect.AddFire(farmBurnOffsetX + x * 24 + z, farmBurnOffsetY + y * 24);
	}
	
	/**
	 * Flashes all 20 cells for player ids 0 and 1. Which half each lands on depends on the local
	 * player's id, as in CreateFarmFlashEffect.
	 */
	public void CreateFarmSwapEffect()
	{
		for (int c = 0; c < 2; c++)
		{
			for (int i = 0; i < 2; i++)
			{
				for (int j = 0; j < 10; j++)
				{
					// c is passed as the player id, j as the column from 0 to 9 and i as the row
					// from 0 to 1, so the two player ids give 40 flashes in all.
					CreateFarmFlashEffect(c, j, i);
				}
			}
		}
	}
}
