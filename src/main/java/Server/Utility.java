/*
 * Static helpers that turn a Hashtable's values into a LinkedList and shuffle such a list into a
 * new one.
 */
package Server;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Random;

public class Utility
{
   public static LinkedList HashToList(Hashtable h)
   {
      LinkedList ll=new LinkedList();
      Enumeration e=h.elements();
      while(e.hasMoreElements()) ll.add(e.nextElement());
      return ll;
   }//HashToList
   
   /**
    * Builds a new list by inserting each element at a random position among those placed so far.
    * For [a,b,c], b goes before or after a, then c goes into any of three places. The input is not
    * modified, and an empty input gives an empty list.
    */
   public static LinkedList RandomizeLinkedList(LinkedList ll)
   {
      LinkedList rand=new LinkedList();
      if(!ll.isEmpty()) rand.add(ll.get(0));
      for(int n=1;n<ll.size();n++)
      {
         Random r=new Random();
         int i=r.nextInt(rand.size()+1);
         rand.add(i,ll.get(n));
      }
      return rand;
   }//RandomizeLinkedList
   
   public Utility()
   {
   }//Utility
   
}//Utility
