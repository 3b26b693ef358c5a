/*
 * Paces periodic work from repeated Run calls, feeding the elapsed nanoseconds into three
 * accumulators. These fire network transfer five times a second, effects and the background scroll
 * 60 times a second, and the wait and login checks once a second. Each handler zeroes its
 * accumulator, so any overshoot is dropped.
 */
package Engine;

public class NanoTime
{
	private long secondNanos=1000000000;
	private long transferAccum=0;
	private long transferInterval=secondNanos/5;
	private long effectAccum=0;
	/**
	 * 1,000,000,000 / 60 truncates to 16,666,666 ns.
	 */
	private long effectInterval=secondNanos/60;
	private long waitAccum=0;
	private long waitInterval=secondNanos/1;
	private long lastTime=Math.abs(System.nanoTime());

	public NanoTime()
	{
	}

	public void Run()
    {
        //transfer flush is five times a second
        long currentTime=Math.abs(System.nanoTime());
        long lapseTime=Math.abs(lastTime-currentTime);
        lastTime=currentTime;
        transferAccum+=lapseTime;
        effectAccum+=lapseTime;
        waitAccum+=lapseTime;

        if(transferAccum>=transferInterval){DoTransfer();}
        if(effectAccum>=effectInterval){DoEffects();}
        if(waitAccum>=waitInterval){DoWait();}

        Thread.yield();
    }

	public void DoTransfer()
	{
		transferAccum=0;

		// Only exchanges data while an input stream is open.
		if(Transfer.netIn!=null)
		{
			Main.transfer.Run();
			Transfer.SendOut();
		}

	}

	public void DoEffects()
	{
	    effectAccum=0;
	    Effect.Tick();
	    Main.menuScroll.MoveZhongwens();
	}

	public void DoWait()
	{
		waitAccum=0;
		Main.wait.CheckClose();
		Main.login.TestState();

		if(Main.wait.secondsLeft>0){Main.wait.secondsLeft--;}
	}

}
