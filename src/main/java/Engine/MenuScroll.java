/*
 * Paints the light-green menu background and, when Settings.backgroundEnabled is set, a grid of
 * zhongwen.gif images that drift up and left one pixel per MoveZhongwens call. Each InitZhongwens
 * call adds 400 more points.
 */
package Engine;

import java.awt.Point;
import java.util.LinkedList;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;

public class MenuScroll
{
	private LinkedList<Point> points=new LinkedList<Point>();

	public MenuScroll()
	{
	
	}

	public void Draw(Graphics g)
	{
		g.setColor(new Color(161,255,143));
		g.fillRect(0,0,800,600);

		if(Settings.backgroundEnabled==false){return;}

		Point thePoint;
		Image zhongwen=Main.render.images.get("zhongwen.gif");

		for(int i=0;i<points.size();i++)
		{
			thePoint=points.get(i);
			if(zhongwen!=null){zhongwen.draw(thePoint.x,thePoint.y);}
		}
	}

	public void InitZhongwens()
	{
		for(int i=0;i<20;i++)
		{
			for(int j=0;j<20;j++)
			{
			    points.add(new Point(i*100,j*100));
			}

		}
	}

	public void MoveZhongwens()
	{
		Point thePoint;

		for(int i=0;i<points.size();i++)
		{
			thePoint=points.get(i);
			thePoint.x-=1;
			thePoint.y-=1;

			// Wraps a point around: an x of -100 becomes 800, just off the right edge, and a y of
			// -100 becomes 600, just below the bottom.
			if(thePoint.x<=-100){thePoint.x+=900;}
			if(thePoint.y<=-100){thePoint.y+=700;}

			points.set(i,thePoint);
		}

	}


}
