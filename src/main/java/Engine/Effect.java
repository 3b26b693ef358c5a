/*
 * Tracks short-lived on-screen effects in one static list that every instance joins on
 * construction. Tick ages each effect and drops it once elapsed reaches lifetime. DrawEffects
 * draws the animated ones and marks finished animations for removal.
 */
package Engine;

import java.util.LinkedList;

import org.newdawn.slick.Animation;
import org.newdawn.slick.Graphics;

public class Effect 
{
	private static LinkedList<Effect> effects = new LinkedList<Effect>();
	
	private String type = "";
	private Animation animation = null;
	private int x = 0;
	private int y = 0;
	private int elapsed = 0;
	private int lifetime = 0;
	
	public Effect(String pType, String animName, String int_key, int pLifetime, int pX, int pY)
	{
		type = pType;
		lifetime = pLifetime;
		x = pX;
		y = pY;
		
		effects.add(this);
	}
	
	/**
	 * Only "dust" and "fire" create anything; any other type is ignored.
	 */
	public static void AddEffect(String type, int x, int y)
	{
		if (type.equals("dust"))
			AddDust(x, y);
		if (type.equals("fire"))
			AddFire(x, y);
	}
	
	public static void AddDust(int pX, int pY)
	{
		Effect effect;
		effect = new Effect("anim", "#dust", "", 30, pX, pY);
		

		// The shared animation is copied so each effect advances its own frames.
		effect.animation = Main.render.animationSets.get("effects").get("#dust").copy();
	}
	
	public static void AddFire(int pX, int pY)
	{
		Effect effect;
		effect = new Effect("anim", "#fire", "", 30, pX, pY);
		

		effect.animation = Main.render.animationSets.get("effects").get("#fire").copy();
	}
	
	public static void RemoveByType(String pType)
	{
		// Stepping e back after a removal keeps the next effect from being skipped.
		for (int e = 0; e < effects.size(); e++)
		{
			Effect effect;
			effect = effects.get(e);
			
			if (effect.type.equals(pType))
			{
				effects.remove(e);
				e--;
			}
		}
	}
	
	public static void Tick()
	{
		for (int e = 0; e < effects.size(); e++)
		{
			Effect effect;
			effect = effects.get(e);
			
			if (effect.type.equals("bouncer"))
			{
				// Bouncer effects rise 15 pixels per tick.
				effect.y -= 15;
			}
			
			effect.elapsed++;
			
			if (effect.elapsed >= effect.lifetime)
			{
				effects.remove(e);
				e--;
			}
		}
	}
	
	public static void DrawEffects(Graphics g)
	{
		for (int e = 0; e < effects.size(); e++)
		{
			Effect effect;
			effect = effects.get(e);
			
			if (effect.type.equals("bouncer"))
			{
			}
			
			if (effect.type.equals("anim"))
			{
				effect.animation.draw(effect.x, effect.y);
				
				// A finished animation forces elapsed up to lifetime, so the next Tick removes the
				// effect even before its 30 ticks run out.
				if (effect.animation.isStopped())
					effect.elapsed = effect.lifetime;
			}
		}
	}
}
