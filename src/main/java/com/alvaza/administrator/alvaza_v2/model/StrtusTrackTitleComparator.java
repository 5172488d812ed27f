/*
 * Orders LetterItem objects by the natural compareTo ordering of their getStatusTrack values.
 */
package com.alvaza.administrator.alvaza_v2.model;

import java.util.Comparator;

public class StrtusTrackTitleComparator implements Comparator<LetterItem> {
	
	
	@Override
	   public int compare(LetterItem obj, LetterItem otherObj){
	      return obj.getStatusTrack().compareTo(otherObj.getStatusTrack());
	   }

}
