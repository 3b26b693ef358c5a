/*
 * Holds one deck's number, its category and the ordered ids of its words.
 */
package Server;

import java.util.LinkedList;

public class Deck {
	int deckNumber = 0;	
	int category = 0;	
	LinkedList<Integer> wordIds = new LinkedList<Integer>();
}
