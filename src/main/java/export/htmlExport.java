/*
 * Declares an empty export class with no fields or methods.
 */
package export;

public class htmlExport {
	
}
