/*
 * Thread that opens a server socket on the port given by Engine.Transfer.connectPort. It accepts
 * clients only while fewer players are registered than Settings.playersPerMatch. Each accepted
 * socket gets a Player that is registered with Main.id and then started.
 */
package Server;

import java.net.ServerSocket;

public class ConnectionListener extends Thread {
	ServerSocket serverSocket = null;
	boolean running = true;
	
	@Override
	public void run(){
    	System.out.println("Listening on port: " + Engine.Transfer.connectPort + ".");
	    try 
	    {
	    	// If binding fails, or if another thread closes the socket during accept, control goes
	    	// to the catch below and the thread ends.
	    	serverSocket = new ServerSocket(Integer.parseInt(Engine.Transfer.connectPort));
	    	
	    	while (running)
	    	{
	    		Transfer t = null;
	    		// When the match is full, the loop skips accept and only yields.
	    		if (Main.id.players.size() < Server.Settings.playersPerMatch)
	    			t = new Transfer(serverSocket.accept());
		    	if (t != null) //Accept a new client
		    	{
		    		Player player = new Player();
		    		player.transfer = t;
		    		// The Transfer and the Player are linked both ways, and the player is given
		    		// its id, before StartUp runs.
		    		t.p = player;
		    		Main.id.NewPlayer(player);
		    		t.StartUp();
		    	}
		    	Thread.yield();	    		
	    	}
	    	serverSocket.close();
	    }
	    
	    catch(Exception e) 
	    {
	    	System.err.println("Could not listen on port:" + Engine.Transfer.connectPort + "."); 
	    	return;
	    }
	}
}
