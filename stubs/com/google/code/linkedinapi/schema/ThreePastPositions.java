// Stand-in for the linkedin-j schema's ThreePastPositions.
package com.google.code.linkedinapi.schema;

import java.util.ArrayList;
import java.util.List;

public class ThreePastPositions {
	private List<Position> positionList = new ArrayList<>();

	public List<Position> getPositionList() { return positionList; }
}
