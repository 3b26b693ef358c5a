/*
 * Describes one spell: its name, the element that pays for it, and its cost.
 */
package Server;

public class Spell
{
   String name="";
   String element="";
   int cost=1;
   
   public Spell()
   {
   }//Spell

}//Spell
