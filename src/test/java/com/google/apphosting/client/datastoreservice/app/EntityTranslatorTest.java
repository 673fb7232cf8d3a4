/*
 * Pins down, on small hand-built entities, how EntityTranslator.Format reshapes list properties
 * and entity values, and checks that EntityV4Normalizer puts one configured dataset id into every
 * key it meets. In the entity as built, a list is one value holding list elements, with the
 * indexed flag on the list itself. V1BETA1 turns that into a multi property whose values carry the
 * flag, and V1BETA3 keeps the list, marked indexed, with the flag moved onto each element.
 * Translating V1BETA1 to V1BETA2 gives back the built entity exactly. The normalizer test feeds
 * one partial key through an entity key, a key-valued property, an ancestor filter and a null
 * partition id.
 */
package com.google.apphosting.client.datastoreservice.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.apphosting.datastore.DatastoreV4;
import com.google.apphosting.datastore.EntityV4;

import org.junit.Test;

/** The format rules of EntityTranslator and the key filling of EntityV4Normalizer. */
public class EntityTranslatorTest {
  /**
   * Values of two different types, so each position check below also shows that element order is
   * kept.
   */
  private static final EntityV4.Value A = EntityV4.Value.newBuilder().setStringValue("a").build();
  private static final EntityV4.Value B = EntityV4.Value.newBuilder().setIntegerValue(2).build();

  /**
   * Wraps one property in an otherwise empty entity without a key; every assertion reads only
   * property 0.
   */
  private static EntityV4.Entity withProperty(EntityV4.Property property) {
    return EntityV4.Entity.newBuilder().addProperty(property).build();
  }

  @Test
  public void unindexedListMovesBetweenListAndElements() {
    EntityV4.Property.Builder internal = EntityV4.Property.newBuilder().setName("p");
    // The false flag sits on the list value, not on A or B, which stay indexed by default.
    internal.getValueBuilder().addListValue(A).addListValue(B).setIndexed(false);
    EntityV4.Entity entity = withProperty(internal.build());

    EntityV4.Property v1beta1 = EntityTranslator.Format.V1BETA1.convert(entity).getProperty(0);
    assertFalse(v1beta1.hasValue());
    assertEquals(true, v1beta1.getMulti());
    // The list's false flag has been copied onto each element, so an element equals A or B only
    // with indexed set to false.
    assertEquals(A.toBuilder().setIndexed(false).build(), v1beta1.getValues(0));
    assertEquals(B.toBuilder().setIndexed(false).build(), v1beta1.getValues(1));

    EntityV4.Value v1beta3 = EntityTranslator.Format.V1BETA3.convert(entity)
        .getProperty(0).getValue();
    // The list reports indexed true even though the built list was unindexed, because the flag now
    // lives on the elements.
    assertEquals(true, v1beta3.getIndexed());
    assertFalse(v1beta3.getListValue(0).getIndexed());
    assertFalse(v1beta3.getListValue(1).getIndexed());

    // The result equals the built entity, so the flag is lifted back from the elements onto one
    // list value.
    assertEquals(entity, EntityTranslator.DEFAULT.translate(
        EntityTranslator.Format.V1BETA1.convert(entity), EntityTranslator.Format.V1BETA1,
        EntityTranslator.Format.V1BETA2));
  }

  @Test
  public void entitiesNestedInValuesAreTranslated() {
    EntityV4.Property.Builder inner = EntityV4.Property.newBuilder().setName("inner");
    // The inner list keeps the default indexed flag; only the nesting is under test here.
    inner.getValueBuilder().addListValue(A).addListValue(B);
    EntityV4.Property outer = EntityV4.Property.newBuilder().setName("outer")
        .setValue(EntityV4.Value.newBuilder().setEntityValue(withProperty(inner.build())))
        .build();

    // The outer single entity value is read through getValues(0), so V1BETA1 puts single values in
    // values too, and the entity inside is converted as well.
    EntityV4.Property nested = EntityTranslator.Format.V1BETA1.convert(withProperty(outer))
        .getProperty(0).getValues(0).getEntityValue().getProperty(0);
    assertEquals(true, nested.getMulti());
    assertEquals(2, nested.getValuesCount());
  }

  @Test
  public void normalizerFillsTheDefaultDatasetOfEveryKey() {
    EntityV4Normalizer normalizer = new EntityV4Normalizer(EntityTranslator.DEFAULT,
        DatastoreClient.INTERNAL_FORMAT, "default-set");
    // A key with a namespace and a complete path but no dataset id, which the normalizer must
    // fill.
    EntityV4.Key.Builder partial = EntityV4.Key.newBuilder();
    partial.getPartitionIdBuilder().setNamespace("ns");
    partial.addPathElementBuilder().setKind("Parent").setId(7);
    EntityV4.Key key = partial.build();
    EntityV4.Key expected = key.toBuilder()
        .setPartitionId(key.getPartitionId().toBuilder().setDatasetId("default-set")).build();

    // The property is given in the V1BETA1 shape via addValues, which is why normalizeEntity is
    // told the input is V1BETA1.
    EntityV4.Entity entity = EntityV4.Entity.newBuilder().setKey(key)
        .addProperty(EntityV4.Property.newBuilder().setName("ref")
            .addValues(EntityV4.Value.newBuilder().setKeyValue(key)))
        .build();
    EntityV4.Entity normalized =
        normalizer.normalizeEntity(entity, EntityTranslator.Format.V1BETA1);
    assertEquals(expected, normalized.getKey());
    // The property comes back as a single value, so normalizing also converts to the normalizer's
    // format.
    assertEquals(expected, normalized.getProperty(0).getValue().getKeyValue());

    // A key nested in a HAS_ANCESTOR filter inside an AND composite must be filled as well.
    DatastoreV4.Query.Builder query = DatastoreV4.Query.newBuilder();
    query.getFilterBuilder().getCompositeFilterBuilder()
        .setOperator(DatastoreV4.CompositeFilter.Operator.AND)
        .addFilterBuilder().getPropertyFilterBuilder()
        .setOperator(DatastoreV4.PropertyFilter.Operator.HAS_ANCESTOR)
        .setValue(EntityV4.Value.newBuilder().setKeyValue(key))
        .getPropertyBuilder().setName("__key__");
    assertEquals(expected, normalizer.normalizeQuery(query.build()).getFilter()
        .getCompositeFilter().getFilter(0).getPropertyFilter().getValue().getKeyValue());
    // A null partition id gives a partition carrying only the default dataset.
    assertEquals("default-set", normalizer.normalizePartitionId(null).getDatasetId());
  }
}
