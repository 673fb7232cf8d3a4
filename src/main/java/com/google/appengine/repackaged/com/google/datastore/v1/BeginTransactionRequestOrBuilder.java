package com.google.appengine.repackaged.com.google.datastore.v1;

/**
 * Read access to the header field, shared by the message and its Builder so callers can read
 * either one.
 */
public interface BeginTransactionRequestOrBuilder extends
    com.google.appengine.repackaged.com.google.protobuf.MessageOrBuilder {

  /**
   * <code>.google.datastore.v1.RequestHeader header = 4;</code>
   *
   * <code>header = 4;</code>
   */
  boolean hasHeader();
  /**
   * <code>.google.datastore.v1.RequestHeader header = 4;</code>
   *
   * <code>header = 4;</code>
   */
  com.google.appengine.repackaged.com.google.datastore.v1.RequestHeader getHeader();
  /**
   * <code>.google.datastore.v1.RequestHeader header = 4;</code>
   *
   * <code>header = 4;</code>
   */
  com.google.appengine.repackaged.com.google.datastore.v1.RequestHeaderOrBuilder getHeaderOrBuilder();
}
