// Stand-in: the descriptor of storage/onestore/v3/snapshot.proto, holding just the type that
// DatastorePbInternalDescriptors refers to (storage_onestore_v3.Snapshot).
package com.google.appengine.repackaged.com.google.storage.onestore.v3.proto2api;

import com.google.protobuf.DescriptorProtos.FileDescriptorProto;
import com.google.protobuf.Descriptors;
import com.google.protobuf.TextFormat;

public final class OnestoreSnapshotInternalDescriptors {
  public static Descriptors.FileDescriptor descriptor;

  static {
    try {
      descriptor = Descriptors.FileDescriptor.buildFrom(TextFormat.parse(
          "name: 'storage/onestore/v3/snapshot.proto' package: 'storage_onestore_v3'"
              + " message_type { name: 'Snapshot' }",
          FileDescriptorProto.class), new Descriptors.FileDescriptor[0]);
    } catch (TextFormat.ParseException | Descriptors.DescriptorValidationException e) {
      throw new ExceptionInInitializerError(e);
    }
  }
}
