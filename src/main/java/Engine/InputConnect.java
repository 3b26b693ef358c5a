/*
 * Runs the join-server screen: a three-tab menu (page, unit filter, connect), an editable
 * host:port address line and a paged server list. Keys arrive through Input. Click maps a hit on a
 * tab row, a panel button or a list row onto the same page, filter, refresh and connect actions.
 * Open reloads the saved address and calls Refresh; servers has package access and is only read
 * here, copied into visibleServers by MoveUnit or RefreshPage according to filterUnit, and page
 * walks visibleServers in slices of pageSize. Connect splits the address into Transfer's fields
 * and hands control to the wait screen.
 */
package Engine;

import java.util.LinkedList;
import java.util.StringTokenizer;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.Input;

public class InputConnect
{
	private boolean active = false;
	/**
	 * Top-left of the browser panel; every Min/Max hit box and list offset below is measured from
	 * this point, inclusive at both ends.
	 */
	private int panelX = 20;
	private int panelY = 250;
	private int connectMinX = 409;
	private int connectMinY = 5;
	private int connectMaxX = 466;
	private int connectMaxY = 24;
	private int refreshMinX = connectMinX;
	private int refreshMinY = 32;
	private int refreshMaxX = 466;
	private int refreshMaxY = 51;
	private int pageLeftMinX = 473;
	private int pageLeftMinY = 5;
	private int pageLeftMaxX = 529;
	private int pageLeftMaxY = 24;
	private int pageRightMinX = 537;
	private int pageRightMinY = 5;
	private int pageRightMaxX = 594;
	private int pageRightMaxY = 24;
	private int textOffsetX = 9;
	private int textOffsetY = 6;
	private int listOffsetX = 10;
	private int listOffsetY = 64;
	private int categoryOffsetX = 465;
	private int playersOffsetX = 530;
	private int listWidth = 455;
	private int listHeight = 323;
	private int rowHeight = 30;
	private int tabCount = 3;
	/**
	 * Origin of the tab menu; tab n starts selectorStep * n pixels below it when drawn.
	 */
	private int menuX = 20;
	private int menuY = 100;
	private int selectedTab = 0;
	private int selectorWidth = 230;
	private int selectorHeight = 45;
	private int selectorStep = 43;
	private String address = "127.0.0.1:666";
	private int cursor = 13;
	/**
	 * 0 means show every server; 1 to Settings.maxLevel keeps only servers whose unit string
	 * equals that number.
	 */
	private int filterUnit = 0;
	private int page = 0;
	private int pageSize = 10;
	LinkedList<ServerInfo> servers = new LinkedList<ServerInfo>();
	private LinkedList<ServerInfo> visibleServers = new LinkedList<ServerInfo>();
	
	public void Init()
	{
		
	}
	
