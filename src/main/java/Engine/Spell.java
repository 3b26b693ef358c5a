/*
 * Holds one spell's data as SpellDB reads it from file.
 */
package Engine;

public class Spell
{
	String name="";
	String description="";
	String element="";
	int manaCost=1;
	int cooldownSeconds=0;
}
