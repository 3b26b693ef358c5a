package Engine;

/**
 * Key strings shared across the engine. spell and castSpell hold the same value, so
 * messages tagged with either cannot be told apart.
 */
public class Codes 
{
	static String connect = "login";
	static String answer = "answer";
	static String spell = "spell";
	static String id = "id";
	static String question = "question";
	static String stats = "stats";
	static String farm = "farm";
	static String castSpell = "spell";
	static String manaFlash = "mana_flash";
	static String farmFlash = "farm_flash";
	static String farmBurn = "farm_burn";
	static String farmSwap = "farm_swap";
	static String effectList = "effect_list";
	static String matchTime = "match_time";
	static String matchWait = "match_wait";
	static String matchStart = "match_start";
	static String matchEnd = "match_end";
	static String correctSound = "correct_sound";
	static String spellSound = "spell_sound";
}
