package Engine;

/**
 * Stand-in for the small browser launcher the game calls (not served by any registry): it opens
 * the address in the desktop's browser through xdg-open, and says so when there is none.
 */
public class BareBonesBrowserLaunch
{
	public static void openURL(String url)
	{
		if(url.indexOf("://")<0){url="http://"+url;}

		try
		{
			new ProcessBuilder("xdg-open",url).inheritIO().start();
		}
		catch(Exception e)
		{
			System.out.println("No browser to open "+url+" with.");
		}
	}
}
