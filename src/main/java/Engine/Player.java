/*
 * Holds one player's match state: five element mana pools, counters, a 10x2 farm grid, eight named
 * spell slots and eight cooldown stamps. A stamp is System.nanoTime() at cast time, or -1 when the
 * slot is ready. StartCooldown sets it, and GetCoolDownPercent reports progress and resets it
 * through FinishCoolDown once it passes 100 percent. Slot arguments run from 0 to 7.
 */
package Engine;

public class Player
{
	//fire, earth, wood, water, metal

	int id=-1;
	int fireMana=0;
	int earthMana=0;
	int woodMana=0;
	int waterMana=0;
	int metalMana=0;
	int rank=1;
	int score=0;
	int turn=1;
	int round=1;
	int correctAnswers=0;
	int firstAnswers=0;
	int spellsCast=0;
	/**
	 * Indexed as farm[0-9][0-1]; ClearFarm zeroes all 20 cells.
	 */
	int[][] farm=new int[10][2];

	String spellSlot0="";
	String spellSlot1="";
	String spellSlot2="";
	String spellSlot3="";
	String spellSlot4="";
	String spellSlot5="";
	String spellSlot6="";
	String spellSlot7="";
	/**
	 * -1 marks an idle slot; otherwise the field holds the nanoTime when the cooldown started.
	 */
	private long cooldown0=-1;
	private long cooldown1=-1;
	private long cooldown2=-1;
	private long cooldown3=-1;
	private long cooldown4=-1;
	private long cooldown5=-1;
	private long cooldown6=-1;
	private long cooldown7=-1;


	boolean revolted=false;
	boolean mirrored=false;
	boolean instantCast=false;
	boolean depressed=false;
	boolean frozen=false;

	public Player()
	{
		this.ClearFarm();
	}

	public void ClearFarm()
	{
		int i=0;
		int j=0;

		for(i=0;i<2;i++)
		{
			for(j=0;j<10;j++)
			{
				farm[j][i]=0;
			}
		}
	}

	public long CheckCoolDown(int slot)
	{
		long cooldown=0;

		if(slot==0){cooldown=cooldown0;}
		if(slot==1){cooldown=cooldown1;}
		if(slot==2){cooldown=cooldown2;}
		if(slot==3){cooldown=cooldown3;}
		if(slot==4){cooldown=cooldown4;}
		if(slot==5){cooldown=cooldown5;}
		if(slot==6){cooldown=cooldown6;}
		if(slot==7){cooldown=cooldown7;}

		if(cooldown==-1){return -1;}

		return Math.abs(System.nanoTime()-cooldown);
	}

	/**
	 * instantCast wins over frozen. Otherwise a slot is ready only when its stamp is -1, so a
	 * running cooldown reports false until FinishCoolDown clears it.
	 */
	public boolean IsCooledDown(int slot)
	{
		if(instantCast==true){return true;}
		if(frozen==true){return false;}

		long cooldown=CheckCoolDown(slot);

		if(cooldown==-1){return true;}

		return false;
	}

	public void FinishCoolDown(int slot)
	{
		if(slot==0){cooldown0=-1;}
		if(slot==1){cooldown1=-1;}
		if(slot==2){cooldown2=-1;}
		if(slot==3){cooldown3=-1;}
		if(slot==4){cooldown4=-1;}
		if(slot==5){cooldown5=-1;}
		if(slot==6){cooldown6=-1;}
		if(slot==7){cooldown7=-1;}
	}

	/**
	 * Returns 100 under instantCast, 0 when frozen, -1 for an idle slot or unknown spell, and
	 * otherwise the elapsed time over the cooldown length. With a 5 s cooldown and 2.5e9 ns
	 * elapsed, 2.5e9/5e9*100 gives 50. Past 100 the slot is cleared, but this call still returns
	 * that value (say 102), and the next call returns -1.
	 */
	public int GetCoolDownPercent(int slot)
	{
		if(instantCast==true){return 100;}
		if(frozen==true){return 0;}

		float cooldown=CheckCoolDown(slot);
		Spell spell=GetSpell(slot);
		if(spell==null){return -1;}
		// Casting to long first keeps the product from overflowing int: 3 s is 3,000,000,000 ns,
		// above the int maximum.
		float cooldownNano=(long)spell.cooldownSeconds*1000000000;

		if(cooldown==-1){return -1;}

		int cooldownPercent=(int)((cooldown/cooldownNano)*100);

		if(cooldownPercent>100){FinishCoolDown(slot);}

		cooldownPercent=(int)((cooldown/cooldownNano)*100);

		return cooldownPercent;
	}

