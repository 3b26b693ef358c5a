/*
 * Loads spell definitions from Files/DB/Spells.dat into a table keyed by spell name. Each record
 * is a "#SPELL" line followed by five lines: name, description, element, mana cost and cooldown
 * seconds. Other lines are skipped. A later record with the same name replaces the earlier one.
 */
package Engine;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;

public class SpellDB
{
	Hashtable<String,Spell> spells=new Hashtable<String,Spell>();
	
	public SpellDB()
	{
		
	}
		
	public void LoadSpells()
	{

		 try (FileReader fileInput = new FileReader("Files/DB/Spells.dat");
		         BufferedReader buffReader = new BufferedReader(fileInput))
		 {

		         String thePiece="";
		         Spell aSpell=null;

		         while(buffReader.ready())
		         {
		         	thePiece=buffReader.readLine();

		         		if(thePiece.equals("#SPELL"))
		         		{
		         			aSpell=new Spell();
		         			aSpell.name=buffReader.readLine();
		         			aSpell.description=buffReader.readLine();
		         			aSpell.element=buffReader.readLine();
		         			// A non-integer here throws NumberFormatException, which the
		         			// IOException catch does not handle.
		         			aSpell.manaCost=Integer.parseInt(buffReader.readLine());
		         			aSpell.cooldownSeconds=Integer.parseInt(buffReader.readLine());
		         			spells.put(aSpell.name,aSpell);
		         		}
		         	}

		 }
		 catch(IOException ioerr)
		 {
			 ioerr.printStackTrace();
		 }

		System.out.println(spells.size()+" spells loaded.");
	}

}
