// Stand-in for the linkedin-j schema's ThreeCurrentPositions.
package com.google.code.linkedinapi.schema;

import java.util.ArrayList;
import java.util.List;

public class ThreeCurrentPositions {
	private List<Position> positionList = new ArrayList<>();

	public List<Position> getPositionList() { return positionList; }
}
