/*
 * Exercises TelbeBex on small databases built from text lines: candidate generation, support
 * counting under a time constraint, and the level-wise loop with periodic counting. Support is
 * read back from the pattern objects, because generateLn records occurrences on the sequences it
 * is given.
 */
package telbeBex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

import data.Algorithm;
import data.Item;
import data.ItemSet;
import data.Sequence;
import data.SequenceDatabase;

class TelbeBexTest {

	private static SequenceDatabase database(String... lines) {
		SequenceDatabase db = new SequenceDatabase();
		for (String line : lines)
			db.addSequence(line.split(" "));
		return db;
	}

	private static Sequence pattern(String... itemSets) {
		Sequence s = new Sequence();
		for (String items : itemSets) {
			ItemSet is = new ItemSet();
			for (String item : items.split(" "))
				is.addItem(new Item(item));
			s.addItemSet(is);
		}
		return s;
	}

	@Test
	void candidateGeneration() {
		TelbeBex telbeBex = new TelbeBex(0.5, Algorithm.SequentialPatternAnalysis);

		// generateC1 keeps one sequence per distinct item
		Set<Sequence> c1 = telbeBex.generateC1(database("<1> a b -1 <2> a -1 -2", "<1> b -1 -2"));
		assertEquals(Set.of(pattern("a"), pattern("b")), c1);

		// generateCn merges copies and leaves the sequences it was given unchanged
		Set<Sequence> level = new TreeSet<>(Set.of(pattern("a", "b"), pattern("c")));
		Set<Sequence> candidates = telbeBex.generateCn(level);
		// Joining (a)(b) with (c) puts c into the last itemset, giving (a)(b c).
		assertTrue(candidates.contains(pattern("a", "b c")));
		assertEquals("[(a) (b) , (c) ]", level.toString());
	}

	private static int countUnderTimeConstraint(String line) {
		// consecutive matched itemsets exactly 2 apart, the whole match within 3
		TelbeBex telbeBex = new TelbeBex(2, 2, 0, 3, 0, Algorithm.SequentialPatternAnalysisTimeConstraint);
		Sequence ab = pattern("a", "b");
		telbeBex.generateLn(database(line), Set.of(ab));
		return ab.getAbsoluteSupport();
	}

	@Test
	void timeConstraint() {
		// b at 2 is only 1 after a, which is too early; b at 3 is exactly 2 after it.
		assertEquals(1, countUnderTimeConstraint("<1> a -1 <2> b -1 <3> b -1 -2"), "too-early b skipped");
		// From a at 1, b at 4 is 3 apart, so the match restarts from a at 2, which is exactly 2
		// before b.
		assertEquals(1, countUnderTimeConstraint("<1> a -1 <2> a -1 <4> b -1 -2"), "too-late match restarted");
		assertEquals(0, countUnderTimeConstraint("<1> a -1 <5> b -1 -2"), "too late");
	}

	@Test
	void periodicPatternsCountEveryOccurrence() {
		SequenceDatabase db = database("<1> a -1 <2> b -1 <3> a -1 <4> b -1 -2", "<1> a -1 <2> c -1 -2");
		TelbeBex telbeBex = new TelbeBex(0.3, Algorithm.PeriodicPatterns);
		FrequentSequences freqSeqs = new FrequentSequences(db, Algorithm.PeriodicPatterns);
		Set<Sequence> candidateN = telbeBex.generateC1(db);
		// Mines level by level until no candidates remain or none of them is frequent; level 0
		// holds the single-item patterns.
		for (int level = 0; !candidateN.isEmpty(); level++) {
			Set<Sequence> freqSeqN = telbeBex.generateLn(db, candidateN);
			if (freqSeqN.isEmpty())
				break;
			freqSeqs.addSequences(freqSeqN, level);
			candidateN = telbeBex.generateCn(freqSeqN);
		}
		// (a)(b) occurs 3 times among the 7 pairs of itemsets; (c), once in 6 itemsets, is dropped
		assertEquals(Set.of(pattern("a"), pattern("b")), freqSeqs.getLevel(0));
		assertEquals(Set.of(pattern("a", "b")), freqSeqs.getLevel(1));
		// 3/6 because a appears in 3 of the 6 itemsets; 3/7 because (a)(b) matches times 1-2, 1-4
		// and 3-4, out of 6 ordered pairs in the first line and 1 in the second.
		assertTrue(freqSeqs.toString().matches("(?s).*\\(a\\) support :  \\S+ \\(3/6\\).*\\(a\\) \\(b\\) support :  \\S+ \\(3/7\\).*"),
				freqSeqs.toString());
	}
}
