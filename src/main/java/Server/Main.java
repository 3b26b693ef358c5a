/*
 * Holds the server's shared singletons. Both main and run call Initiate and then run nanoTime.
 * Initiate builds new instances of most singletons, reloads the deck and spell databases and
 * starts listening. Restart stops the current listener and initiates again; Kill stops the
 * listener and clears running.
 */
package Server;

public class Main extends Thread {
	public static ConnectionListener connectionListener = new ConnectionListener();
	public static GlobalTransfer globalTransfer = new GlobalTransfer();	
	public static Settings settings = new Settings();
	public static NanoTime nanoTime = new NanoTime();
	public static Match match = new Match();	
	public static ID id = new ID();	
	public static DeckDB deckDB = new DeckDB();
	public static SpellDB spellDB = new SpellDB();
	
	static boolean running = false;
	
	public static void main(String[] args){
		running = true;				
		
		Initiate();
	    
	    nanoTime.Run();
	}
	
	@Override
	public void run(){
		running = true;				 

		Initiate();
	    
	    nanoTime.Run();
	}
	
	public static void Initiate()
	{
		connectionListener = new ConnectionListener();
		globalTransfer = new GlobalTransfer();	
		settings = new Settings();
		nanoTime = new NanoTime();
		match = new Match();	
		// A new ID table drops every registered player.
		id = new ID();	
    
		// deckDB and spellDB stay the same objects, but LoadDecks empties its tables before
		// reading.
		deckDB.LoadDecks();    
		spellDB.LoadSpells(); 
		// The listener starts only after both databases are loaded.
		connectionListener.start();
	}

	public static void Restart()
	{
		
		System.out.println("RESTARTING!");
		// Closing the socket makes the old listener's blocked accept throw; setting its flag alone
		// would not wake it.
		try {connectionListener.serverSocket.close(); }
		catch (Exception e) { System.out.println(e); }
		connectionListener.running = false;
		// Initiate creates a new listener, so the flag cleared above only affects the old thread.
		Initiate();
	}
	
	public static void Kill()
	{
		try 
		{
			running = false;
			connectionListener.running = false;
			connectionListener.serverSocket.close();	
		}
		catch (Exception e) {}
	}
	
}
