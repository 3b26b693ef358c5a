package Server;

/**
 * Message tags that start each event in the text sent to clients; clients must use the same
 * strings.
 */
public class Codes {
	static String debugCode = "debug";
	static String debug2Code = "debug2";
	static String loginCode = "login";
	static String answerCode = "answer";
	/**
	 * spellCode and spellCastCode are both "spell", so the two cannot be told apart on the
	 * receiving side.
	 */
	static String spellCode = "spell";
	static String idCode = "id";
	static String questionCode = "question";

	//Codes for general events
	static String statsCode = "stats";
	static String farmCode = "farm";

	//Code for spell events
	static String spellCastCode = "spell";

	//Codes concerning specific spells
	static String spellFireCode = "spell_fire";
	static String manaFlashCode = "mana_flash";
	static String farmFlashCode = "farm_flash";
	static String farmBurnCode = "farm_burn";
	static String farmSwapCode = "farm_swap";

	//Code for effects of spell
	static String effectListCode = "effect_list";

	//Codes for match events
	static String matchTimeCode = "match_time";
	static String matchWaitCode = "match_wait";
	static String matchStartCode = "match_start";
	static String matchEndCode = "match_end";

	//Code for playing sound
	static String correctSoundCode = "correct_sound";
	static String spellSoundCode="spell_sound";		
}
