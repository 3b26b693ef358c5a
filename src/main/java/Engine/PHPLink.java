package Engine;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.StringTokenizer;

/**
 * Talks to the game's site (Settings.siteAddress) over HTTP on its own thread. command is "get"
 * (fill the server browser), "send" (list this host), "close" (remove that listing) or
 * "feedback" (send the feedback form's text). The site answers "get" with one listed game a line:
 * name, ip, port, then the players and spectators fields the host sent.
 */
public class PHPLink extends Thread
{
	String command="";
	int players=0;
	int spectators=0;

	public void run()
	{
		try
		{
			if(command.equals("get"))
			{
				LinkedList<String> lines=Ask("get.php");
				for(int i=0;i<lines.size();i++)
				{
					StringTokenizer st=new StringTokenizer(lines.get(i));
					// Fields split on whitespace; a line with fewer than five is skipped and
					// tokens past the fifth are ignored.
					if(st.countTokens()<5){continue;}
					ServerInfo server=new ServerInfo();
					server.name=st.nextToken();
					server.ip=st.nextToken();
					server.port=st.nextToken();
					// The fourth field (send's players) fills unit and the fifth (send's
					// spectators) fills players.
					server.unit=st.nextToken();
					server.players=st.nextToken();
					// Appends without clearing, so the caller empties servers before a get or each
					// game shows twice.
					Main.connect.servers.add(server);
				}
				Main.connect.RefreshPage();
			}
			if(command.equals("send"))
			{
				Ask("send.php?name="+URLEncoder.encode(Settings.playerName,"UTF-8")+"&port="+Transfer.connectPort+"&players="+players+"&spectators="+spectators);
			}
			if(command.equals("close"))
			{
				CloseServerInfo();
			}
			if(command.equals("feedback"))
			{
				// encodedText goes into the URL as it is; only the name is encoded here.
				Ask("feedback.php?name="+URLEncoder.encode(Settings.playerName,"UTF-8")+"&text="+Main.feedback.encodedText);
			}
		}
		catch(Exception e)
		{
			// A failure is only printed; for get, servers keeps what was added before it and
			// RefreshPage is skipped.
			System.out.println("Site error: "+e);
		}
	}

	/**
	 * Removes this host's listing at once, on the caller's thread, for a window that is closing.
	 */
	public void CloseServerInfo()
	{
		try
		{
			Ask("close.php?port="+Transfer.connectPort);
		}
		catch(Exception e)
		{
			System.out.println("Site error: "+e);
		}
	}

	public LinkedList<String> Ask(String page) throws Exception
	{
		HttpURLConnection connection=(HttpURLConnection)new URL(Settings.siteAddress+"/"+page).openConnection();
		// Connecting and each blocking read give up after 3 s.
		connection.setConnectTimeout(3000);
		connection.setReadTimeout(3000);

		LinkedList<String> lines=new LinkedList<String>();
		// An HTTP error status throws here and reaches the caller's catch.
		BufferedReader in=new BufferedReader(new InputStreamReader(connection.getInputStream(),"UTF-8"));
		String line=in.readLine();
		while(line!=null)
		{
			lines.add(line);
			line=in.readLine();
		}
		in.close();
		return lines;
	}
}
