package com.google.apphosting.datastore;

import com.google.appengine.repackaged.com.google.protobuf.Descriptors;

/**
 * Holds the descriptor of apphosting/datastore/entity_v4.proto, which the generated EntityV4
 * builds, so that DatastoreV4InternalDescriptors can resolve its import by class name.
 */
public final class EntityV4InternalDescriptors {
  public static Descriptors.FileDescriptor descriptor = EntityV4.getDescriptor();
}
