package com.google.appengine.tools.development.proto;

/**
 * Read access to the JVM arguments, shared by the message and its Builder.
 */
public interface JavaConfigOrBuilder extends
    com.google.appengine.repackaged.com.google.protobuf.MessageOrBuilder {

  /**
   * <code>repeated string jvm_args = 1;</code>
   */
  java.util.List<String> getJvmArgsList();
  /**
   * <code>repeated string jvm_args = 1;</code>
   */
  int getJvmArgsCount();
  /**
   * <code>repeated string jvm_args = 1;</code>
   */
  String getJvmArgs(int index);
}
