package Engine;

/**
 * One game listed on the site, as the server browser shows it.
 */
public class ServerInfo
{
	/**
	 * Every field keeps the site's token as text; nothing is parsed.
	 */
	String name="";
	String ip="";
	String port="";
	String unit="";
	String players="";
}
