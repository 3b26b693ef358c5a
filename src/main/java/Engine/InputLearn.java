/*
 * Shows a deck's words as flash cards, six to a page, in three columns: English, pinyin and
 * Chinese. Open loads and shuffles the deck's word ids. The menu rows page through the cards,
 * choose a column to hide, or return to the main menu. Hovering a card pops up its Chinese in
 * large text. Hover, page count and drawing all use word index a + pageIndex * 6, so on page 1 the
 * card in slot 2 is word 8.
 */
package Engine;

import java.util.LinkedList;

import org.apache.commons.lang.StringEscapeUtils;
import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.Input;

public class InputLearn{

	private boolean visible = false;
	private int originX = 20;
	private int originY = 20;
	
	private int cardLeft = 20; 
	private int cardTop = 170; 
	private int cardWidth = 750;
	private int cardHeight = 50;
	private int cardSpacing = 70;
	
	private int modeCount = 3;
	private int selectedRow = 0;
	private int boxWidth = 230;
	private int rowHeight = 45;
	private int rowSpacing = 43;
	
	/**
	 * Word ids of the open deck, in shuffled order; each page reads its six entries from this
	 * list.
	 */
	private LinkedList<Integer> wordIds = new LinkedList<Integer>();
	private int pageIndex = 0;
	private int wordsPerPage = 6;
	/**
	 * 0 reveals every column, 1 hides English, 2 hides pinyin and 3 hides Chinese; Open does not
	 * reset it.
	 */
	private int displayMode = 0;
	private String hoverText = "";
	private int popupWidth = 800;
	private int popupHeight = 200;
	private int popupMargin = 0;
	/**
	 * Popup top edge: 300 - 200 / 2 = 200, which centres the popup on y 300.
	 */
	private int popupY = 300 - popupHeight/2;
	
	/**
	 * Shows the hovered card's Chinese in a large popup; cleared first so moving off all cards
	 * hides it.
	 */
	public void MoveMouse(int x, int y){
		if (visible == false)
			return;
		hoverText = "";
		// Card slot a covers y from cardTop + a * 70 to 50 pixels lower, with both edges excluded;
		// a slot past the end of the list leaves the text empty.
		for (int a = 0; a < wordsPerPage; a++){
			if (y > cardTop + a*cardSpacing &&
				y < cardTop + a*cardSpacing+cardHeight){
				if (wordIds.size() > a + pageIndex*wordsPerPage )
					hoverText = StringEscapeUtils.unescapeJava(Main.deckDB.GetWord(wordIds.get(a + pageIndex*wordsPerPage)).chinese);

			}
		}
		
	}
	
