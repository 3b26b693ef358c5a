/*
 * Holds one match participant's resources, farm and timed effects on the server, and applies
 * spells between the two players. FarmTick and TempTick are the periodic drivers: FarmTick plants
 * and ripens crops on timers derived from the plant and cultivate rates, and TempTick counts
 * effects down and decays temporary bonuses. UseSpell pays a spell's cost through ChangeMana, then
 * SpellEffect dispatches to one Magic method. Each Magic method picks its targets with GetSelf and
 * GetOtherPlayer, so a mirrored caster's attacks hit itself. Every change is pushed to clients
 * through Main.globalTransfer: ChangeMana and ForceChangeMana send stats themselves, while direct
 * field writes send them explicitly.
 */
package Server;

import java.awt.Point;
import java.util.Enumeration;
import java.util.Random;

public class Player
{
   /**
    * Starts at -1; every Main.globalTransfer call and the spell-sound routing in UseSpell identify
    * this player by it.
    */
   int playerId                        = -1;
   /**
    * Connection for this player, or null; Transfer.Close sets it back to null, and UseSpell checks
    * it before queuing a sound.
    */
   Transfer transfer                   = null;
   int fireMana                        = 0;
   int earthMana                       = 0;
   int woodMana                        = 0;
   int waterMana                       = 0;
   int metalMana                       = 0;
   /**
    * A starting population of 1 gives both rates a base of 1 in CalculateActualValues; at 0 both
    * rates are forced to 0.
    */
   int people                          = 1;
   int gold                            = 0;
   /**
    * plantRate and cultivateRate are derived values rewritten by CalculateActualValues, so a
    * direct write lasts only until the next recalculation.
    */
   int plantRate                       = 1;
   int cultivateRate                   = 1;
   int correctAnswers                  = 0;
   int firstAnswers                    = 0;
   int spellsCast                      = 0;
   /**
    * System.nanoTime stamps of the last planting and the last growth step, compared against the
    * delays in FarmTick.
    */
   long lastGrowTime                   = 0;
   private long lastCropTime           = 0;
   /**
    * Farm grid indexed [column 0..9][row 0..1], 20 slots: 0 is empty, 1 is freshly planted, and
    * each growth step adds 1 until 6 harvests the slot for one gold.
    */
   int[][] crops                       = new int[10][2];
   String spell1                       = "";
   String spell2                       = "";
   String spell3                       = "";
   String spell4                       = "";
   String spell5                       = "";
   String spell6                       = "";
   String spell7                       = "";
   String spell8                       = "";
   /**
    * Set on this player by an opponent's Mirror or Revolt; both last until this player's next
    * cast, when SpellEffect clears them.
    */
   boolean mirrored                    = false;
   boolean revolted                    = false;
   /**
    * Permanent rate modifiers, changed by 2 per cast of Study, Meditation, Superstition or
    * Embitter; TempTick never touches them.
    */
   private int cultivateBonus          = 0;
   private int plantBonus              = 0;
   /**
    * Temporary rate boosts added by Festival and Song; TempTick moves each one step toward zero
    * per tick.
    */
   private int tempCultivate           = 0;
   private int tempPlant               = 0;
   /**
    * Effect durations in ticks, each decremented once per TempTick; of these, only depressionTicks
    * changes rates in this class.
    */
   int overclockTicks                  = 0;
   int depressionTicks                 = 0;
   int fearTicks                       = 0;
   /**
    * Written by Transfer.GetAnswer when this player submits an answer.
    */
   boolean answered                    = false;
   boolean answeredCorrectly           = false;
   long answerTime                     = 0;

   public Player()
   {
      ClearFarm();
   }//Player
   
   /**
    * Empties every slot, so GrowCrop starts filling again from [0][0].
    */
   public void ClearFarm()
   {
      for(int n=0;n<2;n++)
      {for(int m=0;m<10;m++) {crops[m][n]=0;}}
   }//ClearFarm
   
