package Server;

public class Word
{
   String answer="";
   String altAnswerOne="";
   String altAnswerTwo="";

   public Word()
   {
   }//Word
   
}//Word
