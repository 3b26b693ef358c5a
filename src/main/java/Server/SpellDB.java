/*
 * Loads spell definitions from a text file into a table keyed by spell name, which Player.UseSpell
 * reads when a spell is cast.
 */
package Server;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;

public class SpellDB
{
   Hashtable<String,Spell> spells=new Hashtable<String,Spell>();

   public SpellDB()
   {
   }//SpellDB

   /**
    * Replaces the table, then reads Files/DB/Spells.dat relative to the working directory,
    * ignoring lines outside records. Each record is a #SPELL line followed by name, one skipped
    * line, element, cost and a final integer line. A repeated name overwrites the earlier entry,
    * and after an IOException the table keeps the spells read so far.
    */
   public void LoadSpells()
   {
      spells=new Hashtable<String,Spell>();
      try(FileReader in=new FileReader("Files/DB/Spells.dat");
         BufferedReader bin=new BufferedReader(in))
      {
         String buf="";
         while(bin.ready())
         {
            buf=bin.readLine();
            if(buf.equals("#SPELL"))
            {
               Spell s=new Spell();
               s.name=bin.readLine();
               buf=bin.readLine();
               s.element=bin.readLine();
               s.cost=Integer.parseInt(bin.readLine());
               int rate=Integer.parseInt(bin.readLine());
               spells.put(s.name,s);
            }
         }
      } catch(IOException e){e.printStackTrace();}
      System.out.println(spells.size()+" spells loaded.");
   }//LoadSpells

}//SpellDB