   /**
    * Recomputes both rates as population plus temporary and permanent modifiers, floored at 0; for
    * example people 3, tempCultivate 10 and cultivateBonus -2 give cultivateRate 11. Depression, a
    * revolt or zero population then force both rates to 0 regardless of modifiers.
    */
   public void CalculateActualValues()
   {
      cultivateRate=Math.max(0,people+tempCultivate+cultivateBonus);
      plantRate=Math.max(0,people+tempPlant+plantBonus);
      if(depressionTicks>0) cultivateRate=plantRate=0;
      if(revolted) cultivateRate=plantRate=0;
      if(people==0) cultivateRate=plantRate=0;
   }//CalculateActualValues
   
   /**
    * Adds amount to the named pool only if the result stays non-negative, and returns whether it
    * did. For example fireMana 2 with amount -3 leaves fire untouched and returns false, which is
    * how UseSpell refuses a spell it can't pay for. Unknown names also return false.
    */
   public boolean ChangeMana(String mana, int amount)
   {
      if(mana.equals("fire")&&fireMana+amount>=0)
      {
         fireMana += amount;
         Main.globalTransfer.UpdateStats(playerId);
         return true;
      }
      if(mana.equals("earth")&&earthMana+amount>=0)
      {
         earthMana += amount;
         Main.globalTransfer.UpdateStats(playerId);
         return true;
      }
      if(mana.equals("wood")&&woodMana+amount>=0)
      {
         woodMana += amount;
         Main.globalTransfer.UpdateStats(playerId);
         return true;
      }
      if(mana.equals("water")&&waterMana+amount>=0)
      {
         waterMana += amount;
         Main.globalTransfer.UpdateStats(playerId);
         return true;
      }
      if(mana.equals("metal")&&metalMana+amount>=0)
      {
         metalMana += amount;
         Main.globalTransfer.UpdateStats(playerId);
         return true;
      }
      if(mana.equals("people")&&people+amount>=0)
      {
         people += amount;
         Main.globalTransfer.UpdateStats(playerId);
         return true;
      }
      if(mana.equals("gold")&&gold+amount>=0)
      {
         gold += amount;
         Main.globalTransfer.UpdateStats(playerId);
         return true;
      }
      return false;
   }//ChangeMana
   
   /**
    * Like ChangeMana but always applies, clamping the result at 0: people 3 with amount -5 ends at
    * 0. Returns false only for an unrecognised name.
    */
   public boolean ForceChangeMana(String mana, int amount)
   {
      if(mana.equals("fire"))
      {
         fireMana = Math.max(0,fireMana + amount);
         Main.globalTransfer.UpdateStats(playerId);
         return true;
      }
      if(mana.equals("earth"))
      {
         earthMana = Math.max(0,earthMana + amount);
         Main.globalTransfer.UpdateStats(playerId);
         return true;
      }
      if(mana.equals("wood"))
      {
         woodMana = Math.max(0,woodMana + amount);
         Main.globalTransfer.UpdateStats(playerId);
         return true;
      }
      if(mana.equals("water"))
      {
         waterMana = Math.max(0,waterMana + amount);
         Main.globalTransfer.UpdateStats(playerId);
         return true;
      }
      if(mana.equals("metal"))
      {
         metalMana = Math.max(0,metalMana + amount);
         Main.globalTransfer.UpdateStats(playerId);
         return true;
      }
      if(mana.equals("people"))
      {
         people = Math.max(0,people + amount);
         Main.globalTransfer.UpdateStats(playerId);
         return true;
      }
      if(mana.equals("gold"))
      {
         gold = Math.max(0,gold + amount);
         Main.globalTransfer.UpdateStats(playerId);
         return true;
      }
      return false;
   }//ForceChangeMana
   
   /**
    * Sums only the five elemental pools; people and gold are excluded, so MagicVampire stops once
    * nothing elemental is left to take.
    */
   public int CountMana()
   {
      int c = 0;
      c += fireMana;
      c += earthMana;
      c += waterMana;
      c += woodMana;
      c += metalMana;
      return c;
   }//CountMana
   
