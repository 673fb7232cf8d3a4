/*
 * Checks that each descriptor holder's file descriptor resolved all its imports. A handler added
 * to the protobuf Descriptors logger before any test runs collects every message into logged.
 * assertResolved compares a file's resolved dependency names with the expected imports and with
 * the imports the file declares, and requires logged to be empty. A second test compares the held
 * DatastoreV4 descriptor with the one of the generated class, leaving out options.
 */
package com.google.apphosting.datastore;

import static org.junit.Assert.assertEquals;

import com.google.appengine.repackaged.com.google.datastore.v1.EntityProtoInternalDescriptors;
import com.google.appengine.repackaged.com.google.protobuf.DescriptorProtos.FileDescriptorProto;
import com.google.appengine.repackaged.com.google.protobuf.Descriptors;
import com.google.appengine.repackaged.com.google.storage.onestore.v3.proto2api.OnestoreEntityInternalDescriptors;
import com.google.appengine.tools.development.proto.RuntimeConfigInternalDescriptors;
import com.google.apphosting.api.proto2api.DatastorePbInternalDescriptors;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Each descriptor holder builds with every file that it imports resolved. */
public class InternalDescriptorsTest {
  private static final Logger descriptorsLogger = Logger.getLogger(Descriptors.class.getName());
  /**
   * Shared by all tests and never cleared, so once one message is logged, every later
   * assertResolved fails.
   */
  private static final List<String> logged = new ArrayList<String>();
  /**
   * Keeps only the message text of each record; flush and close have nothing to do.
   */
  private static final Handler handler = new Handler() {
    @Override public void publish(LogRecord record) {
      logged.add(record.getMessage());
    }
    @Override public void flush() {}
    @Override public void close() {}
  };

  /**
   * Runs before any test touches a holder, so messages logged when a holder is first used are
   * caught.
   */
  @BeforeClass
  public static void listen() {
    descriptorsLogger.addHandler(handler);
  }

  @AfterClass
  public static void stopListening() {
    // Removing the handler keeps the logger free of this class's handler after the tests.
    descriptorsLogger.removeHandler(handler);
  }

  private static void assertResolved(Descriptors.FileDescriptor file, String... imports) {
    List<String> names = new ArrayList<String>();
    for (Descriptors.FileDescriptor dependency : file.getDependencies()) {
      names.add(dependency.getName());
    }
    // The order must match too, as given in imports.
    assertEquals(Arrays.asList(imports), names);
    // Equal to the declared imports, so no declared import is missing from the resolved ones.
    assertEquals(file.toProto().getDependencyList(), names);
    assertEquals(new ArrayList<String>(), logged);
  }

  @Test
  public void everyHolderResolvesItsImports() {
    assertResolved(EntityProtoInternalDescriptors.descriptor,
        "google/protobuf/timestamp.proto", "google/type/latlng.proto");
    // No names given: these files must have no imports at all.
    assertResolved(OnestoreEntityInternalDescriptors.descriptor);
    assertResolved(RuntimeConfigInternalDescriptors.descriptor);
    assertResolved(DatastorePbInternalDescriptors.descriptor, "apphosting/api/api_base.proto",
        "storage/onestore/v3/action.proto", "storage/onestore/v3/entity.proto",
        "storage/onestore/v3/snapshot.proto");
    assertResolved(DatastoreV4InternalDescriptors.descriptor,
        "apphosting/datastore/entity_v4.proto");
  }

  @Test
  public void generatedDatastoreV4MatchesTheHeldDescriptor() {
    // The held file carries an option that no .proto file can write; everything else must match.
    FileDescriptorProto held =
        DatastoreV4InternalDescriptors.descriptor.toProto().toBuilder().clearOptions().build();
    FileDescriptorProto generated =
        DatastoreV4.getDescriptor().toProto().toBuilder().clearOptions().build();
    // Any difference besides options, such as a field or message present in only one, fails here.
    assertEquals(held, generated);
  }
}
