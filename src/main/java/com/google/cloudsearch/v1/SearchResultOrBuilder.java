package com.google.cloudsearch.v1;

/**
 * Read access to a search result, shared by the message and its Builder.
 */
public interface SearchResultOrBuilder extends
    com.google.appengine.repackaged.com.google.protobuf.MessageOrBuilder {

  /**
   * <code>string doc_id = 1;</code>
   */
  String getDocId();
  /**
   * <code>map&lt;string, .google.cloudsearch.v1.FieldValueList&gt; fields = 2;</code>
   */
  java.util.Map<String, FieldValueList> getFields();
  /**
   * <code>string next_page_token = 3;</code>
   */
  String getNextPageToken();
}
