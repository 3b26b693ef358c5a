/*
 * Holds one deck's tier, rank, title and the DeckDB word ids.
 */
package Engine;

import java.util.LinkedList;

public class Deck 
{
	int tier = 0;
	int rank = 0;
	String name = "";
	LinkedList<Integer> wordIds = new LinkedList<Integer>();
}
