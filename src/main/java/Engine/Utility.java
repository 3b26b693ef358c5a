package Engine;

import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedList;
import java.util.zip.CRC32;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Text helpers for the screens and the match, and the bad-version check.
 */
public class Utility
{
	/**
	 * CRC32 of Files/DB/Words.dat followed by Files/DB/Spells.dat, as this version ships them.
	 */
	private static long shippedCRC = 0xdb6c8ebfL;

	/**
	 * Both ends of a match must share the same words and spells; a changed or missing file gives
	 * false.
	 */
	public static boolean CheckCRC()
	{
		CRC32 crc = new CRC32();
		String[] files = {"Files/DB/Words.dat", "Files/DB/Spells.dat"};

		try
		{
			for (int i = 0; i < files.length; i++)
			{
				FileInputStream in = new FileInputStream(files[i]);
				crc.update(in.readAllBytes());
				in.close();
			}
		}
		catch (Exception e)
		{
			return false;
		}

		return crc.getValue() == shippedCRC;
	}

	/**
	 * Keeps printable text; what a control key types (Enter, Esc, Backspace) is dropped.
	 */
	public static String Sanitize(String text)
	{
		return text.replaceAll("[^ -~]", "");
	}

	/**
	 * Keeps what a "host:port" address may hold: letters, digits, dots, dashes and the colon.
	 */
	public static String SanitizeServer(String text)
	{
		return text.replaceAll("[^A-Za-z0-9.:-]", "");
	}

	public static String SanitizeNumbers(String text)
	{
		return text.replaceAll("[^0-9]", "");
	}

	public static String removeLastCharacter(String text)
	{
		if (text.length() == 0)
			return text;

		return text.substring(0, text.length() - 1);
	}

	public static LinkedList RandomizeLinkedList(LinkedList list)
	{
		return Server.Utility.RandomizeLinkedList(list);
	}

	/**
	 * Pinyin travels as the UTF-8 bytes of its tone-marked letters read as ISO-8859-1 characters;
	 * this reads those bytes back as UTF-8. Plain ASCII comes back unchanged.
	 */
	public static String GarbageToPinyin(String garbage)
	{
		return new String(garbage.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
	}

	/**
	 * Display text for any of a word's three tokens: Chinese kept as Java unicode escapes, pinyin as
	 * garbage, English as it is.
	 */
	public static String UsefulFormat(String token)
	{
		if (token.contains("\\u"))
			return StringEscapeUtils.unescapeJava(token);

		return GarbageToPinyin(token);
	}
}
