/*
 * Checks the lookups of LocationStateContextualAttribute. getEnum resolves display names,
 * including ones with apostrophes, hyphens and periods, and falls back to UNKNOWN for a name no
 * constant has. getInstanceByCode returns null for an unused code. valuesForTest leaves out
 * UNKNOWN and repeats no code.
 */
package br.cin.tbookmarks.recommender.database.contextual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class LocationStateContextualAttributeTest {

	@Test
	public void getEnumMapsPlainNormalizedAndRawSpellings() {
		assertEquals(LocationStateContextualAttribute.CALIFORNIA,
				LocationStateContextualAttribute.getEnum("California"));
		assertEquals(LocationStateContextualAttribute.HAWKE_S_BAY,
				LocationStateContextualAttribute.getEnum("Hawke's Bay"));
		assertEquals(LocationStateContextualAttribute.NORD_PAS_DE_CALAIS,
				LocationStateContextualAttribute.getEnum("Nord-Pas-de-Calais"));
		assertEquals(LocationStateContextualAttribute.ST_CROIX,
				LocationStateContextualAttribute.getEnum("St. Croix"));
		assertEquals(LocationStateContextualAttribute.UNKNOWN,
				LocationStateContextualAttribute.getEnum("Atlantis"));
	}

	@Test
	public void getInstanceByCodeFindsTheConstantOrNull() {
		assertEquals(LocationStateContextualAttribute.CALIFORNIA,
				LocationStateContextualAttribute.getInstanceByCode(42l));
		// For an unused code the result is null rather than UNKNOWN, unlike getEnum's fallback.
		assertNull(LocationStateContextualAttribute.getInstanceByCode(100000l));
	}

	@Test
	public void valuesForTestHasNoUnknownAndNoRepeatedCode() {
		Set<Long> codes = new HashSet<Long>();
		for (AbstractContextualAttribute attribute :
				LocationStateContextualAttribute.CALIFORNIA.valuesForTest()) {
			assertFalse(attribute == LocationStateContextualAttribute.UNKNOWN);
			// Set.add returns false for a code already seen, so a repeated code fails the test
			// here.
			assertTrue(codes.add(attribute.getCode()));
		}
	}
}
