/*
 * Declares an empty class with no fields or methods.
 */
package Engine;

public class Score
{
}
