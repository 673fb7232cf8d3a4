// Stand-in: relocated to ...repackaged.com.google.protobuf.GeneratedMessage (see stubs/pom.xml),
// it is the library's GeneratedMessage with the mutable-default members that the project's
// generated messages call.
package com.google.protobuf;

import java.lang.reflect.InvocationTargetException;

public abstract class MutableDefaultGeneratedMessage extends GeneratedMessage {
  protected MutableDefaultGeneratedMessage() {
  }

  protected MutableDefaultGeneratedMessage(Builder<?> builder) {
    super(builder);
  }

  /** The default instance of this message's mutable counterpart. */
  protected abstract MutableMessage internalMutableDefault();

  /** Loads the mutable message class of that name and returns its default instance. */
  protected static MutableMessage internalMutableDefault(String mutableClassName) {
    try {
      return (MutableMessage) Class.forName(mutableClassName)
          .getMethod("getDefaultInstance").invoke(null);
    } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException
        | InvocationTargetException e) {
      throw new IllegalStateException("Cannot load mutable message " + mutableClassName, e);
    }
  }
}
