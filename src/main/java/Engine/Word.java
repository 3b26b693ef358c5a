package Engine;

/**
 * Fields are package-private and default to empty strings, not null.
 */
public class Word {
	String text="";
	String pinyin="";
	String meaning="";
}
