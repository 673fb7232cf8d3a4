// Stand-in: the descriptor holder of google/protobuf/timestamp.proto, joined to the library's
// TimestampProto that holds it.
package com.google.protobuf;

public final class TimestampProtoInternalDescriptors {
  public static Descriptors.FileDescriptor descriptor = TimestampProto.getDescriptor();
}