   /**
    * Returns the element with the smallest non-zero amount. Empty pools are skipped, ties keep the
    * earlier of fire, earth, water, wood and metal, and "error" comes back when all five are 0.
    */
   public String FindLeastMana()
   {
      int least = 999999;
      String leastMan = "error";

      if(fireMana < least && fireMana != 0){least = fireMana; leastMan = "fire";}
      if(earthMana < least && earthMana != 0){least = earthMana; leastMan = "earth";}
      if(waterMana < least && waterMana != 0){least = waterMana; leastMan = "water";}
      if(woodMana < least && woodMana != 0){least = woodMana; leastMan = "wood";}
      if(metalMana < least && metalMana != 0){least = metalMana; leastMan = "metal";}
      return leastMan;
   }//FindLeastMana
   
   /**
    * Picks an element with a positive pool. It makes up to 100 uniform draws over the five
    * elements, then takes the first non-empty pool in fixed order if every draw landed on an empty
    * one; "error" means all five pools are 0.
    */
   public String FindRandomMana()
   {
      if(CountMana() == 0)return "error";
      for(int n=0;n<100;n++)
      {
         Random rand = new Random();
         int num = rand.nextInt(5);
         if(num == 0 && fireMana > 0)return "fire";
         if(num == 1 && earthMana > 0)return "earth";
         if(num == 2 && waterMana > 0)return "water";
         if(num == 3 && woodMana > 0)return "wood";
         if(num == 4 && metalMana > 0)return "metal";
      }
      if(fireMana > 0)return "fire"; if(earthMana > 0)return "earth"; if(waterMana > 0)return "water";
      if(woodMana > 0)return "wood"; if(metalMana > 0)return "metal"; return "error";
   }//FindRandomMana
   
   /**
    * Plants in the first empty slot, scanning row 0 columns 0 to 9 and then row 1, and returns its
    * column and row as a Point; null means all 20 slots are occupied.
    */
   public Point GrowCrop()
   {
      for(int n=0;n<2;n++){for(int m=0;m<10;m++){if(crops[m][n]==0){crops[m][n]=1; return new Point(m,n);}}}
      return null;
   }//GrowCrop
   
   /**
    * Each running effect counter drops by 1, and an effects update goes out only on the tick a
    * counter reaches 0. The temporary bonuses then move one step toward 0, so Festival's +10 fades
    * over 10 ticks. Rates and stats are refreshed only when a bonus actually changed.
    */
   public void TempTick()
   {
      if(overclockTicks>0)
      {
         overclockTicks--;
         if(overclockTicks==0) Main.globalTransfer.UpdateEffects(playerId);
      }
      if(depressionTicks>0)
      {
         depressionTicks--;
         if(depressionTicks==0) Main.globalTransfer.UpdateEffects(playerId);
      }
      if(fearTicks>0)
      {
         fearTicks--;
         if(fearTicks==0) Main.globalTransfer.UpdateEffects(playerId);
      }
      // Old values are kept to detect whether either bonus moved this tick.
      int t1=tempCultivate, t2=tempPlant;
      if(tempCultivate>0) tempCultivate--;
      if(tempCultivate<0) tempCultivate++;
      if(tempPlant>0) tempPlant--;
      if(tempPlant<0) tempPlant++;
      if(t1!=tempCultivate||t2!=tempPlant)
      {
         CalculateActualValues();
         Main.globalTransfer.UpdateStats(playerId);
      }
   }//TempTick
   
