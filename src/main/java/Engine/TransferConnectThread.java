package Engine;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;

/**
 * Opens the socket and both streams with ISO-8859-1, then sends the connect code and the player
 * name. Any failure leaves the Transfer fields partly null, with no report.
 */
public class TransferConnectThread extends Thread {
	
	@Override
	public void run()
	{
		try
		{
			// A server started in this process may not listen yet: a refused connection is tried
			// again for five seconds.
			Socket socket = null;
			for (int tries = 0; socket == null; tries++)
			{
				try { socket = new Socket(Transfer.connectIP,Integer.parseInt(Transfer.connectPort)); }
				catch (java.net.ConnectException e) { if (tries == 20) throw e; Thread.sleep(250); }
			}
			Transfer.socket = socket;
			Transfer.inStream = new InputStreamReader(Transfer.socket.getInputStream(),"ISO-8859-1");
			Transfer.netIn = new BufferedReader(Transfer.inStream);
			Transfer.outputStream = new OutputStreamWriter(Transfer.socket.getOutputStream(),"ISO-8859-1");
			Transfer.netOut = new PrintWriter(Transfer.outputStream);
			
			if (Transfer.socket.isConnected())
			{				
				//connected to server
				System.out.println("Connected with server!");
				// The name is sent as a single token, so a name containing spaces would split into
				// several tokens.
				Transfer.outString += Codes.connect + " "; //connect
				Transfer.outString += Settings.playerName + " "; //name
				Transfer.SendOut();
			}
		}
		catch (Exception e)
		{
			//not able to connect
		}
	}
	
}