	/**
	 * Returns false only while closed so InputHandle can offer the key elsewhere; while open every
	 * key is consumed. Up/Down always change the tab, Left/Right page the list on tab 0 and change
	 * the filter on tab 1, Enter connects only on tab 2, and other keys edit the address at the
	 * cursor.
	 */
	public boolean Input(int key, char c)
	{
		if(active == false)
			return false;
		
		if(key == Input.KEY_ESCAPE)
		{
			Main.audio.Play("Click.ogg");
			Close(1);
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
		
		
		
		if(selectedTab == 0)
		{
			if(key == Input.KEY_LEFT)
			{
				MovePage(-1);
				return true;
			}
			if(key == Input.KEY_RIGHT)
			{
				MovePage(1);
				return true;
			}
		}

		if(selectedTab == 1)
		{
			if(key == Input.KEY_LEFT)
			{
				MoveUnit(-1);
				return true;
			}
			if(key == Input.KEY_RIGHT)
			{
				MoveUnit(1);
				return true;
			}
		}
		
		if(selectedTab == 2)
		{
			if(key == Input.KEY_ENTER)
			{
				Main.audio.Play("Click.ogg");
				Connect();
			}
		}
		

		// Backspace deletes the character before the cursor, and does nothing at position 0.
		if(key == Input.KEY_BACK)
		{
			if(cursor > 0)
			{
				address = RemoveChar(address, cursor - 1);
				cursor = cursor - 1;
			}
			return true;
		}
		if(key == Input.KEY_DELETE)
		{
			address = RemoveChar(address, cursor);
			return true;
		}
		
		// When Utility.SanitizeServer returns an empty string the cursor stays where it is.
		String insert = Utility.SanitizeServer("" + c);
		address = AddChar(address, insert, cursor);
		if(insert.length() > 0)
			cursor = cursor + 1;
		return true;
	}

	/**
	 * Tab rows are selectorHeight tall from menuY, so a click picks a tab and replays Left or
	 * Right by button, then Enter, through Input.
	 */
	public boolean Click(int x, int y, int button)
	{
		if(active == false)
			return false;
		
		// Offsets above the menu round down to a negative index, which no tab takes.
		int localY = y - menuY;
		int menuIndex = Math.floorDiv(localY, selectorHeight);
		if(menuIndex < tabCount && menuIndex >= 0)
		{
			selectedTab = menuIndex;
			if(button == 1)
				Input(Input.KEY_LEFT,' ');
			else
				Input(Input.KEY_RIGHT,' ');
			Input(Input.KEY_ENTER,' ');
			return true;
		}
		
		
		// Outside the tab rows, hits are tested against the panel buttons in panel-relative
		// coordinates.
		int localX = x - panelX;
		localY = y - panelY;
		
		if(localX >= connectMinX && localX <= connectMaxX && localY >= connectMinY && localY <= connectMaxY)
		{
			Connect();
			return true;
		}
		if(localX >= refreshMinX && localX <= refreshMaxX && localY >= refreshMinY && localY <= refreshMaxY)
		{
			Refresh();
			return true;
		}
		if(localX >= pageLeftMinX && localX <= pageLeftMaxX && localY >= pageLeftMinY && localY <= pageLeftMaxY)
		{
			PageLeft();
			return true;
		}
		if(localX >= pageRightMinX && localX <= pageRightMaxX && localY >= pageRightMinY && localY <= pageRightMaxY)
		{
			PageRight();
			return true;
		}
		
		if(localY >= listOffsetY && localY <= listOffsetY + listHeight)
		{
			//inside server list
			if(localX >= listOffsetX && localX <= listOffsetX + listWidth)
			{
				// A row spans rowHeight pixels: localY 64 to 93 is row 0, and the bottom edge,
				// localY 387, gives (387 - 64) / 30 = 10, which the row < pageSize test rejects.
				// The row is offset by page * pageSize into visibleServers, and picking one fills
				// the address and puts the cursor at its end.
				int row = (localY - listOffsetY) / rowHeight;
				int i = row + (page * pageSize);
				if(i >= 0 && row < pageSize && i < visibleServers.size())
				{
					ServerInfo server = visibleServers.get(i);
					address = server.ip + ":" + server.port;
					cursor = address.length();
					return true;	
				}
			}
		}
		
		
		return false;
	}
	
	/**
	 * Returns the last page index, not a count: 25 servers give 24 / 10 = 2, so pages 0 to 2; an
	 * empty list gives -1 / 10 = 0 because integer division truncates toward zero, so Draw shows
	 * 1/1.
	 */
	public int CountPages()
	{
		return (visibleServers.size() - 1) / pageSize;
	}
	
	/**
	 * Wraps at both ends, so Up on tab 0 selects tab 2.
	 */
	public void MoveSelector(int amount)
	{
		Main.audio.Play("Click.ogg");
		selectedTab += amount;
		if(selectedTab < 0)
			selectedTab = tabCount - 1;
		else
		if(selectedTab > tabCount - 1)
			selectedTab = 0;
	}
	
	/**
	 * The bound is recomputed from CountPages each time, so wrapping follows the current size of
	 * visibleServers.
	 */
	public void MovePage(int amount)
	{
		Main.audio.Play("Click.ogg");
		page += amount;
		if(page < 0)
			page = CountPages();
		else
		if(page > CountPages())
			page = 0;
	}
	
	/**
	 * Wraps through 0 to Settings.maxLevel, rebuilds visibleServers from servers by comparing each
	 * unit with the filter as a string, and goes back to page 0 because the old page may not exist
	 * in the new list.
	 */
	public void MoveUnit(int amount)
	{
		Main.audio.Play("Click.ogg");
		filterUnit += amount;

		if(filterUnit < 0)
			filterUnit = Settings.maxLevel;
		else
		if(filterUnit > Settings.maxLevel)
			filterUnit = 0;
		
		visibleServers = new LinkedList<ServerInfo>();
		for(int i = 0 ; i < servers.size() ; i++)
		{
			ServerInfo cs = servers.get(i);
			
			if(cs.unit.equals("" + filterUnit) )
				visibleServers.add(cs);
				
			if(filterUnit == 0)
				visibleServers.add(cs);
		}
		page = 0;
	}
	
	/**
	 * Both lists are emptied at once; start() runs the PHPLink "get" request on its own thread, so
	 * this returns before any reply arrives.
	 */
	public void Refresh()
	{
		servers.clear();
		visibleServers.clear();
		PHPLink php = new PHPLink();
		php.command = "get";
		php.start();
	}
	
	/**
	 * Appends to visibleServers every server whose unit matches filterUnit, or every server when
	 * the filter is 0, then goes back to page 0.
	 */
	public void RefreshPage()
	{
		for(int i = 0 ; i < servers.size() ; i++)
		{
			ServerInfo cs = servers.get(i);
			
			if(cs.unit.equals("" + filterUnit) )
				visibleServers.add(cs);
			else
			if(filterUnit == 0)
				visibleServers.add(cs);
		}
		page = 0;
	}
	
	/**
	 * These wrap at CountPages, as MovePage does.
	 */
	public void PageLeft()
	{
		Main.audio.Play("Click.ogg");
		page--;
		if(page < 0)
			page = CountPages();
	}
	
	public void PageRight()
	{
		Main.audio.Play("Click.ogg");
		page++;
		if(page > CountPages())
			page = 0;
	}
	
	/**
	 * The address comes from Settings as last saved by Close; the cursor goes to its end and the
	 * filter goes back to all.
	 */
	public void Open()
	{
		Settings.LoadSettings();
		address = "" + Settings.connectIp + ":" + Settings.connectPort;
		active = true;
		selectedTab = 0;
		cursor = address.length();
		filterUnit = 0;
		Refresh();
	}
	
	public void Close(int menu)
	{
		String userString = address.replace(":", " ");
		StringTokenizer st = new StringTokenizer(userString);
		if(st.countTokens() == 2)
		{
			Settings.connectIp = st.nextToken();
			Settings.connectPort = st.nextToken();
			Settings.SaveSettings();
		}
		active = false;
		if(menu == 1)
			Main.mainMenu.Open();	
	}
	
	/**
	 * With index equal to the length nothing is removed, so Delete at the end of the text leaves
	 * it unchanged.
	 */
	public String RemoveChar(String input, int index)
	{
		String left = "";
		String right = "";
		
		left = input.substring(0, index);
		if(input.length() >= index + 1)
			right = input.substring(index + 1);
		
		return left + right;
	}
	
	public String AddChar(String input, String character, int index)
	{
		String left = "";
		String right = "";
		
		if(input.length() > 0)
			left = input.substring(0, index);
		
		if(input.length() >= index + 1)
			right = input.substring(index + 1);
		
		return left + character + right;
	}
	
	public void Connect()
	{	
		String host = "";
		String port = "";
		
		int stage = 0;
		for(int i = 0 ; i < address.length() ; i++)
		{
			char c = address.charAt(i);
			if(stage == 0 && c != ':')
				host += c;
			if(stage != 0 && c != ':')
				port += c;
			if(c == ':')
				stage = 1;
		}
		
		Transfer.connectIP = host;
		Main.host.hosting = false;
		if(port.equals(""))
			Transfer.connectPort = "666";
		else
			Transfer.connectPort = port;
		
		Close(0);
		Main.wait.Open();
		Main.transfer.Connect();
		
	}
	
	/**
	 * Draws only while active: the header, the tab menu with the page number (shown from 1) and
	 * the filter label beside the first two tabs, the address, up to pageSize rows of the current
	 * page, and three nested rectangles around selectedTab.
	 */
	public void Draw(Graphics g)
	{
		if(active == false)
			return;
		
		Main.menuScroll.Draw(g);

		Image header = Main.render.images.get("titledemo.png");
		header.draw(20,0);
		
		g.drawImage(Main.render.images.get("connectmenu.png"),menuX,menuY);
		
		
		String display = "All";
		if(filterUnit != 0)
			display = "" + filterUnit;
		
		Main.render.DrawPlainLarge(g,"" + (page + 1) + "/" + (CountPages() + 1), menuX + 300, menuY + 0 * selectorStep);
		Main.render.DrawPlainLarge(g,"" + display            , menuX + 300, menuY + 1 * selectorStep);

		
		g.drawImage(Main.render.images.get("browser.gif"), panelX,panelY);
		g.setColor(Color.black);
		g.drawString(address, panelX + textOffsetX, panelY + textOffsetY);

		int ix = listOffsetX;
		int iy = listOffsetY;
		for(int i = 0 ; i < pageSize ; i++)
		{
			int index = i + (page * pageSize);
			if(index >= visibleServers.size())
				continue;
			
			ServerInfo cs = visibleServers.get(index);
			g.setColor(Color.black);
			
			// Underscores in server names are shown as spaces.
			g.drawString(cs.name.replace("_", " ") + " (" + cs.port + ")" , panelX + ix, panelY + iy);
			g.drawString(cs.unit , panelX + ix + categoryOffsetX, panelY + iy);
			g.drawString(cs.players , panelX + ix + playersOffsetX, panelY + iy);
			iy += rowHeight;
		}
		
		g.setColor(Color.black);
		g.drawRect(menuX + 5,menuY + 5 + selectedTab * selectorStep, selectorWidth + 2,selectorHeight + 2);
		g.setColor(Color.red);
		g.drawRect(menuX + 6,menuY + 6 + selectedTab * selectorStep, selectorWidth,selectorHeight);
		g.setColor(Color.black);
		g.drawRect(menuX + 7,menuY + 7 + selectedTab * selectorStep, selectorWidth - 2,selectorHeight - 2);
		
	}
}