   /**
    * Does nothing outside an active match or while revolted. Otherwise it recomputes rates, plants
    * one crop once plantDelay has passed since lastGrowTime, and advances every planted crop one
    * stage once cropDelay has passed since lastCropTime.
    */
   public void FarmTick()
   {
      if(Main.match.matchActive==false) return;
      if(revolted) return;
      CalculateActualValues();
      // Each rate point shortens its base interval by intervalUnit: plantRate 1 gives
      // 5,000,000,000 - 142,857,142 = 4,857,142,858 ns, about 4.86 s, and cultivateRate 1 gives
      // 9,857,142,858 ns.
      long plantDelay=Settings.plantBaseInterval-plantRate*Settings.intervalUnit;
      long cropDelay=Settings.cultivateBaseInterval-cultivateRate*Settings.intervalUnit;
      // Delays never drop below one second: plantRate 28 gives 1,000,000,024 ns, and 29 or more is
      // clamped to 1,000,000,000.
      if(plantDelay<1000000000) plantDelay=1000000000;
      if(cropDelay<1000000000) cropDelay=1000000000;
      // A zero rate keeps restarting its timer, so no waiting time builds up and the first event
      // after the rate recovers needs a full delay.
      if(plantRate<=0) lastGrowTime=System.nanoTime();
      if(cultivateRate<=0) lastCropTime=System.nanoTime();
      if(Math.abs(System.nanoTime()-lastGrowTime)>plantDelay)
      {
         lastGrowTime=System.nanoTime();
         GrowCrop();
         Main.globalTransfer.UpdateFarm(playerId);
      }
      if(Math.abs(System.nanoTime()-lastCropTime)>cropDelay)
      {
         lastCropTime=System.nanoTime();
         for(int n=0;n<2;n++)
         {
            for(int m=0;m<10;m++)
            {
               // A planted crop goes 1, 2, 3, 4, 5 and on its fifth growth step reaches 6, which
               // empties the slot and pays one gold; empty slots stay 0.
               if(crops[m][n]>=0)
               {
                  if(crops[m][n]>0) crops[m][n]++;
                  if(crops[m][n]>=6){crops[m][n]=0; gold++; Main.globalTransfer.UpdateStats(playerId);}
               }
            }
         }
         Main.globalTransfer.UpdateFarm(playerId);
      }
   }//FarmTick
   
   /**
    * Looks the spell up by name and casts it only if ChangeMana can take the cost from the spell's
    * element. An unknown name yields null, and the dereference throws an exception that
    * Transfer.GetSpell catches and prints. A successful cast counts the spell, applies its effect,
    * queues a sound for the opponent and broadcasts the cast.
    */
   public void UseSpell(String spell)
   {
      Spell s=Main.spellDB.spells.get(spell);
      if(ChangeMana(s.element,-s.cost))
      {
         spellsCast++;
         SpellEffect(spell);
         // The sound goes only to the other of ids 0 and 1, and only while that player still has a
         // connection.
         if(playerId==0) if(Main.id.GetPlayer(1).transfer!=null) Main.id.GetPlayer(1).transfer.SendSpellSound();
         if(playerId==1) if(Main.id.GetPlayer(0).transfer!=null) Main.id.GetPlayer(0).transfer.SendSpellSound();
         Main.globalTransfer.UseSpell(playerId,spell);
      }
   }//UseSpell
   
   /**
    * Target for harmful spells: the first other player in Main.id.players, or null if there is
    * none. While this caster is mirrored it returns the caster itself, turning the attack back on
    * it.
    */
   public Player GetOtherPlayer()
   {
      if(mirrored==false)
      {
         Enumeration e=Main.id.players.elements();
         while(e.hasMoreElements())
         {
            Player p=(Player)e.nextElement();
            if(p.equals(this)==false) return p;
         }
         return null;
      }
      else return this;
   }//GetOtherPlayer
   
   /**
    * Target for beneficial spells: normally the caster, but while mirrored the first other player,
    * so a mirrored caster's boost goes to the opponent.
    */
   public Player GetSelf()
   {
      if(mirrored==false) return this;
      else
      {
         Enumeration e=Main.id.players.elements();
         while(e.hasMoreElements())
         {
            Player p=(Player)e.nextElement();
            if(p.equals(this)==false) return p;
         }
         return null;
      }
   }//GetSelf
   
