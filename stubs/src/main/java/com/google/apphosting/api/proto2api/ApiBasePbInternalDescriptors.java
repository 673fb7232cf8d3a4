// Stand-in: the descriptor of apphosting/api/api_base.proto, holding just the types that
// DatastorePbInternalDescriptors refers to.
package com.google.apphosting.api.proto2api;

import com.google.protobuf.DescriptorProtos.FileDescriptorProto;
import com.google.protobuf.Descriptors;
import com.google.protobuf.TextFormat;

/**
 * Builds a descriptor holding only VoidProto, StringProto and Integer64Proto, fewer message types
 * than the real api_base.proto.
 */
public final class ApiBasePbInternalDescriptors {
  public static Descriptors.FileDescriptor descriptor;

  static {
    try {
      descriptor = Descriptors.FileDescriptor.buildFrom(TextFormat.parse(
          "name: 'apphosting/api/api_base.proto' package: 'apphosting.base'"
              + " message_type { name: 'VoidProto' }"
              + " message_type { name: 'StringProto' field { name: 'value' number: 1"
              + "   label: LABEL_REQUIRED type: TYPE_STRING } }"
              + " message_type { name: 'Integer64Proto' field { name: 'value' number: 1"
              + "   label: LABEL_REQUIRED type: TYPE_INT64 } }",
          FileDescriptorProto.class), new Descriptors.FileDescriptor[0]);
    } catch (TextFormat.ParseException | Descriptors.DescriptorValidationException e) {
      throw new ExceptionInInitializerError(e);
    }
  }
}
