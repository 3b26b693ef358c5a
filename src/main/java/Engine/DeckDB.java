/*
 * Reads Files/DB/Words.dat as UTF-8, decoding each line with GetNextCrypt. It builds decks keyed
 * by "tier rank" and a word table keyed by a running integer id. LoadDecks rebuilds both tables
 * from scratch, then DemoNuke drops decks above tier 1 or rank 5. GetWordID and GetWord turn a
 * deck key and a position into a Word.
 */
package Engine;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class DeckDB 
{
	Hashtable<String, Deck> decks = new Hashtable<String, Deck>();
	private Hashtable<Integer, Word> words = new Hashtable<Integer, Word>();
	
	/**
	 * Position in the key string. It carries over from line to line, so lines must be decoded in
	 * file order starting from zero, which LoadDecks resets.
	 */
	private int cryptIndex = 0;

	/**
	 * Each key is parsed back into tier and rank. For example, "2 3" goes for its tier, "1 6" goes
	 * for its rank, and "1 5" stays.
	 */
	public void DemoNuke()
	{
		Enumeration keys = decks.keys();
		
		
		while (keys.hasMoreElements())
		{
			String key;
			key = "" + keys.nextElement();
			
			StringTokenizer tokenData;
			tokenData = new StringTokenizer(key);
			
			int tier;
			tier = Integer.parseInt(tokenData.nextToken());
			
			int rank;
			rank = Integer.parseInt(tokenData.nextToken());
			
			if (tier > 1)
				decks.remove(key);
			if (rank > 5)
				decks.remove(key);
		}
	}
	
	public void LoadDecks()
	{
		cryptIndex = 0;
		
		decks = new Hashtable<String, Deck>();
		words = new Hashtable<Integer, Word>();
		
		// Ids keep counting across decks, so every word in the file gets a distinct id.
		int counter = 0;
		
		try (InputStreamReader data = new InputStreamReader(new FileInputStream("Files/DB/Words.dat"), "UTF8");
			BufferedReader br = new BufferedReader(data))
		{
			while (br.ready())
			{
				String line;
				line = GetNextCrypt(br);
				
				if (line.equals("#DECK"))
				{
					Deck deck;
					deck = new Deck();
					
					StringTokenizer tokenData;
					tokenData = new StringTokenizer(GetNextCrypt(br));
					
					deck.tier = Integer.parseInt(tokenData.nextToken());
					deck.rank = Integer.parseInt(tokenData.nextToken());
					deck.name = GetNextCrypt(br);
					
					int wordCount;
					// A #DECK block is a tier/rank line, a title line, a count line, then that
					// many word lines of English, pinyin and Chinese separated by whitespace.
					wordCount = Integer.parseInt(GetNextCrypt(br));
					
					
					for (int w = 0; w < wordCount; w++)
					{
						StringTokenizer wordData;
						wordData = new StringTokenizer(GetNextCrypt(br));
						
						Word word;
						word = new Word();
						
						word.english = wordData.nextToken();
						word.pinyin = wordData.nextToken();
						word.chinese = wordData.nextToken();
						
						words.put(counter, word);
						deck.wordIds.add(counter);
						
						counter++;
					}
					
					// A later deck with the same tier and rank replaces the earlier one in the
					// table, though its words stay in the word table.
					decks.put(deck.tier + " " + deck.rank, deck);
				}
			}
		}
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		
		System.out.println(decks.size() + " decks loaded.");
		
		CreateReviewDecks();
		
		DemoNuke();
	}
	
	/**
	 * Subtracts the key character at cryptIndex from each line character, wrapping the index at
	 * the key's end. On any error, including end of stream where readLine gives null, it returns
	 * an empty string.
	 */
	public String GetNextCrypt(BufferedReader br)
	{
		try
		{
			String key = "boners";
			String line = br.readLine();
			String decoded = "";
			
			
			for (int i = 0; i < line.length(); i++)
			{
				if (cryptIndex >= key.length())
					cryptIndex = 0;
				char keyChar = key.charAt(cryptIndex);
				char lineChar = line.charAt(i);
				decoded += (char)(lineChar - keyChar);
				cryptIndex++;
			}
			
			return decoded;
		}
		catch(Exception e)
		{  }
		return "";
	}
	
	public void CreateReviewDecks()
	{
		
	}
	
	public Word GetWord(int id)
	{
		return words.get(id);
	}
	
	/**
	 * Throws NullPointerException when the deck key is absent, and IndexOutOfBoundsException for
	 * an index outside the deck.
	 */
	public int GetWordID(String deck, int index)
	{
		return decks.get(deck).wordIds.get(index);
	}
}