   /**
    * Runs the Magic method whose name matches exactly; a name with no match applies nothing.
    * Mirror and revolt are cleared only after the effect, so the cast just made still uses the
    * mirrored targets.
    */
   public void SpellEffect(String spell)
   {
      if(spell.equals("Fireball")) MagicFireball();
      if(spell.equals("Blaze")) MagicBlaze();
      if(spell.equals("Swap")) MagicSwap();
      if(spell.equals("Festival")) MagicFestival();
      if(spell.equals("Song")) MagicSong();
      if(spell.equals("Vampire")) MagicVampire();
      if(spell.equals("Rain")) MagicRain();
      if(spell.equals("Superstition")) MagicSuperstition();
      if(spell.equals("Fear")) MagicFear();
      if(spell.equals("Treasure")) MagicTreasure();
      if(spell.equals("Mirror")) MagicMirror();
      if(spell.equals("Depression")) MagicDepression();
      if(spell.equals("Overclock")) MagicOverclock();
      if(spell.equals("Revolt")) MagicRevolt();
      if(spell.equals("Sacrifice")) MagicSacrifice();
      if(spell.equals("Embitter")) MagicEmbitter();
      if(spell.equals("Mana_Swap")) MagicMana_Swap();
      if(spell.equals("Fertilize")) MagicFertilize();
      if(spell.equals("Meditation")) MagicMeditation();
      if(spell.equals("Study")) MagicStudy();
      if(mirrored||revolted)
      {
         mirrored=false; revolted=false;
         Main.globalTransfer.UpdateEffects(playerId);
      }
   }//SpellEffect
   
   /**
    * Removes 5 population from the target, clamped at 0 by ForceChangeMana, then flashes its
    * population display.
    */
   public void MagicFireball()
   {
      Player other=GetOtherPlayer();
      other.ForceChangeMana("people",-5);
      Main.globalTransfer.ManaFlash(other.playerId,"people");
   }//MagicFireball
   
   /**
    * Destroys the target's most-grown crop, keeping the first one found on ties. With an empty
    * farm bestVal stays 0, slot [0][0] is rewritten as 0 and no burn event is sent.
    */
   public void MagicBlaze()
   {
      Player other=GetOtherPlayer();
      int bestX=0, bestY=0, bestVal=0;
      for(int n=0;n<2;n++) for(int m=0;m<10;m++){if(other.crops[m][n]>bestVal){bestX=m; bestY=n; bestVal=other.crops[m][n];}}
      other.crops[bestX][bestY]=0;
      Main.globalTransfer.UpdateFarm(other.playerId);
      if(bestVal>0) Main.globalTransfer.FarmBurn(other.playerId,bestX,bestY);
   }//MagicBlaze
   
   /**
    * Exchanges the two players' crop array references rather than copying slots, so each player
    * afterwards owns the other's grid object.
    */
   public void MagicSwap()
   {
      Player me=GetSelf();
      Player other=GetOtherPlayer();
      int[][] c = me.crops;
      int[][] o = other.crops;
      other.crops=c;
      Main.globalTransfer.UpdateFarm(other.playerId);
      me.crops=o;
      Main.globalTransfer.UpdateFarm(me.playerId);
      Main.globalTransfer.FarmSwap();
   }//MagicSwap

   /**
    * Adds a +10 temporary cultivate boost that TempTick decays by 1 per tick. The rate is not
    * recomputed here; it picks up the boost at the next FarmTick or TempTick recalculation.
    */
   public void MagicFestival()
   {
      Player p=GetSelf();
      p.tempCultivate+=10;
      Main.globalTransfer.ManaFlash(p.playerId,"cultivate");
      Main.globalTransfer.UpdateStats(p.playerId);
   }//MagicFestival

   /**
    * Same as MagicFestival but for the planting rate.
    */
   public void MagicSong()
   {
      Player p=GetSelf();
      p.tempPlant+=10;
      Main.globalTransfer.ManaFlash(p.playerId,"plant");
      Main.globalTransfer.UpdateStats(p.playerId);
   }//MagicSong
   