	public Spell GetSpell(int slot)
	{
		String spellName="";

		if(slot==0){spellName=Main.game.localPlayer.spellSlot0;}
		if(slot==1){spellName=Main.game.localPlayer.spellSlot1;}
		if(slot==2){spellName=Main.game.localPlayer.spellSlot2;}
		if(slot==3){spellName=Main.game.localPlayer.spellSlot3;}
		if(slot==4){spellName=Main.game.localPlayer.spellSlot4;}
		if(slot==5){spellName=Main.game.localPlayer.spellSlot5;}
		if(slot==6){spellName=Main.game.localPlayer.spellSlot6;}
		if(slot==7){spellName=Main.game.localPlayer.spellSlot7;}

		return Main.spellDB.spells.get(spellName);
	}

	public void SetSpell(String spellName,int slot)
	{
		if(slot==0){spellSlot0=spellName;}
		if(slot==1){spellSlot1=spellName;}
		if(slot==2){spellSlot2=spellName;}
		if(slot==3){spellSlot3=spellName;}
		if(slot==4){spellSlot4=spellName;}
		if(slot==5){spellSlot5=spellName;}
		if(slot==6){spellSlot6=spellName;}
		if(slot==7){spellSlot7=spellName;}
	}

	/**
	 * Stamps every slot whose name matches, so a spell in two slots starts both cooldowns. Returns
	 * the Spell, or null for an unknown name.
	 */
	public Spell StartCooldown(String spellName)
	{
		if(spellName.equals(Main.game.localPlayer.spellSlot0)){Main.game.localPlayer.cooldown0=System.nanoTime();}
		if(spellName.equals(Main.game.localPlayer.spellSlot1)){Main.game.localPlayer.cooldown1=System.nanoTime();}
		if(spellName.equals(Main.game.localPlayer.spellSlot2)){Main.game.localPlayer.cooldown2=System.nanoTime();}
		if(spellName.equals(Main.game.localPlayer.spellSlot3)){Main.game.localPlayer.cooldown3=System.nanoTime();}
		if(spellName.equals(Main.game.localPlayer.spellSlot4)){Main.game.localPlayer.cooldown4=System.nanoTime();}
		if(spellName.equals(Main.game.localPlayer.spellSlot5)){Main.game.localPlayer.cooldown5=System.nanoTime();}
		if(spellName.equals(Main.game.localPlayer.spellSlot6)){Main.game.localPlayer.cooldown6=System.nanoTime();}
		if(spellName.equals(Main.game.localPlayer.spellSlot7)){Main.game.localPlayer.cooldown7=System.nanoTime();}

		return Main.spellDB.spells.get(spellName);
	}

	/**
	 * True when the pool named by spell.element holds at least manaCost; any other element gives
	 * false. An unknown spellName throws NullPointerException.
	 */
	public boolean HasMana(String spellName)
	{
		Spell spell=Main.spellDB.spells.get(spellName);

		if(spell.element.equals("fire"))
		{
			if(fireMana>=spell.manaCost){return true;}
		}

		if(spell.element.equals("earth"))
		{
			if(earthMana>=spell.manaCost){return true;}
		}

		if(spell.element.equals("wood"))
		{
			if(woodMana>=spell.manaCost){return true;}
		}

		if(spell.element.equals("water"))
		{
			if(waterMana>=spell.manaCost){return true;}
		}

		if(spell.element.equals("metal"))
		{
			if(metalMana>=spell.manaCost){return true;}
		}

		return false;
	}

	/**
	 * Leaves id, firstAnswers and the spell slots untouched.
	 */
	public void Reset()
	{
		this.ClearFarm();
		fireMana=0;
		waterMana=0;
		earthMana=0;
		woodMana=0;
		metalMana=0;
		score=0;
		rank=1;
		turn=1;
		round=1;
		correctAnswers=0;
		//firstAnswers stays same
		spellsCast=0;
		revolted=false;
		mirrored=false;
		instantCast=false;
		depressed=false;
		frozen=false;
		cooldown0=-1;
		cooldown1=-1;
		cooldown2=-1;
		cooldown3=-1;
		cooldown4=-1;
		cooldown5=-1;
		cooldown6=-1;
		cooldown7=-1;
	}
}
