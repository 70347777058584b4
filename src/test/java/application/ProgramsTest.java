/*
 * Runs the four programs with standard output captured and checks the printed text for known
 * patterns. Each test hands output a lambda that calls a main method; output swaps System.out for
 * an in-memory stream, runs it, restores the old stream and returns the captured text.
 */
package application;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

/**
 * Runs each program from the project root, as the README starts it, and reads what it prints.
 */
class ProgramsTest {

	/**
	 * Unlike Runnable, run may throw checked exceptions, so lambdas that call main need no try
	 * block.
	 */
	interface Program {
		void run() throws Exception;
	}

	private static String output(Program program) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			program.run();
		} finally {
			// Restored in finally so that a program that throws does not leave later tests
			// printing into this buffer.
			System.setOut(out);
		}
		return buffer.toString();
	}

	@Test
	void sequentialPatternAnalysisJoinsTwoItemSetPatternsIntoThree() throws Exception {
		String out = output(() -> SequentialPatternAnalysis.main(new String[0]));
		assertTrue(out.contains("0:  <1> (a) <2> (a b) <3> (c)"), out);
		// (?s) lets .* cross line breaks, and \S+ accepts the relative support whatever its number
		// format.
		assertTrue(out.matches("(?s).*pattern \\d+:  \\(a\\) \\(b\\) \\(c\\) support :  \\S+ \\(2/4\\).*"), out);
	}

	@Test
	void timeConstraintDropsPatternsWhoseGapsBreakIt() throws Exception {
		String out = output(() -> SequentialPatternAnalysisTimeConstraint.main(new String[0]));
		assertTrue(out.matches("(?s).*\\(a\\) \\(b\\) support :  \\S+ \\(2/5\\).*"), out);
		assertFalse(out.contains("(a) (c) support"), out);
	}

	@Test
	void aprioriFindsItemSetsOfThree() throws Exception {
		String out = output(() -> test.MyAprioriTest.main(new String[0]));
		assertTrue(out.contains("itemset :  a b c   Transaction ID: 0 2 support"), out);
	}

	@Test
	void telbeBexLoopFindsSequencesOfThree() throws Exception {
		String out = output(() -> test.MyTelbeBexTest.main(new String[0]));
		assertTrue(out.contains(":  (a) (b) (c) support"), out);
	}
}