   /**
    * Moves up to two single units of randomly chosen elemental mana from the target to the caster,
    * stopping early once the target has none. For example, a target holding only 1 wood loses that
    * wood, and the second pass returns.
    */
   public void MagicVampire()
   {
      Player other=GetOtherPlayer();
      Player me=GetSelf();
      for(int n=0;n<2;n++)
      {
         if(other.CountMana()==0) return;
         String element=other.FindRandomMana();
         other.ChangeMana(element,-1);
         me.ChangeMana(element,1);
         Main.globalTransfer.ManaFlash(other.playerId,element);
         Main.globalTransfer.ManaFlash(me.playerId,element);
      }
   }//MagicVampire
   
   /**
    * Plants one crop on the caster's farm; when the farm is full nothing changes and no update is
    * sent.
    */
   public void MagicRain()
   {
      Player me=GetSelf();
      Point p=me.GrowCrop();
      if(p!=null)
      {
         Main.globalTransfer.UpdateFarm(me.playerId);
         Main.globalTransfer.FarmFlash(me.playerId,p.x,p.y);
      }
   }//MagicRain
   
   /**
    * Permanently lowers the target's cultivate modifier by 2; repeated casts stack.
    */
   public void MagicSuperstition()
   {
      Player other=GetOtherPlayer();
      other.cultivateBonus-=2;
      Main.globalTransfer.ManaFlash(other.playerId,"cultivate");
      Main.globalTransfer.UpdateStats(other.playerId);
   }//MagicSuperstition
   
   /**
    * Sets the target's fear counter to 15 ticks, replacing rather than adding to any remaining
    * time.
    */
   public void MagicFear()
   {
      Player other=GetOtherPlayer();
      other.fearTicks=15;
      Main.globalTransfer.UpdateEffects(other.playerId);
   }//MagicFear
   
   /**
    * Gives the caster one gold.
    */
   public void MagicTreasure()
   {
      Player me=GetSelf();
      me.ChangeMana("gold",1);
      Main.globalTransfer.ManaFlash(me.playerId,"gold");
   }//MagicTreasure
   
   /**
    * Marks the target mirrored, so that player's next spell swaps its self and opponent targets.
    */
   public void MagicMirror()
   {
      Player other=GetOtherPlayer();
      other.mirrored=true;
      Main.globalTransfer.UpdateEffects(other.playerId);
   }//MagicMirror
   
   /**
    * Stops the target's farming for 10 ticks; rates are recalculated at once so the stats sent
    * next already show 0.
    */
   public void MagicDepression()
   {
      Player other=GetOtherPlayer();
      other.depressionTicks=10;
      other.CalculateActualValues();
      Main.globalTransfer.UpdateEffects(other.playerId);
      Main.globalTransfer.UpdateStats(other.playerId);
   }//MagicDepression
   
   /**
    * Sets the caster's overclock counter to 15 ticks, replacing any remaining time.
    */
   public void MagicOverclock()
   {
      Player me=GetSelf();
      me.overclockTicks=15;
      Main.globalTransfer.UpdateEffects(me.playerId);
   }//MagicOverclock
   
   /**
    * Revolt halts the target's FarmTick and zeroes its rates until the target casts any spell.
    */
   public void MagicRevolt()
   {
      Player other=GetOtherPlayer();
      other.revolted=true;
      Main.globalTransfer.UpdateStats(other.playerId);
      Main.globalTransfer.UpdateEffects(other.playerId);
   }//MagicRevolt
   
   /**
    * Trades one population for one planted crop, and does nothing with no population. On a full
    * farm the population is still spent and no crop flash is sent.
    */
   public void MagicSacrifice()
   {
      Player me=GetSelf();
      if(me.people<=0) return;
      me.ForceChangeMana("people",-1);
      Point p=me.GrowCrop();
      Main.globalTransfer.UpdateFarm(me.playerId);
      Main.globalTransfer.ManaFlash(me.playerId,"people");
      if(p!=null) Main.globalTransfer.FarmFlash(me.playerId,p.x,p.y);
   }//MagicSacrifice
   
