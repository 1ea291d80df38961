/*
 * Declares a public class with no fields, constructors or methods of its own.
 */
package dravivio.matlab;

public class MatServer 
{
}
