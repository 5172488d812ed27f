/*
 * Chains LetterItem comparators in argument order. The first non-zero result decides, and 0 is
 * returned only when every comparator ties.
 */
package com.alvaza.administrator.alvaza_v2.model;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class TrackChainedComparator implements Comparator<LetterItem> {
	 private List<Comparator<LetterItem>> listComparators;

	 @SafeVarargs
	 public TrackChainedComparator(Comparator<LetterItem>... comparators) {
	   this.listComparators = Arrays.asList(comparators);
	 }
	 
	 @Override
	 public int compare(LetterItem empOne, LetterItem empTwo) {
	   // With comparators A then B, B runs only for pairs that A ranks equal.
	   for (Comparator<LetterItem> comparator : listComparators) {
	       int result = comparator.compare(empOne, empTwo);
	       if (result != 0) {
	           return result;
	       }
	   }
	   return 0;
	 }
}
