/*
 * Lists three algorithm choices as constants, with no data or behavior.
 */
package data;

public enum Algorithm {
    SequentialPatternAnalysis,
    SequentialPatternAnalysisTimeConstraint,
    PeriodicPatterns;
}
