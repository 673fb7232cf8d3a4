package com.google.appengine.repackaged.com.google.datastore.v1;

/**
 * Read access to the project id, shared by the message and its Builder.
 */
public interface RequestHeaderOrBuilder extends
    com.google.appengine.repackaged.com.google.protobuf.MessageOrBuilder {

  /**
   * <code>string project_id = 1;</code>
   */
  String getProjectId();
  /**
   * <code>string project_id = 1;</code>
   */
  com.google.appengine.repackaged.com.google.protobuf.ByteString getProjectIdBytes();
}
