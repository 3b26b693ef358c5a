package Server;

/**
 * Durations are in nanoseconds to match System.nanoTime: a 300 s match, a 10 s break and a 2 s
 * answer window.
 */
public class Settings
{
   static long matchLength=300000000000L; //nanoseconds
   static long countdownSeconds=5; //how many seconds to count down
   static int playersPerMatch=2;
   static long breakDuration=10000000000L;
   static long answerWindow=2000000000L;
   static long cultivateBaseInterval=10000000000L; //base time between growth steps of planted crops
   static long plantBaseInterval=5000000000L; //base time before a new crop is planted
   static long intervalUnit=142857142L; //subtracted from each base interval once per point of the matching rate
}//Settings
