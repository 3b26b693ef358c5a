/*
 * Holds the three accepted spellings that Transfer.GetAnswer compares an answer against.
 */
package Server;

public class Word
{
   String primaryForm="";
   String secondaryForm="";
   String tertiaryForm="";

   public Word()
   {
   }//Word
   
}//Word
