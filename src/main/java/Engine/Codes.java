package Engine;

/**
 * Key strings shared across the engine. spellKey and spellAliasKey hold the same value, so
 * messages tagged with either cannot be told apart.
 */
public class Codes 
{
	static String loginKey = "login";
	static String answerKey = "answer";
	static String spellKey = "spell";
	static String idKey = "id";
	static String questionKey = "question";
	static String statsKey = "stats";
	static String farmKey = "farm";
	static String spellAliasKey = "spell";
	static String manaFlashKey = "mana_flash";
	static String farmFlashKey = "farm_flash";
	static String farmBurnKey = "farm_burn";
	static String farmSwapKey = "farm_swap";
	static String effectListKey = "effect_list";
	static String matchTimeKey = "match_time";
	static String matchWaitKey = "match_wait";
	static String matchStartKey = "match_start";
	static String matchEndKey = "match_end";
	static String correctSoundKey = "correct_sound";
	static String spellSoundKey = "spell_sound";
}
