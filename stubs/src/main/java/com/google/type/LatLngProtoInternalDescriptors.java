// Stand-in: the descriptor holder of google/type/latlng.proto, joined to LatLngProto of
// proto-google-common-protos that holds it.
package com.google.type;

import com.google.protobuf.Descriptors;

public final class LatLngProtoInternalDescriptors {
  public static Descriptors.FileDescriptor descriptor = LatLngProto.getDescriptor();
}
