/*
 * Drives the server with a busy loop that adds elapsed nanoseconds to four timers: network
 * transfer and match logic at 30 per second, and effects and the waiting countdown once per
 * second. Each Do method resets its timer to zero instead of subtracting the interval, so each
 * pass runs a task at most once and any extra time is dropped.
 */
package Server;

import java.util.Enumeration;

public class NanoTime {
	
	private long nanosPerSecond = 1000000000;
	
	private long transferElapsed = 0;
	/**
	 * 1e9/30 gives an interval of 33,333,333 ns.
	 */
	private long transferInterval = nanosPerSecond / 30;
	
	private long matchElapsed = 0;
	private long matchInterval = nanosPerSecond / 30;
	
	private long effectsElapsed = 0;
	private long effectsInterval = nanosPerSecond;
	
	private long waitElapsed = 0;
	private long waitInterval = nanosPerSecond;
	
	private long lastNanoTime = Math.abs(System.nanoTime());
	

	public void Run() {
		while (Main.running) {
			long nanoTime = Math.abs(System.nanoTime());
			long secDelta = Math.abs(lastNanoTime-nanoTime);
			lastNanoTime = nanoTime;
			transferElapsed += secDelta;
			matchElapsed += secDelta;
			effectsElapsed += secDelta;
			waitElapsed += secDelta;
			
			
			while (transferElapsed >= transferInterval)	{
				DoTransfer();
			}
			
			while (matchElapsed >= matchInterval) {
				DoMatch();
			}
			
			while (effectsElapsed >= effectsInterval) {
				DoEffects();
			}
			
			while (waitElapsed >= waitInterval) {
				DoWait();
			}
			
			Thread.yield();
		}
		
	}
	
	public void DoMatch() {
		matchElapsed = 0;
		
		AI.AttemptStartUp();
		
		AI.TryAnswer();
		
		AI.TryCast();
		
		// EndMatch runs before Tick, so a match that ends on this tick skips guess and card
		// handling.
		Main.match.EndMatch();
		Main.match.Tick();
		{
			Enumeration e = Main.id.players.elements();
			while(e.hasMoreElements()) {
				Player p = (Player)e.nextElement();
				// Farms tick on every match tick, whether or not a match is active.
				p.FarmTick();
			}
		}
		
		
	}
	
	public void DoEffects() {
		effectsElapsed = 0;
		
		{
			Enumeration e = Main.id.players.elements();
			// The match state is checked on every step, so TempTick stops as soon as the match
			// ends.
			while(e.hasMoreElements() && Main.match.matchActive) {
				Player p = (Player)e.nextElement();
				p.TempTick();
			}
		}
		
	}
	
	public void DoTransfer() {
		transferElapsed = 0;
		
		Main.globalTransfer.RunEvents();
	
		{
			Enumeration e = Main.id.players.elements();
			while(e.hasMoreElements()) {
				Transfer t = ((Player)e.nextElement()).transfer;
				// Players without a transfer are skipped, and the rest receive input before their
				// output is sent.
				if (t != null) {
					t.GetNetIn();
					t.SendOut();
				}
			}
		}	
		
	}
	
	public void DoWait() {
		waitElapsed = 0;
		
		Main.match.Waiting();
		
	}
}
