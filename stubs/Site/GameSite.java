package Site;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.LinkedList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the game's site, which Engine.PHPLink talks to: an HTTP server on loopback that
 * keeps the games it is sent (send.php), answers get.php with them one a line (name, ip, port,
 * players, spectators), removes one on close.php and prints the feedback it gets (feedback.php).
 * The listed ip is the address the request came from.
 */
public class GameSite
{
	static LinkedList<String[]> listings=new LinkedList<String[]>();

	public static void main(String[] args) throws Exception
	{
		Start(Integer.parseInt(System.getProperty("site.port","8080")));
	}

	public static HttpServer Start(int port) throws Exception
	{
		HttpServer server=HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),port),0);
		server.createContext("/",GameSite::Handle);
		server.start();
		System.out.println("Site stand-in on http://127.0.0.1:"+server.getAddress().getPort());
		return server;
	}

	static String Field(String query,String name) throws Exception
	{
		String[] pairs=(query==null?"":query).split("&");
		for(int i=0;i<pairs.length;i++)
		{
			if(pairs[i].startsWith(name+"=")){return URLDecoder.decode(pairs[i].substring(name.length()+1),"UTF-8");}
		}
		return "";
	}

	static void Handle(HttpExchange exchange)
	{
		String answer="";
		try
		{
			String page=exchange.getRequestURI().getPath();
			String query=exchange.getRequestURI().getRawQuery();
			String ip=exchange.getRemoteAddress().getAddress().getHostAddress();

			synchronized(listings)
			{
				if(page.equals("/send.php"))
				{
					Remove(ip,Field(query,"port"));
					listings.add(new String[]{Field(query,"name").replace(" ","_"),ip,Field(query,"port"),Field(query,"players"),Field(query,"spectators")});
				}
				if(page.equals("/close.php")){Remove(ip,Field(query,"port"));}
				if(page.equals("/get.php"))
				{
					for(int i=0;i<listings.size();i++){answer+=String.join(" ",listings.get(i))+"\n";}
				}
			}
			if(page.equals("/feedback.php")){System.out.println("Feedback from "+Field(query,"name")+": "+Field(query,"text"));}

			byte[] body=answer.getBytes("UTF-8");
			exchange.sendResponseHeaders(200,body.length==0?-1:body.length);
			OutputStream out=exchange.getResponseBody();
			out.write(body);
			out.close();
		}
		catch(Exception e)
		{
			System.out.println("Site stand-in: "+e);
		}
	}

	static void Remove(String ip,String port)
	{
		for(int i=listings.size()-1;i>=0;i--)
		{
			if(listings.get(i)[1].equals(ip)&&listings.get(i)[2].equals(port)){listings.remove(i);}
		}
	}
}
