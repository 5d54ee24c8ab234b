package gui;

/**
 * Three-way answer: TF_directory.selectTFdirectory() returns ONE (chosen), TWO (rejected) or
 * THREE (cancelled); selectAll takes ONE (none), TWO (all) or THREE (invert).
 */
public enum TriState {
	/**
	 * Each value means only what the method taking it defines.
	 */
	ONE, TWO, THREE
}
