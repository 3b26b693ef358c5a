/*
 * Shows a waiting screen while joining a round and gives up after ten seconds unless a countdown
 * is running. Open sets the waiting flag, stamps the start time and stops the music. NanoTime
 * calls CheckClose once a second, and it times the wait out unless this client is hosting. Escape
 * tears the connection down. Close clears the flag and starts a PHPLink "close" thread.
 */
package Engine;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;

public class InputWait
{
	private boolean waiting=false;
	/**
	 * While above zero, Draw shows the countdown and CheckClose never times out; NanoTime.DoWait
	 * lowers it by one each second.
	 */
	int secondsLeft=0;
	private long startTime=0;

	public InputWait()
	{
	}

	public boolean Input(int button,char keyChar)
	{
		if(waiting==false){return false;}

		if(button==Input.KEY_ESCAPE)
		{
			try
			{
				if(Transfer.netIn!=null){Transfer.netIn.close();}
				if(Transfer.netOut!=null){Transfer.netOut.close();}
				Server.Main.Kill();
				this.Close();
				Main.mainMenu.OpenMusic();
				return true;
			}
			catch(Exception e)
			{
				System.out.println("wenti");
				e.printStackTrace();
			}
		}




		return false;
	}

	public void Open()
	{
		waiting=true;
		startTime=System.nanoTime();
		Main.audio.StopMusic();
	}

	public void Close()
	{
		waiting=false;
		PHPLink phpLink=new PHPLink();
		phpLink.command="close";
		phpLink.start();
	}

	public void Draw(Graphics g)
	{
		if(!waiting){return;}

		Main.menuScroll.Draw(g);

        g.setColor(Color.black);

        if(secondsLeft>0){g.drawString("WAITING FOR ROUND TO START. "+secondsLeft+" SECONDS LEFT.",20,20);}
        else{g.drawString("ATTEMPTING TO CONNECT...",20,20);}
	}

	public void CheckClose()
	{
		if(waiting==false){return;}
		if(Main.host.hosting==true){return;}
		long currentTime=System.nanoTime();
		long timeLapsed=Math.abs(currentTime-startTime);

		if(timeLapsed>(1000000000L*10))
		{
			if(secondsLeft>0){}
			else
				{
					Close();
					Main.mainMenu.OpenMusic();
					Main.notification.Open("Could not connect to host.");
				}
		}
	}
}
