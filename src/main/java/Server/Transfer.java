/*
 * Handles one client connection: it reads whole lines, splits them into tokens, dispatches each
 * recognised code to a handler, and batches outgoing codes into a pending string. The owning
 * Player must be set in p before messages arrive, since the handlers read and write its fields.
 * StartUp must run before GetNetIn or SendOut do anything, as both skip work while the streams are
 * null.
 */
package Server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.StringTokenizer;

public class Transfer
{
   private Socket s=null;
   Player p=null;
   private BufferedReader in=null;
   private PrintWriter out=null;
   private InputStreamReader sin=null;
   private OutputStreamWriter sout=null;
   String pending=null;

   public Transfer(Socket socket)
   {
      pending="";
      s=socket;
   }//Transfer

   public void StartUp()
   {
      System.out.println("User connected: "+s.getInetAddress());
      try
      {
         sin=new InputStreamReader(s.getInputStream(),"ISO-8859-1");
         in=new BufferedReader(sin);
         sout=new OutputStreamWriter(s.getOutputStream(),"ISO-8859-1");
         out=new PrintWriter(sout);
      } catch(IOException e){e.printStackTrace();}
   }//StartUp

   /**
    * Consumes only lines already available without blocking; handlers catch their own exceptions,
    * so the remaining tokens and lines are still processed.
    */
   public void GetNetIn()
   {
      try
      {
         if(in!=null)
         {
            while(in.ready())
            {
               String buf=in.readLine();
               ParseMess(new StringTokenizer(buf));
            }
         }
      } catch(IOException e){e.printStackTrace();}
   }//GetNetIn

   /**
    * Scans tokens in order, and each handler takes its arguments from the same tokenizer, so one
    * line can carry several commands, for example a spell code followed by a spell name.
    * Unrecognised tokens are skipped.
    */
   public void ParseMess(StringTokenizer st)
   {
      String buf="";
      while(st.hasMoreTokens())
      {
         buf=st.nextToken();
         if(buf.equals(Codes.loginCode)) GetLogin(st);
         if(buf.equals(Codes.answerCode)) GetAnswer(st);
         if(buf.equals(Codes.spellCode)) GetSpell(st);
         if(buf.equals(Codes.debugCode)) Debug();
         if(buf.equals(Codes.debug2Code)) Debug2();
      }
   }//ParseMess
   
   public void Debug()
   {
   }//Debug
   
   public void Debug2()
   {
   }//Debug2
   
   /**
    * Queues the id code and this player's id as the reply; the name is only logged.
    */
   public void GetLogin(StringTokenizer st)
   {
      try
      {
         String name=st.nextToken();
         pending+=Codes.idCode+" ";
         pending+=p.playerId+" ";
         System.out.println("Player ["+name+" / "+p.playerId+"] logging in from "+s.getInetAddress());
      }catch(Exception e){e.printStackTrace();}
   }//GetLogin
   
   /**
    * Reads the answer and a client-sent time, then marks the player correct if the answer equals
    * any of the three forms of the current word. A correct answer also records the server time of
    * the guess.
    */
   public void GetAnswer(StringTokenizer st)
   {
      try
      {
         String answer=st.nextToken();
         p.answerTime=Long.parseLong(st.nextToken());
         p.answered=true;
         Word w=Main.deckDB.GetWord(Main.match.lastWordId);
         if(answer.equals(w.primaryForm)||answer.equals(w.secondaryForm)||answer.equals(w.tertiaryForm))
         {
            p.answeredCorrectly=true;
            Main.match.lastGuessTime=System.nanoTime();
         }
         else p.answeredCorrectly=false;
      }catch(Exception e){e.printStackTrace();}
   }//GetAnswer
   
   public void GetSpell(StringTokenizer st)
   {
      try
      {
         String spell=st.nextToken();
         p.UseSpell(spell);
      }catch(Exception e){e.printStackTrace();}
   }//GetSpell
   
   public void SendCorrectSound()
   {
      pending+=Codes.correctSoundCode+" ";
   }//SendCorrectSound

   public void SendSpellSound()
   {
      pending+=Codes.spellSoundCode+" ";
   }//SendSpellSound

   /**
    * Sends all queued codes as one line and clears the queue; nothing is sent while the queue is
    * empty or before StartUp.
    */
   public void SendOut()
   {
      if(pending.length()>0&&out!=null)
      {
         out.println(pending);
         out.flush();
         pending="";
      }
   }//SendOut

   /**
    * Closes the streams and socket and detaches from the player, so UseSpell stops queuing sounds
    * for it.
    */
   public void Close()
   {
      try
      {
         if(sin!=null) sin.close();
         if(in!=null) in.close();
         if(sout!=null) sout.close();
         if(out!=null) out.close();
         s.close();
         p.transfer=null;
      } catch(IOException e){e.printStackTrace();}
   }//Close

}//Transfer
