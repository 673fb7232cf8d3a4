package br.cin.tbookmarks.recommender.database.contextual;

import java.util.List;

/**
 * A contextual attribute of the recommender: each value is identified by its code.
 */
public interface AbstractContextualAttribute {

	long getCode();

	/**
	 * The values that tests iterate over.
	 */
	List<AbstractContextualAttribute> valuesForTest();
}
