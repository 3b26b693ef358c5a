/*
 * Holds one vocabulary entry's English, Chinese and pinyin text, each empty by default.
 */
package Engine;

public class Word {
	String english="";
	String chinese="";
	String pinyin="";
}
