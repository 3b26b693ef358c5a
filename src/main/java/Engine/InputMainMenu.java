/*
 * Main menu of nine rows, shown from startup. On Enter, Input closes the menu and opens the chosen
 * screen through Main, or exits. Click selects the row under the mouse and replays Enter.
 * OpenMusic shows the menu and starts a random intro track; on first run it also fills the local
 * player's spell slots and goes to the tutorial.
 */
package Engine;

import java.util.Random;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.Input;

public class InputMainMenu{

	/**
	 * Starts true, so the menu is shown before any Open call.
	 */
	private boolean visible = true;
	private int originX = 20;
	private int originY = 100;
	private int itemCount = 9;
	private int selectedRow = 0;
	private int boxWidth = 230;
	private int rowHeight = 45;
	private int rowSpacing = 43;
	
	public InputMainMenu(){
	}
	
	public void Open(){
		selectedRow = 0;
		visible = true;
	}
	
	/**
	 * On first run this sets the default spells, saves firstRun as false and goes straight to the
	 * tutorial.
	 */
	public void OpenMusic(){
		selectedRow = 0;
		visible = true;
		
		StartMusic();
		
		if (Settings.firstRun){
			Main.game.localPlayer.spellSlot0 = "Fireball";
			Main.game.localPlayer.spellSlot1 = "Revolt";
			Main.game.localPlayer.spellSlot2 = "Mana_Swap";
			Main.game.localPlayer.spellSlot3 = "Meditation";
			Main.game.localPlayer.spellSlot4 = "Study";
			Main.game.localPlayer.spellSlot5 = "Fertilize";
			Main.game.localPlayer.spellSlot6 = "Vampire";
			Main.game.localPlayer.spellSlot7 = "Treasure";
			// The menu closes before the tutorial opens, leaving only the tutorial visible.
			Close();

			Settings.firstRun = false;
			Settings.SaveSettings();
			Main.tutorial.Open();
		}
	}
		
	public void StartMusic(){
		Random rng = new Random();
		// nextInt(6) returns 0 to 5, each mapped to one of Intro_1 to Intro_6, so exactly one
		// track starts.
		int rand = rng.nextInt(6);
		if (rand == 0){
			Main.audio.PlayLoadMusic("Intro_1.ogg");
		}if (rand == 1){
			Main.audio.PlayLoadMusic("Intro_2.ogg");
		}if (rand == 2){
			Main.audio.PlayLoadMusic("Intro_3.ogg");
		}if (rand == 3){
			Main.audio.PlayLoadMusic("Intro_4.ogg");
		}if (rand == 4){
			Main.audio.PlayLoadMusic("Intro_5.ogg");
		}if (rand == 5){
			Main.audio.PlayLoadMusic("Intro_6.ogg");
		}
	}

	public void Close(){
		visible = false;
	}
	
	/**
	 * A mouse at y 190 gives (190 - 100) / 45 = row 2. The replayed left or right key has no
	 * effect here because Input handles neither; the Enter that follows acts on the row.
	 */
	public boolean Click(int x, int y, int button){
		if (!visible)
			return false;
		
		int yo = y - originY;
		int row = Math.floorDiv(yo, rowHeight);
		if (row < itemCount && row >= 0){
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
	 * Unlike the other menus, unhandled keys return false here.
	 */
	public boolean Input(int keyCode, char keyCharacter){
		if (!visible)
			return false;

		if (keyCode == Input.KEY_UP) {
			Main.audio.Play("Click.ogg");
			MoveSelector(-1);
			return true;
		}
		if (keyCode == Input.KEY_DOWN) {
			Main.audio.Play("Click.ogg");
			MoveSelector(1);
			return true;
		}
		if (keyCode == Input.KEY_ENTER) {
			Main.audio.Play("Click.ogg");
			if (selectedRow == 0){
				Close();
				Main.practiceMenu.Open();
				return true;
			}
			if (selectedRow == 1) {
				Close();
				Main.learnMenu.Open();
				return true;
			}
			// Rows 2 and 3 do nothing while Main.badVersion is set; Enter then falls through and
			// returns false.
			if (selectedRow == 2 && !Main.badVersion) {
				Close();
				Main.host.Open();
				return true;
			}
			if (selectedRow == 3 && !Main.badVersion) {
				Close();
				Main.connect.Open();
				return true;
			}
			if (selectedRow == 4) {
				Close();
				Main.selectSpells.Open();
				return true;
			}
			if (selectedRow == 5) {
				Close();
				Main.settingsInput.Open();
				return true;
			}
			if (selectedRow == 6) {
				Close();
				Main.feedback.Open();
				return true;
			}
			if (selectedRow == 7) {
				Close();
				Main.tutorial.Open();
				return true;
			}
			if (selectedRow == 8){
				System.exit(0);
			}
		}
		return false;
	}
	
	public void Draw(Graphics graphics){
		if (!visible)
			return;
		Main.menuScroll.Draw(graphics);
		
		Image plant = Main.render.images.get("menuplant.gif");
		// Each image is drawn only if Main.render.images has it, so a missing one leaves a gap.
		if (plant != null)
			plant.draw(550, 280);
		
		//draw the title string
		Image titleDemo = Main.render.images.get("titledemo.png");
		if (titleDemo != null)
			titleDemo.draw(20, 0);
		
		Image menuImage = Main.render.images.get("menu.png");
		if (menuImage != null)
			menuImage.draw(originX, originY);
		
		graphics.setColor(Color.black);
		graphics.drawRect(originX + 5, originY + 5 + selectedRow*rowSpacing, boxWidth + 2, rowHeight+2);
		graphics.setColor(Color.red);
		graphics.drawRect(originX + 6, originY + 6 + selectedRow*rowSpacing, boxWidth, rowHeight);
		graphics.setColor(Color.black);
		graphics.drawRect(originX + 7, originY + 7 + selectedRow*rowSpacing, boxWidth-2, rowHeight-2);
		
		String versionText = "Version: 3";
		// Right-aligns the version text at x 790 using the current font's width.
		int left = 790 - graphics.getFont().getWidth(versionText); 
		graphics.setColor(Color.red);
		graphics.drawString(versionText, left, 580);

	}
	
	/**
	 * No click sound plays here because Input plays it. Wraps within rows 0 to 8.
	 */
	public void MoveSelector(int dir){
		selectedRow += dir;
		if (selectedRow < 0){
			selectedRow = 8;
			return;
		}else
			if (selectedRow > 8){
				selectedRow = 0;
			}
	}
}
