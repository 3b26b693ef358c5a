/*
 * Gives out player ids, reusing freed ids in the order they were freed before counting upward. For
 * example, after ids 0, 1 and 2 are issued and 1 is removed, the next two players get 1 and then
 * 3.
 */
package Server;

import java.util.Hashtable;
import java.util.LinkedList;

public class ID 
{
	private int lastId = -1;
	private LinkedList<Integer> freeIds = new LinkedList<Integer>();
	
	Hashtable<Integer, Player> players = new Hashtable<Integer, Player>();
	
	public int NewPlayer(Player player)
	{
		int newId = -1;
		if (freeIds.size() > 0)
		{
			newId = freeIds.removeFirst();					
		}
		else
		{
			lastId++;
			newId = lastId;
		}	
		player.playerId = newId;
		players.put(newId, player);
		return newId;
	}
	
	public void RemovePlayer(int id)
	{			
		// Removing the same id twice queues it twice, so two later players would receive the same
		// id.
		freeIds.add(id);
		players.remove(id);
	}
	
	public Player GetPlayer(int id) { return players.get(id); }
}