	/**
	 * Consumes every key while visible. Left and right page on row 0 and change mode on row 1;
	 * Enter on row 2 and Escape both return to the main menu.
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
				Main.mainMenu.Open();
				Close();
				return true;
			}
		}

		if (selectedRow == 0) {
			if (keyCode == Input.KEY_LEFT) {
				MovePage(-1);
				return true;
			}
			if (keyCode == Input.KEY_RIGHT) {
				MovePage(1);
				return true;
			}
		}
		if (selectedRow == 1) {
			if (keyCode == Input.KEY_LEFT) {
				MoveMode(-1);
				return true;
			}
			if (keyCode == Input.KEY_RIGHT) {
				MoveMode(1);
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
	 * Rows are rowHeight pixels tall and only the first modeCount of 3 count. The replayed left or
	 * right key changes the page on row 0 or the mode on row 1, and the Enter that follows acts
	 * only on row 2.
	 */
	public boolean Click(int x, int y, int button){
		if (!visible)
			return false;
		
		int yo = y - originY;
		int row = Math.floorDiv(yo, rowHeight);
		if (row < modeCount && row >= 0){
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
	 * deckKey is a deck key such as "1 2"; the word order is reshuffled on each open.
	 */
	public void Open(String deckKey){
		// The caller must pass a key present in Main.deckDB.decks; the list kept is whatever
		// Utility.RandomizeLinkedList returns.
		wordIds = Main.deckDB.decks.get(deckKey).wordIds;
		wordIds = Utility.RandomizeLinkedList(wordIds);
		selectedRow = 0;
		pageIndex = 0;
		visible = true;
	}
	
	public void Close(){
		visible = false;
	}
	
	/**
	 * Returns the zero-based index of the last page. 13 words give 12 / 6 = 2, so pages 0 to 2 are
	 * shown as "1/3". An empty list gives -1 / 6, which Java truncates to 0, so a single empty
	 * page.
	 */
	public int CountPages(){
		return (wordIds.size() - 1) / wordsPerPage;
	}
	
	public void MovePage(int dir){
		Main.audio.Play("Click.ogg");
		// The popup is cleared because the cards under the mouse change with the page.
		hoverText = "";
		// Wraps: going back from the first page lands on the last one, and going past the last
		// returns to 0.
		pageIndex += dir;
		if (pageIndex < 0){
			pageIndex = CountPages();
			return;
		}else
			if (pageIndex > CountPages()){
				pageIndex = 0;
				return;
		}
	}

	public void MoveSelector(int dir){
		Main.audio.Play("Click.ogg");
		selectedRow += dir;
		if (selectedRow < 0){
			selectedRow = 2;
			return;
		}else
		if (selectedRow > 2){
			selectedRow = 0;
			return;
		}
	}

	/**
	 * Wraps through the four modes, 0 to 3.
	 */
	public void MoveMode(int dir){
		Main.audio.Play("Click.ogg");
		displayMode += dir;
		if (displayMode < 0){
			displayMode = 3;
			return;
		}else
		if (displayMode > 3){
			displayMode = 0;
			return;
		}
	}
	
	public void Draw(Graphics graphics){
		if (!visible)
			return;
		
		Main.menuScroll.Draw(graphics);
		
		Image learnPlay = Main.render.images.get("learnmenu.png");
		graphics.drawImage(learnPlay, originX, originY);
		
		Main.render.DrawPlainLarge(graphics, (pageIndex + 1) + "/" + (CountPages() + 1), originX + 300, originY + 0*rowSpacing);
		
		graphics.setColor(Color.black);
		if (displayMode == 0){
			Main.render.DrawPlainLarge(graphics, "Revealed", originX + 300, originY + 1*rowSpacing);
		}
		if (displayMode == 1){
			Main.render.DrawPlainLarge(graphics, "Hide English", originX + 300, originY + 1*rowSpacing);
		}
		if (displayMode == 2){
			Main.render.DrawPlainLarge(graphics, "Hide Pinyin", originX + 300, originY + 1*rowSpacing);
		}
		if (displayMode == 3){
			Main.render.DrawPlainLarge(graphics, "Hide Chinese", originX + 300, originY + 1*rowSpacing);
		}
		

		graphics.setColor(Color.black);
		graphics.drawRect(originX + 5, originY + 5 + selectedRow*rowSpacing, boxWidth + 2, rowHeight+2);
		graphics.setColor(Color.red);
		graphics.drawRect(originX + 6, originY + 6 + selectedRow*rowSpacing, boxWidth, rowHeight);
		graphics.setColor(Color.black);
		graphics.drawRect(originX + 7, originY + 7 + selectedRow*rowSpacing, boxWidth-2, rowHeight-2);
		
		for (int a = 0; a < wordsPerPage; a++){
			// Slots past the end of the list are skipped, so the last page can show fewer than six
			// cards.
			if (wordIds.size() <= a + pageIndex*wordsPerPage )
				continue;
			Word w = Main.deckDB.GetWord(wordIds.get(a + pageIndex*wordsPerPage));
			
			int left = cardLeft;
			int top = cardTop + cardSpacing*a;
			// Thirds are taken of left + cardWidth: 20 + 770 / 3 puts the first divider at 276 and
			// the second at 20 + 256 * 2 = 532.
			int rightSplit = left + ((left + cardWidth)/3);
			int rightSplit2 = left + ((left + cardWidth)/3)*2;
			
			graphics.setColor(Color.white);
			graphics.fillRect(left, top, cardWidth, cardHeight);
			graphics.setColor(Color.black);
			graphics.drawRect(left, top, cardWidth, cardHeight);
			graphics.drawRect(left+1, top+1, cardWidth-2, cardHeight-2);
			graphics.drawRect(rightSplit, top, 2, cardHeight);
			graphics.drawRect(rightSplit2, top, 2, cardHeight);
			if (displayMode != 1)
			Main.render.DrawPlainSmallThin(graphics, w.english.replace("_", " "), left + 10, top + 5);
			if (displayMode != 2)
			Main.render.DrawPlainSmallThin(graphics, Utility.GarbageToPinyin(w.pinyin).replace("_", " "), rightSplit + 10, top + 5);
			if (displayMode != 3)
			Main.render.DrawPlainSmallThin(graphics, StringEscapeUtils.unescapeJava(w.chinese).replace("_", " "), rightSplit2 + 10, top + 7);
		}
		// Drawn after the cards so the popup covers them; its text is centred at x 400.
		if (hoverText.equals("") == false){
			graphics.setColor(Color.white);
			graphics.fillRect(0, popupY, popupWidth, popupHeight);
			graphics.setColor(Color.black);
			graphics.drawRect(-5, popupY, popupWidth + 10, popupHeight);
			graphics.drawRect(-5, popupY + 1, popupWidth + 10, popupHeight - 2);
			Main.render.DrawPlainHuge(graphics, hoverText, 800/2, 300 - 10);
		}
	}

}
