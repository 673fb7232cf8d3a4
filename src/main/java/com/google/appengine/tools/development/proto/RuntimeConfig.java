package com.google.appengine.tools.development.proto;

import com.google.appengine.repackaged.com.google.protobuf.Descriptors;
import com.google.appengine.repackaged.com.google.protobuf.GeneratedMessage;

/**
 * The descriptor and field accessor table of JavaConfig, taken from the runtime config file that
 * RuntimeConfigInternalDescriptors builds.
 */
public final class RuntimeConfig {
  private RuntimeConfig() {
  }

  static final Descriptors.Descriptor
      internal_static_apphosting_tools_devappserver2_JavaConfig_descriptor =
          RuntimeConfigInternalDescriptors.descriptor.findMessageTypeByName("JavaConfig");
  static final GeneratedMessage.FieldAccessorTable
      internal_static_apphosting_tools_devappserver2_JavaConfig_fieldAccessorTable =
          new GeneratedMessage.FieldAccessorTable(
              internal_static_apphosting_tools_devappserver2_JavaConfig_descriptor,
              new String[] {"JvmArgs"});
}
