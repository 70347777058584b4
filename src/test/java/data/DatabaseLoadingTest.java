/*
 * Checks both database loaders against a missing file and against a small file holding a comment,
 * a blank line, a valid line and an unterminated one, comparing what toString prints.
 */
package data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DatabaseLoadingTest {

	@Test
	void sequenceDatabase(@TempDir Path dir) throws IOException {
		assertThrows(FileNotFoundException.class, () -> new SequenceDatabase().loadFile(dir.resolve("missing.txt").toString()));

		Path file = dir.resolve("sequences.txt");
		// Each itemset ends with -1 and the sequence ends with -2, with timestamps in angle
		// brackets.
		Files.writeString(file, "# comment\n\n<1> a b -1 <3> c -1 -2\n<1> a -1 <2> b -1\n");
		SequenceDatabase db = new SequenceDatabase();
		db.loadFile(file.toString());
		assertEquals("0:  <1> (a b) <3> (c) \n", db.toString(), "comment, empty line and the line without -2 add nothing");

		// 21 itemsets hold 210 pairs, though 21! no longer fits in a long
		db.addSequence(("a -1 ".repeat(21) + "-2").split(" "));
		// The loaded two-itemset sequence adds its one pair, and the new 21-itemset sequence adds
		// 21·20/2 = 210.
		assertEquals(1 + 210, db.sizeOfKPattern(2));
	}

	@Test
	void transactionDatabase(@TempDir Path dir) throws IOException {
		assertThrows(FileNotFoundException.class, () -> new TransactionDatabase().loadFile(dir.resolve("missing.txt").toString()));

		Path file = dir.resolve("transactions.txt");
		// A valid line ends with a single -1, and "b d" lacks it.
		Files.writeString(file, "# comment\n\na b c -1\nb d\n");
		TransactionDatabase db = new TransactionDatabase();
		db.loadFile(file.toString());
		assertEquals("0:  a b c \n", db.toString(), "comment, empty line and the line without -1 add nothing");
	}
}