   /**
    * Permanently lowers the target's planting modifier by 2; repeated casts stack.
    */
   public void MagicEmbitter()
   {
      Player other=GetOtherPlayer();
      other.plantBonus-=2;
      Main.globalTransfer.ManaFlash(other.playerId,"plant");
      Main.globalTransfer.UpdateStats(other.playerId);
   }//MagicEmbitter
   
   /**
    * Swaps all five elemental pools between caster and target, leaving people and gold in place.
    * Fields are written directly, bypassing ChangeMana, so stats are pushed explicitly at the end.
    */
   public void MagicMana_Swap()
   {
      Player me=GetSelf();
      Player other=GetOtherPlayer();
      //save your own mana
      int fire=me.fireMana, water=me.waterMana, earth=me.earthMana, wood=me.woodMana, metal=me.metalMana;
      //put other's stuff onto yourself
      me.fireMana=other.fireMana; me.waterMana=other.waterMana; me.earthMana=other.earthMana; me.woodMana=other.woodMana; me.metalMana=other.metalMana;
      //put your stuff onto other
      other.fireMana=fire; other.waterMana=water; other.earthMana=earth; other.woodMana=wood; other.metalMana=metal;
      Main.globalTransfer.ManaFlash(me.playerId,"fire");
      Main.globalTransfer.ManaFlash(me.playerId,"water");
      Main.globalTransfer.ManaFlash(me.playerId,"earth");
      Main.globalTransfer.ManaFlash(me.playerId,"wood");
      Main.globalTransfer.ManaFlash(me.playerId,"metal");
      Main.globalTransfer.ManaFlash(other.playerId,"fire");
      Main.globalTransfer.ManaFlash(other.playerId,"water");
      Main.globalTransfer.ManaFlash(other.playerId,"earth");
      Main.globalTransfer.ManaFlash(other.playerId,"wood");
      Main.globalTransfer.ManaFlash(other.playerId,"metal");
      Main.globalTransfer.UpdateStats(me.playerId);
      Main.globalTransfer.UpdateStats(other.playerId);
   }//MagicMana_Swap
   
   /**
    * Removes the caster's least-grown crop and pays one gold; this is the smallest value above 0,
    * with the first one found kept on ties. With no crop planted the search stays on [0][0], which
    * is empty, so nothing happens.
    */
   public void MagicFertilize()
   {
      Player me=GetSelf();
      int lowestX=0, lowestY=0, lowestVal=999999;
      for(int n=0;n<2;n++) for(int m=0;m<10;m++){if(me.crops[m][n]<lowestVal&&me.crops[m][n]>0){lowestX=m; lowestY=n; lowestVal=me.crops[m][n];}}
      if(me.crops[lowestX][lowestY]>0)
      {
         me.crops[lowestX][lowestY]=0;
         Main.globalTransfer.UpdateFarm(me.playerId);
         me.ChangeMana("gold",1);
         Main.globalTransfer.ManaFlash(me.playerId,"gold");
         Main.globalTransfer.FarmFlash(me.playerId,lowestX,lowestY);
      }
   }//MagicFertilize
   
   /**
    * Permanently raises the caster's planting modifier by 2.
    */
   public void MagicMeditation()
   {
      Player me=GetSelf();
      me.plantBonus+=2;
      Main.globalTransfer.ManaFlash(me.playerId,"plant");
      Main.globalTransfer.UpdateStats(me.playerId);
   }//MagicMeditation
   
   /**
    * Permanently raises the caster's cultivate modifier by 2.
    */
   public void MagicStudy()
   {
      Player me=GetSelf();
      me.cultivateBonus+=2;
      Main.globalTransfer.ManaFlash(me.playerId,"cultivate");
      Main.globalTransfer.UpdateStats(me.playerId);
   }//MagicStudy
}//Player
