/*
 * Holds process-wide settings as static fields with defaults, read from and written to
 * Files/Settings/Settings.dat as lines of a #KEY followed by its value. LoadSettings changes only
 * the keys it finds and stops quietly on an I/O error. SaveSettings rewrites every key. The #SPELL
 * keys go to Main.game.localPlayer, so that object must exist first.
 */
package Engine;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;

public class Settings
{
	static int loginResult=-1;
	static String playerName="Unregistered";
	static String password="";
	static int hardness=0;
	static boolean fullScreen=false;
	static boolean soundEnabled=true;
	static boolean musicEnabled=true;
	static boolean backgroundEnabled=true;
	static boolean firstRun=true;

	/**
	 * Ports are kept as the strings read from the file.
	 */
	static String hostPort="666"; //launch on this port
	static String connectPort="666"; //connect on this port
	static String connectIp="127.0.0.1";
	static String siteAddress="http://www.game-site.example"; //the game's site, which PHPLink talks to

	static int maxLevel=10;
	static int hardnessLevels=5;


	static int screenWidth=800;
	static int screenHeight=600;

	public Settings()
	{
	}

	public static void LoadSettings()
	{
		try (FileReader fileInput = new FileReader("Files/Settings/Settings.dat");
	            BufferedReader buffReader = new BufferedReader(fileInput))
	    {

	            StringTokenizer st=null;
	            String thePiece="";

	            // ready() loops while the reader can return data without blocking, which for a
	            // local file means until its end.
	            while(buffReader.ready())
	            {
	            	st=new StringTokenizer(buffReader.readLine());
	            	// Blank lines are skipped.
	            	if(!st.hasMoreTokens()){continue;}
	            	thePiece=st.nextToken();

	            	// A key with no value is ignored, so the field keeps its current value.
	            	if(st.hasMoreTokens())
	            	{
	            		// Switching the delimiter to newline reads the rest of the line, so names
	            		// keep inner spaces: "#NAME Red Fox" gives "Red Fox" after trim. Every
	            		// other key takes only its first word.
	            		if(thePiece.equals("#NAME")){playerName=st.nextToken("\n").trim();}
	            		if(thePiece.equals("#PASSWORD")){password=st.nextToken();}
	            		// parseBoolean gives true only for "true", ignoring case; anything else is
	            		// false.
	            		if(thePiece.equals("#MUSIC")){musicEnabled=Boolean.parseBoolean(st.nextToken());}
	            		if(thePiece.equals("#SOUND")){soundEnabled=Boolean.parseBoolean(st.nextToken());}
	            		if(thePiece.equals("#BACKGROUND")){backgroundEnabled=Boolean.parseBoolean(st.nextToken());}
	            		// A non-numeric value throws NumberFormatException, which the IOException
	            		// catch does not handle, so it propagates out of LoadSettings.
	            		if(thePiece.equals("#BOT_DIFFICULTY")){hardness=Integer.parseInt(st.nextToken());}
	            		if(thePiece.equals("#FULL_SCREEN")){fullScreen=Boolean.parseBoolean(st.nextToken());}
	            		if(thePiece.equals("#FIRST_RUN")){firstRun=Boolean.parseBoolean(st.nextToken());}
	            		if(thePiece.equals("#HOST_PORT")){hostPort=st.nextToken();}
	            		if(thePiece.equals("#CONNECT_IP")){connectIp=st.nextToken();}
	            		if(thePiece.equals("#CONNECT_PORT")){connectPort=st.nextToken();}
	            		if(thePiece.equals("#SITE")){siteAddress=st.nextToken();}

	            		if(thePiece.equals("#SPELL0")){Main.game.localPlayer.spellSlot0=st.nextToken();}
	            		if(thePiece.equals("#SPELL1")){Main.game.localPlayer.spellSlot1=st.nextToken();}
	            		if(thePiece.equals("#SPELL2")){Main.game.localPlayer.spellSlot2=st.nextToken();}
	            		if(thePiece.equals("#SPELL3")){Main.game.localPlayer.spellSlot3=st.nextToken();}
	            		if(thePiece.equals("#SPELL4")){Main.game.localPlayer.spellSlot4=st.nextToken();}
	            		if(thePiece.equals("#SPELL5")){Main.game.localPlayer.spellSlot5=st.nextToken();}
	            		if(thePiece.equals("#SPELL6")){Main.game.localPlayer.spellSlot6=st.nextToken();}
	            		if(thePiece.equals("#SPELL7")){Main.game.localPlayer.spellSlot7=st.nextToken();}
	            	}
	            }

	    }
	    catch(IOException ioerr)
	    {
	    	// A missing or unreadable file leaves the defaults, plus whatever lines were read
	    	// before the error.
	    	return;
	    }
	}

	public static void SaveSettings()
	{

		// FileWriter truncates the file, and the try block closes both writers.
		try (FileWriter fileOutput = new FileWriter("Files/Settings/Settings.dat");
	            BufferedWriter buffWriter = new BufferedWriter(fileOutput))
	    {

	            buffWriter.write("#NAME "+playerName+"\n");
	            // Values other than the name are read back only up to their first space.
	            buffWriter.write("#PASSWORD "+password+"\n");
	            buffWriter.write("#MUSIC "+musicEnabled+"\n");
	            buffWriter.write("#SOUND "+soundEnabled+"\n");
	            buffWriter.write("#BACKGROUND "+backgroundEnabled+"\n");
	            buffWriter.write("#BOT_DIFFICULTY "+hardness+"\n");
	            buffWriter.write("#FULL_SCREEN "+fullScreen+"\n");
	            buffWriter.write("#FIRST_RUN "+firstRun+"\n");
	            buffWriter.write("#HOST_PORT "+hostPort+"\n");
	            buffWriter.write("#CONNECT_PORT "+connectPort+"\n");
	            buffWriter.write("#CONNECT_IP "+connectIp+"\n");
	            buffWriter.write("#SITE "+siteAddress+"\n");
	            // An empty slot is written as "#SPELL0 " with no value, which LoadSettings skips,
	            // leaving that slot as it was.
	            buffWriter.write("#SPELL0 "+Main.game.localPlayer.spellSlot0+"\n");
	            buffWriter.write("#SPELL1 "+Main.game.localPlayer.spellSlot1+"\n");
	            buffWriter.write("#SPELL2 "+Main.game.localPlayer.spellSlot2+"\n");
	            buffWriter.write("#SPELL3 "+Main.game.localPlayer.spellSlot3+"\n");
	            buffWriter.write("#SPELL4 "+Main.game.localPlayer.spellSlot4+"\n");
	            buffWriter.write("#SPELL5 "+Main.game.localPlayer.spellSlot5+"\n");
	            buffWriter.write("#SPELL6 "+Main.game.localPlayer.spellSlot6+"\n");
	            buffWriter.write("#SPELL7 "+Main.game.localPlayer.spellSlot7+"\n");

	            buffWriter.flush();
	    }
	    catch(IOException ioerr)
	    {
	    	return;
	    }
	}
}
