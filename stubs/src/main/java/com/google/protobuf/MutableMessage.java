// Stand-in: the type of a generated message's mutable counterpart, which the relocated protobuf
// runtime lacks.
package com.google.protobuf;

public interface MutableMessage extends MessageLite {
}
