/*
 * Loads word decks from an encoded file, one decoded line at a time. Decks are keyed by "number
 * category", and their words get ids that run on across all decks. CreateReviewDecks then builds a
 * deck of category 10 for each number from 0 to 8, gathering the words of every deck with that
 * number. GetWordID turns a deck key and a position into a word id, and GetWord turns that id into
 * a Word.
 */
package Server;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class DeckDB  {
	Hashtable<String, Deck> decks = new Hashtable<String, Deck>();
	private Hashtable<Integer, Word> words = new Hashtable<Integer, Word>();
	private int cryptIndex = 0;

    public void LoadDecks()
    {
    	int wordCounter = 0;
    	// Resetting the key position here is what lets a reload decode the file from its first
    	// character.
    	cryptIndex = 0;
    	decks = new Hashtable<String, Deck>();
    	words = new Hashtable<Integer, Word>();
        try (InputStreamReader inputStream = new InputStreamReader(new FileInputStream("Files/DB/Words.dat"), "UTF8");
            BufferedReader in = new BufferedReader(inputStream))
        {
            while(in.ready())
            {
            	String decryptString = GetNextCrypt(in);
            	// A line other than this marker is decoded and then skipped, and decoding it still
            	// moves the key forward.
            	if (decryptString.equals("#DECK"))
            	{
            		Deck deck = new Deck();
            		decryptString = GetNextCrypt(in);
            		StringTokenizer st = new StringTokenizer(decryptString);
            		// For example, the line "3 1" gives deck number 3 and category 1, and the deck
            		// key "3 1".
            		deck.deckNumber = Integer.parseInt(st.nextToken());            		
            		deck.category = Integer.parseInt(st.nextToken());    
            		decryptString = GetNextCrypt(in);            		
            		
            		// The word count sits on the fourth line of a block; every call moves the key,
            		// so removing a call would garble every later line.
            		decryptString = GetNextCrypt(in);                        	
            		
            		// For example, a count of 2 means the next two lines are words.
            		int wordAmount = Integer.parseInt(decryptString);
            		
                	for (int i = 0; i < wordAmount; ++i)
                	{
                		decryptString = GetNextCrypt(in);
                		st = new StringTokenizer(decryptString);                		
                		Word word = new Word();
                		word.primaryForm = st.nextToken();
                		// Fields are read in the order primaryForm, tertiaryForm, secondaryForm.
                		word.tertiaryForm = st.nextToken();
                		word.secondaryForm = st.nextToken();
                		
                		// Ids are global: if the first deck has 5 words, they get ids 0 to 4 and
                		// the next deck starts at 5.
                		words.put(wordCounter, word);
                		deck.wordIds.add(wordCounter);
                		wordCounter++;
                	}
                	
                	// A later deck with the same number and category replaces the earlier one.
                	decks.put(deck.deckNumber + " " + deck.category, deck);
                }                
            }                                   	                    
        } 
        catch (IOException e) 
        {
            e.printStackTrace();            
        }     
        System.out.println(decks.size() + " decks loaded.");
        CreateReviewDecks();
    }
    
    // Decodes the next line by subtracting a repeating key; the key position carries over between lines
    public String GetNextCrypt(BufferedReader in)
    {
    	try {
    		String crypter = "boners";
    		String encryptedString = in.readLine();
    		String decryptedString = "";
    		// With a key of length k, a 4-character line that starts at key position k-2 ends so
    		// that the next line starts at position 2.
    		for (int i = 0; i < encryptedString.length(); ++i)
    		{
    			if (cryptIndex >= crypter.length())
    				cryptIndex = 0;
    			char crypterChar = crypter.charAt(cryptIndex);
    			char stringChar = encryptedString.charAt(i);
    			// char subtraction wraps within the unsigned 16-bit range instead of going
    			// negative.
    			stringChar -= crypterChar;
    			decryptedString += stringChar;
    			cryptIndex++;
    		}
    		return decryptedString;
    	}
    	catch (Exception e)
    	{    		
    		// When readLine returns null at end of input, length() throws, so end of input also
    		// gives an empty string.
    		return "";
    	}
    }
    
    public void CreateReviewDecks()
    {    	
    	// Review decks exist only for deck numbers 0 through 8, and each one replaces any loaded
    	// deck with the key "n 10".
    	for (int i = 0; i < 9; ++i)
    	{
    		Deck deck = new Deck();
    		deck.deckNumber = i;
    		deck.category = 10;
    		decks.put(i + " " + 10, deck);
    	}
    	
    	Enumeration e1 = decks.elements();
    	while(e1.hasMoreElements()) {
    		Deck currDeck = (Deck) e1.nextElement();
    		// Each deck finds the review deck that has the same number.
    		Deck reviewDeck = decks.get(currDeck.deckNumber + " " + 10);
    		// Review decks are skipped so that none of them is copied into itself; the word order
    		// follows the Hashtable's enumeration order.
    		if (currDeck.category != 10)
    		{
    			for (int i = 0; i < currDeck.wordIds.size(); ++i)
    			{
    				reviewDeck.wordIds.add(currDeck.wordIds.get(i));
    			}
    		}
    	}    	
    }
    
    public Word GetWord(int id)
    {
    	return words.get(id);
    }
    
    public int GetWordID(String deckString, int column)
    {
    	// column is a position in the deck's list of word ids.
    	return decks.get(deckString).wordIds.get(column);
    }
}
