/*
 * Checks Utility's text helpers: three sanitizers that filter typed input per field,
 * removeLastCharacter for backspacing, and the conversions that turn a stored word form into the
 * text shown.
 */
package Engine;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * Utility's text rules, as the screens (typing) and the match (word tokens) use them.
 */
public class UtilityTest
{
	@Test
	public void SanitizersKeepWhatTheirFieldTakes()
	{
		assertEquals("Hello, world 1!", Utility.Sanitize("Hello, world 1!"));
		// Each control character alone (carriage return, newline, escape, backspace, NUL) must
		// sanitize to an empty string.
		assertEquals("", Utility.Sanitize("\r"));
		assertEquals("", Utility.Sanitize("\n"));
		assertEquals("", Utility.Sanitize("" + (char)27));
		assertEquals("", Utility.Sanitize("\b"));
		assertEquals("", Utility.Sanitize("" + (char)0));

		assertEquals("game.example:6666", Utility.SanitizeServer("game.example:6666"));
		// The leading space, trailing slash and question mark are dropped while digits, dots and
		// the colon stay.
		assertEquals("10.0.0.1:80", Utility.SanitizeServer(" 10.0.0.1:80/?"));
		assertEquals("", Utility.SanitizeServer("\r"));
		assertEquals("", Utility.SanitizeServer("" + (char)27));

		assertEquals("6666", Utility.SanitizeNumbers("6a6:6-6"));
		assertEquals("", Utility.SanitizeNumbers("\r"));
	}

	@Test
	public void RemoveLastCharacter()
	{
		assertEquals("", Utility.removeLastCharacter(""));
		assertEquals("66", Utility.removeLastCharacter("666"));
	}

	@Test
	public void EachWordFormTurnsIntoDisplayText()
	{
		// UTF-8 bytes read back as ISO-8859-1, so each accented letter becomes two wrong
		// characters, which GarbageToPinyin must turn back into the original text.
		String garbage = new String("nǐ_hǎo".getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1);

		assertEquals("nǐ_hǎo", Utility.GarbageToPinyin(garbage));
		assertEquals("thank_you", Utility.GarbageToPinyin("thank_you"));

		assertEquals("thank_you", Utility.UsefulFormat("thank_you"));
		assertEquals("nǐ_hǎo", Utility.UsefulFormat(garbage));
		assertEquals("你好", Utility.UsefulFormat("\\u4f60\\u597d"));
	}
}
